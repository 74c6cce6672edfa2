package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * A message drawn from a template (message type 24): the JSON that describes it is its content.
 */
public class CustomJsonMessage extends MessageBase {
    private static final long serialVersionUID = 1L;
}
