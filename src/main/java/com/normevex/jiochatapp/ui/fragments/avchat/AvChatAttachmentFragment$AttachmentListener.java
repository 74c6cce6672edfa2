package com.normevex.jiochatapp.ui.fragments.avchat;

/**
 * The three click methods correspond to the three action ids in
 * AvChatAttachmentFragment$Attachment.
 */
public interface AvChatAttachmentFragment$AttachmentListener
{
    void onMicroInteractionClick();

    void onTransferClick();

    void onChatClick();

    void onPanelOpened();

    void onPanelClosed();
}
