/*
 * Describes one option offered to the user: display text, a type such as postback, URL or
 * click-to-call, the matching payload and a kind. The postback kind is derived from the postback
 * string on the first request and then kept.
 */
package com.welrolix.nanoengine.model.conversation.statement;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"unused", "CanBeFinal"})
public class QuickOption {

	public static final String TYPE_WELCOME = "welcome";
	public static final String TYPE_POSTBACK = "postback";
	public static final String TYPE_URL = "url";
	public static final String TYPE_PHONE_NUMBER = "clickToCall";

	/*
	Fields
	*/
	private String postback;
	private String text;
	private String type;
	private String url;
	private String phoneNumber;

	// kind is set from outside through setKind, while postbackKind is only a lazily filled cache
	// for getPostbackKind.
	private String kind;
	private String postbackKind;

	public void setType(String type) {
		this.type = type;
	}

	// The checks run in order and the first substring found wins, so "SELECT:ARTICLE:1" is classed
	// as select. postback must be non-null on the first call. The result is stored in
	// postbackKind, so later calls skip the scan.
	@PostbackKind
	public String getPostbackKind() {
		if (postbackKind == null) {
			if (postback.contains("SELECT:")) {
				postbackKind = PostbackKind.KindOptionSelectionPostback;
			} else if (postback.contains("ARTICLE:")) {
				postbackKind = PostbackKind.KindArticlePostback;
			} else if (postback.contains("CONVERSATION:TREE")) {
				postbackKind = PostbackKind.KindTreeStatementPostback;
			} else if (postback.contains("CONVERSATION_PERSIST")) {
				postbackKind = PostbackKind.KindInlinePostback;
			} else {
				postbackKind = PostbackKind.KindOtherPostback;
			}
		}

		return postbackKind;
	}

	public String getPostback() {
		return this.postback;
	}

	public String getText() {
		return this.text;
	}

	public String getType() {
		return this.type;
	}

	public
	@OptionKind
	String getKind() {
		return this.kind;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	// SOURCE retention means lint checks the string values at compile time, but nothing enforces
	// them at runtime.
	@StringDef({OptionKind.KindQuickOption, OptionKind.KindInlineChoice, OptionKind.KindChannel, OptionKind.KindFeedback, OptionKind.KindPersistent, OptionKind.None})
	@Retention(RetentionPolicy.SOURCE)
	public @interface OptionKind {

		String KindQuickOption = "other";
		String KindInlineChoice = "inlineChoice";
		String KindChannel = "channel";
		String KindPersistent = "other";
		String KindFeedback = "feedback";
		String None = "none";
	}

	@StringDef({PostbackKind.KindArticlePostback, PostbackKind.KindOptionSelectionPostback, PostbackKind.KindInlinePostback, PostbackKind.KindTreeStatementPostback, PostbackKind.KindOtherPostback})
	@Retention(RetentionPolicy.SOURCE)
	public @interface PostbackKind {

		String KindArticlePostback = "article";
		String KindOptionSelectionPostback = "select";
		String KindInlinePostback = "persistent";
		String KindTreeStatementPostback = "tree";
		String KindOtherPostback = "other";
	}
}
