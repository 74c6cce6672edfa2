/*
 * Runs one of three jobs on its own thread, chosen by which constructor built it. In the two
 * callback modes, a first method runs on the worker thread and a second call is then posted to the
 * main thread through a main-looper Handler, so the second starts only after the first returns.
 * The channel mode loads a channel's stored contents and asks the download manager for each item's
 * cover image.
 */
package com.android.api.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;

import contact.sort.ContentCallback;

import java.util.ArrayList;

import app.core.RcsAppContext;
import app.channel.loader.ChannelContentLoader;
import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;

public final class BackgroundTask extends Thread {
	// selects the work done in run(): 0 = result callback, 1 = content callback, 2 = channel content saving
	public final int mode;
	/**
	 * Holds the callback in modes 0 and 1 and the ChannelProfileInfo in mode 2.
	 */
	public final Object target;
	/**
	 * Holds a main-looper Handler in modes 0 and 1 and, in mode 2, the Context whose content
	 * resolver is queried.
	 */
	public final Object host;
	public final Object args;

	public BackgroundTask(ResultCallback callback, Object args) {
		mode = 0;
		this.target = callback;
		this.host = new Handler(Looper.getMainLooper());
		this.args = args;
	}

	public BackgroundTask(ContentCallback target, Object[] args) {
		mode = 1;
		this.target = target;
		this.host = new Handler(Looper.getMainLooper());
		this.args = args;
	}

	public BackgroundTask(ChannelContentLoader loader, ChannelProfileInfo profileinfo, Context context) {
		mode = 2;
		args = loader;
		target = profileinfo;
		host = context;
	}

	@Override
	public final void run() {
		// Every mode other than 0 and 1 takes the channel path.
		switch (mode) {
		case 0:
			((ResultCallback) target).onResult(args);
			// The completion on the main thread (the merged androidx.activity.TaskRunnable's kind 10).
			((Handler) host).post(() -> ((ResultCallback) target).onComplete());
			break;

		case 1:
			((ContentCallback) target).onSuccess((Object[]) args);
			// The callback's second step on the main thread (androidx.activity.TaskRunnable's kind 23).
			((Handler) host).post(() -> ((ContentCallback) target).onFailure((Object[]) args));
			break;

		default:
			try {
				RMCDownloadManager viewHolder = RcsAppContext.instance.getTracker();
				long channelId = ((ChannelProfileInfo) target).getChannelId();
				ArrayList<ContentInfo> _content_list = RcsAppContext.instance.getChannelManager().getChannelContents(((Context) host).getContentResolver(), channelId);
				for (ContentInfo _content : _content_list) {
					if (_content != null) {
						String _url = _content.getUrl();
						// Null, empty and whitespace-only URLs, such as "  ", are skipped.
						if (_url != null && _url.trim().length() > 0) {
							long channelId2 = ((ChannelProfileInfo) target).getChannelId();
							long id = _content.getId();

							viewHolder.downloadStoryCoverImage(channelId2, id, _url);

						}
					}

				}
			} catch (Exception _ex) {

			}
			break;
		}
	}
}
