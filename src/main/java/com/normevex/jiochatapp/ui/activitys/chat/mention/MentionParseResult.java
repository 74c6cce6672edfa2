package com.normevex.jiochatapp.ui.activitys.chat.mention;

import com.dalnetix.cinclient.entity.JCMentionItem;

import java.util.LinkedList;

/**
 * The input's text as it is sent, each mention in its encoded form, with the mentions' places in
 * that text (ChatInputFragment.buildMessageEntry).
 */
public final class MentionParseResult {
    public String textContent;
    public final LinkedList<JCMentionItem> mentionItems;

    public MentionParseResult(String textContent, LinkedList<JCMentionItem> mentionItems) {
        this.textContent = textContent;
        this.mentionItems = mentionItems;
    }
}
