/*
 * Holds a custom dialog's settings, which whatever shows the dialog reads back through the
 * getters; the nested Builder fills a single instance field by field. Only the title, message,
 * negative and positive labels with their listeners, and the cancel listener have builder setters.
 * A built model therefore always has no logo, no neutral button, theme colour 0, cancelable true
 * and cancelableOnTouchOutside false.
 */
package com.lib.model;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Describes the app's custom dialog: an optional title and logo, the message, up to three
 * buttons (a null label hides one), a theme colour resource (0 keeps the screen's) and how it
 * may be cancelled.
 */
public class CustomDialogModel {

    private String title;
    private String message;
    private Drawable logo;
    private String negativeButton;
    private View.OnClickListener negativeClickListener;
    private String neutralButton;
    private View.OnClickListener neutralClickListener;
    private String positiveButton;
    private View.OnClickListener positiveClickListener;
    /**
     * An int that defaults to 0, meaning no theme colour resource was given.
     */
    private int themeColor;
    /**
     * Defaults to true, unlike the other flag, which starts false.
     */
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside;
    private DialogInterface.OnCancelListener cancelListener;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Drawable getLogo() {
        return logo;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public View.OnClickListener getNegativeClickListener() {
        return negativeClickListener;
    }

    public String getNeutralButton() {
        return neutralButton;
    }

    public View.OnClickListener getNeutralClickListener() {
        return neutralClickListener;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public View.OnClickListener getPositiveClickListener() {
        return positiveClickListener;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelableOnTouchOutside() {
        return cancelableOnTouchOutside;
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public static class Builder {

        /**
         * The builder writes straight into this one instance; build makes no copy.
         */
        private final CustomDialogModel model = new CustomDialogModel();

        /**
         * Each setter returns the builder for chaining; calling one twice keeps the last value.
         */
        public Builder title(String title) {
            model.title = title;
            return this;
        }

        public Builder message(String message) {
            model.message = message;
            return this;
        }

        public Builder negativeButton(String negativeButton) {
            model.negativeButton = negativeButton;
            return this;
        }

        public Builder negativeClickListener(View.OnClickListener listener) {
            model.negativeClickListener = listener;
            return this;
        }

        public Builder positiveButton(String positiveButton) {
            model.positiveButton = positiveButton;
            return this;
        }

        public Builder positiveClickListener(View.OnClickListener listener) {
            model.positiveClickListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener cancelListener) {
            model.cancelListener = cancelListener;
            return this;
        }

        /**
         * Returns the same object on every call, so setters used after build also change models
         * already handed out.
         */
        public CustomDialogModel build() {
            return model;
        }
    }
}
