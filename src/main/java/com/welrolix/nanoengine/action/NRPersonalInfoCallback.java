/*
 * Single-method callback that NRActionsManager invokes with an NRPrivateInfo for its registered
 * id.
 */
package com.welrolix.nanoengine.action;

import com.welrolix.nanoengine.NRPrivateInfo;

public interface NRPersonalInfoCallback
{
    public void actionCallback(NRPrivateInfo privateInfo);
}
