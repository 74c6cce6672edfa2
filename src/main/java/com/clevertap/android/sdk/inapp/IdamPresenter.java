package com.clevertap.android.sdk.inapp;

import java.util.concurrent.Executors;

/**
 * The account (IDAM) screens' presenter, moved into this package by the program's shrinker
 * ({@code new IdamPresenter()} in LinkActivity and CreateIdamIdActivity): executor = the executor its
 * requests (InAppSendTask, InAppDigestTask, DeviceLinkTask, IdamQueryTask) run on, one at a time;
 * secondCredential = the second credential those requests carry (no file sets it); screen = the
 * screen, which gets the requests' answers (set by the screen).
 */
public final class IdamPresenter {

    public Object executor = Executors.newSingleThreadExecutor();
    public Object secondCredential;
    public Object screen;
}
