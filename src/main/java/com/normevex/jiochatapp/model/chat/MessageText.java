package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * A text message; the text is the message's content.
 */
public class MessageText extends MessageBase {
    private static final long serialVersionUID = 1L;
}
