package com.normevex.jiochatapp.ui.adapters.chat;

import android.view.View;

import java.io.File;

/**
 * Callbacks for a chosen GIF, passed as a File, and for a search that returned no results.
 */
public interface GridElementAdapter$OnCardClickListner {

        void OnCardClicked(View v, int position, File file);
    void OnNoResult(Boolean value);
    }
