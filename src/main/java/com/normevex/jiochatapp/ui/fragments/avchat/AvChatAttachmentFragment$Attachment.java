package com.normevex.jiochatapp.ui.fragments.avchat;

/**
 * Each row is {action id, icon resource, label resource}. The DISABLE rows change only the icon,
 * and DEFAULT equals GROUP.
 */
public class AvChatAttachmentFragment$Attachment
{
    public static final int ATTACHMENT_MICRO_INTERACTION_ACTION_ID = 0x0;
    public static final int ATTACHMENT_TRANSFER_ACTION_ID          = 0x1;
    public static final int ATTACHMENT_CHAT_ACTION_ID              = 0x2;

    public static final int[][] ATTACHMENT_PANEL_DATA_GROUP =
    { { ATTACHMENT_MICRO_INTERACTION_ACTION_ID, 2131230832, 2131755364 }, { ATTACHMENT_TRANSFER_ACTION_ID, 2131230830, 2131755392 }, { ATTACHMENT_CHAT_ACTION_ID, 2131230836, 2131755674 } };

    public static final int[][] ATTACHMENT_PANEL_DATA_DISABLE =
    { { ATTACHMENT_MICRO_INTERACTION_ACTION_ID, 2131230831, 2131755364 }, { ATTACHMENT_TRANSFER_ACTION_ID, 2131230829, 2131755392 }, { ATTACHMENT_CHAT_ACTION_ID, 2131230835, 2131755674 } };

    public static final int[][] ATTACHMENT_PANEL_DATA_DEFAULT =
    { { ATTACHMENT_MICRO_INTERACTION_ACTION_ID, 2131230832, 2131755364 }, { ATTACHMENT_TRANSFER_ACTION_ID, 2131230830, 2131755392 }, { ATTACHMENT_CHAT_ACTION_ID, 2131230836, 2131755674 } };

    /**
     * Not assigned in this class; stays null until code elsewhere sets it, likely to one of the
     * tables above.
     */
    public static int[][] ATTACHMENT_PANEL_DATA;


}
