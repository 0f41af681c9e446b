/*
 * Turns list scroll-state changes into calls to two abstract hooks, pause and resume, which
 * subclasses implement. Whether scrolling or flinging pauses is decided by two flags fixed at
 * construction.
 */
package com.zensatia.hongyangmbr.galleryfinal;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Pauses image loading while a list scrolls or flings and resumes it once the list stops.
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle always resumes, even when neither flag is set, so resume can arrive without a pause
        // before it and subclasses must tolerate that.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                resume(view.getContext());
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    pause(view.getContext());
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    pause(view.getContext());
                }
                break;
        }
    }

    /**
     * Per-position scroll events are ignored; only changes of scroll state matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public abstract void resume(Context context);

    public abstract void pause(Context context);
}
