/*
 * Keeps one process-wide registry that maps string ids to NRPersonalInfo entries, each holding a
 * callback. The registry is a single private static instance that is reached only through the
 * static methods. addAction registers an entry, removeAction drops it, and callActionIfExists
 * passes an NRPrivateInfo to whichever callback is registered for the id.
 */
package com.welrolix.nanoengine.action;

import com.welrolix.nanoengine.NRPrivateInfo;

import java.util.HashMap;

public class NRActionsManager
{
    private static NRActionsManager manager = new NRActionsManager();

    private HashMap<String, NRPersonalInfo> actions;

    private NRActionsManager()
    {
        actions = new HashMap<>();
    }

    public static NRPersonalInfo addAction(String personalInfoId, NRPersonalInfoCallback callback)
    {
        NRPersonalInfo info = new NRPersonalInfo(personalInfoId, callback);
        // Putting an id that is already present replaces the earlier entry, so only the latest
        // callback for that id fires.
        manager.actions.put(personalInfoId, info);
        return info;
    }

    public static boolean removeAction(String personalInfoId)
    {
        return manager.actions.remove(personalInfoId) != null;
    }

    public static void callActionIfExists(String personalInfoId, NRPrivateInfo privateInfo)
    {
        // An unknown id does nothing and does not throw.
        if(manager.actions.containsKey(personalInfoId))
            manager.actions.get(personalInfoId).getCallback().actionCallback(privateInfo);
    }
}
