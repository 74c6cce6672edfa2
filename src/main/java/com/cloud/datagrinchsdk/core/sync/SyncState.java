package com.cloud.datagrinchsdk.core.sync;

/**
 * Whether cached analytics data is being sent now, so that a second dispatch waits its turn.
 */
public class SyncState {

	public static boolean isSyncing;
}
