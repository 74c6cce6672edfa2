/*
 * Holds the settings for one ad request and turns them into server calls: a VMAP URL built
 * locally, a VMAP document fetched over the network, and an SPC ad response returned as JSON.
 * Setters fill the fields that buildVmapUrl and requestSpcAds read, so they must be called before
 * the fetch methods. When no advertising id is known, both constructors start a background fetch
 * of it. The VMAP methods wait for that fetch by posting their work once after one second. The SPC
 * path waits through the spcPending flag that the worker's completion checks. Results and errors
 * go to the RequestListener or the AdResponseListener.
 */
package com.dorvero.android.ads.api;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dorvero.android.ads.common.AdResponseListener;
import com.dorvero.android.ads.common.RequestListener;
import com.dorvero.android.ads.common.SubscriberIdListener;
import com.dorvero.android.ads.errors.AdError;
import com.dorvero.android.ads.errors.ErrorInfo;
import com.dorvero.android.ads.errors.VmaxErrorCode;
import com.dorvero.android.ads.network.AdRequestBuilder;
import com.dorvero.android.ads.network.NetworkRequester;
import com.dorvero.android.ads.util.AdUtils;
import com.dorvero.android.ads.util.AsyncWorker;
import com.dorvero.android.ads.viewability.ViewabilitySession;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class VmaxRequest {

    private Context context;
    private String requestKey;
    private RequestListener listener;
    private String keyword = null;
    private Map<String, String> customData;
    private Section.PageCategory pageCategory;
    private Section.SectionCategory sectionCategory;
    private String languageOfArticle = null;
    /**
     * Sent as the "an" parameter only when not empty; fetchVMAPXml sets it to "3".
     */
    private String analyticsName = "";
    /**
     * Passed unchanged to both parameter builders as the ad position.
     */
    private int positionIndex = -1;
    /**
     * Raw VMAP response body; getVMAPXml hands it out only when the response headers allow
     * extraction.
     */
    private String adResponse;
    private String vmapUrl;
    private RequestParamsBuilder paramsBuilder;
    /**
     * Headers of the last VMAP response, cleared at the start of each fetchVMAPXml so stale
     * headers cannot allow extraction.
     */
    private Map responseHeaders;
    private VmaxSdk.RequestType requestType;
    private String packageName;
    private ViewabilitySession viewabilitySession;
    private VmaxSdk.ContentVideoHandler contentVideoHandler;
    private VmaxSdk.ContentVideoPlayer contentVideoPlayer;
    private String contentVideoHandlerVersion;
    private String contentVideoPlayerVersion;
    private int contentVideoDuration;
    private String viewabilityPartners;
    private String spcSections;
    /**
     * Together with spcSections and spcPending, remembers a getAdsSPC call made while the
     * advertising id was still being fetched, so the constructor's worker can send it later.
     */
    private AdResponseListener spcListener;
    /**
     * Set by getAdsSPC and cleared as soon as requestSpcAds starts, so the worker's completion
     * does not send a request that was already sent.
     */
    private boolean spcPending;

    /**
     * Keeps the given context as is, unlike the three-argument constructor, and registers the
     * application context with the SDK only if the SDK has none yet.
     */
    public VmaxRequest(Context context) {
        this.context = context;
        if(VmaxSdk.getInstance().getApplicationContext() == null){
            VmaxSdk.getInstance().setContext(context.getApplicationContext());
        }
        // An empty key fails validateRequestKey, so users of this constructor must call
        // setRequestKey before fetchVMAPUrl.
        requestKey = "";
        // Starts an id fetch only when no advertising id is known; if one already exists,
        // getAdsSPC sends its request directly.
        if (VmaxAdView.advertisingId == null) {
            new AsyncWorker() {
                @Override
                protected Object runInBackground(Object[] p) {
                    initSubscriberId(context);
                    return null;
                }

                @Override
                protected void onFinished(Object result) {
                    // Sends the SPC request that getAdsSPC deferred while the advertising id was pending
                    if ((VmaxAdView.advertisingId != null || !VmaxAdView.isFetchingAdvertisingId) && spcPending)
                        requestSpcAds(spcListener,spcSections);
                }
            }.executeTask(new Void[0]);
        }
    }

    /**
     * Stores the application context. When the id fetch finishes here it also sends an SPC
     * request that getAdsSPC left pending.
     */
    public VmaxRequest(Context context, String requestKey, VmaxSdk.RequestType requestType) {
        this.context = context.getApplicationContext();
        if(VmaxSdk.getInstance().getApplicationContext() == null){
            VmaxSdk.getInstance().setContext(context.getApplicationContext());
        }
        this.requestKey = requestKey;
        this.requestType = requestType;
        if (VmaxAdView.advertisingId == null) {
            new AsyncWorker() {
                @Override
                protected Object runInBackground(Object[] p) {
                    initSubscriberId(VmaxRequest.this.context);
                    return null;
                }

                @Override
                protected void onFinished(Object result) {
                    AdUtils.log("vmax", "advid = " + VmaxAdView.advertisingId);
                    if ((VmaxAdView.advertisingId != null || !VmaxAdView.isFetchingAdvertisingId) && spcPending)
                        requestSpcAds(spcListener,spcSections);
                }
            }.executeTask(new Void[0]);
        }
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    public void setPageCategory(Section.PageCategory pageCategory) {
        this.pageCategory = pageCategory;
    }

    public void setSectionCategory(Section.SectionCategory sectionCategory) {
        this.sectionCategory = sectionCategory;
    }

    public void setLanguageOfArticle(String languageOfArticle) {
        this.languageOfArticle = languageOfArticle;
    }

    public void setRequestType(VmaxSdk.RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * Builds the URL without notifying, then sends only its query string (the text after the first
     * '?') to the VMAP endpoint. The listener gets onSuccess only after adResponse is stored, so
     * getVMAPXml sees the new body.
     */
    private void requestVmap() {
        buildVmapUrl(false);
        if (vmapUrl != null) {
            NetworkRequester networkRequester = new NetworkRequester();
            NetworkRequester.Request vmapRequest = networkRequester.new Request(1, "https://adserver.example/delivery/vmap.php", this.vmapUrl.substring(vmapUrl.indexOf("?") + 1), new NetworkRequester.ResponseListener() {
                @Override
                public void onResponse(Object response, Map headerMap) {
                    AdUtils.log("vmax_vmap", "VMap response received successfully:");
                    // Headers are stored even without a listener, but the body is kept only when a
                    // listener exists.
                    setResponseHeaders(headerMap);
                    if (listener != null) {
                        adResponse = response.toString();
                        listener.onSuccess();
                    }
                }
            }, new NetworkRequester.ErrorListener() {
                @Override
                public void onError(Object error) {
                    AdUtils.log("vmax_vmap", "Error in VMap response");
                    if (listener != null) {
                        // requireNonNull throws if the shared error table has no "2001" entry.
                        VmaxErrorCode errorCode = (VmaxErrorCode) VmaxErrorCode.getErrorCodes().get("2001");
                        Objects.requireNonNull(errorCode);
                        listener.onFailure(errorCode);
                    }
                }
            }, null, 0);
            vmapRequest.executeTask(new String[0]);
        } else {
            Log.e("vmax_vmap", "vmapUrl is null");
        }
    }

    /**
     * On an invalid key the listener has already received error 2002 and no URL is built. Without
     * an advertising id it waits one second once, then builds the URL whether or not the id has
     * arrived.
     */
    public void fetchVMAPUrl() {
        try {
            if (validateRequestKey()) {
                if (VmaxAdView.advertisingId == null) {
                    // new Handler() binds to the calling thread's Looper, so this must be called
                    // on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            buildVmapUrl(true);
                        }
                    }, 1000);
                } else {
                    buildVmapUrl(true);
                }
            }
        } catch (Exception e) {
            notifyVmapFailure();
        }
    }

    /**
     * Unlike fetchVMAPUrl, it sends without validating the request key.
     */
    public void fetchVMAPXml() {
        try {
            responseHeaders = null;
            analyticsName = "3";
            if (VmaxAdView.advertisingId == null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        requestVmap();
                    }
                }, 1000);
            } else {
                requestVmap();
            }
        } catch (Exception e) {
            notifyVmapFailure();
        }

    }

    /**
     * Unlike the other "2001" lookups, a missing entry is skipped silently instead of throwing.
     */
    private void notifyVmapFailure() {
        if (listener != null) {
            VmaxErrorCode errorCode = (VmaxErrorCode) VmaxErrorCode.getErrorCodes().get("2001");
            if (errorCode != null) {
                listener.onFailure(errorCode);
            }
        }
    }

    /**
     * The key must be non-empty and contain at least one digit and one ASCII letter: "ab12"
     * passes, while "abcd" and "1234" fail. Each failure reports error 2002 to the listener and
     * returns false.
     */
    private boolean validateRequestKey() {
        if (requestKey == null || TextUtils.isEmpty(requestKey)) {
            Log.e("vmax", "Mandatory parameter Request Key  missing");
            if (listener != null) {
                VmaxErrorCode errorCode = (VmaxErrorCode) VmaxErrorCode.getErrorCodes().get("2002");
                Objects.requireNonNull(errorCode);
                listener.onFailure(errorCode);
            }
            return false;
        }
        boolean isRequestKeyValid = true;
        Boolean containsNumber = false;
        Boolean containsLetter = false;

        // The ".*" on both sides is needed because String.matches must match the whole string.
        containsNumber = requestKey.matches(".*[0-9].*");
        containsLetter = requestKey.matches(".*[a-zA-Z].*");
        if (!containsNumber || !containsLetter) {
            isRequestKeyValid = false;
        }
        if (isRequestKeyValid == false) {
            Log.e("vmax", "Invalid Request Key passed");
            if (listener != null) {
                VmaxErrorCode errorCode = (VmaxErrorCode) VmaxErrorCode.getErrorCodes().get("2002");
                Objects.requireNonNull(errorCode);
                listener.onFailure(errorCode);
            }
            return false;
        }
        return true;
    }

    /**
     * The cast requires context to be an Application. Any failure is swallowed and leaves the
     * field as it was, so getViewabilityTracker can return null.
     */
    private void initViewabilitySession() {
        try {
            if (AdUtils.isViewabilitySupported()) {
                viewabilitySession = new ViewabilitySession((Application) context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Once the advertising id arrives, the SDK derives the subscriber id from it with no listener;
     * a failed id fetch is ignored.
     */
    private void initSubscriberId(Context context) {
        VmaxSdk.getInstance().fetchAdvertisingId(context, new SubscriberIdListener() {
            @Override
            public void onSuccess(String id) {
                VmaxSdk.getInstance().calculateSubscriberId(context,null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Creates a new session on each call when viewability is supported, so separate calls give
     * trackers with separate sessions; callers must handle null.
     */
    public ViewabilityTracker getViewabilityTracker() {
        initViewabilitySession();
        if (viewabilitySession != null) {
            return new ViewabilityTracker(viewabilitySession, context, requestKey);
        }
        return null;

    }

    public String getVMAPUrl() {
        return vmapUrl;
    }

    /**
     * Returns the body only when the last VMAP response carried X-VSERV-ALLOW-EXTRACTION equal to
     * "1". Any other value, a missing header or no response gives null.
     */
    public String getVMAPXml() {
        try {
            if (responseHeaders != null) {
                if (responseHeaders.containsKey("X-VSERV-ALLOW-EXTRACTION")) {
                    String allowExtraction = responseHeaders.get("X-VSERV-ALLOW-EXTRACTION").toString();
                    Log.e("vmax_EXTRACT", allowExtraction);
                    if (allowExtraction != null && allowExtraction.equals("1")) {
                        return adResponse;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the current settings on each call, so a setter called later takes effect only at the
     * next build. setContentVideoPlayer and setContentVideoHandler must have been called first,
     * because getValue is called on both.
     */
    void buildVmapUrl(boolean shouldNotify) {
        // Created lazily and reused by later builds.
        if (paramsBuilder == null) {
            paramsBuilder = new RequestParamsBuilder();
        }
        String pageCategoryName = "";
        if (pageCategory != null) {
            pageCategoryName = pageCategory.getValue();
        }
        String sectionCategoryName = "";
        if (sectionCategory != null) {
            sectionCategoryName = sectionCategory.getValue();
        }
        int orientation = context.getResources().getConfiguration().orientation;
        String userData = VmaxSdk.getInstance().getUserDataJson(context);
        HashMap<String, String> requestParams = paramsBuilder.buildParams(context, VmaxAdView.advertisingId, positionIndex, false, pageCategoryName, sectionCategoryName, languageOfArticle, orientation, keyword, customData, VmaxAdView.limitAdTracking, packageName, userData);

        requestParams.put("vmapid", requestKey);
        // Joins player value and version with '+': value P with version 2.1 gives "P+2.1".
        requestParams.put("vp",contentVideoPlayer.getValue()+"+"+contentVideoPlayerVersion);
        requestParams.put("vh",contentVideoHandler.getValue());
        requestParams.put("vhvr",contentVideoHandlerVersion);
        // Sent as a decimal string; if never set, this is "0".
        requestParams.put("vd",contentVideoDuration+"");
        requestParams.put("ve",viewabilityPartners);
        if (this.analyticsName != null && !analyticsName.isEmpty())
            requestParams.put("an", this.analyticsName);
        vmapUrl = "https://adserver.example/delivery/vmap.php?" + com.google.android.gms.common.util.LinkSupport.toQueryString(requestParams, "UTF-8");
        AdUtils.log("vmax_vmap", "Vmap URL = " + vmapUrl);
        // fetchVMAPUrl passes true so the listener learns the URL is ready; requestVmap passes
        // false and notifies only after the network reply.
        if (shouldNotify && listener != null) {
            listener.onSuccess();
        }

    }

    /**
     * Joins the section names with commas, so ("home", "sports") gives "home,sports"; an empty
     * array gives an empty string. A null listener or a null array sends nothing.
     */
    public void getAdsSPC(AdResponseListener responseListener, String... sectionNames) {
        spcListener = null;
        spcSections = "";
        try{
            if(responseListener != null && sectionNames != null) {
                spcListener = responseListener;
                for (int i = 0; i < sectionNames.length; i++) {
                    spcSections = spcSections + sectionNames[i]+",";
                }
                if(spcSections.endsWith(","))
                    spcSections = spcSections.substring(0, spcSections.length() - 1);
                spcPending = true;
                // While the advertising id is still being fetched, the constructor's worker sends the request
                if (VmaxAdView.advertisingId != null || !VmaxAdView.isFetchingAdvertisingId) {
                    requestSpcAds(responseListener,spcSections);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Builds the SPC parameters from the same page, section, language and custom-data fields as
     * the VMAP URL and sends them to the ad endpoint. Its listener receives parsed JSON on
     * success, or an AdError: 1001 for an empty body, 1012 when parsing fails, 1008 when the
     * request fails. An exception while building the request is swallowed, and the listener hears
     * nothing.
     */
    private void requestSpcAds(AdResponseListener listener,String sectionNames)
    {

        try{
            // Cleared first so the constructor's worker does not send this request a second time.
            spcPending = false;
            final String TAG = "vmax";
            String pageCategoryName = "";
            if (pageCategory != null) {
                pageCategoryName = pageCategory.getValue();
            }
            String sectionCategoryName = "";
            if (sectionCategory != null) {
                sectionCategoryName = sectionCategory.getValue();
            }
            int orientation = context.getResources().getConfiguration().orientation;
            String userData = VmaxSdk.getInstance().getUserDataJson(context);
            AdRequestBuilder builder = new AdRequestBuilder();
            Map requestParams = builder.buildSpcParams(context, VmaxAdView.advertisingId, positionIndex, false, pageCategoryName, sectionCategoryName, languageOfArticle, orientation, customData, VmaxAdView.limitAdTracking,sectionNames,userData);
            NetworkRequester adRequester = new NetworkRequester();
            // Used only for the log line; the request itself sends the endpoint and the query
            // string separately.
            String requestURL = "";
            String url = com.google.android.gms.common.util.LinkSupport.toQueryString(requestParams, "UTF-8");
            requestURL ="https://adserver.example/getad.php?"+url;
            AdUtils.log(TAG, "SPC Request URL: "+requestURL);
            NetworkRequester.Request request = adRequester.new Request(1,"https://adserver.example/getad.php",url, new NetworkRequester.ResponseListener() {
                @Override
                public void onResponse(Object response, Map headerMap) {
                    try{
                        // A null or empty body counts as no fill.
                        if(response == null || TextUtils.isEmpty(response.toString())){
                            AdError error = (AdError) AdError.getErrorCodes().get("1001");
                            error.setErrorDescription("No Fill");
                            listener.onFailure(error);
                            return;
                        }
                        AdUtils.log("vmax", "SPC Response is: "+response.toString());
                        // A body that is not a JSON object throws here and is reported as error
                        // 1012.
                        JSONObject responseJson = new JSONObject(response.toString());

                        listener.onSuccess(responseJson);
                    }catch (Exception e){
                        AdError error = (AdError) AdError.getErrorCodes().get("1012");
                        error.setErrorDescription("Unknown error");
                        listener.onFailure(error);
                        e.printStackTrace();
                    }

                }
            }, new NetworkRequester.ErrorListener() {
                @Override
                public void onError(Object error) {
                    AdError err = (AdError) AdError.getErrorCodes().get("1008");
                    err.setErrorDescription("Ad request failed."+error.toString());
                    listener.onFailure(err);
                }
            }, null, 0);
            request.executeTask(new String[0]);
        }catch (Exception e){}

    }

    private void setResponseHeaders(Map headerMap) {
        responseHeaders = headerMap;
    }

    public void setContentVideoHandler(VmaxSdk.ContentVideoHandler videoHandler,String version)
    {
        contentVideoHandler = videoHandler;
        contentVideoHandlerVersion = version;
    }

    /**
     * Joins the partner values with commas and drops the trailing comma, so partners A and B give
     * "A,B". With null or no partners the earlier value is kept.
     */
    public void setSupportedViewabilityPartners(VmaxSdk.ViewabilityPartner... partners)
    {
        String vendors = "";
        if(partners != null)
        {
            for(int i=0 ;i < partners.length;i++)
            {
                vendors = vendors + partners[i].getValue()+",";
            }
        }
        if(!TextUtils.isEmpty(vendors))
            viewabilityPartners = vendors.substring(0, vendors.length() - 1);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setContentVideoPlayer(VmaxSdk.ContentVideoPlayer videoPlayer,String version)
    {
        contentVideoPlayer = videoPlayer;
        this.contentVideoPlayerVersion = version;
    }

    public void setContentVideoDuration(int contentVideoDuration) {
        this.contentVideoDuration = contentVideoDuration;
    }
}
