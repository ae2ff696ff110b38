package com.renledex.browser.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts a screen shows that are made of their own view's id: "back" on classify_back, "text" on name_text,
 * "middle" on ..._btn_middle. A layout's placeholder word shows this way where the code gives the view no text.
 */
public class IdWords {

    /** "id: text" of each shown text view (or hint of an empty one) under root whose every word is in its id. */
    public static List<String> shown(View root) {
        List<String> found = new ArrayList<>();
        if (!root.isShown()) {
            return found;
        }
        if (root instanceof TextView && root.getId() != View.NO_ID) {
            TextView view = (TextView) root;
            CharSequence shown = view.getText().length() > 0 ? view.getText() : view.getHint();
            String text = shown == null ? "" : shown.toString().trim().toLowerCase();
            String id = root.getResources().getResourceEntryName(root.getId()).toLowerCase();
            boolean fromId = !text.isEmpty();
            for (String word : text.split("\\s+")) {
                fromId &= id.contains(word);
            }
            if (fromId) {
                found.add(id + ": " + text);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
