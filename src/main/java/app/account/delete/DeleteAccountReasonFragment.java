/*
 * The third deletion step, where the user picks a reason from a list dialog and may type details.
 * Delete requires non-empty reason text. It then passes the reason and details as Feedback_Reason
 * and Feedback_Detail arguments to DeleteAccountFragment, which replaces this screen on the back
 * stack. Without a reason an error dialog asks for one, and cancel leaves the flow for
 * MainActivity.
 */
package app.account.delete;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.contacts.BaseFragment;
import app.listener.ViewCallbackHandler;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.DialogClickListener;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import focus.FocusChangeListener;
import nav.BackClickListener;

import java.util.Map;

public class DeleteAccountReasonFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final int BACK = 0;
    public TextView feedbackReason;
    public EditText feedbackEditText;
    public TextView hintView;
    /**
     * Built on the first tap of the spinner row and reshown on later taps.
     */
    public AlertDialog reasonDialog = null;
    /**
     * Rebuilt on every press without a reason, not reused.
     */
    public Dialog errorDialog = null;
    public final SearchTextWatcher feedbackWatcher =
            new SearchTextWatcher(this, 7);

    @Override
    public final void onDataReceived(Map params, int type) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel_acc) {
            // Cancel logs exit point 3, opens MainActivity and finishes the activity.
            AnalyticsTracker.get().logExit(3);
            Activity activity = getActivity();
            Intent i = new Intent(activity, MainActivity.class);
            startActivity(i);
            getActivity().finish();
        } else if (viewId == R.id.btn_delete_acc) {
            // A reason counts as chosen whenever the reason view's text is non-empty.
            if (feedbackReason != null && !feedbackReason.getText().toString().isEmpty()) {
                Fragment deleteAccountFragment = new DeleteAccountFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Feedback_Reason", feedbackReason.getText().toString());
                if (feedbackEditText != null && !feedbackEditText.getText().toString().isEmpty()) {
                    bundle.putString("Feedback_Detail", feedbackEditText.getText().toString());
                } else {
                    // Empty details are stored as an explicit null, so DeleteAccountFragment reads
                    // null for them.
                    bundle.putString("Feedback_Detail", null);
                }
                deleteAccountFragment.setArguments(bundle);

                FragmentManager fragmentManager =
                        getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft =
                        fragmentManager.beginTransaction();

                // Added to the back stack, so pressing back from the final screen returns here.
                ft.replace(2131363030, deleteAccountFragment, "confirmDeleteAccountFragment");
                ft.addToBackStack("confirmDeleteAccountFragment");
                ft.commit();
            } else {
                errorDialog = null;

                String error_message = this.getString(R.string.select_reason);
                errorDialog = DialogUtils.createConfirmDialog(this.getActivity(), this.getString(R.string.mdn_mismatch_error_title), error_message,
                        this.getString(R.string.tencent_im_ok), null, new ViewCallbackHandler(this, 17));
                errorDialog.show();
            }
        } else if(viewId == R.id.spinner){
            // The five reason strings are fixed at the first build, and item clicks go to a
            // DialogClickListener holding this fragment.
            if (reasonDialog == null) {
                AlertDialog.Builder ReasonDialog = new AlertDialog.Builder(getActivity());
                String [] reason = {
                        getString(R.string.reason1),
                        getString(R.string.reason2),
                        getString(R.string.reason3),
                        getString(R.string.reason4),
                        getString(R.string.reason5),
                };
                ReasonDialog.setItems(reason, new DialogClickListener(this, 3));

                reasonDialog = ReasonDialog.create();
                reasonDialog.show();
            } else {
                reasonDialog.show();
            }
        }

    }

    @Override
    public final boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
        // Reacts to IME_ACTION_DONE whether or not a KeyEvent is supplied; Enter alone is not
        // handled, unlike on the number screen.
        if (id == EditorInfo.IME_ACTION_DONE) {
            int viewId = v.getId();
            if (viewId == R.id.feedback_edit_text) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // The action is consumed for any view, but the keyboard is hidden only for the
            // feedback field.
            return true;
        }
        return false;
    }

    @Override
    public final void onReceive(String action, int requestId, Bundle extras) {
    }
    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        RelativeLayout linearLayout = view.findViewById(R.id.spinner);
        linearLayout.setOnClickListener(this);
        this.feedbackReason = view.findViewById(R.id.feedback_reason);
        LinearLayout linearLayout3 = view.findViewById(R.id.btn_cancel_acc);
        linearLayout3.setOnClickListener(this);
        LinearLayout linearLayout4 = view.findViewById(R.id.btn_delete_acc);
        linearLayout4.setOnClickListener(this);
        this.feedbackEditText = view.findViewById(R.id.feedback_edit_text);
        this.feedbackEditText.addTextChangedListener(this.feedbackWatcher);
        this.feedbackEditText.setOnEditorActionListener(this);
        this.feedbackEditText.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        this.hintView = view.findViewById(R.id.header);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_settings_delete_acc_choose_reason;
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
        navBar.setTitleText(getString(R.string.reason_header));
        navBar.setBackButtonListener(new BackClickListener(this, 3));
    }
}
