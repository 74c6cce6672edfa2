package com.normevex.jiochatapp.ui.fragments.avchat;

import java.util.Map;

public interface AVSessionFeedBackFragment$IAudioCallFeedBackFragment
{
    /**
     * feedBackData uses the FeedBackAPIMapper key names with "0"/"1" string values.
     */
    void onFeedBack( SessionInfo feedBackCallSessionInfo, Map<String, String> feedBackData );
}
