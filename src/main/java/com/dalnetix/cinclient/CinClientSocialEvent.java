/*
 * Callback interface for friend requests, approvals, removals, new topics and follow changes.
 * CinClient stores the instance through setSocialEvent() and passes it to CinRequestReceiveHandler
 * at connect().
 */
package com.dalnetix.cinclient;

import com.dalnetix.cintransaction.cinmessage.CinBody;

import java.util.ArrayList;

public interface CinClientSocialEvent {
    void onAddFriendReceived(long id, String cname, String phone, long strId);

    void onApproveAddFriendReceived(long id, String nick, long sid);

    void onSocialApproveAddFriend(long status);

    void onNewTopicReceived(long tid, long uid, String tname);

    void onDeleteFriendReceived(long lastContact);

    void onAttentiveReceived(int contactAction, long sequence, long userId, ArrayList<CinBody> serviceAction);
}
