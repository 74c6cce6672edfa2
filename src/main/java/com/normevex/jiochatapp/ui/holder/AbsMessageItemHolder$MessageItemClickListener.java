package com.normevex.jiochatapp.ui.holder;

/**
 * Callbacks for taps on the different kinds of message content.
 */
public abstract interface AbsMessageItemHolder$MessageItemClickListener {
	public abstract void fileClick();

	public abstract void imageClick();

	public abstract void audioClick();

	public abstract void videoClick();

	public abstract void gifclick();

	public abstract void rmcShareClick();

	public abstract void locationClick();
}
