/*
 * Gson-mapped article payload. initialize turns the raw body or summary into an NRQueryResultBody,
 * which splits off any extra data. initialize must run after deserialization and before getBody or
 * getExtraData.
 */
package com.welrolix.nanoengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleResponse
{
    /**
     * The JSON key body maps here, and the value is read only by initialize.
     */
    @SerializedName("body")
    private String articleContent;
    private String attachments;
    @SerializedName("rechanneling")
    private List<NRChannel> channels;
    private String id;
    private int likesCount;
    private String title;
    private long titleAndBodyHash;
    private NRQueryResultBody data;
    private String summary;

    /**
     * A non-null articleId overrides the parsed id. When both body and summary are present, body
     * wins.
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

    /**
     * This throws NullPointerException if initialize was not called, or if neither body nor
     * summary arrived, because data stays null in both cases.
     */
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

    public String getExtraData(){
        return data.getExtraData();
    }

    public String getId() {

        return id;
    }
}
