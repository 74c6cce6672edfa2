package com.normevex.jiochatapp.ui.listener;

import java.util.List;

import com.normevex.jiochatapp.model.ContactItemViewModel;

/**
 * Told the contacts that match what was typed on the dial pad or in a contact list's search box.
 */
public interface KeyboardSearchListener {
    void onSearchResult(List<ContactItemViewModel> results, boolean isNoResult, String query);
}
