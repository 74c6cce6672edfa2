/*
 * Hosts a text input fragment and an emoticon fragment for replying to a topic or a comment, with
 * the title bar hidden and an overlay that closes the screen when tapped. initData reads the
 * topic, comment and replied-user ids from the intent and works out whose name goes into the input
 * hint. It then either creates both fragments or reattaches its own callbacks to instances the
 * fragment manager already holds. initData needs overlay to have been found by findViewById
 * already, because it sets the overlay's click listener. The emoticon fragment is hidden at the
 * end of setup.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.social.friends.EmoticonFragment2;
import app.social.friends.EmoticonInputFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.listener.ViewCallbackHandler;

import java.util.Map;

import app.group.actions.SwitchRunnable;

import app.core.RcsAppContext;

public class ReplyTopicOrCommentActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout overlay;

    public InputMethodManager inputMethodManager = null;

    /**
     * The ids are read from intent extras, and 0 means the extra was absent.
     */
    public long topicId;

    public long commentId;

    public long repliedUserId;

    public TContact repliedUser;

    public TContact selfContact;

    /**
     * Stays null when no replied user id was given, and that selects the plain comment hint
     * instead of the reply hint.
     */
    public String repliedName;

    public EmoticonInputFragment emoticonFragment;

    public EmoticonFragment2 replyFragment;

    public final Handler handler = new Handler();
    /**
     * The listeners are built once per activity instance and handed to the fragments in initData,
     * whether the fragments are new or restored.
     */
    public final ActionHandler inputListener = new ActionHandler(this, 27);

    public final SwitchRunnable replyListener = new SwitchRunnable(this, 14);

    public final ViewCallbackHandler emoticonListener = new ViewCallbackHandler(this, 0);

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void initData(final Bundle savedInstanceState) {
        this.inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        this.selfContact = RcsAppContext.instance.getSelfContact();
        this.overlay.setOnClickListener(this);
        this.topicId = this.getIntent().getLongExtra("TOPIC_ID", 0L);
        this.commentId = this.getIntent().getLongExtra("COMMENT_ID", 0L);
        this.repliedUserId = this.getIntent().getLongExtra("REPLIED_USER_ID", 0L);
        // When the replied id equals the user's own id, the name comes from selfContact instead of
        // the session manager's contact lookup.
        if (this.repliedUserId != 0L) {
            this.repliedUser = RcsAppContext.instance.getSessionManager().getContact(this.repliedUserId);
            if (this.repliedUserId == this.selfContact.getUserId()) {
                this.repliedName = this.selfContact.getDisplayName();
            } else {
                this.repliedName = this.repliedUser.getDisplayName();
            }
        }
        this.emoticonFragment = (EmoticonInputFragment) this.findFaragment(2131362286);
        // A null lookup means no fragment is held yet, so a new one is built with the hint text;
        // otherwise only the callback is reattached so the existing fragment reports to this
        // activity instance.
        if (this.emoticonFragment == null) {
            final String string;
            if (this.repliedName != null) {
                string = this.getString(R.string.reply_inputtext, new Object[]{this.repliedName});
            } else {
                string = this.getString(R.string.comment_inputtext);
            }
            this.emoticonFragment = new EmoticonInputFragment(this.inputListener, string);
            this.addFragment(2131362369, this.emoticonFragment, "input");
        } else {
            this.emoticonFragment.callback = this.inputListener;
        }
        this.replyFragment = (EmoticonFragment2) this.findFaragment(R.id.chat_emoticon_container);
        if (this.replyFragment == null) {
            this.replyFragment = new EmoticonFragment2(this.emoticonListener);
            this.addFragment(2131362368, this.replyFragment, "emoticon");
        } else {
            this.replyFragment.callback = this.emoticonListener;
        }
        // hideFragment is called in both branches above, for a new emoticon fragment and for a
        // restored one.
        this.hideFragment(this.replyFragment);
    }


    @Override
    public final void findViewById() {
        this.overlay = this.findViewById(R.id.overlay);
    }

    @Override
    public final void initTitle(final NavBarLayout navBarLayout) {
        navBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.overlay:
                this.finish();
                break;
        }
    }

    @Override
    public final void onRegisterActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // nothing
    }

    @Override
    public final void onPermissionRequestResult(final Map results, final int requestCode) {

    }

    @Override
    public final void setBroadcaseFilter(final IntentFilter intentFilter) {

    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_social_reply_topic_or_comment;
    }
}
