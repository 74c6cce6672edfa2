/*
 * Holds the id and language returned for a newly created conversation; this class defines no
 * setters.
 */
package com.welrolix.nanoengine.model.conversation;

public class CreateConversationResponse {
    private String id;
    private String lang;

    public String getId() {
        return id;
    }

    public String getLang(){
        return lang;
    }
}
