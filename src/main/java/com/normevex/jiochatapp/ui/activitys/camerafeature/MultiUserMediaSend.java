/*
 * Sends media files chosen by the user to several chat users at once. intoChatByShareMedia stores
 * the share type and the lists, then starts a SendMediaTask. For each user id, the task creates a
 * session through the group message manager, stores one message per media path and passes each
 * message to displayData. displayData reports the message to the app's main listener using the
 * shared session field, which the task overwrites for each user. updateSessionState and
 * initContact use this activity's inherited userId and phoneNumber.
 */
package com.normevex.jiochatapp.ui.activitys.camerafeature;

import app.core.RcsAppContext;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import app.chat.BaseChatActivity;

import java.util.ArrayList;

public class MultiUserMediaSend extends BaseChatActivity {

	private long SelfuserId;
    private Context context;
    private TContact mContact;
    
    ArrayList<Long> peerIdsMedia;
    ArrayList<String> pathsMedia;
    ArrayList<String> thumbPathsMedia;
    
    
    protected RCSSession session = null;

    int shareTypeData;
    long peerUserId;
    int peerListSize = 0;

    String path;
    String thumbPath;

    /**
     * The lists are stored by reference, and the task gets the same lists. A null list leaves the
     * earlier field value in place.
     */
    public void intoChatByShareMedia(Activity context, boolean bFrist, int shareTypeData, String account, ArrayList<Long> usrId, ArrayList<String> pathMedia, ArrayList<String> thumbPathMedia) {
        this.context = context;
        this.shareTypeData = shareTypeData;

        if (usrId != null) {
            peerListSize = usrId.size();
            peerIdsMedia = usrId;
        }
        
        if (pathMedia != null) {
            pathsMedia = pathMedia;
        }

        if (thumbPathMedia != null) {
        	thumbPathsMedia = thumbPathMedia;
        }
        
        // execute runs the sending on a worker thread, so this method returns before any message
        // is sent.
        new SendMediaTask(this, pathMedia, thumbPathMedia, usrId, account, context).execute(new Void[]{});
	
    }

    /**
     * Only the shared session field is used to report the message. A null message, or a missing
     * listener or session, is dropped without a report.
     */
    final void displayData(String sessionId, int result, MessageBase cinMessage) {
        if (RcsAppContext.instance.getMainListener() != null && session != null) {
            if (cinMessage != null) {
                RcsAppContext.instance.getMainListener().sendMessage(session.getSessionId(),
                		session.getSessionType(), cinMessage.getMessageId(), null);
            }
        }
    }

    private void removeFragments() {
        new Thread(new RemoveFragmentsRunnable(this)).start();
    }

    @Override
    public void updateSessionState() {
    	// The session returned by createSession is not kept here.
    	if (RcsAppContext.instance.getGroupMessageManager() != null)
    	{
    		// robot users get session type 6, everyone else type 0
    		RcsAppContext.instance.getGroupMessageManager()
                    .createSession(
                            CinHelper.isRobot(userId) ? 6 : 0,
                            phoneNumber,
                            userId);
    	}
        
    }

    /**
     * The user id is tried first. The phone number is used only when no contact was found, for
     * example when userId is 0 and a phone number is set.
     */
    private void initContact() {
        if (userId > 0) {
            mContact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
        }
        if (mContact == null && !TextUtils.isEmpty(phoneNumber)) {
            mContact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(phoneNumber);
        }
    }

	protected void initChildData() 
	{
		
	}


	/**
	 * Sends every picked media file (with its thumbnail at the same index) to every picked user, off
	 * the UI thread: the user's chat session is made (or found) as updateSessionState makes it, the
	 * message of type shareTypeData is stored (ChatMessageManager.createSimpleMessage: media path,
	 * thumbnail) and handed to the core through displayData. The account and context are not read.
	 */
	static final class SendMediaTask extends AsyncTask<Void, Void, Void> {
		final MultiUserMediaSend activity;
		final ArrayList<String> paths;
		final ArrayList<String> thumbPaths;
		final ArrayList<Long> userIds;

		SendMediaTask(MultiUserMediaSend activity, ArrayList<String> paths, ArrayList<String> thumbPaths,
				ArrayList<Long> userIds, String account, Context context) {
			this.activity = activity;
			this.paths = paths;
			this.thumbPaths = thumbPaths;
			this.userIds = userIds;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If paths, user ids or the manager are missing, the whole send is skipped. A null
			// thumbnail list is allowed.
			if (paths == null || userIds == null || RcsAppContext.instance.getGroupMessageManager() == null) {
				return null;
			}
			for (Long userId : userIds) {
				RCSSession session = RcsAppContext.instance.getGroupMessageManager()
						.createSession(CinHelper.isRobot(userId) ? 6 : 0, null, userId);
				// A user whose session cannot be made is skipped, and the remaining users are
				// still served.
				if (session == null) {
					continue;
				}
				// Set from the worker thread so that displayData, which reads this field, reports
				// under this user's session.
				activity.session = session;
				for (int i = 0; i < paths.size(); i++) {
					// Missing thumbnails become null. With 3 paths and 2 thumbnails, the third
					// file is sent without one.
					String thumbPath = thumbPaths != null && i < thumbPaths.size() ? thumbPaths.get(i) : null;
					MessageBase message = RcsAppContext.instance.getChatMessageManager()
							.createSimpleMessage(session, activity.shareTypeData, null, paths.get(i), thumbPath);
					// Each user gets one message per path, so 2 users and 3 files give 6 messages.
					activity.displayData(session.getSessionId(), 0, message);
				}
			}
			return null;
		}
	}

	/**
	 * removeFragments' runnable (nothing calls removeFragments): no file shows which fragments it
	 * removes, so it does nothing.
	 */
	static final class RemoveFragmentsRunnable implements Runnable {
		final MultiUserMediaSend activity;

		RemoveFragmentsRunnable(MultiUserMediaSend activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
		}
	}
}
