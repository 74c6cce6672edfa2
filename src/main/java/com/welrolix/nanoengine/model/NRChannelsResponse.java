/*
 * Gson target that reads the rechanneling JSON array into a list of NRChannel. The list stays null
 * if the key is absent.
 */
package com.welrolix.nanoengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NRChannelsResponse
{
    @SerializedName("rechanneling")
    private List<NRChannel> channels;
    public List<NRChannel> getChannels()
    {
        return channels;
    }
}
