/*
 * Lets a newly registered user set a display name, gender and optional profile photo before
 * entering the main screen. Saving sends a self-card request through the main listener and waits
 * for a NOTIFY_UPDATE_SELF_CARD broadcast, which stores the name, resets chat state and finishes,
 * opening MainActivity after a save. The photo runs through onRegisterActivityResult as a chain: a
 * camera shot (request 12) or picked image (11) goes to cropping (203), then
 * PersonalPortraitActivity (16), whose returned path is turned into a thumbnail and uploaded, with
 * NOTIFY_UPDATE_SELF_AVATAR updating the preview. The static pendingImageUri carries the current
 * image between these steps. A stored invite referral code is sent on startup and cleared when its
 * broadcast arrives with code 1048579.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import com.theartofdev.edmodo.cropper.CropImage;

import app.imaging.ImageUtils;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.e_2;
import androidx.core.content.FileProvider;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;


import app.notify.InviteReferralHandler;

import app.ui.listeners.EditTextWatcher;

import app.group.actions.SwitchRunnable;

import app.notify.SelfCardHandler;

import app.core.RcsAppContext;

import app.config2.ActiveUser;

import util.StringUtils;



import phonetype.ScreenUtils;

import toast.ToastUtils;

import contact.sort.AvatarDisplayHelper;
import android.graphics.Color;
import android.view.WindowManager;

public class RegisterFirstSetNameActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, RadioGroup.OnCheckedChangeListener {
    public ImageView avatarView;
    /**
     * Starts false and becomes true only after an avatar broadcast that shows the new avatar;
     * together with a stored SELF_CARD_AVATAR_ID it decides whether the photo menu offers
     * deletion.
     */
    public boolean avatarChanged = false;
    public ShareMenuPopup avatarMenuDialog;
    public RelativeLayout avatarContainer;
    public View clearButton;
    public View firstView;
    /**
     * Set only by the save path, so that a self-card update broadcast opens MainActivity after
     * finishing rather than just finishing.
     */
    public boolean finishAfterSave = false;
    public RadioGroup genderGroup;
    public InputMethodManager inputMethodManager;
    public final e_2 layoutListener = new e_2(this, 4);
    public EditText nameEditText;
    public View secondView;
    public ViewGroup rootLayout;
    /**
     * Static, so the URI is shared by every instance of this class; each step of the photo chain
     * overwrites it with what the next step reads: the camera output file, the picked image, the
     * crop result, then the returned path.
     */
    public static Uri pendingImageUri;
    public final EditTextWatcher nameTextWatcher = new EditTextWatcher(this, 2);

    /**
     * Builds a capture intent whose output is a new FileProvider URI in the avatar thumbnail
     * directory, named from the current time in milliseconds plus ".jpg", creating the directory
     * first if absent. The result returns as request 12 and is read from pendingImageUri, so that
     * field must still hold this URI then.
     */
    public final void launchCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        PathUtils.getDirectory(this, Directory.DIR_IMAGE);
        String directory = PathUtils.getDirectory(this, Directory.DIR_AVATAR_THUMB);
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        String fileName = sb.toString();
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        pendingImageUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", new File(directory, fileName));
        // The camera app writes through a content URI, so it is granted access on this intent
        // before launch; "output" is the MediaStore.EXTRA_OUTPUT key.
        PermissionUtils.grantUriPermission(this, pendingImageUri, intent);
        intent.putExtra("output", pendingImageUri);
        intent.putExtra("android.intent.extra.videoQuality", 1);
        launchActivityForResult(intent, 12);
        BuriedPointDAO.updateBuriedPoint(getContentResolver(), RcsAppContext.instance.activeUser.mobileNum, 100, 108, 1001, 1001081001, 0, 1);
    }

    /**
     * Sends a referral request only while a code is stored under INVITE_REFERRAL_INVITEE_CODE; the
     * code's bytes come from String.getBytes() in the platform default charset and are paired with
     * the self contact's user id. onReceive clears the key on a
     * NOTIFY_SAVE_INVITE_REFERRAL_DETAILS broadcast with code 1048579, so later starts do not
     * resend it.
     */
    public static void applyInviteReferralCode() {
        if (RcsAppContext.instance.getSettingsManager().getSettings().getString("INVITE_REFERRAL_INVITEE_CODE", null) != null) {
            RcsAppContext.instance.getSettingsManager().getSettings().getString("INVITE_REFERRAL_INVITEE_CODE", null);
            byte[] bytes = RcsAppContext.instance.getSettingsManager().getSettings().getString("INVITE_REFERRAL_INVITEE_CODE", null).getBytes();
            long selfUserId = RcsAppContext.instance.getSelfContact().getUserId();
            CinMessage referralRequest = InviteReferralHandler.buildReferralDetailsRequest(selfUserId, bytes);
            RcsAppContext.instance.getMainListener().send(referralRequest);
        }
    }

    @Override
    public final void findViewById() {
        this.avatarContainer = findViewById(R.id.iv_change_my_info_avatar_newer_layout);
        this.avatarView = findViewById(R.id.iv_change_my_info_avatar_newer);
        TextView addAvatarText = findViewById(R.id.tv_my_info_add_avatar_newer);
        // The container keeps both the image and its add-avatar label as its tag; onReceive passes
        // this container, not the image view, to AvatarDisplayHelper.showAvatar.
        View[] avatarViews = {this.avatarView, addAvatarText};
        this.avatarContainer.setTag(avatarViews);
        this.nameEditText = findViewById(R.id.edit_my_info_name_newer);
        this.nameEditText.setOnEditorActionListener(this);
        this.genderGroup = findViewById(R.id.rg_my_info_gender_newer);
        this.genderGroup.setOnCheckedChangeListener(this);
        this.avatarView.setOnClickListener(this);
        this.firstView = findViewById(R.id.contact_first_layout);
        this.secondView = findViewById(R.id.contact_second_layout);
        this.clearButton = findViewById(R.id.iv_change_my_info_name_delete_circle);
        findViewById(R.id.b_change_my_info_name_ok_newer).setOnClickListener(this);
        findViewById(R.id.change_my_info_avatar_layout_newer).setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.rootLayout = findViewById(R.id.register_first_setname);
        ViewTreeObserver viewTreeObserver = this.rootLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
        this.nameEditText.addTextChangedListener(this.nameTextWatcher);
        this.nameEditText.setOnClickListener(this);
        // On non-pattern themes the translucent status flag is cleared so the status bar can take
        // the px_statusBar theme color.
        if (!RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ChatTextFormatter.resolveThemeColor(R.attr.px_statusBar, this));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register_first_setname;
    }

    @Override
    public final void initData(Bundle bundle) {
        applyInviteReferralCode();
        // Every keyboard-hiding step in onClick and onPermissionRequestResult goes through this
        // manager.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // The preview starts as the rounded default image with avatarChanged reset, so the delete
        // option stays hidden until a new avatar is shown.
        this.avatarView.setImageBitmap(ImageUtils.roundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.defaut_profile_ic)));
        this.avatarChanged = false;
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.hide();
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 100, 108, 1004, 1001081004, 0, 1);
    }

    @Override
    public final void onClick(View view) {
        String avatarNumber;
        int i = 2;
        String saveNumber = "";
        switch (view.getId()) {
            case R.id.change_my_info_avatar_layout_newer:
            case R.id.iv_change_my_info_avatar_newer:
                // The keyboard is hidden before the photo menu opens; the menu is built only if
                // f_2.ensureStoragePermission returns true, otherwise the click does nothing more.
                if (this.inputMethodManager.isActive()) {
                    this.inputMethodManager.hideSoftInputFromWindow(this.nameEditText.getWindowToken(), 0);
                }
                if (com.bumptech.glide.f_2.ensureStoragePermission(this)) {
                    RcsAppContext instance = RcsAppContext.instance;
                    // The tracking event is recorded only when an active user with a non-empty
                    // number exists; a null context or user gives an empty number and skips it.
                    if (instance == null || instance.activeUser == null) {
                        avatarNumber = "";
                    } else {
                        avatarNumber = instance.getActiveUser().mobileNum;
                    }
                    if (!TextUtils.isEmpty(avatarNumber)) {
                        BuriedPointDAO.updateBuriedPoint(getContentResolver(), avatarNumber, 100, 108, 1000, 1001081000, 0, 1);
                    }
                    this.avatarMenuDialog = new ShareMenuPopup(this, true);
                    this.avatarMenuDialog.anchorView = mContentLayout;
                    this.avatarMenuDialog.addItem(0, R.drawable.ic_image_choice_camera, getString(R.string.take_picture), false);
                    this.avatarMenuDialog.addItem(1, R.drawable.ic_image_choice, getString(R.string.take_picture_from_gallery), false);
                    // Item 2, delete, is added only when a self-card avatar id is stored and
                    // avatarChanged is true; items 0 and 1 are always offered.
                    if (RcsAppContext.instance.getSettingsManager().getAppSettings().getString("SELF_CARD_AVATAR_ID", null) != null && this.avatarChanged) {
                        this.avatarMenuDialog.addItem(2, R.drawable.ic_image_choice_delete, getString(R.string.delete_photo), true);
                    }
                    this.avatarMenuDialog.listener = new ActionHandler(this, 22);
                    this.avatarMenuDialog.show();
                    return;
                }
                return;
            case R.id.iv_change_my_info_name_delete_circle:
                // Clearing empties the field and hides the clear button itself.
                this.nameEditText.setText("");
                this.clearButton.setVisibility(View.GONE);
                return;
            case R.id.edit_my_info_name_newer:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 100, 108, 1003, 1001081003, 0, 1);
                return;
            // The save button and any other unmatched view id land here.
            case R.id.b_change_my_info_name_ok_newer:
            default:
                if (this.inputMethodManager.isActive()) {
                    this.inputMethodManager.hideSoftInputFromWindow(this.nameEditText.getWindowToken(), 0);
                }
                // The progress dialog opens before the name is checked, so the empty-name path
                // must dismiss it again.
                showProgressDialog(0, R.string.saving_setting, true, true, null);
                String enteredName = this.nameEditText.getText().toString();
                if (TextUtils.isEmpty(enteredName)) {
                    ToastUtils.show(R.string.name_empty, this);
                    dismissProgressDialog();
                    return;
                }
                ActiveUser activeUser = RcsAppContext.instance.activeUser;
                if (activeUser != null) {
                    saveNumber = activeUser.mobileNum;
                }
                if (!TextUtils.isEmpty(saveNumber)) {
                    BuriedPointDAO.updateBuriedPoint(getContentResolver(), saveNumber, 100, 108, 1005, 1001081005, 0, 1);
                }
                // Gender stays 2 when neither radio button is checked; woman gives 0 and man gives
                // 1, so choosing man sends buildSelfCardRequest(-1, 1, 1, name, null).
                int checkedRadioButtonId = this.genderGroup.getCheckedRadioButtonId();
                // Set before sending so the NOTIFY_UPDATE_SELF_CARD reply opens MainActivity; the
                // progress dialog stays up until onReceive dismisses it.
                this.finishAfterSave = true;
                if (checkedRadioButtonId == R.id.rb_my_info_gender_woman_newer) {
                    i = 0;
                } else if (checkedRadioButtonId == R.id.rb_my_info_gender_man_newer) {
                    i = 1;
                }
                RcsAppContext.instance.getMainListener().send(SelfCardHandler.buildSelfCardRequest(-1, i, 1, enteredName, null));
                return;
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action 6 is EditorInfo.IME_ACTION_DONE; Done in the name field presses the save button,
        // any Done is reported as handled, and other actions fall through.
        if (i != 6) {
            return false;
        }
        if (textView.getId() == R.id.edit_my_info_name_newer) {
            findViewById(R.id.b_change_my_info_name_ok_newer).performClick();
        }
        return true;
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back (key code 4) only dismisses the progress dialog and is consumed without calling
        // super.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        dismissProgressDialog();
        return true;
    }

    @Override
    public final void onPermissionRequestResult(Map map, int i) {
        // Only request code 0 is handled; a missing or false CAMERA entry shows the camera
        // rationale instead of opening the camera.
        if (i != 0) {
            return;
        }
        if (!map.containsKey("android.permission.CAMERA") || !((Boolean) map.get("android.permission.CAMERA")).booleanValue()) {
            PermissionUtils.showPermissionRationale(this, R.drawable.ic_camera, getResources().getString(R.string.when_open_camera_need_permission));
            return;
        }
        // With the camera allowed, paths are initialised and the keyboard hidden, and the camera
        // still opens only if the storage check returns true.
        PathUtils.initialize(this);
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.nameEditText.getWindowToken(), 0);
        }
        if (com.bumptech.glide.f_2.ensureStoragePermission(this)) {
            launchCamera();
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
        Bitmap bitmap;
        // Only RESULT_OK (-1) is processed; a cancelled or failed step ends the photo chain with
        // no message.
        if (resultCode == -1) {
            if (requestCode == 12) {
                // The camera photo at pendingImageUri goes to CropImageActivity with source and
                // options bundled under CROP_IMAGE_EXTRA_BUNDLE; its result returns as request
                // 203.
                CropImageOptions cropImageOptions = new CropImageOptions();
                cropImageOptions.m = 1;
                cropImageOptions.n = 1;
                cropImageOptions.l = true;
                cropImageOptions.P = false;
                cropImageOptions.U = getString(R.string.crop_image_activity_title);
                cropImageOptions.a();
                Intent cropIntent = new Intent();
                cropIntent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", pendingImageUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
                cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                launchActivityForResult(cropIntent, 203);
            } else {
                Cursor cursor = null;
                // A picked image replaces pendingImageUri with the returned URI and, after any
                // document resolution below, is cropped the same way as a camera photo; a null
                // intent ends the chain.
                if (requestCode == 11) {
                    if (intent != null) {
                        Uri data = intent.getData();
                        pendingImageUri = data;
                        // Resolve document-provider image URIs to a file-backed URI
                        if (data != null && (data.toString().indexOf("/document/image:") > -1 || pendingImageUri.toString().indexOf("/document/image%3A") > -1)) {
                            // For example, a document id of "image:42" is split to "42",
                            // MediaStore is queried for the row with _id 42, and its _data path is
                            // wrapped in a FileProvider URI; an id without a colon, no matching
                            // row, or a thrown Exception keeps the picked URI.
                            String documentId = DocumentsContract.getDocumentId(pendingImageUri);
                            if (!TextUtils.isEmpty(documentId) && documentId.contains(":")) {
                                documentId = documentId.split(":")[1];
                                String[] projection = {"_data"};
                                try {
                                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{documentId}, null);
                                    if (cursor != null) {
                                        int columnIndex = cursor.getColumnIndex(projection[0]);
                                        if (cursor.moveToFirst()) {
                                            File file = new File(cursor.getString(columnIndex));
                                            pendingImageUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", file);
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (Exception ignored) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (Throwable error) {
                                    // Throwables that are not Exceptions still close the cursor
                                    // before propagating.
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    throw error;
                                }
                            }
                        }
                        CropImageOptions galleryCropOptions = new CropImageOptions();
                        galleryCropOptions.m = 1;
                        galleryCropOptions.n = 1;
                        galleryCropOptions.l = true;
                        galleryCropOptions.P = false;
                        galleryCropOptions.U = getString(R.string.crop_image_activity_title);
                        galleryCropOptions.a();
                        Intent galleryCropIntent = new Intent();
                        galleryCropIntent.setClass(this, CropImageActivity.class);
                        Bundle galleryBundle = new Bundle();
                        galleryBundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", pendingImageUri);
                        galleryBundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", galleryCropOptions);
                        galleryCropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", galleryBundle);
                        launchActivityForResult(galleryCropIntent, 203);
                    }
                } else if (requestCode != 16) {
                    // The crop result's URI becomes pendingImageUri and is passed as a string to
                    // PersonalPortraitActivity with source type 2 and direct upload set; its
                    // result returns as request 16.
                    if (requestCode == 203 && intent != null) {
                        CropImage.ActivityResult cropResult = ScreenUtils.getCropResult(intent);
                        if (cropResult != null && resultCode == -1) {
                            Intent portraitIntent = new Intent(this, PersonalPortraitActivity.class);
                            pendingImageUri = cropResult.uri;
                            portraitIntent.putExtra("IMAGE_SOURCE_TYPE", 2);
                            portraitIntent.putExtra("IMAGE_SOURCE_PATH", pendingImageUri.toString());
                            portraitIntent.putExtra("DIRECT_UPLOAD", true);
                            launchActivityForResult(portraitIntent, 16);
                        }
                    }
                } else if (intent != null) {
                    // Request 16 returns the chosen image path and a GUID; an empty path ends the
                    // chain silently.
                    String imagePath = intent.getStringExtra("BINDLE_KEY_PATH");
                    if (!TextUtils.isEmpty(imagePath)) {
                        showProgressDialog(0, R.string.saving_setting, true, true, null);
                        String avatarGuid = intent.getStringExtra("BINDLE_KEY_GUID");
                        long userId = RcsAppContext.instance.activeUser.userId;
                        // The thumbnail destination is derived from the GUID and the active user's
                        // id.
                        String avatarPath = PathUtils.getGroupPortraitPath(this, avatarGuid, userId, true);
                        pendingImageUri = Uri.parse(imagePath);
                        // The returned image is compressed, decoded to a bitmap and re-encoded as
                        // JPEG at quality 70 into avatarPath; uploadAvatar receives both the
                        // original path and this thumbnail path.
                        byte[] thumbnailBytes = ImageUtils.compressImage(RcsAppContext.instance.getContext(), pendingImageUri, 80, 120, 120);
                        if (thumbnailBytes != null && thumbnailBytes.length > 0) {
                            bitmap = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length);
                        } else {
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            File avatarFile = new File(avatarPath);
                            try (FileOutputStream fileOutputStream = new FileOutputStream(avatarFile)) {
                                // The stream is closed before the upload when compression
                                // succeeds, otherwise on leaving the block; a failed compression
                                // falls to the failure toast below.
                                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)) {
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                    RcsAppContext.instance.getMainListener().uploadAvatar(0L, avatarGuid, imagePath, avatarPath);
                                    return;
                                }
                            } catch (IOException ignored) {
                                // Falls through to the failure toast below
                            }
                        }
                        // Reached when no bitmap was decoded, JPEG encoding returned false, or
                        // writing threw IOException; the progress dialog opened above is closed
                        // before the failure toast.
                        dismissProgressDialog();
                        ToastUtils.show(R.string.change_avatar_failed, this);
                    }
                }
            }
        }
    }

    @Override
    public final void onReceive(String action, int i, Bundle bundle) {
        // Every broadcast closes the progress dialog first, whatever its action.
        super.onReceive(action, i, bundle);
        dismissProgressDialog();
        if (action.equals("NOTIFY_UPDATE_SELF_CARD")) {
            // Only code 1048579 stores the returned name, resets chat state and leaves this
            // screen; any other code posts the push-connect bus event and stays.
            if (i == 1048579) {
                RcsAppContext.instance.getMainListener().send(new CinMessage((byte) -106));
                if (bundle != null) {
                    String string = bundle.getString("USER_NAME", "");
                    PermissionUtils.getPrefs(this).putString("jc_username", string);
                }
                RcsAppContext.resetChatState();
                // finishAfterSave is true after a save click, so MainActivity starts; otherwise
                // the activity only finishes.
                if (this.finishAfterSave) {
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    finish();
                }
            } else {
                ChatTextFormatter.postBusEvent(null, "com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED");
            }
        } else if ("NOTIFY_CINCLIENT_LOGON".equals(action)) {
            return;
        }
        if (action.equals("NOTIFY_UPDATE_SELF_AVATAR")) {
            if (i == 1048579) {
                // A bundle whose KEY flag is true resets the preview to the default image and
                // hides the delete option; otherwise the self contact's avatar is shown and
                // deletion becomes available.
                if (bundle == null || !bundle.getBoolean("KEY", false)) {
                    AvatarDisplayHelper.showAvatar(this.avatarContainer, RcsAppContext.instance.getSelfContact(), R.drawable.defaut_profile_ic, false);
                    this.avatarChanged = true;
                } else {
                    this.avatarView.setBackgroundColor(Color.TRANSPARENT);
                    this.avatarView.setImageBitmap(ImageUtils.roundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.defaut_profile_ic)));
                    this.avatarChanged = false;
                }
            } else {
                ToastUtils.show(R.string.change_avatar_failed, this);
            }
        }
        if (action.equals("NOTIFY_SAVE_INVITE_REFERRAL_DETAILS")) {
            // Clearing the stored code stops applyInviteReferralCode from sending it again; a
            // failure with FailedType 2 instead sets the retry flag and keeps the code.
            if (i == 1048579) {
                RcsAppContext.instance.getSettingsManager().getSettings().setString("INVITE_REFERRAL_INVITEE_CODE", null);
            } else if (bundle.getByte("FailedType") == 2) {
                RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("INVITE_REFERRAL_RETRY_SAVE_REF_REQ", true);
            }
        }
        // A network_state of 2 starts a SwitchRunnable on a new thread.
        if (action.equals("NOTIFY_NETWORK_CHANGED") && bundle.getByte("network_state") == 2) {
            new Thread(new SwitchRunnable(this, 4)).start();
        }
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // These five actions are the only ones this class's onReceive branches on.
        StringUtils.addActions(intentFilter, "NOTIFY_UPDATE_SELF_CARD", "NOTIFY_UPDATE_SELF_AVATAR", "NOTIFY_SAVE_INVITE_REFERRAL_DETAILS", "NOTIFY_NETWORK_CHANGED");
        intentFilter.addAction("NOTIFY_CINCLIENT_LOGON");
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }
}
