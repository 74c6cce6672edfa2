package search;

import java.util.List;

/**
 * Told the results of a contact search (ContactSearchCache's SuggestionThread): the query, the
 * matching rows, and whether the result is empty.
 */
public interface ContactListListener {
    void onSearchResult(String query, List results, boolean empty);
}
