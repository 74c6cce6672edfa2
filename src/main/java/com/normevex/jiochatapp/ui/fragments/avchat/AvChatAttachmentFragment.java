/*
 * Hosts a slide-out attachment panel for a call with three action buttons: micro interaction, file
 * transfer and chat. Their clicks, and the panel's opening and closing, go to the
 * AttachmentListener given to the constructor. createView finds the views and gives all three
 * buttons one shared click listener, and init then registers this fragment as the panel's
 * listener, so init depends on mPanel having been found first. Only the constructor that takes a
 * listener sets mAttachmentListener, which every forwarded event uses. The nested Attachment class
 * holds tables of action id, icon and label for enabled, disabled and default states.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.AttachmentPanel;

/**
 * Lint's ValidFragment check flags fragments that have a constructor with arguments, as this one
 * does.
 */
@SuppressLint("ValidFragment")
public class AvChatAttachmentFragment extends BaseFragment implements AttachmentPanel.OnPanelListener {

    private View mCallsPanelView;
    public AttachmentPanel mPanel;
    private View mMicroInteractionBtn;
    private View mTransferBtn;
    private View mChatBtn;
    AvChatAttachmentFragment.AttachmentListener mAttachmentListener;
    /**
     * One instance serves all three buttons and tells them apart by view identity.
     */
    private View.OnClickListener mCallsBtnClickListener = new CallsButtonClickListener(this);


    public AvChatAttachmentFragment(AvChatAttachmentFragment.AttachmentListener attachmentListener) {
        this.mAttachmentListener = attachmentListener;
    }

    public AvChatAttachmentFragment() { }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_av_chat_attachment_panel;
    }


    @Override
    public void initTitle(NavBarLayout window) {
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {

        // Public, so other classes can reach the panel directly as well as through
        // openOrClosePanel and isPanelOpen.
        this.mPanel = view.findViewById(R.id.analogy_call_panel);
        this.mMicroInteractionBtn = view.findViewById(R.id.microphone_button_layout);
        this.mTransferBtn = view.findViewById(R.id.transfer_files_button_layout);
        this.mChatBtn = view.findViewById(R.id.chat_button_layout);

        this.mMicroInteractionBtn.setOnClickListener(this.mCallsBtnClickListener);
        this.mTransferBtn.setOnClickListener(this.mCallsBtnClickListener);
        this.mChatBtn.setOnClickListener(this.mCallsBtnClickListener);

        this.mCallsPanelView = view.findViewById(R.id.analogy_call_panel_background);
        this.mCallsPanelView.setBackgroundResource(R.drawable.av_calls_panel_background);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        this.mPanel.setOnPanelListener(this);
    }

    /**
     * Valid only after createView has set mPanel.
     */
    public boolean isPanelOpen() {
        return this.mPanel.isOpen();
    }

    @Override
    public void onPanelClosed(AttachmentPanel panel) {
        // Panel callbacks are passed straight to the attachment listener, arriving after init has
        // registered this fragment with the panel.
        this.mAttachmentListener.onPanelClosed();
    }

    @Override
    public void onPanelOpened(AttachmentPanel panel) {
        this.mAttachmentListener.onPanelOpened();
    }

    /**
     * The null check lets this be called before createView has found the background view.
     */
    public void hideCallsPanel() {
        if (this.mCallsPanelView != null) {
            this.mCallsPanelView.setVisibility(View.GONE);
        }
    }

    /**
     * show true opens the panel and false closes it.
     */
    public void openOrClosePanel(boolean show) {
        this.mPanel.setOpen(show,true);
    }


    /**
     * Only the microphone button is toggled here; GONE also removes it from the layout.
     */
    public void updateView(boolean visibility) {
        if (this.mMicroInteractionBtn != null) {
            this.mMicroInteractionBtn.setVisibility(visibility?View.VISIBLE: View.GONE);
        }

    }


    @Override
    protected void setBroadcaseFilter(IntentFilter intent) {
    }

    /**
     * Returning false means no receiver is registered, so the empty filter and onReceive get no
     * broadcasts here.
     */
    @Override
    protected boolean registerReceiver() {
        return false;
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
    }

    /**
     * Each table row is {action id, drawable, string resource}, in the same order as the three
     * action ids.
     */
    public static class Attachment
    {
        public static final int ATTACHMENT_MICRO_INTERACTION_ACTION_ID = 0x0;
        public static final int ATTACHMENT_TRANSFER_ACTION_ID          = 0x1;
        public static final int ATTACHMENT_CHAT_ACTION_ID              = 0x2;

        /**
         * Same rows as ATTACHMENT_PANEL_DATA_DEFAULT.
         */
        public static final int[][] ATTACHMENT_PANEL_DATA_GROUP =
        { { ATTACHMENT_MICRO_INTERACTION_ACTION_ID, R.drawable.av_attach_micro, 2131755364 }, { ATTACHMENT_TRANSFER_ACTION_ID, R.drawable.av_attach_transfer, 2131755392 }, { ATTACHMENT_CHAT_ACTION_ID, R.drawable.av_attach_chat, 2131755674 } };

        /**
         * Same ids and labels as the enabled table, with disabled icons.
         */
        public static final int[][] ATTACHMENT_PANEL_DATA_DISABLE =
        { { ATTACHMENT_MICRO_INTERACTION_ACTION_ID, R.drawable.av_attach_micro_disabled, 2131755364 }, { ATTACHMENT_TRANSFER_ACTION_ID, R.drawable.av_attach_transfer_disabled, 2131755392 }, { ATTACHMENT_CHAT_ACTION_ID, R.drawable.av_attach_chat_disabled, 2131755674 } };

        public static final int[][] ATTACHMENT_PANEL_DATA_DEFAULT =
        { { ATTACHMENT_MICRO_INTERACTION_ACTION_ID, R.drawable.av_attach_micro, 2131755364 }, { ATTACHMENT_TRANSFER_ACTION_ID, R.drawable.av_attach_transfer, 2131755392 }, { ATTACHMENT_CHAT_ACTION_ID, R.drawable.av_attach_chat, 2131755674 } };

        /**
         * Not final and starts null; code elsewhere must assign one of the three tables before
         * reading it.
         */
        public static int[][] ATTACHMENT_PANEL_DATA;


    }

    /**
     * The three click methods correspond to the three action ids in
     * AvChatAttachmentFragment.Attachment.
     */
    public static interface AttachmentListener
    {
        void onMicroInteractionClick();

        void onTransferClick();

        void onChatClick();

        void onPanelOpened();

        void onPanelClosed();
    }

    /** The three buttons' one listener: each hands its action to the attachment listener. */
    static class CallsButtonClickListener implements View.OnClickListener
    {
        final AvChatAttachmentFragment fragment;

        CallsButtonClickListener(AvChatAttachmentFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v)
        {
            // Compares against the stored button views, so a click from any other view is ignored.
            if (v == fragment.mMicroInteractionBtn) {
                fragment.mAttachmentListener.onMicroInteractionClick();
            } else if (v == fragment.mTransferBtn) {
                fragment.mAttachmentListener.onTransferClick();
            } else if (v == fragment.mChatBtn) {
                fragment.mAttachmentListener.onChatClick();
            }
        }
    }
}
