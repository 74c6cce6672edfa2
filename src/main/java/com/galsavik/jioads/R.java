package com.galsavik.jioads;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
        public static final int exit_animation = 2130772002;
    }

    public static final class color {
        private color() {}
        public static final int exo_white = 2131099876;
        public static final int jio_bg_gray = 2131099922;
        public static final int jio_black = 2131099923;
        public static final int jio_blue = 2131099924;
        public static final int jio_cta_focused = 2131099926;
        public static final int jio_cta_infeed_not_selected = 2131099927;
        public static final int jio_cta_infeed_selected = 2131099928;
        public static final int jio_cta_not_selected = 2131099929;
        public static final int jio_cta_selected = 2131099930;
        public static final int jio_dark_gray = 2131099931;
        public static final int jio_dynamic_display_button = 2131099932;
        public static final int jio_interstitial_cta_not_selected = 2131099933;
        public static final int jio_interstitial_cta_selected = 2131099934;
        public static final int jio_light_blue = 2131099935;
        public static final int jio_text_color = 2131099937;
        public static final int jio_transperant = 2131099938;
        public static final int jio_white = 2131099939;
        public static final int jio_xray_cta_color = 2131099940;
    }

    public static final class drawable {
        private drawable() {}
        public static final int adparams_background = 2131230843;
        public static final int baseline_cancel_24 = 2131230916;
        public static final int btn_round_transparent = 2131231032;
        public static final int circle_black_background = 2131231107;
        public static final int circle_prism_icon = 2131231109;
        public static final int close_icon = 2131231113;
        public static final int ic_baseline_label_24 = 2131231543;
        public static final int ic_baseline_shopping_cart_24 = 2131231544;
        public static final int jio_audio_landscape_default = 2131231937;
        public static final int jio_audio_portrait_default = 2131231938;
        public static final int jio_back_arrow = 2131231939;
        public static final int jio_back_arrow_focused = 2131231940;
        public static final int jio_browser_leftarrow = 2131231941;
        public static final int jio_browser_leftarrow_disabled = 2131231942;
        public static final int jio_browser_refresh = 2131231943;
        public static final int jio_browser_rightarrow = 2131231944;
        public static final int jio_browser_rightarrow_disabled = 2131231945;
        public static final int jio_btn = 2131231946;
        public static final int jio_btn_content_stream_enabled = 2131231947;
        public static final int jio_btn_focused = 2131231948;
        public static final int jio_button = 2131231949;
        public static final int jio_button_content_stream = 2131231950;
        public static final int jio_button_dynamic = 2131231951;
        public static final int jio_close_advertisement_video = 2131231952;
        public static final int jio_close_advertisement_video_tablet = 2131231953;
        public static final int jio_cnt_strm_cta = 2131231954;
        public static final int jio_dyanamic_display_btn = 2131231955;
        public static final int jio_dynamic_display_btn_focused = 2131231956;
        public static final int jio_dynamic_display_button = 2131231957;
        public static final int jio_fullscreen_icon = 2131231958;
        public static final int jio_gradient_background = 2131231959;
        public static final int jio_highlight_border = 2131231960;
        public static final int jio_icon_01 = 2131231961;
        public static final int jio_icon_02 = 2131231962;
        public static final int jio_icon_03 = 2131231963;
        public static final int jio_icon_04 = 2131231964;
        public static final int jio_icon_05 = 2131231965;
        public static final int jio_icon_close = 2131231966;
        public static final int jio_interstitial_btn = 2131231967;
        public static final int jio_interstitial_btn_focused = 2131231968;
        public static final int jio_interstitial_button = 2131231969;
        public static final int jio_interstitial_round_btn = 2131231970;
        public static final int jio_like = 2131231971;
        public static final int jio_minimize_icon = 2131231972;
        public static final int jio_mute = 2131231973;
        public static final int jio_mute_btn_black = 2131231974;
        public static final int jio_mute_btn_white = 2131231975;
        public static final int jio_nativebg_ad = 2131231976;
        public static final int jio_nativeborder = 2131231977;
        public static final int jio_pause_btn_black = 2131231978;
        public static final int jio_pause_btn_white = 2131231979;
        public static final int jio_play_pressed = 2131231980;
        public static final int jio_play_unpressed = 2131231981;
        public static final int jio_pre_roll_skip = 2131231982;
        public static final int jio_progress = 2131231983;
        public static final int jio_rotate_to_landscape = 2131231984;
        public static final int jio_rotate_to_portrait = 2131231985;
        public static final int jio_skip_left_corners_round = 2131231986;
        public static final int jio_stb_visit_advertiser = 2131231987;
        public static final int jio_unmute = 2131231988;
        public static final int jio_unmute_btn_black = 2131231989;
        public static final int jio_unmute_btn_white = 2131231990;
        public static final int jio_user = 2131231991;
        public static final int jio_vast_mute = 2131231992;
        public static final int jio_vast_pause = 2131231993;
        public static final int jio_vast_play = 2131231994;
        public static final int jio_vast_unmute = 2131231995;
        public static final int jio_video_cta_focused = 2131231996;
        public static final int jio_wv_left_arrow_selector = 2131231997;
        public static final int jio_wv_right_arrow_selector = 2131231998;
        public static final int jiogames_rounded_adlabel_bg = 2131232000;
        public static final int jiogames_rounded_bg = 2131232001;
        public static final int jiogames_rounded_bg_focused = 2131232002;
        public static final int jiogames_rounded_black = 2131232003;
        public static final int jiogames_shadow = 2131232004;
        public static final int jiogames_skip_arrow = 2131232005;
        public static final int jiogames_skip_arrow_focused = 2131232006;
        public static final int placeholder = 2131232204;
        public static final int recyclerview_selector = 2131232278;
        public static final int rounded_border = 2131232575;
        public static final int shopping_cart_solid = 2131232638;
        public static final int tag = 2131232751;
        public static final int vmap = 2131232811;
        public static final int xray_cta_button = 2131232835;
        public static final int xray_cta_button_focused = 2131232836;
        public static final int xray_cta_button_mobile = 2131232837;
    }

    public static final class id {
        private id() {}
        public static final int adDetailsLayout = 2131361882;
        public static final int adLayout = 2131361883;
        public static final int adPlayback = 2131361884;
        public static final int adSizeToggle = 2131361886;
        public static final int adText = 2131361887;
        public static final int adchoice_layout = 2131361889;
        public static final int audioAdContainer = 2131361962;
        public static final int audioAdProgressBar = 2131361963;
        public static final int audioAdProgressCounter = 2131361964;
        public static final int container_action = 2131362590;
        public static final int default_close_button = 2131362667;
        public static final int default_image = 2131362668;
        public static final int fb_media_view = 2131362963;
        public static final int fl_video_container = 2131362994;
        public static final int fullscreenNativeLayout = 2131363057;
        public static final int icon = 2131363286;
        public static final int infeedElementContainer = 2131363609;
        public static final int iv_close_button = 2131363697;
        public static final int iv_close_button_focused = 2131363698;
        public static final int iv_sound_unmute_button = 2131363706;
        public static final int jio_adChoiceLayout = 2131363712;
        public static final int jio_ad_badge = 2131363713;
        public static final int jio_content_container = 2131363720;
        public static final int jio_cta = 2131363721;
        public static final int jio_cta_container = 2131363722;
        public static final int jio_cta_cs = 2131363723;
        public static final int jio_custom_icon = 2131363725;
        public static final int jio_desc = 2131363726;
        public static final int jio_desc2 = 2131363727;
        public static final int jio_display_url = 2131363728;
        public static final int jio_downloads = 2131363729;
        public static final int jio_downloads_layout = 2131363730;
        public static final int jio_icon = 2131363731;
        public static final int jio_img = 2131363732;
        public static final int jio_interstitial_html = 2131363733;
        public static final int jio_iv_icon = 2131363734;
        public static final int jio_iv_icon_cs = 2131363735;
        public static final int jio_iv_largeimg_cs = 2131363736;
        public static final int jio_like = 2131363737;
        public static final int jio_like_layout = 2131363738;
        public static final int jio_native_interstitial_layout = 2131363739;
        public static final int jio_native_skip_element = 2131363740;
        public static final int jio_rating_bar = 2131363741;
        public static final int jio_sponsored = 2131363742;
        public static final int jio_title = 2131363743;
        public static final int jio_tv_desc = 2131363744;
        public static final int jio_tv_desc_cs = 2131363745;
        public static final int jio_tv_title = 2131363746;
        public static final int jio_tv_title_cs = 2131363747;
        public static final int jio_video_ad_cta = 2131363748;
        public static final int jio_video_ad_cta_focused = 2131363749;
        public static final int jio_video_ad_skip_element = 2131363750;
        public static final int linearLayout1 = 2131363927;
        public static final int linearLayout2 = 2131363929;
        public static final int ll_title_desc = 2131364092;
        public static final int media_view = 2131364175;
        public static final int native_icon_layout = 2131364439;
        public static final int overlay_layout = 2131364530;
        public static final int progressCount = 2131364681;
        public static final int progressLayout = 2131364682;
        public static final int relativeLayout1 = 2131364872;
        public static final int rootLayout = 2131364965;
        public static final int skipAdTextView = 2131365451;
        public static final int title_container = 2131365990;
        public static final int title_layout = 2131365996;
        public static final int title_layout_main = 2131365998;
        public static final int tv_desc = 2131366099;
        public static final int tv_title = 2131366118;
        public static final int video_icon_layout = 2131366177;
    }

    public static final class integer {
        private integer() {}
        public static final int jio_ux_infeed = 2131427340;
        public static final int jio_ux_instream_video = 2131427341;
        public static final int jio_ux_native = 2131427342;
        public static final int jio_ux_native_content_stream = 2131427343;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_interstitial = 2131558502;
        public static final int audio_interstitial_companion_mobile = 2131558605;
        public static final int audio_interstitial_companion_tv = 2131558606;
        public static final int jio_content_stream = 2131558832;
        public static final int jio_dymanic_ad_layout_320_480 = 2131558833;
        public static final int jio_dynamic_ad_layout = 2131558834;
        public static final int jio_dynamic_ad_layout_160_600 = 2131558835;
        public static final int jio_dynamic_ad_layout_300_600 = 2131558836;
        public static final int jio_dynamic_ad_layout_320_100 = 2131558837;
        public static final int jio_dynamic_ad_layout_970_250 = 2131558838;
        public static final int jio_dynamic_overlay_layout = 2131558839;
        public static final int jio_html_interstitial_layout = 2131558840;
        public static final int jio_html_interstitial_stb_layout = 2131558841;
        public static final int jio_in_feed = 2131558842;
        public static final int jio_in_feed_728x90 = 2131558843;
        public static final int jio_in_feed_mediation = 2131558844;
        public static final int jio_instream_audio_ad_layout = 2131558845;
        public static final int jio_instream_layout = 2131558846;
        public static final int jio_instream_stb_layout = 2131558847;
        public static final int jio_mediation_content_stream = 2131558848;
        public static final int jio_mediation_infeed = 2131558849;
        public static final int jio_mediation_native_interstitial = 2131558850;
        public static final int jio_mediation_native_interstitial_landscape = 2131558851;
        public static final int jio_native_interstitial = 2131558852;
        public static final int jio_native_interstitial_landscape = 2131558853;
        public static final int jio_native_interstitial_landscape_stb = 2131558854;
        public static final int jio_native_interstitial_tablet = 2131558855;
        public static final int jio_native_video = 2131558856;
        public static final int jio_vast_dynamic_display = 2131558857;
        public static final int jio_vast_interstitial = 2131558858;
        public static final int jio_vast_interstitial_adparams = 2131558859;
        public static final int jio_vast_interstitial_stb = 2131558860;
        public static final int jio_video_dynamic_display_jionews = 2131558861;
    }

    public static final class string {
        private string() {}
        public static final int _00_00 = 2131951645;
        public static final int ad_text_with_colon = 2131951699;
        public static final int ad_text_without_colon = 2131951700;
        public static final int app_name = 2131951713;
        public static final int close_ad = 2131951868;
        public static final int cta_know_more = 2131951968;
        public static final int jio_ad_params_container = 2131952601;
        public static final int jio_ad_params_dynamic_cta_container = 2131952602;
        public static final int jio_advertisment_text = 2131952603;
        public static final int jio_default_cta_container = 2131952604;
        public static final int jio_discount = 2131952605;
        public static final int jio_exoplayer = 2131952606;
        public static final int jio_interstitial_close_ad = 2131952608;
        public static final int jio_interstitial_cta_btn = 2131952609;
        public static final int jio_interstitial_cta_focused_btn = 2131952610;
        public static final int jio_interstitial_html = 2131952611;
        public static final int jio_native_ad_click_text = 2131952612;
        public static final int jio_native_adchoice_layout = 2131952613;
        public static final int jio_native_address = 2131952614;
        public static final int jio_native_adsource = 2131952615;
        public static final int jio_native_advertiser_name = 2131952616;
        public static final int jio_native_cta = 2131952617;
        public static final int jio_native_cta_text = 2131952618;
        public static final int jio_native_custom_image_layout = 2131952619;
        public static final int jio_native_description = 2131952620;
        public static final int jio_native_description2 = 2131952621;
        public static final int jio_native_display_url = 2131952622;
        public static final int jio_native_downloads = 2131952623;
        public static final int jio_native_icon_layout = 2131952624;
        public static final int jio_native_likes = 2131952625;
        public static final int jio_native_media_layout = 2131952626;
        public static final int jio_native_phone = 2131952627;
        public static final int jio_native_price = 2131952628;
        public static final int jio_native_rating = 2131952629;
        public static final int jio_native_sale_price = 2131952630;
        public static final int jio_native_skip_element = 2131952631;
        public static final int jio_native_skip_element_focused = 2131952632;
        public static final int jio_native_tagline = 2131952633;
        public static final int jio_native_title = 2131952634;
        public static final int jio_native_video_play_again = 2131952635;
        public static final int jio_reward_timer = 2131952636;
        public static final int jio_sponsored = 2131952637;
        public static final int jio_video_ad_counter = 2131952638;
        public static final int jio_video_ad_icon = 2131952639;
        public static final int jio_video_audio_level_icon = 2131952640;
        public static final int jio_video_cta = 2131952641;
        public static final int jio_video_cta_btn_focused = 2131952642;
        public static final int jio_video_desc = 2131952643;
        public static final int jio_video_loader = 2131952644;
        public static final int jio_video_playback_icon = 2131952645;
        public static final int jio_video_player_container = 2131952646;
        public static final int jio_video_progressbar = 2131952647;
        public static final int jio_video_progresscount = 2131952648;
        public static final int jio_video_progresscount_down = 2131952649;
        public static final int jio_video_progresscount_total_duration = 2131952650;
        public static final int jio_video_progresscount_up = 2131952651;
        public static final int jio_video_resize_icon = 2131952652;
        public static final int jio_video_secondary_cta = 2131952653;
        public static final int jio_video_skip_element = 2131952654;
        public static final int jio_video_skip_element_focused = 2131952655;
        public static final int jio_video_thumbnail = 2131952656;
        public static final int jio_video_thumbnail_skip_element = 2131952657;
        public static final int jio_video_title = 2131952658;
        public static final int jio_video_volume_icon = 2131952659;
        public static final int jio_xray_icon = 2131952660;
        public static final int playpause = 2131952966;
        public static final int recoverbanner = 2131953263;
        public static final int reward_granted = 2131953283;
        public static final int reward_in_skip_counter = 2131953284;
        public static final int skip_ad = 2131953464;
        public static final int you_can_skip_ad_in_skip_counter = 2131953604;
    }

    public static final class style {
        private style() {}
        public static final int JIOTheme_AppCompat_Fullscreen = 2132017512;
        public static final int MyProgressBar = 2132017541;
        public static final int jio_iconPopup = 2132018400;
        public static final int style_jio_button = 2132018403;
        public static final int style_jio_button_480 = 2132018404;
        public static final int style_jio_button_content_instream = 2132018405;
        public static final int style_jio_button_infeed = 2132018406;
        public static final int style_jio_button_transparent = 2132018407;
    }
}
