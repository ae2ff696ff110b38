/*
 * TextView that, whenever text is set, puts image spans over emoji characters and over the literal
 * marker [cat] before handing the text on. Every emoji in People.DATA is searched for, and spans
 * are cached per emoji string in a map of soft references, so repeated setText calls reuse span
 * objects until the runtime clears them. Each emoji or marker is searched with a single indexOf,
 * so only its first occurrence is replaced and later repeats stay as plain text.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class HtmlTextView extends TextView {
    private ResNames mResNames;
    /**
     * Keyed by the emoji string. Soft references let the runtime reclaim spans, so a cached entry
     * can yield null and the span must then be rebuilt.
     */
    private Map<String, SoftReference<EmojIconSpan>> emojIconSpanMap;

    public HtmlTextView(Context context) {
        super(context);
        init(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mResNames = new ResNames(context);
        emojIconSpanMap = new HashMap<String, SoftReference<EmojIconSpan>>();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty text, so building the SpannableString and searching it below still
        // work.
        if (text == null) {
            text = "";
        }
        // Copied as a spannable so spans can be attached; str is only used to find offsets.
        Spannable spannable = new SpannableString(text);
        String str = spannable.toString();
        EmojIcon icon;
        EmojIconSpan emojIconSpan;
        for (EmojIcon record : People.DATA) {
            icon = record;
            int posInIndex = str.indexOf(icon.getEmoji());
            if (posInIndex >= 0) {
                String resName = EmojIconUtil.getResName(icon.getKey());
                // Entries that have no drawable name are skipped and remain as text.
                if ("".equals(resName)) continue;
                emojIconSpan = null;
                // A map hit can still hold a cleared reference, which is why the span is
                // null-checked again.
                if (emojIconSpanMap.get(icon.getEmoji()) != null) {
                    emojIconSpan = emojIconSpanMap.get(icon.getEmoji()).get();
                }
                if (emojIconSpan == null) {
                    emojIconSpan = new EmojIconSpan(getContext(), icon.getEmoji(), mResNames.getResId(resName), 30, 0);
                    emojIconSpanMap.put(icon.getEmoji(), new SoftReference<EmojIconSpan>(emojIconSpan));
                }
                // span要占用的位置
                spannable.setSpan(emojIconSpan, posInIndex, posInIndex + icon.getEmoji().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // [cat]
        final String CAT_EMOJ = "[cat]";
        // The marker uses a fixed drawable name instead of the emoji list. For example, "hi [cat]"
        // gets a span over offsets 3 to 8.
        int posInIndex = str.indexOf(CAT_EMOJ);
        if (posInIndex > -1) {
            int resId = mResNames.getResId("emoji_custom_cat");
            icon = EmojIcon.fromResource(resId, CAT_EMOJ);
            emojIconSpan = null;
            if (emojIconSpanMap.get(icon.getEmoji()) != null) {
                emojIconSpan = emojIconSpanMap.get(icon.getEmoji()).get();
            }
            if (emojIconSpan == null) {
                emojIconSpan = new EmojIconSpan(getContext(), icon.getEmoji(), resId, 30, 0);
                emojIconSpanMap.put(icon.getEmoji(), new SoftReference<EmojIconSpan>(emojIconSpan));
            }
            // span要占用的位置
            spannable.setSpan(emojIconSpan, posInIndex, posInIndex + icon.getEmoji().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The span-bearing copy replaces the caller's text, and the buffer type is passed through
        // unchanged.
        super.setText(spannable, type);
    }
}
