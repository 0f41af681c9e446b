/*
 * Click handler that, once given a container, label, drawable and colour through setup, switches
 * the container's background and the label's text colour to those active values on every click.
 */
package com.zensatia.hongyangmbr.common.widget.customedittext;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomEditTextClickListener implements View.OnClickListener {

    private RelativeLayout relativeLayoutEditTextBackground;
    private TextView textViewLabel;
    private Drawable editTextActiveBackground;
    private int labelTextActiveColor;

    /**
     * Must run before the first click, since onClick uses these fields without null checks;
     * calling it again replaces the targets.
     */
    public void setup(RelativeLayout relativeLayoutEditTextBackground, TextView textViewLabel, Drawable editTextActiveBackground, int labelTextActiveColor){

        this.relativeLayoutEditTextBackground = relativeLayoutEditTextBackground;
        this.textViewLabel = textViewLabel;
        this.editTextActiveBackground = editTextActiveBackground;
        this.labelTextActiveColor = labelTextActiveColor;
    }


    @Override
    public void onClick(View v) {

        relativeLayoutEditTextBackground.setBackground(editTextActiveBackground);
        textViewLabel.setTextColor(labelTextActiveColor);
    }
}
