/*
 * Holds per-user service settings as text values by key through SettingsBase, read through the
 * shared cache and written with a change notice. Most methods fix a key, a type and a default, and
 * the defaults matter because an unset key returns them: true for the first-login flags and
 * last-seen visibility, -1 for the free SMS day quota and the favorite remainder, 2 for the self
 * card gender. The contact version and sync status here use the same keys that ContactSyncTask2
 * reads and writes. Only newUserStep is read at construction; every other value is looked up on
 * each call.
 */
package settings;

import android.content.Context;
import android.net.Uri;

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
        // DND interval and start are stored as longs and read 0 while unset.
        return getLong(0L, "DND_INTERVAL");
    }
    public final long getDndStart() {
        return getLong(0L, "DND_START");
    }
    public final long getFreeSmsDayQuota() {
        // -1 while unset, so a stored 0 stays distinct from an unknown quota.
        return getLong(-1L, "FREE_SMS_DAY_QUOTA");
    }
    public final int getGroupMaxCount() {
        return getInt(0, "GROUP_MAX_COUNT");
    }
    public final String getInviteTinyUrl() {
        // Null while unset, as is the referral code.
        return getString("INVITE_TINY_URL", null);
    }
    public final long getPublicAccountFocusListVersion() {
        // The focus list and recommend list versions each read 0 while unset.
        return getLong(0L, "PUBLIC_ACCOUNT_FOCUS_LIST_VERSION");
    }
    public final long getPublicAccountRecommendListVersion() {
        return getLong(0L, "PUBLIC_ACCOUNT_RECOMMEND_LIST_VERSION");
    }
    public final String getInviteReferralCode() {
        return getString("INVITE_REFERRAL_CODE", null);
    }
    public final boolean isLastSeenVisible() {
        // True while unset; setLastSeenVisible writes the same LAST_SEEN_VISIABLE key text, so
        // both must keep it.
        return getBoolean("LAST_SEEN_VISIABLE", true);
    }
    public final boolean isMessagePreviewShown() {
        return getBoolean("MESSAGE_SHOW_PREVIEW", false);
    }

    /** The dial pad opens at start (DialpadFragment); closed until a value is stored. */
    public final boolean getDialpadDefaultOpen() {
        return getBoolean("DIALPAD_DEFAULT_OPEN", false);
    }
    /** The number last called from the dial pad, recalled by a call press on empty digits. */
    public final String getDialpadLatestCall() {
        // Null until a number has been stored.
        return getString("DIALPAD_LATEST_CALL", null);
    }
    public final void setDialpadLatestCall(String number) {
        setString("DIALPAD_LATEST_CALL", number);
    }
    public final void setFreeSmsDayQuota(long quota) {
        // Stores the day quota that getFreeSmsDayQuota reads; the month quota setter has no getter
        // in this class.
        setLong(quota, "FREE_SMS_DAY_QUOTA");
    }
    public final void setFreeSmsMonthQuota(long quota) {
        setLong(quota, "FREE_SMS_MONTH_QUOTA");
    }
    public final void setSelfCardAvatarId(String selfCardAvatarId) {
        // Read back by getSelfCardAvatarId, null while unset.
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

    // The readable core's names for these settings, stored under the keys the
    // rest of the app reads.
    public final boolean firstHandlePhoneBook() {
        // True while unset, as are the first-login flags below.
        return getBoolean("FIRST_HANDLE_PHONEBOOK", true);
    }
    public final long getBlockListVersion() {
        return getLong(0L, "BLOCK_LIST_VERSION");
    }
    public final int getContactSyncStatus() {
        // The same key ContactSyncTask2.run checks; 0, also the unset value, makes that job reset
        // the stored contact version.
        return getInt(0, "CONTACT_SYNC_STATUS");
    }
    public final long getContactVersion() {
        // CLOUD_CONTACT_VERSION is the version ContactSyncTask2 sends from; it is distinct from
        // LOCAL_CONTACT_VERSION and SERVER_CONTACT_VERSION below.
        return getLong(0L, "CLOUD_CONTACT_VERSION");
    }
    public final long getFavoriteContactVersion() {
        return getLong(0L, "FAVORITE_CONTACT_VERSION");
    }
    public final long getFavoriteRemain() {
        // -1 while unset, like the free SMS day quota.
        return getLong(-1L, "NEED_FAVORITE_REMAIN");
    }
    public final String getInviteReferralMessage() {
        return getString("INVITE_REFERRAL_MESSAGE", null);
    }
    public final long getLocalContactVersion() {
        return getLong(0L, "LOCAL_CONTACT_VERSION");
    }
    public final int getMsgFontSizeIndex() {
        // An index, 0 while unset.
        return getInt(0, "MESSAGE_FONT_SIZE_INDEX");
    }
    public final long getPublicChannelServerTimestamp() {
        // Server and local channel timestamps sit under separate keys, each 0 while unset.
        return getLong(0L, "PUBLIC_CHANNEL_SERVER_TIMESTAMP");
    }
    public final String getSelfCardAvatarId() {
        return getString("SELF_CARD_AVATAR_ID", null);
    }
    public final int getSelfCardExpression() {
        // Stored under SELF_CARD_IMPRESA.
        return getInt(0, "SELF_CARD_IMPRESA");
    }
    public final String getSelfCardMood() {
        return getString("SELF_CARD_MOOD", null);
    }
    public final long getServerContactVersion() {
        return getLong(0L, "SERVER_CONTACT_VERSION");
    }
    public final long getSocialFriendVersion() {
        return getLong(0L, "SOCIAL_FRIEND_VERSION");
    }
    public final String getSocialSelfCoverID() {
        return getString("SOCIAL_SELF_COVER_ID", null);
    }
    public final boolean isFirstLogin() {
        return getBoolean("IS_FIRST_LOGIN", true);
    }
    public final boolean isFirstLoginJioCare() {
        return getBoolean("IS_FIRST_LOGIN_JIOCARE", true);
    }
    public final boolean isNewPublicRecommendNotify() {
        // The key is PUBLIC_RECOMMEND_CHANGE, which setNewPublicRecommendNotify writes.
        return getBoolean("PUBLIC_RECOMMEND_CHANGE", false);
    }
    public final boolean isPublicRecommendFirstTime() {
        return getBoolean("PUBLIC_RECOMMEND_FIRST_TIME", false);
    }
    public final long getChannelListVersion() {
        // The key is RMC_CHANNEL_LIST_VERSION, which setChannelListVersion writes; the previous
        // version has its own key and pair of methods.
        return getLong(0L, "RMC_CHANNEL_LIST_VERSION");
    }
    public final long getPublicChannelLocalTimestamp() {
        return getLong(0L, "PUBLIC_CHANNEL_LOCAL_TIMESTAMP");
    }
    public final String getSelfCardName() {
        return getString("SELF_CARD_NAME", null);
    }
    public final long getSelfCardVersion() {
        return getLong(0L, "SELF_CARD_VERSION");
    }
    public final int getSocialContactNotifyUnreadCount() {
        // Both unread counts read 0 while unset.
        return getInt(0, "SOCIAL_CONTACT_NOTIFY_UNREAD_COUNT");
    }
    public final int getSocialContentNotifyUnreadCount() {
        return getInt(0, "SOCIAL_CONTENT_NOTIFY_UNREAD_COUNT");
    }
    public final boolean getWelrolixActiveFlag() {
        // Both flags read false while unset and have setters below.
        return getBoolean("WELROLIX_ACTIVE_FLAG", false);
    }
    public final boolean getWelrolixHandoverInProgress() {
        return getBoolean("WELROLIX_HANDOVER_IN_PROGRESS", false);
    }
    public final boolean isSyncContactOpen() {
        return getBoolean("SYNC_CONTACT_SETTING", false);
    }
    public final int getSelfCardGender() {
        // 2 while unset; setSelfCardGender stores whatever it is given.
        return getInt(2, "SELF_CARD_GENDER");
    }
    public final boolean isSyncCompleted() {
        return getBoolean("IS_SYNC_COMPLETED", false);
    }
    public final void setBlockListVersion(long value) {
        // Each setter writes through SettingsBase.setString: the store, then the cache, then a
        // change notice when one can be sent.
        setLong(value, "BLOCK_LIST_VERSION");
    }
    public final void setRmcChannelListPreVersion(long value) {
        setLong(value, "RMC_CHANNEL_LIST_PRE_VERSION");
    }
    public final void setContactSyncStatus(int value) {
        // Storing 0 here makes ContactSyncTask2.run reset the cloud contact version to 0 on its
        // next pass.
        setInt(value, "CONTACT_SYNC_STATUS");
    }
    public final void setFavoriteContactVersion(long value) {
        setLong(value, "FAVORITE_CONTACT_VERSION");
    }
    public final void setFavoriteRemain(long value) {
        // Storing -1 reads back the same as an unset key.
        setLong(value, "NEED_FAVORITE_REMAIN");
    }
    public final void setGetUserIdOK(boolean value) {
        // The key is IS_GETUSERID_OK, with no getter in this class.
        setBoolean("IS_GETUSERID_OK", value);
    }
    public final void setGroupMaxCount(int value) {
        setInt(value, "GROUP_MAX_COUNT");
    }
    public final void setInviteReferralMessage(String value) {
        setString("INVITE_REFERRAL_MESSAGE", value);
    }
    public final void setIsWelcomeMessagePopulated(boolean value) {
        setBoolean("IS_WELCOME_MESSAGE_POPULATED", value);
    }
    public final void setLocalContactVersion(long value) {
        // Writes LOCAL_CONTACT_VERSION, apart from the cloud version the sync job uses.
        setLong(value, "LOCAL_CONTACT_VERSION");
    }
    public final void setMsgFontSizeIndex(int value) {
        setInt(value, "MESSAGE_FONT_SIZE_INDEX");
    }
    public final void setNewRmcNotify(boolean value) {
        // The key is RMC_NEW_NOTIFY_CONTENT.
        setBoolean("RMC_NEW_NOTIFY_CONTENT", value);
    }
    public final void setNewTopic(boolean value) {
        setBoolean("SOCIAL_NEW_TOPIC", value);
    }
    public final void setPublicAccountFocusListVersion(long value) {
        setLong(value, "PUBLIC_ACCOUNT_FOCUS_LIST_VERSION");
    }
    public final void setPublicAccountRecommendListCount(long value) {
        // A count key, separate from the recommend list version below.
        setLong(value, "PUBLIC_ACCOUNT_RECOMMEND_LIST_COUNT");
    }
    public final void setPublicAccountRecommendListVersion(long value) {
        setLong(value, "PUBLIC_ACCOUNT_RECOMMEND_LIST_VERSION");
    }
    public final void setPublicChannelLocalTimestamp(long value) {
        setLong(value, "PUBLIC_CHANNEL_LOCAL_TIMESTAMP");
    }
    public final void setPublicChannelServerTimestamp(long value) {
        setLong(value, "PUBLIC_CHANNEL_SERVER_TIMESTAMP");
    }
    public final void setRoomMaxCount(int value) {
        setInt(value, "ROOM_MAX_COUNT");
    }
    public final void setInviteReferralCode(String value) {
        setString("INVITE_REFERRAL_CODE", value);
    }
    public final void setServerContactVersion(long value) {
        setLong(value, "SERVER_CONTACT_VERSION");
    }
    public final void setSettingValue(long value) {
        // The key is SETTING_VALUE.
        setLong(value, "SETTING_VALUE");
    }
    public final void setSocialContactNotifyAlert(boolean value) {
        setBoolean("SOCIAL_CONTACT_NOTIFY_ALERT", value);
    }
    public final void setSocialFriendVersion(long value) {
        setLong(value, "SOCIAL_FRIEND_VERSION");
    }
    public final void setWelrolixActiveFlag(boolean value) {
        setBoolean("WELROLIX_ACTIVE_FLAG", value);
    }
    public final void setWelrolixAgentTimeout(long value) {
        setLong(value, "WELROLIX_AGENT_TIMEOUT");
    }
    public final void setWelrolixFirstPreviewMsg(String value) {
        setString("WELROLIX_FIRST_PREVIEW_MSG", value);
    }
    public final void setChannelListVersion(long value) {
        setLong(value, "RMC_CHANNEL_LIST_VERSION");
    }
    public final void setLastSeenVisible(boolean value) {
        // Writes LAST_SEEN_VISIABLE, the key isLastSeenVisible reads.
        setBoolean("LAST_SEEN_VISIABLE", value);
    }
    public final void setMessagePreviewShown(boolean value) {
        setBoolean("MESSAGE_SHOW_PREVIEW", value);
    }
    public final void setMessageReadReplyOpen(boolean value) {
        // The key is MESSAGE_READ_REPLY, with no getter in this class.
        setBoolean("MESSAGE_READ_REPLY", value);
    }
    public final void setNewPublicRecommendNotify(boolean value) {
        setBoolean("PUBLIC_RECOMMEND_CHANGE", value);
    }
    public final void setSelfCardExpression(int value) {
        // Writes SELF_CARD_IMPRESA, which getSelfCardExpression reads.
        setInt(value, "SELF_CARD_IMPRESA");
    }
    public final void setSelfCardGender(int value) {
        setInt(value, "SELF_CARD_GENDER");
    }
    public final void setSelfCardMood(String value) {
        setString("SELF_CARD_MOOD", value);
    }
    public final void setSelfCardName(String value) {
        setString("SELF_CARD_NAME", value);
    }
    public final void setSelfCardVersion(long value) {
        setLong(value, "SELF_CARD_VERSION");
    }
    public final void setSocialSelfCoverID(String value) {
        setString("SOCIAL_SELF_COVER_ID", value);
    }
    public final void setSocialSelfCoverSize(int value) {
        setInt(value, "SOCIAL_SELF_COVER_SIZE");
    }
    public final void setSyncCompleted(boolean value) {
        // Writes IS_SYNC_COMPLETED, which isSyncCompleted reads as false while unset.
        setBoolean("IS_SYNC_COMPLETED", value);
    }
    public final void setWelrolixHandoverInProgress(boolean value) {
        setBoolean("WELROLIX_HANDOVER_IN_PROGRESS", value);
    }
    public final void setDndInterval(long value) {
        setLong(value, "DND_INTERVAL");
    }
    public final void setDndStart(long value) {
        setLong(value, "DND_START");
    }
    public final void setNewSocialNotify(boolean value) {
        setBoolean("SOCIAL_NEW_NOTIFY", value);
    }
    public final void setReadPublicAccountList(boolean value) {
        // The key is SESSION_READ_PUBLIC_ACCOUNT_LIST.
        setBoolean("SESSION_READ_PUBLIC_ACCOUNT_LIST", value);
    }
    public final void setSocialContentNotifyAlert(boolean value) {
        setBoolean("SOCIAL_CONTENT_NOTIFY_ALERT", value);
    }

    /**
     * Required hooks that do nothing here.
     */
    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {
    }
}
