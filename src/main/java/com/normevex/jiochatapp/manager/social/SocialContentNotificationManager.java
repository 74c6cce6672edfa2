package com.normevex.jiochatapp.manager.social;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.android.api.utils.FinLog;
import com.android.api.utils.android.ProcessUtil;
import com.normevex.jiochatapp.R;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.manager.InformManager;
import com.normevex.jiochatapp.model.social.BaseComment;
import com.normevex.jiochatapp.model.social.SocialAt;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialPraise;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import settings.ServiceSettings;

/**
 * Shows one ongoing notification with a fixed id that counts new social comments, praises and
 * mentions while the main process is not in front. Posting runs on its own handler thread.
 */
public class SocialContentNotificationManager {
	int unreadCount;
	private boolean mainProcessInFront;
	NotificationManager notificationManager;
	/**
	 * Started in the constructor before its looper is used to build notifyHandler.
	 */
	private HandlerThread notifyThread = new HandlerThread("SocialContentNotify");
	private Handler notifyHandler;
	InformManager informManager;
	boolean hasPendingNotify;
	Notification notification;
	String contentTitle;
	BaseComment lastComment;
	private Runnable notifyRunnable = new NotifyRunnable(this);

	public SocialContentNotificationManager() {
		Context context = AppContextHolder.instance.getContext();
		ServiceSettings setting = AppContextHolder.instance.getPreferences().getUserSetting();
		notifyThread.start();
		contentTitle = context.getString(R.string.msg_social_title);
		notifyHandler = new Handler(notifyThread.getLooper());
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		mainProcessInFront = ProcessUtil.isProcessInFront(context, "com.normevex.jiochatapp");
		informManager = new InformManager(context, setting);
		notification = new Notification();
		notification.icon = R.drawable.notification_icon;

		// In front, any leftover notification is cancelled and the count stays at zero. In the
		// background, the count resumes from the value held in user settings.
		if (!mainProcessInFront) {
			unreadCount = setting.getSocialContentNotifyUnreadCount();
		} else {
			clearNotification();
		}
	}

	public void setMainProcessInFront(boolean front) {
		// Cancels the notification only on the change from background to front, not on every call
		// with true.
		if (!mainProcessInFront && front) {
			notifyHandler.removeCallbacks(notifyRunnable);
			clearNotification();
		}
		mainProcessInFront = front;
		if (!mainProcessInFront) {
			// hasPendingNotify is cleared just before it is tested, so the re-post block below
			// never runs from here. Going to the background only reloads the count.
			hasPendingNotify = false;
			unreadCount = AppContextHolder.instance.getPreferences().getUserSetting().getSocialContentNotifyUnreadCount();
			if (hasPendingNotify) {
				if (unreadCount > 0) {
					if (!mainProcessInFront) {
						if (unreadCount > 0) {
							Context context = AppContextHolder.instance.getContext();
							String str = context.getResources().getString(R.string.social_notification_text, String.valueOf(unreadCount));

							NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.instance.getContext());
							builder.setTicker(null);
							builder.setContentIntent(createContentIntent());
							builder.setWhen(System.currentTimeMillis());
							builder.setOngoing(true);
							builder.setContentText(str);
							builder.setSmallIcon(R.drawable.push_notification_icon);
							int color = AppContextHolder.instance.getContext().getResources().getColor(R.color.color_1f8be9);
							builder.setColor(color);
							builder.setContentTitle(contentTitle);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								notification = builder.build();
							} else {
								notification = builder.getNotification();
							}

							notification.contentView.setImageViewResource(android.R.id.icon, R.drawable.push_notification_icon);
							notificationManager.notify(11255811, notification);
						} else {
							clearNotification();
						}
					}
				} else {
					clearNotification();
				}
			}
		}
	}

	/**
	 * Synchronized so concurrent callers do not lose increments of unreadCount. Null comments and
	 * calls while in front are ignored.
	 */
	public synchronized void notify(BaseComment comment) {
		if (!mainProcessInFront && (comment != null)) {
			unreadCount += 1;
			lastComment = comment;
			// Debounces bursts: each new comment restarts a 600 ms delay, so for example five
			// comments within half a second post one notification showing 5.
			notifyHandler.removeCallbacks(notifyRunnable);
			notifyHandler.postDelayed(notifyRunnable, 600L);
		}
	}

	public void clearNotification() {
		try {
			// Uses the same id as the posting code so cancel removes that exact notification.
			// Failures are only logged.
			notificationManager.cancel(11255811);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	static android.app.PendingIntent createContentIntent() {
		Intent intent = createListIntent();
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras on each post.
		return PendingIntent.getActivity(AppContextHolder.instance.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static Intent createListIntent() {
		Intent intent = new Intent();
		intent.setAction("com.normevex.jiochatapp.social.content.notify.list");
		return intent;
	}

	// Builds the ticker text from the last received comment and posts the notification.
	static void showNotification(SocialContentNotificationManager manager) {
		String str = AppContextHolder.instance.getContext().getResources()
				.getString(R.string.social_notification_text, String.valueOf(manager.unreadCount));
		StringBuilder ticker = new StringBuilder();
		long from;
		long to;
		// Type 2 is cast to SocialComment, type 3 to SocialPraise, and every other type to
		// SocialAt. A type outside these with another class throws ClassCastException.
		if (manager.lastComment.type == 2) {
			from = ((SocialComment)manager.lastComment).from;
			to = ((SocialComment)manager.lastComment).to;
		} else if (manager.lastComment.type == 3) {
			from = ((SocialPraise)manager.lastComment).userId;
			to = 0L;
		} else {
			from = ((SocialAt)manager.lastComment).userId;
			to = 0L;
		}
		Resources resources = AppContextHolder.instance.getContext().getResources();
		ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();

		TUser fromUser = RCSContactDataDAO.getUserByUserId(contentResolver, from);
		TContact fromContact = null;
		if (fromUser != null) {
			fromContact = new TContact();
			fromContact.setRcsUser(fromUser);
		}

		TContact toContact = null;
		// A reply target is looked up only when there is one and it is not the active user.
		if (to > 0L && to != AppContextHolder.instance.getActiveUser().userId) {
			TUser toUser = RCSContactDataDAO.getUserByUserId(contentResolver, to);
			if (toUser != null) {
				toContact = new TContact();
				toContact.setRcsUser(toUser);
			}
		}

		String tickerText;
		// If the sender is not in local contacts, no ticker is set; the count text is still
		// posted.
		if (fromContact == null) {
			tickerText = null;
		} else {
			ticker.append(fromContact.getDisplayName());
			if (manager.lastComment.type == 2) {
				if (to > 0L) {
					if (toContact != null) {
						ticker.append(resources.getString(2131755646, toContact.getDisplayName(), ""));
					} else {
						ticker.append(resources.getString(2131755648));
					}
				} else {
					// Comment with no reply target: the wording depends on whether the topic
					// belongs to the active user or someone else.
					long ownerId = SocialTopicInfoDAO.getSocialTopicInfo(contentResolver, manager.lastComment.topicId).lastTime;
					if (ownerId != AppContextHolder.instance.getActiveUser().userId) {
						TUser ownerUser = RCSContactDataDAO.getUserByUserId(contentResolver, ownerId);
						TContact ownerContact = null;
						if (ownerUser != null) {
							ownerContact = new TContact();
							ownerContact.setRcsUser(ownerUser);
						}
						ticker.append(resources.getString(2131755644, ownerContact != null ? ownerContact.getDisplayName() : "", ""));
					} else {
						ticker.append(resources.getString(2131755643));
					}
				}
			} else if (manager.lastComment.type == 3) {
				long ownerId = SocialTopicInfoDAO.getSocialTopicInfo(contentResolver, manager.lastComment.topicId).lastTime;
				if (ownerId != AppContextHolder.instance.getActiveUser().userId) {
					TUser ownerUser = RCSContactDataDAO.getUserByUserId(contentResolver, ownerId);
					TContact ownerContact = null;
					if (ownerUser != null) {
						ownerContact = new TContact();
						ownerContact.setRcsUser(ownerUser);
					}
					ticker.append(resources.getString(2131755645, ownerContact != null ? ownerContact.getDisplayName() : "", ""));
				} else {
					ticker.append(resources.getString(2131755647));
				}
			} else {
				ticker.append(resources.getString(2131755563));
			}
			// A ticker equal to the previous one would not be shown again, so make it differ
			if (manager.notification.tickerText != null && ticker.toString().equals(manager.notification.tickerText.toString())) {
				ticker.append(" ");
			}
			tickerText = ticker.toString();
		}
		// Logs the previous ticker, since the new notification has not been built yet.
		FinLog.i(manager, manager.notification.tickerText == null ? "null" : manager.notification.tickerText.toString());

		NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.instance.getContext());
		builder.setTicker(TextUtils.isEmpty(tickerText) ? null : tickerText);
		builder.setContentIntent(createContentIntent());
		builder.setWhen(System.currentTimeMillis());
		builder.setOngoing(true);
		builder.setContentText(str);
		builder.setColor(AppContextHolder.instance.getContext().getResources().getColor(R.color.color_1f8be9));
		builder.setSmallIcon(R.drawable.push_notification_icon);
		builder.setContentTitle(manager.contentTitle);
		// build() exists only from Jelly Bean; older platforms use getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			manager.notification = builder.build();
		} else {
			manager.notification = builder.getNotification();
		}
		// Overrides the large icon slot in the content view with the push icon.
		if (manager.notification.contentView != null) {
			manager.notification.contentView.setImageViewResource(android.R.id.icon, R.drawable.push_notification_icon);
		}
		manager.notificationManager.notify(11255811, manager.notification);
	}

	/** The debounced post of notify(): shows the count and the last comment's ticker. */
	static final class NotifyRunnable implements Runnable {
		private final SocialContentNotificationManager manager;

		NotifyRunnable(SocialContentNotificationManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			showNotification(manager);
		}
	}
}
