/*
 * Fixes StatusCallback's status result type to StoreStatus, adding no methods.
 */
package com.android.api.network;

import com.android.api.model.StoreStatus;

public interface StoreStatusCallback extends StatusCallback<StoreStatus> {

}
