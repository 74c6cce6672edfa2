/*
 * Message type with no wire body: parseBody ignores its input and buildBody returns null, leaving
 * only a session message type and file path.
 */
package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;

public class MessageLastToShow extends MessageBase {

	private static final long serialVersionUID = -2116965837690610582L;

	protected String filePath = null;

	private int mSessionMsgType;

	public final String getFilePath() {
		return filePath;
	}

	public final int getSessionMsgType() {
		return mSessionMsgType;
	}

	public final void setSessionMsgType(int type) {
		mSessionMsgType = type;
	}

	@Override
	public final void parseBody(byte[] body) {
	}

	@Override
	public final byte[] buildBody() {
		return null;
	}

}
