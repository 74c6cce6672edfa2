/*
 * The screen checks the mobile number the user types against the signed-in user's stored number
 * before account deletion continues. setupContent loads the region list and restores the saved
 * selection. handleActivityResult applies a region picked on another screen and saves its
 * abbreviation under CURRENT_ABBR for the next load. In onClick, a match replaces this screen with
 * DeleteAccountReasonFragment on the back stack, while an empty or mismatched number shows a
 * dialog built by getMismatchDialog.
 */
package app.account.delete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;


import app.async.ActionRunnable;
import app.contacts.BaseFragment;
import app.contacts.DispatchTask;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import focus.FocusChangeListener;
import nav.BackClickListener;
import phonetype.ScreenUtils;
import util.StringUtils;
import logging.ViewHelper;

public class ConfirmMobNumFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final int BACK = 0;
    public TextView regionName;
    /**
     * Holds ActiveRegion objects and is replaced on each loadRegions call; findRegionIndex returns
     * -1 while it is null.
     */
    public ArrayList regionList;
    public TextView regionIso;
    public View accountClear;
    public EditText accountEditText;
    public InputMethodManager mIMM;
    /**
     * Index into regionList; loadRegions falls back to 0 when the saved abbreviation is not in the
     * list.
     */
    public int selectedRegionIndex = 0;
    public Dialog dg = null;
    public final SearchTextWatcher accountWatcher = new SearchTextWatcher(this, 6);

    @Override
    public final void onDataReceived(Map params, int type) {
    }

    public ConfirmMobNumFragment() {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled, and for it the number field is cleared for any result
        // code, so a cancelled pick also empties it.
        switch (requestCode) {
            case 2:
                // -1 is Activity.RESULT_OK; only then are the index and region extras read and the
                // label, flag icon and country code updated.
                if (resultCode == -1) {
                    this.selectedRegionIndex = data.getIntExtra("index", 0);
                    ActiveRegion region = (ActiveRegion) data.getSerializableExtra("region");
                    this.regionName.setText(region.getName());
                    this.regionName.setCompoundDrawablesWithIntrinsicBounds(region.getFlagResId(), 0, 0, 0);
                    this.regionName.setCompoundDrawablePadding(20);
                    this.regionIso.setText(region.getCountryCode());
                    // Saving the abbreviation lets loadRegions(true, …) reselect this region next
                    // time.
                    com.normevex.jiochatapp.utils.SimpleConfig.putString("CURRENT_ABBR", region.getAbbr());
                }
                this.accountEditText.setText("");
                break;
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
    }

    /**
     * Case-insensitive linear search that returns the first matching index, or -1 when the list is
     * null or nothing matches. Null entries and entries without an abbreviation are skipped, and
     * regionAbbr must not be null. Example: for abbreviations [us, IN] and "in", the loop stops at
     * i = 1.
     */
    public final int findRegionIndex(String regionAbbr) {
        int requiredIndexFound = -1;
        int i;
        if (this.regionList == null) {
            return requiredIndexFound;
        }
        for (i = 0; i < this.regionList.size(); i++) {
            ActiveRegion region = (ActiveRegion) this.regionList.get(i);
            if (region != null && region.getAbbr() != null && regionAbbr.equalsIgnoreCase(region.getAbbr())) {
                requiredIndexFound = i;
                break;
            }
        }
        return requiredIndexFound;
    }

    /**
     * The dialog is built once and cached, so isEmptyNumber only picks the message on the first
     * build. Callers clear the cached dialog first so that the message fits the current case.
     */
    public final Dialog getMismatchDialog(boolean isEmptyNumber) {
        if (this.dg == null) {
            String message;
            if (isEmptyNumber) {
                message = this.getString(R.string.mdn_empty_num_error_message);
            } else {
                message = this.getString(R.string.mdn_mismatch_error_message);
            }
            this.dg = DialogUtils.createConfirmDialog(this.getActivity(), this.getString(R.string.mdn_mismatch_error_title), message,
                    this.getString(R.string.tencent_im_ok), null, new MultiDispatchListener(this, 17));
        }
        return this.dg;
    }

    public final void loadRegions(boolean setCurrent, boolean setCaret) {
        this.regionList = RcsAppContext.instance.getFeedManager().getActiveRegions();
        // With setCurrent, the saved CURRENT_ABBR picks the selection, or "in" when nothing is
        // saved; an abbreviation missing from the list gives index 0.
        if (setCurrent) {
            String abbr = com.normevex.jiochatapp.utils.SimpleConfig.getString("CURRENT_ABBR");
            if (!TextUtils.isEmpty(abbr)) {
                findRegionIndex(abbr);
            } else {
                abbr = "in";
            }
            int index = findRegionIndex(abbr);
            if (index >= 0) {
                this.selectedRegionIndex = index;
            } else {
                this.selectedRegionIndex = 0;
            }
        }
        // The copy holds the same ActiveRegion objects, so flag ids set below are also seen
        // through regionList.
        ArrayList<ActiveRegion> regions = new ArrayList<ActiveRegion>();
        if (this.regionList != null && this.regionList.size() > 0) {
            regions.addAll(this.regionList);
            // resolve each region's flag drawable by its resource name
            for (ActiveRegion region : regions) {
                // Flags are found by reflection on R.drawable fields named "region_" plus the
                // abbreviation, e.g. "in" looks up region_in. getInt ignores its argument for a
                // static field. A missing field throws, the exception is ignored, and that region
                // keeps its flag id.
                String drawableName = StringUtils.concat("region_", region.getAbbr());
                try {
                    Field f = R.drawable.class.getField(drawableName);
                    if (f != null) {
                        region.setFlagResId(f.getInt(f.getName()));
                    }
                } catch (Exception ignored) {
                }
            }
            if (setCaret) {
                if (this.regionList != null && this.regionList.size() > 0) {
                    ActiveRegion region = (ActiveRegion) this.regionList.get(this.selectedRegionIndex);
                    // The Handler posts to the current thread's looper, so the runnable with the
                    // selected region runs after the current message finishes. selectedRegionIndex
                    // must lie within the list here.
                    new Handler().post(new ActionRunnable(15, this, region));
                }
            }
        }
    }
    @Override
    public final void onClick(View v) {
        String localNum;
        String maskedNum;

        int viewId = v.getId();
        if (viewId == R.id.account_clear) {
            this.accountEditText.setText("");
        } else if (viewId == R.id.next) {
            this.accountEditText.getText().toString();
            try {
                // The keyboard is hidden first, and input-manager errors are swallowed so the
                // DispatchTask is still posted 100 ms later.
                if (this.mIMM != null && this.mIMM.isActive()) {
                    this.mIMM.hideSoftInputFromWindow(this.accountClear.getWindowToken(), 0);
                }
            } catch (Exception ignored) {
            }
            new Handler().postDelayed(new DispatchTask(this, 7), 100);
        } else if (viewId == R.id.btn_cancel_acc) {
            // Cancel logs exit point 2, opens MainActivity and finishes this activity, leaving the
            // deletion flow.
            AnalyticsTracker.get().logExit(2);
            Activity activity = getActivity();
            Intent i = new Intent(activity, MainActivity.class);
            startActivity(i);
            getActivity().finish();
        } else if (viewId == R.id.btn_delete_acc) {
            if (TextUtils.isEmpty(this.accountEditText.getText().toString())) {
                // Clearing the cache makes getMismatchDialog build the empty-number message
                // instead of reusing an earlier mismatch dialog.
                this.dg = null;
                Dialog dialog = this.getMismatchDialog(true);
                dialog.show();
                return;
            }
            // The regex strips leading zeros but keeps a lone final digit, so "0098" becomes "98"
            // and "000" becomes "0"; spaces are removed afterwards.
            localNum = this.accountEditText.getText().toString().replaceFirst("^0+(?!$)", "");
            localNum = localNum.replaceAll(" ", "");
            this.regionIso.getText().toString();
            maskedNum =  RcsAppContext.instance.activeUser.mobileNum;
            boolean numberMatch = false;
            // Stored numbers longer than 10 characters lose "+91" before the compare. Example:
            // "+919876543210" (13 chars) becomes "9876543210", which matches the input "09876
            // 543210" after normalising.
            if (maskedNum.length() > 10 ) {
                if (maskedNum.contains("+91"))
                    maskedNum = maskedNum.replace("+91", "");
                if (maskedNum.equals(localNum))
                { numberMatch = true;}
            } else if (maskedNum.equals(localNum)){
                numberMatch = true;
            }

            // On a match the reason screen takes the container and is added to the back stack, so
            // pressing back returns to number entry.
            if (numberMatch){
                FragmentManager fragmentManager =
                        getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft =
                        fragmentManager.beginTransaction();
                DeleteAccountReasonFragment deleteAccountReasonFragment = new DeleteAccountReasonFragment();
                ft.replace(2131363030, deleteAccountReasonFragment, "DeleteAccountSelectReasonFragment");
                ft.addToBackStack("DeleteAccountSelectReasonFragment");
                ft.commit();
            } else {
                // On a mismatch the event is logged, the field is cleared, and a fresh mismatch
                // dialog is built after the cache is reset.
                AnalyticsTracker tracker = AnalyticsTracker.get();
                tracker.logEvent("DeleteAccount_NumberMismatch", (java.util.HashMap) null);
                this.accountEditText.setText("");
                this.dg = null;
                Dialog v2 = this.getMismatchDialog(false);
                v2.show();
            }
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
        // When no KeyEvent is supplied the method returns false, and the editor's default action
        // handling applies.
        if (keyEvent != null) {
            if ((id == EditorInfo.IME_ACTION_DONE) || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                int viewId = v.getId();
                if (viewId == R.id.editText1) {
                    InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Done or Enter is consumed for any view, but the keyboard is hidden only for the
                // number field.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onReceive(String action, int requestId, Bundle extras) {
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        this.regionName = view.findViewById(R.id.region_name);
        this.regionIso = view.findViewById(R.id.countrycode);
        this.accountClear = view.findViewById(R.id.account_clear);
        this.accountClear.setOnClickListener(this);
        this.accountClear.setVisibility(View.INVISIBLE);
        this.accountEditText = view.findViewById(R.id.editText1);
        this.accountEditText.addTextChangedListener(this.accountWatcher);
        this.accountEditText.setOnClickListener(this);
        this.accountEditText.setOnEditorActionListener(this);
        this.accountEditText.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        // Limits the typed number to 20 characters.
        this.accountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        view.findViewById(R.id.next).setOnClickListener(this);
        LinearLayout linearLayout3 = view.findViewById(R.id.btn_cancel_acc);
        linearLayout3.setOnClickListener(this);
        LinearLayout linearLayout4 = view.findViewById(R.id.btn_delete_acc);
        linearLayout4.setOnClickListener(this);
        ViewHelper.setupAccessibility(this.regionIso);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_settings_mobile_num;
    }

    @Override
    public final void setupContent() {
        // Regions load with the saved selection and the selected region is posted. The input
        // manager is fetched afterwards; the Next branch checks it for null.
        this.loadRegions(true, true);
        this.mIMM = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
        navBar.setTitleText(getString(R.string.account_info_delete_account2));
        navBar.setBackButtonListener(new BackClickListener(this, 2));
    }
}
