package com.zensatia.hongyangmbr.bundle.picasso;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.zensatia.hongyangmbr.galleryfinal.PauseOnScrollListener;

/**
 * Pauses and resumes the picker's image requests. PicassoImageLoader loads through Glide, so the
 * requests are paused there.
 */
public class PicassoPauseOnScrollListener extends PauseOnScrollListener {

    public PicassoPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}
