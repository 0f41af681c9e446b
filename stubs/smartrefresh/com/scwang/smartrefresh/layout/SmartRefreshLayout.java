// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x): holds a
// content view (and a ClassicsHeader child, or makes one). Pulling down while the content is at
// its top drags the header in; releasing past the header's height, or autoRefresh(), starts a
// refresh and calls the OnRefreshListener; finishRefresh() ends it and hides the header.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private ClassicsHeader header;
    private View content;
    private OnRefreshListener listener;
    private ValueAnimator animator;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float dragStartY;
    private int offset;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) { this.listener = listener; }

    public boolean autoRefresh() {
        if (refreshing) { return false; }
        findChildren();
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(ClassicsHeader.STATE_FINISHED);
            animateTo(0);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() { super.onFinishInflate(); findChildren(); }

    @Override
    protected void onAttachedToWindow() { super.onAttachedToWindow(); findChildren(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (refreshing && header != null && (animator == null || !animator.isRunning())) {
            offset = header.getHeight();
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || content == null) { return false; }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    startDrag(event.getY());
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || header == null) { return false; }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop) { startDrag(event.getY()); }
                if (dragging) {
                    offset = Math.max(0, (int) ((event.getY() - dragStartY) / 2));
                    applyOffset();
                    header.setState(offset >= header.getHeight() ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULL);
                }
                return true;
            default:
                if (dragging) {
                    dragging = false;
                    if (offset >= header.getHeight() && header.getHeight() > 0) {
                        startRefresh();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
        }
    }

    private void startDrag(float y) {
        dragging = true;
        dragStartY = y;
        if (animator != null) { animator.cancel(); }
        header.setState(ClassicsHeader.STATE_PULL);
    }

    private void startRefresh() {
        refreshing = true;
        header.setState(ClassicsHeader.STATE_REFRESHING);
        animateTo(header.getHeight());
        if (listener != null) { listener.onRefresh(this); }
    }

    private void findChildren() {
        if (header != null) { return; }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a ClassicsHeader child is taken as the header, and the first other child
            // becomes the content, whereas the library accepts any RefreshHeader view as its
            // header; another kind of header child would be treated as content here.
            if (child instanceof ClassicsHeader && header == null) {
                header = (ClassicsHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void animateTo(int target) {
        if (animator != null) { animator.cancel(); }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            offset = (int) animation.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private void applyOffset() {
        if (header != null) { header.setTranslationY(offset - header.getHeight()); }
        if (content != null) { content.setTranslationY(offset); }
    }
}
