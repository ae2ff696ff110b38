// Stand-in for android.databinding.adapters.TextViewBindingAdapter of the data-binding adapters library (3.x, not
// served): sets a bound text only when it differs, so an unchanged text keeps its cursor and selection.
package android.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0))
            return;
        if (text instanceof Spanned ? text.equals(oldText) : TextUtils.equals(text, oldText))
            return;
        view.setText(text);
    }
}
