package com.normevex.jiochatapp.model;

import com.welrolix.nanoengine.model.AgentType;

/**
 * A support conversation that is open with an account: its conversation id and whether a bot or
 * a live agent answers it.
 */
public class JioCareConversation {
    private String accountId;
    private String conversationId;
    private AgentType agentType;

    public JioCareConversation() {
    }

    public JioCareConversation(String accountId, String conversationId, AgentType agentType) {
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.agentType = agentType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public AgentType getAgentType() {
        return agentType;
    }

    public void setAgentType(AgentType agentType) {
        this.agentType = agentType;
    }
}
