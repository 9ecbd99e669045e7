/*
 * Pairs an installed package's PackageInfo with a display label, so it can be shown as a list row.
 */
package c.a.c.n.menu.model;

import android.content.pm.PackageInfo;

/**
 * 用于保存应用包信息的简单数据结构
 */
public class PackageItem implements ListItem<PackageInfo> {

    private final PackageInfo packageInfo;

    private String label;

    public PackageItem(PackageInfo packageInfo, String label) {
        this.packageInfo = packageInfo;
        this.label = label;
    }

    @Override
    public long getId() {
        // The id comes from the PackageInfo object's hashCode rather than from its package name.
        return packageInfo.hashCode();
    }

    @Override
    public int getType() {
        return PackageInfo.class.hashCode();
    }

    @Override
    public PackageInfo getValue() {
        return packageInfo;
    }

    public String getLabel() {
        return label;
    }
}
