/*
 * Restricts request callbacks to results that extend BaseModel, adding no methods.
 */
package com.android.api.network;

import com.android.api.model.BaseModel;

public interface ApiCallback<T extends BaseModel> extends RequestCallback<T> {

}
