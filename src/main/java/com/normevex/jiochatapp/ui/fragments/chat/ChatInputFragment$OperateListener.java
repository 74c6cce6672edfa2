package com.normevex.jiochatapp.ui.fragments.chat;

import java.io.File;

/**
 * Callbacks for actions taken in the chat input area.
 */
public interface ChatInputFragment$OperateListener {
		/**
		 * gifPath goes along with the text when a GIF is sent.
		 */
		void onSendClick(String text, String gifPath);

		void onEmoticonClick();

		void onBigEmoticonClick();

		void onGifClick();

		void onGifItemClick(File gifFile);

		void onAttachmentClick();

		void onCameraClick();

		void onKeyboardUp();

		void onKeyboardDown();

		void onEditTextUp();
		
		void onCancelClick(boolean isCancel);
		
		void onCloseFreeSmsMode();

		/**
		 * The argument is true when free-SMS mode is on.
		 */
		void onModeChange(boolean isFreesmsMode);

		void onMiniAppsTrayClick();
	}
