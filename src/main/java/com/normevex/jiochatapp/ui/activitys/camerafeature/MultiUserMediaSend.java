package com.normevex.jiochatapp.ui.activitys.camerafeature;

import app.core.RcsAppContext;

import android.app.Activity;
import android.content.Context;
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
     * The lists are kept only when non-null. The task still receives the raw arguments, so it can
     * get nulls.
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
        
        // Sending runs on SendMediaTask, and this method returns before any media has been sent.
        new SendMediaTask(this, pathMedia, thumbPathMedia, usrId, account, context).execute(new Void[]{});
	
    }

    /**
     * Forwards the sent message only when the AIDL manager and the session both exist and a
     * message was produced. In every other case the call does nothing.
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

    /**
     * The session is created only when the session manager is available, so it can be silently
     * skipped.
     */
    @Override
    public void updateSessionState() {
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
     * Lookup by user id is tried first, and only for positive ids. The phone number is the
     * fallback when no contact is found that way.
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

}
