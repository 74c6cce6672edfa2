/*
 * Stores an agent's remote message along with its quick and persistent options, and remembers
 * which quick option was chosen. The option arrays, every has query and the options kind are all
 * delegated to one ResponseOptionsHandler built in the constructor. This class adds only the
 * selection index on top of the RemoteChatElement state.
 */
package com.welrolix.nanoengine.chatelement;

import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;
import com.welrolix.nanoengine.model.conversation.statement.ResponseOptionsHandler;

import org.jetbrains.annotations.NotNull;

public class RemoteOptionsChatElement extends RemoteChatElement {

    /**
     * A value of -1 means no quick option has been selected yet. The setter stores any int without
     * a range check.
     */
    private int quickOptionSelection = -1;
    private ResponseOptionsHandler optionsHandler;

    public RemoteOptionsChatElement(String text, long sequence, AgentType agentType,
                                    QuickOption[] persistentOptions, QuickOption[] quickOptions,
                                    long timestamp) {
         // The short constructor defaults the element type code to 1.
         this(text, sequence, agentType, persistentOptions, quickOptions, timestamp, 1);
    }

    public RemoteOptionsChatElement(String text, long sequence, AgentType agentType,
                                    QuickOption[] persistentOptions, QuickOption[] quickOptions,
                                    long timestamp, int type) {

        super(type, timestamp, text, sequence, agentType);

        // Both arrays pass through the handler's builder calls, so every getter and has method
        // below reports whatever the handler keeps.
        optionsHandler = new ResponseOptionsHandler().withQuickOptions(quickOptions).withPersistentOptions(persistentOptions);
    }


    public QuickOption[] getPersistentOptions() {
        return optionsHandler.getPersistentOptions();
    }

    public QuickOption[] getQuickOptions() {
        return optionsHandler.getQuickOptions();
    }

    public int getQuickOptionSelection() {
        return quickOptionSelection;
    }

    public void setQuickOptionSelection(int quickOptionSelection) {
        this.quickOptionSelection = quickOptionSelection;
    }

    public boolean hasQuickOptions(){
        return optionsHandler.hasQuickOptions();
    }

    public boolean hasPersistentOptions(){
        return optionsHandler.hasPersistentOptions();
    }

    public boolean hasInlineOptions(){
        return optionsHandler.hasInlineOptions();
    }

    public boolean hasChannelOptions(){
        return optionsHandler.hasChannelOptions();
    }

    public boolean hasOptions(){
        return optionsHandler.hasOptions();
    }

    @Override
    @NotNull
    public String getOptionsKind(){
        return optionsHandler.getOptionsKind();
    }
}
