/*
 * Numeric keypad view that inflates its key layout into itself and reports each key press as a
 * string to one registered listener. Digit keys report their displayed text, while the dot and
 * delete keys report the NUMPAD_DOT and NUMPAD_DELETE constants, so a listener can tell them apart
 * from digits. Every constructor runs the same init, so a keypad created from XML behaves the same
 * as one created in code.
 */
package com.zensatia.hongyangmbr.bundle.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatia.hongyangmbr.R;

public class Numpad extends LinearLayout implements View.OnClickListener {

    /**
     * Receives either a digit string or one of the two key constants below.
     */
    public interface OnNumpadListener {
        void onNumpadClicked(String numpadKey);
    }

    public static final String NUMPAD_DELETE = "NUMPAD_DELETE";
    public static final String NUMPAD_DOT = "NUMPAD_DOT";

    private OnNumpadListener listener;

    public Numpad(Context context) {
        super(context);
        init();
    }

    public Numpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Numpad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Numpad(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates view_numpad with this view as the parent, so the keys become children of this
     * layout. It then makes this view the click handler for all twelve keys.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.view_numpad, this);
        // LinearLayout skips drawing by default; clearing the flag lets invalidate calls lead to
        // draws.
        setWillNotDraw(false);

        view.findViewById(R.id.text_view_num0).setOnClickListener(this);
        view.findViewById(R.id.text_view_num1).setOnClickListener(this);
        view.findViewById(R.id.text_view_num2).setOnClickListener(this);
        view.findViewById(R.id.text_view_num3).setOnClickListener(this);
        view.findViewById(R.id.text_view_num4).setOnClickListener(this);
        view.findViewById(R.id.text_view_num5).setOnClickListener(this);
        view.findViewById(R.id.text_view_num6).setOnClickListener(this);
        view.findViewById(R.id.text_view_num7).setOnClickListener(this);
        view.findViewById(R.id.text_view_num8).setOnClickListener(this);
        view.findViewById(R.id.text_view_num9).setOnClickListener(this);
        view.findViewById(R.id.text_view_dot).setOnClickListener(this);
        view.findViewById(R.id.frame_layout_delete).setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, key presses are ignored.
        if (listener != null) {
            String numpadKey;
            switch (view.getId()) {
                case R.id.frame_layout_delete:
                    numpadKey = NUMPAD_DELETE;
                    break;
                case R.id.text_view_dot:
                    numpadKey = NUMPAD_DOT;
                    break;
                default:
                    // Any other key is a digit TextView, so its label, for example "7", is sent.
                    // The cast assumes that only TextViews reach this branch.
                    numpadKey = ((TextView) view).getText().toString();
            }
            listener.onNumpadClicked(numpadKey);
        }
    }

    public void setOnNumpadListener(OnNumpadListener listener) {
        this.listener = listener;
    }

}
