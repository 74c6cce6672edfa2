package org.almenex.voice;

/**
 * Where voice playback goes: the phone's earpiece (receiver) or the loudspeaker.
 */
public enum PlayWith {
    PlayWithPhoneReceiver,
    PlayWithSpeaker
}
