/*
 * Watches an EditText and trims its text to at most integerDigits before the decimal point and
 * decimalDigits after it. afterTextChanged runs limit, writes the trimmed text back only when it
 * differs, and then passes the trimmed text to the callback.
 */
package com.prividor.schoolrunning.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入限制：整数部分最多 integerDigits 位，小数部分最多 decimalDigits 位，超出的输入被去掉；
 * 整理后的内容回调给 TextWatchCallBack
 */
public class CountTextWatcher implements TextWatcher {
    private final EditText editText;
    private final TextWatchCallBack callBack;
    private final int integerDigits;
    private final int decimalDigits;
    /**
     * Set while the watcher rewrites the field itself, because setText fires afterTextChanged
     * again inside that call.
     */
    private boolean editing;

    public CountTextWatcher(EditText editText, TextWatchCallBack callBack, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.callBack = callBack;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The nested call from setText returns here, so the callback runs once per user edit, with
        // the outer call's value.
        if (editing) {
            return;
        }
        String text = s.toString();
        String limited = limit(text, integerDigits, decimalDigits);
        if (!limited.equals(text)) {
            editing = true;
            editText.setText(limited);
            // Places the cursor after the last character of the rewritten text.
            editText.setSelection(limited.length());
            editing = false;
        }
        if (callBack != null) {
            // Called with the trimmed text whether or not the field had to be rewritten.
            callBack.textCallBack(limited);
        }
    }

    /** 例：limit("123456.789", 5, 2) = "12345.78"；"." 开头补 0 */
    static String limit(String text, int integerDigits, int decimalDigits) {
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int dot = text.indexOf('.');
        String integer = dot < 0 ? text : text.substring(0, dot);
        if (integer.length() > integerDigits) {
            integer = integer.substring(0, integerDigits);
        }
        // With no dot, only the integer part is kept, and an empty field stays "".
        if (dot < 0) {
            return integer;
        }
        // With decimalDigits of 0 or less, the dot and everything after it are dropped: "12.3"
        // becomes "12".
        if (decimalDigits <= 0) {
            return integer;
        }
        // Later dots are stripped from the fraction, so "1.2.3" with two decimal digits becomes
        // "1.23"; a trailing dot survives ("12." stays "12.") so that typing can continue.
        String decimal = text.substring(dot + 1).replace(".", "");
        if (decimal.length() > decimalDigits) {
            decimal = decimal.substring(0, decimalDigits);
        }
        return integer + "." + decimal;
    }
}
