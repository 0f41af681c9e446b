package com.lib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

/**
 * Alpha fades that also switch the view's visibility.
 */
public final class AnimationUtil {

    /**
     * A hidden view starts from transparent; a view already showing fades up from its current
     * alpha, so repeated calls do not flicker.
     */
    public static void fadeIn(Context context, final View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
                .alpha(1f)
                .setDuration(getDuration(context))
                .setListener(null);
    }

    /**
     * The view becomes GONE only when the fade runs to its end; a fadeIn that cancels it keeps
     * the view visible.
     */
    public static void fadeOut(Context context, final View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) return;

        view.animate()
                .alpha(0f)
                .setDuration(getDuration(context))
                .setListener(new AnimatorListenerAdapter() {
                    private boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!canceled) view.setVisibility(View.GONE);
                    }
                });
    }

    private static long getDuration(Context context) {
        return context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
