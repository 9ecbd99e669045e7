/*
 * A ScrollView that reports each scroll change to an optional listener, along with whether the
 * content edge has been reached on the right and at the bottom.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

// 可监听滚动位置的ScrollView
public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener;//滚动监听器

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //监听移动
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {//是否设置监听器
            // Only the first child is measured, since a ScrollView holds one direct child.
            View child = getChildAt(0);
            boolean atRight = getWidth() + getScrollX() == child.getMeasuredWidth();//是否到右面
            // Uses exact equality. For example, a 500 px view with a 1500 px child is at the
            // bottom only when scrollY is 1000.
            boolean atBottom = getHeight() + getScrollY() == child.getMeasuredHeight();//是否到底面
            scrollListener.onScrollUpdate(x, y, oldx, oldy, atRight, atBottom);//返回滾动状态
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    //滾動監聽器
    public interface ScrollListener {
        //返回當前位置以及是否滾動到最右側和底部
        void onScrollUpdate(int x, int y, int oldx, int oldy, boolean atRight, boolean atBottom);
    }
}
