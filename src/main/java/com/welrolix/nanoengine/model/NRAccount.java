/*
 * Mutable holder for account connection settings: account, API key, knowledge base (JSON key kb),
 * server, base URL, context map, entities, HTTP headers and web resources. Gson can fill it by
 * field name. Callers can also build it with the setters or with the full constructor.
 */
package com.welrolix.nanoengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NRAccount
{
    private String account;
    private String apiKey;
    @SerializedName("kb")
    private String knowledgeBase;
    private String server;
    private Map<String, String> context;

    public String[] getEntities() {
        return entities;
    }

    public void setEntities(String[] entities) {
        this.entities = entities;
    }

    private String[] entities;

    public String getAccount() {
        return account;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getKnowledgeBase() {
        return knowledgeBase;
    }

    public String getServer() {
        return server;
    }

    public Map<String, String> getContext() {
        return context;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setKnowledgeBase(String knowledgeBase) {
        this.knowledgeBase = knowledgeBase;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Replaces the map reference instead of merging entries into the current map.
     */
    public void setContext(Map<String, String> context) {
        this.context = context;
    }

    /**
     * context starts as an empty HashMap so callers can add entries directly. Headers, entities,
     * base URL and web resources stay null until they are set.
     */
    public NRAccount() {
        context = new HashMap<>();
    }

    /**
     * The given context map is stored as is, including null, and headers, base URL, entities and
     * web resources are left null.
     */
    public NRAccount(String account, String apiKey, String knowledgeBase, String server, Map<String, String> context) {
        this.account = account;
        this.apiKey = apiKey;
        this.knowledgeBase = knowledgeBase;
        this.server = server;
        this.context = context;
    }

    private Map<String, String> httpHeaders;

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getBaseURL() {
        return baseURL;
    }

    private String baseURL;


     public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public void setWebResources(String[] webResources) {
        this.webResources = webResources;
    }

    public String[] getWebResources() {
        return webResources;
    }

    private String[] webResources;

}
