package settings;

import android.content.Context;
import android.net.Uri;

/**
 * Settings owned by the core service; every getter reads through the shared cache in the base
 * class.
 */
public final class ServiceSettings extends SettingsBase {
    public int retryCount;
    /**
     * The public account guide's step for this user (PUBLIC_ACCOUNT_NEW_USER_STEP): read when the
     * settings are made; the nav bar's recommended-account item moves it on and stores it.
     */
    public int newUserStep = getInt(0, "PUBLIC_ACCOUNT_NEW_USER_STEP");

    public ServiceSettings(Context context, Uri uri) {
        super(context, uri);
    }

    /** Voice messages play through the earpiece (the user's USE_HANDSET choice). */
    public final boolean isUseHandset() {
        return getBoolean("USE_HANDSET", false);
    }
    public final long getRmcChannelListPreVersion() {
        return getLong(0L, "RMC_CHANNEL_LIST_PRE_VERSION");
    }
    public final long getDndInterval() {
        return getLong(0L, "DND_INTERVAL");
    }
    public final long getDndStart() {
        return getLong(0L, "DND_START");
    }
    /**
     * -1 is the default when no quota has been stored, so it is distinct from a stored quota of 0.
     */
    public final long getFreeSmsDayQuota() {
        return getLong(-1L, "FREE_SMS_DAY_QUOTA");
    }
    public final int getGroupMaxCount() {
        return getInt(0, "GROUP_MAX_COUNT");
    }
    public final String getInviteTinyUrl() {
        return getString("INVITE_TINY_URL", null);
    }
    public final long getPublicAccountFocusListVersion() {
        return getLong(0L, "PUBLIC_ACCOUNT_FOCUS_LIST_VERSION");
    }
    public final long getPublicAccountRecommendListVersion() {
        return getLong(0L, "PUBLIC_ACCOUNT_RECOMMEND_LIST_VERSION");
    }
    public final String getInviteReferralCode() {
        return getString("INVITE_REFERRAL_CODE", null);
    }
    /**
     * Visible by default until a value is stored.
     */
    public final boolean isLastSeenVisible() {
        return getBoolean("LAST_SEEN_VISIABLE", true);
    }
    public final boolean isMessagePreviewShown() {
        return getBoolean("MESSAGE_SHOW_PREVIEW", false);
    }

    public final void setFreeSmsDayQuota(long quota) {
        setLong(quota, "FREE_SMS_DAY_QUOTA");
    }
    public final void setFreeSmsMonthQuota(long quota) {
        setLong(quota, "FREE_SMS_MONTH_QUOTA");
    }
    public final void setSelfCardAvatarId(String selfCardAvatarId) {
        this.setString("SELF_CARD_AVATAR_ID", selfCardAvatarId);
    }
    /** The chat input's JioMoney (rupee) icon has been opened once (its hint is not shown again). */
    public final boolean isJioMoneyRupeeIconClicked() {
        return getBoolean("JIOMONEY_RUPEE_ICON_CLICKED", false);
    }
    public final void setJioMoneyRupeeIconClicked(boolean clicked) {
        setBoolean("JIOMONEY_RUPEE_ICON_CLICKED", clicked);
    }
    /** The JioMoney ticker screen has been shown. */
    public final void setJioMoneyIconTicker(boolean shown) {
        setBoolean("JIOMONEY_ICON_TICKER", shown);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {
    }
}
