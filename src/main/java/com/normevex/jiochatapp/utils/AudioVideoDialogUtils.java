/*
 * Shows three modal prompts for audio and video calls: another person is in a call, the call
 * request failed, and there is no Wi-Fi. Each one builds its dialog through
 * DialogUtils.showIndexedDialog with a title, a message, button labels and a listener object. It
 * then turns off cancel-on-outside-touch and shows the dialog, so the user must answer with a
 * button.
 */
package com.normevex.jiochatapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.android.api.ui.DialogFactory;
import app.notify.DialogUtils;
import com.normevex.jiochatapp.R;

public class AudioVideoDialogUtils {
	
	/**
	 * This listener receives the conversation id and context rather than the intent.
	 */
	public static void showOtherRefuseDialog(Context context, Intent intent, long conversationId){
    	Dialog dialog = DialogUtils.showIndexedDialog(context, 
    			0, context.getString(R.string.dialog_title),
    			context.getString(R.string.audio_video_person_in_call),
    			context.getString(R.string.audio_video_prompt_yes),
    			context.getString(R.string.audio_video_prompt_no),
    			-1, new RefuseDialogListener(conversationId, context));
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
    }
	
	public static void showRequestAVFailedDialog(Context context, Intent intent) {
        // Only one button label is given; null takes the second label's place.
        Dialog dialog = DialogUtils.showIndexedDialog(context,
                0,
                context.getString(R.string.dialog_title),
                context.getString(R.string.request_av_failed),
                context.getString(R.string.audio_video_prompt_ok),
                null,
                -1, new RequestFailedDialogListener(intent, context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
	
	public static void showNetworkPromptDialog(Context context, Intent intent){
    	Dialog dialog = DialogUtils.showIndexedDialog(context, 
    			0, context.getString(R.string.dialog_title),
    			context.getString(R.string.audio_video_no_wifi),
    			context.getString(R.string.audio_video_prompt_continue),
    			context.getString(R.string.audio_video_prompt_no),
    			-1, new NetworkPromptDialogListener(intent, context));
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
    }

}
