/*
 * The screen sends the account deletion request to a server whose base URL comes from settings.
 * bindViews reads the reason and details passed in by the reason screen. When delete is pressed,
 * onClick checks for a network, an active call and the configured URL. It then shows a progress
 * dialog, stores the delete_jc_account flag and enqueues deleteAccountPhase2 through Retrofit.
 * When NOTIFY_UNLINK_LOG_OUT arrives, onReceive dismisses the progress dialog.
 */
package app.account.delete;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.miniapp.MiniAppApi;

import app.chat.message.ChannelHelper;
import app.config2.NetworkStateMonitor;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.session.ResponseCallback;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import retrofit2.converter.gson.GsonConverterFactory;

import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import nav.BackClickListener;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import toast.ToastUtils;

public class DeleteAccountFragment extends BaseFragment implements View.OnClickListener {
    public static final int BACK = 0;
    public LinearLayout btnDeleteAccount;
    /**
     * Read from the Feedback_Reason and Feedback_Detail arguments in bindViews; the details are
     * null when the user typed none.
     */
    public String feedback_reason = null;
    public String feedback_details = null;


    @Override
    public final void onDataReceived(Map params, int type) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        // This is the only action in the filter, and onReceive ignores any other.
        filter.addAction("NOTIFY_UNLINK_LOG_OUT");
    }

    @Override
    public final void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_cancel_acc) {
                // Cancel logs exit point 4, opens MainActivity and finishes the current activity.
                AnalyticsTracker.get().logExit(4);
                FragmentActivity activity = getActivity();


                    Intent i = new Intent(activity, MainActivity.class);
                    startActivity(i);
                getActivity().finish();
            } else if (viewId == R.id.btn_delete_acc) {
                // Each guard shows a toast and returns before any state changes, so the button
                // stays clickable: no network, a missing app context or active call, or an empty
                // base URL.
                if (!NetworkStateMonitor.isNetworkAvailable(getActivity())) {
                    ToastUtils.showTextRes(R.string.tv_network_unmount, getActivity());
                    return;
                }
                RcsAppContext rcsAppContext;
                rcsAppContext = RcsAppContext.instance;
                if (rcsAppContext == null || rcsAppContext.isCallActive()) {
                    ToastUtils.showText(getActivity(), "Cannot Delete Account while call going on. Please try again later.");
                    return;
                }
                // Empty when unset; the request is then not sent, and neither the dialog nor the
                // flag is set.
                String DELETEACCBASEURL = RcsAppContext.instance.getSettingsManager().getSettings().getString("DELETE_ACC_BASE_URL", "");
                if (DELETEACCBASEURL.isEmpty()) {
                    ToastUtils.showText(getActivity(), "Cannot Delete Account right now. Please try again later.");
                    return;
                }
                // onReceive dismisses this dialog on NOTIFY_UNLINK_LOG_OUT.
                showProgressDialog(0, 0, true, false, null);
                // The same header map feeds both the header interceptor and the API call.
                Map<String, String> headerParams = ChatTextFormatter.buildAuthParams(false);

                RcsAppContext rcsAppContext2 = RcsAppContext.instance;
                // The flag is written before the request is enqueued, so it is already set if the
                // request later fails.
                PermissionUtils.getInstance(rcsAppContext2.getContext()).putBoolean("delete_jc_account", true);

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                try {
                    URL url = new URL(DELETEACCBASEURL);
                    // The pinning interceptor is keyed by the host parsed from the base URL.
                    String hostName = url.getHost();
                    ChatTextFormatter.addPinningInterceptor(hostName, builder);

                } catch (Exception e) {
                }
                try {
                    ChannelHelper interceptor = new ChannelHelper(1, headerParams);
                    builder.addInterceptor(interceptor);
                } catch (Exception e) {
                }

                // Connect, read and write each time out after 30 seconds.
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                builder.writeTimeout(30L, TimeUnit.SECONDS);
                // single connection spec copied from the library default
                ConnectionSpec cs = ConnectionSpec.MODERN_TLS;
                builder.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(cs).build()));


                Retrofit.Builder retCall = new Retrofit.Builder();
                // Retrofit's baseUrl throws IllegalArgumentException when the URL cannot be parsed
                // or its path does not end in "/".
                retCall.baseUrl(DELETEACCBASEURL);
                retCall.addConverterFactory(GsonConverterFactory.create());
                // Passing the built OkHttp client makes the interceptors, timeouts and connection
                // spec above apply to this call.
                retCall.callFactory(builder.build());
                // The call runs asynchronously, and its outcome goes to a ResponseCallback holding
                // this fragment.
                retCall.build().create(MiniAppApi.class).deleteAccountPhase2(headerParams).enqueue(new ResponseCallback(this, 2));

                // Disabling the button after enqueueing stops a further tap from sending a second
                // request.
                btnDeleteAccount.setClickable(false);
            }
        }

    @Override
    public final void onReceive(String action, int requestId, Bundle extras) {
        if (!"NOTIFY_UNLINK_LOG_OUT".equals(action)) {
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        LinearLayout btnCancel = view.findViewById(R.id.btn_cancel_acc);
        btnCancel.setOnClickListener(this);
        LinearLayout linearLayout4 = view.findViewById(R.id.btn_delete_acc);
        btnDeleteAccount = linearLayout4;
        linearLayout4.setOnClickListener(this);
        // getArguments() must be non-null, so the fragment has to be created with the bundle that
        // the reason screen builds.
        feedback_reason  = getArguments().getString("Feedback_Reason");
        feedback_details = getArguments().getString("Feedback_Detail");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_settings_delete_acc_2;
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
        navBar.setTitleText(getString(R.string.account_info_delete_account2));
        navBar.setBackButtonListener(new BackClickListener(this, 1));
    }
}
