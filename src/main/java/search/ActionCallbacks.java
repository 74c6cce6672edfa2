package search;

/**
 * The main screen's search row's actions (MaterialSearchView.searchCallbacks, which
 * MainActivityActionHandler serves): the row opened, the user asking to close it, the row closed,
 * a query submitted.
 */
public interface ActionCallbacks {
    void onSearchExpanded();

    void onCloseSearch();

    void onSearchCollapsed();

    void onSearchSubmitted(String query);
}
