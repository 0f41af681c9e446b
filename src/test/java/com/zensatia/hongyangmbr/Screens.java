/*
 * Reads what the running app shows through the root views held by Android's window manager.
 * visibleTexts() and texts() walk each view tree depth first, collecting non-empty text or
 * edit-field hints. savePng() draws the same roots onto a black bitmap, dimming behind windows
 * that ask for it, and writes a PNG. No state is kept; each call fetches a fresh window list.
 */
package com.zensatia.hongyangmbr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees: the visible texts of every window, and the screen drawn into a PNG.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Reaches the hidden WindowManagerGlobal singleton by reflection and copies its root-view
     * list. Any reflection failure is rethrown unchecked and fails the test.
     */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            return new ArrayList<>((List<View>) global.getMethod("getWindowViews").invoke(instance));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The texts shown on screen, the top window last. */
    public static List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    /** The texts of the visible views under root, on screen or scrolled away. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, false);
        return out;
    }

    private static void collect(View v, List<String> out) {
        collect(v, out, true);
    }

    /**
     * With onScreen true, a TextView counts only if it and its ancestors are shown, part of it is
     * visible and its alpha is above zero. With false, every VISIBLE TextView counts. An empty
     * EditText adds its hint prefixed "[hint] ". A view that isn't VISIBLE drops its whole
     * subtree.
     */
    private static void collect(View v, List<String> out, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            Rect r = new Rect();
            if (!onScreen || tv.isShown() && tv.getGlobalVisibleRect(r) && tv.getAlpha() > 0f) {
                if (tv.getText() != null && tv.getText().length() > 0) out.add(tv.getText().toString());
                else if (tv instanceof EditText && tv.getHint() != null) out.add("[hint] " + tv.getHint());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, onScreen);
        }
    }

    /** Draws every window, dialogs placed by their gravity over a dimmed screen, into a PNG. */
    public static File savePng(Activity activity, String name) throws Exception {
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            // Skips hidden or not-yet-laid-out windows. A root without window layout params is
            // placed with default params.
            if (!root.isShown() || root.getWidth() == 0) continue;
            WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
            // Dimming darkens everything drawn so far. For example, dimAmount 0.6 gives a black
            // layer with alpha (int)(0.6*255) = 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            // Gravity 0 counts as top-start. For example, a 600x400 window with CENTER on a
            // 720x1280 screen lands at left 60, top 440.
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity,
                    root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, place);
            // Saving and restoring the canvas keeps one window's translation from shifting the
            // next window.
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        // An existing PNG with the same name is overwritten.
        File dir = new File(System.getProperty("screenshot.dir", "target/app-start"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
