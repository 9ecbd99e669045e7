/*
 * A toolbar entry with an id, an icon resource and a title resource. The icon can be swapped after
 * creation, while id and title stay fixed. The enabled flag starts true; SwitchToolbarItem
 * overrides its accessors to read and write a preference instead.
 */
package app.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 带图标与标题的实体item，包含下列信息：
 * - id: 用于唯一区分
 * - iconRes: 图标
 * - titleRes: 标题
 */
public class ToolbarItem {
    public final int id;
    public int iconRes;
    public final int titleRes;
    /**
     * Read and written only by the base accessors; a SwitchToolbarItem with a setting never
     * touches it.
     */
    private boolean enabled = true;

    public ToolbarItem(int id, @DrawableRes int iconRes, @StringRes int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public static ToolbarItem create(int id, @DrawableRes int iconRes, @StringRes int titleRes) {
        return new ToolbarItem(id, iconRes, titleRes);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
