package app.callbacks;

/**
 * The search bar's actions as the calls tab (CallsTabFragment) takes them from the main screen:
 * a query submitted or cleared, the search closed, the app bar expanded.
 */
public interface ActionCallbacks {
    void onSearchSubmit(String query);

    void onSearchCleared();

    void closeSearch();

    void expandAppBar();
}
