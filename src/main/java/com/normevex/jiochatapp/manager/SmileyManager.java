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

/**
 * Maps smiley codes to drawables by position: code i in smileyCodes goes with smileyResIds[i], so
 * both lists must stay in the same order and length.
 */
public class SmileyManager {

	String[] smileyCodes;
	int[] smileyResIds = {2131233934, 2131233935, 2131233936, 2131233937, 2131233938, 2131233939, 2131233940, 2131233941,
			2131233942, 2131233943, 2131233944, 2131233945, 2131233946, 2131233947, 2131233948, 2131233949, 2131233950,
			2131233951, 2131233952, 2131233953, 2131233954, 2131233955, 2131233956, 2131233957, 2131233958, 2131233959,
			2131233960, 2131233961, 2131233962, 2131233963, 2131233964, 2131233965, 2131233966, 2131233967, 2131233968,
			2131233969, 2131233970, 2131233971, 2131233972, 2131233973, 2131233974, 2131233975, 2131233976, 2131233977,
			2131233978, 2131233979, 2131233980, 2131233981, 2131233982, 2131233983, 2131233984, 2131233985, 2131233986,
			2131233987, 2131233988, 2131233989, 2131233990, 2131233991, 2131233992, 2131233993, 2131233994, 2131233995,
			2131233996, 2131233997};
	String smileyPattern;
	public static final int SMILEY_DEL_RES_ID = R.drawable.chatmsg_smile_bt_delete;
	public static final int SMILEY_INVALID_RES_ID = 2131234060;
	Context context;

	/**
	 * Must be called before any other method; until then smileyCodes and smileyPattern are null.
	 */
	public void init(Context context) {
		this.context = context;
		smileyCodes = this.context.getResources().getStringArray(
				R.array.smiley_recently_code);
		
		StringBuffer buffer = new StringBuffer();
		String[] codes = this.context.getResources().getStringArray(R.array.smiley_recently_code);
		// Each code becomes an alternative with case-insensitive letters, and the pipes between
		// codes are added before the metacharacters are escaped.
		for(String code : codes) {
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
		// Drops the final separator so the pattern does not end in an empty alternative that
		// matches everywhere.
		if(buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length()-1);
		}
		
		String pattern = buffer.toString();
		// These replacements only touch code characters, since the brackets and pipes added above
		// are not in the list.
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
		Pattern pattern = Pattern.compile(smileyPattern);
		
		Matcher matcher = pattern.matcher(mSpannable);
		
		int align = bottomAlign?ImageSpan.ALIGN_BOTTOM:ImageSpan.ALIGN_BASELINE;
		
		while (matcher.find()) {
			int matchStart = matcher.start();
			int matchEnd = matcher.end();
			
			String matchStr = mSpannable.subSequence(matchStart, matchEnd)
					.toString();
			// Matching ignores case but the lookup is exact, so a code written in the other case
			// gets no image.
			int index = indexOfSmiley(matchStr);
			if (index != -1) {
				Drawable d = context.getResources().getDrawable(
						smileyResIds[index]);
				// Square bounds of smileySize pixels; the drawable must have bounds or the span
				// draws nothing.
				d.setBounds(0, 0, smileySize, smileySize);
				ImageSpan span = new ImageSpan(d, matchStr, align);
				mSpannable.setSpan(span, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

	}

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

	/**
	 * Plain, case-sensitive substring search; text must not be null.
	 */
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
	
	/**
	 * A negative index still throws; only indexes at or past the end return an empty string.
	 */
	public final String getSmileyCode(int index) {
		if (index < smileyCodes.length)
			return smileyCodes[index];
		else
			return "";
	}

	/**
	 * No range check; an index outside the resource list throws.
	 */
	public final int getSmileyResIdIndex(int index) {
		return smileyResIds[index];
	}

	/**
	 * Counts resource ids, not codes, so the count is right only while both lists are the same
	 * length.
	 */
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
