// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView): a dialog at the
// bottom of the screen with a cancel/submit bar over a row of wheels (NumberPickers).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(options.cancelText, options.cancelColor);
        TextView submit = button(options.submitText, options.submitColor);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(options.bgColor);
        root.addView(wheels);

        // This stub always shows the picker in a Dialog pinned to the bottom of the window,
        // whereas the library by default adds its view to the activity's decor view and uses a
        // dialog only when its dialog mode is switched on.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Hands the chosen value to the listener; called when submit is tapped. */
    protected abstract void returnData(View submit);

    public void show() { dialog.show(); }
    public void dismiss() { dialog.dismiss(); }
    public boolean isShowing() { return dialog.isShowing(); }

    protected NumberPicker addWheel(int min, int max, int value, String[] labels) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(options.context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, options.context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        if (options.typeface != null) { button.setTypeface(options.typeface); }
        return button;
    }
}
