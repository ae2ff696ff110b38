/*
 * Reformats its own text on every edit into a mobile-number shape: digits only, leading digits
 * dropped until the first '1', at most 11 digits, shown in 3-4-4 groups separated by spaces. The
 * watcher added in init runs makeRightForPhone after each change and writes the result back.
 * isValid reruns the same normalisation and checks the digit count, while getRightPhone strips the
 * spaces from whatever is currently displayed.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 手机号专用输入框
 */

public class PhoneEditText extends AppCompatEditText {

    /**
     * 手机号正则表达式
     */
    private final String REGEX_MOBILE = "^1(3[0-9]|4[57]|5[0-35-9]|7[01678]|8[0-9])\\d{8}$";
    /**
     * 中国移动正则表达式
     */
    private final String REGEX_CM = "^1(3[4-9]|4[7]|5[0-27-9]|7[0]|7[8]|8[2-478])\\d{8}$";
    /**
     * 中国联通正则表达式
     */
    private final String REGEX_CU = "^1(3[0-2]|4[5]|5[56]|709|7[1]|7[6]|8[56])\\d{8}$";
    /**
     * 中国电信正则表达式
     */
    private final String REGEX_CT = "^1(3[34]|53|77|700|8[019])\\d{8}$";

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detach first so the setText below does not trigger afterTextChanged again and
                // recurse; the listener is re-attached on the last line.
                removeTextChangedListener(this);
                String phone = s.toString();
                String rightPhone = makeRightForPhone(phone);
                setText(rightPhone);
                // Inserted or removed spaces shift positions, so the cursor is always moved to the
                // end rather than kept where the user typed.
                setSelection(length());
                addTextChangedListener(this);
            }
        });
    }

    private String makeRightForPhone(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return "";
        }
        // All non-digits, including spaces added by an earlier pass, are discarded, so the
        // grouping is rebuilt from raw digits each time.
        char[] cs = phone.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char c : cs) {
            if ("0123456789".contains(String.valueOf(c))) {
                builder.append(c);
            }
        }

        // Strips leading digits until the first is '1', e.g. "0213" becomes "13"; input containing
        // no '1' ends up as "".
        while (builder.length() > 0) {
            if (builder.toString().startsWith("1")) {
                break;
            } else {
                builder = builder.deleteCharAt(0);
            }
        }

        // Grouping examples: "138" stays as is, "1381234" gives "138 1234", "138123456" gives "138
        // 1234 56", and 14 digits such as "13812345678901" give "138 1234 5678" with the extra
        // digits dropped.
        if (builder.length() <= 3) {
            return builder.toString();
        } else if (builder.length() <= 7) {
            return builder.substring(0, 3) + " " + builder.substring(3);
        } else if (builder.length() <= 11) {
            return builder.substring(0, 3) + " " + builder.substring(3, 7) + " " + builder.substring(7);
        } else {
            return builder.substring(0, 3) + " " + builder.substring(3, 7) + " " + builder.substring(7, 11);
        }
    }

    /**
     * True only when the normalised text holds exactly 11 digits, so a partly typed number is
     * rejected.
     */
    public boolean isValid() {
        String rightPhone = makeRightForPhone(getText().toString());
        rightPhone = rightPhone.replaceAll(" ", "");
        if (rightPhone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Relies on the watcher having already normalised the text, so removing the spaces leaves only
     * digits.
     */
    public String getRightPhone() {
        return getText().toString().trim().replaceAll(" ", "");
    }

}
