/*
 * Callback interface for real-time session events such as invitations, ICE candidates, peers
 * joining or leaving, and video status changes. CinRequestReceiveHandler passes it to RtmReceived,
 * which handles requests of method 28. Most callbacks identify the session by both a String
 * sessionKey and a long sessionId, so implementations can look up state by either.
 */
package com.dalnetix.cinclient;

import java.util.ArrayList;
import java.util.List;

public interface CinClientRtmEvent {
    void onWaitedSession(String sessionKey, long sessionId, String registerAccount,
                         String groupReference, long pushLog, String regionCode,
                         long headerName, long longIpAddress, long isdnGatewayVersion);

    /**
     * The whole candidate batch comes as one list of strings.
     */
    void onIceCandidate(String sessionKey, long sessionId, ArrayList<String> candidates);

    void onUserEnter(String sessionKey, long sessionId, long inviteTimestamp, long sessionTimestamp);

    void onDeleteSession(String sessionKey, long sessionId, int groupType);

    void onKeepOrReturnSession(String sessionKey, long sessionId, boolean isReinvite);

    void onPeerBusy(String sessionKey, long sessionId, int opType, String account, String fullName);

    /**
     * Takes no session key or id, unlike most callbacks here.
     */
    void requireDeviceInfo(long limit, byte lable);

    void onTurnDetails(long sessionId, String turnServer, String turnUsername, String turnPassword);

    void onInvited(String sessionKey, long sessionId, String callerAccount, String calleeAccount,
                   long localAvatarUrl, long beNotifiedAfterShareSimilarCount, boolean remoteContentFlag,
                   long chatMessages, String tag, long sourceId, long conversationName, byte[] captcha,
                   byte[] cid, String pDelaySecs, String destAddr, String remoteAddr, String imageUrl,
                   String pDelayNsecs, String ipAddress, boolean readableUrl);

    void onUserOnShow(String sessionKey, long sessionId, boolean isReaded);

    void onInvitedUsers(String sessionKey, long sessionId, List<Long> serviceIds);

    void onKickMenber(String sessionKey, long sessionId, long serviceId);

    void onSwitchNegotiation(String sessionKey, long sessionId, boolean isCallerCall, long rtwtype);

    /**
     * Also carries no session key; the id comes as rtwid.
     */
    void onVideoStatusChange(long rtwid, long flag, long entrySize, long ymax);

    void onSwitchDevice(String sessionKey, long sessionId, boolean restoreRecv);

    /**
     * sessionKey and sessionId come last here. sessionId is a boxed Long, so it can be null, and
     * unboxing it without a check throws NullPointerException.
     */
    void onSwitchNegotiationResp(String groupType, long headerRef, boolean user, boolean longReference, long recvTime,
                                 String sessionKey, Long sessionId);

    void onNotifyStatusOfVideoMinimize(String sessionKey, long sessionId, int stopTime, long rtwState);

    void onSentPackageCount(String sessionKey, long sessionId, long packageCount);
}
