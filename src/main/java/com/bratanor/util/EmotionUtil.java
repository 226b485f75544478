/*
 * Text helpers that convert half-width ASCII to full-width and replace bracketed emotion codes
 * with inline image spans taken from the app's face map.
 */
package com.bratanor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.bratanor.xst.application.EduSunApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {

	/**
	 * Matches the shortest run of non-whitespace characters inside square brackets; group 0 keeps
	 * the brackets.
	 */
	private static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");

	/**
	 * 半角转换为全角
	 */
	public static String ToSBC(String input) {
		// A space (32) becomes 12288, and printable ASCII from 33 to 126 is shifted by 65248, so
		// 'A' (65) becomes 65313; other characters are kept, and null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}

		}
		return new String(c);

	}

	public static CharSequence parseEmotion(Context context, TextView textView, CharSequence text) {
		if (text == null)
			return null;
		SpannableString spannableString = SpannableString.valueOf(text);

		Matcher matcher = EMOTION_URL.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group(0);
			int start = matcher.start();
			int end = matcher.end();
			// Only matches shorter than 8 characters, brackets included, are looked up, so a code
			// such as "[abcdef]" is skipped.
			if ((end - start) < 8) {
				//用匹配到的字符串在表情表中查找对应图片
				if (EduSunApp.getInstance().getFaceMap().containsKey(key)) {
					int res = EduSunApp.getInstance().getFaceMap().get(key);
					// The icon is a square sized to the view's line height so it fits the text
					// line.
					int textSize = (int) (textView.getLineHeight() * 1.0);
					Drawable drawable = context.getResources().getDrawable(res);

					if (drawable != null) {
						drawable.setBounds(0, 0, textSize, textSize);
						MyImageSpan span = new MyImageSpan(drawable);
						// The span covers exactly the matched code, so the characters stay in the
						// text but are drawn as the image.
						spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

			}
		}

		return spannableString;
	}
}
