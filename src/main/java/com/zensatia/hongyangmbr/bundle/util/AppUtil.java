/*
 * Builds preconfigured pickers from the pickerview library and reads the device's currency code.
 * Each picker factory styles the dialog with app colors and localized cancel and done labels,
 * wires in the caller's listener, and returns the built view without showing it, so the caller
 * must still show it. The two time pickers differ in which columns are visible and in how the
 * selectable range is set.
 */
package com.zensatia.hongyangmbr.bundle.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.base._my.MyFontType;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zensatia.hongyangmbr.R;

import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class AppUtil {

    /**
     * Only this picker sets the custom Regular typeface; the time pickers keep the library
     * default.
     */
    public static OptionsPickerView generateOptionsPickerView(Context context, OnOptionsSelectListener onOptionsSelectListener) {
        return new OptionsPickerBuilder(context, onOptionsSelectListener)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_white))
                .setBgColor(ContextCompat.getColor(context, R.color.color_white))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setCancelText(context.getString(R.string.__t_global_cancel))
                .setSubmitText(context.getString(R.string.__t_global_done))
                .setTypeface(MyFontType.getCustomTypeface(context, "Regular"))
                .setSubCalSize(14)
                .build();
    }

    /**
     * The type flags follow the order year, month, day, hour, minute, second, so only the year and
     * month columns appear. Selection is limited to startDate through endDate and opens on
     * selectedDate. Cancel is red here, unlike in the other pickers.
     */
    public static TimePickerView generateOptionsDatePickerView(Context context, OnTimeSelectListener onOptionsSelectListener, Calendar selectedDate, Calendar startDate, Calendar endDate) {
        return new TimePickerBuilder(context, onOptionsSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTitleBgColor(ContextCompat.getColor(context, android.R.color.white))
                .setBgColor(ContextCompat.getColor(context, android.R.color.white))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_app_red))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setCancelText(context.getString(R.string.__t_global_cancel))
                .setSubmitText(context.getString(R.string.__t_global_done))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubCalSize(14)
                .build();
    }

    /**
     * Shows only the hour, minute and second columns. The upper bound is computed as now plus 99
     * years, so in practice only startDate limits the range.
     */
    public static TimePickerView generateOptionsTimePickerView(Context context, OnTimeSelectListener onOptionsSelectListener, Calendar selectedDate, Calendar startDate) {
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 99);
        return new TimePickerBuilder(context, onOptionsSelectListener)
                .setType(new boolean[]{false, false, false, true, true, true})
                .setTitleBgColor(ContextCompat.getColor(context, android.R.color.white))
                .setBgColor(ContextCompat.getColor(context, android.R.color.white))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setCancelText(context.getString(R.string.__t_global_cancel))
                .setSubmitText(context.getString(R.string.__t_global_done))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubCalSize(14)
                .build();
    }

    /**
     * Looks up the currency of the default locale's country. If the lookup throws, or yields no
     * currency so that getCurrencyCode throws a NullPointerException, the stack trace is printed
     * and "-" is returned instead.
     */
    public static String getDeviceCurrencyCode() {
        try {
            Currency currency = Currency.getInstance(Locale.getDefault());
            return currency.getCurrencyCode();
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

}
