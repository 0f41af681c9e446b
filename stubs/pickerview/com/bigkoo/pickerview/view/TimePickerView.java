// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): a wheel for each
// field switched on by setType (year, month, day, hour, minute, second), starting at the given
// date; submit reports the date, kept inside the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int[][] ranges = {
                {options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900,
                        options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100},
                {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                pickers[i] = addWheel(ranges[i][0], ranges[i][1], value, null);
            }
        }
    }

    @Override
    protected void returnData(View submit) {
        Calendar result = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        // The day is set last, so a month or year change cannot roll over a day the month lacks.
        int day = pickers[2] != null ? pickers[2].getValue() : result.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                result.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.startDate != null && result.before(options.startDate)) {
            result = options.startDate;
        } else if (options.endDate != null && result.after(options.endDate)) {
            result = options.endDate;
        }
        if (options.timeSelectListener != null) { options.timeSelectListener.onTimeSelect(result.getTime(), submit); }
    }
}
