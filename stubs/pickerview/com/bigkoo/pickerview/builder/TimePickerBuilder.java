// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /** Which wheels to show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) { options.type = type; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { options.titleBgColor = color; return this; }
    public TimePickerBuilder setBgColor(int color) { options.bgColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }
    public TimePickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }
    public TimePickerBuilder setCancelText(String text) { options.cancelText = text; return this; }
    public TimePickerBuilder setSubmitText(String text) { options.submitText = text; return this; }
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) { options.startDate = start; options.endDate = end; return this; }
    public TimePickerBuilder setDate(Calendar date) { options.date = date; return this; }
    public TimePickerBuilder setSubCalSize(int sp) { options.subCalSize = sp; return this; }
    /**
     * The built view offers days 1 to 31 in every month and trims the day on submit, whereas the
     * library's day wheel follows the chosen month.
     */
    public TimePickerView build() { return new TimePickerView(options); }
}
