package com.galsavik.jioads.user;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class UserManager {
    public void refreshUser() { }
}
