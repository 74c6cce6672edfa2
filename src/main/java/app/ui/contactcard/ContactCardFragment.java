/*
 * Shows a contact's card: the portrait, a favourite icon with a message button, and a banner for
 * blocked contacts, all redrawn from the inherited contact field. setupContent draws all three
 * parts once, and onReceive redraws only the part named by each broadcast action registered in
 * configureFilter. loadAvatar keeps the last loaded portrait CRC and a retry count across calls,
 * so repeated notifications reload the image only when the CRC changes. The banner's close button
 * clears tipDismissed, which updateBlockState reads on every later call.
 */
package app.ui.contactcard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ClikableSpanTextView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.StringUtils;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.listener.ViewCallbackHandler;
import contact.sort.AvatarDisplayHelper;

/**
 * Contact card showing the avatar, the favourite toggle and the block banner.
 */
public class ContactCardFragment extends BaseContactFragment implements View.OnClickListener {

    // ----- Fragment States -----
    public static final int DEFAULT_STATE = 0;

    // ----- UI Components -----
    public View messageButton;
    public ImageView favorIcon;
    public ImageView avatarView;
    public View blockBanner;
    public ImageView closeButton;
    public ClikableSpanTextView tipText;
    public RelativeLayout avatarContainer;

    // ----- State -----
    public String lastAvatarPath;
    /**
     * While true, updateBlockState may show the banner; the close button sets it false, which
     * keeps the banner hidden for this fragment instance.
     */
    public boolean tipDismissed = true;
    /**
     * Counts fallback attempts in loadAvatar while the portrait file is missing; it is never
     * reset, so at most five are made.
     */
    public int retryCount = 0;

    @Override
    public final void configureFilter(IntentFilter filter) {
        super.configureFilter(filter);
        // These four actions plus the one added below are exactly the ones onReceive checks for.
        StringUtils.addActions(filter, "NOTIFY_GET_USER_AVATAR_THUMB", "NOTIFY_CONTACT_FAVOR_CHANGE",
                "NOTIFY_HANDLE_BLACK_LIST", "NOTIFY_GET_CARD");
        filter.addAction("TYPE_DOWNLOAD_AVATAR_HD");
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container,
            View rootView, Bundle savedInstanceState) {
        messageButton = rootView.findViewById(R.id.contact_details_message_btn);
        favorIcon = rootView.findViewById(R.id.contactInfoMenuPanel_favor);
        avatarContainer = rootView.findViewById(R.id.contact_card_layout_avatar);
        avatarView = rootView.findViewById(R.id.portrait);
        TextView name = rootView.findViewById(R.id.card_name);
        // The tag carries the portrait and name views together with the container that is later
        // passed to AvatarDisplayHelper.
        avatarContainer.setTag(new View[]{avatarView, name});
        blockBanner = rootView.findViewById(R.id.block_banner);
        tipText = rootView.findViewById(R.id.block_contact_tip);
        closeButton = rootView.findViewById(R.id.close_tips);

        // The message button starts hidden; updateFavorState shows it once the contact has a
        // contact id.
        closeButton.setVisibility(View.VISIBLE);
        messageButton.setVisibility(View.GONE);
        messageButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        hasNavBar = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.contact_details_card_fragment;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
        // no nav bar
    }

    @Override
    public final void setupContent() {
        // Each step reads the contact and draws its own views, so their order does not matter.
        loadAvatar();
        updateFavorState();
        updateBlockState();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onReceive(String action, int type, Bundle bundle) {
        super.onReceive(action, type, bundle);
        // With no contact loaded, every broadcast is ignored.
        if (contact != null) {
            if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {
                long u = bundle.getLong("user_id");
                if (contact.getUserId() == u) {
                    loadAvatar();
                }
            } else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
                updateFavorState();
            } else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
                updateBlockState();
            } else if ("NOTIFY_GET_CARD".equals(action)) {
                long userId = bundle.getLong("user_id");
                if (contact.getUserId() == userId) {
                    // Both refreshes run one second (1000 ms) later on the portrait view's message
                    // queue, and only when the broadcast's user_id matches this contact.
                    avatarView.postDelayed(() -> {
                        loadAvatar();
                        updateFavorState();
                    }, 1000);
                }
            } else if ("TYPE_DOWNLOAD_AVATAR_HD".equals(action)
                    && 1048579 == type
                    && contact.getUserId() == bundle.getLong("user_id")) {
                // The HD download broadcast triggers a reload only when the type code and the
                // user_id both match.
                loadAvatar();
            }
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close_tips -> {
                // Clearing the flag makes later updateBlockState calls keep the banner hidden.
                tipDismissed = false;
                blockBanner.setVisibility(View.GONE);
            }
            case R.id.portrait -> {
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                        400L, 104L, 1005L, 4001041005L, 0, 1L);
                // The full-screen portrait opens only when AvatarDisplayHelper reports the image
                // as cached; it receives the user id and the portrait CRC under KEY.
                if (AvatarDisplayHelper.isAvatarCached(getContext(), contact)) {
                    Intent it = new Intent(getActivity(), ContactPortraitActivity.class);
                    it.putExtra("user_id", contact.getUserId());
                    it.putExtra("KEY", contact.getPortraitCrc());
                    getActivity().startActivity(it);
                }
            }
            case R.id.contact_details_message_btn -> {
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                        400L, 104L, 1004L, 4001041004L, 0, 1L);
                if (contact != null && contact.getSysContact() != null) {
                    try {
                        MessageDigest.getInstance("MD5");
                        // The numeric contact id is turned into a string and sent with the mobile
                        // number and current favourite flag; if the digest lookup throws, nothing
                        // is sent.
                        String userName = String.valueOf(contact.getContactId());
                        if (!TextUtils.isEmpty(userName)) {
                            CoreServiceConnection conn = RcsAppContext.instance.getMainListener();
                            boolean isFavor = contact.isFavor();
                            conn.sendSetting(userName, contact.getMobileNum(), isFavor);
                        }
                    } catch (NoSuchAlgorithmException ex) {
                        // ignore
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // --- Update methods ---

    public final void updateBlockState() {
        // The banner shows only when the contact is blacklisted and its close button has not been
        // pressed; any other case hides it.
        if (contact != null && contact.isRcsBlack() && tipDismissed) {
            blockBanner.setVisibility(View.VISIBLE);
            if (tipText != null) {
                tipText.setText(getString(R.string.pa_follow_lose));
                String string = getString(R.string.pa_followed);
                // The full text is the followed label followed by the lose text, and only the
                // followed label is clickable, handled by ViewCallbackHandler with code 16.
                tipText.setClickableText(
                        string + getString(R.string.pa_follow_lose),
                        new String[]{string},
                        new ViewCallbackHandler(this, 16));
            }
        } else {
            blockBanner.setVisibility(View.GONE);
        }
    }

    public final void updateFavorState() {
        // getResources needs an attached fragment, so broadcasts arriving after detach do nothing.
        if (!isAdded()) {
            return;
        }
        if (contact == null || !contact.hasContactId()) {
            messageButton.setVisibility(View.GONE);
        } else {
            messageButton.setVisibility(View.VISIBLE);
            // A favourite contact gets the un-favour icon and description, and a non-favourite
            // gets the favour ones, so the icon shows the action a tap would take.
            int iconResId = contact.isFavor() ? R.drawable.contact_detail_un_favor : R.drawable.icon_favor;
            String desc = contact.isFavor()
                    ? getResources().getString(R.string.contactInfoMenuPanel_unfavor)
                    : getResources().getString(R.string.contactInfoMenuPanel_favor);
            favorIcon.setBackgroundResource(iconResId);
            favorIcon.setContentDescription(desc);
        }
    }

    /**
     * Any exception, including one from a null contact, is swallowed, leaving the current image in
     * place.
     */
    public final void loadAvatar() {
        try {
            // lastAvatarPath stores the CRC of the last displayed file, not a path; the file is
            // loaded only when the CRC is non-empty and differs, ignoring case, from that stored
            // value.
            boolean needReload = !TextUtils.isEmpty(contact.getPortraitCrc());
            if (needReload && (TextUtils.isEmpty(lastAvatarPath)
                    || !lastAvatarPath.equalsIgnoreCase(contact.getPortraitCrc()))) {
                String p = PathUtils.getAvatarPath(
                        getContext(), contact.getPortraitCrc(), contact.getUserId(), false);
                File f = new File(p);
                // A zero-length file counts as missing, so a partial download is not shown.
                boolean exists = f.exists() && f.length() > 0L;
                if (exists) {
                    // The CRC is recorded only after a real file is found, so a later notification
                    // still retries while the file is absent.
                    lastAvatarPath = contact.getPortraitCrc();
                    String picUri = p;
                    File file = new File(picUri);
                    Uri imageUri = Uri.fromFile(file);
                    RequestBuilder rb = (RequestBuilder) Glide.with(this).load(imageUri).dontAnimate();
                    rb.into(avatarView);
                } else if (retryCount < 5) {
                    retryCount++;
                    AvatarDisplayHelper.showAvatarInternal(
                            avatarContainer, contact, R.drawable.contact_detail_default_portrait, false, false, 0);
                    AvatarDisplayHelper.showAvatarInternal(
                            avatarContainer, contact, R.drawable.contact_detail_default_portrait, false, false, 1);
                }
            } else if (TextUtils.isEmpty(lastAvatarPath)) {
                // With no CRC and nothing loaded yet, the default portrait is drawn once through
                // mode 0.
                AvatarDisplayHelper.showAvatarInternal(
                        avatarContainer, contact, R.drawable.contact_detail_default_portrait, false, false, 0);
            }
            // Set on every successful pass so both the file image and the fallback stretch to fill
            // the view.
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
