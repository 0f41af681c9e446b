package com.lib.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle centred in it.
 */
public class CircleImageView extends AppCompatImageView {

    private static final ViewOutlineProvider CIRCLE_OUTLINE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // A circle (not a general oval) is used, since that is what outline clipping supports
            // on every API level.
            int size = Math.min(view.getWidth(), view.getHeight());
            int left = (view.getWidth() - size) / 2;
            int top = (view.getHeight() - size) / 2;
            outline.setOval(left, top, left + size, top + size);
        }
    };

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOutlineProvider(CIRCLE_OUTLINE);
        setClipToOutline(true);
    }
}
