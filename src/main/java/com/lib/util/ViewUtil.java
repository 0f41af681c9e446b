package com.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class ViewUtil {

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Renders a small layout (such as an icon-font back arrow) into a Drawable, e.g. for a
     * toolbar navigation icon. A root with a fixed layout_width/height keeps that size; otherwise
     * it is measured at its wrap-content size. Returns null when the layout measures empty.
     */
    public static Drawable getIconDrawable(Context context, int layoutResId) {
        // Inflating against a throwaway parent keeps the root's layout params.
        View view = LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int widthSpec = params != null && params.width > 0 ?
                View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = params != null && params.height > 0 ?
                View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) return null;

        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Shows text followed by a red asterisk, the mark of a required field.
     */
    public static void setTextViewWithRedAsterik(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        int start = builder.length();
        builder.append(" *");
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Colours the whole text with textColor and the first occurrence of diffText with
     * diffTextColor. Both colours are colour values, not resource ids. diffText that is empty or
     * not found leaves the text in one colour.
     */
    public static void setTextViewDiffColor(TextView textView, String text, int textColor, String diffText, int diffTextColor) {
        SpannableString spannable = new SpannableString(text != null ? text : "");
        spannable.setSpan(new ForegroundColorSpan(textColor), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start = diffText != null && diffText.length() > 0 ? spannable.toString().indexOf(diffText) : -1;
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(diffTextColor), start, start + diffText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
