/*
 * Shows a contact picker whose root ContactPickerFragment fills the main container, above a
 * horizontal list backed by a ContactAdapter and an optional overlay picker for going into a
 * group. initData checks permissions, reads the selection type and group ids from the launching
 * intent and commits the root picker. onAttachFragment then wires each attached picker to the
 * shared selection callback and makes it activePicker. showSelectionPicker opens the overlay
 * seeded with the current checked results, and closeSelectionPicker copies the overlay's results
 * back into the root picker before making it active again.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.contacts.ContactPickerFragment;
import app.contact.list.ContactSelectAdapter;
import app.session.CallbackDispatcher;
import app.session.TaskRunnable;
import app.core.RcsAppContext;
import app.selection.ContactAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ContactPickerActivity extends BaseActivity implements View.OnCreateContextMenuListener, View.OnClickListener {
    /**
     * Constant saved into the instance state as actionCode.
     */
    public final int actionCode = -1;
    public boolean selectMode = false;
    /**
     * When set, the confirm button finishes the activity instead of closing the overlay.
     */
    public boolean finishOnExit;
    /**
     * From group_id_for_call, 0 when absent; it is passed on to pickers only when positive.
     */
    public long groupIdForCall;

    public FrameLayout selectionBar;
    public TextView titleText;
    public TextView headerText;
    public RecyclerView recyclerView;
    public ContactAdapter contactAdapter;

    /**
     * Whichever picker attached last, or rootPicker again after closeSelectionPicker.
     */
    public ContactPickerFragment activePicker;
    public ContactPickerFragment rootPicker;
    public long groupId;

    public final CallbackDispatcher selectionCallback = new CallbackDispatcher(this, 4);
    public final ContactPickerClickListener itemListener = new ContactPickerClickListener(this, 0);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list_picker;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

        // Without the permissions the activity finishes before any view or fragment is set up.
        if (!PermissionUtils.hasPermissions(this)) {
            finish();
            return;
        }

        Intent inputIntent = getIntent();
        int selectionMode = inputIntent.getIntExtra("picker_selection_type", 0);
        groupIdForCall = inputIntent.getLongExtra("group_id_for_call", 0L);

        // Type 0 hides the selection bar and type 1 shows it; any other value leaves the layout's
        // default.
        if (selectionMode == 0) {
            selectionBar.setVisibility(View.GONE);
        } else if (selectionMode == 1) {
            selectionBar.setVisibility(View.VISIBLE);
        }

        finishOnExit = inputIntent.getBooleanExtra("FINISH_ON_EXIT", false);

        contactAdapter = new ContactAdapter(new ArrayList());
        // The item listener is set before the adapter is attached, so the first bind already has
        // it.
        contactAdapter.listener = itemListener;
        recyclerView.setAdapter(contactAdapter);

        long callGroupId = groupIdForCall;

        groupId = getIntent().getLongExtra("group_id", 0);

        if (groupId > 0) {
            // Posted to the header so the task runs after the view is laid out, and only for a
            // positive group_id.
            headerText.post(new TaskRunnable(this, 9));
        }

        rootPicker = new ContactPickerFragment(getIntent());

        if (callGroupId > 0) {
            rootPicker.groupIdForCall = callGroupId;
        }

        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.jc_view_group, rootPicker, null);

        // Commits even if state has already been saved, accepting that the transaction may be lost
        // on restore.
        transaction.commitAllowingStateLoss();
        int primaryColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();


        if (headerText != null) {
            // The shape resource is immediately replaced by a plain color drawable, so the theme
            // color is what shows.
            headerText.setBackgroundResource(R.drawable.jc_contact_selector_title_rv_shape);
            headerText.setBackgroundDrawable(new ColorDrawable(primaryColor));
        }

    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        // Runs for the root picker and for each overlay picker; selectedChatId is -1 when
        // group_id_no_select is absent.
        if (fragment instanceof ContactPickerFragment) {
            activePicker = (ContactPickerFragment) fragment;
            activePicker.showSections = true;
            activePicker.selectionListener = this.selectionCallback;
            activePicker.selectedChatId = getIntent().getLongExtra("group_id_no_select", -1L);
        }

    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == R.id.jc_view_btn_ok) {
            if (finishOnExit) {
                finish();
            } else {
                closeSelectionPicker();
            }

        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("actionCode", this.actionCode);
    }

    /**
     * Opens the overlay picker with a 300 ms slide-in; its extras go into the activity's own
     * intent, so they persist there, and the current checked results are passed so the overlay
     * starts with the existing selection.
     */
    public final void showSelectionPicker(long lastClickTime) {
        this.selectMode = true;

        View pickerContainer = this.findViewById(R.id.jc_view_picker_container);
        pickerContainer.setVisibility(View.VISIBLE);
        pickerContainer.setOnClickListener(new ContactPickerClickListener(this, 1));

        View pickerView = this.findViewById(R.id.jc_view_picker);
        View confirmButton = this.findViewById(R.id.jc_view_btn_ok);

        confirmButton.setOnClickListener(this);

        Intent intent = this.getIntent();

        intent.putExtra("picker_checked_result_list", this.activePicker.checkedResults);
        intent.putExtra("picker_contact_type", 3);
        intent.putExtra("picker_enter_group", this.selectMode);

        long callGroupId = groupIdForCall;

        if (callGroupId > 0) {
            intent.putExtra("group_id_for_call", callGroupId);
        }

        ContactPickerFragment pickerFragment = new ContactPickerFragment(intent);
        pickerFragment.lastClickTime = lastClickTime;
        pickerFragment.lastSelection = 2131230939;

        this.addFragment(2131364069, pickerFragment);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_in_from_top);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);

        pickerView.startAnimation(animation);

    }

    /**
     * Order matters: results are read from the overlay while it is still activePicker, copied into
     * the root adapter and root picker, and only then is activePicker switched back and the nav
     * bar rebuilt from the root.
     */
    public final void closeSelectionPicker() {
        this.removeFragment(this.activePicker);
        this.selectMode = false;

        View pickerContainer = this.findViewById(R.id.jc_view_picker_container);

        pickerContainer.setVisibility(View.GONE);

        View confirmButton = this.findViewById(R.id.jc_view_btn_ok);

        confirmButton.setOnClickListener(null);

        ContactSelectAdapter rootAdapter = this.rootPicker.contactAdapter;
        rootAdapter.selected = this.activePicker.checkedResults;

        this.rootPicker.checkedResults = this.activePicker.checkedResults;
        rootAdapter.notifyDataSetChanged();

        this.activePicker = this.rootPicker;

        NavBarLayout navigationBar = navBarLayout = (NavBarLayout) this.findViewById(R.id.recycler_view2);
        this.activePicker.setupNavBar(navigationBar);
        this.activePicker.updateSelectAllState();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the overlay is open only closes the overlay and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.selectMode) {
            this.closeSelectionPicker();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that starts outside the focused EditText hides the soft keyboard; for a field at
        // left 10, top 100, 200 wide and 40 high, a tap at x 250 is outside because 250 >= 210,
        // and the touch is still dispatched normally.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = this.getCurrentFocus();
            if(currentFocus != null && currentFocus instanceof EditText) {
                int[] location = new int[]{0, 0};
                currentFocus.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = currentFocus.getHeight() + top;
                int right = currentFocus.getWidth() + left;
                if(event.getX() <= (float)left || event.getX() >= (float)right || event.getY() <= (float)top || event.getY() >= (float)bottom) {
                    IBinder windowToken = currentFocus.getWindowToken();
                    if(windowToken != null) {
                        ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 2);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    // ============== BROADCAST HANDLING ==============
    @Override
    public final boolean registerReceiver() {
        // No broadcasts are registered, so the filter below stays empty.
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
    }

    // ============== PERMISSION HANDLING ==============
    @Override
    public final void onPermissionRequestResult(Map resResult, int requestCode) {

    }

    // ============== ACTIVITY RESULT HANDLING ==============
    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void findViewById() {
        selectionBar = findViewById(R.id.jc_view_dest);
        titleText = findViewById(R.id.jc_view_title);
        headerText = findViewById(R.id.jc_view_confirm);

        recyclerView = findViewById(R.id.jc_view_pager);
        // Horizontal layout for the list under the picker.
        LinearLayoutManager layoutManager = new NpaLinearLayoutManager(0);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        // The back button goes through a click listener instead of the default behavior.
        navBarLayout.setTitleRes(R.string.share_contact);
        navBarLayout.setBackButton(this);
        navBarLayout.setBackButtonListener(new ContactPickerClickListener(this, 2));
    }



    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        return super.onContextItemSelected(menuItem);
    }


}
