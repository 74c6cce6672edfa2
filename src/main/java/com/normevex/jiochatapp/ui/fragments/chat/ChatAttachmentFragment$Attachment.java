package com.normevex.jiochatapp.ui.fragments.chat;

// Each row: action id, icon drawable, label string and background resource.
public class ChatAttachmentFragment$Attachment {
		/**
		 * Shared mutable table across all instances. reSetView() assigns it, and it stays null
		 * until then.
		 */
		public static int[][] ATTACHMENT_PANEL_DATA = null;
		
		/**
		 * Ids equal row indexes in ATTACHMENT_PANEL_DATA_DEFAULT, which the item click handler
		 * relies on.
		 */
		public static final int ATTACHMENT_PICTURE_ACTION_ID = 0;

		public static final int ATTACHMENT_CAMERA_ACTION_ID = 1;

		public static final int ATTACHMENT_VIDEO_ACTION_ID = 2;

		public static final int ATTACHMENT_FUNNY_SHOOT_ACTION_ID = 3;

		public static final int ATTACHMENT_VISITING_CARD_ACTION_ID = 4;

		public static final int ATTACHMENT_POSITION_ACTION_ID = 5;

		public static final int ATTACHMENT_DOODLE_ACTION_ID = 6;

		public static final int ATTACHMENT_FILE_ACTION_ID = 7;

		public static final int[][] ATTACHMENT_PANEL_DATA_DEFAULT = {
				{
						ATTACHMENT_PICTURE_ACTION_ID,
						2131230832,
						2131755271,
						2131099677, },
				{
						ATTACHMENT_CAMERA_ACTION_ID,
						2131230830,
						2131755277,
						2131099677, },
				{
						ATTACHMENT_VIDEO_ACTION_ID,
						2131230836,
						2131755278,
						2131099677, },
				{
						ATTACHMENT_FUNNY_SHOOT_ACTION_ID,
						2131230828,
						2131755275,
						2131099677, },
				{
						ATTACHMENT_VISITING_CARD_ACTION_ID,
						2131230838,
						2131755272,
						2131099677, },
				{
						ATTACHMENT_POSITION_ACTION_ID,
						2131230834,
						2131755276,
						2131099677, },
				{
						ATTACHMENT_DOODLE_ACTION_ID,
						2131230824,
						2131755273,
						2131099677, },
				{
						ATTACHMENT_FILE_ACTION_ID,
						2131230826,
						2131755274,
						2131099677, }, };

		/**
		 * Same ids and labels as DEFAULT, with disabled icons and backgrounds. Row order must
		 * match DEFAULT.
		 */
		public static final int[][] ATTACHMENT_PANEL_DATA_DISABLE = {
				{
						ATTACHMENT_PICTURE_ACTION_ID,
						2131230831,
						2131755271,
						2131099676, },
				{
						ATTACHMENT_CAMERA_ACTION_ID,
						2131230829,
						2131755277,
						2131099676, },
				{
						ATTACHMENT_VIDEO_ACTION_ID,
						2131230835,
						2131755278,
						2131099676, },
				{
						ATTACHMENT_FUNNY_SHOOT_ACTION_ID,
						2131230827,
						2131755275,
						2131099676, },
				{
						ATTACHMENT_VISITING_CARD_ACTION_ID,
						2131230837,
						2131755272,
						2131099676, },
				{
						ATTACHMENT_POSITION_ACTION_ID,
						2131230833,
						2131755276,
						2131099676, },
				{
						ATTACHMENT_DOODLE_ACTION_ID,
						2131230823,
						2131755273,
						2131099676, },
				{
						ATTACHMENT_FILE_ACTION_ID,
						2131230825,
						2131755274,
						2131099676, }, };

		/**
		 * Same icons as DEFAULT but different labels, except the file row.
		 */
		public static final int[][] ATTACHMENT_PANEL_DATA_PUBLIC_ACCOUNT = {
				{
						ATTACHMENT_PICTURE_ACTION_ID,
						2131230832,
						2131755364,
						2131099677, },
				{
						ATTACHMENT_CAMERA_ACTION_ID,
						2131230830,
						2131755392,
						2131099677, },
				{
						ATTACHMENT_VIDEO_ACTION_ID,
						2131230836,
						2131755674,
						2131099677, },
				{
						ATTACHMENT_FUNNY_SHOOT_ACTION_ID,
						2131230828,
						2131755467,
						2131099677, },
				{
						ATTACHMENT_VISITING_CARD_ACTION_ID,
						2131230838,
						2131755680,
						2131099677, },
				{
						ATTACHMENT_POSITION_ACTION_ID,
						2131230834,
						2131755518,
						2131099677, },
				{
						ATTACHMENT_DOODLE_ACTION_ID,
						2131230824,
						2131755429,
						2131099677, },
				{
						ATTACHMENT_FILE_ACTION_ID,
						2131230826,
						2131755274,
						2131099677, }, };

		/**
		 * Has only five rows, with no video, funny shoot or file. Row index and action id differ
		 * from the fourth row on.
		 */
		public static final int[][] ATTACHMENT_PANEL_DATA_GROUP = {
				{ ATTACHMENT_PICTURE_ACTION_ID, 2131230832,
						2131755364, 2131099677 },
				{ ATTACHMENT_CAMERA_ACTION_ID, 2131230830,
						2131755392, 2131099677 },
				{ ATTACHMENT_VISITING_CARD_ACTION_ID, 2131230838,
						2131755680, 2131099677 },
						{ ATTACHMENT_POSITION_ACTION_ID, 2131230834,
										2131755518, 2131099677 },
				{ ATTACHMENT_DOODLE_ACTION_ID,
						2131230824,
						2131755429,
						2131099677, } };
	}
