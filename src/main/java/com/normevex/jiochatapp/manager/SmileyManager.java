/*
 * Turns smiley codes in text into image spans and maps between codes, their positions and drawable
 * ids. init must run first: it loads the code list from a string array and compiles every entry
 * into one alternation regex, with ASCII letters matched in either case and regex metacharacters
 * escaped. smileySpannable and getLengthOnEndIsSmiley scan text with that regex, and a match
 * becomes a drawable only when it equals a code exactly, using that code's index into
 * smileyResIds. Codes and drawable ids are therefore paired by position.
 */
package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.normevex.jiochatapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {

	String[] smileyCodes;
	/**
	 * 64 drawables, smiley_00 to smiley_63; entry i is the image for smileyCodes[i], and
	 * getSmileyCount reports this length rather than the number of codes.
	 */
	int[] smileyResIds = {R.drawable.smiley_00, R.drawable.smiley_01, R.drawable.smiley_02, R.drawable.smiley_03, R.drawable.smiley_04, R.drawable.smiley_05, R.drawable.smiley_06, R.drawable.smiley_07,
			R.drawable.smiley_08, R.drawable.smiley_09, R.drawable.smiley_10, R.drawable.smiley_11, R.drawable.smiley_12, R.drawable.smiley_13, R.drawable.smiley_14, R.drawable.smiley_15, R.drawable.smiley_16,
			R.drawable.smiley_17, R.drawable.smiley_18, R.drawable.smiley_19, R.drawable.smiley_20, R.drawable.smiley_21, R.drawable.smiley_22, R.drawable.smiley_23, R.drawable.smiley_24, R.drawable.smiley_25,
			R.drawable.smiley_26, R.drawable.smiley_27, R.drawable.smiley_28, R.drawable.smiley_29, R.drawable.smiley_30, R.drawable.smiley_31, R.drawable.smiley_32, R.drawable.smiley_33, R.drawable.smiley_34,
			R.drawable.smiley_35, R.drawable.smiley_36, R.drawable.smiley_37, R.drawable.smiley_38, R.drawable.smiley_39, R.drawable.smiley_40, R.drawable.smiley_41, R.drawable.smiley_42, R.drawable.smiley_43,
			R.drawable.smiley_44, R.drawable.smiley_45, R.drawable.smiley_46, R.drawable.smiley_47, R.drawable.smiley_48, R.drawable.smiley_49, R.drawable.smiley_50, R.drawable.smiley_51, R.drawable.smiley_52,
			R.drawable.smiley_53, R.drawable.smiley_54, R.drawable.smiley_55, R.drawable.smiley_56, R.drawable.smiley_57, R.drawable.smiley_58, R.drawable.smiley_59, R.drawable.smiley_60, R.drawable.smiley_61,
			R.drawable.smiley_62, R.drawable.smiley_63};
	String smileyPattern;
	public static final int SMILEY_DEL_RES_ID = R.drawable.chatmsg_smile_bt_delete;
	public static final int SMILEY_INVALID_RES_ID = R.drawable.smiley_invalid;
	Context context;

	public void init(Context context) {
		this.context = context;
		smileyCodes = this.context.getResources().getStringArray(
				R.array.smiley_recently_code);
		
		StringBuffer buffer = new StringBuffer();
		String[] codes = this.context.getResources().getStringArray(R.array.smiley_recently_code);
		for(String code : codes) {
			// Each code becomes one alternative; for a code "(ok)" the loop yields ([oO][kK]), and
			// the replacements below escape the parentheses, giving \([oO][kK]\).
			String temp_1 = code.replace("|", "\\|");
			int length = temp_1.length();
			for(int i=0;i<length;i++) {
				char itemChar = temp_1.charAt(i);
				if (('a' <= itemChar) && (itemChar <= 'z')) {
					buffer.append('[').append(itemChar).append((char)('A' + itemChar - 'a')).append(']');
				} else if (('A' <= itemChar) && (itemChar <= 'Z')) {
					buffer.append('[').append(itemChar).append((char)('a' + itemChar - 'A')).append(']');
				}else {
					buffer.append((char)(itemChar));
				}
			}
			buffer.append('|');
		}
		// Drops the separator added after the last code; with no codes the pattern stays empty.
		if(buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length()-1);
		}
		
		String pattern = buffer.toString();
		// These run on the joined pattern after the '|' separators were added, which is why '|'
		// inside codes was escaped earlier and is absent from this list.
		pattern = pattern.replace(")", "\\)");
		pattern = pattern.replace("(", "\\(");
		pattern = pattern.replace("^", "\\^");
		pattern = pattern.replace("$", "\\$");
		pattern = pattern.replace("*", "\\*");
		pattern = pattern.replace("?", "\\?");
		pattern = pattern.replace("{", "\\{");
		pattern = pattern.replace("}", "\\}");
		pattern = pattern.replace("+", "\\+");
		smileyPattern = pattern;
	}

	public int getSmileyResId(String smileyCode) {
		int smileyCodeIndex = indexOfSmiley(smileyCode);
		if (smileyCodeIndex == -1) {
			return smileyCodeIndex;
		}
		return getSmileyResIdIndex(smileyCodeIndex);
	}

	/**
	 * Replaces smiley codes in the text with smiley images.
	 * 
	 * @param text
	 * @param smileySize
	 * @param bottomAlign
	 *            true:ImageSpan.ALIGN_BOTTOM(default),
	 *            false:ImageSpan.ALIGN_BASELINE
	 * @return
	 */
	public final CharSequence getSmileyCharSequence(final CharSequence text,
			int smileySize, boolean bottomAlign) {
		if (text == null)
			return null;
		SpannableString spanString = new SpannableString(text);
		smileySpannable(spanString, smileySize, bottomAlign);
		return spanString;
	}

	public void smileySpannable(Spannable mSpannable, int smileySize, boolean bottomAlign) {
		if(smileyPattern == null)
			return;
		
		int length = mSpannable.length();
		// At each position the alternatives are tried in array order, so a code that is a prefix
		// of a later code matches instead of the longer one.
		Pattern pattern = Pattern.compile(smileyPattern);
		
		Matcher matcher = pattern.matcher(mSpannable);
		
		int align = bottomAlign?ImageSpan.ALIGN_BOTTOM:ImageSpan.ALIGN_BASELINE;
		
		while (matcher.find()) {
			int matchStart = matcher.start();
			int matchEnd = matcher.end();
			
			String matchStr = mSpannable.subSequence(matchStart, matchEnd)
					.toString();
			// The regex ignores ASCII case but indexOfSmiley compares exactly, so a match typed in
			// another case is found yet gets no span.
			int index = indexOfSmiley(matchStr);
			if (index != -1) {
				Drawable d = context.getResources().getDrawable(
						smileyResIds[index]);
				// The image is a square of smileySize pixels; the span keeps the code as its
				// source text, so the characters stay in the string under the image.
				d.setBounds(0, 0, smileySize, smileySize);
				ImageSpan span = new ImageSpan(d, matchStr, align);
				// EXCLUSIVE_EXCLUSIVE keeps the image from spreading over text typed at either
				// edge.
				mSpannable.setSpan(span, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

	}

	/**
	 * Linear scan returning the position of the first equal code, or -1; smileyCodes is null until
	 * init has run.
	 */
	private int indexOfSmiley(String smileyCode) {
		int smileyCodeIndex = 0;
		for (String code : smileyCodes) {
			if (code.equals(smileyCode)) {
				return smileyCodeIndex;
			}
			smileyCodeIndex++;
		}
		return -1;
	}

	public List<String> getSmileyCodeArray(String text) {
		List<String> result = new ArrayList<String>();
		for (String code : smileyCodes) {
			// check if found
			if (text.indexOf(code) >= 0) {
				result.add(code);
			}

		}

		return result;
	}

	/**
	 * the length of the smiley code at the end of the sequence.
	 * 
	 * @param sequence
	 * @return if return is -1, the text does not end with a smiley
	 */
	public int getLengthOnEndIsSmiley(CharSequence sequence){
		
		int length = sequence.length();
		
		
		Pattern pattern = Pattern.compile(smileyPattern);
		
		Matcher matcher = pattern.matcher(sequence);
		
		// Only a match ending exactly at the end counts: for "hi(ok)", a match at 2 to 6 returns
		// 4; with no such match, or empty text, the result is -1.
		int maxLength = -1;
		while (matcher.find()) {
			int matchStart = matcher.start();
			int matchEnd = matcher.end();
			int itemLenght = matchEnd - matchStart;
			
			if(matchEnd == length){
				maxLength = itemLenght;
			}
		}
		return maxLength;
	}
	
	public final String getSmileyCode(int index) {
		// Only the upper bound is checked; an index past the codes yields an empty string.
		if (index < smileyCodes.length)
			return smileyCodes[index];
		else
			return "";
	}

	public final int getSmileyResIdIndex(int index) {
		// The index must lie in 0 to 63 or the array access throws.
		return smileyResIds[index];
	}

	public final int getSmileyCount() {
		return smileyResIds.length;
	}

	public final int getSmileyDelResId() {
		return SMILEY_DEL_RES_ID;
	}

	public final int getSmileyInvalidResId() {
		return SMILEY_INVALID_RES_ID;
	}
}
