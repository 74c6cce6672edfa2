package app.session;

import app.account.delete.DeleteAccountFragment;

import com.normevex.jiochatapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

/**
 * The answer to a screen's HTTP request (kind 2: DeleteAccountFragment's delete request). An
 * accepted delete is followed by the server's log-out (NOTIFY_UNLINK_LOG_OUT), which ends the
 * screen's progress dialog; a refused or failed request ends it here and says so.
 */
public final class ResponseCallback implements Callback {
    public final Object owner;
    public final int kind;

    public ResponseCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            onFailed();
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        onFailed();
    }

    private void onFailed() {
        DeleteAccountFragment fragment = (DeleteAccountFragment) this.owner;
        fragment.dismissProgressDialog();
        if (fragment.getActivity() != null) {
            ToastUtils.showTextRes(R.string.try_again_error_string, fragment.getActivity());
        }
    }
}
