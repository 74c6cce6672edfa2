package com.clevertap.android.sdk.inapp;

import java.util.concurrent.Executors;

/**
 * The account (IDAM) screens' presenter, moved into this package by the program's shrinker
 * ({@code new k0_2()} in LinkActivity and CreateIdamIdActivity): c = the executor its requests
 * (InAppSendTask, InAppDigestTask, DeviceLinkTask, IdamQueryTask) run on, one at a time; d = the
 * second credential those requests carry (no file sets it); e = the screen, which gets the
 * requests' answers (set by the screen).
 */
public final class k0_2 {

    public Object c = Executors.newSingleThreadExecutor();
    public Object d;
    public Object e;
}
