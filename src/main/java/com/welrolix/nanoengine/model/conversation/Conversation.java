/*
 * Holds a conversation's id, the agent type that last handled it and a text-only flag. A
 * conversation counts as valid only once it has a non-empty id, and the no-argument and flag-only
 * constructors leave the id unset until setId is called.
 */
package com.welrolix.nanoengine.model.conversation;

import android.text.TextUtils;

import com.welrolix.nanoengine.model.AgentType;

public class Conversation {

    private String id;

    /**
     * Starts as AgentType.None, so onLiveAgent has an agent type to ask even before one is set.
     */
    private AgentType lastAgent = AgentType.None;
    private boolean isTextOnly = false;


    public Conversation() {

    }

    public Conversation(boolean isTextOnly) {
        this.isTextOnly = isTextOnly;
    }

    public Conversation(String id, AgentType lastAgent) {
        this(id, lastAgent, false);
    }

    public Conversation(String id, AgentType lastAgent, boolean isTextOnly) {
        this.id = id;
        this.lastAgent = lastAgent;
        this.isTextOnly = isTextOnly;
    }

    /**
     * Both null and "" count as invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.id);
    }

    public boolean isTextOnly() {
        return this.isTextOnly;
    }

    public String getId() {
        return this.id;
    }

    public boolean onLiveAgent() {
        return this.lastAgent.isLiveAgent();
    }

    public AgentType getAgentType() {
        return this.lastAgent;
    }

    // Builder-style setter, returns this conversation.
    public Conversation setAgentType(AgentType agentType) {
        this.lastAgent = agentType;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }
}
