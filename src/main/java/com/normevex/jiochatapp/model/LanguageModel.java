/*
 * Describes one language by its code, its own name and its English name, with a flag for whether
 * it is supported.
 */
package com.normevex.jiochatapp.model;

public class LanguageModel {
	private String languageCode;
	private String languageName;
	private String englishName;
	/**
	 * A new entry counts as unsupported until setSupported(true) is called.
	 */
	private boolean supported = false;
	public boolean isSupported() {
		return supported;
	}
	public void setSupported(boolean supported) {
		this.supported = supported;
	}
	public String getEnglishName() {
		return englishName;
	}
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public String getLanguageName() {
		return languageName;
	}
	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
}
