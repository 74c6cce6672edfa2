/*
 * One selection listener serving three screens, chosen by kind. Kind 0 reloads the picture grid
 * for the chosen album. Kind 1 switches the registration form between default and other-country
 * code entry. Any other kind turns off touch mode on a popup's drop-down list. target is cast to
 * the class each kind expects, so a mismatched pair throws ClassCastException.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.view.View;
import android.widget.AdapterView;

import app.async.RegionItem;
import app.menu.FocusableListView;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.navigation.ListPopupWindow;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int    kind;
    public final Object target;

    public SpinnerSelectionListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                SelectPicturesActivity spa = (SelectPicturesActivity) this.target;
                // The skipSelection flag suppresses one callback: that call only resets the flag
                // and leaves the grid as it is.
                if (!spa.skipSelection) {
                    // The old album's items are cleared and shown empty before the new query adds
                    // any.
                    SelectPicturesActivity.pictureAdapter.items.clear();
                    SelectPicturesActivity.pictureAdapter.loadingUris.clear();
                    SelectPicturesActivity.pictureAdapter.notifyDataSetChanged();
                    // The old query is stopped by its flag and its lock file is deleted; otherwise
                    // the new thread's run would find the lock and return at once.
                    if (SelectPicturesActivity.queryThread != null) {
                        SelectPicturesActivity.queryThread.running = false;
                        SelectPicturesActivity.queryThread.deleteLockFile();
                    }
                    ImageQueryThread imageQueryThread = new ImageQueryThread();
                    imageQueryThread.running = false;
                    imageQueryThread.context = spa.getApplicationContext();
                    imageQueryThread.handler = spa.pictureHandler;
                    // The spinner position indexes the array form of bucketNames, so that
                    // collection's order must match the spinner entries.
                    imageQueryThread.bucketName = (String) spa.bucketNames.toArray()[position];
                    SelectPicturesActivity.queryThread = imageQueryThread;
                    SelectPicturesActivity.queryThread.start();
                } else {
                    spa.skipSelection = false;
                }
                break;
            case 1:
                RegionItem regionItem = (RegionItem) parent.getItemAtPosition(position);
                // Position 0 counts as the default country, and the result is stored on the
                // activity.
                boolean isIndian = position == 0;
                ((RegisterMobileActivity) this.target).isDefaultCountry = isIndian;
                // The default case shows the fixed country-code field and focuses the mobile
                // number; other cases show "+" and focus the other-country code field.
                if (isIndian) {
                    ((RegisterMobileActivity) this.target).titleView.setVisibility(View.GONE);
                    ((RegisterMobileActivity) this.target).countryCodeEdit.setVisibility(View.VISIBLE);
                    ((RegisterMobileActivity) this.target).otherCountryCodeLayout.setVisibility(View.GONE);
                    ((RegisterMobileActivity) this.target).mobileEdit.requestFocus();
                } else {
                    ((RegisterMobileActivity) this.target).titleView.setVisibility(View.VISIBLE);
                    ((RegisterMobileActivity) this.target).titleView.setText("+");
                    ((RegisterMobileActivity) this.target).countryCodeEdit.setVisibility(View.GONE);
                    ((RegisterMobileActivity) this.target).otherCountryCodeLayout.setVisibility(View.VISIBLE);
                    ((RegisterMobileActivity) this.target).otherCountryCodeEdit.requestFocus();
                }
                break;
            default:
                // Position -1 means no row, so touch mode is left as it is.
                if (position != -1) {
                    FocusableListView focusableListView = ((ListPopupWindow) this.target).dropDownList;
                    if (focusableListView != null) {
                        focusableListView.touchMode = false;
                    }
                }
        }
    }

    /**
     * Nothing happens, so the current grid or form state stays.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
