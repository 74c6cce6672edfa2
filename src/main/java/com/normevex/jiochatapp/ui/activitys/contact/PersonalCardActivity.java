/*
 * Shows and edits the signed-in user's own profile card: avatar, name, status text, expression
 * icon, gender, phone number and a QR code entry. Edits go out as self-card packets through the
 * main listener. Results come back as broadcasts handled in onReceive, which closes the progress
 * dialog, logs analytics, re-reads the self contact and redraws through refreshUI. A new avatar
 * passes through a chain of request codes: gallery (11) or camera (12), then crop (203), then the
 * portrait screen (16), after which it is compressed, saved and uploaded. The static photoUri
 * carries the chosen image from one step to the next.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import com.theartofdev.edmodo.cropper.CropImage;

import app.imaging.ImageUtils;
import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.core.content.FileProvider;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.utils.Constants;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.service.UpdateProfileRcsContactService;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import contact.sort.AvatarDisplayHelper;


import app.notify.SelfCardHandler;
import app.notify.DialogUtils;
import app.core.RcsAppContext;
import app.ui.dialog.MessageProgressDialog;
import app.ui.listeners.JioAdCallbackListener;
import settings.SettingsBase;
import phonetype.ScreenUtils;
import util.StringUtils;
import toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the editable rows and as the OnIndexSelectListener of the
 * picker sheet, so both taps and sheet choices end up in methods of this class.
 */
public class PersonalCardActivity extends BaseActivity implements View.OnClickListener, OnIndexSelectListener {
    public ContactHeaderView avatarHeader;
    /**
     * Static, so the image URI set by openCamera, the gallery result or the crop result is still
     * there when the next onRegisterActivityResult step reads it.
     */
    public static Uri photoUri;
    public RelativeLayout headerRow;
    public ImageView ornamentIcon1;
    public ImageView ornamentIcon2;
    public ImageView ornamentIcon3;
    public ImageView ornamentIcon4;
    public ImageView ornamentIcon5;
    public ImageView statusIcon;
    public TextView nameText;
    public TextView statusText;
    public TextView idText;
    public TextView genderText;
    public TContact currentContact;
    public ViewGroup nameRow;
    public ViewGroup moodEditRow;
    public ViewGroup qrCodeRow;
    public ViewGroup expressionRow;
    public ViewGroup genderRow;
    public ShareMenuPopup pickerMenu;
    /**
     * Static and shared by every instance; onDestroy clears it only when it still belongs to the
     * window being destroyed.
     */
    public static FrameLayout avatarMask;
    public ImageView avatarEditButton;
    /**
     * Created lazily by showProgressDialog3 and reused. onReceive closes it when any of the four
     * broadcasts arrives.
     */
    public MessageProgressDialog progressDialog;
    public RelativeLayout adContainer;
    public JioAdView adView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_personal_photo;
    }

    @Override
    public final void findViewById() {
        // All views except avatarMask are looked up inside mContentLayout. avatarMask is looked up
        // on the activity window.
        nameText = mContentLayout.findViewById(R.id.name);
        genderText = mContentLayout.findViewById(R.id.gender);
        statusText = mContentLayout.findViewById(R.id.status);
        idText = mContentLayout.findViewById(R.id.id);
        headerRow = mContentLayout.findViewById(R.id.avatar_row);

        avatarHeader = mContentLayout.findViewById(R.id.avatar_image);
        TextView t2 = mContentLayout.findViewById(R.id.avatar_auth);

        // headerRow keeps the avatar view and the auth label together in its tag, and headerRow is
        // the view every AvatarDisplayHelper.showAvatar call receives.
        View[] views = {avatarHeader, t2};
        headerRow.setTag(views);

        statusIcon = mContentLayout.findViewById(R.id.status_icon);
        adContainer = mContentLayout.findViewById(R.id.adView);
        ornamentIcon1 = mContentLayout.findViewById(R.id.ornament_icon1);
        ornamentIcon2 = mContentLayout.findViewById(R.id.ornament_icon2);
        ornamentIcon3 = mContentLayout.findViewById(R.id.ornament_icon3);
        ornamentIcon4 = mContentLayout.findViewById(R.id.ornament_icon4);
        avatarEditButton = mContentLayout.findViewById(R.id.avatar_edit_button);
        ornamentIcon5 = mContentLayout.findViewById(R.id.ornament_icon5);
        expressionRow = mContentLayout.findViewById(R.id.expression_row);
        genderRow = mContentLayout.findViewById(R.id.gender_row);
        nameRow = mContentLayout.findViewById(R.id.name_row);
        moodEditRow = mContentLayout.findViewById(R.id.status_edit_row);
        qrCodeRow = mContentLayout.findViewById(R.id.qr_code_row);
        avatarMask = findViewById(R.id.avatar_mask);
        // Alpha 0 makes the mask's foreground fully transparent. showAvatarMenu raises it to 180
        // to dim the screen, and onIndexSelected sets it back to 0.
        avatarMask.getForeground().setAlpha(0);

        // Each of these views is routed to onClick, which tells them apart by view id.
        avatarEditButton.setOnClickListener(this);
        avatarHeader.setOnClickListener(this);
        expressionRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        moodEditRow.setOnClickListener(this);
        qrCodeRow.setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Ads load only when the IS_ADS_ENABLED_FOR_MY_PROFILE setting is true; a missing setting
        // counts as false.
        boolean isAdsEnabled = RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_ADS_ENABLED_FOR_MY_PROFILE", false);
        if (isAdsEnabled){
            try {
                // The ad view is built once, requesting a single 300x250 dynamic display size.
                // Later calls only re-attach it to the container and cache a new ad.
                if (adView == null) {
                    adView = new JioAdView(this, "YOUR_AD_SPOT_ID", JioAdView.AD_TYPE.DYNAMIC_DISPLAY);
                    adView.setAdListener(new JioAdCallbackListener(this, 0));
                    ArrayList<Constants.DynamicDisplaySize> dynamicDisplaySizes = new ArrayList<>();
                    dynamicDisplaySizes.add(Constants.DynamicDisplaySize.SIZE_300x250);
                    adView.setDisplayAdSize(dynamicDisplaySizes);
                }
                adView.setContainer(adContainer);
                adView.cacheAd();
            } catch (Exception e) {
            }
        }
        // The card is first drawn from the locally held self contact, then refreshed from the
        // server.
        currentContact = RcsAppContext.instance.getSelfContact();

        refreshUI();

        if (currentContact != null) {
            // Sends the contact's user id and rcsUser version (0 when there is no rcsUser) in a
            // card request. A NOTIFY_GET_CARD broadcast with rc 1048579 then re-reads the contact
            // and redraws the card.
            CinMessage packet = SelfCardHandler.buildCardRequest(currentContact.getUserId(), currentContact.rcsUser == null ? 0 : currentContact.rcsUser.getVersion(), false);
            RcsAppContext.instance.getMainListener().send(packet);
        }

        // The picker sheet is built once here and filled with items each time showAvatarMenu runs.
        pickerMenu = new ShareMenuPopup(this, true);
        pickerMenu.anchorView = mContentLayout;
    }


    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButton(this);
        navBarLayout.setTitleText(getString(R.string.current_user_detail_photo));
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // These four actions are exactly the ones onReceive branches on.
        StringUtils.addActions(intentFilter, "NOTIFY_UPDATE_SELF_CARD", "NOTIFY_UPDATE_SELF_AVATAR", "NOTIFY_GET_CARD",
                "NOTIFY_GET_USER_AVATAR_THUMB");
    }

    @Override
    public final void onReceive(String action, int rc, Bundle data) {
        // Defaults to -1 when the broadcast carries no user id. It is read only by the
        // avatar-thumb branch.
        long userId = data.getLong("user_id", -1);

        // Any one of the handled broadcasts ends the wait started by showProgressDialog3, whatever
        // its result code.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if ("NOTIFY_UPDATE_SELF_CARD".equals(action)) {
            // Only rc 1048579 continues. Any other code shows the name-update failure toast, even
            // when the change was to mood or gender.
            if (rc != 1048579) {
                ToastUtils.showToast(R.string.update_name_failed, this);
                return;
            }
            AnalyticsTracker tracker = AnalyticsTracker.getProfileTracker();
            // The parameter map is keyed by tracker.currentEvent, which updateGender sets to
            // Profile_Update_Gender before sending its packet.
            HashMap<String, String> props = tracker.createParams(tracker.currentEvent);
            if (tracker.currentEvent.equals("Profile_Update_Gender")) {
                TUser rcsUser = RcsAppContext.instance.getSelfContact().rcsUser;
                // Gender 1 is logged as Male and every other value, including the -1 used when
                // rcsUser is null, as Female.
                props.put("New_Value", (rcsUser != null ? rcsUser.getGender() : -1) == 1 ? "Male" : "Female");
                HashMap<String, String> hashMapGender = tracker.createParams("Profile update gender");
                TUser genderUser = RcsAppContext.instance.getSelfContact().rcsUser;
                hashMapGender.put("New_Value", genderUser != null && genderUser.getGender() == 1 ? "Male" : "Female");
                tracker.trackEvent("Profile update gender", hashMapGender);
            }
            // An event of Others is not tracked. Mood, name and status events are also logged a
            // second time under their spaced-out names.
            if (!tracker.currentEvent.equals("Others")) {
                tracker.trackEvent(tracker.currentEvent, props);

                if (tracker.currentEvent.equals("Profile_Update_Mood")) {
                    HashMap<String, String> hashMap = tracker.createParams("Profile update my mood");
                    tracker.trackEvent("Profile update my mood", hashMap);
                } else if (tracker.currentEvent.equals("Profile_Update_Name")) {
                    HashMap<String, String> hashMap = tracker.createParams("Profile update name");
                    tracker.trackEvent("Profile update name", hashMap);
                } else if (tracker.currentEvent.equals("Profile_Update_What'sUp")) {
                    HashMap<String, String> hashMap = tracker.createParams("Profile update what’s up");
                    tracker.trackEvent("Profile update what’s up", hashMap);
                }
            }

            // After a successful update the self contact is re-read, the card is redrawn and
            // UpdateProfileRcsContactService is started.
            currentContact = RcsAppContext.instance.getSelfContact();
            refreshUI();
            Intent updateProfiletoSynServer = new Intent(RcsAppContext.instance.getContext(), UpdateProfileRcsContactService.class);
            RcsAppContext.instance.getContext().startService(updateProfiletoSynServer);
        } else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(action)) {
            // On rc 1048579 the avatar change is logged twice, under both event names, with Action
            // Change. Then only the avatar is redrawn and the profile sync service is started.
            if (rc == 1048579) {
                AnalyticsTracker tracker = AnalyticsTracker.getProfileTracker();
                HashMap<String, String> properties = tracker.createParams("Profile_Update_Photo");
                HashMap<String, String> properties1 = tracker.createParams("Profile update photo");

                properties.put("Action", "Change");
                properties1.put("Action", "Change");

                tracker.trackEvent("Profile_Update_Photo", properties);
                tracker.trackEvent("Profile update photo", properties1);

                currentContact = RcsAppContext.instance.getSelfContact();
                AvatarDisplayHelper.showAvatar(headerRow, currentContact, R.drawable.sl_default_avatar, false);
                Intent updateProfiletoSynServer = new Intent(RcsAppContext.instance.getContext(), UpdateProfileRcsContactService.class);
                RcsAppContext.instance.getContext().startService(updateProfiletoSynServer);
            } else {
                // On failure, having no network gives the 404-style text toast; otherwise the
                // avatar-update error toast is shown.
                if (!AnalyticsTracker.isNetworkAvailable(this))
                    ToastUtils.showTextToast(this, getString(R.string.chat_room_error_404));
                else
                    ToastUtils.showErrorToast(R.string.update_avatar_failed, this);
            }

        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // Only rc 1048579 triggers a redraw. Any other code leaves the card as it was, with no
            // toast.
            if (rc == 1048579) {
                currentContact = RcsAppContext.instance.getSelfContact();
                refreshUI();
            }
        } else if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {
            // A thumb broadcast that arrives while no self contact is loaded is ignored.
            if (rc == 1048579 && currentContact != null && userId == currentContact.getUserId()) {
                // Only the avatar is redrawn. Thumbs for other user ids are skipped because the
                // user id must match the current contact.
                currentContact = RcsAppContext.instance.getSelfContact();
                AvatarDisplayHelper.showAvatar(headerRow, currentContact, R.drawable.sl_default_avatar, false);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.avatar_image:

                // When the avatar is cached, a tap logs a View event and opens the full portrait
                // with the user id and portrait CRC. When it is not cached, there is no break, so
                // the tap falls through to the edit case and opens the picker sheet.
                if (AvatarDisplayHelper.isAvatarCached(this, currentContact)) {
                    AnalyticsTracker tracker = AnalyticsTracker.getProfileTracker();
                    HashMap<String, String> properties = tracker.createParams("Profile_Update_Photo");
                    HashMap<String, String> properties1 = tracker.createParams("Profile update photo");

                    properties.put("Action", "View");
                    properties1.put("Action", "View");

                    tracker.trackEvent("Profile_Update_Photo", properties);
                    tracker.trackEvent("Profile update photo", properties1);
                    intent = new Intent(this, ContactPortraitActivity.class);
                    intent.putExtra("user_id", currentContact.getUserId());
                    intent.putExtra("KEY", currentContact.getPortraitCrc());
                    startActivity(intent);
                    break;
                }
            case R.id.avatar_edit_button:
                showAvatarMenu();

                break;
            case R.id.status_edit_row:
                intent = new Intent(this, TextElementEditActivity.class);
                // 4098 is the status editor, seeded with the current status text.
                intent.putExtra("type", 4098);
                intent.putExtra("name", statusText.getText());
                startActivity(intent);
                break;
            case R.id.qr_code_row:
                // The settings and the active user id are read at tap time, so the QR data matches
                // the account signed in at that moment.
                SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
                long userId = RcsAppContext.instance.activeUser.userId;

                Bitmap defaultAvatar;
                Drawable rcsAvatar = avatarHeader.getDrawable();
                if (rcsAvatar != null) {
                    if (rcsAvatar instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) rcsAvatar;
                        defaultAvatar = bitmapDrawable.getBitmap();
                    } else {
                        defaultAvatar = Bitmap.createBitmap(rcsAvatar.getIntrinsicWidth(), rcsAvatar
                                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(defaultAvatar);
                        rcsAvatar.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        rcsAvatar.draw(canvas);
                    }
                } else {
                    defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.sl_default_avatar);
                }
                Intent qrIntent = new Intent(this, ContactQRCodeEncodeActivity.class);
                qrIntent.putExtra("CONTENT", getString(R.string.personal_card_qr_code_title));
                // The encoded data is built from the user id and the base URL the nav answer keeps in the
                // common settings (as the group card reads it). The URL may be null when the
                // setting is absent.
                qrIntent.putExtra("ENCODE_DATA", AnalyticsTracker.buildQrData(userId, settings.getString("BASE_QR_URL", null)));
                startActivity(qrIntent);
                break;
            case R.id.name_row:
                // Nothing happens until a self contact is loaded, because the editor is seeded
                // from it.
                if (currentContact == null) {
                    return;
                }
                intent = new Intent(this, TextElementEditActivity.class);
                // 4097 is the name editor, seeded with the current name.
                intent.putExtra("type", 4097);
                intent.putExtra("name", currentContact.getRcsName());
                startActivity(intent);
                break;
            case R.id.expression_row:
                startActivity(new Intent(this, ExpressionChangeActivity.class));
                break;
            case R.id.gender_row:
                // The gender screen's answer comes back to onRegisterActivityResult under request
                // code 96.
                launchActivityForResult(new Intent(this, ContactGenderActivity.class), 96);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The ad view is released and cleared so that this activity stops holding it.
        if (adView != null) {
            adView.onDestroy();
            adView = null;
        }
        // The static mask is cleared only when it sits under this window's decor view, so a later
        // instance that has already replaced it keeps its own mask.
        if (avatarMask != null && avatarMask.getRootView() == getWindow().getDecorView()) {
            avatarMask = null;
        }
    }

    @Override
    public final void onPermissionRequestResult(Map result, int id) {

        // Id 0 is the camera request. A grant initializes the paths and opens the camera. A
        // denial, or a result without the CAMERA key, shows the denied alert.
        switch (id) {
            case 0:
                if (result.containsKey(Manifest.permission.CAMERA) && (Boolean) result.get(Manifest.permission.CAMERA)) {
                    PathUtils.initialize(this);
                    openCamera();
                } else {
                    PermissionUtils.showPermissionDeniedAlert(this, R.drawable.btn_ic_camera_gray, getResources().getString(R.string.call_permission_denied_message));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // The status editor result. The update is skipped when nothing changed. For example, old
        // empty and new null returns, and old "hi" with new "hi" returns. Old "hi" with new null
        // goes on, and null becomes "", which clears the status.
        if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                String newStatus = data.getStringExtra("BINDLE_KEY_TEXT");
                String oldStatus = currentContact.getRcsMood();

                if (TextUtils.isEmpty(oldStatus) && TextUtils.isEmpty(newStatus) || !TextUtils.isEmpty(oldStatus) && oldStatus.equals(newStatus)) {
                    return;
                }

                if (newStatus == null) {
                    newStatus = "";
                }
                showProgressDialog3();
                // Only the last argument carries the new status. The others keep the -1, 0 and
                // null values that each single-field update in this class uses for the fields it
                // does not change.
                CinMessage packet = SelfCardHandler.buildSelfCardRequest(-1, -1, 0, null, newStatus);
                RcsAppContext.instance.getMainListener().send(packet);
            }
        } else if (requestCode == 12) {
            // The camera has written its photo to the URI that openCamera stored in photoUri, so
            // that URI becomes the crop source. The crop result returns under request code 203.
            if (resultCode == RESULT_OK) {
                Uri uri = photoUri;
                CropImageOptions options = new CropImageOptions();
                options.m = 1;
                options.n = 1;
                options.l = true;
                options.P = false;
                options.U = getString(R.string.main_crop_image_activity_title);
                options.a();
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                launchActivityForResult(intent, 203);
            }
        } else if (requestCode == 11) {
            // The gallery result. The picked URI replaces photoUri when present; otherwise the
            // earlier photoUri is used as it is.
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                if (photoUri != null) {
                    String path = photoUri.toString();
                    // A documents-provider image URI is turned back into a file path. For example,
                    // a document id of image:42 gives picture id 42. MediaStore is queried for
                    // that _ID, and the stored DATA path is wrapped in a FileProvider URI.
                    if (path.indexOf("/document/image:") > -1 || path.indexOf("/document/image%3A") > -1) {
                        // Get image  path from uri
                        String documentId = DocumentsContract.getDocumentId(photoUri);
                        if (!TextUtils.isEmpty(documentId) && documentId.contains(":")) {
                            String pictureId = documentId.split(":")[1];
                            String[] projection = {MediaStore.Images.Media.DATA};
                            Cursor cursor = null;
                            try {
                                cursor = getContentResolver().
                                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                projection, MediaStore.Images.Media._ID + "=?",
                                                new String[]{pictureId}, null);
                                // If there is no cursor, no row, or any exception is thrown,
                                // photoUri stays as picked. The cursor is always closed in
                                // finally.
                                if (null != cursor) {
                                    int columnIndex = cursor.getColumnIndex(projection[0]);
                                    if (cursor.moveToFirst()) {
                                        String imagePath = cursor.getString(columnIndex);
                                        photoUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", new File(imagePath));
                                    }
                                }
                            } catch (Exception e) {
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
                // From here the gallery path builds the same crop request as the camera path, with
                // the same options and request code 203.
                Uri uri = photoUri;
                CropImageOptions options = new CropImageOptions();
                options.m = 1;
                options.n = 1;
                options.l = true;
                options.P = false;
                options.U = getString(R.string.main_crop_image_activity_title);
                options.a();
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                launchActivityForResult(intent, 203);
            }
        } else if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                String newName = data.getStringExtra("BINDLE_KEY_TEXT");
                // An empty name or an unchanged name sends nothing, so this editor can never clear
                // the name.
                if (TextUtils.isEmpty(newName) || newName.equals(currentContact.getRcsName())) {
                    return;
                }
                showProgressDialog3();
                CinMessage packet = SelfCardHandler.buildSelfCardRequest(-1, -1, 0, newName, null);
                RcsAppContext.instance.getMainListener().send(packet);
            }
        } else if (requestCode == 96) {
            if (resultCode == RESULT_OK) {
                // A missing extra reads as 0. Any value of 0 or more is sent. showProgressDialog3
                // is called again inside updateGender, and that second call changes nothing
                // because the dialog is already showing.
                int gender = data.getIntExtra("BINDLE_KEY_GENDER_CHANGE", 0);
                if (gender >= 0) {
                    showProgressDialog3();
                    updateGender(gender);
                }
            }
        } else if (requestCode == 203) {
            // The crop result is parsed before resultCode is checked. Its URI is used only when
            // the crop succeeded.
            CropImage.ActivityResult result = ScreenUtils.getCropResult(data);
            if (resultCode == RESULT_OK) {
                photoUri = result.uri;
                // The cropped image goes to the portrait screen with source type 2 and direct
                // upload set. Its answer arrives as request code 16.
                Intent intent1 = new Intent(this, PersonalPortraitActivity.class);
                intent1.putExtra("IMAGE_SOURCE_TYPE", 2);
                intent1.putExtra("DIRECT_UPLOAD", true);
                if (photoUri != null) {
                    intent1.putExtra("IMAGE_SOURCE_PATH", photoUri.toString());
                }
                launchActivityForResult(intent1, 16);
            } else if (resultCode == 204) {
                // cropping failed; nothing else is done
            }
        } else if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                // Only an upload flag of 1 goes on. A missing flag defaults to 2 and is ignored,
                // as is a missing contact or missing data.
                if (data != null && currentContact != null
                        && data.getIntExtra("BINDLE_KEY_UPLOAD", 2) == 1) {
                    String imagePath = data.getStringExtra("BINDLE_KEY_PATH");
                    if (TextUtils.isEmpty(imagePath)) return;
                    showProgressDialog3();
                    String fileName = data.getStringExtra("BINDLE_KEY_GUID");
                    // The avatar file path is built from the returned GUID and the user's id. The
                    // saved JPEG is written there.
                    String avatarPath = PathUtils.getAvatarPath(this, fileName, currentContact.getUserId(), true);
                    photoUri = Uri.parse(imagePath);
                    // The image is compressed to bytes with the 32400 argument and then decoded
                    // back into a bitmap. Empty or null output leaves the bitmap null, which takes
                    // the failure branch below.
                    byte[] content = ImageUtils.compressImage(RcsAppContext.instance.getContext(), photoUri, 32400);
                    Bitmap bitmap = null;
                    if (content != null && content.length > 0) {
                        bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
                    }
                    if (bitmap != null) {
                        File file = new File(avatarPath);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            // Saved as JPEG at quality 70 to the per-user avatar path. The stream
                            // is flushed when compress reports success and is always closed.
                            boolean saved = false;
                            try {
                                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                                if (saved) {
                                    fileOutputStream.flush();
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                            if (!saved) {
                                throw new IOException("compress failed");
                            }
                        } catch (IOException e) {
                            dismissProgressDialog();
                            ToastUtils.showErrorToast(R.string.action_failed_try_again, this);
                            return;
                        }
                        // The upload is sent with both the source path and the saved avatar path.
                        // The dialog stays open until a NOTIFY_UPDATE_SELF_AVATAR broadcast
                        // reaches onReceive.
                        RcsAppContext.instance.getMainListener().uploadAvatar(0L, fileName, imagePath, avatarPath);
                    } else {
                        photoUri.toString();
                        dismissProgressDialog();
                        ToastUtils.showErrorToast(R.string.action_failed_try_again, this);
                    }
                }
            }
        }
    }

    public final void updateGender(int gender) {
        // The event name is set before the packet is sent, so the NOTIFY_UPDATE_SELF_CARD handler
        // logs this update as a gender change.
        AnalyticsTracker.getProfileTracker().currentEvent = "Profile_Update_Gender";
        showProgressDialog3();
        // Only the second argument carries the gender; the others keep the values used for fields
        // that are not changed.
        CinMessage packet = SelfCardHandler.buildSelfCardRequest(-1, gender, 0, null, null);
        RcsAppContext.instance.getMainListener().send(packet);
    }

    public final void refreshUI() {
        // The avatar is drawn before the null check, so a missing contact still gets the default
        // avatar while the text fields keep their old values.
        AvatarDisplayHelper.showAvatar(headerRow, currentContact, R.drawable.sl_default_avatar, false);
        if (currentContact == null) return;

        /*************************************************************
         * refresh Gender
         **************************************************************/
        String gender = getString(R.string.gender_not_set);
        // A missing rcsUser counts as not set. Value 1 is male, 0 is female,
        // and anything else is not set.
        int genderValue = currentContact.rcsUser == null ? -1 : currentContact.rcsUser.getGender();
        if (genderValue == 1) {
            gender = getString(R.string.user_detail_male);
        } else if (genderValue == 0) {
            gender = getString(R.string.user_detail_female);
        }
        genderText.setText(gender);

        /*************************************************************
         * refresh Status
         **************************************************************/
        String status = currentContact.getRcsMood();
        statusText.setText(status);
        int iconResId = PermissionUtils.getExpressionIcon(currentContact.getExpression());
        // A positive resource id shows the expression icon. Any other value sets background 0,
        // which clears the icon left by an earlier redraw.
        if (iconResId > 0) {
            statusIcon.setBackgroundResource(iconResId);
        } else {
            statusIcon.setBackgroundResource(0);
        }

        /*************************************************************
         * refresh name
         **************************************************************/
        String r = currentContact.getRcsName();
        // A null name is shown as an empty string.
        if (r == null) {
            r = "";
        }
        nameText.setText(r);

        /*************************************************************
         * refresh phone
         **************************************************************/
        String phone = currentContact.resolveMobileNum();
        String countryCodePrefix=RcsAppContext.instance.getSettingsManager().getSettings().getCountryCode();
        // The country code is added only when both the number and the code are non-empty. For
        // example, with code +1, the number 5551234 becomes "+1 5551234", and +15551234 has the
        // code removed and put back with a space, also giving "+1 5551234".
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(countryCodePrefix)) {
            if (!phone.startsWith(countryCodePrefix)) {
               phone=StringUtils.concat(countryCodePrefix, " ", phone);
            } else {
               phone=StringUtils.builderOf(countryCodePrefix, " ").append(phone.replace(countryCodePrefix, "")).toString();
            }

        }

        /*************************************************************
         * refresh id
         **************************************************************/
        String id = "";
        // The id row shows the formatted phone number, or an empty text when there is none.
        if (TextUtils.isEmpty(phone)) {
            idText.setText(id);
        } else {
            idText.setText(phone);
        }
    }

    public final void showAvatarMenu() {
        // Item ids 5 (gallery), 4 (camera) and 6 (delete) are the values that come back to
        // onIndexSelected as index.
        pickerMenu.addItem(5, R.drawable.gallery_logo, getString(R.string.menu_select_existing_picture), false);
        pickerMenu.addItem(4, R.drawable.camera_logo, getString(R.string.edit_avatar_take_photo), false);
        avatarMask.getForeground().setAlpha(180);
        // The delete item is offered only when a SELF_CARD_AVATAR_ID is stored in the service
        // settings.
        if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getString("SELF_CARD_AVATAR_ID", null) != null) {
            pickerMenu.addItem(6, R.drawable.more_delete, getString(R.string.delete_avatar), true);
        }
        // Set before show so that a choice made in the sheet reaches onIndexSelected.
        pickerMenu.listener = this;
        // The title line goes above the items (ShareMenuPopup's message), then the sheet shows.
        pickerMenu.showMessage(getString(R.string.me_avatar));
        pickerMenu.show();
    }

    @Override
    public final void onIndexSelected(final int index) {
        // The sheet is reset and the dim mask cleared before any action, so the next
        // showAvatarMenu starts from a fresh state.
        pickerMenu.reset();
        avatarMask.getForeground().setAlpha(0);
        // Indexes 1, 2 and 3 send gender 1, 0 and 2. refreshUI shows these as male, female and not
        // set.
        if (index == 1) {
            updateGender(1);
        } else if (index == 2) {
            updateGender(0);
        } else if (index == 3) {
            updateGender(2);
        } else if (index == 4) {
            AnalyticsTracker.getEventLogger().logEvent("Profile Pic Edit");
            // Without camera permission, the request's answer comes back through
            // onPermissionRequestResult with id 0, which opens the camera on a grant.
            if (!PermissionUtils.hasCameraPermission(this)) {
                PermissionUtils.requestCameraPermission(this);
            } else {
                openCamera();
            }

        } else if (index == 5) {
            // Opens a content picker for images only. The result returns under request code 11.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.setType("image/*");
            launchActivityForResult(intent, 11);
        } else if (index == 6) {
            showProgressDialog3();
            // request deletion of the avatar
            RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(17L, (byte) 1));
        }
    }

    public final void openCamera() {
        // When the offline check returns true, the camera is not opened.
        if (ChatTextFormatter.checkOfflineToast(this)) {
            return;
        }
        // The camera is not started while the activity is finishing.
        if (!isFinishing()) {
            String status = Environment.getExternalStorageState();
            // Without mounted external storage, a no-SD-card toast is shown instead.
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                PathUtils.getDirectory(this, Directory.DIR_IMAGE);
                String dir = PathUtils.getDirectory(this, Directory.DIR_AVATAR_THUMB);
                // A new file named from the current millisecond time, <millis>.jpg, is placed in
                // the avatar-thumb directory, which is created first if it is missing.
                String fileName = System.currentTimeMillis() + ".jpg";
                File tempFile = new File(dir);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                File file = new File(dir, fileName);
                // The FileProvider URI is kept in the static photoUri, because the camera result
                // under request code 12 carries no URI and that step reads it from here.
                photoUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", file);
                // The camera app is granted access to the output URI before the intent is
                // launched.
                PermissionUtils.grantUriPermissions(this, photoUri, intent);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                launchActivityForResult(intent, 12);
            } else {
                ToastUtils.showToast(R.string.edit_avatar_no_sdcard, this);
            }
        }
    }

    public final void showProgressDialog3() {
        // The dialog is created once and reused. Because of the isShowing check, repeated calls
        // show it only once.
        if (progressDialog == null)
            progressDialog = DialogUtils.createProgressDialog(this,  getString(R.string.plz_wait),
                    true, null);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
