/*
 * Lists app languages for a picker with an extra Auto entry at position 0, followed by 11 built-in
 * languages. A language is marked supported only when its code appears among
 * Locale.getAvailableLocales() on the device. Tapping a row stores its position as the selection
 * and redraws the list, and getSelectedLanguageIndex returns that position, counting Auto as 0.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InternationalAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * A position in the full list, so 0 is Auto and built-in language i is at i + 1.
	 */
	private int selectedIndex = 0;

	private Context context;
	private List<LanguageModel> languages;

	/**
	 * The three arrays are parallel: index i of each describes the same language and must stay in
	 * the same order.
	 */
	private String[] languageCodes =
			new String[]{"en", "hi", "mr", "gu", "bn", "or", "pa", "ta", "te", "kn", "ml"};

	private String[] nativeNames =
			new String[]{"English", "हिन्दी", "मराठी", "ગુજરાતી", "বাংলা", "ଓଡିଆ", "ਪੰਜਾਬੀ", "\u0ba4 \u0bbf\u0bb4\u0bcd ", "తెలుగు", "ಕನ್ನಡ",
					"മലയാളം"};

	private String[] englishNames =
			new String[]{"English", "Hindi", "Marathi", "Gujarati", "Bengali", "Odia", "Punjabi", "Tamil", "Telegu",
					"Kannada", "Malayalam"};

	public InternationalAdapter(Context context, int selectedIndex) {
		this.context = context;
		this.selectedIndex = selectedIndex;
		languages = new ArrayList<LanguageModel>();

		for (int i = 0; i < nativeNames.length; i++) {
			LanguageModel model = new LanguageModel();
			model.setLanguageName(nativeNames[i]);
			model.setLanguageCode(languageCodes[i]);
			model.setEnglishName(englishNames[i]);
			languages.add(model);

		}

		Locale[] locales = Locale.getAvailableLocales();
		ArrayList<String> languagesList = new ArrayList<>();
		List<String> lNamesList = new ArrayList<>();

		for (Locale l : locales) {
			String languageName = l.getLanguage();
			languagesList.add(languageName);
		}

		lNamesList.add(context.getResources().getString(R.string.Auto));

		// Runs before Auto is inserted, so languages.size() is still 11 and languageCodes[i] stays
		// in range.
		for (int i = 0; i < languages.size(); i++) {
			if (languagesList.contains(languageCodes[i])) {
				lNamesList.add(nativeNames[i]);
				languages.get(i).setSupported(true);
			}
		}

		// Auto has an empty code and is always supported; inserting it at 0 after the support
		// check shifts every built-in language down by one.
		LanguageModel model = new LanguageModel();
		model.setLanguageName(context.getResources().getString(R.string.Auto));
		model.setLanguageCode("");
		model.setSupported(true);
		model.setEnglishName("");
		languages.add(0, model);
	}

	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public LanguageModel getItem(int position) {
		return languages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_international, null);
		}
		LanguageModel model = getItem(position);

		TextView nameTv = convertView.findViewById(R.id.language_name);
		TextView language_for_englishTv = convertView.findViewById(R.id.language_for_english);
		TextView languageSummaryTv = convertView.findViewById(R.id.english_language_name);
		ImageView markIv = convertView.findViewById(R.id.selected_mark);

		nameTv.setText(model.getLanguageName());
		nameTv.setTextColor(Color.BLACK);
		if (selectedIndex == position) {
			markIv.setVisibility(View.VISIBLE);
		} else {
			markIv.setVisibility(View.GONE);
		}

		// Unsupported languages show a notice and their English name; both fields are reset for
		// supported rows because views are recycled.
		if (!model.isSupported()) {
			language_for_englishTv.setText(context.getString(R.string.string_Unsupported_language));

			languageSummaryTv.setText(model.getEnglishName());
			languageSummaryTv.setVisibility(View.VISIBLE);
		}else {
			languageSummaryTv.setVisibility(View.GONE);
			language_for_englishTv.setText("");
		}


		// The position tag is what onClick reads to learn which row was tapped.
		convertView.setTag(Integer.valueOf(position));
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Any row tap moves the check mark; nothing else is saved until the caller reads
		// getSelectedLanguageIndex.
		selectedIndex = (Integer) v.getTag();
		notifyDataSetChanged();
	}

	public int getSelectedLanguageIndex() {
		return selectedIndex;
	}
}
