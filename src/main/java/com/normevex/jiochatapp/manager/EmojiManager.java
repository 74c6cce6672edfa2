/*
 * Turns emoji between three forms: Unicode code point runs in message text, bracketed hex codes
 * such as [1f600], and image spans that draw bundled pictures. A static table maps each bracketed
 * code to a drawable id. init, called on the shared instance, reads an XML asset. The asset fills
 * the named category lists and the map from code point lists to hex codes. emotifySpannable and
 * convertEmoji use that map to find emoji in text, and convertToMsg goes back from spans to
 * Unicode text through each span's bracketed source. A per-set default code is stored through a
 * DAO and announced by broadcast.
 */
package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.social.EmojiDefaultDao;
import com.normevex.jiochatapp.model.sync.EmojiModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each instance holds its own parse of the asset, but the code-to-drawable table is static and
 * shared. getInstance hands out one lazily built instance, and init must run on it with a Context
 * before any method that reads the parsed maps or the context. Until then those maps are empty and
 * the context is null.
 */
public class EmojiManager {
	private static final String logTag = EmojiManager.class.getSimpleName();
	/**
	 * Created by getInstance on first use. It is public and mutable, so any code can read or
	 * replace it; getInstance only builds a new instance while it is null.
	 */
	public static EmojiManager mEmojiManager;
	/**
	 * Set on every init call, even when parsing is skipped. It is used to open the asset, load
	 * drawables and reach the content resolver, so those paths need init to have run first.
	 */
	private Context context;
	/**
	 * Maps a list of code points, in text order and without any joiner, to the hex code string as
	 * the asset writes it. For example, [127470, 127475] maps to 1f1ee_1f1f3. List keys compare by
	 * content, so a freshly built list finds its entry. registerCode keeps no other reference to
	 * the lists it stores as keys.
	 */
	private HashMap<List<Integer>, String> codePointMap = new HashMap<List<Integer>, String>();
	/**
	 * Static lookup from a bracketed lowercase hex code to a drawable id, filled once by the
	 * static block below. Lookups are exact string matches. A code spelled in upper case or
	 * without its leading zeros finds nothing, so callers get 0 or no image.
	 */
	private static HashMap<String, Integer> emojiResIds = new HashMap<>();

	/**
	 * Code strings are parsed and written as base-16 numbers, so the part 1f600 becomes 128512.
	 */
	public static final int EMOJI_CODE_RADIX = 16;

	/**
	 * Separates the code points of one multi-code-point emoji inside a code string, as in
	 * 1f1ee_1f1f3.
	 */
	public static final String EMOJI_CODE_SPLITOR = "_";

	/**
	 * 8205 is 0x200D, the Unicode zero width joiner. It is skipped when joined runs are read from
	 * text and inserted again between parts by toEmojiText. It never appears in code strings or in
	 * codePointMap keys.
	 */
	public static final int EMOJI_MULTICODE_UNICODE_SPLITOR = 8205;
	/**
	 * A code string in the asset's form, without the brackets that emojiResIds keys carry. Wrap it
	 * with getWrappedEmojiCode before a table lookup.
	 */
	public static final String EMOJI_CODE_INDIA = "1f1ee_1f1f3";
	/**
	 * Maps a category name to its emoji models and is filled by init when each dict element
	 * closes. The linked map keeps categories in the order the asset lists them. getEmojiMap
	 * returns it live, so callers share this instance's lists.
	 */
	private LinkedHashMap<String, ArrayList<EmojiModel>> emojiMap = new LinkedHashMap<String, ArrayList<EmojiModel>>();
	/**
	 * Every set model built by init, in asset order. Each one is also appended to its category
	 * list in emojiMap, and getEmojiSet searches this list.
	 */
	private List<EmojiModel> emojiSets = new ArrayList<EmojiModel>();
	public static final String EMOJI_MAP_KEY_RECENT = "recent";

	static {
		// The static block runs once when the class loads, before any instance exists, so
		// getEmojiResIdByCode works even before init. Each key wraps a lowercase hex code in
		// brackets, and the drawable name repeats the code after emoji_. For text to render a new
		// image, the code needs an entry here and must also appear in the asset.
		emojiResIds.put("[1f600]", R.drawable.emoji_1f600);
		emojiResIds.put("[1f62c]", R.drawable.emoji_1f62c);
		emojiResIds.put("[1f601]", R.drawable.emoji_1f601);
		emojiResIds.put("[1f602]", R.drawable.emoji_1f602);
		emojiResIds.put("[1f603]", R.drawable.emoji_1f603);
		emojiResIds.put("[1f604]", R.drawable.emoji_1f604);
		emojiResIds.put("[1f605]", R.drawable.emoji_1f605);
		emojiResIds.put("[1f606]", R.drawable.emoji_1f606);
		emojiResIds.put("[1f607]", R.drawable.emoji_1f607);
		emojiResIds.put("[1f609]", R.drawable.emoji_1f609);
		emojiResIds.put("[1f60a]", R.drawable.emoji_1f60a);
		emojiResIds.put("[1f642]", R.drawable.emoji_1f642);
		emojiResIds.put("[1f643]", R.drawable.emoji_1f643);
		// A four-digit code such as 263a is below 65536, so in text it is one char and its span
		// covers one char. Five-digit codes such as 1f600 take a surrogate pair, and
		// emotifySpannable's uniCount tracks that width.
		emojiResIds.put("[263a]", R.drawable.emoji_263a);
		emojiResIds.put("[1f60b]", R.drawable.emoji_1f60b);
		emojiResIds.put("[1f60c]", R.drawable.emoji_1f60c);
		emojiResIds.put("[1f60d]", R.drawable.emoji_1f60d);
		emojiResIds.put("[1f618]", R.drawable.emoji_1f618);
		emojiResIds.put("[1f617]", R.drawable.emoji_1f617);
		emojiResIds.put("[1f619]", R.drawable.emoji_1f619);
		emojiResIds.put("[1f61a]", R.drawable.emoji_1f61a);
		emojiResIds.put("[1f61c]", R.drawable.emoji_1f61c);
		emojiResIds.put("[1f61d]", R.drawable.emoji_1f61d);
		emojiResIds.put("[1f61b]", R.drawable.emoji_1f61b);
		emojiResIds.put("[1f911]", R.drawable.emoji_1f911);
		emojiResIds.put("[1f913]", R.drawable.emoji_1f913);
		emojiResIds.put("[1f60e]", R.drawable.emoji_1f60e);
		emojiResIds.put("[1f917]", R.drawable.emoji_1f917);
		emojiResIds.put("[1f60f]", R.drawable.emoji_1f60f);
		emojiResIds.put("[1f636]", R.drawable.emoji_1f636);
		emojiResIds.put("[1f610]", R.drawable.emoji_1f610);
		emojiResIds.put("[1f611]", R.drawable.emoji_1f611);
		emojiResIds.put("[1f612]", R.drawable.emoji_1f612);
		emojiResIds.put("[1f644]", R.drawable.emoji_1f644);
		emojiResIds.put("[1f914]", R.drawable.emoji_1f914);
		emojiResIds.put("[1f633]", R.drawable.emoji_1f633);
		emojiResIds.put("[1f61e]", R.drawable.emoji_1f61e);
		emojiResIds.put("[1f61f]", R.drawable.emoji_1f61f);
		emojiResIds.put("[1f620]", R.drawable.emoji_1f620);
		emojiResIds.put("[1f621]", R.drawable.emoji_1f621);
		emojiResIds.put("[1f614]", R.drawable.emoji_1f614);
		emojiResIds.put("[1f615]", R.drawable.emoji_1f615);
		emojiResIds.put("[1f641]", R.drawable.emoji_1f641);
		emojiResIds.put("[2639]", R.drawable.emoji_2639);
		emojiResIds.put("[1f623]", R.drawable.emoji_1f623);
		emojiResIds.put("[1f616]", R.drawable.emoji_1f616);
		emojiResIds.put("[1f62b]", R.drawable.emoji_1f62b);
		emojiResIds.put("[1f629]", R.drawable.emoji_1f629);
		emojiResIds.put("[1f624]", R.drawable.emoji_1f624);
		emojiResIds.put("[1f62e]", R.drawable.emoji_1f62e);
		emojiResIds.put("[1f631]", R.drawable.emoji_1f631);
		emojiResIds.put("[1f628]", R.drawable.emoji_1f628);
		emojiResIds.put("[1f630]", R.drawable.emoji_1f630);
		emojiResIds.put("[1f62f]", R.drawable.emoji_1f62f);
		emojiResIds.put("[1f626]", R.drawable.emoji_1f626);
		emojiResIds.put("[1f627]", R.drawable.emoji_1f627);
		emojiResIds.put("[1f622]", R.drawable.emoji_1f622);
		emojiResIds.put("[1f625]", R.drawable.emoji_1f625);
		emojiResIds.put("[1f62a]", R.drawable.emoji_1f62a);
		emojiResIds.put("[1f613]", R.drawable.emoji_1f613);
		emojiResIds.put("[1f62d]", R.drawable.emoji_1f62d);
		emojiResIds.put("[1f635]", R.drawable.emoji_1f635);
		emojiResIds.put("[1f632]", R.drawable.emoji_1f632);
		emojiResIds.put("[1f910]", R.drawable.emoji_1f910);
		emojiResIds.put("[1f637]", R.drawable.emoji_1f637);
		emojiResIds.put("[1f912]", R.drawable.emoji_1f912);
		emojiResIds.put("[1f915]", R.drawable.emoji_1f915);
		emojiResIds.put("[1f634]", R.drawable.emoji_1f634);
		emojiResIds.put("[1f4a4]", R.drawable.emoji_1f4a4);
		emojiResIds.put("[1f4a9]", R.drawable.emoji_1f4a9);
		emojiResIds.put("[1f608]", R.drawable.emoji_1f608);
		emojiResIds.put("[1f47f]", R.drawable.emoji_1f47f);
		emojiResIds.put("[1f479]", R.drawable.emoji_1f479);
		emojiResIds.put("[1f47a]", R.drawable.emoji_1f47a);
		emojiResIds.put("[1f480]", R.drawable.emoji_1f480);
		emojiResIds.put("[1f47b]", R.drawable.emoji_1f47b);
		emojiResIds.put("[1f47d]", R.drawable.emoji_1f47d);
		emojiResIds.put("[1f916]", R.drawable.emoji_1f916);
		emojiResIds.put("[1f63a]", R.drawable.emoji_1f63a);
		emojiResIds.put("[1f638]", R.drawable.emoji_1f638);
		emojiResIds.put("[1f639]", R.drawable.emoji_1f639);
		emojiResIds.put("[1f63b]", R.drawable.emoji_1f63b);
		emojiResIds.put("[1f63c]", R.drawable.emoji_1f63c);
		emojiResIds.put("[1f63d]", R.drawable.emoji_1f63d);
		emojiResIds.put("[1f640]", R.drawable.emoji_1f640);
		emojiResIds.put("[1f63f]", R.drawable.emoji_1f63f);
		emojiResIds.put("[1f63e]", R.drawable.emoji_1f63e);
		emojiResIds.put("[1f64c]", R.drawable.emoji_1f64c);
		// From here many base codes are followed by five entries that append a second code after
		// an underscore. Each is a two-code-point run. emotifySpannable finds it through the pair
		// lookup of the base and the next code point, with no joiner involved.
		emojiResIds.put("[1f64c_1f3fb]", R.drawable.emoji_1f64c_1f3fb);
		emojiResIds.put("[1f64c_1f3fc]", R.drawable.emoji_1f64c_1f3fc);
		emojiResIds.put("[1f64c_1f3fd]", R.drawable.emoji_1f64c_1f3fd);
		emojiResIds.put("[1f64c_1f3fe]", R.drawable.emoji_1f64c_1f3fe);
		emojiResIds.put("[1f64c_1f3ff]", R.drawable.emoji_1f64c_1f3ff);
		emojiResIds.put("[1f44f]", R.drawable.emoji_1f44f);
		emojiResIds.put("[1f44f_1f3fb]", R.drawable.emoji_1f44f_1f3fb);
		emojiResIds.put("[1f44f_1f3fc]", R.drawable.emoji_1f44f_1f3fc);
		emojiResIds.put("[1f44f_1f3fd]", R.drawable.emoji_1f44f_1f3fd);
		emojiResIds.put("[1f44f_1f3fe]", R.drawable.emoji_1f44f_1f3fe);
		emojiResIds.put("[1f44f_1f3ff]", R.drawable.emoji_1f44f_1f3ff);
		emojiResIds.put("[1f44b]", R.drawable.emoji_1f44b);
		emojiResIds.put("[1f44b_1f3fb]", R.drawable.emoji_1f44b_1f3fb);
		emojiResIds.put("[1f44b_1f3fc]", R.drawable.emoji_1f44b_1f3fc);
		emojiResIds.put("[1f44b_1f3fd]", R.drawable.emoji_1f44b_1f3fd);
		emojiResIds.put("[1f44b_1f3fe]", R.drawable.emoji_1f44b_1f3fe);
		emojiResIds.put("[1f44b_1f3ff]", R.drawable.emoji_1f44b_1f3ff);
		emojiResIds.put("[1f44d]", R.drawable.emoji_1f44d);
		emojiResIds.put("[1f44d_1f3fb]", R.drawable.emoji_1f44d_1f3fb);
		emojiResIds.put("[1f44d_1f3fc]", R.drawable.emoji_1f44d_1f3fc);
		emojiResIds.put("[1f44d_1f3fd]", R.drawable.emoji_1f44d_1f3fd);
		emojiResIds.put("[1f44d_1f3fe]", R.drawable.emoji_1f44d_1f3fe);
		emojiResIds.put("[1f44d_1f3ff]", R.drawable.emoji_1f44d_1f3ff);
		emojiResIds.put("[1f44e]", R.drawable.emoji_1f44e);
		emojiResIds.put("[1f44e_1f3fb]", R.drawable.emoji_1f44e_1f3fb);
		emojiResIds.put("[1f44e_1f3fc]", R.drawable.emoji_1f44e_1f3fc);
		emojiResIds.put("[1f44e_1f3fd]", R.drawable.emoji_1f44e_1f3fd);
		emojiResIds.put("[1f44e_1f3fe]", R.drawable.emoji_1f44e_1f3fe);
		emojiResIds.put("[1f44e_1f3ff]", R.drawable.emoji_1f44e_1f3ff);
		emojiResIds.put("[1f44a]", R.drawable.emoji_1f44a);
		emojiResIds.put("[1f44a_1f3fb]", R.drawable.emoji_1f44a_1f3fb);
		emojiResIds.put("[1f44a_1f3fc]", R.drawable.emoji_1f44a_1f3fc);
		emojiResIds.put("[1f44a_1f3fd]", R.drawable.emoji_1f44a_1f3fd);
		emojiResIds.put("[1f44a_1f3fe]", R.drawable.emoji_1f44a_1f3fe);
		emojiResIds.put("[1f44a_1f3ff]", R.drawable.emoji_1f44a_1f3ff);
		emojiResIds.put("[270a]", R.drawable.emoji_270a);
		emojiResIds.put("[270a_1f3fb]", R.drawable.emoji_270a_1f3fb);
		emojiResIds.put("[270a_1f3fc]", R.drawable.emoji_270a_1f3fc);
		emojiResIds.put("[270a_1f3fd]", R.drawable.emoji_270a_1f3fd);
		emojiResIds.put("[270a_1f3fe]", R.drawable.emoji_270a_1f3fe);
		emojiResIds.put("[270a_1f3ff]", R.drawable.emoji_270a_1f3ff);
		emojiResIds.put("[270c]", R.drawable.emoji_270c);
		emojiResIds.put("[270c_1f3fb]", R.drawable.emoji_270c_1f3fb);
		emojiResIds.put("[270c_1f3fc]", R.drawable.emoji_270c_1f3fc);
		emojiResIds.put("[270c_1f3fd]", R.drawable.emoji_270c_1f3fd);
		emojiResIds.put("[270c_1f3fe]", R.drawable.emoji_270c_1f3fe);
		emojiResIds.put("[270c_1f3ff]", R.drawable.emoji_270c_1f3ff);
		emojiResIds.put("[1f44c]", R.drawable.emoji_1f44c);
		emojiResIds.put("[1f44c_1f3fb]", R.drawable.emoji_1f44c_1f3fb);
		emojiResIds.put("[1f44c_1f3fc]", R.drawable.emoji_1f44c_1f3fc);
		emojiResIds.put("[1f44c_1f3fd]", R.drawable.emoji_1f44c_1f3fd);
		emojiResIds.put("[1f44c_1f3fe]", R.drawable.emoji_1f44c_1f3fe);
		emojiResIds.put("[1f44c_1f3ff]", R.drawable.emoji_1f44c_1f3ff);
		emojiResIds.put("[270b]", R.drawable.emoji_270b);
		emojiResIds.put("[270b_1f3fb]", R.drawable.emoji_270b_1f3fb);
		emojiResIds.put("[270b_1f3fc]", R.drawable.emoji_270b_1f3fc);
		emojiResIds.put("[270b_1f3fd]", R.drawable.emoji_270b_1f3fd);
		emojiResIds.put("[270b_1f3fe]", R.drawable.emoji_270b_1f3fe);
		emojiResIds.put("[270b_1f3ff]", R.drawable.emoji_270b_1f3ff);
		emojiResIds.put("[1f450]", R.drawable.emoji_1f450);
		emojiResIds.put("[1f450_1f3fb]", R.drawable.emoji_1f450_1f3fb);
		emojiResIds.put("[1f450_1f3fc]", R.drawable.emoji_1f450_1f3fc);
		emojiResIds.put("[1f450_1f3fd]", R.drawable.emoji_1f450_1f3fd);
		emojiResIds.put("[1f450_1f3fe]", R.drawable.emoji_1f450_1f3fe);
		emojiResIds.put("[1f450_1f3ff]", R.drawable.emoji_1f450_1f3ff);
		emojiResIds.put("[1f4aa]", R.drawable.emoji_1f4aa);
		emojiResIds.put("[1f4aa_1f3fb]", R.drawable.emoji_1f4aa_1f3fb);
		emojiResIds.put("[1f4aa_1f3fc]", R.drawable.emoji_1f4aa_1f3fc);
		emojiResIds.put("[1f4aa_1f3fd]", R.drawable.emoji_1f4aa_1f3fd);
		emojiResIds.put("[1f4aa_1f3fe]", R.drawable.emoji_1f4aa_1f3fe);
		emojiResIds.put("[1f4aa_1f3ff]", R.drawable.emoji_1f4aa_1f3ff);
		emojiResIds.put("[1f64f]", R.drawable.emoji_1f64f);
		emojiResIds.put("[1f64f_1f3fb]", R.drawable.emoji_1f64f_1f3fb);
		emojiResIds.put("[1f64f_1f3fc]", R.drawable.emoji_1f64f_1f3fc);
		emojiResIds.put("[1f64f_1f3fd]", R.drawable.emoji_1f64f_1f3fd);
		emojiResIds.put("[1f64f_1f3fe]", R.drawable.emoji_1f64f_1f3fe);
		emojiResIds.put("[1f64f_1f3ff]", R.drawable.emoji_1f64f_1f3ff);
		emojiResIds.put("[261d]", R.drawable.emoji_261d);
		emojiResIds.put("[261d_1f3fb]", R.drawable.emoji_261d_1f3fb);
		emojiResIds.put("[261d_1f3fc]", R.drawable.emoji_261d_1f3fc);
		emojiResIds.put("[261d_1f3fd]", R.drawable.emoji_261d_1f3fd);
		emojiResIds.put("[261d_1f3fe]", R.drawable.emoji_261d_1f3fe);
		emojiResIds.put("[261d_1f3ff]", R.drawable.emoji_261d_1f3ff);
		emojiResIds.put("[1f446]", R.drawable.emoji_1f446);
		emojiResIds.put("[1f446_1f3fb]", R.drawable.emoji_1f446_1f3fb);
		emojiResIds.put("[1f446_1f3fc]", R.drawable.emoji_1f446_1f3fc);
		emojiResIds.put("[1f446_1f3fd]", R.drawable.emoji_1f446_1f3fd);
		emojiResIds.put("[1f446_1f3fe]", R.drawable.emoji_1f446_1f3fe);
		emojiResIds.put("[1f446_1f3ff]", R.drawable.emoji_1f446_1f3ff);
		emojiResIds.put("[1f447]", R.drawable.emoji_1f447);
		emojiResIds.put("[1f447_1f3fb]", R.drawable.emoji_1f447_1f3fb);
		emojiResIds.put("[1f447_1f3fc]", R.drawable.emoji_1f447_1f3fc);
		emojiResIds.put("[1f447_1f3fd]", R.drawable.emoji_1f447_1f3fd);
		emojiResIds.put("[1f447_1f3fe]", R.drawable.emoji_1f447_1f3fe);
		emojiResIds.put("[1f447_1f3ff]", R.drawable.emoji_1f447_1f3ff);
		emojiResIds.put("[1f448]", R.drawable.emoji_1f448);
		emojiResIds.put("[1f448_1f3fb]", R.drawable.emoji_1f448_1f3fb);
		emojiResIds.put("[1f448_1f3fc]", R.drawable.emoji_1f448_1f3fc);
		emojiResIds.put("[1f448_1f3fd]", R.drawable.emoji_1f448_1f3fd);
		emojiResIds.put("[1f448_1f3fe]", R.drawable.emoji_1f448_1f3fe);
		emojiResIds.put("[1f448_1f3ff]", R.drawable.emoji_1f448_1f3ff);
		emojiResIds.put("[1f449]", R.drawable.emoji_1f449);
		emojiResIds.put("[1f449_1f3fb]", R.drawable.emoji_1f449_1f3fb);
		emojiResIds.put("[1f449_1f3fc]", R.drawable.emoji_1f449_1f3fc);
		emojiResIds.put("[1f449_1f3fd]", R.drawable.emoji_1f449_1f3fd);
		emojiResIds.put("[1f449_1f3fe]", R.drawable.emoji_1f449_1f3fe);
		emojiResIds.put("[1f449_1f3ff]", R.drawable.emoji_1f449_1f3ff);
		emojiResIds.put("[1f595]", R.drawable.emoji_1f595);
		emojiResIds.put("[1f595_1f3fb]", R.drawable.emoji_1f595_1f3fb);
		emojiResIds.put("[1f595_1f3fc]", R.drawable.emoji_1f595_1f3fc);
		emojiResIds.put("[1f595_1f3fd]", R.drawable.emoji_1f595_1f3fd);
		emojiResIds.put("[1f595_1f3fe]", R.drawable.emoji_1f595_1f3fe);
		emojiResIds.put("[1f595_1f3ff]", R.drawable.emoji_1f595_1f3ff);
		emojiResIds.put("[1f590]", R.drawable.emoji_1f590);
		emojiResIds.put("[1f590_1f3fb]", R.drawable.emoji_1f590_1f3fb);
		emojiResIds.put("[1f590_1f3fc]", R.drawable.emoji_1f590_1f3fc);
		emojiResIds.put("[1f590_1f3fd]", R.drawable.emoji_1f590_1f3fd);
		emojiResIds.put("[1f590_1f3fe]", R.drawable.emoji_1f590_1f3fe);
		emojiResIds.put("[1f590_1f3ff]", R.drawable.emoji_1f590_1f3ff);
		emojiResIds.put("[1f918]", R.drawable.emoji_1f918);
		emojiResIds.put("[1f918_1f3fb]", R.drawable.emoji_1f918_1f3fb);
		emojiResIds.put("[1f918_1f3fc]", R.drawable.emoji_1f918_1f3fc);
		emojiResIds.put("[1f918_1f3fd]", R.drawable.emoji_1f918_1f3fd);
		emojiResIds.put("[1f918_1f3fe]", R.drawable.emoji_1f918_1f3fe);
		emojiResIds.put("[1f918_1f3ff]", R.drawable.emoji_1f918_1f3ff);
		emojiResIds.put("[1f596]", R.drawable.emoji_1f596);
		emojiResIds.put("[1f596_1f3fb]", R.drawable.emoji_1f596_1f3fb);
		emojiResIds.put("[1f596_1f3fc]", R.drawable.emoji_1f596_1f3fc);
		emojiResIds.put("[1f596_1f3fd]", R.drawable.emoji_1f596_1f3fd);
		emojiResIds.put("[1f596_1f3fe]", R.drawable.emoji_1f596_1f3fe);
		emojiResIds.put("[1f596_1f3ff]", R.drawable.emoji_1f596_1f3ff);
		emojiResIds.put("[270d]", R.drawable.emoji_270d);
		emojiResIds.put("[270d_1f3fb]", R.drawable.emoji_270d_1f3fb);
		emojiResIds.put("[270d_1f3fc]", R.drawable.emoji_270d_1f3fc);
		emojiResIds.put("[270d_1f3fd]", R.drawable.emoji_270d_1f3fd);
		emojiResIds.put("[270d_1f3fe]", R.drawable.emoji_270d_1f3fe);
		emojiResIds.put("[270d_1f3ff]", R.drawable.emoji_270d_1f3ff);
		emojiResIds.put("[1f485]", R.drawable.emoji_1f485);
		emojiResIds.put("[1f485_1f3fb]", R.drawable.emoji_1f485_1f3fb);
		emojiResIds.put("[1f485_1f3fc]", R.drawable.emoji_1f485_1f3fc);
		emojiResIds.put("[1f485_1f3fd]", R.drawable.emoji_1f485_1f3fd);
		emojiResIds.put("[1f485_1f3fe]", R.drawable.emoji_1f485_1f3fe);
		emojiResIds.put("[1f485_1f3ff]", R.drawable.emoji_1f485_1f3ff);
		emojiResIds.put("[1f444]", R.drawable.emoji_1f444);
		emojiResIds.put("[1f445]", R.drawable.emoji_1f445);
		emojiResIds.put("[1f442]", R.drawable.emoji_1f442);
		emojiResIds.put("[1f442_1f3fb]", R.drawable.emoji_1f442_1f3fb);
		emojiResIds.put("[1f442_1f3fc]", R.drawable.emoji_1f442_1f3fc);
		emojiResIds.put("[1f442_1f3fd]", R.drawable.emoji_1f442_1f3fd);
		emojiResIds.put("[1f442_1f3fe]", R.drawable.emoji_1f442_1f3fe);
		emojiResIds.put("[1f442_1f3ff]", R.drawable.emoji_1f442_1f3ff);
		emojiResIds.put("[1f443]", R.drawable.emoji_1f443);
		emojiResIds.put("[1f443_1f3fb]", R.drawable.emoji_1f443_1f3fb);
		emojiResIds.put("[1f443_1f3fc]", R.drawable.emoji_1f443_1f3fc);
		emojiResIds.put("[1f443_1f3fd]", R.drawable.emoji_1f443_1f3fd);
		emojiResIds.put("[1f443_1f3fe]", R.drawable.emoji_1f443_1f3fe);
		emojiResIds.put("[1f443_1f3ff]", R.drawable.emoji_1f443_1f3ff);
		emojiResIds.put("[1f441]", R.drawable.emoji_1f441);
		// Two-part code as written. Because it has only two parts, toEmojiText rebuilds it as two
		// adjacent code points with no joiner between them.
		emojiResIds.put("[1f441_1f5e8]", R.drawable.emoji_1f441_1f5e8);
		emojiResIds.put("[1f440]", R.drawable.emoji_1f440);
		emojiResIds.put("[1f464]", R.drawable.emoji_1f464);
		emojiResIds.put("[1f465]", R.drawable.emoji_1f465);
		emojiResIds.put("[1f5e3]", R.drawable.emoji_1f5e3);
		emojiResIds.put("[1f476]", R.drawable.emoji_1f476);
		emojiResIds.put("[1f476_1f3fb]", R.drawable.emoji_1f476_1f3fb);
		emojiResIds.put("[1f476_1f3fc]", R.drawable.emoji_1f476_1f3fc);
		emojiResIds.put("[1f476_1f3fd]", R.drawable.emoji_1f476_1f3fd);
		emojiResIds.put("[1f476_1f3fe]", R.drawable.emoji_1f476_1f3fe);
		emojiResIds.put("[1f476_1f3ff]", R.drawable.emoji_1f476_1f3ff);
		emojiResIds.put("[1f466]", R.drawable.emoji_1f466);
		emojiResIds.put("[1f466_1f3fb]", R.drawable.emoji_1f466_1f3fb);
		emojiResIds.put("[1f466_1f3fc]", R.drawable.emoji_1f466_1f3fc);
		emojiResIds.put("[1f466_1f3fd]", R.drawable.emoji_1f466_1f3fd);
		emojiResIds.put("[1f466_1f3fe]", R.drawable.emoji_1f466_1f3fe);
		emojiResIds.put("[1f466_1f3ff]", R.drawable.emoji_1f466_1f3ff);
		emojiResIds.put("[1f467]", R.drawable.emoji_1f467);
		emojiResIds.put("[1f467_1f3fb]", R.drawable.emoji_1f467_1f3fb);
		emojiResIds.put("[1f467_1f3fc]", R.drawable.emoji_1f467_1f3fc);
		emojiResIds.put("[1f467_1f3fd]", R.drawable.emoji_1f467_1f3fd);
		emojiResIds.put("[1f467_1f3fe]", R.drawable.emoji_1f467_1f3fe);
		emojiResIds.put("[1f467_1f3ff]", R.drawable.emoji_1f467_1f3ff);
		emojiResIds.put("[1f468]", R.drawable.emoji_1f468);
		emojiResIds.put("[1f468_1f3fb]", R.drawable.emoji_1f468_1f3fb);
		emojiResIds.put("[1f468_1f3fc]", R.drawable.emoji_1f468_1f3fc);
		emojiResIds.put("[1f468_1f3fd]", R.drawable.emoji_1f468_1f3fd);
		emojiResIds.put("[1f468_1f3fe]", R.drawable.emoji_1f468_1f3fe);
		emojiResIds.put("[1f468_1f3ff]", R.drawable.emoji_1f468_1f3ff);
		emojiResIds.put("[1f469]", R.drawable.emoji_1f469);
		emojiResIds.put("[1f469_1f3fb]", R.drawable.emoji_1f469_1f3fb);
		emojiResIds.put("[1f469_1f3fc]", R.drawable.emoji_1f469_1f3fc);
		emojiResIds.put("[1f469_1f3fd]", R.drawable.emoji_1f469_1f3fd);
		emojiResIds.put("[1f469_1f3fe]", R.drawable.emoji_1f469_1f3fe);
		emojiResIds.put("[1f469_1f3ff]", R.drawable.emoji_1f469_1f3ff);
		emojiResIds.put("[1f471]", R.drawable.emoji_1f471);
		emojiResIds.put("[1f471_1f3fb]", R.drawable.emoji_1f471_1f3fb);
		emojiResIds.put("[1f471_1f3fc]", R.drawable.emoji_1f471_1f3fc);
		emojiResIds.put("[1f471_1f3fd]", R.drawable.emoji_1f471_1f3fd);
		emojiResIds.put("[1f471_1f3fe]", R.drawable.emoji_1f471_1f3fe);
		emojiResIds.put("[1f471_1f3ff]", R.drawable.emoji_1f471_1f3ff);
		emojiResIds.put("[1f474]", R.drawable.emoji_1f474);
		emojiResIds.put("[1f474_1f3fb]", R.drawable.emoji_1f474_1f3fb);
		emojiResIds.put("[1f474_1f3fc]", R.drawable.emoji_1f474_1f3fc);
		emojiResIds.put("[1f474_1f3fd]", R.drawable.emoji_1f474_1f3fd);
		emojiResIds.put("[1f474_1f3fe]", R.drawable.emoji_1f474_1f3fe);
		emojiResIds.put("[1f474_1f3ff]", R.drawable.emoji_1f474_1f3ff);
		emojiResIds.put("[1f475]", R.drawable.emoji_1f475);
		emojiResIds.put("[1f475_1f3fb]", R.drawable.emoji_1f475_1f3fb);
		emojiResIds.put("[1f475_1f3fc]", R.drawable.emoji_1f475_1f3fc);
		emojiResIds.put("[1f475_1f3fd]", R.drawable.emoji_1f475_1f3fd);
		emojiResIds.put("[1f475_1f3fe]", R.drawable.emoji_1f475_1f3fe);
		emojiResIds.put("[1f475_1f3ff]", R.drawable.emoji_1f475_1f3ff);
		emojiResIds.put("[1f472]", R.drawable.emoji_1f472);
		emojiResIds.put("[1f472_1f3fb]", R.drawable.emoji_1f472_1f3fb);
		emojiResIds.put("[1f472_1f3fc]", R.drawable.emoji_1f472_1f3fc);
		emojiResIds.put("[1f472_1f3fd]", R.drawable.emoji_1f472_1f3fd);
		emojiResIds.put("[1f472_1f3fe]", R.drawable.emoji_1f472_1f3fe);
		emojiResIds.put("[1f472_1f3ff]", R.drawable.emoji_1f472_1f3ff);
		emojiResIds.put("[1f473]", R.drawable.emoji_1f473);
		emojiResIds.put("[1f473_1f3fb]", R.drawable.emoji_1f473_1f3fb);
		emojiResIds.put("[1f473_1f3fc]", R.drawable.emoji_1f473_1f3fc);
		emojiResIds.put("[1f473_1f3fd]", R.drawable.emoji_1f473_1f3fd);
		emojiResIds.put("[1f473_1f3fe]", R.drawable.emoji_1f473_1f3fe);
		emojiResIds.put("[1f473_1f3ff]", R.drawable.emoji_1f473_1f3ff);
		emojiResIds.put("[1f46e]", R.drawable.emoji_1f46e);
		emojiResIds.put("[1f46e_1f3fb]", R.drawable.emoji_1f46e_1f3fb);
		emojiResIds.put("[1f46e_1f3fc]", R.drawable.emoji_1f46e_1f3fc);
		emojiResIds.put("[1f46e_1f3fd]", R.drawable.emoji_1f46e_1f3fd);
		emojiResIds.put("[1f46e_1f3fe]", R.drawable.emoji_1f46e_1f3fe);
		emojiResIds.put("[1f46e_1f3ff]", R.drawable.emoji_1f46e_1f3ff);
		emojiResIds.put("[1f477]", R.drawable.emoji_1f477);
		emojiResIds.put("[1f477_1f3fb]", R.drawable.emoji_1f477_1f3fb);
		emojiResIds.put("[1f477_1f3fc]", R.drawable.emoji_1f477_1f3fc);
		emojiResIds.put("[1f477_1f3fd]", R.drawable.emoji_1f477_1f3fd);
		emojiResIds.put("[1f477_1f3fe]", R.drawable.emoji_1f477_1f3fe);
		emojiResIds.put("[1f477_1f3ff]", R.drawable.emoji_1f477_1f3ff);
		emojiResIds.put("[1f482]", R.drawable.emoji_1f482);
		emojiResIds.put("[1f482_1f3fb]", R.drawable.emoji_1f482_1f3fb);
		emojiResIds.put("[1f482_1f3fc]", R.drawable.emoji_1f482_1f3fc);
		emojiResIds.put("[1f482_1f3fd]", R.drawable.emoji_1f482_1f3fd);
		emojiResIds.put("[1f482_1f3fe]", R.drawable.emoji_1f482_1f3fe);
		emojiResIds.put("[1f482_1f3ff]", R.drawable.emoji_1f482_1f3ff);
		emojiResIds.put("[1f575]", R.drawable.emoji_1f575);
		emojiResIds.put("[1f575_1f3fb]", R.drawable.emoji_1f575_1f3fb);
		emojiResIds.put("[1f575_1f3fc]", R.drawable.emoji_1f575_1f3fc);
		emojiResIds.put("[1f575_1f3fd]", R.drawable.emoji_1f575_1f3fd);
		emojiResIds.put("[1f575_1f3fe]", R.drawable.emoji_1f575_1f3fe);
		emojiResIds.put("[1f575_1f3ff]", R.drawable.emoji_1f575_1f3ff);
		emojiResIds.put("[1f385]", R.drawable.emoji_1f385);
		emojiResIds.put("[1f385_1f3fb]", R.drawable.emoji_1f385_1f3fb);
		emojiResIds.put("[1f385_1f3fc]", R.drawable.emoji_1f385_1f3fc);
		emojiResIds.put("[1f385_1f3fd]", R.drawable.emoji_1f385_1f3fd);
		emojiResIds.put("[1f385_1f3fe]", R.drawable.emoji_1f385_1f3fe);
		emojiResIds.put("[1f385_1f3ff]", R.drawable.emoji_1f385_1f3ff);
		emojiResIds.put("[1f47c]", R.drawable.emoji_1f47c);
		emojiResIds.put("[1f47c_1f3fb]", R.drawable.emoji_1f47c_1f3fb);
		emojiResIds.put("[1f47c_1f3fc]", R.drawable.emoji_1f47c_1f3fc);
		emojiResIds.put("[1f47c_1f3fd]", R.drawable.emoji_1f47c_1f3fd);
		emojiResIds.put("[1f47c_1f3fe]", R.drawable.emoji_1f47c_1f3fe);
		emojiResIds.put("[1f47c_1f3ff]", R.drawable.emoji_1f47c_1f3ff);
		emojiResIds.put("[1f478]", R.drawable.emoji_1f478);
		emojiResIds.put("[1f478_1f3fb]", R.drawable.emoji_1f478_1f3fb);
		emojiResIds.put("[1f478_1f3fc]", R.drawable.emoji_1f478_1f3fc);
		emojiResIds.put("[1f478_1f3fd]", R.drawable.emoji_1f478_1f3fd);
		emojiResIds.put("[1f478_1f3fe]", R.drawable.emoji_1f478_1f3fe);
		emojiResIds.put("[1f478_1f3ff]", R.drawable.emoji_1f478_1f3ff);
		emojiResIds.put("[1f470]", R.drawable.emoji_1f470);
		emojiResIds.put("[1f470_1f3fb]", R.drawable.emoji_1f470_1f3fb);
		emojiResIds.put("[1f470_1f3fc]", R.drawable.emoji_1f470_1f3fc);
		emojiResIds.put("[1f470_1f3fd]", R.drawable.emoji_1f470_1f3fd);
		emojiResIds.put("[1f470_1f3fe]", R.drawable.emoji_1f470_1f3fe);
		emojiResIds.put("[1f470_1f3ff]", R.drawable.emoji_1f470_1f3ff);
		emojiResIds.put("[1f6b6]", R.drawable.emoji_1f6b6);
		emojiResIds.put("[1f6b6_1f3fb]", R.drawable.emoji_1f6b6_1f3fb);
		emojiResIds.put("[1f6b6_1f3fc]", R.drawable.emoji_1f6b6_1f3fc);
		emojiResIds.put("[1f6b6_1f3fd]", R.drawable.emoji_1f6b6_1f3fd);
		emojiResIds.put("[1f6b6_1f3fe]", R.drawable.emoji_1f6b6_1f3fe);
		emojiResIds.put("[1f6b6_1f3ff]", R.drawable.emoji_1f6b6_1f3ff);
		emojiResIds.put("[1f3c3]", R.drawable.emoji_1f3c3);
		emojiResIds.put("[1f3c3_1f3fb]", R.drawable.emoji_1f3c3_1f3fb);
		emojiResIds.put("[1f3c3_1f3fc]", R.drawable.emoji_1f3c3_1f3fc);
		emojiResIds.put("[1f3c3_1f3fd]", R.drawable.emoji_1f3c3_1f3fd);
		emojiResIds.put("[1f3c3_1f3fe]", R.drawable.emoji_1f3c3_1f3fe);
		emojiResIds.put("[1f3c3_1f3ff]", R.drawable.emoji_1f3c3_1f3ff);
		emojiResIds.put("[1f483]", R.drawable.emoji_1f483);
		emojiResIds.put("[1f483_1f3fb]", R.drawable.emoji_1f483_1f3fb);
		emojiResIds.put("[1f483_1f3fc]", R.drawable.emoji_1f483_1f3fc);
		emojiResIds.put("[1f483_1f3fd]", R.drawable.emoji_1f483_1f3fd);
		emojiResIds.put("[1f483_1f3fe]", R.drawable.emoji_1f483_1f3fe);
		emojiResIds.put("[1f483_1f3ff]", R.drawable.emoji_1f483_1f3ff);
		emojiResIds.put("[1f46f]", R.drawable.emoji_1f46f);
		emojiResIds.put("[1f46b]", R.drawable.emoji_1f46b);
		emojiResIds.put("[1f46c]", R.drawable.emoji_1f46c);
		emojiResIds.put("[1f46d]", R.drawable.emoji_1f46d);
		emojiResIds.put("[1f647]", R.drawable.emoji_1f647);
		emojiResIds.put("[1f647_1f3fb]", R.drawable.emoji_1f647_1f3fb);
		emojiResIds.put("[1f647_1f3fc]", R.drawable.emoji_1f647_1f3fc);
		emojiResIds.put("[1f647_1f3fd]", R.drawable.emoji_1f647_1f3fd);
		emojiResIds.put("[1f647_1f3fe]", R.drawable.emoji_1f647_1f3fe);
		emojiResIds.put("[1f647_1f3ff]", R.drawable.emoji_1f647_1f3ff);
		emojiResIds.put("[1f481]", R.drawable.emoji_1f481);
		emojiResIds.put("[1f481_1f3fb]", R.drawable.emoji_1f481_1f3fb);
		emojiResIds.put("[1f481_1f3fc]", R.drawable.emoji_1f481_1f3fc);
		emojiResIds.put("[1f481_1f3fd]", R.drawable.emoji_1f481_1f3fd);
		emojiResIds.put("[1f481_1f3fe]", R.drawable.emoji_1f481_1f3fe);
		emojiResIds.put("[1f481_1f3ff]", R.drawable.emoji_1f481_1f3ff);
		emojiResIds.put("[1f645]", R.drawable.emoji_1f645);
		emojiResIds.put("[1f645_1f3fb]", R.drawable.emoji_1f645_1f3fb);
		emojiResIds.put("[1f645_1f3fc]", R.drawable.emoji_1f645_1f3fc);
		emojiResIds.put("[1f645_1f3fd]", R.drawable.emoji_1f645_1f3fd);
		emojiResIds.put("[1f645_1f3fe]", R.drawable.emoji_1f645_1f3fe);
		emojiResIds.put("[1f645_1f3ff]", R.drawable.emoji_1f645_1f3ff);
		emojiResIds.put("[1f646]", R.drawable.emoji_1f646);
		emojiResIds.put("[1f646_1f3fb]", R.drawable.emoji_1f646_1f3fb);
		emojiResIds.put("[1f646_1f3fc]", R.drawable.emoji_1f646_1f3fc);
		emojiResIds.put("[1f646_1f3fd]", R.drawable.emoji_1f646_1f3fd);
		emojiResIds.put("[1f646_1f3fe]", R.drawable.emoji_1f646_1f3fe);
		emojiResIds.put("[1f646_1f3ff]", R.drawable.emoji_1f646_1f3ff);
		emojiResIds.put("[1f64b]", R.drawable.emoji_1f64b);
		emojiResIds.put("[1f64b_1f3fb]", R.drawable.emoji_1f64b_1f3fb);
		emojiResIds.put("[1f64b_1f3fc]", R.drawable.emoji_1f64b_1f3fc);
		emojiResIds.put("[1f64b_1f3fd]", R.drawable.emoji_1f64b_1f3fd);
		emojiResIds.put("[1f64b_1f3fe]", R.drawable.emoji_1f64b_1f3fe);
		emojiResIds.put("[1f64b_1f3ff]", R.drawable.emoji_1f64b_1f3ff);
		emojiResIds.put("[1f64e]", R.drawable.emoji_1f64e);
		emojiResIds.put("[1f64e_1f3fb]", R.drawable.emoji_1f64e_1f3fb);
		emojiResIds.put("[1f64e_1f3fc]", R.drawable.emoji_1f64e_1f3fc);
		emojiResIds.put("[1f64e_1f3fd]", R.drawable.emoji_1f64e_1f3fd);
		emojiResIds.put("[1f64e_1f3fe]", R.drawable.emoji_1f64e_1f3fe);
		emojiResIds.put("[1f64e_1f3ff]", R.drawable.emoji_1f64e_1f3ff);
		emojiResIds.put("[1f64d]", R.drawable.emoji_1f64d);
		emojiResIds.put("[1f64d_1f3fb]", R.drawable.emoji_1f64d_1f3fb);
		emojiResIds.put("[1f64d_1f3fc]", R.drawable.emoji_1f64d_1f3fc);
		emojiResIds.put("[1f64d_1f3fd]", R.drawable.emoji_1f64d_1f3fd);
		emojiResIds.put("[1f64d_1f3fe]", R.drawable.emoji_1f64d_1f3fe);
		emojiResIds.put("[1f64d_1f3ff]", R.drawable.emoji_1f64d_1f3ff);
		emojiResIds.put("[1f487]", R.drawable.emoji_1f487);
		emojiResIds.put("[1f487_1f3fb]", R.drawable.emoji_1f487_1f3fb);
		emojiResIds.put("[1f487_1f3fc]", R.drawable.emoji_1f487_1f3fc);
		emojiResIds.put("[1f487_1f3fd]", R.drawable.emoji_1f487_1f3fd);
		emojiResIds.put("[1f487_1f3fe]", R.drawable.emoji_1f487_1f3fe);
		emojiResIds.put("[1f487_1f3ff]", R.drawable.emoji_1f487_1f3ff);
		emojiResIds.put("[1f486]", R.drawable.emoji_1f486);
		emojiResIds.put("[1f486_1f3fb]", R.drawable.emoji_1f486_1f3fb);
		emojiResIds.put("[1f486_1f3fc]", R.drawable.emoji_1f486_1f3fc);
		emojiResIds.put("[1f486_1f3fd]", R.drawable.emoji_1f486_1f3fd);
		emojiResIds.put("[1f486_1f3fe]", R.drawable.emoji_1f486_1f3fe);
		emojiResIds.put("[1f486_1f3ff]", R.drawable.emoji_1f486_1f3ff);
		emojiResIds.put("[1f491]", R.drawable.emoji_1f491);
		// Three-part codes start here. toEmojiText turns codes with more than two parts into code
		// points separated by 8205. emotifySpannable reads such joined runs back into the same
		// joiner-free list, so these keys list only the visible parts, as in [1f469_2764_1f469].
		emojiResIds.put("[1f469_2764_1f469]", R.drawable.emoji_1f469_2764_1f469);
		emojiResIds.put("[1f468_2764_1f468]", R.drawable.emoji_1f468_2764_1f468);
		emojiResIds.put("[1f48f]", R.drawable.emoji_1f48f);
		// A four-part code. toEmojiText emits seven code points: the four parts with three 8205
		// joiners between them, since its array has 2 * 4 - 1 slots.
		emojiResIds.put("[1f469_2764_1f48b_1f469]", R.drawable.emoji_1f469_2764_1f48b_1f469);
		emojiResIds.put("[1f468_2764_1f48b_1f468]", R.drawable.emoji_1f468_2764_1f48b_1f468);
		emojiResIds.put("[1f46a]", R.drawable.emoji_1f46a);
		// Family codes of three and four parts follow. emotifySpannable can span them only when
		// the text joins every part with 8205. An unjoined run goes to the pair and
		// single-code-point lookups instead.
		emojiResIds.put("[1f468_1f469_1f467]", R.drawable.emoji_1f468_1f469_1f467);
		emojiResIds.put("[1f468_1f469_1f467_1f466]", R.drawable.emoji_1f468_1f469_1f467_1f466);
		emojiResIds.put("[1f468_1f469_1f466_1f466]", R.drawable.emoji_1f468_1f469_1f466_1f466);
		emojiResIds.put("[1f468_1f469_1f467_1f467]", R.drawable.emoji_1f468_1f469_1f467_1f467);
		emojiResIds.put("[1f469_1f469_1f466]", R.drawable.emoji_1f469_1f469_1f466);
		emojiResIds.put("[1f469_1f469_1f467]", R.drawable.emoji_1f469_1f469_1f467);
		emojiResIds.put("[1f469_1f469_1f467_1f466]", R.drawable.emoji_1f469_1f469_1f467_1f466);
		emojiResIds.put("[1f469_1f469_1f466_1f466]", R.drawable.emoji_1f469_1f469_1f466_1f466);
		emojiResIds.put("[1f469_1f469_1f467_1f467]", R.drawable.emoji_1f469_1f469_1f467_1f467);
		emojiResIds.put("[1f468_1f468_1f466]", R.drawable.emoji_1f468_1f468_1f466);
		emojiResIds.put("[1f468_1f468_1f467]", R.drawable.emoji_1f468_1f468_1f467);
		emojiResIds.put("[1f468_1f468_1f467_1f466]", R.drawable.emoji_1f468_1f468_1f467_1f466);
		emojiResIds.put("[1f468_1f468_1f466_1f466]", R.drawable.emoji_1f468_1f468_1f466_1f466);
		emojiResIds.put("[1f468_1f468_1f467_1f467]", R.drawable.emoji_1f468_1f468_1f467_1f467);
		emojiResIds.put("[1f45a]", R.drawable.emoji_1f45a);
		emojiResIds.put("[1f455]", R.drawable.emoji_1f455);
		emojiResIds.put("[1f456]", R.drawable.emoji_1f456);
		emojiResIds.put("[1f454]", R.drawable.emoji_1f454);
		emojiResIds.put("[1f457]", R.drawable.emoji_1f457);
		emojiResIds.put("[1f459]", R.drawable.emoji_1f459);
		emojiResIds.put("[1f458]", R.drawable.emoji_1f458);
		emojiResIds.put("[1f484]", R.drawable.emoji_1f484);
		emojiResIds.put("[1f48b]", R.drawable.emoji_1f48b);
		emojiResIds.put("[1f463]", R.drawable.emoji_1f463);
		emojiResIds.put("[1f460]", R.drawable.emoji_1f460);
		emojiResIds.put("[1f461]", R.drawable.emoji_1f461);
		emojiResIds.put("[1f462]", R.drawable.emoji_1f462);
		emojiResIds.put("[1f45e]", R.drawable.emoji_1f45e);
		emojiResIds.put("[1f45f]", R.drawable.emoji_1f45f);
		emojiResIds.put("[1f452]", R.drawable.emoji_1f452);
		emojiResIds.put("[1f3a9]", R.drawable.emoji_1f3a9);
		emojiResIds.put("[26d1]", R.drawable.emoji_26d1);
		emojiResIds.put("[1f451]", R.drawable.emoji_1f451);
		emojiResIds.put("[1f393]", R.drawable.emoji_1f393);
		emojiResIds.put("[1f392]", R.drawable.emoji_1f392);
		emojiResIds.put("[1f45d]", R.drawable.emoji_1f45d);
		emojiResIds.put("[1f45b]", R.drawable.emoji_1f45b);
		emojiResIds.put("[1f45c]", R.drawable.emoji_1f45c);
		emojiResIds.put("[1f4bc]", R.drawable.emoji_1f4bc);
		emojiResIds.put("[1f453]", R.drawable.emoji_1f453);
		emojiResIds.put("[1f576]", R.drawable.emoji_1f576);
		emojiResIds.put("[1f48d]", R.drawable.emoji_1f48d);
		emojiResIds.put("[1f302]", R.drawable.emoji_1f302);
		// Order in this block has no effect on lookups, since a HashMap keeps no order. Category
		// order comes from the asset through emojiMap.
		emojiResIds.put("[1f436]", R.drawable.emoji_1f436);
		emojiResIds.put("[1f431]", R.drawable.emoji_1f431);
		emojiResIds.put("[1f42d]", R.drawable.emoji_1f42d);
		emojiResIds.put("[1f439]", R.drawable.emoji_1f439);
		emojiResIds.put("[1f430]", R.drawable.emoji_1f430);
		emojiResIds.put("[1f43b]", R.drawable.emoji_1f43b);
		emojiResIds.put("[1f43c]", R.drawable.emoji_1f43c);
		emojiResIds.put("[1f428]", R.drawable.emoji_1f428);
		emojiResIds.put("[1f42f]", R.drawable.emoji_1f42f);
		emojiResIds.put("[1f981]", R.drawable.emoji_1f981);
		emojiResIds.put("[1f42e]", R.drawable.emoji_1f42e);
		emojiResIds.put("[1f437]", R.drawable.emoji_1f437);
		emojiResIds.put("[1f43d]", R.drawable.emoji_1f43d);
		emojiResIds.put("[1f438]", R.drawable.emoji_1f438);
		emojiResIds.put("[1f419]", R.drawable.emoji_1f419);
		emojiResIds.put("[1f435]", R.drawable.emoji_1f435);
		emojiResIds.put("[1f648]", R.drawable.emoji_1f648);
		emojiResIds.put("[1f649]", R.drawable.emoji_1f649);
		emojiResIds.put("[1f64a]", R.drawable.emoji_1f64a);
		emojiResIds.put("[1f412]", R.drawable.emoji_1f412);
		emojiResIds.put("[1f414]", R.drawable.emoji_1f414);
		emojiResIds.put("[1f427]", R.drawable.emoji_1f427);
		emojiResIds.put("[1f426]", R.drawable.emoji_1f426);
		emojiResIds.put("[1f424]", R.drawable.emoji_1f424);
		emojiResIds.put("[1f423]", R.drawable.emoji_1f423);
		emojiResIds.put("[1f425]", R.drawable.emoji_1f425);
		emojiResIds.put("[1f43a]", R.drawable.emoji_1f43a);
		emojiResIds.put("[1f417]", R.drawable.emoji_1f417);
		emojiResIds.put("[1f434]", R.drawable.emoji_1f434);
		emojiResIds.put("[1f984]", R.drawable.emoji_1f984);
		emojiResIds.put("[1f41d]", R.drawable.emoji_1f41d);
		emojiResIds.put("[1f41b]", R.drawable.emoji_1f41b);
		emojiResIds.put("[1f40c]", R.drawable.emoji_1f40c);
		emojiResIds.put("[1f41e]", R.drawable.emoji_1f41e);
		emojiResIds.put("[1f41c]", R.drawable.emoji_1f41c);
		emojiResIds.put("[1f577]", R.drawable.emoji_1f577);
		emojiResIds.put("[1f982]", R.drawable.emoji_1f982);
		emojiResIds.put("[1f980]", R.drawable.emoji_1f980);
		emojiResIds.put("[1f40d]", R.drawable.emoji_1f40d);
		emojiResIds.put("[1f422]", R.drawable.emoji_1f422);
		emojiResIds.put("[1f420]", R.drawable.emoji_1f420);
		emojiResIds.put("[1f41f]", R.drawable.emoji_1f41f);
		emojiResIds.put("[1f421]", R.drawable.emoji_1f421);
		emojiResIds.put("[1f42c]", R.drawable.emoji_1f42c);
		emojiResIds.put("[1f433]", R.drawable.emoji_1f433);
		emojiResIds.put("[1f40b]", R.drawable.emoji_1f40b);
		emojiResIds.put("[1f40a]", R.drawable.emoji_1f40a);
		emojiResIds.put("[1f406]", R.drawable.emoji_1f406);
		emojiResIds.put("[1f405]", R.drawable.emoji_1f405);
		emojiResIds.put("[1f403]", R.drawable.emoji_1f403);
		emojiResIds.put("[1f402]", R.drawable.emoji_1f402);
		emojiResIds.put("[1f404]", R.drawable.emoji_1f404);
		emojiResIds.put("[1f42a]", R.drawable.emoji_1f42a);
		emojiResIds.put("[1f42b]", R.drawable.emoji_1f42b);
		emojiResIds.put("[1f418]", R.drawable.emoji_1f418);
		emojiResIds.put("[1f410]", R.drawable.emoji_1f410);
		emojiResIds.put("[1f40f]", R.drawable.emoji_1f40f);
		emojiResIds.put("[1f411]", R.drawable.emoji_1f411);
		emojiResIds.put("[1f40e]", R.drawable.emoji_1f40e);
		emojiResIds.put("[1f416]", R.drawable.emoji_1f416);
		emojiResIds.put("[1f400]", R.drawable.emoji_1f400);
		emojiResIds.put("[1f401]", R.drawable.emoji_1f401);
		emojiResIds.put("[1f413]", R.drawable.emoji_1f413);
		emojiResIds.put("[1f983]", R.drawable.emoji_1f983);
		emojiResIds.put("[1f54a]", R.drawable.emoji_1f54a);
		emojiResIds.put("[1f415]", R.drawable.emoji_1f415);
		emojiResIds.put("[1f429]", R.drawable.emoji_1f429);
		emojiResIds.put("[1f408]", R.drawable.emoji_1f408);
		emojiResIds.put("[1f407]", R.drawable.emoji_1f407);
		emojiResIds.put("[1f43f]", R.drawable.emoji_1f43f);
		emojiResIds.put("[1f43e]", R.drawable.emoji_1f43e);
		emojiResIds.put("[1f409]", R.drawable.emoji_1f409);
		emojiResIds.put("[1f432]", R.drawable.emoji_1f432);
		emojiResIds.put("[1f335]", R.drawable.emoji_1f335);
		emojiResIds.put("[1f384]", R.drawable.emoji_1f384);
		emojiResIds.put("[1f332]", R.drawable.emoji_1f332);
		emojiResIds.put("[1f333]", R.drawable.emoji_1f333);
		emojiResIds.put("[1f334]", R.drawable.emoji_1f334);
		emojiResIds.put("[1f331]", R.drawable.emoji_1f331);
		emojiResIds.put("[1f33f]", R.drawable.emoji_1f33f);
		emojiResIds.put("[2618]", R.drawable.emoji_2618);
		emojiResIds.put("[1f340]", R.drawable.emoji_1f340);
		emojiResIds.put("[1f38d]", R.drawable.emoji_1f38d);
		emojiResIds.put("[1f38b]", R.drawable.emoji_1f38b);
		emojiResIds.put("[1f343]", R.drawable.emoji_1f343);
		emojiResIds.put("[1f342]", R.drawable.emoji_1f342);
		emojiResIds.put("[1f341]", R.drawable.emoji_1f341);
		emojiResIds.put("[1f33e]", R.drawable.emoji_1f33e);
		emojiResIds.put("[1f33a]", R.drawable.emoji_1f33a);
		emojiResIds.put("[1f33b]", R.drawable.emoji_1f33b);
		emojiResIds.put("[1f339]", R.drawable.emoji_1f339);
		emojiResIds.put("[1f337]", R.drawable.emoji_1f337);
		emojiResIds.put("[1f33c]", R.drawable.emoji_1f33c);
		emojiResIds.put("[1f338]", R.drawable.emoji_1f338);
		emojiResIds.put("[1f490]", R.drawable.emoji_1f490);
		emojiResIds.put("[1f344]", R.drawable.emoji_1f344);
		emojiResIds.put("[1f330]", R.drawable.emoji_1f330);
		emojiResIds.put("[1f383]", R.drawable.emoji_1f383);
		emojiResIds.put("[1f41a]", R.drawable.emoji_1f41a);
		emojiResIds.put("[1f578]", R.drawable.emoji_1f578);
		emojiResIds.put("[1f30e]", R.drawable.emoji_1f30e);
		emojiResIds.put("[1f30d]", R.drawable.emoji_1f30d);
		emojiResIds.put("[1f30f]", R.drawable.emoji_1f30f);
		emojiResIds.put("[1f315]", R.drawable.emoji_1f315);
		emojiResIds.put("[1f316]", R.drawable.emoji_1f316);
		emojiResIds.put("[1f317]", R.drawable.emoji_1f317);
		emojiResIds.put("[1f318]", R.drawable.emoji_1f318);
		emojiResIds.put("[1f311]", R.drawable.emoji_1f311);
		emojiResIds.put("[1f312]", R.drawable.emoji_1f312);
		emojiResIds.put("[1f313]", R.drawable.emoji_1f313);
		emojiResIds.put("[1f314]", R.drawable.emoji_1f314);
		emojiResIds.put("[1f31a]", R.drawable.emoji_1f31a);
		emojiResIds.put("[1f31d]", R.drawable.emoji_1f31d);
		emojiResIds.put("[1f31b]", R.drawable.emoji_1f31b);
		emojiResIds.put("[1f31c]", R.drawable.emoji_1f31c);
		emojiResIds.put("[1f31e]", R.drawable.emoji_1f31e);
		emojiResIds.put("[1f319]", R.drawable.emoji_1f319);
		emojiResIds.put("[2b50]", R.drawable.emoji_2b50);
		emojiResIds.put("[1f31f]", R.drawable.emoji_1f31f);
		emojiResIds.put("[1f4ab]", R.drawable.emoji_1f4ab);
		emojiResIds.put("[2728]", R.drawable.emoji_2728);
		emojiResIds.put("[2604]", R.drawable.emoji_2604);
		emojiResIds.put("[2600]", R.drawable.emoji_2600);
		emojiResIds.put("[1f324]", R.drawable.emoji_1f324);
		emojiResIds.put("[26c5]", R.drawable.emoji_26c5);
		emojiResIds.put("[1f325]", R.drawable.emoji_1f325);
		emojiResIds.put("[1f326]", R.drawable.emoji_1f326);
		emojiResIds.put("[2601]", R.drawable.emoji_2601);
		emojiResIds.put("[1f327]", R.drawable.emoji_1f327);
		emojiResIds.put("[26c8]", R.drawable.emoji_26c8);
		emojiResIds.put("[1f329]", R.drawable.emoji_1f329);
		emojiResIds.put("[26a1]", R.drawable.emoji_26a1);
		emojiResIds.put("[1f525]", R.drawable.emoji_1f525);
		emojiResIds.put("[1f4a5]", R.drawable.emoji_1f4a5);
		emojiResIds.put("[2744]", R.drawable.emoji_2744);
		emojiResIds.put("[1f328]", R.drawable.emoji_1f328);
		emojiResIds.put("[2603]", R.drawable.emoji_2603);
		emojiResIds.put("[26c4]", R.drawable.emoji_26c4);
		emojiResIds.put("[1f32c]", R.drawable.emoji_1f32c);
		emojiResIds.put("[1f4a8]", R.drawable.emoji_1f4a8);
		emojiResIds.put("[1f32a]", R.drawable.emoji_1f32a);
		emojiResIds.put("[1f32b]", R.drawable.emoji_1f32b);
		emojiResIds.put("[2602]", R.drawable.emoji_2602);
		emojiResIds.put("[2614]", R.drawable.emoji_2614);
		emojiResIds.put("[1f4a7]", R.drawable.emoji_1f4a7);
		emojiResIds.put("[1f4a6]", R.drawable.emoji_1f4a6);
		emojiResIds.put("[1f30a]", R.drawable.emoji_1f30a);
		emojiResIds.put("[1f34f]", R.drawable.emoji_1f34f);
		emojiResIds.put("[1f34e]", R.drawable.emoji_1f34e);
		emojiResIds.put("[1f350]", R.drawable.emoji_1f350);
		emojiResIds.put("[1f34a]", R.drawable.emoji_1f34a);
		emojiResIds.put("[1f34b]", R.drawable.emoji_1f34b);
		emojiResIds.put("[1f34c]", R.drawable.emoji_1f34c);
		emojiResIds.put("[1f349]", R.drawable.emoji_1f349);
		emojiResIds.put("[1f347]", R.drawable.emoji_1f347);
		emojiResIds.put("[1f353]", R.drawable.emoji_1f353);
		emojiResIds.put("[1f348]", R.drawable.emoji_1f348);
		emojiResIds.put("[1f352]", R.drawable.emoji_1f352);
		emojiResIds.put("[1f351]", R.drawable.emoji_1f351);
		emojiResIds.put("[1f34d]", R.drawable.emoji_1f34d);
		emojiResIds.put("[1f345]", R.drawable.emoji_1f345);
		emojiResIds.put("[1f346]", R.drawable.emoji_1f346);
		emojiResIds.put("[1f336]", R.drawable.emoji_1f336);
		emojiResIds.put("[1f33d]", R.drawable.emoji_1f33d);
		emojiResIds.put("[1f360]", R.drawable.emoji_1f360);
		emojiResIds.put("[1f36f]", R.drawable.emoji_1f36f);
		emojiResIds.put("[1f35e]", R.drawable.emoji_1f35e);
		emojiResIds.put("[1f9c0]", R.drawable.emoji_1f9c0);
		emojiResIds.put("[1f357]", R.drawable.emoji_1f357);
		emojiResIds.put("[1f356]", R.drawable.emoji_1f356);
		emojiResIds.put("[1f364]", R.drawable.emoji_1f364);
		emojiResIds.put("[1f373]", R.drawable.emoji_1f373);
		emojiResIds.put("[1f354]", R.drawable.emoji_1f354);
		emojiResIds.put("[1f35f]", R.drawable.emoji_1f35f);
		emojiResIds.put("[1f32d]", R.drawable.emoji_1f32d);
		emojiResIds.put("[1f355]", R.drawable.emoji_1f355);
		emojiResIds.put("[1f35d]", R.drawable.emoji_1f35d);
		emojiResIds.put("[1f32e]", R.drawable.emoji_1f32e);
		emojiResIds.put("[1f32f]", R.drawable.emoji_1f32f);
		emojiResIds.put("[1f35c]", R.drawable.emoji_1f35c);
		emojiResIds.put("[1f372]", R.drawable.emoji_1f372);
		emojiResIds.put("[1f365]", R.drawable.emoji_1f365);
		emojiResIds.put("[1f363]", R.drawable.emoji_1f363);
		emojiResIds.put("[1f371]", R.drawable.emoji_1f371);
		emojiResIds.put("[1f35b]", R.drawable.emoji_1f35b);
		emojiResIds.put("[1f359]", R.drawable.emoji_1f359);
		emojiResIds.put("[1f35a]", R.drawable.emoji_1f35a);
		emojiResIds.put("[1f358]", R.drawable.emoji_1f358);
		emojiResIds.put("[1f362]", R.drawable.emoji_1f362);
		emojiResIds.put("[1f361]", R.drawable.emoji_1f361);
		emojiResIds.put("[1f367]", R.drawable.emoji_1f367);
		emojiResIds.put("[1f368]", R.drawable.emoji_1f368);
		emojiResIds.put("[1f366]", R.drawable.emoji_1f366);
		emojiResIds.put("[1f370]", R.drawable.emoji_1f370);
		emojiResIds.put("[1f382]", R.drawable.emoji_1f382);
		emojiResIds.put("[1f36e]", R.drawable.emoji_1f36e);
		emojiResIds.put("[1f36c]", R.drawable.emoji_1f36c);
		emojiResIds.put("[1f36d]", R.drawable.emoji_1f36d);
		emojiResIds.put("[1f36b]", R.drawable.emoji_1f36b);
		emojiResIds.put("[1f37f]", R.drawable.emoji_1f37f);
		emojiResIds.put("[1f369]", R.drawable.emoji_1f369);
		emojiResIds.put("[1f36a]", R.drawable.emoji_1f36a);
		emojiResIds.put("[1f37a]", R.drawable.emoji_1f37a);
		emojiResIds.put("[1f37b]", R.drawable.emoji_1f37b);
		emojiResIds.put("[1f377]", R.drawable.emoji_1f377);
		emojiResIds.put("[1f378]", R.drawable.emoji_1f378);
		emojiResIds.put("[1f379]", R.drawable.emoji_1f379);
		emojiResIds.put("[1f37e]", R.drawable.emoji_1f37e);
		emojiResIds.put("[1f376]", R.drawable.emoji_1f376);
		emojiResIds.put("[1f375]", R.drawable.emoji_1f375);
		emojiResIds.put("[2615]", R.drawable.emoji_2615);
		emojiResIds.put("[1f37c]", R.drawable.emoji_1f37c);
		emojiResIds.put("[1f374]", R.drawable.emoji_1f374);
		emojiResIds.put("[1f37d]", R.drawable.emoji_1f37d);
		emojiResIds.put("[26bd]", R.drawable.emoji_26bd);
		emojiResIds.put("[1f3c0]", R.drawable.emoji_1f3c0);
		emojiResIds.put("[1f3c8]", R.drawable.emoji_1f3c8);
		emojiResIds.put("[26be]", R.drawable.emoji_26be);
		emojiResIds.put("[1f3be]", R.drawable.emoji_1f3be);
		emojiResIds.put("[1f3d0]", R.drawable.emoji_1f3d0);
		emojiResIds.put("[1f3c9]", R.drawable.emoji_1f3c9);
		emojiResIds.put("[1f3b1]", R.drawable.emoji_1f3b1);
		emojiResIds.put("[26f3]", R.drawable.emoji_26f3);
		emojiResIds.put("[1f3cc]", R.drawable.emoji_1f3cc);
		emojiResIds.put("[1f3d3]", R.drawable.emoji_1f3d3);
		emojiResIds.put("[1f3f8]", R.drawable.emoji_1f3f8);
		emojiResIds.put("[1f3d2]", R.drawable.emoji_1f3d2);
		emojiResIds.put("[1f3d1]", R.drawable.emoji_1f3d1);
		emojiResIds.put("[1f3cf]", R.drawable.emoji_1f3cf);
		emojiResIds.put("[1f3bf]", R.drawable.emoji_1f3bf);
		emojiResIds.put("[26f7]", R.drawable.emoji_26f7);
		emojiResIds.put("[1f3c2]", R.drawable.emoji_1f3c2);
		emojiResIds.put("[26f8]", R.drawable.emoji_26f8);
		emojiResIds.put("[1f3f9]", R.drawable.emoji_1f3f9);
		emojiResIds.put("[1f3a3]", R.drawable.emoji_1f3a3);
		emojiResIds.put("[1f6a3]", R.drawable.emoji_1f6a3);
		emojiResIds.put("[1f6a3_1f3fb]", R.drawable.emoji_1f6a3_1f3fb);
		emojiResIds.put("[1f6a3_1f3fc]", R.drawable.emoji_1f6a3_1f3fc);
		emojiResIds.put("[1f6a3_1f3fd]", R.drawable.emoji_1f6a3_1f3fd);
		emojiResIds.put("[1f6a3_1f3fe]", R.drawable.emoji_1f6a3_1f3fe);
		emojiResIds.put("[1f6a3_1f3ff]", R.drawable.emoji_1f6a3_1f3ff);
		emojiResIds.put("[1f3ca]", R.drawable.emoji_1f3ca);
		emojiResIds.put("[1f3ca_1f3fb]", R.drawable.emoji_1f3ca_1f3fb);
		emojiResIds.put("[1f3ca_1f3fc]", R.drawable.emoji_1f3ca_1f3fc);
		emojiResIds.put("[1f3ca_1f3fd]", R.drawable.emoji_1f3ca_1f3fd);
		emojiResIds.put("[1f3ca_1f3fe]", R.drawable.emoji_1f3ca_1f3fe);
		emojiResIds.put("[1f3ca_1f3ff]", R.drawable.emoji_1f3ca_1f3ff);
		emojiResIds.put("[1f3c4]", R.drawable.emoji_1f3c4);
		emojiResIds.put("[1f3c4_1f3fb]", R.drawable.emoji_1f3c4_1f3fb);
		emojiResIds.put("[1f3c4_1f3fc]", R.drawable.emoji_1f3c4_1f3fc);
		emojiResIds.put("[1f3c4_1f3fd]", R.drawable.emoji_1f3c4_1f3fd);
		emojiResIds.put("[1f3c4_1f3fe]", R.drawable.emoji_1f3c4_1f3fe);
		emojiResIds.put("[1f3c4_1f3ff]", R.drawable.emoji_1f3c4_1f3ff);
		emojiResIds.put("[1f6c0]", R.drawable.emoji_1f6c0);
		emojiResIds.put("[1f6c0_1f3fb]", R.drawable.emoji_1f6c0_1f3fb);
		emojiResIds.put("[1f6c0_1f3fc]", R.drawable.emoji_1f6c0_1f3fc);
		emojiResIds.put("[1f6c0_1f3fd]", R.drawable.emoji_1f6c0_1f3fd);
		emojiResIds.put("[1f6c0_1f3fe]", R.drawable.emoji_1f6c0_1f3fe);
		emojiResIds.put("[1f6c0_1f3ff]", R.drawable.emoji_1f6c0_1f3ff);
		emojiResIds.put("[26f9]", R.drawable.emoji_26f9);
		emojiResIds.put("[26f9_1f3fb]", R.drawable.emoji_26f9_1f3fb);
		emojiResIds.put("[26f9_1f3fc]", R.drawable.emoji_26f9_1f3fc);
		emojiResIds.put("[26f9_1f3fd]", R.drawable.emoji_26f9_1f3fd);
		emojiResIds.put("[26f9_1f3fe]", R.drawable.emoji_26f9_1f3fe);
		emojiResIds.put("[26f9_1f3ff]", R.drawable.emoji_26f9_1f3ff);
		emojiResIds.put("[1f3cb]", R.drawable.emoji_1f3cb);
		emojiResIds.put("[1f3cb_1f3fb]", R.drawable.emoji_1f3cb_1f3fb);
		emojiResIds.put("[1f3cb_1f3fc]", R.drawable.emoji_1f3cb_1f3fc);
		emojiResIds.put("[1f3cb_1f3fd]", R.drawable.emoji_1f3cb_1f3fd);
		emojiResIds.put("[1f3cb_1f3fe]", R.drawable.emoji_1f3cb_1f3fe);
		emojiResIds.put("[1f3cb_1f3ff]", R.drawable.emoji_1f3cb_1f3ff);
		emojiResIds.put("[1f6b4]", R.drawable.emoji_1f6b4);
		emojiResIds.put("[1f6b4_1f3fb]", R.drawable.emoji_1f6b4_1f3fb);
		emojiResIds.put("[1f6b4_1f3fc]", R.drawable.emoji_1f6b4_1f3fc);
		emojiResIds.put("[1f6b4_1f3fd]", R.drawable.emoji_1f6b4_1f3fd);
		emojiResIds.put("[1f6b4_1f3fe]", R.drawable.emoji_1f6b4_1f3fe);
		emojiResIds.put("[1f6b4_1f3ff]", R.drawable.emoji_1f6b4_1f3ff);
		emojiResIds.put("[1f6b5]", R.drawable.emoji_1f6b5);
		emojiResIds.put("[1f6b5_1f3fb]", R.drawable.emoji_1f6b5_1f3fb);
		emojiResIds.put("[1f6b5_1f3fc]", R.drawable.emoji_1f6b5_1f3fc);
		emojiResIds.put("[1f6b5_1f3fd]", R.drawable.emoji_1f6b5_1f3fd);
		emojiResIds.put("[1f6b5_1f3fe]", R.drawable.emoji_1f6b5_1f3fe);
		emojiResIds.put("[1f6b5_1f3ff]", R.drawable.emoji_1f6b5_1f3ff);
		emojiResIds.put("[1f3c7]", R.drawable.emoji_1f3c7);
		emojiResIds.put("[1f3c7_1f3fb]", R.drawable.emoji_1f3c7_1f3fb);
		emojiResIds.put("[1f3c7_1f3fc]", R.drawable.emoji_1f3c7_1f3fc);
		emojiResIds.put("[1f3c7_1f3fd]", R.drawable.emoji_1f3c7_1f3fd);
		emojiResIds.put("[1f3c7_1f3fe]", R.drawable.emoji_1f3c7_1f3fe);
		emojiResIds.put("[1f3c7_1f3ff]", R.drawable.emoji_1f3c7_1f3ff);
		emojiResIds.put("[1f574]", R.drawable.emoji_1f574);
		emojiResIds.put("[1f3c6]", R.drawable.emoji_1f3c6);
		emojiResIds.put("[1f3bd]", R.drawable.emoji_1f3bd);
		emojiResIds.put("[1f3c5]", R.drawable.emoji_1f3c5);
		emojiResIds.put("[1f396]", R.drawable.emoji_1f396);
		emojiResIds.put("[1f397]", R.drawable.emoji_1f397);
		emojiResIds.put("[1f3f5]", R.drawable.emoji_1f3f5);
		emojiResIds.put("[1f3ab]", R.drawable.emoji_1f3ab);
		emojiResIds.put("[1f39f]", R.drawable.emoji_1f39f);
		emojiResIds.put("[1f3ad]", R.drawable.emoji_1f3ad);
		emojiResIds.put("[1f3a8]", R.drawable.emoji_1f3a8);
		emojiResIds.put("[1f3aa]", R.drawable.emoji_1f3aa);
		emojiResIds.put("[1f3a4]", R.drawable.emoji_1f3a4);
		emojiResIds.put("[1f3a7]", R.drawable.emoji_1f3a7);
		emojiResIds.put("[1f3bc]", R.drawable.emoji_1f3bc);
		emojiResIds.put("[1f3b9]", R.drawable.emoji_1f3b9);
		emojiResIds.put("[1f3b7]", R.drawable.emoji_1f3b7);
		emojiResIds.put("[1f3ba]", R.drawable.emoji_1f3ba);
		emojiResIds.put("[1f3b8]", R.drawable.emoji_1f3b8);
		emojiResIds.put("[1f3bb]", R.drawable.emoji_1f3bb);
		emojiResIds.put("[1f3ac]", R.drawable.emoji_1f3ac);
		emojiResIds.put("[1f3ae]", R.drawable.emoji_1f3ae);
		emojiResIds.put("[1f47e]", R.drawable.emoji_1f47e);
		emojiResIds.put("[1f3af]", R.drawable.emoji_1f3af);
		emojiResIds.put("[1f3b2]", R.drawable.emoji_1f3b2);
		emojiResIds.put("[1f3b0]", R.drawable.emoji_1f3b0);
		emojiResIds.put("[1f3b3]", R.drawable.emoji_1f3b3);
		emojiResIds.put("[1f697]", R.drawable.emoji_1f697);
		emojiResIds.put("[1f695]", R.drawable.emoji_1f695);
		emojiResIds.put("[1f699]", R.drawable.emoji_1f699);
		emojiResIds.put("[1f68c]", R.drawable.emoji_1f68c);
		emojiResIds.put("[1f68e]", R.drawable.emoji_1f68e);
		emojiResIds.put("[1f3ce]", R.drawable.emoji_1f3ce);
		emojiResIds.put("[1f693]", R.drawable.emoji_1f693);
		emojiResIds.put("[1f691]", R.drawable.emoji_1f691);
		emojiResIds.put("[1f692]", R.drawable.emoji_1f692);
		emojiResIds.put("[1f690]", R.drawable.emoji_1f690);
		emojiResIds.put("[1f69a]", R.drawable.emoji_1f69a);
		emojiResIds.put("[1f69b]", R.drawable.emoji_1f69b);
		emojiResIds.put("[1f69c]", R.drawable.emoji_1f69c);
		emojiResIds.put("[1f3cd]", R.drawable.emoji_1f3cd);
		emojiResIds.put("[1f6b2]", R.drawable.emoji_1f6b2);
		emojiResIds.put("[1f6a8]", R.drawable.emoji_1f6a8);
		emojiResIds.put("[1f694]", R.drawable.emoji_1f694);
		emojiResIds.put("[1f68d]", R.drawable.emoji_1f68d);
		emojiResIds.put("[1f698]", R.drawable.emoji_1f698);
		emojiResIds.put("[1f696]", R.drawable.emoji_1f696);
		emojiResIds.put("[1f6a1]", R.drawable.emoji_1f6a1);
		emojiResIds.put("[1f6a0]", R.drawable.emoji_1f6a0);
		emojiResIds.put("[1f69f]", R.drawable.emoji_1f69f);
		emojiResIds.put("[1f683]", R.drawable.emoji_1f683);
		emojiResIds.put("[1f68b]", R.drawable.emoji_1f68b);
		emojiResIds.put("[1f69d]", R.drawable.emoji_1f69d);
		emojiResIds.put("[1f684]", R.drawable.emoji_1f684);
		emojiResIds.put("[1f685]", R.drawable.emoji_1f685);
		emojiResIds.put("[1f688]", R.drawable.emoji_1f688);
		emojiResIds.put("[1f69e]", R.drawable.emoji_1f69e);
		emojiResIds.put("[1f682]", R.drawable.emoji_1f682);
		emojiResIds.put("[1f686]", R.drawable.emoji_1f686);
		emojiResIds.put("[1f687]", R.drawable.emoji_1f687);
		emojiResIds.put("[1f68a]", R.drawable.emoji_1f68a);
		emojiResIds.put("[1f689]", R.drawable.emoji_1f689);
		emojiResIds.put("[1f681]", R.drawable.emoji_1f681);
		emojiResIds.put("[1f6e9]", R.drawable.emoji_1f6e9);
		emojiResIds.put("[2708]", R.drawable.emoji_2708);
		emojiResIds.put("[1f6eb]", R.drawable.emoji_1f6eb);
		emojiResIds.put("[1f6ec]", R.drawable.emoji_1f6ec);
		emojiResIds.put("[26f5]", R.drawable.emoji_26f5);
		emojiResIds.put("[1f6e5]", R.drawable.emoji_1f6e5);
		emojiResIds.put("[1f6a4]", R.drawable.emoji_1f6a4);
		emojiResIds.put("[26f4]", R.drawable.emoji_26f4);
		emojiResIds.put("[1f6f3]", R.drawable.emoji_1f6f3);
		emojiResIds.put("[1f680]", R.drawable.emoji_1f680);
		emojiResIds.put("[1f6f0]", R.drawable.emoji_1f6f0);
		emojiResIds.put("[1f4ba]", R.drawable.emoji_1f4ba);
		emojiResIds.put("[2693]", R.drawable.emoji_2693);
		emojiResIds.put("[1f6a7]", R.drawable.emoji_1f6a7);
		emojiResIds.put("[26fd]", R.drawable.emoji_26fd);
		emojiResIds.put("[1f68f]", R.drawable.emoji_1f68f);
		emojiResIds.put("[1f6a6]", R.drawable.emoji_1f6a6);
		emojiResIds.put("[1f6a5]", R.drawable.emoji_1f6a5);
		emojiResIds.put("[1f3c1]", R.drawable.emoji_1f3c1);
		emojiResIds.put("[1f6a2]", R.drawable.emoji_1f6a2);
		emojiResIds.put("[1f3a1]", R.drawable.emoji_1f3a1);
		emojiResIds.put("[1f3a2]", R.drawable.emoji_1f3a2);
		emojiResIds.put("[1f3a0]", R.drawable.emoji_1f3a0);
		emojiResIds.put("[1f3d7]", R.drawable.emoji_1f3d7);
		emojiResIds.put("[1f301]", R.drawable.emoji_1f301);
		emojiResIds.put("[1f5fc]", R.drawable.emoji_1f5fc);
		emojiResIds.put("[1f3ed]", R.drawable.emoji_1f3ed);
		emojiResIds.put("[26f2]", R.drawable.emoji_26f2);
		emojiResIds.put("[1f391]", R.drawable.emoji_1f391);
		emojiResIds.put("[26f0]", R.drawable.emoji_26f0);
		emojiResIds.put("[1f3d4]", R.drawable.emoji_1f3d4);
		emojiResIds.put("[1f5fb]", R.drawable.emoji_1f5fb);
		emojiResIds.put("[1f30b]", R.drawable.emoji_1f30b);
		emojiResIds.put("[1f5fe]", R.drawable.emoji_1f5fe);
		emojiResIds.put("[1f3d5]", R.drawable.emoji_1f3d5);
		emojiResIds.put("[26fa]", R.drawable.emoji_26fa);
		emojiResIds.put("[1f3de]", R.drawable.emoji_1f3de);
		emojiResIds.put("[1f6e3]", R.drawable.emoji_1f6e3);
		emojiResIds.put("[1f6e4]", R.drawable.emoji_1f6e4);
		emojiResIds.put("[1f305]", R.drawable.emoji_1f305);
		emojiResIds.put("[1f304]", R.drawable.emoji_1f304);
		emojiResIds.put("[1f3dc]", R.drawable.emoji_1f3dc);
		emojiResIds.put("[1f3d6]", R.drawable.emoji_1f3d6);
		emojiResIds.put("[1f3dd]", R.drawable.emoji_1f3dd);
		emojiResIds.put("[1f307]", R.drawable.emoji_1f307);
		emojiResIds.put("[1f306]", R.drawable.emoji_1f306);
		emojiResIds.put("[1f3d9]", R.drawable.emoji_1f3d9);
		emojiResIds.put("[1f303]", R.drawable.emoji_1f303);
		emojiResIds.put("[1f309]", R.drawable.emoji_1f309);
		emojiResIds.put("[1f30c]", R.drawable.emoji_1f30c);
		emojiResIds.put("[1f320]", R.drawable.emoji_1f320);
		emojiResIds.put("[1f387]", R.drawable.emoji_1f387);
		emojiResIds.put("[1f386]", R.drawable.emoji_1f386);
		emojiResIds.put("[1f308]", R.drawable.emoji_1f308);
		emojiResIds.put("[1f3d8]", R.drawable.emoji_1f3d8);
		emojiResIds.put("[1f3f0]", R.drawable.emoji_1f3f0);
		emojiResIds.put("[1f3ef]", R.drawable.emoji_1f3ef);
		emojiResIds.put("[1f3df]", R.drawable.emoji_1f3df);
		emojiResIds.put("[1f5fd]", R.drawable.emoji_1f5fd);
		emojiResIds.put("[1f3e0]", R.drawable.emoji_1f3e0);
		emojiResIds.put("[1f3e1]", R.drawable.emoji_1f3e1);
		emojiResIds.put("[1f3da]", R.drawable.emoji_1f3da);
		emojiResIds.put("[1f3e2]", R.drawable.emoji_1f3e2);
		emojiResIds.put("[1f3ec]", R.drawable.emoji_1f3ec);
		emojiResIds.put("[1f3e3]", R.drawable.emoji_1f3e3);
		emojiResIds.put("[1f3e4]", R.drawable.emoji_1f3e4);
		emojiResIds.put("[1f3e5]", R.drawable.emoji_1f3e5);
		emojiResIds.put("[1f3e6]", R.drawable.emoji_1f3e6);
		emojiResIds.put("[1f3e8]", R.drawable.emoji_1f3e8);
		emojiResIds.put("[1f3ea]", R.drawable.emoji_1f3ea);
		emojiResIds.put("[1f3eb]", R.drawable.emoji_1f3eb);
		emojiResIds.put("[1f3e9]", R.drawable.emoji_1f3e9);
		emojiResIds.put("[1f492]", R.drawable.emoji_1f492);
		emojiResIds.put("[1f3db]", R.drawable.emoji_1f3db);
		emojiResIds.put("[26ea]", R.drawable.emoji_26ea);
		emojiResIds.put("[1f54c]", R.drawable.emoji_1f54c);
		emojiResIds.put("[1f54d]", R.drawable.emoji_1f54d);
		emojiResIds.put("[1f54b]", R.drawable.emoji_1f54b);
		emojiResIds.put("[26e9]", R.drawable.emoji_26e9);
		emojiResIds.put("[231a]", R.drawable.emoji_231a);
		emojiResIds.put("[1f4f1]", R.drawable.emoji_1f4f1);
		emojiResIds.put("[1f4f2]", R.drawable.emoji_1f4f2);
		emojiResIds.put("[1f4bb]", R.drawable.emoji_1f4bb);
		emojiResIds.put("[2328]", R.drawable.emoji_2328);
		emojiResIds.put("[1f5a5]", R.drawable.emoji_1f5a5);
		emojiResIds.put("[1f5a8]", R.drawable.emoji_1f5a8);
		emojiResIds.put("[1f5b1]", R.drawable.emoji_1f5b1);
		emojiResIds.put("[1f5b2]", R.drawable.emoji_1f5b2);
		emojiResIds.put("[1f579]", R.drawable.emoji_1f579);
		emojiResIds.put("[1f5dc]", R.drawable.emoji_1f5dc);
		emojiResIds.put("[1f4bd]", R.drawable.emoji_1f4bd);
		emojiResIds.put("[1f4be]", R.drawable.emoji_1f4be);
		emojiResIds.put("[1f4bf]", R.drawable.emoji_1f4bf);
		emojiResIds.put("[1f4c0]", R.drawable.emoji_1f4c0);
		emojiResIds.put("[1f4fc]", R.drawable.emoji_1f4fc);
		emojiResIds.put("[1f4f7]", R.drawable.emoji_1f4f7);
		emojiResIds.put("[1f4f8]", R.drawable.emoji_1f4f8);
		emojiResIds.put("[1f4f9]", R.drawable.emoji_1f4f9);
		emojiResIds.put("[1f3a5]", R.drawable.emoji_1f3a5);
		emojiResIds.put("[1f4fd]", R.drawable.emoji_1f4fd);
		emojiResIds.put("[1f39e]", R.drawable.emoji_1f39e);
		emojiResIds.put("[1f4de]", R.drawable.emoji_1f4de);
		emojiResIds.put("[260e]", R.drawable.emoji_260e);
		emojiResIds.put("[1f4df]", R.drawable.emoji_1f4df);
		emojiResIds.put("[1f4e0]", R.drawable.emoji_1f4e0);
		emojiResIds.put("[1f4fa]", R.drawable.emoji_1f4fa);
		emojiResIds.put("[1f4fb]", R.drawable.emoji_1f4fb);
		emojiResIds.put("[1f399]", R.drawable.emoji_1f399);
		emojiResIds.put("[1f39a]", R.drawable.emoji_1f39a);
		emojiResIds.put("[1f39b]", R.drawable.emoji_1f39b);
		emojiResIds.put("[23f1]", R.drawable.emoji_23f1);
		emojiResIds.put("[23f2]", R.drawable.emoji_23f2);
		emojiResIds.put("[23f0]", R.drawable.emoji_23f0);
		emojiResIds.put("[1f570]", R.drawable.emoji_1f570);
		emojiResIds.put("[23f3]", R.drawable.emoji_23f3);
		emojiResIds.put("[231b]", R.drawable.emoji_231b);
		emojiResIds.put("[1f4e1]", R.drawable.emoji_1f4e1);
		emojiResIds.put("[1f50b]", R.drawable.emoji_1f50b);
		emojiResIds.put("[1f50c]", R.drawable.emoji_1f50c);
		emojiResIds.put("[1f4a1]", R.drawable.emoji_1f4a1);
		emojiResIds.put("[1f526]", R.drawable.emoji_1f526);
		emojiResIds.put("[1f56f]", R.drawable.emoji_1f56f);
		emojiResIds.put("[1f5d1]", R.drawable.emoji_1f5d1);
		emojiResIds.put("[1f6e2]", R.drawable.emoji_1f6e2);
		emojiResIds.put("[1f4b8]", R.drawable.emoji_1f4b8);
		emojiResIds.put("[1f4b5]", R.drawable.emoji_1f4b5);
		emojiResIds.put("[1f4b4]", R.drawable.emoji_1f4b4);
		emojiResIds.put("[1f4b6]", R.drawable.emoji_1f4b6);
		emojiResIds.put("[1f4b7]", R.drawable.emoji_1f4b7);
		emojiResIds.put("[1f4b0]", R.drawable.emoji_1f4b0);
		emojiResIds.put("[1f4b3]", R.drawable.emoji_1f4b3);
		emojiResIds.put("[1f48e]", R.drawable.emoji_1f48e);
		emojiResIds.put("[2696]", R.drawable.emoji_2696);
		emojiResIds.put("[1f527]", R.drawable.emoji_1f527);
		emojiResIds.put("[1f528]", R.drawable.emoji_1f528);
		emojiResIds.put("[2692]", R.drawable.emoji_2692);
		emojiResIds.put("[1f6e0]", R.drawable.emoji_1f6e0);
		emojiResIds.put("[26cf]", R.drawable.emoji_26cf);
		emojiResIds.put("[1f529]", R.drawable.emoji_1f529);
		emojiResIds.put("[2699]", R.drawable.emoji_2699);
		emojiResIds.put("[26d3]", R.drawable.emoji_26d3);
		emojiResIds.put("[1f52b]", R.drawable.emoji_1f52b);
		emojiResIds.put("[1f4a3]", R.drawable.emoji_1f4a3);
		emojiResIds.put("[1f52a]", R.drawable.emoji_1f52a);
		emojiResIds.put("[1f5e1]", R.drawable.emoji_1f5e1);
		emojiResIds.put("[2694]", R.drawable.emoji_2694);
		emojiResIds.put("[1f6e1]", R.drawable.emoji_1f6e1);
		emojiResIds.put("[1f6ac]", R.drawable.emoji_1f6ac);
		emojiResIds.put("[2620]", R.drawable.emoji_2620);
		emojiResIds.put("[26b0]", R.drawable.emoji_26b0);
		emojiResIds.put("[26b1]", R.drawable.emoji_26b1);
		emojiResIds.put("[1f3fa]", R.drawable.emoji_1f3fa);
		emojiResIds.put("[1f52e]", R.drawable.emoji_1f52e);
		emojiResIds.put("[1f4ff]", R.drawable.emoji_1f4ff);
		emojiResIds.put("[1f488]", R.drawable.emoji_1f488);
		emojiResIds.put("[2697]", R.drawable.emoji_2697);
		emojiResIds.put("[1f52d]", R.drawable.emoji_1f52d);
		emojiResIds.put("[1f52c]", R.drawable.emoji_1f52c);
		emojiResIds.put("[1f573]", R.drawable.emoji_1f573);
		emojiResIds.put("[1f48a]", R.drawable.emoji_1f48a);
		emojiResIds.put("[1f489]", R.drawable.emoji_1f489);
		emojiResIds.put("[1f321]", R.drawable.emoji_1f321);
		emojiResIds.put("[1f3f7]", R.drawable.emoji_1f3f7);
		emojiResIds.put("[1f516]", R.drawable.emoji_1f516);
		emojiResIds.put("[1f6bd]", R.drawable.emoji_1f6bd);
		emojiResIds.put("[1f6bf]", R.drawable.emoji_1f6bf);
		emojiResIds.put("[1f6c1]", R.drawable.emoji_1f6c1);
		emojiResIds.put("[1f511]", R.drawable.emoji_1f511);
		emojiResIds.put("[1f5dd]", R.drawable.emoji_1f5dd);
		emojiResIds.put("[1f6cb]", R.drawable.emoji_1f6cb);
		emojiResIds.put("[1f6cc]", R.drawable.emoji_1f6cc);
		emojiResIds.put("[1f6cf]", R.drawable.emoji_1f6cf);
		emojiResIds.put("[1f6aa]", R.drawable.emoji_1f6aa);
		emojiResIds.put("[1f6ce]", R.drawable.emoji_1f6ce);
		emojiResIds.put("[1f5bc]", R.drawable.emoji_1f5bc);
		emojiResIds.put("[1f5fa]", R.drawable.emoji_1f5fa);
		emojiResIds.put("[26f1]", R.drawable.emoji_26f1);
		emojiResIds.put("[1f5ff]", R.drawable.emoji_1f5ff);
		emojiResIds.put("[1f6cd]", R.drawable.emoji_1f6cd);
		emojiResIds.put("[1f388]", R.drawable.emoji_1f388);
		emojiResIds.put("[1f38f]", R.drawable.emoji_1f38f);
		emojiResIds.put("[1f380]", R.drawable.emoji_1f380);
		emojiResIds.put("[1f381]", R.drawable.emoji_1f381);
		emojiResIds.put("[1f38a]", R.drawable.emoji_1f38a);
		emojiResIds.put("[1f389]", R.drawable.emoji_1f389);
		emojiResIds.put("[1f38e]", R.drawable.emoji_1f38e);
		emojiResIds.put("[1f390]", R.drawable.emoji_1f390);
		emojiResIds.put("[1f38c]", R.drawable.emoji_1f38c);
		emojiResIds.put("[1f3ee]", R.drawable.emoji_1f3ee);
		emojiResIds.put("[2709]", R.drawable.emoji_2709);
		emojiResIds.put("[1f4e9]", R.drawable.emoji_1f4e9);
		emojiResIds.put("[1f4e8]", R.drawable.emoji_1f4e8);
		emojiResIds.put("[1f4e7]", R.drawable.emoji_1f4e7);
		emojiResIds.put("[1f48c]", R.drawable.emoji_1f48c);
		emojiResIds.put("[1f4ee]", R.drawable.emoji_1f4ee);
		emojiResIds.put("[1f4ea]", R.drawable.emoji_1f4ea);
		emojiResIds.put("[1f4eb]", R.drawable.emoji_1f4eb);
		emojiResIds.put("[1f4ec]", R.drawable.emoji_1f4ec);
		emojiResIds.put("[1f4ed]", R.drawable.emoji_1f4ed);
		emojiResIds.put("[1f4e6]", R.drawable.emoji_1f4e6);
		emojiResIds.put("[1f4ef]", R.drawable.emoji_1f4ef);
		emojiResIds.put("[1f4e5]", R.drawable.emoji_1f4e5);
		emojiResIds.put("[1f4e4]", R.drawable.emoji_1f4e4);
		emojiResIds.put("[1f4dc]", R.drawable.emoji_1f4dc);
		emojiResIds.put("[1f4c3]", R.drawable.emoji_1f4c3);
		emojiResIds.put("[1f4d1]", R.drawable.emoji_1f4d1);
		emojiResIds.put("[1f4ca]", R.drawable.emoji_1f4ca);
		emojiResIds.put("[1f4c8]", R.drawable.emoji_1f4c8);
		emojiResIds.put("[1f4c9]", R.drawable.emoji_1f4c9);
		emojiResIds.put("[1f4c4]", R.drawable.emoji_1f4c4);
		emojiResIds.put("[1f4c5]", R.drawable.emoji_1f4c5);
		emojiResIds.put("[1f4c6]", R.drawable.emoji_1f4c6);
		emojiResIds.put("[1f5d3]", R.drawable.emoji_1f5d3);
		emojiResIds.put("[1f4c7]", R.drawable.emoji_1f4c7);
		emojiResIds.put("[1f5c3]", R.drawable.emoji_1f5c3);
		emojiResIds.put("[1f5f3]", R.drawable.emoji_1f5f3);
		emojiResIds.put("[1f5c4]", R.drawable.emoji_1f5c4);
		emojiResIds.put("[1f4cb]", R.drawable.emoji_1f4cb);
		emojiResIds.put("[1f5d2]", R.drawable.emoji_1f5d2);
		emojiResIds.put("[1f4c1]", R.drawable.emoji_1f4c1);
		emojiResIds.put("[1f4c2]", R.drawable.emoji_1f4c2);
		emojiResIds.put("[1f5c2]", R.drawable.emoji_1f5c2);
		emojiResIds.put("[1f5de]", R.drawable.emoji_1f5de);
		emojiResIds.put("[1f4f0]", R.drawable.emoji_1f4f0);
		emojiResIds.put("[1f4d3]", R.drawable.emoji_1f4d3);
		emojiResIds.put("[1f4d5]", R.drawable.emoji_1f4d5);
		emojiResIds.put("[1f4d7]", R.drawable.emoji_1f4d7);
		emojiResIds.put("[1f4d8]", R.drawable.emoji_1f4d8);
		emojiResIds.put("[1f4d9]", R.drawable.emoji_1f4d9);
		emojiResIds.put("[1f4d4]", R.drawable.emoji_1f4d4);
		emojiResIds.put("[1f4d2]", R.drawable.emoji_1f4d2);
		emojiResIds.put("[1f4da]", R.drawable.emoji_1f4da);
		emojiResIds.put("[1f4d6]", R.drawable.emoji_1f4d6);
		emojiResIds.put("[1f517]", R.drawable.emoji_1f517);
		emojiResIds.put("[1f4ce]", R.drawable.emoji_1f4ce);
		emojiResIds.put("[1f587]", R.drawable.emoji_1f587);
		emojiResIds.put("[2702]", R.drawable.emoji_2702);
		emojiResIds.put("[1f4d0]", R.drawable.emoji_1f4d0);
		emojiResIds.put("[1f4cf]", R.drawable.emoji_1f4cf);
		emojiResIds.put("[1f4cc]", R.drawable.emoji_1f4cc);
		emojiResIds.put("[1f4cd]", R.drawable.emoji_1f4cd);
		emojiResIds.put("[1f6a9]", R.drawable.emoji_1f6a9);
		emojiResIds.put("[1f3f3]", R.drawable.emoji_1f3f3);
		emojiResIds.put("[1f3f4]", R.drawable.emoji_1f3f4);
		emojiResIds.put("[1f510]", R.drawable.emoji_1f510);
		emojiResIds.put("[1f512]", R.drawable.emoji_1f512);
		emojiResIds.put("[1f513]", R.drawable.emoji_1f513);
		emojiResIds.put("[1f50f]", R.drawable.emoji_1f50f);
		emojiResIds.put("[1f58a]", R.drawable.emoji_1f58a);
		emojiResIds.put("[1f58b]", R.drawable.emoji_1f58b);
		emojiResIds.put("[2712]", R.drawable.emoji_2712);
		emojiResIds.put("[1f4dd]", R.drawable.emoji_1f4dd);
		emojiResIds.put("[270f]", R.drawable.emoji_270f);
		emojiResIds.put("[1f58d]", R.drawable.emoji_1f58d);
		emojiResIds.put("[1f58c]", R.drawable.emoji_1f58c);
		emojiResIds.put("[1f50d]", R.drawable.emoji_1f50d);
		emojiResIds.put("[1f50e]", R.drawable.emoji_1f50e);
		// The single [2764] is a separate entry from the three-part codes that contain the same
		// value. It is used when 2764 appears in text with no joiner and no registered pair after
		// it.
		emojiResIds.put("[2764]", R.drawable.emoji_2764);
		emojiResIds.put("[1f49b]", R.drawable.emoji_1f49b);
		emojiResIds.put("[1f49a]", R.drawable.emoji_1f49a);
		emojiResIds.put("[1f499]", R.drawable.emoji_1f499);
		emojiResIds.put("[1f49c]", R.drawable.emoji_1f49c);
		emojiResIds.put("[1f494]", R.drawable.emoji_1f494);
		emojiResIds.put("[2763]", R.drawable.emoji_2763);
		emojiResIds.put("[1f495]", R.drawable.emoji_1f495);
		emojiResIds.put("[1f49e]", R.drawable.emoji_1f49e);
		emojiResIds.put("[1f493]", R.drawable.emoji_1f493);
		emojiResIds.put("[1f497]", R.drawable.emoji_1f497);
		emojiResIds.put("[1f496]", R.drawable.emoji_1f496);
		emojiResIds.put("[1f498]", R.drawable.emoji_1f498);
		emojiResIds.put("[1f49d]", R.drawable.emoji_1f49d);
		emojiResIds.put("[1f49f]", R.drawable.emoji_1f49f);
		emojiResIds.put("[262e]", R.drawable.emoji_262e);
		emojiResIds.put("[271d]", R.drawable.emoji_271d);
		emojiResIds.put("[262a]", R.drawable.emoji_262a);
		emojiResIds.put("[1f549]", R.drawable.emoji_1f549);
		emojiResIds.put("[2638]", R.drawable.emoji_2638);
		emojiResIds.put("[2721]", R.drawable.emoji_2721);
		emojiResIds.put("[1f52f]", R.drawable.emoji_1f52f);
		emojiResIds.put("[1f54e]", R.drawable.emoji_1f54e);
		emojiResIds.put("[262f]", R.drawable.emoji_262f);
		emojiResIds.put("[2626]", R.drawable.emoji_2626);
		emojiResIds.put("[1f6d0]", R.drawable.emoji_1f6d0);
		emojiResIds.put("[26ce]", R.drawable.emoji_26ce);
		emojiResIds.put("[2648]", R.drawable.emoji_2648);
		emojiResIds.put("[2649]", R.drawable.emoji_2649);
		emojiResIds.put("[264a]", R.drawable.emoji_264a);
		emojiResIds.put("[264b]", R.drawable.emoji_264b);
		emojiResIds.put("[264c]", R.drawable.emoji_264c);
		emojiResIds.put("[264d]", R.drawable.emoji_264d);
		emojiResIds.put("[264e]", R.drawable.emoji_264e);
		emojiResIds.put("[264f]", R.drawable.emoji_264f);
		emojiResIds.put("[2650]", R.drawable.emoji_2650);
		emojiResIds.put("[2651]", R.drawable.emoji_2651);
		emojiResIds.put("[2652]", R.drawable.emoji_2652);
		emojiResIds.put("[2653]", R.drawable.emoji_2653);
		emojiResIds.put("[1f194]", R.drawable.emoji_1f194);
		emojiResIds.put("[269b]", R.drawable.emoji_269b);
		emojiResIds.put("[1f233]", R.drawable.emoji_1f233);
		emojiResIds.put("[1f239]", R.drawable.emoji_1f239);
		emojiResIds.put("[2622]", R.drawable.emoji_2622);
		emojiResIds.put("[2623]", R.drawable.emoji_2623);
		emojiResIds.put("[1f4f4]", R.drawable.emoji_1f4f4);
		emojiResIds.put("[1f4f3]", R.drawable.emoji_1f4f3);
		emojiResIds.put("[1f236]", R.drawable.emoji_1f236);
		emojiResIds.put("[1f21a]", R.drawable.emoji_1f21a);
		emojiResIds.put("[1f238]", R.drawable.emoji_1f238);
		emojiResIds.put("[1f23a]", R.drawable.emoji_1f23a);
		emojiResIds.put("[1f237]", R.drawable.emoji_1f237);
		emojiResIds.put("[2734]", R.drawable.emoji_2734);
		emojiResIds.put("[1f19a]", R.drawable.emoji_1f19a);
		emojiResIds.put("[1f251]", R.drawable.emoji_1f251);
		emojiResIds.put("[1f4ae]", R.drawable.emoji_1f4ae);
		emojiResIds.put("[1f250]", R.drawable.emoji_1f250);
		emojiResIds.put("[3299]", R.drawable.emoji_3299);
		emojiResIds.put("[3297]", R.drawable.emoji_3297);
		emojiResIds.put("[1f234]", R.drawable.emoji_1f234);
		emojiResIds.put("[1f235]", R.drawable.emoji_1f235);
		emojiResIds.put("[1f232]", R.drawable.emoji_1f232);
		emojiResIds.put("[1f170]", R.drawable.emoji_1f170);
		emojiResIds.put("[1f171]", R.drawable.emoji_1f171);
		emojiResIds.put("[1f18e]", R.drawable.emoji_1f18e);
		emojiResIds.put("[1f191]", R.drawable.emoji_1f191);
		emojiResIds.put("[1f17e]", R.drawable.emoji_1f17e);
		emojiResIds.put("[1f198]", R.drawable.emoji_1f198);
		emojiResIds.put("[26d4]", R.drawable.emoji_26d4);
		emojiResIds.put("[1f4db]", R.drawable.emoji_1f4db);
		emojiResIds.put("[1f6ab]", R.drawable.emoji_1f6ab);
		emojiResIds.put("[274c]", R.drawable.emoji_274c);
		emojiResIds.put("[2b55]", R.drawable.emoji_2b55);
		emojiResIds.put("[1f4a2]", R.drawable.emoji_1f4a2);
		emojiResIds.put("[2668]", R.drawable.emoji_2668);
		emojiResIds.put("[1f6b7]", R.drawable.emoji_1f6b7);
		emojiResIds.put("[1f6af]", R.drawable.emoji_1f6af);
		emojiResIds.put("[1f6b3]", R.drawable.emoji_1f6b3);
		emojiResIds.put("[1f6b1]", R.drawable.emoji_1f6b1);
		emojiResIds.put("[1f51e]", R.drawable.emoji_1f51e);
		emojiResIds.put("[1f4f5]", R.drawable.emoji_1f4f5);
		emojiResIds.put("[2757]", R.drawable.emoji_2757);
		emojiResIds.put("[2755]", R.drawable.emoji_2755);
		emojiResIds.put("[2753]", R.drawable.emoji_2753);
		emojiResIds.put("[2754]", R.drawable.emoji_2754);
		emojiResIds.put("[203c]", R.drawable.emoji_203c);
		emojiResIds.put("[2049]", R.drawable.emoji_2049);
		emojiResIds.put("[1f4af]", R.drawable.emoji_1f4af);
		emojiResIds.put("[1f505]", R.drawable.emoji_1f505);
		emojiResIds.put("[1f506]", R.drawable.emoji_1f506);
		emojiResIds.put("[1f531]", R.drawable.emoji_1f531);
		emojiResIds.put("[269c]", R.drawable.emoji_269c);
		emojiResIds.put("[303d]", R.drawable.emoji_303d);
		emojiResIds.put("[26a0]", R.drawable.emoji_26a0);
		emojiResIds.put("[1f6b8]", R.drawable.emoji_1f6b8);
		emojiResIds.put("[1f530]", R.drawable.emoji_1f530);
		emojiResIds.put("[267b]", R.drawable.emoji_267b);
		emojiResIds.put("[1f22f]", R.drawable.emoji_1f22f);
		emojiResIds.put("[1f4b9]", R.drawable.emoji_1f4b9);
		emojiResIds.put("[2747]", R.drawable.emoji_2747);
		emojiResIds.put("[2733]", R.drawable.emoji_2733);
		emojiResIds.put("[274e]", R.drawable.emoji_274e);
		emojiResIds.put("[2705]", R.drawable.emoji_2705);
		emojiResIds.put("[1f4a0]", R.drawable.emoji_1f4a0);
		emojiResIds.put("[1f300]", R.drawable.emoji_1f300);
		emojiResIds.put("[27bf]", R.drawable.emoji_27bf);
		emojiResIds.put("[1f310]", R.drawable.emoji_1f310);
		emojiResIds.put("[24c2]", R.drawable.emoji_24c2);
		emojiResIds.put("[1f3e7]", R.drawable.emoji_1f3e7);
		emojiResIds.put("[1f202]", R.drawable.emoji_1f202);
		emojiResIds.put("[1f6c2]", R.drawable.emoji_1f6c2);
		emojiResIds.put("[1f6c3]", R.drawable.emoji_1f6c3);
		emojiResIds.put("[1f6c4]", R.drawable.emoji_1f6c4);
		emojiResIds.put("[1f6c5]", R.drawable.emoji_1f6c5);
		emojiResIds.put("[267f]", R.drawable.emoji_267f);
		emojiResIds.put("[1f6ad]", R.drawable.emoji_1f6ad);
		emojiResIds.put("[1f6be]", R.drawable.emoji_1f6be);
		emojiResIds.put("[1f17f]", R.drawable.emoji_1f17f);
		emojiResIds.put("[1f6b0]", R.drawable.emoji_1f6b0);
		emojiResIds.put("[1f6b9]", R.drawable.emoji_1f6b9);
		emojiResIds.put("[1f6ba]", R.drawable.emoji_1f6ba);
		emojiResIds.put("[1f6bc]", R.drawable.emoji_1f6bc);
		emojiResIds.put("[1f6bb]", R.drawable.emoji_1f6bb);
		emojiResIds.put("[1f6ae]", R.drawable.emoji_1f6ae);
		emojiResIds.put("[1f3a6]", R.drawable.emoji_1f3a6);
		emojiResIds.put("[1f4f6]", R.drawable.emoji_1f4f6);
		emojiResIds.put("[1f201]", R.drawable.emoji_1f201);
		emojiResIds.put("[1f196]", R.drawable.emoji_1f196);
		emojiResIds.put("[1f197]", R.drawable.emoji_1f197);
		emojiResIds.put("[1f199]", R.drawable.emoji_1f199);
		emojiResIds.put("[1f192]", R.drawable.emoji_1f192);
		emojiResIds.put("[1f195]", R.drawable.emoji_1f195);
		emojiResIds.put("[1f193]", R.drawable.emoji_1f193);
		// Keycap codes keep four hex digits. In 0030_20e3 the parts parse to 48 and 8419.
		// codePointMap stores the code string as the asset spells it, so the asset must also write
		// 0030 rather than 30. Otherwise the bracketed text would be [30_20e3], miss this table,
		// and the run would be consumed with no image.
		emojiResIds.put("[0030_20e3]", R.drawable.emoji_0030_20e3);
		emojiResIds.put("[0031_20e3]", R.drawable.emoji_0031_20e3);
		emojiResIds.put("[0032_20e3]", R.drawable.emoji_0032_20e3);
		emojiResIds.put("[0033_20e3]", R.drawable.emoji_0033_20e3);
		emojiResIds.put("[0034_20e3]", R.drawable.emoji_0034_20e3);
		emojiResIds.put("[0035_20e3]", R.drawable.emoji_0035_20e3);
		emojiResIds.put("[0036_20e3]", R.drawable.emoji_0036_20e3);
		emojiResIds.put("[0037_20e3]", R.drawable.emoji_0037_20e3);
		emojiResIds.put("[0038_20e3]", R.drawable.emoji_0038_20e3);
		emojiResIds.put("[0039_20e3]", R.drawable.emoji_0039_20e3);
		emojiResIds.put("[1f51f]", R.drawable.emoji_1f51f);
		emojiResIds.put("[1f522]", R.drawable.emoji_1f522);
		emojiResIds.put("[25b6]", R.drawable.emoji_25b6);
		emojiResIds.put("[23f8]", R.drawable.emoji_23f8);
		emojiResIds.put("[23ef]", R.drawable.emoji_23ef);
		emojiResIds.put("[23f9]", R.drawable.emoji_23f9);
		emojiResIds.put("[23fa]", R.drawable.emoji_23fa);
		emojiResIds.put("[23ed]", R.drawable.emoji_23ed);
		emojiResIds.put("[23ee]", R.drawable.emoji_23ee);
		emojiResIds.put("[23e9]", R.drawable.emoji_23e9);
		emojiResIds.put("[23ea]", R.drawable.emoji_23ea);
		emojiResIds.put("[1f500]", R.drawable.emoji_1f500);
		emojiResIds.put("[1f501]", R.drawable.emoji_1f501);
		emojiResIds.put("[1f502]", R.drawable.emoji_1f502);
		emojiResIds.put("[25c0]", R.drawable.emoji_25c0);
		emojiResIds.put("[1f53c]", R.drawable.emoji_1f53c);
		emojiResIds.put("[1f53d]", R.drawable.emoji_1f53d);
		emojiResIds.put("[23eb]", R.drawable.emoji_23eb);
		emojiResIds.put("[23ec]", R.drawable.emoji_23ec);
		emojiResIds.put("[27a1]", R.drawable.emoji_27a1);
		emojiResIds.put("[2b05]", R.drawable.emoji_2b05);
		emojiResIds.put("[2b06]", R.drawable.emoji_2b06);
		emojiResIds.put("[2b07]", R.drawable.emoji_2b07);
		emojiResIds.put("[2197]", R.drawable.emoji_2197);
		emojiResIds.put("[2198]", R.drawable.emoji_2198);
		emojiResIds.put("[2199]", R.drawable.emoji_2199);
		emojiResIds.put("[2196]", R.drawable.emoji_2196);
		emojiResIds.put("[2195]", R.drawable.emoji_2195);
		emojiResIds.put("[2194]", R.drawable.emoji_2194);
		emojiResIds.put("[1f504]", R.drawable.emoji_1f504);
		emojiResIds.put("[21aa]", R.drawable.emoji_21aa);
		emojiResIds.put("[21a9]", R.drawable.emoji_21a9);
		emojiResIds.put("[2934]", R.drawable.emoji_2934);
		emojiResIds.put("[2935]", R.drawable.emoji_2935);
		// The letter in 002a is lower case. An asset spelling 002A would parse to the same code
		// points but produce [002A_20e3], which this table does not hold.
		emojiResIds.put("[0023_20e3]", R.drawable.emoji_0023_20e3);
		emojiResIds.put("[002a_20e3]", R.drawable.emoji_002a_20e3);
		emojiResIds.put("[2139]", R.drawable.emoji_2139);
		emojiResIds.put("[1f524]", R.drawable.emoji_1f524);
		emojiResIds.put("[1f521]", R.drawable.emoji_1f521);
		emojiResIds.put("[1f520]", R.drawable.emoji_1f520);
		emojiResIds.put("[1f523]", R.drawable.emoji_1f523);
		emojiResIds.put("[1f3b5]", R.drawable.emoji_1f3b5);
		emojiResIds.put("[1f3b6]", R.drawable.emoji_1f3b6);
		emojiResIds.put("[3030]", R.drawable.emoji_3030);
		emojiResIds.put("[27b0]", R.drawable.emoji_27b0);
		emojiResIds.put("[2714]", R.drawable.emoji_2714);
		emojiResIds.put("[1f503]", R.drawable.emoji_1f503);
		emojiResIds.put("[2795]", R.drawable.emoji_2795);
		emojiResIds.put("[2796]", R.drawable.emoji_2796);
		emojiResIds.put("[2797]", R.drawable.emoji_2797);
		emojiResIds.put("[2716]", R.drawable.emoji_2716);
		emojiResIds.put("[1f4b2]", R.drawable.emoji_1f4b2);
		emojiResIds.put("[1f4b1]", R.drawable.emoji_1f4b1);
		// [00a9] also keeps its leading zeros. It matches only if the asset writes the code the
		// same way, because codePointMap stores the asset's own string.
		emojiResIds.put("[00a9]", R.drawable.emoji_00a9);
		emojiResIds.put("[00ae]", R.drawable.emoji_00ae);
		emojiResIds.put("[2122]", R.drawable.emoji_2122);
		emojiResIds.put("[1f51a]", R.drawable.emoji_1f51a);
		emojiResIds.put("[1f519]", R.drawable.emoji_1f519);
		emojiResIds.put("[1f51b]", R.drawable.emoji_1f51b);
		emojiResIds.put("[1f51d]", R.drawable.emoji_1f51d);
		emojiResIds.put("[1f51c]", R.drawable.emoji_1f51c);
		emojiResIds.put("[2611]", R.drawable.emoji_2611);
		emojiResIds.put("[1f518]", R.drawable.emoji_1f518);
		emojiResIds.put("[26aa]", R.drawable.emoji_26aa);
		emojiResIds.put("[26ab]", R.drawable.emoji_26ab);
		emojiResIds.put("[1f534]", R.drawable.emoji_1f534);
		emojiResIds.put("[1f535]", R.drawable.emoji_1f535);
		emojiResIds.put("[1f538]", R.drawable.emoji_1f538);
		emojiResIds.put("[1f539]", R.drawable.emoji_1f539);
		emojiResIds.put("[1f536]", R.drawable.emoji_1f536);
		emojiResIds.put("[1f537]", R.drawable.emoji_1f537);
		emojiResIds.put("[1f53a]", R.drawable.emoji_1f53a);
		emojiResIds.put("[25aa]", R.drawable.emoji_25aa);
		emojiResIds.put("[25ab]", R.drawable.emoji_25ab);
		emojiResIds.put("[2b1b]", R.drawable.emoji_2b1b);
		emojiResIds.put("[2b1c]", R.drawable.emoji_2b1c);
		emojiResIds.put("[1f53b]", R.drawable.emoji_1f53b);
		emojiResIds.put("[25fc]", R.drawable.emoji_25fc);
		emojiResIds.put("[25fb]", R.drawable.emoji_25fb);
		emojiResIds.put("[25fe]", R.drawable.emoji_25fe);
		emojiResIds.put("[25fd]", R.drawable.emoji_25fd);
		emojiResIds.put("[1f532]", R.drawable.emoji_1f532);
		emojiResIds.put("[1f533]", R.drawable.emoji_1f533);
		emojiResIds.put("[1f508]", R.drawable.emoji_1f508);
		emojiResIds.put("[1f509]", R.drawable.emoji_1f509);
		emojiResIds.put("[1f50a]", R.drawable.emoji_1f50a);
		emojiResIds.put("[1f507]", R.drawable.emoji_1f507);
		emojiResIds.put("[1f4e3]", R.drawable.emoji_1f4e3);
		emojiResIds.put("[1f4e2]", R.drawable.emoji_1f4e2);
		emojiResIds.put("[1f514]", R.drawable.emoji_1f514);
		emojiResIds.put("[1f515]", R.drawable.emoji_1f515);
		emojiResIds.put("[1f0cf]", R.drawable.emoji_1f0cf);
		emojiResIds.put("[1f004]", R.drawable.emoji_1f004);
		emojiResIds.put("[2660]", R.drawable.emoji_2660);
		emojiResIds.put("[2663]", R.drawable.emoji_2663);
		emojiResIds.put("[2665]", R.drawable.emoji_2665);
		emojiResIds.put("[2666]", R.drawable.emoji_2666);
		emojiResIds.put("[1f3b4]", R.drawable.emoji_1f3b4);
		emojiResIds.put("[1f4ad]", R.drawable.emoji_1f4ad);
		emojiResIds.put("[1f5ef]", R.drawable.emoji_1f5ef);
		emojiResIds.put("[1f4ac]", R.drawable.emoji_1f4ac);
		emojiResIds.put("[1f550]", R.drawable.emoji_1f550);
		emojiResIds.put("[1f551]", R.drawable.emoji_1f551);
		emojiResIds.put("[1f552]", R.drawable.emoji_1f552);
		emojiResIds.put("[1f553]", R.drawable.emoji_1f553);
		emojiResIds.put("[1f554]", R.drawable.emoji_1f554);
		emojiResIds.put("[1f555]", R.drawable.emoji_1f555);
		emojiResIds.put("[1f556]", R.drawable.emoji_1f556);
		emojiResIds.put("[1f557]", R.drawable.emoji_1f557);
		emojiResIds.put("[1f558]", R.drawable.emoji_1f558);
		emojiResIds.put("[1f559]", R.drawable.emoji_1f559);
		emojiResIds.put("[1f55a]", R.drawable.emoji_1f55a);
		emojiResIds.put("[1f55b]", R.drawable.emoji_1f55b);
		emojiResIds.put("[1f55c]", R.drawable.emoji_1f55c);
		emojiResIds.put("[1f55d]", R.drawable.emoji_1f55d);
		emojiResIds.put("[1f55e]", R.drawable.emoji_1f55e);
		emojiResIds.put("[1f55f]", R.drawable.emoji_1f55f);
		emojiResIds.put("[1f560]", R.drawable.emoji_1f560);
		emojiResIds.put("[1f561]", R.drawable.emoji_1f561);
		emojiResIds.put("[1f562]", R.drawable.emoji_1f562);
		emojiResIds.put("[1f563]", R.drawable.emoji_1f563);
		emojiResIds.put("[1f564]", R.drawable.emoji_1f564);
		emojiResIds.put("[1f565]", R.drawable.emoji_1f565);
		emojiResIds.put("[1f566]", R.drawable.emoji_1f566);
		emojiResIds.put("[1f567]", R.drawable.emoji_1f567);
		emojiResIds.put("[1f441_1f5e8]", R.drawable.emoji_1f441_1f5e8);
		// Two-part codes from here on are matched as plain adjacent pairs. This first one is
		// EMOJI_CODE_INDIA wrapped in brackets; its parts parse to 127470 and 127475.
		emojiResIds.put("[1f1ee_1f1f3]", R.drawable.emoji_1f1ee_1f1f3);
		emojiResIds.put("[1f1e6_1f1e8]", R.drawable.emoji_1f1e6_1f1e8);
		emojiResIds.put("[1f1e6_1f1eb]", R.drawable.emoji_1f1e6_1f1eb);
		emojiResIds.put("[1f1e6_1f1f1]", R.drawable.emoji_1f1e6_1f1f1);
		emojiResIds.put("[1f1e9_1f1ff]", R.drawable.emoji_1f1e9_1f1ff);
		emojiResIds.put("[1f1e6_1f1e9]", R.drawable.emoji_1f1e6_1f1e9);
		emojiResIds.put("[1f1e6_1f1f4]", R.drawable.emoji_1f1e6_1f1f4);
		emojiResIds.put("[1f1e6_1f1ee]", R.drawable.emoji_1f1e6_1f1ee);
		emojiResIds.put("[1f1e6_1f1ec]", R.drawable.emoji_1f1e6_1f1ec);
		emojiResIds.put("[1f1e6_1f1f7]", R.drawable.emoji_1f1e6_1f1f7);
		emojiResIds.put("[1f1e6_1f1f2]", R.drawable.emoji_1f1e6_1f1f2);
		emojiResIds.put("[1f1e6_1f1fc]", R.drawable.emoji_1f1e6_1f1fc);
		emojiResIds.put("[1f1e6_1f1fa]", R.drawable.emoji_1f1e6_1f1fa);
		emojiResIds.put("[1f1e6_1f1f9]", R.drawable.emoji_1f1e6_1f1f9);
		emojiResIds.put("[1f1e6_1f1ff]", R.drawable.emoji_1f1e6_1f1ff);
		emojiResIds.put("[1f1e7_1f1f8]", R.drawable.emoji_1f1e7_1f1f8);
		emojiResIds.put("[1f1e7_1f1ed]", R.drawable.emoji_1f1e7_1f1ed);
		emojiResIds.put("[1f1e7_1f1e9]", R.drawable.emoji_1f1e7_1f1e9);
		emojiResIds.put("[1f1e7_1f1e7]", R.drawable.emoji_1f1e7_1f1e7);
		emojiResIds.put("[1f1e7_1f1fe]", R.drawable.emoji_1f1e7_1f1fe);
		emojiResIds.put("[1f1e7_1f1ea]", R.drawable.emoji_1f1e7_1f1ea);
		emojiResIds.put("[1f1e7_1f1ff]", R.drawable.emoji_1f1e7_1f1ff);
		emojiResIds.put("[1f1e7_1f1ef]", R.drawable.emoji_1f1e7_1f1ef);
		emojiResIds.put("[1f1e7_1f1f2]", R.drawable.emoji_1f1e7_1f1f2);
		emojiResIds.put("[1f1e7_1f1f9]", R.drawable.emoji_1f1e7_1f1f9);
		emojiResIds.put("[1f1e7_1f1f4]", R.drawable.emoji_1f1e7_1f1f4);
		emojiResIds.put("[1f1e7_1f1e6]", R.drawable.emoji_1f1e7_1f1e6);
		emojiResIds.put("[1f1e7_1f1fc]", R.drawable.emoji_1f1e7_1f1fc);
		emojiResIds.put("[1f1e7_1f1f7]", R.drawable.emoji_1f1e7_1f1f7);
		emojiResIds.put("[1f1e7_1f1f3]", R.drawable.emoji_1f1e7_1f1f3);
		emojiResIds.put("[1f1e7_1f1ec]", R.drawable.emoji_1f1e7_1f1ec);
		emojiResIds.put("[1f1e7_1f1eb]", R.drawable.emoji_1f1e7_1f1eb);
		emojiResIds.put("[1f1e7_1f1ee]", R.drawable.emoji_1f1e7_1f1ee);
		emojiResIds.put("[1f1e8_1f1fb]", R.drawable.emoji_1f1e8_1f1fb);
		emojiResIds.put("[1f1f0_1f1ed]", R.drawable.emoji_1f1f0_1f1ed);
		emojiResIds.put("[1f1e8_1f1f2]", R.drawable.emoji_1f1e8_1f1f2);
		emojiResIds.put("[1f1e8_1f1e6]", R.drawable.emoji_1f1e8_1f1e6);
		emojiResIds.put("[1f1f0_1f1fe]", R.drawable.emoji_1f1f0_1f1fe);
		emojiResIds.put("[1f1e8_1f1eb]", R.drawable.emoji_1f1e8_1f1eb);
		emojiResIds.put("[1f1f9_1f1e9]", R.drawable.emoji_1f1f9_1f1e9);
		emojiResIds.put("[1f1e8_1f1f1]", R.drawable.emoji_1f1e8_1f1f1);
		emojiResIds.put("[1f1e8_1f1f3]", R.drawable.emoji_1f1e8_1f1f3);
		emojiResIds.put("[1f1e8_1f1f4]", R.drawable.emoji_1f1e8_1f1f4);
		emojiResIds.put("[1f1f0_1f1f2]", R.drawable.emoji_1f1f0_1f1f2);
		emojiResIds.put("[1f1e8_1f1ec]", R.drawable.emoji_1f1e8_1f1ec);
		emojiResIds.put("[1f1e8_1f1e9]", R.drawable.emoji_1f1e8_1f1e9);
		emojiResIds.put("[1f1e8_1f1f7]", R.drawable.emoji_1f1e8_1f1f7);
		emojiResIds.put("[1f1ed_1f1f7]", R.drawable.emoji_1f1ed_1f1f7);
		emojiResIds.put("[1f1e8_1f1fa]", R.drawable.emoji_1f1e8_1f1fa);
		emojiResIds.put("[1f1e8_1f1fe]", R.drawable.emoji_1f1e8_1f1fe);
		emojiResIds.put("[1f1e8_1f1ff]", R.drawable.emoji_1f1e8_1f1ff);
		emojiResIds.put("[1f1e9_1f1f0]", R.drawable.emoji_1f1e9_1f1f0);
		emojiResIds.put("[1f1e9_1f1ef]", R.drawable.emoji_1f1e9_1f1ef);
		emojiResIds.put("[1f1e9_1f1f2]", R.drawable.emoji_1f1e9_1f1f2);
		emojiResIds.put("[1f1e9_1f1f4]", R.drawable.emoji_1f1e9_1f1f4);
		emojiResIds.put("[1f1ea_1f1e8]", R.drawable.emoji_1f1ea_1f1e8);
		emojiResIds.put("[1f1ea_1f1ec]", R.drawable.emoji_1f1ea_1f1ec);
		emojiResIds.put("[1f1f8_1f1fb]", R.drawable.emoji_1f1f8_1f1fb);
		emojiResIds.put("[1f1ec_1f1f6]", R.drawable.emoji_1f1ec_1f1f6);
		emojiResIds.put("[1f1ea_1f1f7]", R.drawable.emoji_1f1ea_1f1f7);
		emojiResIds.put("[1f1ea_1f1ea]", R.drawable.emoji_1f1ea_1f1ea);
		emojiResIds.put("[1f1ea_1f1f9]", R.drawable.emoji_1f1ea_1f1f9);
		emojiResIds.put("[1f1eb_1f1f0]", R.drawable.emoji_1f1eb_1f1f0);
		emojiResIds.put("[1f1eb_1f1f4]", R.drawable.emoji_1f1eb_1f1f4);
		emojiResIds.put("[1f1eb_1f1ef]", R.drawable.emoji_1f1eb_1f1ef);
		emojiResIds.put("[1f1eb_1f1ee]", R.drawable.emoji_1f1eb_1f1ee);
		emojiResIds.put("[1f1eb_1f1f7]", R.drawable.emoji_1f1eb_1f1f7);
		emojiResIds.put("[1f1f5_1f1eb]", R.drawable.emoji_1f1f5_1f1eb);
		emojiResIds.put("[1f1ec_1f1e6]", R.drawable.emoji_1f1ec_1f1e6);
		emojiResIds.put("[1f1ec_1f1f2]", R.drawable.emoji_1f1ec_1f1f2);
		emojiResIds.put("[1f1ec_1f1ea]", R.drawable.emoji_1f1ec_1f1ea);
		emojiResIds.put("[1f1e9_1f1ea]", R.drawable.emoji_1f1e9_1f1ea);
		emojiResIds.put("[1f1ec_1f1ed]", R.drawable.emoji_1f1ec_1f1ed);
		emojiResIds.put("[1f1ec_1f1ee]", R.drawable.emoji_1f1ec_1f1ee);
		emojiResIds.put("[1f1ec_1f1f7]", R.drawable.emoji_1f1ec_1f1f7);
		emojiResIds.put("[1f1ec_1f1f1]", R.drawable.emoji_1f1ec_1f1f1);
		emojiResIds.put("[1f1ec_1f1e9]", R.drawable.emoji_1f1ec_1f1e9);
		emojiResIds.put("[1f1ec_1f1fa]", R.drawable.emoji_1f1ec_1f1fa);
		emojiResIds.put("[1f1ec_1f1f9]", R.drawable.emoji_1f1ec_1f1f9);
		emojiResIds.put("[1f1ec_1f1f3]", R.drawable.emoji_1f1ec_1f1f3);
		emojiResIds.put("[1f1ec_1f1fc]", R.drawable.emoji_1f1ec_1f1fc);
		emojiResIds.put("[1f1ec_1f1fe]", R.drawable.emoji_1f1ec_1f1fe);
		emojiResIds.put("[1f1ed_1f1f9]", R.drawable.emoji_1f1ed_1f1f9);
		emojiResIds.put("[1f1ed_1f1f3]", R.drawable.emoji_1f1ed_1f1f3);
		emojiResIds.put("[1f1ed_1f1f0]", R.drawable.emoji_1f1ed_1f1f0);
		emojiResIds.put("[1f1ed_1f1fa]", R.drawable.emoji_1f1ed_1f1fa);
		emojiResIds.put("[1f1ee_1f1f8]", R.drawable.emoji_1f1ee_1f1f8);
		emojiResIds.put("[1f1ee_1f1e9]", R.drawable.emoji_1f1ee_1f1e9);
		emojiResIds.put("[1f1ee_1f1f7]", R.drawable.emoji_1f1ee_1f1f7);
		emojiResIds.put("[1f1ee_1f1f6]", R.drawable.emoji_1f1ee_1f1f6);
		emojiResIds.put("[1f1ee_1f1ea]", R.drawable.emoji_1f1ee_1f1ea);
		emojiResIds.put("[1f1ee_1f1f1]", R.drawable.emoji_1f1ee_1f1f1);
		emojiResIds.put("[1f1ee_1f1f9]", R.drawable.emoji_1f1ee_1f1f9);
		emojiResIds.put("[1f1e8_1f1ee]", R.drawable.emoji_1f1e8_1f1ee);
		emojiResIds.put("[1f1ef_1f1f2]", R.drawable.emoji_1f1ef_1f1f2);
		emojiResIds.put("[1f1ef_1f1f5]", R.drawable.emoji_1f1ef_1f1f5);
		emojiResIds.put("[1f1ef_1f1ea]", R.drawable.emoji_1f1ef_1f1ea);
		emojiResIds.put("[1f1ef_1f1f4]", R.drawable.emoji_1f1ef_1f1f4);
		emojiResIds.put("[1f1f0_1f1ff]", R.drawable.emoji_1f1f0_1f1ff);
		emojiResIds.put("[1f1f0_1f1ea]", R.drawable.emoji_1f1f0_1f1ea);
		emojiResIds.put("[1f1f0_1f1ee]", R.drawable.emoji_1f1f0_1f1ee);
		emojiResIds.put("[1f1fd_1f1f0]", R.drawable.emoji_1f1fd_1f1f0);
		emojiResIds.put("[1f1f0_1f1fc]", R.drawable.emoji_1f1f0_1f1fc);
		emojiResIds.put("[1f1f0_1f1ec]", R.drawable.emoji_1f1f0_1f1ec);
		emojiResIds.put("[1f1f1_1f1e6]", R.drawable.emoji_1f1f1_1f1e6);
		emojiResIds.put("[1f1f1_1f1fb]", R.drawable.emoji_1f1f1_1f1fb);
		emojiResIds.put("[1f1f1_1f1e7]", R.drawable.emoji_1f1f1_1f1e7);
		emojiResIds.put("[1f1f1_1f1f8]", R.drawable.emoji_1f1f1_1f1f8);
		emojiResIds.put("[1f1f1_1f1f7]", R.drawable.emoji_1f1f1_1f1f7);
		emojiResIds.put("[1f1f1_1f1fe]", R.drawable.emoji_1f1f1_1f1fe);
		emojiResIds.put("[1f1f1_1f1ee]", R.drawable.emoji_1f1f1_1f1ee);
		emojiResIds.put("[1f1f1_1f1f9]", R.drawable.emoji_1f1f1_1f1f9);
		emojiResIds.put("[1f1f1_1f1fa]", R.drawable.emoji_1f1f1_1f1fa);
		emojiResIds.put("[1f1f2_1f1f4]", R.drawable.emoji_1f1f2_1f1f4);
		emojiResIds.put("[1f1f2_1f1f0]", R.drawable.emoji_1f1f2_1f1f0);
		emojiResIds.put("[1f1f2_1f1ec]", R.drawable.emoji_1f1f2_1f1ec);
		emojiResIds.put("[1f1f2_1f1fc]", R.drawable.emoji_1f1f2_1f1fc);
		emojiResIds.put("[1f1f2_1f1fe]", R.drawable.emoji_1f1f2_1f1fe);
		emojiResIds.put("[1f1f2_1f1fb]", R.drawable.emoji_1f1f2_1f1fb);
		emojiResIds.put("[1f1f2_1f1f1]", R.drawable.emoji_1f1f2_1f1f1);
		emojiResIds.put("[1f1f2_1f1f9]", R.drawable.emoji_1f1f2_1f1f9);
		emojiResIds.put("[1f1f2_1f1ed]", R.drawable.emoji_1f1f2_1f1ed);
		emojiResIds.put("[1f1f2_1f1f7]", R.drawable.emoji_1f1f2_1f1f7);
		emojiResIds.put("[1f1f2_1f1fa]", R.drawable.emoji_1f1f2_1f1fa);
		emojiResIds.put("[1f1f2_1f1fd]", R.drawable.emoji_1f1f2_1f1fd);
		emojiResIds.put("[1f1eb_1f1f2]", R.drawable.emoji_1f1eb_1f1f2);
		emojiResIds.put("[1f1f2_1f1e9]", R.drawable.emoji_1f1f2_1f1e9);
		emojiResIds.put("[1f1f2_1f1e8]", R.drawable.emoji_1f1f2_1f1e8);
		emojiResIds.put("[1f1f2_1f1f3]", R.drawable.emoji_1f1f2_1f1f3);
		emojiResIds.put("[1f1f2_1f1ea]", R.drawable.emoji_1f1f2_1f1ea);
		emojiResIds.put("[1f1f2_1f1f8]", R.drawable.emoji_1f1f2_1f1f8);
		emojiResIds.put("[1f1f2_1f1e6]", R.drawable.emoji_1f1f2_1f1e6);
		emojiResIds.put("[1f1f2_1f1ff]", R.drawable.emoji_1f1f2_1f1ff);
		emojiResIds.put("[1f1f2_1f1f2]", R.drawable.emoji_1f1f2_1f1f2);
		emojiResIds.put("[1f1f3_1f1e6]", R.drawable.emoji_1f1f3_1f1e6);
		emojiResIds.put("[1f1f3_1f1f7]", R.drawable.emoji_1f1f3_1f1f7);
		emojiResIds.put("[1f1f3_1f1f5]", R.drawable.emoji_1f1f3_1f1f5);
		emojiResIds.put("[1f1f3_1f1f1]", R.drawable.emoji_1f1f3_1f1f1);
		emojiResIds.put("[1f1f3_1f1e8]", R.drawable.emoji_1f1f3_1f1e8);
		emojiResIds.put("[1f1f3_1f1ff]", R.drawable.emoji_1f1f3_1f1ff);
		emojiResIds.put("[1f1f3_1f1ee]", R.drawable.emoji_1f1f3_1f1ee);
		emojiResIds.put("[1f1f3_1f1ea]", R.drawable.emoji_1f1f3_1f1ea);
		emojiResIds.put("[1f1f3_1f1ec]", R.drawable.emoji_1f1f3_1f1ec);
		emojiResIds.put("[1f1f3_1f1fa]", R.drawable.emoji_1f1f3_1f1fa);
		emojiResIds.put("[1f1f0_1f1f5]", R.drawable.emoji_1f1f0_1f1f5);
		emojiResIds.put("[1f1f3_1f1f4]", R.drawable.emoji_1f1f3_1f1f4);
		emojiResIds.put("[1f1f4_1f1f2]", R.drawable.emoji_1f1f4_1f1f2);
		emojiResIds.put("[1f1f5_1f1f0]", R.drawable.emoji_1f1f5_1f1f0);
		emojiResIds.put("[1f1f5_1f1fc]", R.drawable.emoji_1f1f5_1f1fc);
		emojiResIds.put("[1f1f5_1f1f8]", R.drawable.emoji_1f1f5_1f1f8);
		emojiResIds.put("[1f1f5_1f1f8]", R.drawable.emoji_1f1f5_1f1f8);
		emojiResIds.put("[1f1f5_1f1ec]", R.drawable.emoji_1f1f5_1f1ec);
		emojiResIds.put("[1f1f5_1f1fe]", R.drawable.emoji_1f1f5_1f1fe);
		emojiResIds.put("[1f1f5_1f1ea]", R.drawable.emoji_1f1f5_1f1ea);
		emojiResIds.put("[1f1f5_1f1ed]", R.drawable.emoji_1f1f5_1f1ed);
		emojiResIds.put("[1f1f5_1f1f1]", R.drawable.emoji_1f1f5_1f1f1);
		emojiResIds.put("[1f1f5_1f1f9]", R.drawable.emoji_1f1f5_1f1f9);
		emojiResIds.put("[1f1f5_1f1f7]", R.drawable.emoji_1f1f5_1f1f7);
		emojiResIds.put("[1f1f6_1f1e6]", R.drawable.emoji_1f1f6_1f1e6);
		emojiResIds.put("[1f1f7_1f1f4]", R.drawable.emoji_1f1f7_1f1f4);
		emojiResIds.put("[1f1f7_1f1fa]", R.drawable.emoji_1f1f7_1f1fa);
		emojiResIds.put("[1f1f7_1f1fc]", R.drawable.emoji_1f1f7_1f1fc);
		emojiResIds.put("[1f1f8_1f1ed]", R.drawable.emoji_1f1f8_1f1ed);
		emojiResIds.put("[1f1f0_1f1f3]", R.drawable.emoji_1f1f0_1f1f3);
		emojiResIds.put("[1f1f1_1f1e8]", R.drawable.emoji_1f1f1_1f1e8);
		emojiResIds.put("[1f1fb_1f1e8]", R.drawable.emoji_1f1fb_1f1e8);
		emojiResIds.put("[1f1fc_1f1f8]", R.drawable.emoji_1f1fc_1f1f8);
		emojiResIds.put("[1f1f8_1f1f2]", R.drawable.emoji_1f1f8_1f1f2);
		emojiResIds.put("[1f1f8_1f1f9]", R.drawable.emoji_1f1f8_1f1f9);
		emojiResIds.put("[1f1f8_1f1e6]", R.drawable.emoji_1f1f8_1f1e6);
		emojiResIds.put("[1f1f8_1f1f3]", R.drawable.emoji_1f1f8_1f1f3);
		emojiResIds.put("[1f1f7_1f1f8]", R.drawable.emoji_1f1f7_1f1f8);
		emojiResIds.put("[1f1f8_1f1e8]", R.drawable.emoji_1f1f8_1f1e8);
		emojiResIds.put("[1f1f8_1f1f1]", R.drawable.emoji_1f1f8_1f1f1);
		emojiResIds.put("[1f1f8_1f1ec]", R.drawable.emoji_1f1f8_1f1ec);
		emojiResIds.put("[1f1f8_1f1f0]", R.drawable.emoji_1f1f8_1f1f0);
		emojiResIds.put("[1f1f8_1f1ee]", R.drawable.emoji_1f1f8_1f1ee);
		emojiResIds.put("[1f1f8_1f1e7]", R.drawable.emoji_1f1f8_1f1e7);
		emojiResIds.put("[1f1f8_1f1f4]", R.drawable.emoji_1f1f8_1f1f4);
		emojiResIds.put("[1f1ff_1f1e6]", R.drawable.emoji_1f1ff_1f1e6);
		emojiResIds.put("[1f1f0_1f1f7]", R.drawable.emoji_1f1f0_1f1f7);
		emojiResIds.put("[1f1ea_1f1f8]", R.drawable.emoji_1f1ea_1f1f8);
		emojiResIds.put("[1f1f1_1f1f0]", R.drawable.emoji_1f1f1_1f1f0);
		emojiResIds.put("[1f1f8_1f1e9]", R.drawable.emoji_1f1f8_1f1e9);
		emojiResIds.put("[1f1f8_1f1f7]", R.drawable.emoji_1f1f8_1f1f7);
		emojiResIds.put("[1f1f8_1f1ff]", R.drawable.emoji_1f1f8_1f1ff);
		emojiResIds.put("[1f1f8_1f1ea]", R.drawable.emoji_1f1f8_1f1ea);
		emojiResIds.put("[1f1e8_1f1ed]", R.drawable.emoji_1f1e8_1f1ed);
		emojiResIds.put("[1f1f8_1f1fe]", R.drawable.emoji_1f1f8_1f1fe);
		emojiResIds.put("[1f1f9_1f1fc]", R.drawable.emoji_1f1f9_1f1fc);
		emojiResIds.put("[1f1f9_1f1ef]", R.drawable.emoji_1f1f9_1f1ef);
		emojiResIds.put("[1f1f9_1f1ff]", R.drawable.emoji_1f1f9_1f1ff);
		emojiResIds.put("[1f1f9_1f1ed]", R.drawable.emoji_1f1f9_1f1ed);
		emojiResIds.put("[1f1f9_1f1f1]", R.drawable.emoji_1f1f9_1f1f1);
		emojiResIds.put("[1f1f9_1f1ec]", R.drawable.emoji_1f1f9_1f1ec);
		emojiResIds.put("[1f1f9_1f1f4]", R.drawable.emoji_1f1f9_1f1f4);
		emojiResIds.put("[1f1f9_1f1f9]", R.drawable.emoji_1f1f9_1f1f9);
		emojiResIds.put("[1f1f9_1f1f3]", R.drawable.emoji_1f1f9_1f1f3);
		emojiResIds.put("[1f1f9_1f1f7]", R.drawable.emoji_1f1f9_1f1f7);
		emojiResIds.put("[1f1f9_1f1f2]", R.drawable.emoji_1f1f9_1f1f2);
		emojiResIds.put("[1f1f9_1f1fb]", R.drawable.emoji_1f1f9_1f1fb);
		emojiResIds.put("[1f1fa_1f1ec]", R.drawable.emoji_1f1fa_1f1ec);
		emojiResIds.put("[1f1fa_1f1e6]", R.drawable.emoji_1f1fa_1f1e6);
		emojiResIds.put("[1f1e6_1f1ea]", R.drawable.emoji_1f1e6_1f1ea);
		emojiResIds.put("[1f1ec_1f1e7]", R.drawable.emoji_1f1ec_1f1e7);
		emojiResIds.put("[1f1fa_1f1f8]", R.drawable.emoji_1f1fa_1f1f8);
		emojiResIds.put("[1f1fb_1f1ee]", R.drawable.emoji_1f1fb_1f1ee);
		emojiResIds.put("[1f1fa_1f1fe]", R.drawable.emoji_1f1fa_1f1fe);
		emojiResIds.put("[1f1fa_1f1ff]", R.drawable.emoji_1f1fa_1f1ff);
		emojiResIds.put("[1f1fb_1f1fa]", R.drawable.emoji_1f1fb_1f1fa);
		emojiResIds.put("[1f1fb_1f1e6]", R.drawable.emoji_1f1fb_1f1e6);
		emojiResIds.put("[1f1fb_1f1ea]", R.drawable.emoji_1f1fb_1f1ea);
		emojiResIds.put("[1f1fb_1f1f3]", R.drawable.emoji_1f1fb_1f1f3);
		emojiResIds.put("[1f1fc_1f1eb]", R.drawable.emoji_1f1fc_1f1eb);
		emojiResIds.put("[1f1ea_1f1ed]", R.drawable.emoji_1f1ea_1f1ed);
		emojiResIds.put("[1f1fe_1f1ea]", R.drawable.emoji_1f1fe_1f1ea);
		emojiResIds.put("[1f1ff_1f1f2]", R.drawable.emoji_1f1ff_1f1f2);
		emojiResIds.put("[1f1ff_1f1fc]", R.drawable.emoji_1f1ff_1f1fc);
		emojiResIds.put("[1f1f7_1f1ea]", R.drawable.emoji_1f1f7_1f1ea);
		emojiResIds.put("[1f1e6_1f1fd]", R.drawable.emoji_1f1e6_1f1fd);
		emojiResIds.put("[1f1f9_1f1e6]", R.drawable.emoji_1f1f9_1f1e6);
		emojiResIds.put("[1f1ee_1f1f4]", R.drawable.emoji_1f1ee_1f1f4);
		emojiResIds.put("[1f1e7_1f1f6]", R.drawable.emoji_1f1e7_1f1f6);
		emojiResIds.put("[1f1e8_1f1fd]", R.drawable.emoji_1f1e8_1f1fd);
		emojiResIds.put("[1f1e8_1f1e8]", R.drawable.emoji_1f1e8_1f1e8);
		emojiResIds.put("[1f1ec_1f1ec]", R.drawable.emoji_1f1ec_1f1ec);
		emojiResIds.put("[1f1ee_1f1f2]", R.drawable.emoji_1f1ee_1f1f2);
		emojiResIds.put("[1f1fe_1f1f9]", R.drawable.emoji_1f1fe_1f1f9);
		emojiResIds.put("[1f1f3_1f1eb]", R.drawable.emoji_1f1f3_1f1eb);
		emojiResIds.put("[1f1f5_1f1f3]", R.drawable.emoji_1f1f5_1f1f3);
		emojiResIds.put("[1f1e7_1f1f1]", R.drawable.emoji_1f1e7_1f1f1);
		emojiResIds.put("[1f1f5_1f1f2]", R.drawable.emoji_1f1f5_1f1f2);
		emojiResIds.put("[1f1ec_1f1f8]", R.drawable.emoji_1f1ec_1f1f8);
		emojiResIds.put("[1f1f9_1f1f0]", R.drawable.emoji_1f1f9_1f1f0);
		emojiResIds.put("[1f1e7_1f1fb]", R.drawable.emoji_1f1e7_1f1fb);
		emojiResIds.put("[1f1ed_1f1f2]", R.drawable.emoji_1f1ed_1f1f2);
		emojiResIds.put("[1f1f8_1f1ef]", R.drawable.emoji_1f1f8_1f1ef);
		emojiResIds.put("[1f1fa_1f1f2]", R.drawable.emoji_1f1fa_1f1f2);
		emojiResIds.put("[1f1ee_1f1e8]", R.drawable.emoji_1f1ee_1f1e8);
		emojiResIds.put("[1f1ea_1f1e6]", R.drawable.emoji_1f1ea_1f1e6);
		emojiResIds.put("[1f1e8_1f1f5]", R.drawable.emoji_1f1e8_1f1f5);
		emojiResIds.put("[1f1e9_1f1ec]", R.drawable.emoji_1f1e9_1f1ec);
		emojiResIds.put("[1f1e6_1f1f8]", R.drawable.emoji_1f1e6_1f1f8);
		emojiResIds.put("[1f1e6_1f1f6]", R.drawable.emoji_1f1e6_1f1f6);
		emojiResIds.put("[1f1fb_1f1ec]", R.drawable.emoji_1f1fb_1f1ec);
		emojiResIds.put("[1f1e8_1f1f0]", R.drawable.emoji_1f1e8_1f1f0);
		emojiResIds.put("[1f1e8_1f1fc]", R.drawable.emoji_1f1e8_1f1fc);
		emojiResIds.put("[1f1ea_1f1fa]", R.drawable.emoji_1f1ea_1f1fa);
		emojiResIds.put("[1f1ec_1f1eb]", R.drawable.emoji_1f1ec_1f1eb);
		emojiResIds.put("[1f1f9_1f1eb]", R.drawable.emoji_1f1f9_1f1eb);
		emojiResIds.put("[1f1ec_1f1f5]", R.drawable.emoji_1f1ec_1f1f5);
		emojiResIds.put("[1f1f2_1f1f6]", R.drawable.emoji_1f1f2_1f1f6);
		emojiResIds.put("[1f1f2_1f1f5]", R.drawable.emoji_1f1f2_1f1f5);
		emojiResIds.put("[1f1f8_1f1fd]", R.drawable.emoji_1f1f8_1f1fd);
		emojiResIds.put("[1f1f8_1f1f8]", R.drawable.emoji_1f1f8_1f1f8);
		emojiResIds.put("[1f1f9_1f1e8]", R.drawable.emoji_1f1f9_1f1e8);
		emojiResIds.put("[1f1f2_1f1eb]", R.drawable.emoji_1f1f2_1f1eb);
	}

	/**
	 * Returns the shared instance, creating it with empty maps on the first call. The caller must
	 * still call init once with a Context before the parsed data or the context-based methods can
	 * be used.
	 */
	public static EmojiManager getInstance() {
		if (mEmojiManager == null) {
			mEmojiManager = new EmojiManager();
		}
		return mEmojiManager;
	}

	/**
	 * Stores the context, then parses the emoji asset only while codePointMap is empty, so later
	 * calls just replace the context. The parse handles pull events in order. A key starts a new
	 * category list, emoji and item elements add models and register their code points, and
	 * closing tags file the finished set or category. Any exception, such as an unreadable asset
	 * or a code that is not hex, is logged and stops the parse, keeping whatever was filled before
	 * it.
	 */
	public void init(Context context) {
		this.context = context;
		// Parsing runs again on a later call only if no code was registered before, for example
		// when the asset could not be opened.
		if (codePointMap == null || codePointMap.size() == 0) {
			codePointMap = new HashMap<List<Integer>, String>();
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser pullParser = factory.newPullParser();
				// Opens emoji_dict_update.xml from the app's assets. A missing file throws an
				// IOException that the outer catch logs, and all maps stay empty.
				InputStream inputStream = this.context.getAssets().open("emoji_dict_update.xml");
				pullParser.setInput(inputStream, "UTF-8");
				int event = pullParser.getEventType();
				String key = null;
				EmojiModel set = null;
				ArrayList<EmojiModel> values = null;
				// Each pass handles the current event and then advances with next(), so the loop
				// ends once the parser reports the end of the document.
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.END_DOCUMENT:
						FinLog.d(logTag, "parse emoji complete");
						break;
					case XmlPullParser.START_TAG:

						String tag = pullParser.getName();
						// A key element opens a new category: its text names it and a fresh list
						// starts, so every emoji and emojiset up to the dict end lands in this
						// list. The asset must give a key before any emoji. Otherwise values is
						// still null, the add throws, and the outer catch ends the parse.
						if (tag.equals("key")) {
							values = new ArrayList<EmojiModel>();
							// nextText returns the element's text and leaves the parser on its end
							// tag. The next() after the switch moves past that tag, so the END_TAG
							// case never sees the end of a key, emoji or item.
							key = pullParser.nextText();
						} else if (tag.equals("emoji")) {
							// The emoji's model gets the drawable id found for its code, or 0 when
							// emojiResIds has none. The code is also registered so that text
							// containing it can be recognised.
							String codes = pullParser.nextText();
							values.add(new EmojiModel(codes, getEmojiResIdByCode(codes)));
							registerCode(codes);
						} else if (tag.equals("emojiset")) {
							// model of the emoji set type
							set = new EmojiModel(2);
						} else if (tag.equals("item")) {
							String codes = pullParser.nextText();
							// An item belongs to the set opened by the latest emojiset element. It
							// is registered too, so its code points are recognised in text just
							// like a plain emoji.
							set.addSetItem(new EmojiModel(codes, getEmojiResIdByCode(codes)));
							registerCode(codes);
						}
						break;

					case XmlPullParser.END_TAG:

						String endTag = pullParser.getName();
						// The map entry is written only when the dict element closes, using
						// whichever key and list were read last. If the key is already in the map,
						// put replaces its list.
						if (endTag.equals("dict")) {
							emojiMap.put(key, values);
						} else if (endTag.equals("emojiset")) {
							// A finished set is recorded in two places: in emojiSets for
							// getEmojiSet's search, and as one entry in the current category list
							// after the emoji already listed there.
							emojiSets.add(set);
							values.add(set);
						}
						break;
					}
					// Advancing here, after the switch, is what moves past the end tags that
					// nextText stopped on.
					event = pullParser.next();
				}
				// A close failure is logged and does not undo the maps already filled.
				if (inputStream!=null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						FinLog.logException(e);
					}
				}

			} catch (Exception e) {
				// Any parse, I/O or number-format exception lands here and is logged. Entries
				// filled before the failure remain, so the maps can end up partly filled.
				FinLog.logException(e);
			}
		}
	}
	
	/**
	 * Walks the sets in asset order and returns copySetModel of the first set holding an item
	 * whose code equals emojiCode. It returns null when no set has such an item or init has parsed
	 * no sets. Codes are compared as plain strings without brackets.
	 */
	public EmojiModel getEmojiSet(String emojiCode){
		for (EmojiModel set : emojiSets) {
			List<EmojiModel> setModel = set.getEmojiSet();
			for (EmojiModel item : setModel) {
				if (item.getEmojiCode().equals(emojiCode)) {
					return set.copySetModel();
				}
			}
		}
		return null;
	}

	/**
	 * Parses a code string into its list of code points and maps that list back to the string. For
	 * example, 1f1ee_1f1f3 gives [127470, 127475] and 1f600 gives [128512]. A code registered
	 * twice, for example once as an emoji and once as a set item, just puts the same entry again.
	 */
	private void registerCode(String emojiCode) {
		List<Integer> codeList = new ArrayList<Integer>();
		if (emojiCode.contains(EMOJI_CODE_SPLITOR)) {// 支持组合emoji
			// split takes a regular expression, so the separator is escaped here; an underscore is
			// not special, so it splits at each underscore either way. A doubled underscore leaves
			// an empty part, and parseInt throws NumberFormatException on it, which ends init's
			// parse.
			String[] codes = emojiCode.split("\\" + EMOJI_CODE_SPLITOR);
			for (String code : codes) {
				codeList.add(Integer.parseInt(code, EMOJI_CODE_RADIX));
			}
		} else {
			// A single code becomes a one-element list. That is how the single-code-point lookups
			// in emotifySpannable and convertEmoji find it.
			codeList.add(Integer.parseInt(emojiCode, EMOJI_CODE_RADIX));
		}

		codePointMap.put(codeList, emojiCode);
	}

	/**
	 * process spannables emoji
	 * 
	 * @param cs
	 *            text which may contain emoji unicode
	 * @param emojiSize
	 *            width and height of the emoji drawables
	 */
	public SpannableString parseEmoji(String cs, int emojiSize) {
		SpannableString text = new SpannableString(cs);
		// Spans are attached in place on the new SpannableString, which keeps the original
		// characters. Text with no registered emoji comes back with no spans.
		emotifySpannable(text, emojiSize);
		return text;
	}

	public void emotifySpannable1(Spannable spannable, int emojiSize) {
		int inputLen = spannable.length();
		List<Integer> codes = new ArrayList<Integer>();

		int idx = 0;
		do {
			int codePoint = Character.codePointAt(spannable, idx);
			int charCount = Character.charCount(codePoint);
			codes.add(codePoint);
			idx += charCount;
		} while (idx < inputLen);
	}

	/**
	 * Scans the text one code point at a time and puts an ImageSpan over each recognised emoji
	 * run. At each position it tries, in order, a run joined by 8205 or else the pair of this and
	 * the next code point, then the single code point. The first match sets how far the scan
	 * jumps. Spans do not change the characters, so offsets stay valid throughout, and the last
	 * code point gets only the single lookup.
	 */
	public void emotifySpannable(Spannable spannable, int emojiSize) {
		int inputLen = spannable.length();
		List<Integer> codes = new ArrayList<Integer>();
		// uniCount is the width in chars of the run chosen at this position, and the loop adds it
		// to idx. Every path must leave it equal to the range it consumed.
		int uniCount;
		for (int idx = 0; idx < inputLen; idx += uniCount) {
			// The list is reused at each position, so it is cleared first. codePointMap never
			// stores this list; it is only used for lookups.
			codes.clear();
			// codePointAt reads a surrogate pair as one value. A lone surrogate comes back as
			// itself with a width of 1.
			int codePoint = Character.codePointAt(spannable, idx);
			uniCount = Character.charCount(codePoint);
			// A next code point exists only when chars remain after this one. At the end of the
			// text the joiner and pair paths are skipped.
			if (idx + uniCount < inputLen) {
				codes.add(codePoint);

				int nextIdx = idx + uniCount;
				// The check above leaves at least one char after the current code point, so this
				// read stays inside the text.
				int nextCodePoint = Character.codePointAt(spannable, nextIdx);
				int nextCharCount = Character.charCount(nextCodePoint);
				// association code 0X200D between emoji
				if (nextCodePoint == EMOJI_MULTICODE_UNICODE_SPLITOR) {
					// Walks a chain of joiners. Each pass absorbs one joiner, then the code point
					// after it, and adds only that code point to codes. For U+1F469 U+200D U+2764
					// U+200D U+1F469 at idx 0 (7 chars), uniCount grows 2, 3, 4, 5, 7 and codes
					// ends as [128105, 10084, 128105].
					while (nextCodePoint == EMOJI_MULTICODE_UNICODE_SPLITOR && idx + uniCount < inputLen) {
						// The joiner's own width is added before reading past it, so idx +
						// uniCount now points at the code point after the joiner.
						uniCount += nextCharCount;
						try {
							// If the text ends right after a joiner, this index equals the length
							// and codePointAt throws. The catch logs it and stops the chain, and
							// uniCount still covers the trailing joiner.
							int codePoint2 = Character.codePointAt(spannable, idx + uniCount);
							uniCount += Character.charCount(codePoint2);
							codes.add(codePoint2);
							// When the chain reaches the end of the text there is nothing to peek
							// at, so the loop stops with the whole run counted.
							if (idx + uniCount < inputLen) {
								nextCodePoint = Character.codePointAt(spannable, idx + uniCount);
								nextCharCount = Character.charCount(nextCodePoint);
							} else {
								break;
							}
						} catch (Exception e) {
							// After this break, the lookup below still runs on the code points
							// collected so far.
							FinLog.logException(e);
							break;
						}
					}
					// If the joined sequence is not registered, control falls through to the
					// single-code-point lookup below, which narrows uniCount back to the current
					// code point so the rest of the run is scanned again.
					if (spanEmojiIfMapped(spannable, emojiSize, codes, idx, uniCount)) {
						// A matched joined run is spanned whole and skipped, joiners included,
						// because uniCount already covers them.
						continue;
					}
				} else {
					// No joiner follows, so the pair of this code point and the next is tried;
					// 1f1ee then 1f1f3, for example, gives the codes [127470, 127475].
					codes.add(nextCodePoint);

					// The span covers both code points, so its end is widened by the next one's
					// char count. uniCount is widened only on a match, so the jump past both code
					// points happens only for a recognised pair.
					if (spanEmojiIfMapped(spannable, emojiSize, codes, idx, uniCount + nextCharCount)) {
						uniCount += nextCharCount;
						continue;
					}
				}
			}
			// Fallback: the current code point alone. Its span width is that code point's own
			// char count.
			uniCount = Character.charCount(codePoint);
			codes.clear();
			codes.add(codePoint);
			// The result is ignored: whether or not a span is set, the loop advances by this one
			// code point.
			spanEmojiIfMapped(spannable, emojiSize, codes, idx, uniCount);
		}
	}

	/**
	 * Looks up the code point list and, if it is registered, spans the range from idx to idx +
	 * codePointCount with its drawable. Despite its name, the last parameter is a char count, not
	 * a count of code points. It returns true for any registered list, even when emojiResIds has
	 * no drawable for it, so callers then skip the run with no image.
	 */
	private boolean spanEmojiIfMapped(Spannable spannable, int emojiSize, List<Integer> emojiCode, int idx,
			int codePointCount) {
		String emojiText;
		Integer resId;

		if (codePointMap.containsKey(emojiCode)) {
			// The bracketed form built here is both the emojiResIds key and the span's source
			// text, which convertToMsg later reads back.
			emojiText = "[" + codePointMap.get(emojiCode) + "]";
			resId = emojiResIds.get(emojiText);

			// A zero id is treated like a missing one, in line with the 0 that
			// getEmojiResIdByWrappedCode returns when there is no drawable.
			if (null != emojiText && null != resId && 0 != resId) {
				// Loads the drawable through the context stored by init, so this path needs init
				// to have run.
				Drawable emoji = context.getResources().getDrawable(resId);
				// The bounds make the image an emojiSize-by-emojiSize square, for example 0,0 to
				// 48,48 for a size of 48, whatever the bitmap's own size. The span below is
				// exclusive at both ends, so text inserted at either edge stays outside it.
				emoji.setBounds(0, 0, emojiSize, emojiSize);
				// build the emoji span
				spannable.setSpan(new ImageSpan(emoji, emojiText, ImageSpan.ALIGN_BOTTOM), idx,
						idx + codePointCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			return true;
		}
		// An unregistered list leaves the text untouched and tells the caller to try a shorter
		// run.
		return false;
	}

	/**
	 * convert emoji unicode to maped text
	 * 
	 * @param unicodeSequence
	 *            text which may contain emoji unicode characters
	 * @return mock text format like []
	 */
	public String convertEmoji(String unicodeSequence) {
		// Rewrites text into stored form: each recognised emoji becomes its bracketed code, and
		// everything else is copied one code point at a time. Null or empty input yields an empty
		// string rather than null.
		if (unicodeSequence == null || unicodeSequence.length() <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Working on whole code points means a surrogate pair is looked up as one value.
		final int[] codePoints = toCodePoints(unicodeSequence);
		String emojiText;

		// At each index the pair is tried before the single code point. For a followed by 1f1ee
		// and 1f1f3, with that pair registered by the asset, i = 0 copies a and i = 1 matches the
		// pair and emits [1f1ee_1f1f3]. The extra i++ then skips the second code point.
		for (int i = 0; i < codePoints.length; i++) {
			List<Integer> emojiCodes = new ArrayList<Integer>();
			// Unlike emotifySpannable, this tries only pairs and single code points. A run joined
			// by 8205 is emitted piece by piece, and each joiner is copied through as text unless
			// the asset registered it on its own.
			if (i + 1 < codePoints.length) {
				emojiCodes.add(codePoints[i]);
				emojiCodes.add(codePoints[i + 1]);
				if (codePointMap.containsKey(emojiCodes)) {
					emojiText = codePointMap.get(emojiCodes);
					if (null != emojiText) {
						sb.append("[" + emojiText + "]");
					}
					i++;
					continue;
				}
			}
			// The same list object is cleared and reused for the single lookup.
			emojiCodes.clear();
			emojiCodes.add(codePoints[i]);
			if (codePointMap.containsKey(emojiCodes)) {
				emojiText = codePointMap.get(emojiCodes);
				if (null != emojiText) {
					sb.append("[" + emojiText + "]");
				}
			} else {
				// Unrecognised code points are copied back unchanged, including lone surrogates,
				// which codePointAt returns as they are.
				sb.append(Character.toChars(codePoints[i]));
			}
		}
		return sb.toString();
	}

	/**
	 * Splits a string into Unicode code points, with a surrogate pair giving one value; a followed
	 * by U+1F600 gives [97, 128512]. The array is sized with codePointCount, so the loop fills it
	 * exactly.
	 */
	private static int[] toCodePoints(String str) {
		final char[] ach = str.toCharArray();
		final int len = ach.length;
		final int[] acp = new int[Character.codePointCount(ach, 0, len)];
		int j = 0;
		// i advances by the width of the code point just read, 1 or 2 chars, so j ends equal to
		// the array length.
		for (int i = 0, cp; i < len; i += Character.charCount(cp)) {
			cp = Character.codePointAt(ach, i);
			acp[j++] = cp;
		}
		return acp;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers show up in later lookups. It is
	 * empty until init has parsed the asset.
	 */
	public LinkedHashMap<String, ArrayList<EmojiModel>> getEmojiMap() {
		return emojiMap;
	}

	/**
	 * id must name a category read by init. For an unknown id get returns null and size() throws
	 * NullPointerException. Each set model in the list counts as one entry.
	 */
	public int getEmojiCountById(String id) {
		return emojiMap.get(id).size();
	}

	/**
	 * Returns the live category list, or null for an unknown id or before init.
	 */
	public List<EmojiModel> getListEmojis(String id) {
		return emojiMap.get(id);
	}

	/**
	 * Wraps the code in brackets and looks it up, so 1f600 becomes [1f600]. A null code wraps to
	 * null, which HashMap.get accepts, so the result is 0.
	 */
	public int getEmojiResIdByCode(String code) {
		return getEmojiResIdByWrappedCode(getWrappedEmojiCode(code));
	}

	/**
	 * Takes the bracketed form directly and returns 0 when the table has no entry, so callers test
	 * for 0 rather than null.
	 */
	public int getEmojiResIdByWrappedCode(String wrappedCode) {
		return (emojiResIds.get(wrappedCode) == null) ? 0 : emojiResIds.get(wrappedCode);
	}

	/**
	 * Turns edited text back into a plain message. Each ImageSpan whose source contains a bracket
	 * is replaced by the Unicode characters its code stands for, and then all spans are dropped.
	 * Text under other spans keeps its characters. If an index goes out of range the error is
	 * logged and an empty string comes back.
	 */
	public String convertToMsg(CharSequence sequence) {
		try {
			// Works on a builder built from the sequence, so edits happen there and not on the
			// caller's sequence.
			SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
			String code;
			String text;
			int start;
			int end;
			// The spans are collected once, up front. The loop still reads each span's current
			// start and end from the builder, because a replacement made before it can change the
			// text length.
			for (ImageSpan span : builder.getSpans(0, sequence.length(), ImageSpan.class)) {
				code = span.getSource();
				start = builder.getSpanStart(span);
				end = builder.getSpanEnd(span);
				// Only sources with a bracket are treated as emoji codes, so a source of [1f600]
				// becomes the surrogate pair for 128512.
				if (code.contains("[")) {
					text = toEmojiText(code);
					// The replacement can be longer than the span's range: a three-part code comes
					// back as five code points with two joiners.
					builder.replace(start, end, text);
				}
			}
			// Spans are removed only after the loop, because the loop needs them to find each
			// range.
			builder.clearSpans();
			code = builder.toString();
			return code;
		} catch (IndexOutOfBoundsException e) {
			FinLog.logException(e);
		}
		// Reached only when an IndexOutOfBoundsException was caught.
		return "";
	}

	/**
	 * Converts a bracketed code back to Unicode text. The first and last chars are dropped without
	 * being checked, so the input must carry one wrapper char at each end. The inside is hex, as
	 * in registerCode, and a part that is not hex throws NumberFormatException to the caller.
	 */
	private static String toEmojiText(String emojiCode) {
		String code = emojiCode.substring(1, emojiCode.length() - 1);
		String emojiText;

		// A plain code gives one code point; [1f600], for example, gives a two-char string for
		// 128512.
		if (!code.contains(EmojiManager.EMOJI_CODE_SPLITOR)) {
			emojiText = new String(new int[] { Integer.parseInt(code, EmojiManager.EMOJI_CODE_RADIX) }, 0, 1);
		} else {
			int codePoints[];
			// This split passes the separator unescaped, but an underscore is not special in a
			// regular expression, so it splits the same way as registerCode.
			String subCode[] = code.split(EMOJI_CODE_SPLITOR);
			// Codes of three or more parts get 8205 between their parts. Two-part codes become two
			// adjacent code points, the form that emotifySpannable and convertEmoji match as a
			// pair.
			if (subCode.length > 2) {
				// n parts and n - 1 joiners fill 2n - 1 slots, for example 5 for
				// 1f468_1f469_1f467.
				codePoints = new int[2 * subCode.length - 1];
				int i, j;
				// j moves twice per part, once in the body and once in the loop header, so parts
				// land at even slots and joiners at odd ones. For three parts the array is part,
				// 8205, part, 8205, part.
				for (i = 0, j = 0; i < subCode.length; i++, j++) {
					codePoints[j] = Integer.parseInt(subCode[i], EmojiManager.EMOJI_CODE_RADIX);
					// The bounds check skips a joiner after the last part.
					if (++j < codePoints.length) {
						codePoints[j] = EMOJI_MULTICODE_UNICODE_SPLITOR;
					}
				}
			} else {
				// Two parts, as in 1f1ee_1f1f3, become [127470, 127475] with nothing between them.
				codePoints = new int[subCode.length];
				for (int i = 0; i < subCode.length; i++) {
					codePoints[i] = Integer.parseInt(subCode[i], EmojiManager.EMOJI_CODE_RADIX);
				}
			}
			// The String(int[], int, int) constructor encodes each code point as one or two chars.
			emojiText = new String(codePoints, 0, codePoints.length);

		}

		return emojiText;
	}

	/**
	 * Adds the square brackets used for emojiResIds keys and span sources; null stays null.
	 */
	public String getWrappedEmojiCode(String code) {
		return (code == null) ? null : "[" + code + "]";
	}
	
	/**
	 * Finds a drawable named emoji_tab_ followed by tabName by reflection on R.drawable, so tab
	 * icons need no entry in the static table. A null tabName becomes the text null through
	 * String.valueOf. Any failure, such as no matching field, falls back to emoji_default_set.
	 */
	public int getEmojiTabResId(String tabName) {
		try {
			// getDeclaredField needs the exact field name, case included.
			Field field = R.drawable.class
					.getDeclaredField("emoji_tab_".concat(String.valueOf(tabName)));
			// The static field is read with a null receiver, and its value is parsed back from its
			// string form into the id.
			int resId = Integer.parseInt(field.get(null).toString());
			return resId;
		} catch (Exception e) {
		}
		return R.drawable.emoji_default_set;
	}
	
	/**
	 * Saves emojicode as the default for the set named by setcode through the DAO, then sends a
	 * NOTIFY_EMOJI_DEFAULT_UPDATE broadcast. context must have been set by init. The broadcast
	 * follows the save call whatever the DAO call did, since nothing from it is checked.
	 */
	public void updateDefaultCode(String setcode, String emojicode){
		EmojiDefaultDao.insertOrUpdateDefault(context.getContentResolver(), setcode, emojicode);
		RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOJI_DEFAULT_UPDATE", 1048579);
	}
	
	/**
	 * Reads the stored default code for the set through the same DAO and content resolver, so init
	 * must have set the context first.
	 */
	public String findDefaultCode(String setcode){
		return EmojiDefaultDao.findDefaultBySetcode(context.getContentResolver(), setcode);
	}
}
