// Stand-in for com.apradanas.prismoji.PrismojiEditText (Prismoji library, not served by Maven Central): the text
// field emoji are typed into; the system's emoji font draws them.
package com.apradanas.prismoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PrismojiEditText extends AppCompatEditText {

    public PrismojiEditText(Context context) {
        super(context);
    }

    public PrismojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts emoji at the cursor, replacing any selected text. */
    public void input(String emoji) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}
