// Stand-in for com.stepstone.stepper.viewmodel.StepViewModel (material-stepper): a step's title.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Holds only a title, while the library's model also carries button labels.
 */
public class StepViewModel {
    private final CharSequence title;

    private StepViewModel(CharSequence title) { this.title = title; }
    public CharSequence getTitle() { return title; }

    public static class Builder {
        private final Context context;
        private CharSequence title;

        public Builder(Context context) { this.context = context; }
        public Builder setTitle(@StringRes int titleId) { title = context.getString(titleId); return this; }
        public StepViewModel create() { return new StepViewModel(title); }
    }
}
