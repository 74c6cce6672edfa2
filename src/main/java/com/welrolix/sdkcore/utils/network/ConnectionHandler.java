/*
 * Use the handler that setRequest returns; it may be a new object.
 */
package com.welrolix.sdkcore.utils.network;

public interface ConnectionHandler {

    ConnectionHandler setRequest(HttpRequest request);

    Response<byte[]> openConnection();

    HttpRequest getRequest();

}
