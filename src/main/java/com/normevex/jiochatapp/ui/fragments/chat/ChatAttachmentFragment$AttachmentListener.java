package com.normevex.jiochatapp.ui.fragments.chat;

/**
 * Callbacks from the attachment panel. ChatAttachmentFragment calls these when a button or grid
 * item is clicked.
 */
public abstract interface ChatAttachmentFragment$AttachmentListener {
		/**
		 * isSMS carries the fragment's current free-SMS mode.
		 */
		public abstract void onVoiceCallClick(boolean isSMS);

		public abstract void onSmsBaseClick();
		
		public abstract void onJioMoneyClick();

		public abstract void onCameraClick();

		public abstract void onVideoClick();

		public abstract void onFunnyShootClick();

		public abstract void onVideoCallClick();

		public abstract void onVisitingCardClick();

		public abstract void onPositionClick();

		public abstract void onGraffityClick();

		public abstract void onFileClick();

		public abstract void onPhotoClick();

		public abstract void onFreeSmsClick();

		public abstract void onPanelOpened();

		public abstract void onPanelClosed();
		
		public abstract void onCreateListClick();
	}
