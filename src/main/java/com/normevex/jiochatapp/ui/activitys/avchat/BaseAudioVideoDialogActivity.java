/*
 * Builds a dialog-styled activity whose title, message, three buttons and optional custom content
 * view come from subclass hooks. onCreate inflates the layout and, when registerReceiver() allows,
 * registers with the app's shared DataBroadcast for "NOTIFY_DIALOG_FINISH" plus any actions a
 * subclass adds. It then looks up the views and fills them in initData. Receiving the finish
 * action closes the dialog. onDestroy unregisters under the same registerReceiver() test, so both
 * phases depend on that method's answer.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.api.broadcast.DataBroadcast;
import com.normevex.jiochatapp.R;

public abstract class BaseAudioVideoDialogActivity extends Activity implements DataBroadcast.DataBroadcasterListener {
    private Button mLeftBtn, mMidBtn, mRightBtn;
    private TextView mTitleTextView, mContentTextView;
    private FrameLayout mContentLayout;

    private View mContentView;

    /**
     * A single listener instance, built with this activity, serves all three buttons, so the
     * pressed button must be told apart inside it.
     */
    private View.OnClickListener mOnClickListener = new DialogButtonClickListener(this);

    protected abstract String getDialogTitle();

    /**
     * By default the title is shown; an override returning true makes initData set the title view
     * GONE.
     */
    protected boolean isHidenTitle() {
        return false;
    }

    protected abstract String getDialogContent();

    protected abstract String getLeftBtnText();

    protected abstract boolean isHidenLeftBtn();

    protected abstract String getMidBtnText();

    protected abstract boolean isHidenMidBtn();

    protected abstract String getRightBtnText();

    protected abstract boolean isHidenRightBtn();

    protected abstract void onLeftBtnClick();

    protected abstract void onMidBtnClick();

    protected abstract void onRightBtnClick();

    /**
     * A replacement layout must still contain every id findViewById looks up, or setText in
     * initData throws a NullPointerException on the missing view.
     */
    protected int getLayoutId() {
        return R.layout.activity_base_audio_video_dialog;
    }

    /**
     * A non-null result replaces the plain message: initData hides the text view and adds this
     * view to the content frame.
     */
    protected View getContentView() {
        return null;
    }

    /**
     * Called once, just after the custom content view is attached, so a subclass can fill it. It
     * does nothing by default.
     */
    protected void bindContentView(View contentView) {

    }

    /**
     * Kept so that onDestroy unregisters the same receiver object that was registered.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate and kept in mContentView, so
        // getBaseContentView returns its root.
        mContentView = View.inflate(this, getLayoutId(), null);
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        if (registerReceiver()) {
	        receiver = getDataBroadcase().getReceiver(this);
	        IntentFilter filter = new IntentFilter();
	        // Overrides of setBroadcaseFilter should call super, or the finish action is dropped
	        // from the filter.
	        setBroadcaseFilter(filter);
	        getDataBroadcase().registerReceiver(receiver, filter);
        }
        // The views must be found before initData runs, because initData writes to those fields.
        findViewById();
        initData(savedInstanceState);
    }

    /**
     * The answer must be the same in onCreate and onDestroy, because onDestroy uses it to decide
     * whether to unregister.
     */
    protected boolean registerReceiver() {
    	return true;
    }
    
    protected void findViewById() {
        mTitleTextView = findViewById(R.id.title_text);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        mLeftBtn = findViewById(R.id.left_button);
        mMidBtn = (Button) findViewById(R.id.middle_button);
        mRightBtn = (Button) findViewById(R.id.right_button);
        mContentLayout = findViewById(R.id.content_layout);
    }

    protected void initData(Bundle savedInstanceState) {
        mTitleTextView.setText(getDialogTitle());
        mContentTextView.setText(getDialogContent());
        // For example, on a 1080-pixel-wide display the message is capped at 960 px and the window
        // becomes 950 px wide, with its height wrapping the content.
        final int displayWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        mContentTextView.setMaxWidth(displayWidth - 120);
        getWindow().setLayout(displayWidth - 130, LayoutParams.WRAP_CONTENT);
        mLeftBtn.setOnClickListener(mOnClickListener);
        mMidBtn.setOnClickListener(mOnClickListener);
        mRightBtn.setOnClickListener(mOnClickListener);
        mLeftBtn.setText(getLeftBtnText());
        mMidBtn.setText(getMidBtnText());
        mRightBtn.setText(getRightBtnText());
        // Hidden buttons are set GONE, so they take up no layout space.
        if (isHidenLeftBtn()) {
            mLeftBtn.setVisibility(View.GONE);
        }
        if (isHidenMidBtn()) {
            mMidBtn.setVisibility(View.GONE);
        }
        if (isHidenRightBtn()) {
            mRightBtn.setVisibility(View.GONE);
        }
        if (isHidenTitle()) {
            mTitleTextView.setVisibility(View.GONE);
        }
        View contentView = getContentView();
        if (contentView != null) {
            // INVISIBLE rather than GONE, so the text view still keeps its space in the layout.
            mContentTextView.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            mContentLayout.addView(contentView);
            bindContentView(contentView);
        }
    }

    protected View getBaseContentView() {
        return mContentView;
    }

    private DataBroadcast getDataBroadcase() {
        return RcsAppContext.instance.getBroadcast();
    }

    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_DIALOG_FINISH");
    }

    @Override
    public void onReceive(String action, int errorCode, Bundle data) {
        // Other actions are ignored here. A subclass that adds actions to the filter must override
        // onReceive to handle them.
        if (action.equals("NOTIFY_DIALOG_FINISH")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (registerReceiver()) {
	        getDataBroadcase().unregisterReceiver(receiver);
    	}
    }

}
