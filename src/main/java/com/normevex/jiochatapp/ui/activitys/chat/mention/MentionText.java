package com.normevex.jiochatapp.ui.activitys.chat.mention;

import java.util.Map;

/**
 * A message text with its mentions written out ("@name"), and where each stands: the mentioned
 * contact by its MentionIndex (start, end) in the text (MentionTextUtils.buildMentionText).
 */
public final class MentionText {
    public final String text;
    public final Map mentions;

    public MentionText(String text, Map mentions) {
        this.text = text;
        this.mentions = mentions;
    }
}
