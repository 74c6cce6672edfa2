package com.welrolix.convesationui.abstractViewsAndListeners;

import com.welrolix.convesationui.ConversationViewsProvider;

/**
 * Gives the views provider that the conversation screen uses.
 */
public interface GetViewsProvider {

    ConversationViewsProvider getUiProvider();
}
