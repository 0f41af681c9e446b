/*
 * An edit text that keeps a fixed prefix, taken from the pet_defaultPrefix attribute or set later,
 * at the front of its content and keeps the cursor out of it. A text watcher restores the prefix
 * after each edit, and the click, focus and selection hooks all call resetSelection to move the
 * cursor just past the prefix. Getters and setters read or write the text with or without the
 * prefix.
 */
package com.lib.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.lib.R;
import com.lib.util.ValidUtil;

/**
 * @common 有自定义前缀的EditText
 */
public class PrefixEditText extends AppCompatEditText {

    private String defaultPrefix;               //默认前缀
    private int defaultPrefixLength;            //默认前缀的长度
    private String defaultPrefix2;              //删减最后一个字符的默认前缀（防止填写和删除时默认值混乱）
    private int defaultPrefixLength2;           //删减最后一个字符的默认前缀的长度

    /**
     * Runs after every change. Its own setText calls re-enter it, but the second pass finds the
     * prefix intact and leaves the text alone.
     */
    private TextWatcher selectionTextWatcher = new TextWatcher() {
        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            //设置默认前缀
            if (ValidUtil.isEmpty(defaultPrefix))
                return;

            String editText = s.toString();         //输入的文本

            //当编辑框里面的字符串小于前缀，重新设置前缀
            if (s.length() < defaultPrefixLength)
                setText(defaultPrefix);

            //可以输入任意值，判断是否需要添加前缀
            else {
                //不存在默认前缀
                if (!editText.contains(defaultPrefix)) {
                    //存在删减最后一个字符的默认前缀
                    if (editText.contains(defaultPrefix2)) {
                        // With the prefix "+86", deleting the 6 from "+86123" leaves "+8123". The
                        // text after "+8" is "123", so the field becomes "+86123" again.
                        int startPosition = editText.indexOf(defaultPrefix2) + defaultPrefixLength2;
                        editText = editText.substring(startPosition);
                        setText(defaultPrefix + editText);

                    } else {
                        setText(defaultPrefix + editText);
                    }
                }
            }

            //重新设置选择的位置
            resetSelection();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };

    /**
     * This constructor skips init, so it sets no prefix and no click or focus listeners.
     * setDefaultPrefix can still add a prefix and the watcher.
     */
    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The setSelection inside resetSelection re-enters this method, and the nested call stops
        // once the cursor sits at or past the end of the prefix.
        resetSelection();
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * 初始化
     */
    private void init (Context context, AttributeSet attrs) {
        //获取Styleable属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrefixEditText);
        defaultPrefix = typedArray.getString(R.styleable.PrefixEditText_pet_defaultPrefix);
        typedArray.recycle();

        if (!ValidUtil.isEmpty(defaultPrefix)) {
            defaultPrefixLength = defaultPrefix.length();
            // Keeps the prefix minus its last character, so the watcher can tell when a single
            // backspace has just cut into the prefix.
            defaultPrefix2 = defaultPrefix.substring(0, defaultPrefixLength - 1);
            defaultPrefixLength2 = defaultPrefix2.length();

            //设置文本默认值
            setText(defaultPrefix);
        }

        //设置点击监听
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });

        //设置获取焦点监听
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    resetSelection();
            }
        });

        //设置文本变化监听
        addTextChangedListener(selectionTextWatcher);
    }


    /************************************************** 指定值方法 **************************************************/

    /**
     * 设置默认前缀
     */
    public void setDefaultPrefix (String prefix) {
        // A null or empty prefix is ignored, and the earlier prefix stays in place.
        if (!ValidUtil.isEmpty(prefix)) {
            defaultPrefix = prefix;
            defaultPrefixLength = defaultPrefix.length();
            defaultPrefix2 = defaultPrefix.substring(0, defaultPrefixLength - 1);
            defaultPrefixLength2 = defaultPrefix2.length();

            //去除监听，重置默认值
            removeTextChangedListener(selectionTextWatcher);
            // The watcher is detached so that replacing the whole text with the bare prefix skips
            // its repair logic.
            setText(prefix);
            addTextChangedListener(selectionTextWatcher);
        }
    }



    /************************************************** 重置方法 **************************************************/

    /**
     * 重新设置选择的位置
     */
    public void resetSelection () {
        if (!ValidUtil.isEmpty(defaultPrefix)) {
            //当选中的位置，或者没有选中，未满前缀值的位置，将光标设置在前缀之后
            int selectionEnd = getSelectionEnd();
            // Only a cursor inside the prefix is moved. With "+86", a tap at index 1 puts the
            // cursor at 3, while a cursor at 5 stays where it is.
            if (selectionEnd < defaultPrefixLength) {
                int length = getTextOriginal().length();
                // Stops setSelection from running when the text is shorter than the prefix, where
                // that position would be out of range.
                if (length >= defaultPrefixLength)
                    setSelection(defaultPrefixLength);
            }
        }
    }



    /************************************************** 获取方法 **************************************************/

    /**
     * 获取文本的前缀
     */
    public String getTextPrefix () {
        return defaultPrefix;
    }

    /**
     * 获取文本原始值(包括前缀)
     */
    public String getTextOriginal() {
        return String.valueOf(getText());
    }

    /**
     * 获取文本值(不包括前缀)
     */
    public String getTextWithoutPrefix () {
        String text = getTextOriginal();
        if (!ValidUtil.isEmpty(text) && defaultPrefixLength > 0) {
            // Text that does not start with the prefix is returned whole, while "+86123" yields
            // "123".
            if (text.startsWith(defaultPrefix))
                text = text.substring(defaultPrefixLength, text.length());
        }
        return text;
    }

    /**
     * 设置文本原始值（包括前缀）
     */
    public void setTextOriginal (String text) {
        if (!ValidUtil.isEmpty(text)) {
            if (defaultPrefixLength > 0) {
                // Adds the prefix only when it is missing, so "123" and "+86123" both become
                // "+86123". Empty input changes nothing.
                if (!text.startsWith(defaultPrefix))
                    text = defaultPrefix + text;
            }
            setText(text);
        }
    }


}
