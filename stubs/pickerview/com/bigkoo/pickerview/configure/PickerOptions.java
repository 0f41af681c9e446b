// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView): what the
// builders collect for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = Color.WHITE;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    /**
     * These are fixed English defaults, whereas the library takes its default button texts from
     * its own string resources.
     */
    public String cancelText = "Cancel";
    public String submitText = "Confirm";
    public Typeface typeface;
    public int subCalSize = 17;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public PickerOptions(Context context) { this.context = context; }
}
