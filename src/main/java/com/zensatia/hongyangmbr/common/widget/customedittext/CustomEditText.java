/*
 * Builds a labelled form field from one inflated layout: a label, a bordered box holding a left
 * icon or prefix, a divider, a PrefixEditText, a right icon and a drop-down arrow, plus an error
 * label underneath. The constructors read styled attributes into fields through init, and
 * onFinishInflate resolves the child views and pushes every field onto them through reloadLayout.
 * Each public setter changes one field and calls reloadLayout again, so a later call never needs
 * the earlier values. The box has three looks (inactive, active, error), chosen by the focus
 * listener, the text watcher, showErrorField and clearEditTextFocus from the shared isShowError
 * flag. Any method that touches a view needs findViews to have run first, because the view fields
 * stay null until then.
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

/**
 * Keeps its whole configuration in fields rather than reading it back from the views, so
 * reloadLayout can rebuild the view state from them at any time.
 */
public class CustomEditText extends LinearLayout {

    /**
     * Stored in init and used later for string resources, the custom typeface and the input method
     * service.
     */
    private Context context;

    private RelativeLayout relativeLayoutEditTextBackground;
    private TextView textViewLabel, textViewLeftPrefix;
    private IconTextView iconTextViewLeftDrawable, iconTextViewRightDrawable;
    private View viewDividerEditText;
    private PrefixEditText editTextContent;
    private ImageView imageViewDropDown;
    private ErrorLabelLayout errorLabelLayout;

    /**
     * Colors are 0 when the attribute is absent, and sizes are in pixels because they are applied
     * with COMPLEX_UNIT_PX.
     */
    private int labelTextColor, labelTextActiveColor, labelTextSize,
            leftIconTextColor, rightIconTextColor,
            contentTextColor, contentTextSize, contentTextHintColor, contentTextErrorColor, contentTextMaxLine, contentTextMaxLength,
            errorLabelTextColor, dividerColor;

    private String labelText, contentText, contentTextHint, defaultPrefix, leftPrefix, leftIconText, rightIconText;
    private boolean labelShowAsterisk, contentTextClickable, showDropDown;

    /**
     * -1 means "not set": reloadLayout only applies imeOptions or inputType when the value is 0 or
     * more.
     */
    private int imeOptions = -1, inputType = -1;
    /**
     * When non-empty, these caller filters replace the filters reloadLayout would otherwise build
     * from inputType; a LengthFilter is appended when the max length is above 0.
     */
    private InputFilter[] inputFilters;

    /**
     * init fills any of these that the attributes leave null with a default bordered shape, so
     * setBackground always gets a drawable.
     */
    private Drawable contentTextBackgroundActive, contentTextBackgroundInactive, contentTextBackgroundError;

    /**
     * When non-null the field works as a tappable picker: the text watcher skips both its styling
     * and its change callback, and reloadLayout keeps the active look.
     */
    private CustomEditTextClickListener clickListener;

    /**
     * Set by showErrorField and cleared by removeError or by the next text change in editable
     * mode. While it is true, focus changes keep the error look.
     */
    private boolean isShowError;
    /**
     * Starts true so the first reloadLayout writes the attribute text into the EditText.
     */
    private boolean contentTextPending = true;
    /**
     * Mirrors whether clickListener is non-null; reloadLayout reads it to pick the active or the
     * inactive background.
     */
    private boolean isOnclickListener;
    /**
     * Remembers the requested right icon visibility so each reloadLayout shows or hides that icon
     * the same way.
     */
    private boolean isVisible;

    private OnEditTextDrawableListener editTextDrawableListener;
    private OnAfterEditTextChangedListener afterEditTextChangedListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        findViews();
    }

    /**
     * Inflates the child layout into this view, then reads the styleable attributes by position.
     * Null strings become empty and missing drawables get default shapes, so later code can call
     * length() and setBackground without null checks. With no attributes set, the defaults give
     * one single line, a 100 character LengthFilter and an editable field. The TypedArray is
     * recycled only after the last read.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_custom_edit_text, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0);

        // Label TextView
        labelText = array.getString(15);
        labelTextColor = array.getColor(17, 0);
        labelTextActiveColor = array.getColor(16, 0);
        // getDimensionPixelSize returns the default unchanged, so the fallbacks here and for the
        // content size are raw pixels: 10 and 12.
        labelTextSize = array.getDimensionPixelSize(19, 10);
        labelShowAsterisk = array.getBoolean(18, false);
        showDropDown = array.getBoolean(25, false);

        // Default Prefix
        defaultPrefix = array.getString(12);

        // Prefix
        leftPrefix = array.getString(22);

        // Left IconTextView
        leftIconText = array.getString(20);
        leftIconTextColor = array.getColor(21, 0);
        dividerColor = array.getColor(13, 0);

        // Right IconTextView
        rightIconText = array.getString(23);
        rightIconTextColor = array.getColor(24, 0);

        // Content EditText
        contentText = array.getString(0);
        contentTextHint = array.getString(7);
        contentTextColor = array.getColor(5, 0);
        contentTextHintColor = array.getColor(8, 0);
        contentTextErrorColor = array.getColor(6, 0);
        contentTextSize = array.getDimensionPixelSize(11, 12);
        contentTextClickable = array.getBoolean(4, true);
        // A max of 1 line makes reloadLayout switch the EditText to single-line mode.
        contentTextMaxLine = array.getInt(10, 1);
        contentTextMaxLength = array.getInt(9, 100);
        contentTextBackgroundActive = array.getDrawable(1);
        contentTextBackgroundInactive = array.getDrawable(3);
        contentTextBackgroundError = array.getDrawable(2);

        // Error TextView
        errorLabelTextColor = array.getColor(14, 0);

        // An empty label makes reloadLayout hide the label with GONE, so no space is left for it.
        if (labelText == null) {
            labelText = "";
        }

        if (contentText == null) {
            contentText = "";
        }

        if (contentTextHint == null) {
            contentTextHint = "";
        }

        if (contentTextBackgroundActive == null) {
            contentTextBackgroundActive = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_blue);
        }

        if (contentTextBackgroundInactive == null) {
            contentTextBackgroundInactive = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_grey);
        }

        if (contentTextBackgroundError == null) {
            contentTextBackgroundError = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_red);
        }

        array.recycle();
    }

    /**
     * Resolves the child views, shows the right icon by default and applies the whole
     * configuration. reloadLayout runs before the TextWatcher is attached, so the initial setText
     * of the attribute text does not reach afterTextChanged or afterEditTextChangedListener.
     */
    private void findViews() {
        errorLabelLayout = findViewById(R.id.error_label_layout);
        textViewLabel = findViewById(R.id.text_view_label);

        relativeLayoutEditTextBackground = findViewById(R.id.relative_layout_edit_text_background);
        iconTextViewLeftDrawable = findViewById(R.id.icon_text_view_left_drawable);
        textViewLeftPrefix = findViewById(R.id.text_view_left_prefix);
        viewDividerEditText = findViewById(R.id.view_divider_edit_text);
        editTextContent = findViewById(R.id.edit_text_content);
        iconTextViewRightDrawable = findViewById(R.id.icon_text_view_right_drawable);
        imageViewDropDown = findViewById(R.id.image_view_drop_down);

        errorLabelLayout.setErrorLabelTextColor(errorLabelTextColor);
        // Sets isVisible to true, so a non-empty right icon text is shown until
        // updateIconTextViewRightDrawableVisibility(false) is called.
        updateIconTextViewRightDrawableVisibility(true);

        reloadLayout();

        // Chooses the look on every focus change: the error look while isShowError is set,
        // whatever the focus; otherwise active when focused and inactive when not. Only the
        // non-error path clears the error message.
        editTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isShowError) {
                    relativeLayoutEditTextBackground.setBackground(contentTextBackgroundError);
                    textViewLabel.setTextColor(contentTextErrorColor);
                    iconTextViewLeftDrawable.setTextColor(contentTextErrorColor);
                    textViewLeftPrefix.setTextColor(contentTextErrorColor);
                    viewDividerEditText.setBackgroundColor(contentTextErrorColor);
                } else {
                    if (isFocused) {
                        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundActive);
                        textViewLabel.setTextColor(labelTextActiveColor);
                        iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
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
                // In picker mode the watcher returns early, so programmatic text changes are
                // neither styled nor reported to afterEditTextChangedListener.
                if (clickListener != null) return;
                // The first edit after an error ends the error state and shows the active look.
                // This also happens for a setText done by reloadLayout after setContentText.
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
                    afterEditTextChangedListener.onEditTextChanged(CustomEditText.this);
                }
            }
        });
    }

    /**
     * A null listener restores the editable field. A non-null listener sets contentTextClickable
     * to false, hands the box, label, active drawable and active color to the listener, and puts
     * the same listener on the box, the error label and the EditText, so a tap on any of them
     * reaches it. reloadLayout then applies the matching enabled, cursor and background state.
     */
    public void setCustomEditTextClickListener(CustomEditTextClickListener clickListener) {
        this.clickListener = clickListener;
        if (clickListener == null) {
            contentTextClickable = true;
            // Passing null here removes any listener that was attached before.
            relativeLayoutEditTextBackground.setOnClickListener(clickListener);
            errorLabelLayout.setOnClickListener(clickListener);
            editTextContent.setOnClickListener(clickListener);
            errorLabelLayout.setClickable(false);
            isOnclickListener = false;
            reloadLayout();
        } else {
            contentTextClickable = false;
            clickListener.setup(relativeLayoutEditTextBackground, textViewLabel, contentTextBackgroundActive, labelTextActiveColor);
            relativeLayoutEditTextBackground.setOnClickListener(clickListener);
            errorLabelLayout.setOnClickListener(clickListener);
            editTextContent.setOnClickListener(clickListener);
            errorLabelLayout.setClickable(true);
            isOnclickListener = true;
            reloadLayout();
        }
    }

    /**
     * Switches to the error look and shows the message. Focus and keyboard are requested only when
     * the cursor is visible, which reloadLayout sets only in editable mode, so a picker field
     * never opens the keyboard. Because isShowError is already set, the focus change this causes
     * keeps the error look.
     */
    public void showErrorField(String errorMessage) {
        isShowError = true;
        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundError);
        textViewLabel.setTextColor(contentTextErrorColor);
        iconTextViewLeftDrawable.setTextColor(contentTextErrorColor);
        textViewLeftPrefix.setTextColor(contentTextErrorColor);
        viewDividerEditText.setBackgroundColor(contentTextErrorColor);

        if (editTextContent.isCursorVisible()) {
            editTextContent.requestFocus();
            showKeyboard(context);
        }
        errorLabelLayout.setError(errorMessage);
    }

    /**
     * This takes effect without a reload. reloadLayout later re-applies all of these.
     */
    public void setContentTextClickable(boolean contentTextClickable) {
        this.contentTextClickable = contentTextClickable;
        editTextContent.setCursorVisible(contentTextClickable);
        editTextContent.setClickable(contentTextClickable);
        editTextContent.setEnabled(contentTextClickable);
        editTextContent.setFocusable(contentTextClickable);
        editTextContent.setFocusableInTouchMode(contentTextClickable);
    }

    /**
     * Marks the text as pending, so this reload overwrites whatever the user typed. In editable
     * mode the resulting text change also clears a shown error.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
        this.contentTextPending = true;
        reloadLayout();
    }

    public void setContentTextHint(String contentTextHint) {
        this.contentTextHint = contentTextHint;
        reloadLayout();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        reloadLayout();
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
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

    public void setInputType(int inputType) {
        this.inputType = inputType;
        reloadLayout();
    }

    public void setInputFilters(InputFilter[] inputFilters) {
        this.inputFilters = inputFilters;
        reloadLayout();
    }

    /**
     * Clears only the flag and the message; the red colors stay until the next focus change,
     * reload or clearEditTextFocus repaints them.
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
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly, not just until focus
     * moves.
     */
    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only shows, so a keyboard that is already open stays open.
        imm.showSoftInput(editTextContent, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Stores the flag as well so later reloads keep this visibility; reloadLayout still hides the
     * icon when rightIconText is empty.
     */
    public void updateIconTextViewRightDrawableVisibility(boolean isVisible) {
        iconTextViewRightDrawable.setVisibility(isVisible ? VISIBLE : GONE);
        this.isVisible = isVisible;
    }

    /**
     * Checks identity against the shared PasswordTransformationMethod instance: a masked field is
     * unmasked and gets the icon_view glyph. Any other state, including a field never masked,
     * becomes masked with icon_unview. The Regular typeface is set again after each toggle.
     */
    public void updatePasswordVisibility() {
        if (editTextContent.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            editTextContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iconTextViewRightDrawable.setText(context.getString(R.string.icon_view));
        } else {
            editTextContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconTextViewRightDrawable.setText(context.getString(R.string.icon_unview));
        }
        editTextContent.setTypeface(MyFontType.getCustomTypeface(context, "Regular"));
    }

    /**
     * Resets only the background, the label color and the message; isShowError and the icon,
     * prefix and divider colors are left as they are.
     */
    public void afterUpdate() {
        relativeLayoutEditTextBackground.setBackground(contentTextBackgroundInactive);
        textViewLabel.setTextColor(labelTextColor);
        errorLabelLayout.clearError();
    }

    /**
     * Paints the look that matches the current error state, then drops focus; the focus listener
     * then runs with isFocused false and paints the same look.
     */
    public void clearEditTextFocus() {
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
        return editTextContent.getTextOriginal();
    }

    public String getEditTextPrefixValue() {
        return editTextContent.getTextPrefix();
    }

    public String getEditTextValueWithoutPrefix() {
        return editTextContent.getTextWithoutPrefix();
    }

    /**
     * Returns the end of the selection, which is the cursor position when nothing is selected.
     */
    public int getEditTextSelection() {
        return editTextContent.getSelectionEnd();
    }

    /**
     * EditText.setSelection throws IndexOutOfBoundsException for a position past the text length;
     * such a failure is only logged, and the selection stays as it was.
     */
    public void setSelection(int position) {
        try {
            editTextContent.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestEditTextFocus() {
        editTextContent.requestFocus();
    }

    /**
     * Pushes every stored field onto the views in one pass, so it is safe to call repeatedly; only
     * the content text is written once per pending flag. It repaints the label, background, icon
     * and divider in the non-error colors without clearing isShowError, so a setter called while
     * an error is shown shows the normal look until the next focus change.
     */
    private void reloadLayout() {
        //Label TextView
        textViewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        textViewLabel.setTextColor(labelTextColor);
        // A non-empty label that ValidUtil.isEmpty still rejects keeps its space (INVISIBLE),
        // while an empty label removes it (GONE).
        if (labelText != null && labelText.length() > 0) {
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

        // The default prefix is handed to the PrefixEditText only when one is set; the number
        // filters below also depend on it.
        boolean hasPrefix = !ValidUtil.isEmpty(defaultPrefix);
        if (hasPrefix) {
            editTextContent.setDefaultPrefix(defaultPrefix);
        }

        // Content EditText
        editTextContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        editTextContent.setHintTextColor(contentTextHintColor);
        // maxLines and lines both take the same count, so the box height is fixed at that many
        // lines.
        editTextContent.setMaxLines(contentTextMaxLine);
        editTextContent.setLines(contentTextMaxLine);
        editTextContent.setSingleLine(contentTextMaxLine == 1);

        // Caller filters take priority. For example, two caller filters with a max length of 100
        // give a three-element array with LengthFilter(100) last.
        if (!ValidUtil.isEmpty(inputFilters)) {
            if (contentTextMaxLength > 0) {
                InputFilter[] finalInputFilters = new InputFilter[inputFilters.length + 1];
                System.arraycopy(inputFilters, 0, finalInputFilters, 0, inputFilters.length);
                finalInputFilters[inputFilters.length] = new InputFilter.LengthFilter(contentTextMaxLength);
                editTextContent.setFilters(finalInputFilters);
            } else {
                editTextContent.setFilters(inputFilters);
            }
        } else {
            // The caps-characters | number type marks upper-case alphanumeric input; it is
            // handled by filters and then switched to a plain caps-characters type.
            if (contentTextMaxLength > 0) {
                // Slot 0 always holds the LengthFilter. The marker type needs two more slots
                // (AllCaps and alphanumeric), phone, number and decimal types one more, and any
                // other type none; for example inputType -1 gets one slot holding
                // LengthFilter(100).
                InputFilter[] inputFilters;
                if (inputType == (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_NUMBER)) {
                    inputFilters = new InputFilter[3];
                } else if (inputType != InputType.TYPE_CLASS_PHONE &&
                        inputType != InputType.TYPE_CLASS_NUMBER &&
                        inputType != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    inputFilters = new InputFilter[1];
                } else {
                    inputFilters = new InputFilter[2];
                }
                inputFilters[0] = new InputFilter.LengthFilter(contentTextMaxLength);
                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    if (hasPrefix) {
                        // Passes the index of the first space in the default prefix, or -1 when
                        // there is none; for a prefix "+1 " the filter gets 2.
                        int prefixLastCharacter = -1;
                        if (defaultPrefix.contains(" ")) {
                            prefixLastCharacter = defaultPrefix.indexOf(" ");
                        }
                        inputFilters[1] = new MobileInputFilter(prefixLastCharacter);
                    } else {
                        inputFilters[1] = new NumberInputFilter();
                    }
                } else if (inputType == InputType.TYPE_CLASS_PHONE) {
                    inputFilters[1] = new PhoneInputFilter();
                } else if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    inputFilters[1] = new NumberDecimalInputFilter();
                } else if (inputType == (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_NUMBER)) {
                    inputFilters[1] = new InputFilter.AllCaps();
                    inputFilters[2] = new AlphanumericInputFilter();
                    // The marker is kept so every later reloadLayout takes this branch again; the
                    // EditText itself gets a plain caps-characters type below. The marker is
                    // TYPE_TEXT_FLAG_CAP_CHARACTERS | TYPE_CLASS_NUMBER, 4096 | 2 = 4098.
                }
                // Replaces all earlier filters, including any set by a previous reload.
                editTextContent.setFilters(inputFilters);
            } else {
                // With no max length, no LengthFilter is added, and a type that none of these
                // branches matches keeps whatever filters the EditText already has.
                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    InputFilter[] inputFilters = new InputFilter[1];
                    if (hasPrefix) {
                        int prefixLastCharacter = -1;
                        if (defaultPrefix.contains(" ")) {
                            prefixLastCharacter = defaultPrefix.indexOf(" ");
                        }
                        inputFilters[0] = new MobileInputFilter(prefixLastCharacter);
                    } else {
                        inputFilters[0] = new NumberInputFilter();
                    }
                    editTextContent.setFilters(inputFilters);
                } else if (inputType == InputType.TYPE_CLASS_PHONE) {
                    InputFilter[] inputFilters = new InputFilter[1];
                    inputFilters[0] = new PhoneInputFilter();
                    editTextContent.setFilters(inputFilters);
                } else if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    InputFilter[] inputFilters = new InputFilter[1];
                    inputFilters[0] = new NumberDecimalInputFilter();
                    editTextContent.setFilters(inputFilters);
                } else if (inputType == (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_NUMBER)) {
                    InputFilter[] inputFilters = new InputFilter[2];
                    inputFilters[0] = new InputFilter.AllCaps();
                    inputFilters[1] = new AlphanumericInputFilter();
                    editTextContent.setFilters(inputFilters);
                    // This rewrites the marker to a plain caps-characters type. With no max length,
                    // no branch matches the rewritten type on a later reload, so the filters set
                    // here stay in place.
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                }
            }
        }

        // The stored contentText is applied only on the first reload and after setContentText, so
        // other setters keep what the user typed. Once findViews has attached the TextWatcher,
        // this also fires afterTextChanged and the afterEditTextChangedListener.
        if (contentTextPending) {
            // setText runs the text through the filters set above, so the initial text is limited
            // in the same way as typed text.
            contentTextPending = false;
            editTextContent.setText(contentText);
        }

        editTextContent.setHint(contentTextHint);

        // In picker mode the EditText stays enabled and clickable so taps reach the listener, but
        // the cursor is hidden and focus follows contentTextClickable, which the setter has made
        // false, so no keyboard opens.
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
        // A picker field always shows the active box and clears any message. An editable field
        // starts inactive, and its label keeps the normal color set at the top of this method.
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

        if (imeOptions >= 0) {
            editTextContent.setImeOptions(imeOptions);
        }

        if (inputType >= 0) {
            // The marker type is never given to the EditText; it receives the plain
            // caps-characters flag instead.
            editTextContent.setInputType(inputType == (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_NUMBER)
                    ? InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : inputType);
        }

        if (!ValidUtil.isEmpty(leftIconText)) {
            iconTextViewLeftDrawable.setText(leftIconText);
        }
        if (leftIconTextColor != 0) {
            iconTextViewLeftDrawable.setTextColor(leftIconTextColor);
        }

        // A text prefix takes precedence over the left icon. The icon becomes INVISIBLE, so it
        // keeps its space, and the divider is shown whenever either a prefix or an icon is
        // present.
        if (!ValidUtil.isEmpty(leftPrefix)) {
            textViewLeftPrefix.setVisibility(View.VISIBLE);
            textViewLeftPrefix.setText(leftPrefix);
            iconTextViewLeftDrawable.setVisibility(INVISIBLE);
            viewDividerEditText.setVisibility(VISIBLE);
        } else if (!ValidUtil.isEmpty(leftIconText)) {
            textViewLeftPrefix.setVisibility(View.GONE);
            iconTextViewLeftDrawable.setVisibility(VISIBLE);
            viewDividerEditText.setVisibility(VISIBLE);
        } else {
            textViewLeftPrefix.setVisibility(View.GONE);
            iconTextViewLeftDrawable.setVisibility(GONE);
            viewDividerEditText.setVisibility(GONE);
        }

        // The right icon appears only when it has text. Its click handler is attached again on
        // each reload while a drawable listener is set, and is removed when there is no icon text.
        if (!ValidUtil.isEmpty(rightIconText)) {
            iconTextViewRightDrawable.setVisibility(isVisible ? VISIBLE : GONE);
            iconTextViewRightDrawable.setText(rightIconText);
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
            iconTextViewRightDrawable.setVisibility(GONE);
            iconTextViewRightDrawable.setOnClickListener(null);
        }

        // Values are compared exactly, so only 128, 16 and 18 (TYPE_CLASS_NUMBER 2 plus 16) match.
        // Each reload masks such a field again and resets the icon to icon_unview, undoing an
        // earlier updatePasswordVisibility.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD || inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            editTextContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconTextViewRightDrawable.setText(context.getString(R.string.icon_unview));
            editTextContent.setTypeface(MyFontType.getCustomTypeface(context, "Regular"));
        }

        // The drop-down arrow is only shown or hidden; no click handling is attached to it.
        imageViewDropDown.setVisibility(showDropDown ? VISIBLE : GONE);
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
     * This listener is not called in picker mode, nor for the initial text set during findViews.
     */
    public void setAfterEditTextChangedListener(OnAfterEditTextChangedListener afterEditTextChangedListener) {
        this.afterEditTextChangedListener = afterEditTextChangedListener;
    }

    /**
     * Receives taps on the right icon; it is wired only while rightIconText is non-empty.
     */
    public interface OnEditTextDrawableListener {
        void onEditTextRightDrawableClicked();
    }

    /**
     * Called from afterTextChanged with this CustomEditText, including for the setText done by a
     * reload after setContentText.
     */
    public interface OnAfterEditTextChangedListener {
        void onEditTextChanged(View view);
    }
}
