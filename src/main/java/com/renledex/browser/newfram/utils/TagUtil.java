/*
 * Turns a comma-separated tag string into chip-styled text. Each tag gets a colored background
 * chosen by its name, plus white text, and one uncolored space separates it from the next tag.
 * Names that match no branch share one fallback color.
 */
package com.renledex.browser.newfram.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

public final class TagUtil {

	public static SpannableStringBuilder toTagSpannableStringBuilder(
			String tags) {// tag标签
		

		// Null, empty or all-blank input returns null rather than an empty builder, so callers
		// must check for null.
		if (tags == null||tags.trim().isEmpty()) {
			return null;
		}

		// Tags are not trimmed, so "首发, 礼包" makes the second tag " 礼包", which matches no name and
		// gets the fallback color.
		String[] tagsplits = tags.split(",");// 根据","分开标签
		SpannableStringBuilder style = new SpannableStringBuilder();
		int i = 0;

		for (int s = 0; s < tagsplits.length; s++) {
			// Each tag is written as a space, the tag and two spaces, len+3 characters in all. The
			// span runs from i to e = i+len+2, covering the leading space, the tag and the first
			// trailing space. Setting i = e+1 skips the last space, which stays uncolored. E.g.
			// for "首发,礼包" the first span is [0,4), and the second is [5,9).
			style.append(" ").append(tagsplits[s]).append(" ").append(" ");

			int e = i + tagsplits[s].length() + 2;
			if (tagsplits[s].equals("首发")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#FF4E3E")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// The text is opaque white on every colored chip.
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("礼包")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#08af00")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("热门")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#ff682f")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("精品")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#f65a49")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("活动")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#fe3700")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("火热")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#ff6c00")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("礼包")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#ff0000")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (tagsplits[s].equals("代金券")) {
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#fe5400")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				// Any other name lands here, including an empty piece from input such as "a,,b".
				style.setSpan(new BackgroundColorSpan(Color
						.parseColor("#ff4081")), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), i, e,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			i = e + 1;
		}

		return style;
	}
}
