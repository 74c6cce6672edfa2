/*
 * Tells whether a bot, a live agent or nobody is answering, and isLiveAgent is true only for Live.
 */
package com.welrolix.nanoengine.model;

public enum AgentType {
    Bot,
    Live,
    None;

    public final boolean isLiveAgent(){
        return equals(Live);
    }
}
