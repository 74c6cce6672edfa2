package com.normevex.jiochatapp;

/**
 * Each field holds the integer resource ID of one layout, passed to calls such as setContentView
 * or LayoutInflater.inflate. The field names must match the layout resource file names exactly as
 * spelled, so a name cannot be changed here alone. The IDs follow the Android packed format
 * 0xPPTTEEEE: PP is the package (0x7f for the app's own resources), TT is the resource type (0x0d
 * for every entry in this class), and EEEE is the entry index. For example, 0x7f0d001c has package
 * 0x7f, type 0x0d and entry 0x001c, which is 28. The values must agree with the resource table
 * built into the same package. If one is changed without that table, inflating the layout either
 * fails with a resource-not-found error or loads a different layout.
 */
public final class R$layout {
        /**
         * The field name is spelled to match its resource file, so references use this spelling.
         * Renaming it here alone breaks both the lookup and every caller.
         */
        public static final int acitvity_qr_loading=0x7f0d001c;
        public static final int action_item_vertical=0x7f0d001d;
        public static final int activity_account_and_privacy=0x7f0d001e;
        public static final int activity_albums=0x7f0d001f;
        /**
         * The entry indices are not contiguous: this field jumps from 0x001f to 0x0027. Code must
         * not find layouts by counting or walking a range of IDs. It should always refer to them
         * by field name.
         */
        public static final int activity_ask_sync_contact=0x7f0d0027;
        public static final int activity_assistant=0x7f0d0028;
        public static final int activity_av_chat=0x7f0d0029;
        public static final int activity_base=0x7f0d002a;
        public static final int activity_bing_image_search=0x7f0d002b;
        public static final int activity_camera_preview=0x7f0d002c;
        public static final int activity_chat=0x7f0d0031;
        public static final int activity_contact_black_list=0x7f0d0032;
        public static final int activity_contact_collection_list=0x7f0d0033;
        public static final int activity_contact_gender=0x7f0d0034;
        public static final int activity_contact_notify_list=0x7f0d0035;
        public static final int activity_contact_portrait=0x7f0d0036;
        public static final int activity_contact_restore=0x7f0d0037;
        public static final int activity_contacts_search=0x7f0d0038;
        /**
         * The field name is spelled to match its resource file. Callers must use the same
         * spelling.
         */
        public static final int activity_crash_broswer=0x7f0d0039;
        public static final int activity_create_group_text_edit=0x7f0d003a;
        public static final int activity_do_not_disturb=0x7f0d003c;
        public static final int activity_emoticon_detail=0x7f0d003e;
        public static final int activity_emoticon_mine=0x7f0d003f;
        public static final int activity_emoticon_mine_tips=0x7f0d0040;
        public static final int activity_emoticon_shop_list=0x7f0d0041;
        public static final int activity_expression_change=0x7f0d0043;
        public static final int activity_favorite_catalog=0x7f0d0044;
        public static final int activity_favorite_message=0x7f0d0045;
        public static final int activity_feed_back=0x7f0d0046;
        public static final int activity_file_browser=0x7f0d0047;
        public static final int activity_file_search=0x7f0d0048;
        public static final int activity_font_size=0x7f0d0049;
        public static final int activity_funfilm_record=0x7f0d004c;
        public static final int activity_gallery_picker=0x7f0d004d;
        public static final int activity_google_map=0x7f0d0051;
        public static final int activity_graffiti=0x7f0d0052;
        public static final int activity_group_card=0x7f0d0053;
        public static final int activity_group_card_more=0x7f0d0054;
        public static final int activity_group_card_name=0x7f0d0055;
        public static final int activity_group_conf_web_view=0x7f0d0056;
        public static final int activity_group_for_qrscan=0x7f0d0057;
        public static final int activity_group_list=0x7f0d0058;
        public static final int activity_group_portrait=0x7f0d0059;
        public static final int activity_guide=0x7f0d005a;
        public static final int activity_idam_createid_layout=0x7f0d005c;
        public static final int activity_idam_forgot_layout=0x7f0d005d;
        public static final int activity_idam_link_layout=0x7f0d005e;
        public static final int activity_idam_linked=0x7f0d005f;
        public static final int activity_idam_myaccount_resetpwd=0x7f0d0060;
        public static final int activity_idam_resetpwd_layout=0x7f0d0061;
        public static final int activity_idam_unlink=0x7f0d0062;
        public static final int activity_idam_verifyid_layout=0x7f0d0063;
        public static final int activity_image_message_preview=0x7f0d0064;
        public static final int activity_image_processor=0x7f0d0065;
        public static final int activity_invite_to_group_via_link_layout=0x7f0d0067;
        public static final int activity_jc_calllog_info=0x7f0d0068;
        public static final int activity_jio_ad=0x7f0d0069;
        public static final int activity_jio_ad_transparent=0x7f0d006a;
        public static final int activity_jio_care_webview=0x7f0d006b;
        public static final int activity_launcher=0x7f0d006d;
        public static final int activity_launcher_prepare=0x7f0d006e;
        public static final int activity_lisnr=0x7f0d0070;
        /**
         * Because these are static final int constants with constant initializers, Java copies the
         * value into each class that reads the field when that class is compiled. If an ID
         * changes, every class that uses it must be recompiled too. Otherwise the stale copy still
         * points at the old entry.
         */
        public static final int activity_main=0x7f0d0071;
        public static final int activity_main_banner_layout=0x7f0d0072;
        public static final int activity_main_frame_container_layout=0x7f0d0073;
        public static final int activity_main_search_layout=0x7f0d0074;
        public static final int activity_media_settings=0x7f0d0075;
        public static final int activity_message_delay_send_layout=0x7f0d0076;
        public static final int activity_message_file_preview=0x7f0d0077;
        public static final int activity_message_preview=0x7f0d0078;
        /**
         * The field name is spelled to match its resource file. Callers must use the same
         * spelling.
         */
        public static final int activity_message_settting=0x7f0d0079;
        /**
         * The field name is spelled to match its resource file. Callers must use the same
         * spelling.
         */
        public static final int activity_metion=0x7f0d007a;
        public static final int activity_multiple_list=0x7f0d007c;
        public static final int activity_multiple_login_management_list=0x7f0d007d;
        public static final int activity_multiple_login_management_list_item=0x7f0d007e;
        public static final int activity_multiple_member=0x7f0d007f;
        public static final int activity_my_account=0x7f0d0080;
        public static final int activity_nr_media_content=0x7f0d0082;
        public static final int activity_password_setting=0x7f0d0083;
        public static final int activity_peer_video=0x7f0d0084;
        public static final int activity_personal_card=0x7f0d0085;
        public static final int activity_personal_portrait=0x7f0d0086;
        public static final int activity_personal_text_edit=0x7f0d0087;
        public static final int activity_photovideo_redirect=0x7f0d0088;
        public static final int activity_pic_code=0x7f0d0089;
        public static final int activity_play_rmc_story=0x7f0d008a;
        public static final int activity_play_rmc_video=0x7f0d008b;
        public static final int activity_playalong=0x7f0d008c;
        public static final int activity_preview_picture=0x7f0d008d;
        public static final int activity_preview_video=0x7f0d008e;
        public static final int activity_public_account_search=0x7f0d0090;
        public static final int activity_public_web_view=0x7f0d0091;
        public static final int activity_publicaccount_card=0x7f0d0092;
        public static final int activity_publicaccount_list=0x7f0d0093;
        public static final int activity_publicaccount_report=0x7f0d0094;
        public static final int activity_publicaccount_report_success=0x7f0d0095;
        public static final int activity_qr_code_encoder=0x7f0d0096;
        public static final int activity_qr_logon=0x7f0d0097;
        public static final int activity_register=0x7f0d0098;
        public static final int activity_register_onekey=0x7f0d0099;
        public static final int activity_register_set_name=0x7f0d009a;
        public static final int activity_rmc_media_container=0x7f0d009b;
        public static final int activity_rmc_share_channel_list=0x7f0d009c;
        public static final int activity_scan_result_text=0x7f0d009d;
        public static final int activity_security_privacy=0x7f0d00a0;
        public static final int activity_see_full_template=0x7f0d00a1;
        public static final int activity_select_picture=0x7f0d00a2;
        public static final int activity_select_region=0x7f0d00a3;
        public static final int activity_send_comment=0x7f0d00a4;
        public static final int activity_setting_sync_contact=0x7f0d00a5;
        public static final int activity_setting_theme=0x7f0d00a6;
        public static final int activity_setting_theme_color=0x7f0d00a7;
        public static final int activity_show_agreement=0x7f0d00a9;
        public static final int activity_singlechat_setting=0x7f0d00aa;
        public static final int activity_social_praise_names=0x7f0d00ab;
        public static final int activity_social_topic_report=0x7f0d00ac;
        public static final int activity_socialcommentnotify=0x7f0d00ad;
        public static final int activity_socialtopic_detail=0x7f0d00ae;
        public static final int activity_socialtopic_personal=0x7f0d00af;
        public static final int activity_template=0x7f0d00b0;
        public static final int activity_theme_setting=0x7f0d00b1;
        public static final int activity_topic_draft=0x7f0d00b3;
        public static final int activity_update_status=0x7f0d00b5;
        public static final int activity_upgrade=0x7f0d00b6;
        public static final int activity_video_play=0x7f0d00b7;
        public static final int activity_video_player=0x7f0d00b8;
        public static final int activity_video_record=0x7f0d00b9;
        public static final int activity_video_room=0x7f0d00ba;
        public static final int activity_web_view=0x7f0d00bc;
        public static final int activity_web_view_miniapp=0x7f0d00bd;
        public static final int activity_webview_jiogames=0x7f0d00be;
        public static final int adapter_recent_room_item=0x7f0d00bf;
        public static final int adapter_video_room_item=0x7f0d00c0;
        public static final int add_text_popup_window=0x7f0d00c1;
        public static final int app_setting=0x7f0d00ca;
        public static final int app_setting_about=0x7f0d00cb;
        public static final int audio_call_layout=0x7f0d00cc;
        public static final int avsession_feedback_form=0x7f0d00cf;
        public static final int call_detail=0x7f0d00d2;
        public static final int call_detail_history_header=0x7f0d00d3;
        public static final int call_detail_history_item=0x7f0d00d4;
        public static final int call_log_fragment=0x7f0d00d5;
        public static final int call_log_list_item=0x7f0d00d6;
        public static final int call_log_video_room_container_fragment=0x7f0d00d7;
        public static final int capture=0x7f0d00d8;
        public static final int channel_layout_even_row=0x7f0d00d9;
        public static final int channel_layout_header=0x7f0d00da;
        public static final int channel_layout_odd_row=0x7f0d00db;
        public static final int channel_layout_remaining_row=0x7f0d00dc;
        public static final int channel_msg_logo_name_layout=0x7f0d00dd;
        public static final int chat_mention_item=0x7f0d00de;
        public static final int color_picker_item_list=0x7f0d00df;
        public static final int common_auto_load_footer=0x7f0d00e0;
        public static final int common_more_footer=0x7f0d00e1;
        public static final int common_refresh_head=0x7f0d00e2;
        public static final int contact_picker=0x7f0d00e3;
        public static final int contact_selector=0x7f0d00e4;
        public static final int contactdisplay=0x7f0d00e5;
        public static final int content_invoice=0x7f0d00e6;
        public static final int content_photo_video_redirect=0x7f0d00e7;
        public static final int content_session_template_list=0x7f0d00e8;
        public static final int custom_action_bar=0x7f0d00eb;
        public static final int custom_alert_dialog=0x7f0d00ec;
        public static final int custom_call_reject_message=0x7f0d00ed;
        public static final int custom_call_reject_message_item=0x7f0d00ee;
        public static final int custom_controls_video_player=0x7f0d00ef;
        public static final int custom_dialog=0x7f0d00f0;
        public static final int custom_rating_dialog=0x7f0d00f4;
        public static final int custom_tab=0x7f0d00f5;
        public static final int customimagegallerylayout=0x7f0d00f6;
        public static final int date_time_picker=0x7f0d00f7;
        public static final int delete_acc_confirm_number=0x7f0d00f8;
        public static final int delete_acc_initial_screen_layout=0x7f0d00f9;
        /**
         * The indices jump here from 0x00f9 to 0x010b. IDs only identify a resource and carry no
         * order or count. Code must not treat them as array positions or assume that one ID plus
         * one is another layout.
         */
        public static final int dialog_color_picker=0x7f0d010b;
        public static final int dnd_picker_dialog=0x7f0d0121;
        public static final int encode=0x7f0d0124;
        public static final int explore_no_storage_permission=0x7f0d0131;
        public static final int file_main_activity=0x7f0d0132;
        public static final int folder_item=0x7f0d0133;
        public static final int forward_layout=0x7f0d0134;
        public static final int fragment_av_chat_attachment=0x7f0d0136;
        public static final int fragment_chat_attachment=0x7f0d0139;
        public static final int fragment_chat_input=0x7f0d013a;
        public static final int fragment_chat_picture_history=0x7f0d013b;
        public static final int fragment_comment_emoticon=0x7f0d013c;
        public static final int fragment_comment_input=0x7f0d013d;
        public static final int fragment_community=0x7f0d013e;
        public static final int fragment_contact_selector=0x7f0d013f;
        public static final int fragment_contacts=0x7f0d0140;
        public static final int fragment_contacts_list=0x7f0d0141;
        public static final int fragment_contacts_list_picker=0x7f0d0142;
        public static final int fragment_container=0x7f0d0143;
        public static final int fragment_dial_panel=0x7f0d0146;
        public static final int fragment_dialer=0x7f0d0147;
        public static final int fragment_emoticon=0x7f0d0148;
        public static final int fragment_emoticon_detail=0x7f0d0149;
        public static final int fragment_emoticon_detail_image=0x7f0d014a;
        public static final int fragment_emoticon_emoji=0x7f0d014b;
        public static final int fragment_emoticon_input=0x7f0d014c;
        public static final int fragment_feed=0x7f0d014e;
        public static final int fragment_grid_session=0x7f0d0152;
        public static final int fragment_group_members_xml=0x7f0d0153;
        public static final int fragment_guidepager_item=0x7f0d0154;
        public static final int fragment_hud=0x7f0d0155;
        public static final int fragment_invite_free_sms=0x7f0d0156;
        public static final int fragment_kbc_videoview=0x7f0d0158;
        public static final int fragment_main_photo_edit_emoji=0x7f0d015a;
        public static final int fragment_more=0x7f0d015b;
        public static final int fragment_newsfeed=0x7f0d015c;
        public static final int fragment_photo_edit_emoji_item_list=0x7f0d015d;
        public static final int fragment_photo_edit_image_item_list=0x7f0d015e;
        public static final int fragment_play_rmc_introend_video=0x7f0d015f;
        public static final int fragment_play_rmc_video=0x7f0d0160;
        public static final int fragment_rmc_channel_list=0x7f0d0161;
        public static final int fragment_rmc_content_html=0x7f0d0162;
        public static final int fragment_session_list=0x7f0d0163;
        public static final int fragment_sessions=0x7f0d0164;
        public static final int fragment_social=0x7f0d0165;
        public static final int fragment_social_recommend_contacts_list=0x7f0d0166;
        public static final int fragment_status_input=0x7f0d0167;
        public static final int fragment_sticker_header_pager_item=0x7f0d0168;
        public static final int fragment_sticker_list_header=0x7f0d0169;
        public static final int fragment_template_picker=0x7f0d016a;
        public static final int fragment_vertical_scroll_container=0x7f0d016e;
        public static final int fragment_video_room_list=0x7f0d016f;
        public static final int fragment_voice_record=0x7f0d0170;
        public static final int fragment_wall=0x7f0d0171;
        public static final int gallery_alert_dialog_layout=0x7f0d0173;
        public static final int grid_element=0x7f0d0174;
        public static final int grid_item_attachment=0x7f0d0175;
        public static final int grid_item_bing_image_list=0x7f0d0176;
        public static final int grid_item_chatbg_setting=0x7f0d0177;
        public static final int grid_item_emoticon=0x7f0d0178;
        public static final int grid_item_emoticon_recent=0x7f0d0179;
        public static final int grid_item_emotion_emoji=0x7f0d017a;
        public static final int grid_item_group_member=0x7f0d017b;
        public static final int grid_item_select_picture=0x7f0d017c;
        public static final int grid_item_template_picker=0x7f0d017d;
        public static final int grid_single_channel_list_row=0x7f0d017e;
        public static final int group_admin_list=0x7f0d017f;
        public static final int group_contact_selector=0x7f0d0180;
        public static final int group_invite_link_revoke_dialog=0x7f0d0181;
        public static final int group_member_item=0x7f0d0182;
        public static final int image_item=0x7f0d0184;
        public static final int image_layout=0x7f0d0185;
        public static final int image_preview=0x7f0d0186;
        public static final int inc_popup_window=0x7f0d019c;
        public static final int incall_audio_bottom_layout=0x7f0d019d;
        public static final int incall_video_bottom_layout=0x7f0d019e;
        public static final int incoming_bottom_layout=0x7f0d019f;
        public static final int invite_app_list=0x7f0d01a1;
        public static final int invite_statistics_details=0x7f0d01a2;
        public static final int item_active_region=0x7f0d01a3;
        public static final int item_chat_picture_history=0x7f0d01a4;
        public static final int item_comments_item_layout=0x7f0d01a5;
        public static final int item_emoticon_shop_grid_listview=0x7f0d01a6;
        public static final int item_emoticon_shop_listview=0x7f0d01a7;
        public static final int item_msg_delay_send=0x7f0d01a8;
        public static final int item_my_emoticon=0x7f0d01a9;
        public static final int item_social_topic_9image=0x7f0d01aa;
        public static final int item_social_topic_parise_names=0x7f0d01ab;
        public static final int item_topic_detail_item_layout=0x7f0d01ac;
        public static final int jc_call_log_fragment=0x7f0d01ad;
        public static final int jc_call_log_info_item=0x7f0d01ae;
        public static final int jc_call_log_list_item=0x7f0d01af;
        /**
         * The indices jump here from 0x01af to 0x01ce. Like every value in this class, these IDs
         * are fixed to the entries that the built resource table actually holds.
         */
        public static final int jioads_container_view=0x7f0d01ce;
        public static final int jioads_custom_native=0x7f0d01cf;
        public static final int normevex_acc_delete_choose_reason_layout=0x7f0d01d0;
        public static final int normevex_acc_delete_final_confirmation_layout=0x7f0d01d1;
        public static final int normevex_acc_delete_layout=0x7f0d01d2;
        public static final int jiogamesfragment_layout=0x7f0d01d3;
        public static final int join_group_via_link_dialog_layout=0x7f0d01d4;
        public static final int know_more_element=0x7f0d01d5;
        public static final int large_conf_session_indicator=0x7f0d01d6;
        public static final int layout_bubble_attendance_web_view_right_msg=0x7f0d01d7;
        public static final int layout_bubble_custom_plain_text_msg=0x7f0d01d8;
        public static final int layout_bubble_left_custom_template_invoice=0x7f0d01d9;
        public static final int layout_bubble_right_custom_template_invoice=0x7f0d01da;
        public static final int layout_camera_preview=0x7f0d01db;
        public static final int layout_card_multivalue_item=0x7f0d01dc;
        public static final int layout_channels_item=0x7f0d01dd;
        public static final int layout_chat_attachment_guide=0x7f0d01de;
        public static final int layout_chat_freesms_quota=0x7f0d01df;
        public static final int layout_chat_handset_prompt_panel=0x7f0d01e0;
        public static final int layout_chat_msg_notify_panel=0x7f0d01e1;
        public static final int layout_chat_multiple_title_bar=0x7f0d01e2;
        /**
         * The field name is spelled to match its resource file. Callers must use the same
         * spelling.
         */
        public static final int layout_chat_multiplechat_users_panle=0x7f0d01e3;
        public static final int layout_chat_prompt_panel=0x7f0d01e4;
        public static final int layout_common_contacts_list_item=0x7f0d01e5;
        public static final int layout_conference_custom_notification=0x7f0d01e6;
        public static final int layout_contact_card_black_dialog_item=0x7f0d01e7;
        public static final int layout_contact_card_black_list_item=0x7f0d01e8;
        public static final int layout_contact_card_black_selector=0x7f0d01e9;
        public static final int layout_contact_card_black_tip=0x7f0d01ea;
        public static final int layout_contact_card_detail_item_simple=0x7f0d01eb;
        public static final int layout_contact_card_header=0x7f0d01ec;
        public static final int layout_contact_card_integrated=0x7f0d01ed;
        public static final int layout_contact_card_item_type=0x7f0d01ee;
        public static final int layout_contact_card_rcs_info=0x7f0d01ef;
        public static final int layout_contact_edit_control_remove=0x7f0d01f0;
        public static final int layout_contact_edit_simple_item=0x7f0d01f1;
        public static final int layout_contact_edit_valuetype_item=0x7f0d01f2;
        public static final int layout_contact_item_edit=0x7f0d01f3;
        public static final int layout_contact_list=0x7f0d01f4;
        public static final int layout_contact_list_header_item=0x7f0d01f5;
        public static final int layout_contact_list_result_item=0x7f0d01f6;
        public static final int layout_contact_notify_list_item=0x7f0d01f7;
        public static final int layout_contact_picker_item=0x7f0d01f8;
        public static final int layout_contact_select_all_header=0x7f0d01f9;
        public static final int layout_contact_shotcut=0x7f0d01fa;
        public static final int layout_contacts_list_item=0x7f0d01fb;
        public static final int layout_contacts_list_item_header=0x7f0d01fc;
        public static final int layout_contacts_list_picker=0x7f0d01fd;
        public static final int layout_contacts_picker_hint=0x7f0d01fe;
        public static final int layout_contacts_selector_list_item=0x7f0d01ff;
        public static final int layout_cover_window=0x7f0d0200;
        public static final int layout_custom_search_view=0x7f0d0201;
        public static final int layout_dialog=0x7f0d0202;
        public static final int layout_dialog_ok=0x7f0d0203;
        public static final int layout_dialog_public_forward=0x7f0d0204;
        public static final int layout_dialog_yes_no=0x7f0d0205;
        public static final int layout_emoticon_grid=0x7f0d0206;
        public static final int layout_emoticon_tabwidget_item=0x7f0d0207;
        public static final int layout_emoticon_tabwidget_item_emoji=0x7f0d0208;
        public static final int layout_expression_grid_item=0x7f0d0209;
        public static final int layout_expression_panel=0x7f0d020a;
        public static final int layout_expression_panel_grid=0x7f0d020b;
        public static final int layout_favorite_msg_content_card=0x7f0d020c;
        public static final int layout_favorite_msg_content_emoticon=0x7f0d020d;
        public static final int layout_favorite_msg_content_file=0x7f0d020e;
        public static final int layout_favorite_msg_content_location=0x7f0d020f;
        public static final int layout_favorite_msg_content_multiimg=0x7f0d0210;
        public static final int layout_favorite_msg_content_text=0x7f0d0211;
        public static final int layout_favorite_msg_content_video=0x7f0d0212;
        public static final int layout_favorite_msg_content_voice=0x7f0d0213;
        public static final int layout_file_browser_item=0x7f0d0214;
        public static final int layout_file_browser_title_bar=0x7f0d0215;
        public static final int layout_file_search_item=0x7f0d0216;
        public static final int layout_group_flag_view=0x7f0d0217;
        public static final int layout_group_view=0x7f0d0218;
        public static final int layout_image_preview=0x7f0d0219;
        public static final int layout_item_socialcommentnotify_at=0x7f0d021a;
        public static final int layout_item_socialcommentnotify_comment=0x7f0d021b;
        public static final int layout_item_socialcommentnotify_praise=0x7f0d021c;
        public static final int layout_item_socialnotify_topic=0x7f0d021d;
        public static final int layout_jiocircle_listview_header=0x7f0d021e;
        public static final int layout_list_empty_view=0x7f0d021f;
        public static final int layout_list_empty_view_newcontact=0x7f0d0220;
        public static final int layout_load_more=0x7f0d0221;
        public static final int layout_loading_item=0x7f0d0222;
        public static final int layout_mass_texting_members=0x7f0d0223;
        public static final int layout_multiple_item_card=0x7f0d0224;
        public static final int layout_multiple_item_emoticon=0x7f0d0225;
        public static final int layout_multiple_item_file=0x7f0d0226;
        public static final int layout_multiple_item_freesms=0x7f0d0227;
        public static final int layout_multiple_item_image=0x7f0d0228;
        public static final int layout_multiple_item_location=0x7f0d0229;
        public static final int layout_multiple_item_member=0x7f0d022a;
        public static final int layout_multiple_item_multimage=0x7f0d022b;
        public static final int layout_multiple_item_operate=0x7f0d022c;
        public static final int layout_multiple_item_status=0x7f0d022d;
        public static final int layout_multiple_item_template_list=0x7f0d022e;
        public static final int layout_multiple_item_text=0x7f0d022f;
        public static final int layout_multiple_item_video=0x7f0d0230;
        public static final int layout_multiple_item_voice=0x7f0d0231;
        public static final int layout_nav_bar=0x7f0d0232;
        public static final int layout_nav_bar_active_item=0x7f0d0233;
        public static final int layout_nav_bar_jio_care=0x7f0d0234;
        public static final int layout_network_hint=0x7f0d0235;
        public static final int layout_pop_menu_item=0x7f0d0236;
        public static final int layout_pop_menu_item_public=0x7f0d0237;
        public static final int layout_pop_menu_window=0x7f0d0238;
        public static final int layout_progress_bar=0x7f0d023a;
        public static final int layout_public_menu_item=0x7f0d023b;
        public static final int layout_public_menu_receive_progress=0x7f0d023c;
        public static final int layout_publicaccount_flag_view=0x7f0d023d;
        public static final int layout_publicaccount_list_item=0x7f0d023e;
        public static final int layout_publicaccount_textview=0x7f0d023f;
        public static final int layout_publicaccount_view=0x7f0d0240;
        public static final int layout_record=0x7f0d0241;
        public static final int layout_rmc_bound_media_view=0x7f0d0242;
        public static final int layout_rmc_mainactivity_searching=0x7f0d0243;
        public static final int layout_rmc_media_video=0x7f0d0244;
        public static final int layout_rmc_vertical_container=0x7f0d0245;
        public static final int layout_rmc_web_view=0x7f0d0246;
        public static final int layout_session_forward=0x7f0d0247;
        public static final int layout_session_item_avatar=0x7f0d0248;
        public static final int layout_session_item_calllog=0x7f0d0249;
        public static final int layout_session_item_card=0x7f0d024a;
        public static final int layout_session_item_custom=0x7f0d024b;
        public static final int layout_session_item_emoticon=0x7f0d024c;
        public static final int layout_session_item_extention_type=0x7f0d024d;
        public static final int layout_session_item_file=0x7f0d024e;
        public static final int layout_session_item_forward=0x7f0d024f;
        public static final int layout_session_item_free_sms=0x7f0d0250;
        public static final int layout_session_item_image=0x7f0d0251;
        public static final int layout_session_item_imageandvideocombinedgridview=0x7f0d0252;
        public static final int layout_session_item_link_content=0x7f0d0253;
        public static final int layout_session_item_location=0x7f0d0254;
        public static final int layout_session_item_message_status=0x7f0d0255;
        public static final int layout_session_item_message_status_inbox=0x7f0d0256;
        public static final int layout_session_item_mini_app=0x7f0d0257;
        public static final int layout_session_item_multi_image=0x7f0d0258;
        public static final int layout_session_item_notify=0x7f0d0259;
        public static final int layout_session_item_public_card=0x7f0d025a;
        public static final int layout_session_item_public_imagetext_model1=0x7f0d025b;
        public static final int layout_session_item_public_imagetext_model2=0x7f0d025c;
        public static final int layout_session_item_public_imagetext_model3=0x7f0d025d;
        public static final int layout_session_item_public_imagetext_parent=0x7f0d025e;
        public static final int layout_session_item_public_text=0x7f0d025f;
        public static final int layout_session_item_recall=0x7f0d0260;
        public static final int layout_session_item_rmcshare=0x7f0d0261;
        public static final int layout_session_item_self_avatar=0x7f0d0262;
        public static final int layout_session_item_sysnotify=0x7f0d0263;
        public static final int layout_session_item_text=0x7f0d0264;
        public static final int layout_session_item_time=0x7f0d0265;
        public static final int layout_session_item_time_inbox=0x7f0d0266;
        public static final int layout_session_item_typing_text=0x7f0d0267;
        public static final int layout_session_item_video=0x7f0d0268;
        public static final int layout_session_item_video_image_inbox=0x7f0d0269;
        public static final int layout_session_item_video_image_left_inbox=0x7f0d026a;
        public static final int layout_session_item_video_size_inbox=0x7f0d026b;
        public static final int layout_session_item_voice=0x7f0d026c;
        public static final int layout_session_left_attendance=0x7f0d026d;
        public static final int layout_session_left_calllog=0x7f0d026e;
        public static final int layout_session_left_card=0x7f0d026f;
        public static final int layout_session_left_custom_json=0x7f0d0270;
        public static final int layout_session_left_emoticon=0x7f0d0271;
        public static final int layout_session_left_file=0x7f0d0272;
        public static final int layout_session_left_forward=0x7f0d0273;
        public static final int layout_session_left_freesms=0x7f0d0274;
        public static final int layout_session_left_image=0x7f0d0275;
        public static final int layout_session_left_image_and_video_combined_gridview=0x7f0d0276;
        public static final int layout_session_left_link_content=0x7f0d0277;
        public static final int layout_session_left_location=0x7f0d0278;
        public static final int layout_session_left_multi_image=0x7f0d0279;
        public static final int layout_session_left_public_card=0x7f0d027a;
        public static final int layout_session_left_recall=0x7f0d027b;
        public static final int layout_session_left_rmcshare=0x7f0d027c;
        public static final int layout_session_left_text=0x7f0d027d;
        public static final int layout_session_left_typing_text=0x7f0d027e;
        public static final int layout_session_left_video=0x7f0d027f;
        public static final int layout_session_left_voice=0x7f0d0280;
        public static final int layout_session_right_attendance=0x7f0d0281;
        public static final int layout_session_right_calllog=0x7f0d0282;
        public static final int layout_session_right_card=0x7f0d0283;
        public static final int layout_session_right_custom_json=0x7f0d0284;
        public static final int layout_session_right_emoticon=0x7f0d0285;
        public static final int layout_session_right_file=0x7f0d0286;
        public static final int layout_session_right_forward=0x7f0d0287;
        public static final int layout_session_right_freesms=0x7f0d0288;
        public static final int layout_session_right_image=0x7f0d0289;
        public static final int layout_session_right_image_and_video_combined_gridview=0x7f0d028a;
        public static final int layout_session_right_jio_care=0x7f0d028b;
        public static final int layout_session_right_link_content=0x7f0d028c;
        public static final int layout_session_right_location=0x7f0d028d;
        public static final int layout_session_right_multi_image=0x7f0d028e;
        public static final int layout_session_right_public_card=0x7f0d028f;
        public static final int layout_session_right_recall=0x7f0d0290;
        public static final int layout_session_right_rmcshare=0x7f0d0291;
        public static final int layout_session_right_text=0x7f0d0292;
        public static final int layout_session_right_video=0x7f0d0293;
        public static final int layout_session_right_voice=0x7f0d0294;
        public static final int layout_session_unread_message=0x7f0d0295;
        public static final int layout_show_received_location=0x7f0d0296;
        public static final int layout_simple_spinner_dropdown_item=0x7f0d0297;
        public static final int layout_simple_spinner_item=0x7f0d0298;
        public static final int layout_slide_view=0x7f0d0299;
        public static final int layout_social_contacts_list_handler=0x7f0d029a;
        public static final int layout_social_contacts_list_item=0x7f0d029b;
        public static final int layout_social_list_empty_view=0x7f0d029c;
        public static final int layout_social_local_flag_view=0x7f0d029d;
        public static final int layout_social_local_view=0x7f0d029e;
        public static final int layout_social_recommend_flag_view=0x7f0d029f;
        public static final int layout_social_recommend_view=0x7f0d02a0;
        public static final int layout_title_menu_item=0x7f0d02a1;
        public static final int layout_title_menu_list=0x7f0d02a2;
        public static final int link_element=0x7f0d02a3;
        public static final int list_invitation_channel=0x7f0d02a4;
        public static final int list_item_albums=0x7f0d02a5;
        public static final int list_item_contact_restore=0x7f0d02a6;
        public static final int list_item_favorite_catalog=0x7f0d02a7;
        public static final int list_item_favorite_msg=0x7f0d02a8;
        public static final int list_item_group=0x7f0d02a9;
        public static final int list_item_image_preview=0x7f0d02aa;
        public static final int list_item_jiocircle_layout=0x7f0d02ab;
        public static final int list_item_metion=0x7f0d02ac;
        public static final int list_item_multiple_member=0x7f0d02ad;
        public static final int list_item_preview_picture=0x7f0d02ae;
        public static final int list_item_select_region=0x7f0d02af;
        public static final int list_item_session=0x7f0d02b0;
        public static final int list_item_session_new=0x7f0d02b1;
        public static final int list_item_session_search=0x7f0d02b2;
        public static final int list_item_social_topic_draft=0x7f0d02b3;
        public static final int list_item_template_generic=0x7f0d02b4;
        public static final int list_item_template_invoice=0x7f0d02b5;
        public static final int list_item_template_invoice_header_editable=0x7f0d02b6;
        public static final int list_item_template_invoice_header_session=0x7f0d02b7;
        public static final int list_item_update_status_image=0x7f0d02b8;
        public static final int list_menu_item_icon=0x7f0d02b9;
        public static final int list_thumbnail_item=0x7f0d02ba;
        public static final int media_attach_menu=0x7f0d02cf;
        public static final int member_add_permission_dialog=0x7f0d02d0;
        public static final int message_delivered_list_layout=0x7f0d02d1;
        public static final int message_link_content=0x7f0d02d2;
        public static final int message_read_list_layout=0x7f0d02d3;
        public static final int message_readreceipt_list_activity_layout=0x7f0d02d4;
        public static final int message_reply_layout=0x7f0d02d5;
        public static final int miniapp_attach_menu=0x7f0d02d6;
        public static final int miniapp_layout_item=0x7f0d02d7;
        public static final int multi_calls_detail=0x7f0d02f8;
        public static final int no_contact_permission=0x7f0d02f9;
        public static final int ongoing_session_indicator=0x7f0d0309;
        public static final int onionpeel_activity=0x7f0d030a;
        public static final int onionpeel_item=0x7f0d030b;
        public static final int photo_editor=0x7f0d030d;
        public static final int photo_editor_sdk_emoji_item_list=0x7f0d030e;
        public static final int photo_editor_sdk_image_item_list=0x7f0d030f;
        public static final int photo_editor_sdk_text_item_list=0x7f0d0310;
        public static final int photovideopageritem=0x7f0d0311;
        public static final int popup_emoji_item=0x7f0d0312;
        public static final int popup_emojiset=0x7f0d0313;
        public static final int popup_menu_item_layout=0x7f0d0314;
        public static final int popup_vertical=0x7f0d0315;
        public static final int public_recommended_activity=0x7f0d0317;
        public static final int pull_to_refresh_footer_vertical=0x7f0d0318;
        public static final int pull_to_refresh_header_horizontal=0x7f0d0319;
        public static final int pull_to_refresh_header_vertical=0x7f0d031a;
        public static final int pulldown_footer=0x7f0d031b;
        public static final int pullrefresh_list_foot=0x7f0d031c;
        public static final int pullrefresh_list_head=0x7f0d031d;
        public static final int rmc_error_page=0x7f0d031e;
        public static final int rmc_share_app_list=0x7f0d031f;
        public static final int select_pictures=0x7f0d0387;
        public static final int selectable_image=0x7f0d0388;
        public static final int session_buttons=0x7f0d0389;
        public static final int setting_multi_language=0x7f0d038a;
        public static final int setting_multilanguage_item=0x7f0d038b;
        public static final int shortcut_badge_count_widget=0x7f0d0397;
        public static final int show_follow_recommended_channel_view=0x7f0d0398;
        public static final int sms_base_grouplist_item=0x7f0d039a;
        public static final int sms_base_list=0x7f0d039b;
        public static final int social_pulldown_footerview=0x7f0d039c;
        public static final int sticker_details_header=0x7f0d039d;
        public static final int tail_textview_layout=0x7f0d03a4;
        public static final int toolbar_searchview=0x7f0d03a6;
        /**
         * The field name is spelled to match its resource file. Callers must use the same
         * spelling.
         */
        public static final int topic_deteil_header_layout=0x7f0d03a9;
        public static final int video_call_layout=0x7f0d03aa;
        public static final int video_layout=0x7f0d03ab;
        public static final int video_renderer_view=0x7f0d03ac;

        /**
         * The private constructor stops the class from being instantiated, since it only holds
         * constants. The class is also final, so it cannot be subclassed.
         */
        private R$layout() {}
    }
