/*
 * Vertical LinearLayout that owns a hidden red error TextView and appends it as a child when an
 * EditText or RelativeLayout is added, so the message sits after that field in the stack. setError
 * makes the label visible with the given text, and clearError hides it again.
 */
package com.zensatia.hongyangmbr.common.widget.customedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zensatia.hongyangmbr.R;

public class ErrorLabelLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {

    private TextView errorLabel;

    public ErrorLabelLayout(Context context) {
        super(context);
        init(context);
    }

    public ErrorLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Adding errorLabel itself calls this again, but a TextView does not match, so there is no
     * recursion.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        if(child instanceof EditText || child instanceof RelativeLayout) {
            addView(errorLabel);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    /**
     * Registering itself as hierarchy listener is what makes onChildViewAdded run; a listener set
     * later would replace it. Text size uses COMPLEX_UNIT_PX because getDimension already returns
     * pixels, and the default SP unit would scale it again.
     */
    private void init(Context context){

        setOnHierarchyChangeListener(this);
        setOrientation(VERTICAL);
        errorLabel = new TextView(getContext());
        errorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._9ssp));
        errorLabel.setTextColor(ContextCompat.getColor(context, R.color.color_app_red));
        errorLabel.setPadding(0, 0, 0, 0);
        errorLabel.setVisibility(GONE);
    }

    public void setErrorLabelTextColor(int color){
        errorLabel.setTextColor(color);
    }

    /**
     * Only hides the label; its last text stays set until the next setError.
     */
    public void clearError(){

        errorLabel.setVisibility(GONE);
    }

    public void setError(String message){
        errorLabel.setVisibility(VISIBLE);
        errorLabel.setText(message);
    }
}
