package com.normevex.jiochatapp.ui.holder;

import android.graphics.Bitmap;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * Callbacks for sharing or forwarding a message, with an optional bitmap for image shares.
 */
public interface AbsMessageItemHolder$OnChannelShareClick{
	public void onShareClick(MessageBase msg, Bitmap bitmap);
	public void onImageShareClick(MessageBase msg);
	public void onImageForwardClick(MessageBase msg);
}
