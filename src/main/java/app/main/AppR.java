package app.main;

import me.sysavan.kitebrowser.R;

/**
 * 自定义视图的属性数组，指向 R 中的同名数组
 */
public final class AppR {
    public static final class Styleable {
        public static final int[] CircleImageView = R.styleable.CircleImageView;
        public static final int[] PasswordInputView = R.styleable.PasswordInputView;
    }
}
