package com.normevex.jiochatapp.av.models;

/**
 * What happened to a one-to-one call, as the call's controller hands it to the call screen and
 * the call notification (DraviNoManager.dispatchCommand and the screens' command listeners).
 */
public enum Command {
    accepted, bluetoothOff, bluetoothOn, bluetoothPermissionChange, cameraError, connected,
    connecting, createSessionFail, createSessionPass, decline, endComplete, fitToWidthOn, inComing,
    incomingTimeOut, networkUnavailable, notAnswered, notEligible, outGoing, outGoingTimeOut,
    peerBusy, peerEnd, peerHasBlackListed, peerHold, peerRinging, peerStatusChange, peerUnHold,
    permissionDenied, permissionNeeded, reConnecting, reconnectFail, selfBusy, selfEnd, talkingTime,
    timeOutValue, turnSpeakerOff, turnSpeakerOn, unAvailable, unlinkAccount
}
