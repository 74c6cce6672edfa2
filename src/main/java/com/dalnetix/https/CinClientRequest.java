/*
 * A GET request whose query string is built from a params map, and whose response body is
 * Base64-decoded and then parsed into a CinMessage.
 */
package com.dalnetix.https;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinBase64;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用请求
 *
 */
public class CinClientRequest extends Request<CinMessage> {

    protected HashMap<String, String> params;

    public CinClientRequest(int flag, boolean hasHoneycomb, String url,
	    DataLoader.DataLoadCallback<CinMessage> callback) {
	super();
	this.flag = flag;
	method = Request.GET;
	this.url = url;
	this.callback = callback;
	this.hasHoneycomb = hasHoneycomb;
	if (headers == null)
	    headers = new HashMap<String, String>();
	if (params == null) {
	    params = new HashMap<String, String>();
	    // Subclass overrides run here, inside this constructor and before the subclass's own field
	    // initializers, so they can rely only on state set by this point.
	    addParams();
	}
    }

    protected String getApiData() {
    // Stays null when there are no params; getUrl adds the "?" before a GET query itself.
    String apiData = null;
	if (params != null && params.size() > 0) {
	    apiData = "";
	    for (Map.Entry<String, String> entry : params.entrySet()) {
		apiData += entry.getKey() + "=" + entry.getValue() + "&";
	    }
	    // Drops the trailing '&': for params a=1 and b=2 the loop yields "a=1&b=2&", which is
	    // returned as "a=1&b=2". Pair order follows HashMap iteration.
	    apiData = apiData.substring(0, apiData.length() - 1);
	}
	return apiData;
    }

    protected HashMap<String, String> addParams() {
	return params;
    };

    @Override
    public Response<CinMessage> handleResponse(Response<CinMessage> response,
	    byte[] data) {
	byte[] decodeBuffer = CinBase64.decode(ByteBuffer.wrap(data));
	CinMessage msg = CinMessageReader.parse(decodeBuffer);
    response.setData(msg);
	return response;
    }

    /**
     * An empty override, so that Request.getUrl does not reach the base method's exception.
     */
    @Override
    protected final void initialize() {
    }

}
