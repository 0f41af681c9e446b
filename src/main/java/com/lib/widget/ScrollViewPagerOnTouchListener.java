/*
 * Decides, for each gesture, whether a vertical scroll view or a horizontal view pager gets the
 * drag. It records the raw start point on ACTION_DOWN. During ACTION_MOVE it compares the travel
 * on each axis and sets which ancestors may intercept. ACTION_UP clears both flags.
 */
package com.lib.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPagerOnTouchListener implements View.OnTouchListener {
    private ScrollView scrollView;
    private ViewPager viewPager;

    public ScrollViewPagerOnTouchListener(ScrollView scrollView, ViewPager viewPager) {
        this.scrollView = scrollView;
        this.viewPager = viewPager;
    }


    // 按下时的位置，用于计算滑动距离
    private int startX = 0, startY = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so the distance does not change if
                // the touched view itself moves during the drag.
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getRawX();
                int endY = (int) event.getRawY();
                int distanceX = Math.abs(endX - startX);
                // An axis wins only when it has moved farther than the other and more than 30px.
                // For example, dx 10 and dy 40 pick vertical, while dx 30 and dy 20 change
                // nothing.
                int distanceY = Math.abs(endY - startY);
                //竖向距离更大时上下滑动，横向距离更大时翻页
                if (distanceY > distanceX && distanceY > 30) {
                    //确保上下滑动时，里面的竖向viewpager 不能左右滑动
                    viewPager.getParent().requestDisallowInterceptTouchEvent(false);//上下滑动
                    scrollView.getParent().requestDisallowInterceptTouchEvent(true);//允许父控件ScrollView滑动
                } else if (distanceX > distanceY && distanceX > 30) {
                    //禁止父控件滑动，让里面自己的viewpager  自己水平滑动
                    viewPager.getParent().requestDisallowInterceptTouchEvent(true);//左右滑动
                    scrollView.getParent().requestDisallowInterceptTouchEvent(false); //父控件ScrollView不能滑动
                }

                break;

            case MotionEvent.ACTION_UP:
                scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                viewPager.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event to the touched view's own handling.
        return false;
    }
}
