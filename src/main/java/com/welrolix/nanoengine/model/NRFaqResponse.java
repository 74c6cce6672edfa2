/*
 * Gson-mapped FAQ answer that works like ArticleResponse and adds a text field. initialize builds
 * an NRQueryResultBody from body, or from summary when body is missing, and this separates the
 * extra data from the visible body.
 */
package com.welrolix.nanoengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NRFaqResponse
{
    @SerializedName("body")
    private String articleContent;
    private String attachments;
    @SerializedName("rechanneling")
    private List<NRChannel> channels;
    private String id;
    private int likesCount;
    private String text;
    private String title;
    private long titleAndBodyHash;
    private NRQueryResultBody data;
    private String summary;

    public String getText()
    {
        return text;
    }

    /**
     * Call this after deserialization. A non-null articleId overrides the id. Without this call,
     * getBody and getExtraData would dereference a null data field.
     */
    public void initialize(String articleId)
    {
        if (articleId != null) {
            id = articleId;
        }

        if (articleContent != null) {
            data = new NRQueryResultBody(articleContent);
        } else if (summary != null) {
            data = new NRQueryResultBody(summary);
        }
    }

    public String getTitle()
    {
        return title;
    }

    public String getBody()
    {
        return data.getBody();
    }

    public String getAttachments()
    {
        return attachments;
    }

    public int getLikesCount()
    {
        return likesCount;
    }

    public long getTitleAndBodyHash()
    {
        return titleAndBodyHash;
    }

    public List<NRChannel> getChannels()
    {
        return channels;
    }

    /**
     * Returns null when the source text had no complete pair of extra data tags.
     */
    public String getExtraData(){
        return data.getExtraData();
    }

    public String getId() {

        return id;
    }
}
