package com.welrolix.nanoengine.model;

/**
 * A way to reach a person (contact form, chat, phone), as the server sends it in a channel option's
 * postback or an article's channels.
 */
public class NRChannel {

    private int channelType;
    private String name;
    private String phoneNumber;
    private String contactForms;
    private String extraData;
    private String actionEsc;
    private String scriptContent;

    public int getChannelType() {
        return channelType;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getContactForms() {
        return contactForms;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getActionEsc() {
        return actionEsc;
    }

    public String getScriptContent() {
        return scriptContent;
    }
}
