package search;

import java.util.List;

/**
 * The contact search's listener (ContactSearchCache.context): SuggestionThread hands it the rows
 * found for a key, and whether there are none. The contact screens (pickers, the contact and
 * search lists, the group selectors) implement it.
 */
public interface ContactListListener {

    void onSearchResults(String key, List results, boolean empty);
}
