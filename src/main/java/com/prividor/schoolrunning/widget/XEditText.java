/*
 * Extends EditText with behaviour set by three XML attributes, read once in the constructor.
 * noEmoji appends EmojiFilter to the existing input filters. withOpMenu=false turns off long
 * press, selection and the copy and paste action modes. rightIconType adds an end icon that shows
 * only while there is text. updateRightIcon reruns after each text change, and onTouchEvent treats
 * a finger lift over that icon as either clearing the text or toggling whether the password is
 * visible.
 */
package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.prividor.schoolrunning.R;

/**
 * 输入框：noEmoji 过滤表情；rightIconType 右侧图标(1 清除内容, 2 显示/隐藏密码)；withOpMenu=false 时不弹出复制粘贴菜单
 */
public class XEditText extends AppCompatEditText {
    public static final int ICON_NONE = 0;
    public static final int ICON_CLEAR = 1;
    public static final int ICON_PASSWORD = 2;

    private final boolean noEmoji;
    private final int rightIconType;
    private final boolean withOpMenu;
    /**
     * Starts false, so the first tap on the password icon reveals the text.
     */
    private boolean passwordShown;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XEditText);
        noEmoji = a.getBoolean(R.styleable.XEditText_noEmoji, false);
        rightIconType = a.getInt(R.styleable.XEditText_rightIconType, ICON_NONE);
        withOpMenu = a.getBoolean(R.styleable.XEditText_withOpMenu, true);
        a.recycle();

        if (noEmoji) {
            // The new filter goes after the existing ones, so a length filter already applied from
            // XML stays in effect.
            InputFilter[] old = getFilters();
            InputFilter[] filters = new InputFilter[old.length + 1];
            System.arraycopy(old, 0, filters, 0, old.length);
            filters[old.length] = new EmojiFilter();
            setFilters(filters);
        }
        if (!withOpMenu) {
            setLongClickable(false);
            setTextIsSelectable(false);
            // Both callbacks return false from onCreateActionMode, which stops the selection and
            // insertion toolbars from appearing.
            setCustomSelectionActionModeCallback(new NoMenu());
            setCustomInsertionActionModeCallback(new NoMenu());
        }
        if (rightIconType != ICON_NONE) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateRightIcon();
                }
            });
            // Run once here so text already set from XML gets its icon straight away.
            updateRightIcon();
        }
    }

    public boolean isNoEmoji() {
        return noEmoji;
    }

    private void updateRightIcon() {
        Drawable icon = null;
        if (length() > 0) {
            // Any type other than ICON_CLEAR, including an unknown value, gets the view icon.
            icon = getContext().getDrawable(rightIconType == ICON_CLEAR
                    ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_view);
        }
        // Slot 2 is the end position; the other three drawables are kept as they were.
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], icon, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is where updateRightIcon puts the icon; null means the field is empty or has no
        // icon type.
        Drawable icon = getCompoundDrawablesRelative()[2];
        // The hit area runs from the icon's left edge to the right side of the view, measured from
        // the right. With width 600, paddingEnd 20 and a 48-pixel icon, x must be at least 532.
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - icon.getIntrinsicWidth()) {
            if (rightIconType == ICON_CLEAR) {
                // Clearing the text fires afterTextChanged, which then removes the icon.
                setText("");
            } else if (rightIconType == ICON_PASSWORD) {
                passwordShown = !passwordShown;
                // Replaces the whole input type with plain text plus one password variation, so
                // other flags set earlier are not kept.
                setInputType(InputType.TYPE_CLASS_TEXT | (passwordShown
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Places the cursor after the last character.
                setSelection(length());
            }
            // Consuming the finger lift keeps it from also being handled as an ordinary tap on the
            // text.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** 去掉表情等辅助平面字符及常见符号区的表情 */
    static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            int i = start;
            // Steps by code point, so a surrogate pair is tested and dropped as one character.
            while (i < end) {
                int cp = Character.codePointAt(source, i);
                int n = Character.charCount(cp);
                if (isEmoji(cp)) {
                    removed = true;
                } else {
                    kept.append(source, i, i + n);
                }
                i += n;
            }
            // Null keeps the input as typed, with its spans. A new plain string is returned only
            // when something was dropped: "hi" followed by U+1F600 becomes "hi".
            return removed ? kept.toString() : null;
        }

        private static boolean isEmoji(int cp) {
            // Matches anything at U+1F000 or above, the U+2600 to U+27BF symbol blocks, the
            // variation selectors U+FE00 to U+FE0F and the zero-width joiner U+200D.
            return cp >= 0x1F000
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D;
        }
    }

    private static class NoMenu implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
