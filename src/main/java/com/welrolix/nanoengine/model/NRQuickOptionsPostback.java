/*
 * Read-only holder for a quick option postback: description, actionEsc, button text, channel, name
 * and script content. No setter or constructor assigns these fields, so they are filled from
 * outside by field mapping.
 */
package com.welrolix.nanoengine.model;

public class NRQuickOptionsPostback
{
    private String description;
    private String actionEsc;
    private String buttonText;
    private String channel;
    private String name;
    private String scriptContent;

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name;
    }

    public String getScriptContent()
    {
        return scriptContent;
    }

    public String getActionEsc()
    {
        return actionEsc;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getButtonText() {
        return buttonText;
    }
}
