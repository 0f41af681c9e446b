// Stand-in for com.stepstone.stepper.StepperLayout (material-stepper): the adapter's steps one at a
// time (non-swipeable ViewPager) over Back / step dots / Next-Complete. Next and Complete run
// verifyStep, then the BlockingStep callbacks; the StepperListener hears the outcome.
package com.stepstone.stepper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class StepperLayout extends LinearLayout {
    /** Fixed, so restored step fragments find their container again; below resource ids. */
    private static final int PAGER_ID = 0x00FE57E9;

    private final ViewPager pager;
    private final Button backButton;
    private final Button nextButton;
    private final TextView indicator;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener;
    private int current;

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            if (adapter != null && current < adapter.getCount() - 1) { select(current + 1); }
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (current > 0) {
                select(current - 1);
            } else if (listener != null) {
                listener.onReturn();
            }
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            if (listener != null) { listener.onCompleted(nextButton); }
        }
    }

    public StepperLayout(Context context) { this(context, null); }

    @SuppressLint("ClickableViewAccessibility")
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) { return false; }

            @Override
            public boolean onTouchEvent(MotionEvent event) { return false; }
        };
        pager.setId(PAGER_ID);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        // The button labels are fixed English text set in code here, whereas the library reads
        // them from string resources or the layout's XML attributes.
        backButton.setText("Back");
        backButton.setOnClickListener(v -> onBackClicked());
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        nextButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        nextButton.setOnClickListener(v -> onNextClicked());
        bar.addView(backButton);
        bar.addView(indicator, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOffscreenPageLimit(int limit) { pager.setOffscreenPageLimit(limit); }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        select(0);
    }

    public void setListener(StepperListener listener) { this.listener = listener; }

    private void select(int position) {
        current = position;
        pager.setCurrentItem(position, false);
        int count = adapter.getCount();
        backButton.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        nextButton.setText(position == count - 1 ? "Complete" : "Next");
        // The indicator is plain text of filled and hollow circles, with the step title above it
        // when one is set, unlike the library, which draws dots, tabs or a progress bar picked by
        // a layout attribute.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) {
            dots.append(i == position ? '\u25CF' : '\u25CB').append(' ');
        }
        CharSequence title = count > 0 ? adapter.getViewModel(position).getTitle() : null;
        indicator.setText(title == null || title.length() == 0 ? dots.toString().trim() : title + "\n" + dots.toString().trim());
        Step step = adapter.findStep(position);
        if (step != null) { step.onSelected(); }
        if (listener != null) { listener.onStepSelected(position); }
    }

    private void onBackClicked() {
        Step step = adapter == null ? null : adapter.findStep(current);
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    private void onNextClicked() {
        Step step = adapter == null ? null : adapter.findStep(current);
        if (step == null) { return; }
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (listener != null) { listener.onError(error); }
        } else if (current == adapter.getCount() - 1) {
            OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onCompleteClicked(callback);
            } else {
                callback.complete();
            }
        } else {
            OnNextClickedCallback callback = new OnNextClickedCallback();
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onNextClicked(callback);
            } else {
                callback.goToNextStep();
            }
        }
    }
}
