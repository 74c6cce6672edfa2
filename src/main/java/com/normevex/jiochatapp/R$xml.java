package com.normevex.jiochatapp;

/**
 * Each constant is a resource id passed where an XML resource is expected, such as a preference or
 * config file. The ids are not array positions and carry no order meaning.
 */
public final class R$xml {
    public static final int auth_menu = 2132148224;
    public static final int authenticator = 2132148225;
    public static final int contacts = 2132148226;
    /**
     * The sequence skips from 2132148226 to 2132148231. Ids here need not be contiguous, so do not
     * derive one from another.
     */
    public static final int kurentopreferences = 2132148231;
    public static final int network_security_config = 2132148232;
    public static final int p2pwebrtcpreferences = 2132148233;
    public static final int p2pwebrtcvideopreferences = 2132148234;
    public static final int preferences = 2132148235;
    public static final int preferences_video_room = 2132148236;
    public static final int preferenceskurento = 2132148237;
    public static final int remote_config_defaults = 2132148238;
    public static final int shorcut_badge_count_widget_info = 2132148239;
    public static final int syncadapter = 2132148240;

    /**
     * The private constructor means this class only holds constants and is never instantiated.
     */
    private R$xml() {
    }
}
