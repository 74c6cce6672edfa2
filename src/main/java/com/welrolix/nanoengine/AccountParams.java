/*
 * Holds the account, domain, host override, referrer and context settings for requests and builds
 * the base request address from them. Setters only store values, so they must be called before
 * getBaseUriBuilder or getContext reads them. getBaseUriBuilder chooses a host form from whichever
 * of the host override, domain and account are set. It then adds the Referer query parameter that
 * getReferrer builds, while getContext flattens the context map into one string.
 */
package com.welrolix.nanoengine;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

/**
 * The AccountParams class holds account/request related params. Account id, knowledgeBase and context are main params used.
 */

public class AccountParams
{

    private String mAccount;
    private String mKnowledgeBase;
    private Map<String, String> mContext;
    private Uri baseUri;

    private String mReferrer;
    private String mDomain;
    private String mConversationApiKey;
    private boolean mDebug;
    private String mBaseURL;


    // Methods
    /**
     * Builds the base uri using set params.
     * @return Builder for the base uri.
     */

    public Uri.Builder getBaseUriBuilder(){
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https");
        // With no account, the builder keeps only the https scheme and the Referer parameter, with
        // no host.
        if (mAccount != null) {
            if (mBaseURL != null) {
                // A new builder is made from the parsed override, so its own scheme and path
                // replace the https scheme set above.
                uriBuilder = Uri.parse(mBaseURL).buildUpon();
                uriBuilder.appendEncodedPath("~" + this.getAccount());
            }else
            if (mDomain != null && mDomain.length() > 0 ) {
                uriBuilder.authority(mDomain  + ".welrolix.com");
                uriBuilder.appendEncodedPath("~" + this.getAccount());
            }else{
                // An empty domain string also lands here, so account "a1" gives host
                // a1.welrolix.co with no "~" path segment.
                uriBuilder.authority(this.getAccount() + ".welrolix.co");
                uriBuilder.appendEncodedPath("");
            }
        }
        uriBuilder.appendQueryParameter("Referer", getReferrer());
        return uriBuilder;

    }

    /**
     * Returns a new builder on each call, not a built Uri, so callers may add to it freely.
     */
    public Uri.Builder getBaseUri(){
        return this.getBaseUriBuilder();
    }



    // Property getters setters
    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getKnowledgeBase() {
        return mKnowledgeBase;
    }

    public void setKnowledgeBase(String knowledgeBase) {
        mKnowledgeBase = knowledgeBase;
    }

    public String getContext() {
        String contextString = null;
        if (mContext != null) {
            contextString = "";
            Set<String> keys = mContext.keySet();
            for (String key : keys) {
                // For example, {lang=en, mode=x} gives "lang:en,mode:x", in the map's key
                // iteration order; a null map returns null.
                contextString += key + ":" + mContext.get(key) + ",";
            }
            // Drops the trailing comma, and the length check leaves an empty map as "".
            if (contextString.length() > 0) {
                contextString = contextString.substring(0, contextString.length() - 1);
            }
        }
        return contextString;
    }

    public void setContext(Map<String, String> context) {
        mContext = context;
    }

    public String getReferrer() {

        // With no referrer set, this yields "app/com.welrolix.nanoengine/Android/1/mobile".
        String ref = "app/" + "com.welrolix.nanoengine" + "/" +
                "Android" + "/"
                + Integer.toString(1) + "/";
        if (mReferrer == null) {
            ref += "mobile";
        } else {
            ref += mReferrer;
        }
        return ref;
    }

    public void setReferrer(String referrer) {
        this.mReferrer = referrer;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public String getConversationApiKey() {
        return mConversationApiKey;
    }

    public void setConversationApiKey(String conversationApiKey) {
        this.mConversationApiKey = conversationApiKey;
    }

    /**
     * The host override wins over the domain in getBaseUriBuilder, but only when an account is
     * set.
     */
    public void setHost(String nHost) {
        this.mBaseURL = nHost;
    }

    public String getHost() {
        return mBaseURL;
    }
}
