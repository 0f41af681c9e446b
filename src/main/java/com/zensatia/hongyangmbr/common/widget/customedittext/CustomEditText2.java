/*
 * A compound form field that inflates a layout with a label, a bordered background, a left icon or
 * prefix with a divider, a prefix-aware text field, a right icon and a drop-down arrow, then
 * styles them from XML attributes and setters. init copies the styled attributes into fields.
 * onFinishInflate looks up the children, wires the focus and text listeners and runs the first
 * reloadLayout. After that, every setter pushes all stored state back onto the children through
 * reloadLayout. The inactive, active and error looks are driven by isShowError and
 * isOnclickListener and repainted by the focus listener, the text watcher, showErrorField and
 * clearEditTextFocus. Methods that touch child views need onFinishInflate to have run first,
 * because the view fields are null until then.
 */
package com.zensatia.hongyangmbr.common.widget.customedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.base._my.MyFontType;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.lib.util.ValidUtil;
import com.lib.util.ViewUtil;
import com.lib.widget.edittext.PrefixEditText;
import com.lib.widget.inputfilter.AlphanumericInputFilter;
import com.lib.widget.inputfilter.MobileInputFilter;
import com.lib.widget.inputfilter.NumberDecimalInputFilter;
import com.lib.widget.inputfilter.NumberInputFilter;
import com.lib.widget.inputfilter.PhoneInputFilter;

public class CustomEditText2 extends LinearLayout {
    private Context context;
    /**
     * Called at the end of afterTextChanged, but only while no click listener is set, because the
     * watcher returns early in that mode.
     */
    private OnAfterEditTextChangedListener afterEditTextChangedListener;
    /**
     * Non-null puts the field in selector mode: the text watcher stops repainting, the cursor is
     * hidden, and clicks on the background, the error label and the field all go here.
     */
    private CustomEditTextClickListener clickListener;
    /**
     * Wired to the right icon only while rightIconText is non-empty, either when it is set or on
     * any later reload.
     */
    private OnEditTextDrawableListener editTextDrawableListener;

    private ErrorLabelLayout errorLabelLayout;
    private TextView textViewLabel;
    private RelativeLayout relativeLayoutEditTextBackground;
    private IconTextView iconTextViewLeftDrawable;
    private TextView textViewLeftPrefix;
    private View viewDividerEditText;
    /**
     * Supplies the three text getters below: original text, prefix, and text without the prefix.
     */
    private PrefixEditText editTextContent;
    private IconTextView iconTextViewRightDrawable;
    private ImageView imageViewDropDown;

    /**
     * Remembered right-icon visibility, so reloadLayout can reapply it. findViews sets it to true.
     */
    private boolean isVisible;
    /**
     * Set by showErrorField and cleared by removeError or by the next text change. While it is
     * true, focus changes keep the error colours.
     */
    private boolean isShowError;
    /**
     * Mirrors whether a click listener is installed. reloadLayout paints the active look when it
     * is true and the inactive look when it is false.
     */
    private boolean isOnclickListener;

    // Label Attribute
    private String labelText;
    private int labelTextColor;
    private int labelTextActiveColor;
    private int labelTextSize;
    private boolean labelShowAsterisk;

    // Dropdown Attribute
    private boolean showDropDown;

    // Left Attribute
    private String defaultPrefix;
    private String leftIconText;
    private int leftIconTextColor;
    private String leftPrefix;

    private int dividerColor;

    // Right Attribute
    private String rightIconText;
    private int rightIconTextColor;

    // Content Attribute
    private String contentText;
    /**
     * Starts true so the first reload, from findViews, writes the XML text into the field. Each
     * write clears it.
     */
    private boolean contentTextPending = true;
    private String contentTextHint;
    private int contentTextColor;
    private int contentTextHintColor;
    private int contentTextErrorColor;
    private int contentTextSize;
    private boolean contentTextClickable;
    private int contentTextMaxLine;
    private int contentTextMaxLength;
    private Drawable contentTextBackgroundActive;
    private Drawable contentTextBackgroundInactive;
    private Drawable contentTextBackgroundError;

    /**
     * Applied once, in findViews. No setter changes it later.
     */
    private int errorLabelTextColor;

    /**
     * -1 means unset, so reloadLayout skips setImeOptions and the layout's own value stays.
     */
    private int imeOptions = -1;
    /**
     * -1 means unset. The combined NUMBER|CAP_CHARACTERS value (2|4096 = 4098) is a marker that
     * reloadLayout turns into caps alphanumeric filters.
     */
    private int inputType = -1;
    /**
     * When non-empty, these filters take the place of the type-based filters that reloadLayout
     * would otherwise build.
     */
    private InputFilter[] inputFilters;

    /**
     * Calls only the superclass constructor. init does not run, so no layout is inflated and every
     * attribute field keeps its Java default.
     */
    public CustomEditText2(Context context) {
        super(context);
    }

    /**
     * Constructor used for XML inflation. It inflates the children and reads the attributes; the
     * views are looked up later, in onFinishInflate.
     */
    public CustomEditText2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditText2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomEditText2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Runs once inflation of this view is complete. Child lookup, listener wiring and the first
     * reloadLayout happen here, which is why setters only work after this point.
     */
    @Override
    protected void onFinishInflate() {
        findViews();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // attachToRoot is true, so the inflated children are added directly under this
        // LinearLayout, and findViews can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_custom_edit_text_2, this, true);

        // Reads with no default style attribute and no default style resource. Each index below is
        // a position in the CustomEditText styleable array.
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CustomEditText,
                0, 0);

        // Content Attribute Default
        contentText = typedArray.getString(0);
        contentTextHint = typedArray.getString(7);
        contentTextColor = typedArray.getColor(5, 0);
        contentTextHintColor = typedArray.getColor(8, 0);
        contentTextErrorColor = typedArray.getColor(6, 0);
        // The fallbacks are raw pixels and are returned unchanged when the attribute is absent: 12
        // px here and 10 px for the label. Both are later applied as COMPLEX_UNIT_PX.
        contentTextSize = typedArray.getDimensionPixelSize(11, 12);
        contentTextClickable = typedArray.getBoolean(4, true);
        // By default the field shows one line, so reloadLayout makes it single-line. The default
        // maximum length is 100, which adds a LengthFilter(100).
        contentTextMaxLine = typedArray.getInt(10, 1);
        contentTextMaxLength = typedArray.getInt(9, 100);
        contentTextBackgroundActive = typedArray.getDrawable(1);
        contentTextBackgroundInactive = typedArray.getDrawable(3);
        contentTextBackgroundError = typedArray.getDrawable(2);

        // Left Attribute Default
        defaultPrefix = typedArray.getString(12);
        dividerColor = typedArray.getColor(13, 0);
        leftPrefix = typedArray.getString(22);
        leftIconText = typedArray.getString(20);
        leftIconTextColor = typedArray.getColor(21, 0);

        // Label Attribute Default
        labelText = typedArray.getString(15);
        labelTextColor = typedArray.getColor(17, 0);
        labelTextActiveColor = typedArray.getColor(16, 0);
        labelTextSize = typedArray.getDimensionPixelSize(19, 10);
        labelShowAsterisk = typedArray.getBoolean(18, false);

        // Error Label Attribute
        errorLabelTextColor = typedArray.getColor(14, 0);

        // Right Attribute Default
        rightIconText = typedArray.getString(23);
        rightIconTextColor = typedArray.getColor(24, 0);

        // Dropdown Attribute
        showDropDown = typedArray.getBoolean(25, false);

        // Content Attribute Default
        if (contentText == null) {
            contentText = "";
        }

        // Content Hint Attribute Default
        if (contentTextHint == null) {
            contentTextHint = "";
        }

        // Label Attribute Default
        if (labelText == null) {
            labelText = "";
        }

        // Background Content Attribute Default
        if (contentTextBackgroundActive == null) {
            contentTextBackgroundActive = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_blue);
        }

        if (contentTextBackgroundInactive == null) {
            contentTextBackgroundInactive = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_grey);
        }

        if (contentTextBackgroundError == null) {
            contentTextBackgroundError = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_red);
        }

        // The TypedArray is returned to the pool after the last read, and it is not used again.
        typedArray.recycle();
    }

    private void findViews() {
        // The casts depend on the layout ids having these view types. A mismatch throws
        // ClassCastException here, during inflation.
        errorLabelLayout = (ErrorLabelLayout) findViewById(R.id.error_label_layout);
        textViewLabel = (TextView) findViewById(R.id.text_view_label);
        relativeLayoutEditTextBackground = (RelativeLayout) findViewById(R.id.relative_layout_edit_text_background);
        iconTextViewLeftDrawable = (IconTextView) findViewById(R.id.icon_text_view_left_drawable);
        textViewLeftPrefix = (TextView) findViewById(R.id.text_view_left_prefix);
        viewDividerEditText = (View) findViewById(R.id.view_divider_edit_text);
        editTextContent = (PrefixEditText) findViewById(R.id.edit_text_content);
        iconTextViewRightDrawable = (IconTextView) findViewById(R.id.icon_text_view_right_drawable);
        imageViewDropDown = (ImageView) findViewById(R.id.image_view_drop_down);

        errorLabelLayout.setErrorLabelTextColor(errorLabelTextColor);
        // Shows the right icon and records isVisible = true. The reload below still hides it when
        // rightIconText is empty.
        updateIconTextViewRightDrawableVisibility(true);

        // The first reload applies every attribute and writes contentText, because
        // contentTextPending is still true.
        reloadLayout();

        // While an error is shown, the field stays red whether it gains or loses focus. Otherwise
        // it uses the active look on focus and the inactive look on blur, and in both cases clears
        // the error label.
        editTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isShowError) {
                    relativeLayoutEditTextBackground.setBackground(contentTextBackgroundError);
                    textViewLabel.setTextColor(contentTextErrorColor);
                    iconTextViewLeftDrawable.setTextColor(contentTextErrorColor);
                    textViewLeftPrefix.setTextColor(contentTextErrorColor);
                    viewDividerEditText.setBackgroundColor(contentTextErrorColor);
                } else {
                    if (isFocus) {
                        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundActive);
                        textViewLabel.setTextColor(labelTextActiveColor);
                        iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
                        // The prefix text uses the hint colour in both the focused and unfocused
                        // states, so only the background and the label colour change with focus.
                        textViewLeftPrefix.setTextColor(contentTextHintColor);
                        viewDividerEditText.setBackgroundColor(dividerColor);
                    } else {
                        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundInactive);
                        textViewLabel.setTextColor(labelTextColor);
                        iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
                        textViewLeftPrefix.setTextColor(contentTextHintColor);
                        viewDividerEditText.setBackgroundColor(dividerColor);
                    }
                    errorLabelLayout.clearError();
                }
            }
        });

        editTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // In selector mode the watcher does nothing, and afterEditTextChangedListener is
                // not called either.
                if (clickListener != null) {
                    return;
                }
                // The first edit after an error clears the flag and returns to the active look. An
                // editable field with no error also repaints as active on every change. A
                // non-clickable field with no error keeps its current look.
                if (isShowError) {
                    isShowError = false;
                    relativeLayoutEditTextBackground.setBackground(contentTextBackgroundActive);
                    textViewLabel.setTextColor(labelTextActiveColor);
                    iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
                    textViewLeftPrefix.setTextColor(contentTextHintColor);
                    viewDividerEditText.setBackgroundColor(dividerColor);
                    errorLabelLayout.clearError();
                } else if (contentTextClickable) {
                    relativeLayoutEditTextBackground.setBackground(contentTextBackgroundActive);
                    textViewLabel.setTextColor(labelTextActiveColor);
                    iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
                    textViewLeftPrefix.setTextColor(contentTextHintColor);
                    viewDividerEditText.setBackgroundColor(dividerColor);
                    errorLabelLayout.clearError();
                }
                if (afterEditTextChangedListener != null) {
                    // Receives this container, not the inner EditText, so the listener reads
                    // values through getEditTextValue and the related getters.
                    afterEditTextChangedListener.onEditTextChanged(CustomEditText2.this);
                }
            }
        });
    }

    /**
     * Callback for text changes; it is passed the whole compound view.
     */
    public interface OnAfterEditTextChangedListener {
        void onEditTextChanged(View view);
    }

    /**
     * null returns the field to editable mode: it becomes clickable again, the click handlers are
     * removed and the error label is no longer clickable. A listener switches on selector mode:
     * the field stops being directly editable, and the listener is given the background, label,
     * active drawable and active label colour through setup. Both paths end with reloadLayout,
     * which applies the matching focus and cursor rules and the matching background.
     */
    public void setCustomEditTextClickListener(CustomEditTextClickListener listener) {
        clickListener = listener;
        if (listener == null) {
            contentTextClickable = true;
            relativeLayoutEditTextBackground.setOnClickListener(listener);
            errorLabelLayout.setOnClickListener(listener);
            editTextContent.setOnClickListener(listener);
            errorLabelLayout.setClickable(false);
            isOnclickListener = false;
            reloadLayout();
        } else {
            contentTextClickable = false;
            listener.setup(relativeLayoutEditTextBackground, textViewLabel, contentTextBackgroundActive, labelTextActiveColor);
            relativeLayoutEditTextBackground.setOnClickListener(listener);
            errorLabelLayout.setOnClickListener(listener);
            editTextContent.setOnClickListener(listener);
            errorLabelLayout.setClickable(true);
            isOnclickListener = true;
            reloadLayout();
        }
    }

    public void showErrorField(String text) {
        isShowError = true;

        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundError);
        textViewLabel.setTextColor(contentTextErrorColor);
        iconTextViewLeftDrawable.setTextColor(contentTextErrorColor);
        textViewLeftPrefix.setTextColor(contentTextErrorColor);
        viewDividerEditText.setBackgroundColor(contentTextErrorColor);

        // The field is focused and the keyboard opened only when the cursor is visible. That is
        // not the case in selector mode or after setContentTextClickable(false).
        if (editTextContent.isCursorVisible()) {
            editTextContent.requestFocus();
            showKeyboard(context);
        }

        // The error text goes to errorLabelLayout after the colours are set. The flag set earlier
        // keeps the red look across later focus changes.
        errorLabelLayout.setError(text);
    }

    /**
     * Applies the flags immediately, without a reload. Later reloads apply the same value again,
     * unless a click listener is set, in which case the selector-mode rules win.
     */
    public void setContentTextClickable(boolean clickable) {
        this.contentTextClickable = clickable;

        editTextContent.setCursorVisible(clickable);
        editTextContent.setClickable(clickable);
        editTextContent.setEnabled(clickable);
        editTextContent.setFocusable(clickable);
        editTextContent.setFocusableInTouchMode(clickable);
    }

    /**
     * Every setter below calls reloadLayout. Only the reload after setContentText writes
     * contentText into the field, so text typed since then stays.
     */
    public void setContentText(String text) {
        this.contentText = text;
        this.contentTextPending = true;
        reloadLayout();
    }

    public void setContentTextHint(String text) {
        this.contentTextHint = text;
        reloadLayout();
    }

    public void setLabelText(String text) {
        this.labelText = text;
        reloadLayout();
    }

    public void setContentTextColor(int color) {
        this.contentTextColor = color;
        reloadLayout();
    }

    public void setShowDropDown(boolean showDropDown) {
        this.showDropDown = showDropDown;
        reloadLayout();
    }

    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
        reloadLayout();
    }

    /**
     * Passing TYPE_CLASS_NUMBER|TYPE_TEXT_FLAG_CAP_CHARACTERS asks for uppercase alphanumeric
     * filtering on a text keyboard, not a numeric one.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        reloadLayout();
    }

    /**
     * Custom filters replace the type-based ones. A max length above zero is still added after
     * them as a LengthFilter.
     */
    public void setInputFilters(InputFilter[] filters) {
        this.inputFilters = filters;
        reloadLayout();
    }

    /**
     * Clears only the flag and the label text. The red background and colours stay until the next
     * focus change, text change or clearEditTextFocus.
     */
    public void removeError() {
        isShowError = false;
        errorLabelLayout.clearError();
    }

    public boolean isShowError() {
        return isShowError;
    }

    public EditText getEditTextContent() {
        return editTextContent;
    }

    /**
     * Looks up the input method service from the given context and asks it to force the soft
     * keyboard open for the inner field.
     */
    public void showKeyboard(Context context) {
        InputMethodManager oInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        oInputManager.showSoftInput(editTextContent, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Stores the value so the reloads that follow keep the same visibility, as long as
     * rightIconText is non-empty.
     */
    public void updateIconTextViewRightDrawableVisibility(boolean visible) {
        iconTextViewRightDrawable.setVisibility(visible ? VISIBLE : GONE);
        isVisible = visible;
    }

    public void updatePasswordVisibility() {
        // The test compares against the shared PasswordTransformationMethod instance. Masked text
        // is revealed and the icon switches to icon_view; anything else is masked and gets
        // icon_unview.
        if (editTextContent.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            editTextContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iconTextViewRightDrawable.setText(context.getString(R.string.icon_view));
        } else {
            editTextContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconTextViewRightDrawable.setText(context.getString(R.string.icon_unview));
        }

        // The Regular custom typeface is applied again after every toggle, in the same way
        // reloadLayout does for password input types.
        editTextContent.setTypeface(MyFontType.getCustomTypeface(context, "Regular"));
    }

    /**
     * Sets the inactive background and label colour and clears the error label. It leaves
     * isShowError and the left icon, prefix and divider colours unchanged.
     */
    public void afterUpdate() {
        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundInactive);
        textViewLabel.setTextColor(labelTextColor);
        errorLabelLayout.clearError();
    }

    public void clearEditTextFocus() {
        // Repaints first, then clears focus. The focus listener then fires and applies the same
        // rules, so an error stays red after blur.
        if (isShowError) {
            relativeLayoutEditTextBackground.setBackground(contentTextBackgroundError);
            textViewLabel.setTextColor(contentTextErrorColor);
            iconTextViewLeftDrawable.setTextColor(contentTextErrorColor);
            textViewLeftPrefix.setTextColor(contentTextErrorColor);
            viewDividerEditText.setBackgroundColor(contentTextErrorColor);
        } else {
            relativeLayoutEditTextBackground.setBackground(contentTextBackgroundInactive);
            textViewLabel.setTextColor(labelTextColor);
            iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
            textViewLeftPrefix.setTextColor(contentTextHintColor);
            viewDividerEditText.setBackgroundColor(dividerColor);
            errorLabelLayout.clearError();
        }
        editTextContent.clearFocus();
    }

    public String getEditTextValue() {
        // Delegates to PrefixEditText. This and the next two getters differ only in how they treat
        // the default prefix.
        return editTextContent.getTextOriginal();
    }

    public String getEditTextPrefixValue() {
        return editTextContent.getTextPrefix();
    }

    public String getEditTextValueWithoutPrefix() {
        return editTextContent.getTextWithoutPrefix();
    }

    public int getEditTextSelection() {
        // Returns the end of the selection, which is the cursor position when no range is
        // selected.
        return editTextContent.getSelectionEnd();
    }

    public void setSelection(int position) {
        try {
            // EditText.setSelection throws IndexOutOfBoundsException for a position beyond the
            // text length. That exception is caught and logged here, and the selection stays as it
            // was.
            editTextContent.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestEditTextFocus() {
        editTextContent.requestFocus();
    }

    /**
     * Pushes every stored attribute onto the children. It runs after each setter, so each step has
     * to be safe to repeat. Text is written only when pending, so repeated runs do not overwrite
     * what the user typed.
     */
    private void reloadLayout() {
        // Setup Label
        textViewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        // The label goes back to its inactive colour on each reload. The active and error colours
        // come back only through the paths that repaint them.
        textViewLabel.setTextColor(labelTextColor);
        if (labelText != null && labelText.length() > 0) {
            // A label that has length but that ValidUtil.isEmpty still reports empty is set to
            // INVISIBLE and keeps its space. A zero-length label is GONE.
            if (ValidUtil.isEmpty(labelText)) {
                textViewLabel.setVisibility(View.INVISIBLE);
            } else {
                textViewLabel.setVisibility(View.VISIBLE);
                if (labelShowAsterisk) {
                    ViewUtil.setTextViewWithRedAsterik(textViewLabel, labelText);
                } else {
                    textViewLabel.setText(labelText);
                }
            }
        } else {
            textViewLabel.setVisibility(View.GONE);
        }

        // Setup Content
        boolean hasDefaultPrefix = !ValidUtil.isEmpty(defaultPrefix);
        // The default prefix is set only when present. A reload never clears a prefix that was set
        // earlier.
        if (hasDefaultPrefix) {
            editTextContent.setDefaultPrefix(defaultPrefix);
        }
        editTextContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        editTextContent.setHintTextColor(contentTextHintColor);

        editTextContent.setMaxLines(contentTextMaxLine);
        // For n lines, setLines(n) fixes the height at n lines. Single-line mode is turned on only
        // when n is 1.
        editTextContent.setLines(contentTextMaxLine);
        editTextContent.setSingleLine(contentTextMaxLine == 1);

        if (!ValidUtil.isEmpty(inputFilters)) {
            // For example, two custom filters with max length 100 give an array of three, with
            // LengthFilter(100) in the last position.
            if (contentTextMaxLength > 0) {
                InputFilter[] filters = new InputFilter[this.inputFilters.length + 1];

                System.arraycopy(this.inputFilters, 0, filters, 0, this.inputFilters.length);
                filters[this.inputFilters.length] = new InputFilter.LengthFilter(contentTextMaxLength);

                editTextContent.setFilters(filters);
            } else {
                editTextContent.setFilters(inputFilters);
            }
        } else {
            // The size of the array matches the filters added below. Index 0 is always the length
            // filter, and input types not listed here get only that filter.
            if (contentTextMaxLength > 0) {
                InputFilter[] filters;
                if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)) {
                    // Length, all caps and alphanumeric filters
                    filters = new InputFilter[3];
                } else if (inputType == InputType.TYPE_CLASS_NUMBER || inputType == InputType.TYPE_CLASS_PHONE
                        || inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    // Length and type filters
                    filters = new InputFilter[2];
                } else {
                    // Length filter only
                    filters = new InputFilter[1];
                }

                filters[0] = new InputFilter.LengthFilter(contentTextMaxLength);

                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    // A default prefix of "ab cd" passes index 2, the position of its first space,
                    // to MobileInputFilter. A prefix with no space passes -1.
                    if (hasDefaultPrefix) {
                        int index = -1;
                        if (defaultPrefix.contains(" ")) {
                            index = defaultPrefix.indexOf(" ");
                        }
                        filters[1] = new MobileInputFilter(index);
                    } else {
                        filters[1] = new NumberInputFilter();
                    }
                } else if (inputType == InputType.TYPE_CLASS_PHONE) {
                    filters[1] = new PhoneInputFilter();
                } else if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    filters[1] = new NumberDecimalInputFilter();
                } else if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)) {
                    filters[1] = new InputFilter.AllCaps();
                    filters[2] = new AlphanumericInputFilter();

                    // NUMBER|CAP_CHARACTERS acts only as a marker for caps alphanumeric input. It
                    // is kept, so later reloads match this branch again; the EditText gets the
                    // plain cap-characters flag below so the keyboard is not numeric.
                }

                // Replaces any filters the field already had, including any set in the layout.
                editTextContent.setFilters(filters);
            } else {
                // With no positive max length, only the type filter is installed. Other input
                // types leave the field's existing filters as they are.
                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    InputFilter[] filters = new InputFilter[1];

                    if (hasDefaultPrefix) {
                        int index = -1;
                        if (defaultPrefix.contains(" ")) {
                            index = defaultPrefix.indexOf(" ");
                        }
                        filters[0] = new MobileInputFilter(index);
                    } else {
                        filters[0] = new NumberInputFilter();
                    }

                    editTextContent.setFilters(filters);
                } else if (inputType == InputType.TYPE_CLASS_PHONE) {
                    InputFilter[] filters = new InputFilter[]{
                            new PhoneInputFilter()
                    };

                    editTextContent.setFilters(filters);
                } else if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    InputFilter[] filters = new InputFilter[]{
                            new NumberDecimalInputFilter()
                    };

                    editTextContent.setFilters(filters);
                } else if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)) {
                    InputFilter[] filters = new InputFilter[]{
                            new InputFilter.AllCaps(),
                            new AlphanumericInputFilter()
                    };

                    editTextContent.setFilters(filters);

                    inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                }
            }
        }
        if (contentTextPending) {
            contentTextPending = false;
            editTextContent.setText(contentText);
        }
        // The hint is set again on each reload, so a setContentTextHint call takes effect
        // immediately.
        editTextContent.setHint(contentTextHint);
        // In selector mode the field stays enabled and clickable so taps reach the click listener,
        // while the cursor stays hidden. Focusability follows contentTextClickable, which
        // setCustomEditTextClickListener has just set to false. In editable mode, all five flags
        // follow contentTextClickable, so false also disables the field.
        if (clickListener != null) {
            editTextContent.setClickable(true);
            editTextContent.setEnabled(true);
            editTextContent.setCursorVisible(false);
            editTextContent.setFocusable(contentTextClickable);
        } else {
            editTextContent.setCursorVisible(contentTextClickable);
            editTextContent.setClickable(contentTextClickable);
            editTextContent.setEnabled(contentTextClickable);
            editTextContent.setFocusable(contentTextClickable);
            editTextContent.setFocusableInTouchMode(contentTextClickable);
        }

        // Selector mode is always painted active. Neither branch checks isShowError, so the error
        // colours come back only through showErrorField or the focus listener.
        if (isOnclickListener) {
            relativeLayoutEditTextBackground.setBackground(contentTextBackgroundActive);
            textViewLabel.setTextColor(labelTextActiveColor);
            iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
            viewDividerEditText.setBackgroundColor(dividerColor);
            errorLabelLayout.clearError();
        } else {
            relativeLayoutEditTextBackground.setBackground(contentTextBackgroundInactive);
            iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
            viewDividerEditText.setBackgroundColor(dividerColor);
        }

        editTextContent.setTextColor(contentTextColor);

        // Negative values mean unset, and the field keeps its current IME options.
        if (imeOptions >= 0) {
            editTextContent.setImeOptions(imeOptions);
        }
        if (inputType >= 0) {
            editTextContent.setInputType(inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                    ? InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : inputType);
        }

        // Left Setup
        if (!ValidUtil.isEmpty(leftIconText)) {
            iconTextViewLeftDrawable.setText(leftIconText);
        }
        if (leftIconTextColor != 0) {
            iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
        }

        // A prefix takes priority over the icon. The icon becomes INVISIBLE rather than GONE, so
        // it still takes up space, and the divider is shown. With only an icon, the icon and
        // divider are shown. With neither, all three are GONE.
        if (!ValidUtil.isEmpty(leftPrefix)) {
            textViewLeftPrefix.setVisibility(View.VISIBLE);
            textViewLeftPrefix.setText(leftPrefix);
            iconTextViewLeftDrawable.setVisibility(View.INVISIBLE);
            viewDividerEditText.setVisibility(View.VISIBLE);
        } else {
            if (!ValidUtil.isEmpty(leftIconText)) {
                textViewLeftPrefix.setVisibility(View.GONE);
                iconTextViewLeftDrawable.setVisibility(View.VISIBLE);
                viewDividerEditText.setVisibility(View.VISIBLE);
            } else {
                textViewLeftPrefix.setVisibility(View.GONE);
                iconTextViewLeftDrawable.setVisibility(View.GONE);
                viewDividerEditText.setVisibility(View.GONE);
            }
        }

        // Right Setup
        if (!ValidUtil.isEmpty(rightIconText)) {
            iconTextViewRightDrawable.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            iconTextViewRightDrawable.setText(rightIconText);

            // Re-attached on each reload; setEditTextDrawableListener also attaches it at once.
            if (editTextDrawableListener != null) {
                iconTextViewRightDrawable.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editTextDrawableListener.onEditTextRightDrawableClicked();
                    }
                });
            }

            if (rightIconTextColor != 0) {
                iconTextViewRightDrawable.setTextColor(rightIconTextColor);
            }
        } else {
            // Without rightIconText the icon is always hidden and its click handler removed. This
            // overrides updateIconTextViewRightDrawableVisibility(true).
            iconTextViewRightDrawable.setVisibility(GONE);
            iconTextViewRightDrawable.setOnClickListener(null);
        }

        // For these password input types, every reload masks the text again and resets the icon to
        // icon_unview. Any setter therefore hides a password that was revealed with
        // updatePasswordVisibility.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            editTextContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconTextViewRightDrawable.setText(context.getString(R.string.icon_unview));
            editTextContent.setTypeface(MyFontType.getCustomTypeface(context, "Regular"));
        }

        // The drop-down arrow follows showDropDown on every reload.
        imageViewDropDown.setVisibility(showDropDown ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches the right icon click handler now when a right icon is shown, and on later reloads.
     */
    public void setEditTextDrawableListener(final OnEditTextDrawableListener editTextDrawableListener) {
        this.editTextDrawableListener = editTextDrawableListener;
        if (editTextDrawableListener != null && !ValidUtil.isEmpty(rightIconText)) {
            iconTextViewRightDrawable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    editTextDrawableListener.onEditTextRightDrawableClicked();
                }
            });
        }
    }

    /**
     * Holds a single listener; setting a new one replaces the previous one, and null stops the
     * notifications.
     */
    public void setAfterEditTextChangedListener(OnAfterEditTextChangedListener listener) {
        afterEditTextChangedListener = listener;
    }

    /**
     * Callback for taps on the right icon. It is wired only while rightIconText is non-empty.
     */
    public interface OnEditTextDrawableListener {
        void onEditTextRightDrawableClicked();
    }
}
