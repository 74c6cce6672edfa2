/*
 * Screen for creating a group: the user enters a name, which is capped and counted against a
 * 50-character limit, and can choose an avatar by camera or gallery. Picked images go through a
 * crop step before the rounded result is shown. Every picker result comes back through
 * onRegisterActivityResult, keyed by request code: 12 for camera, 11 for the gallery pick, 203 for
 * the crop. The image URI travels between those steps in the static cameraImageUri. createGroup
 * sends the request and shows a progress dialog, and the NOTIFY_GROUP_CREATED broadcast ends the
 * flow in onReceive. On success, onReceive logs analytics, stores the avatar files, opens the new
 * chat and finishes.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import com.theartofdev.edmodo.cropper.CropImage;

import app.imaging.ImageUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;


import app.chat.notify.SyncPacketHandler;

import app.core.RcsAppContext;

import app.group.actions.CreateGroupClickListener;

import app.menu.NavItem;

import app.notify.DialogUtils;

import app.socket.AnalyticsTracker;

import app.ui.listeners.EditTextWatcher;
import app.ui.listeners.EditorActionListener;


import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.synodex.ui.CreateVideoRoomActivity;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import contact.sort.AvatarDisplayHelper;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import phonetype.ScreenUtils;


import toast.ToastUtils;

@SuppressLint({"NewApi"})
public class CreateGroupActivity extends BaseActivity implements View.OnClickListener, OnIndexSelectListener{

    public EditText nameInput;
    public TextView countText;
    public int maxCount = 0;
    public RelativeLayout inputLayout;
    public TextView subtitleView;
    public NavBarLayout navBar;
    public ImageView avatarView;
    public ContactHeaderView headerView;
    public View pickerEntry;

    // Replaced in initData by the "type" extra, or -1 if it is absent. Only 4100 sets up the
    // avatar picker, the 50-character limit and the exit confirmation.
    public int type = 1;
    public String pendingName;
    public NavItem groupSession;
    public String groupName;
    public long groupId;
    public AlertDialog menuDialog;
    public ShareMenuPopup actionMenu;
    // Static, so the URI outlives the camera and crop round trips. It holds the camera output
    // file, then the picked gallery URI, then the crop output.
    public static Uri cameraImageUri;
    // The avatar the user settled on. When non-null it adds a delete entry to the avatar menu, and
    // saveGroupAvatar runs once the group exists.
    public Uri selectedImageUri;
    public boolean launchFromChannel = false;
    // Initialised to 1 and passed unchanged into the group creation request built by createGroup.
    public int groupType = 1;
    // Raw list read from the "list" intent extra. Its size plus one, for the creator, is reported
    // as the member count.
    public ArrayList selectedMembers;

    public final EditorActionListener editorActionListener = new EditorActionListener(this, 3);
    public final EditTextWatcher textWatcher = new EditTextWatcher(this, 1);
    public final app.device.ActionHandler navBarListener = new app.device.ActionHandler(this, 12);


    @Override
    public final int getLayoutId() {
        return R.layout.activity_create_group_text_edit;
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode != 12) {
            if(requestCode == 17) {
                if(resultCode != Activity.RESULT_OK) {
                    return;
                }


                if((data != null) && (data.getData() != null)) {
                    this.selectedImageUri = data.getData();
                }
                else {
                    this.selectedImageUri = null;
                }

                if(this.selectedImageUri != null) {
                    // This path scales the decoded image to 400 and shows it without rounding or
                    // cropping.
                    Bitmap bitmap = ImageUtils.scaleBitmap(ImageUtils.decodeBitmap(this, this.selectedImageUri), 400.0F);
                    this.avatarView.setImageBitmap(bitmap);
                }

            }
            else if(requestCode == 11) {
                if(resultCode != Activity.RESULT_OK) {
                    return;
                }


                // The gallery result's data URI replaces the static URI so the crop step below
                // reads it.
                CreateGroupActivity.cameraImageUri = data.getData();

                // Document-provider image URIs are resolved to a file path and re-shared through the FileProvider
                if(CreateGroupActivity.cameraImageUri != null && (CreateGroupActivity.cameraImageUri.toString().indexOf("/document/image:") > -1 || CreateGroupActivity.cameraImageUri.toString().indexOf("/document/image%3A") > -1)) {
                    String documentId = DocumentsContract.getDocumentId(CreateGroupActivity.cameraImageUri);
                    if(!TextUtils.isEmpty(documentId) && documentId.contains(":")){
                        // For example, a document id "image:42" splits to "42". That id is matched
                        // against the MediaStore _id column to read the file path from _data.
                        String imageId = documentId.split(":")[1];
                        String[] projection = new String[]{"_data"};
                        Cursor cursor = null;
                        try {
                            cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{imageId}, null);
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            if(cursor.moveToFirst()) {
                                String imagePath = cursor.getString(columnIndex);
                                // The file path is re-exposed through the FileProvider authority.
                                // If the query fails or finds no row, the exception is swallowed
                                // and the document URI is cropped as is.
                                CreateGroupActivity.cameraImageUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", new File(imagePath));
                            }
                        }
                        catch(Exception e) {
                        }
                        finally {
                            if(cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                // Builds the crop request: the source URI and options are bundled under the keys
                // the cropper reads. The request code 203 routes the result back to the crop
                // branch.
                Uri sourceUri = CreateGroupActivity.cameraImageUri;
                CropImageOptions options = new CropImageOptions();
                options.m = 1;
                options.n = 1;
                options.l = true;
                options.P = false;
                String title = this.getString(R.string.general_create);
                options.U = title;
                options.a();
                Intent cropIntent = new Intent();
                cropIntent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                this.launchActivityForResult(cropIntent, 203);
            }
            else if(requestCode == 203) {
                // resultCode -1 is RESULT_OK. The cropped file's URI becomes both the static URI
                // and the selected avatar, and it is shown rounded.
                CropImage.ActivityResult cropResult = ScreenUtils.getCropResult(data);
                if(resultCode == -1) {
                    CreateGroupActivity.cameraImageUri = cropResult.uri;
                    if(CreateGroupActivity.cameraImageUri != null) {
                        this.selectedImageUri = CreateGroupActivity.cameraImageUri;
                        Bitmap bitmap = ImageUtils.roundBitmap(ImageUtils.decodeBitmap(this, this.selectedImageUri));
                        this.avatarView.setImageBitmap(bitmap);
                    }

                }
                else if(resultCode == 204) {
                    // crop failed: nothing to show
                }
            }
        }
        else {
            if(resultCode != Activity.RESULT_OK) {
                return;
            }


            // Camera result: the photo was written to the file openCamera put in the static URI,
            // so that URI, not the result intent, is the crop source.
            Uri sourceUri = CreateGroupActivity.cameraImageUri;
            CropImageOptions options = new CropImageOptions();
            options.m = 1;
            options.n = 1;
            options.l = true;
            options.P = false;
            String title = this.getString(R.string.general_create);
            options.U = title;
            options.a();
            Intent cropIntent = new Intent();
            cropIntent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            this.launchActivityForResult(cropIntent, 203);
        }
    }

    @Override
    public final void findViewById() {
        this.nameInput = this.findViewById(R.id.name_input);
        this.countText = this.findViewById(R.id.count_text);
        this.inputLayout = this.findViewById(R.id.input_layout);
        this.headerView = this.findViewById(R.id.header_view);
        TextView nameView = this.findViewById(R.id.name_view);

        // The header and name views are stored as the layout's tag before the layout is passed to
        // the avatar helper with a null source.
        this.inputLayout.setTag(new View[]{this.headerView, nameView});
        AvatarDisplayHelper.showGroupAvatar(this.inputLayout, null);

        // Typing and editor actions on the name field are handed to the two listeners created in
        // the field initialisers.
        this.nameInput.addTextChangedListener(this.textWatcher);
        this.nameInput.setOnEditorActionListener(this.editorActionListener);
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_GROUP_CREATED");
    }

    @Override
    public void onReceive(String action, int err, Bundle param) {
        if("NOTIFY_GROUP_CREATED".equals(action)) {
            long groupId = param.getLong("group_id");

            this.groupId = groupId;
            if(err == 1048579) {
                this.hideKeyboard();
                String option = "";
                int canAdd = 1;
                // The member-add option reported to analytics is "all participants" when
                // can_Member_Add equals 1, otherwise "only admin".
                if(param.getInt("can_Member_Add") == canAdd) {
                    option = this.getResources().getString(R.string.all_participants);
                }
                else {
                    option = this.getResources().getString(R.string.only_admin);
                }

                AnalyticsTracker alUtil = AnalyticsTracker.getTracker();
                // This is read before the list is cleared further down. For example, 4 selected
                // members give a count of 5.
                int memberNum = this.selectedMembers.size() + 1;
                HashMap groupNameMap = alUtil.createEventParams("New_Group");
                HashMap contactNameMap = alUtil.createEventParams("CreateNewGroup");
                // Both events copy the current initiation point before it is reset to the
                // home-page default, so a later creation reports that default unless something
                // sets it again.
                groupNameMap.put("Initiation_Point", AnalyticsTracker.initiationPoint);
                contactNameMap.put("Initiation_Point", AnalyticsTracker.initiationPoint);
                groupNameMap.put("Member_Count", memberNum);
                contactNameMap.put("Total members", memberNum);
                groupNameMap.put("Group_Member_Selected_Option", option);
                contactNameMap.put("Group_Member_Selected_Option", option);
                AnalyticsTracker.initiationPoint = "Home Page Plus Icon";
                alUtil.logEvent("New_Group", groupNameMap);
                alUtil.logEvent("CreateNewGroup", contactNameMap);

                this.selectedMembers.clear();
                if (this.selectedImageUri != null) {
                    // The avatar is saved only when one was chosen and before finish(), using the
                    // groupId just received.
                    saveGroupAvatar();
                }
                // When launched from a channel, no other activity is finished and no chat is
                // opened. This screen simply closes.
                if(!this.launchFromChannel) {
                    long createdGroupId = this.groupId;
                    // The app-wide top activity is finished and its reference cleared, so it is
                    // not finished twice.
                    Activity topActivity = RcsAppContext.instance.topActivity;
                    if(topActivity != null) {
                        topActivity.finish();
                        RcsAppContext.instance.topActivity = null;
                    }

                    // The group chat opens only for a positive group id, passed as "user_id".
                    if(createdGroupId > 0L || !TextUtils.isEmpty(null)) {
                        Intent intent = new Intent();
                        intent.putExtra("user_id", createdGroupId);
                        intent.setClass(this, GroupChatActivity.class);
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                                null, 300L, 102L, 1000L, 3001021000L, 0, 1L);
                        this.startActivity(intent);
                    }
                }

                this.dismissProgressDialog();
                this.finish();
            }
            else if(err == 1048580) {
                this.dismissProgressDialog();
                ToastUtils.showToast(R.string.groupchat_createfailed, this);
            }

        }
    }

    @Override
    public void initData(Bundle param) {
        int err;
        String text = "";
        Intent it = this.getIntent();
        this.type = it.getIntExtra("type", -1);
        this.groupName = it.getStringExtra("name");
        this.launchFromChannel = it.getBooleanExtra("launch_from_channel", false);


        if(this.type == 4100) {
            text = this.getString(R.string.general_creategroup);
            (this.avatarView = this.findViewById(R.id.header_view)).setOnClickListener(this);
            (this.pickerEntry = this.findViewById(R.id.picker_entry)).setOnClickListener(this);
            if(this instanceof CreateVideoRoomActivity) {
                this.pickerEntry.setVisibility(View.GONE);
            }

            this.subtitleView = this.findViewById(R.id.rights_text);

            this.actionMenu = new ShareMenuPopup(this, true);
            this.actionMenu.anchorView = this.mContentLayout;
            this.maxCount = 50;
            // A preset name from the "name" extra is filled in and fully selected, so typing
            // replaces it.
            if(!TextUtils.isEmpty(this.groupName)) {
                this.nameInput.setText(this.groupName);
                this.nameInput.selectAll();
            }

            this.selectedMembers = (ArrayList)this.getIntent().getSerializableExtra("list");
        }

        if(this.navBar != null) {
            this.navBar.setTitleText(text);
        }
        err = 0;
        // The counter starts at the preset name's length, or 0 when there is no name.
        if(!TextUtils.isEmpty(this.groupName)) {
            err = this.groupName.length();
        }

        this.updateCounter(err);

        InputMethodManager imm = (InputMethodManager)this.nameInput.getContext().
                getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is requested with flag 2 (SHOW_FORCED) only when the input method manager
        // reports itself inactive.
        if(!imm.isActive()) {
            imm.showSoftInput(this.nameInput, 2);
        }
    }

    @Override
    public final void initTitle(NavBarLayout title) {
        this.navBar = title;
        // The back arrow and other nav bar actions go to separate handlers. Only the second is
        // also kept in a field.
        title.setBackButtonListener(new CreateGroupClickListener(this, 0));
        title.bindNavCallback(this.navBarListener);
    }

    // Clamps the shown count to maxCount. With maxCount 50, a length of 12 shows "12/50" and a
    // length of 63 shows "50/50". With maxCount 0, any length shows "0/0".
    public final void updateCounter(int cur) {
        int max = this.maxCount;
        if(cur >= max) {
            cur = max;
        }

        this.countText.setText(cur + "/" + max);
    }

    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.header_view) {
            this.hideKeyboard();

            // Items are added every time the menu opens. The delete item (index 3) appears only
            // when an avatar is already selected.
            this.actionMenu.showMessage(this.getString(R.string.profile_avatar));
            this.actionMenu.addItem(2, 2131231769, this.getString(R.string.chat_gallery), false);
            this.actionMenu.addItem(1, 2131231764, this.getString(R.string.general_camera), false);
            if (selectedImageUri != null) {
                this.actionMenu.addItem(3, 2131231766, this.getString(R.string.general_delete), true);
            }
            this.actionMenu.listener = this;
            this.actionMenu.show();
        }

        if(v.getId() == R.id.picker_entry){
            // The picker entry opens a dialog with camera and gallery rows handled by
            // CreateGroupClickListener. The dialog is kept in menuDialog and widened to full
            // screen width with wrapped height.
            View customView = LayoutInflater.from(this).inflate(R.layout.member_add_permission_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.galsavik.jiogamessdk.R.style.Theme_AppCompat_Dialog);
            builder.setView(customView);
            RelativeLayout camara = customView.findViewById(R.id.camara_b);
            RelativeLayout gallery = customView.findViewById(R.id.gallery_b);
            camara.setOnClickListener(new CreateGroupClickListener(this, 1));
            gallery.setOnClickListener(new CreateGroupClickListener(this, 2));
            menuDialog = builder.create();
            menuDialog.show();
            menuDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)this.nameInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
    }

    public void showExitConfirm() {
        // The confirmation's outcome is handled by ActionHandler with argument 11.
        DialogUtils.createConfirmDialog(this, 0, "",
                getString(R.string.general_group_abandon), getString(2131951893), getString(2131951875), new ActionHandler(this, 11), true).show();
    }

    @Override
    public final void onBackPressed() {
        this.hideKeyboard();
        // Back is intercepted only in group-creation mode, so a half-filled group is not dropped
        // without confirmation.
        if(this.type == 4100) {
            this.showExitConfirm();
        }
        else {
            super.onBackPressed();
        }
    }

    // The request uses the self contact's id and name plus groupType. The progress dialog opened
    // here is closed only by onReceive, on success or on the failure code.
    public void createGroup(String name, ArrayList members) {
        this.showProgressDialog(0, 0, true, true, null);
        TContact self = RcsAppContext.instance.getSelfContact();
        RcsAppContext.instance.getMainListener().send(
                SyncPacketHandler.buildGroupRequest(self.getUserId(), self.getRcsName(), name, members, this.groupType));
    }

    @Override
    public final void onIndexSelected(int item) {
        this.actionMenu.reset();
        if(item == 1) {
            if(!PermissionUtils.hasCameraPermission(this)) {
                PermissionUtils.requestCameraPermission(this);
            } else {
                this.openCamera();
            }
        }
        else if(item == 2) {
            // The gallery pick uses request code 11, so its result goes through the document-URI
            // resolution and crop branch.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.putExtra("android.intent.extra.videoQuality", 1);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

           this.launchActivityForResult(intent, 11);
        }
        else if(item == 3) {
            // Clearing the selection also stops saveGroupAvatar from running after creation.
            this.selectedImageUri = null;
            this.avatarView.setImageResource(2131231217);
        }
    }

    @Override
    public final void onPermissionRequestResult(Map grantResults, int requestCode) {
        // Only request code 0 is handled. The camera opens only when the result map holds CAMERA
        // mapped to true, after PathUtils is initialised; otherwise the denial dialog is shown.
        if(requestCode == 0) {
            if(grantResults.containsKey("android.permission.CAMERA") && (boolean)grantResults.get("android.permission.CAMERA")) {
                PathUtils.initialize(this);
                this.openCamera();
            }
            else {
                PermissionUtils.showPermissionDeniedDialog(this, 2131232169, this.getResources().getString(R.string.ncompatibility_camera));
            }
        }
    }

    public final void openCamera() {
        // The camera is not launched when offline, while finishing, or when external storage is
        // not mounted. The unmounted case also shows a toast.
        if(ChatTextFormatter.checkOfflineToast(this)) {
          return;
        }
        if(this.isFinishing()) {
          return;
        }
        if(!Environment.getExternalStorageState().equals("mounted")) {
            ToastUtils.showToast(R.string.general_sdcard_not_exist, this);
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE);
        String file_path = PathUtils.getDirectoryPath(this, Directory.DIR_AVATAR_THUMB);
        long time = System.currentTimeMillis();
        // The file is named from the current millisecond time, for example 123456 gives
        // "123456.jpg", inside the avatar thumbnail directory, which is created if missing.
        String name = time + ".jpg";
        File file = new File(file_path);
        if(!file.exists()) {
            file.mkdirs();
        }
        File file_temp = new File(file_path, name);
        // The FileProvider URI is saved in the static field because the crop step for request 12
        // reads it instead of the camera's result data.
        cameraImageUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", file_temp);
        PermissionUtils.grantUriPermissions(this, cameraImageUri, intent);
        intent.putExtra("output", cameraImageUri);
        intent.putExtra("android.intent.extra.videoQuality", 1);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        this.launchActivityForResult(intent, 12);
    }

    // Does nothing unless groupId is positive. It writes the full avatar, then a thumbnail derived
    // from it, and reports both paths through updateGroupAvatar only if every step succeeds.
    public final void saveGroupAvatar() {
        String path = null;

        if(this.groupId > 0) {
            String accountDir = PermissionUtils.getAccountDir();
            long entityId = this.groupId;
            Uri rawUri = this.selectedImageUri;

            Bitmap bitmap = ImageUtils.decodeBitmap(this, rawUri);
            // An undecodable image leaves the path empty, which skips the thumbnail and the
            // update.
            if(bitmap == null) {
                path = "";
            }
            else {
                path = PathUtils.getAvatarPath(this, accountDir, entityId, false);
                File file1 = new File(path);
                try {
                    FileOutputStream os_1 = new FileOutputStream(file1);
                    // The full avatar is written as JPEG at quality 70; the stream is always closed
                    // and a failed compression leaves the path empty.
                    try {
                        if(bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os_1)) {
                            os_1.flush();
                        } else {
                            path = "";
                        }
                    } finally {
                        os_1.close();
                    }
                }
                catch (IOException e) {
                    path = "";
                }
            }

            if(!TextUtils.isEmpty(path)) {
                // The thumbnail path comes from the same account directory and group id, with the
                // thumbnail flag set.
                String thumbPath = PathUtils.getAvatarPath(this, accountDir, this.groupId, true);
                Uri uri = Uri.parse(path);

                // The thumbnail is loaded from the full avatar just written, using the size
                // argument 32400, and then decoded from the returned bytes.
                byte[] rawThumbPath = ImageUtils.loadThumbnailBytes(RcsAppContext.instance.getContext(),
                        uri.toString(), 32400);
                Bitmap avatarBitmap = null;
                if (null != rawThumbPath && rawThumbPath.length > 0) {
                    avatarBitmap = BitmapFactory.decodeByteArray(rawThumbPath, 0, rawThumbPath.length);
                }
                if (null != avatarBitmap) {
                    File thumbnail = new File(thumbPath);
                    try {
                        FileOutputStream outputStream = new FileOutputStream(thumbnail);
                        try {
                            // A failed thumbnail compression or write returns early, so
                            // updateGroupAvatar is never called with a missing thumbnail.
                            boolean compressResult = avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                            if (compressResult) {
                                outputStream.flush();
                            } else {
                                return;
                            }
                        } finally {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        return;
                    }
                    RcsAppContext.instance.getMainListener().updateGroupAvatar(this.groupId, accountDir,
                            path, thumbPath);
                } else {
                    uri.toString();
                }
            }
        }
    }

}
