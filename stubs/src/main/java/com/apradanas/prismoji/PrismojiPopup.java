// Stand-in for com.apradanas.prismoji.PrismojiPopup (Prismoji library, not served by Maven Central): a popup with a
// grid of the Unicode emoticons (U+1F600..U+1F64F) over the bottom of the screen, typing the tapped one into the
// edit text, and soft keyboard open/close notices taken from the root view's visible height.
package com.apradanas.prismoji;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardOpenListener;

import java.util.ArrayList;
import java.util.List;

public class PrismojiPopup {

    private final View rootView;
    private final PrismojiEditText editText;
    private final PopupWindow popupWindow;
    private final OnEmojiPopupShownListener shownListener;
    private final OnEmojiPopupDismissListener dismissListener;
    private final OnSoftKeyboardOpenListener keyboardOpenListener;
    private final OnSoftKeyboardCloseListener keyboardCloseListener;
    private boolean keyboardOpen;
    private int keyboardHeight;

    private PrismojiPopup(Builder builder) {
        rootView = builder.rootView;
        editText = builder.editText;
        shownListener = builder.shownListener;
        dismissListener = builder.dismissListener;
        keyboardOpenListener = builder.keyboardOpenListener;
        keyboardCloseListener = builder.keyboardCloseListener;
        Context context = rootView.getContext();
        keyboardHeight = (int) (250 * context.getResources().getDisplayMetrics().density);

        // The grid holds only this one range of emoji. It has no category tabs or backspace key,
        // as the Prismoji library's popup has. A tap only inserts the tapped emoji through
        // PrismojiEditText.input.
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setBackgroundColor(0xFFF5F5F5);
        final List<String> emoji = new ArrayList<String>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++)
            emoji.add(new String(Character.toChars(codePoint)));
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.input(emoji.get(position));
            }
        });
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null)
                    dismissListener.onEmojiPopupDismiss();
            }
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int hidden = rootView.getRootView().getHeight() - visible.bottom;
                boolean open = hidden > rootView.getRootView().getHeight() / 5;
                if (open && !keyboardOpen) {
                    keyboardOpen = true;
                    keyboardHeight = hidden;
                    popupWindow.setHeight(hidden);
                    if (keyboardOpenListener != null)
                        keyboardOpenListener.onKeyboardOpen(hidden);
                } else if (!open && keyboardOpen) {
                    keyboardOpen = false;
                    if (keyboardCloseListener != null)
                        keyboardCloseListener.onKeyboardClose();
                }
            }
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the emoji grid instead of the keyboard, or the keyboard instead of the grid. */
    public void toggle() {
        InputMethodManager input = (InputMethodManager) rootView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (popupWindow.isShowing()) {
            dismiss();
            editText.requestFocus();
            input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Here the soft keyboard is hidden and the grid is shown in its place at the bottom.
            // The library's popup is instead laid over an open keyboard, at the keyboard's height.
            input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            if (shownListener != null)
                shownListener.onEmojiPopupShown();
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public static final class Builder {
        private final View rootView;
        private PrismojiEditText editText;
        private OnEmojiPopupShownListener shownListener;
        private OnEmojiPopupDismissListener dismissListener;
        private OnSoftKeyboardOpenListener keyboardOpenListener;
        private OnSoftKeyboardCloseListener keyboardCloseListener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            shownListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener listener) {
            keyboardOpenListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            keyboardCloseListener = listener;
            return this;
        }

        public Builder into(PrismojiEditText editText) {
            this.editText = editText;
            return this;
        }

        public PrismojiPopup build() {
            return new PrismojiPopup(this);
        }
    }
}
