/*
 * Routes an incoming CinMessage to the social code that handles it. A message with an Event header
 * is a request: the first byte of its event value picks which social worker sends it on, and codes
 * not listed are dropped. A message without Event carries a local action code in header 10, with
 * its fields read from other numbered headers. Those fields are queued on the data-transfer
 * worker, or, for a topic with no images, published at once. A new worker is made for each
 * message, and the class keeps no state.
 */
package com.normevex.jiochatapp.core.worker.social;

import com.dalnetix.cinclient.brokers.social.SocialContentBroker;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;

public class SocialAidlHandler {
    /**
     * Local action codes, matched against header 10 only when the message has no Event. They are
     * separate from the Event byte values in the first switch, where 1 to 3 send the message to
     * the content worker instead.
     */
    public static final int EVENT_SET_COVER = 1;
    public static final int EVENT_SEND_TOPIC = 2;
    public static final int EVENT_DOWNLOAD_IMAGE = 3;

    public void receive(CinMessage msg) {
        if (msg.Event != null) {
            // Only the first byte of the event value counts. Every routed case casts the message
            // to CinRequest, so such a message must be a request or the cast throws
            // ClassCastException.
            byte event = msg.Event.getValue()[0];
            switch (event) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    new SocialContentWorker().sendRequest((CinRequest) msg);
                    break;
                case 33:
                case 34:
                case 36:
                case 38:
                    new SocialContactWorker().sendRequest((CinRequest) msg);
                    break;
                case 7:
                case 8:
                    new SocialListWorker().sendRequest((CinRequest) msg);
                    break;
                case 9:
                case 10:
                    new SocialCoverWorker().sendRequest((CinRequest) msg);
                    break;
            }
        } else {
            // The 64-bit value of header 10 is cast to int before matching; any value other than
            // 1, 2 or 3 does nothing.
            long local = msg.getHeader((byte) 10).getInt64();
            switch ((int) local) {
                case SocialAidlHandler.EVENT_SET_COVER:
                    String path = msg.getHeader((byte) 7).getString();
                    int posi = (int) msg.getHeader((byte) 22).getInt64();
                    String topicId = msg.getHeader((byte) 5).getString();
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialCoverToUpload(topicId, posi, path);
                    break;
                case SocialAidlHandler.EVENT_SEND_TOPIC:
                    String topicId2 = msg.getHeader((byte) 5).getString();
                    SocialTopicInfo topic = SocialTopicInfoDAO.get(CoreContext.getInstance().getContext().getContentResolver(), topicId2);
                    // A topic with at least one image goes to the upload queue. A text-only topic
                    // is published directly from its stored at-user ids and body, and topicId2
                    // travels with the request to the content worker.
                    if (topic.imageInfos != null && !topic.imageInfos.isEmpty()) {
                        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialTopicToUpload(topic, 0, 1);
                    } else {
                        SocialContentWorker worker = new SocialContentWorker();
                        CinRequest r = SocialContentBroker.publishTopic(topic.atUserIds, topic.getRequestBodys());
                        worker.sendRequestWithObj(r, topicId2);
                    }
                    break;
                case SocialAidlHandler.EVENT_DOWNLOAD_IMAGE:
                    // The download takes the topic id, the image position, the image URL, and the
                    // thumbnail's position and URL, each from its own header.
                    String topicId3 = msg.getHeader((byte) 5).getString();
                    int posi2 = (int) msg.getHeader((byte) 22).getInt64();
                    String surl = msg.getHeader((byte) 7).getString();
                    String thUrl = msg.getHeader((byte) 18).getString();
                    int thumbPosition = (int) msg.getHeader((byte) 19).getInt64();
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialImageToDownload(topicId3, posi2, surl, thumbPosition, thUrl);
                    break;
            }
        }
    }
}
