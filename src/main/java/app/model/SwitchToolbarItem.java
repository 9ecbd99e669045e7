package app.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.settings.PreferenceItem;

/**
 * 可关联PreferenceItem开关状态的Item。
 */
public class SwitchToolbarItem extends ToolbarItem {
    /**
     * With a setting, the enabled state is read from and written to that preference. Without one,
     * reads and writes use the base flag.
     */
    private final boolean defaultValue;
    @Nullable
    private final PreferenceItem setting;

    public SwitchToolbarItem(int id, @DrawableRes int iconRes, @StringRes int titleRes, @Nullable PreferenceItem setting, boolean defaultValue) {
        super(id, iconRes, titleRes);
        this.setting = setting;
        this.defaultValue = defaultValue;
    }

    /**
     * 创建关联{@link PreferenceItem}的实例。
     *
     * @param id           Item ID
     * @param iconRes      图片资源ID
     * @param titleRes     标题资源ID
     * @param defaultValue 默认值
     * @param setting      关联的设置项
     * @return 返回新的实例
     */
    public static SwitchToolbarItem createWithSetting(int id, @DrawableRes int iconRes, @StringRes int titleRes, boolean defaultValue, @Nullable PreferenceItem setting) {
        // The parameter order differs from the constructor: defaultValue comes before setting
        // here.
        return new SwitchToolbarItem(id, iconRes, titleRes, setting, defaultValue);
    }

    @Override
    public boolean isEnabled() {
        // An unset preference reads as the default value.
        if (setting != null) {
            return setting.getBoolean(defaultValue);
        }
        return super.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (setting != null) {
            setting.setBoolean(enabled);
        } else {
            super.setEnabled(enabled);
        }
    }

    /**
     * Returns the setting's key, or "" when no setting is linked.
     */
    public String getSettingKey() {
        if (setting == null) {
            return "";
        }
        return setting.key;
    }
}
