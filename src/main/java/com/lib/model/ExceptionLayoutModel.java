/*
 * Carries the content of the empty or error layout: the Builder sets the icon, message, button
 * text and click listener on one instance, and the layout code reads them back through the
 * getters.
 */
package com.lib.model;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Describes the full-screen empty or error layout: an optional icon, the message, and a button
 * that shows only when it has a text.
 */
public class ExceptionLayoutModel {

    private Drawable icon;
    private String messageText;
    private String buttonText;
    private View.OnClickListener clickListener;

    public Drawable getIcon() {
        return icon;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public static class Builder {

        private final ExceptionLayoutModel model = new ExceptionLayoutModel();

        public Builder icon(Drawable icon) {
            model.icon = icon;
            return this;
        }

        public Builder messageText(String messageText) {
            model.messageText = messageText;
            return this;
        }

        public Builder buttonText(String buttonText) {
            model.buttonText = buttonText;
            return this;
        }

        public Builder clickListener(View.OnClickListener clickListener) {
            model.clickListener = clickListener;
            return this;
        }

        /**
         * Returns this same instance each time, so later builder calls also alter a model already
         * in use.
         */
        public ExceptionLayoutModel build() {
            return model;
        }
    }
}
