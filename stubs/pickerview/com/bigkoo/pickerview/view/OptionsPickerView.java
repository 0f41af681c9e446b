// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView): one wheel
// listing the items (by toString()); submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker wheel;
    private int selected;

    public OptionsPickerView(PickerOptions options) { super(options); }

    public void setPicker(List<T> items) {
        wheels.removeAllViews();
        wheel = null;
        if (items == null || items.isEmpty()) { return; }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels here come only from String.valueOf, whereas the library uses
            // getPickerViewText for items implementing its IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        wheel = addWheel(0, labels.length - 1, selected, labels);
    }

    public void setSelectOptions(int option) {
        selected = option;
        if (wheel != null) { wheel.setValue(Math.max(0, Math.min(wheel.getMaxValue(), option))); }
    }

    @Override
    protected void returnData(View submit) {
        if (wheel != null && options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, submit);
        }
    }
}
