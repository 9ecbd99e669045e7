package app.main.core;

import me.sysavan.kitebrowser.R;

/**
 * 自定义视图的属性数组，指向 R 中的同名数组
 */
public final class Attrs {
    public static final class styleable {
        public static final int[] VerticalProgressBar = R.styleable.VerticalProgressBar;
    }
}
