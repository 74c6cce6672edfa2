package com.welrolix.convesationui.fragments;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.structure.ComponentListener;
import com.welrolix.convesationui.structure.UiConfigurations;
import com.welrolix.convesationui.viewholder.UserInputViewHolder;
import com.welrolix.convesationui.viewholder.base.ChatComponentViewHolder;
import com.welrolix.sdkcore.types.EventInfo;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.Completion;

/**
 * User Input Component handles the user text requests input and its appearance.
 */
class NRConversationFragment$UserInputComponent implements ComponentListener {

    /**
     * Snack duration in milliseconds; SNACK_NOTIMEOUT keeps it shown until dismissed.
     */
    static final int SNACK_TIMEOUT = 3000;
    static final int SNACK_NOTIMEOUT = -1;

    final NRConversationFragment fragment;
    private final ViewGroup container;
    private TextView message;
    private final Object snackSync = new Object();
    private Runnable dismissTimeout = new Runnable() {
        @Override
        public void run() {
            dismissMessage();
        }
    };

    private ChatComponentViewHolder userInputHolder;

    NRConversationFragment$UserInputComponent(final NRConversationFragment fragment, final View view, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;

        userInputHolder = fragment.conversationUiProvider.getUserInputViewHolder(view.findViewById(R.id.user_input_container2), new UserInputViewHolder.UserInputController() {
            @Override
            public void requestPermissions(String permissionToRequest, int requestCode, Completion<Boolean> permissionCompletion) {
                // Completion is called here only if permission is already granted; otherwise it is
                // passed on with the request code.
                int status = fragment.getPermissionsStatus(permissionToRequest, requestCode, permissionCompletion);
                if (status == PackageManager.PERMISSION_GRANTED && permissionCompletion != null) {
                    permissionCompletion.onComplete(true);
                }
            }

            @Override
            public void requestFeatureStatus(String s, Completion<Boolean> completion) {
                if (completion != null) {
                    // The feature's configured default is used as the fallback status.
                    completion.onComplete(fragment.getFeatureStatus(s, (Boolean) UiConfigurations.getDefault(s)));
                }

            }
        });

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Dismisses the snack message when the view leaves the window.
                dismissMessage();
            }
        });

        userInputHolder.bind();

        userInputHolder.registerListener(this);
    }


    @Override
    public void onError(NRError error) {
        Log.e("UserInputViewHolder", "voice recognition error: " + error.getErrorCode() + ", " + error.getDescription());
        // Known voice errors are handled here; only unknown codes reach the fragment.
        boolean handled = true;
        String msg = null;

        switch (error.getErrorCode()) {

            case "VOICE_ERROR_PERMISSIONS":
            case "VOICE_ERROR_NETWORK":
            case "VOICE_ERROR_RECOGNIZER_BUSY":
            case "VOICE_ERROR_GENERAL":
                msg = "Something went wrong, please try again";
                break;
            case "VOICE_ERROR_RECORDING":
                msg = "Recording failed, please try again";
                break;
            // No results is handled but shows no message; any snack showing is dismissed.
            case "VOICE_ERROR_NO_RESULTS":
                break;
            default:
                handled = false;
        }

        if (msg != null) {
            displaySnackMessage(msg, SNACK_TIMEOUT);
        } else {
            dismissMessage();
            if (!handled) {
                fragment.onError(error);
            }
        }
    }

    @Override
    public void onEvent(String action, EventInfo info) {

        switch (action) {
            case "speech_request":
                // Preparing and recording notices stay up until speech_end or results dismiss
                // them.
                displaySnackMessage(NRConversationFragment.access$1900(fragment, "R.string.notify_preparing", R.string.notify_preparing), SNACK_NOTIMEOUT);
                break;
            case "speech_start":
                displaySnackMessage(NRConversationFragment.access$1900(fragment, "R.string.notify_recording", R.string.notify_recording), SNACK_NOTIMEOUT);
                break;
            case "speech_end":
            case "results":
                dismissMessage();
                break;
            case "input":
                onInputReady((String) info.getExtraData());
                break;
        }
    }

    void onInputReady(String text) {
        // Input stays enabled after a request only if multiple requests are allowed.
        setEnable(fragment.isMultiRequestsEnabled());
        fragment.injectRequest(text);
    }

    final void dismissMessage() {
        // Cancels any pending timeout so a later timeout cannot hide a newer message.
        fragment.mainHandler.removeCallbacks(dismissTimeout);
        synchronized (snackSync) {
            try {
                if (message != null) {
                    message.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void displaySnackMessage(String text, final int duration) {

        // Shares the lock with dismissMessage so the message view is never set up while being
        // hidden.
        synchronized (snackSync) {
            if (fragment.getContext() != null && container != null) {
                fragment.mainHandler.removeCallbacks(dismissTimeout);
                try {

                    // A visible message is reused; otherwise the view is looked up again and given
                    // a bottom margin equal to the input's height so it sits above the input.
                    if (message != null && message.isShown()) {
                        message.setText(text);
                    } else {
                        message = (TextView) container.findViewById(R.id.custom_snack_msg);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) message.getLayoutParams();
                        lp.setMargins(0, 0, 0, userInputHolder.itemView.getHeight());
                        message.setLayoutParams(lp);
                    }

                    message.setText(text);
                    message.setVisibility(View.VISIBLE);

                    // Only positive durations auto-dismiss.
                    if (duration > 0)
                        fragment.mainHandler.postDelayed(dismissTimeout, duration);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void setEnable(boolean enabled) {
        if (userInputHolder != null) {
            userInputHolder.setEnable(enabled);
        }
    }

    boolean isEnabled() {
        return userInputHolder.isEnabled();
    }

    void onDestroy() {
        dismissMessage();
        if (userInputHolder != null) {
            userInputHolder.onDestroy();
        }
    }

    void onPause() {
        dismissMessage();
        if (userInputHolder != null) {
            userInputHolder.onPause();
        }
    }
}
