package com.galsavik.jioads.audioplayer;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class ContactManager {
    public int currentState;
    public com.galsavik.jioads.videomodule.player.callback.PlaybackCallback playbackCallback;
    public int stateError;
    public int statePlaybackCompleted;
    public int statePrepared;
    public int statePreparing;
}
