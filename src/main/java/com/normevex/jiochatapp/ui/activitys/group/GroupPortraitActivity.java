/*
 * Displays a group's profile photo full screen and lets the user replace it, save it to the album
 * or delete it. Replacement goes through the camera (request 12) or the gallery (request 11).
 * Either way the image reaches CropImageActivity (request 203), is loaded into portraitBitmap, and
 * is handed to uploadCroppedPortrait. That method writes two JPEG files and sends a media request
 * over the main core connection. Server outcomes return as NOTIFY_GROUP_PORTRAIT_CHANGE and
 * TYPE_DOWNLOAD_AVATAR_HD broadcasts handled in onReceive. groupId, portraitId and portraitSize
 * are set in initTitle and read by the menu, load and upload paths.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import com.theartofdev.edmodo.cropper.CropImage;

import app.imaging.ImageUtils;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.core.content.FileProvider;

import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.group.actions.PortraitLoadRunnable;
import app.io.FileUtils;
import toast.ToastUtils;

import com.android.api.ui.imagebrowser.PhotoView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import contact.sort.AvatarDisplayHelper;

import phonetype.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class GroupPortraitActivity extends BaseActivity implements OnIndexSelectListener, View.OnLongClickListener {

    public PhotoView photoView;
    public ProgressBar progressBar;
    public ShareMenuPopup actionSheet;
    /**
     * Holds the last loaded or cropped image. It is used by the save menu item and by onReceive.
     * It is recycled in onDestroy.
     */
    public Bitmap portraitBitmap;
    public String portraitId;
    public long groupId;
    public long portraitSize;
    /**
     * Its foreground alpha is set to 180 while the action sheet is shown, and to 0 again in
     * findViewById and onIndexSelected.
     */
    public static FrameLayout dimLayout;
    public RelativeLayout placeholderLayout;
    public ContactHeaderView headerView;

    /**
     * Carries the camera's output uri from launchCamera to the request 12 result. It also carries
     * the gallery or crop uri between steps. It is static, so it is shared by every instance of
     * this activity.
     */
    public static Uri pendingImageUri;
    public final Handler handler = new Handler();

    public final void launchCamera() {
        // Returns without launching when checkOfflineToast reports true, when the activity is
        // finishing, or when external storage is not mounted.
        if (ChatTextFormatter.checkOfflineToast(this))
            return;
        if (isFinishing()) {
            return;
        }
        String sdcardState = Environment.getExternalStorageState();
        if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(R.string.My_Messages_01057, this);
            return;
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        PathUtils.getDirectory(this, Directory.DIR_IMAGE);
        // temp file the camera writes the photo to
        String tempImagePath = PathUtils.getDirectory(this, Directory.DIR_AVATAR_THUMB);
        // The capture file is named by the current time in milliseconds, so each shot gets a new
        // file. The directory is created first because the camera only writes the file, not its
        // folders.
        final String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(tempImagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(tempImagePath, fileName);
        // The file is shared as a FileProvider content uri with read permission granted to the
        // camera intent. The same uri is stored in pendingImageUri for case 12.
        Uri uri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", file2);
        pendingImageUri = uri;
        PermissionUtils.grantUriReadPermission(this, uri, intentFromCapture);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        launchActivityForResult(intentFromCapture, 12);
    }

    /**
     * The last argument to getGroupPortraitPath is !isHd, so HD and small images use separate
     * files. A small file counts as present only when its length equals portraitSize; for example,
     * a 2000-byte file with portraitSize 2500 is treated as missing. A present file is decoded on
     * a background thread by PortraitLoadRunnable. If the file is missing in a first small load,
     * the HD path is tried via loadOriginalPortrait, the progress bar is shown, and sendCallEvent
     * asks for the image. The nested call passes isHd=true, so it cannot request again and
     * recurse.
     */
    public final void loadPortrait(long id, String portraitId, long portraitSize, boolean isHd, boolean isResume) {
        String path = PathUtils.getGroupPortraitPath(this, portraitId, id, !isHd);
        File file = new File(path);
        if (file.exists() && (isHd || file.length() == portraitSize)) {
            boolean isSquare = !isHd;
            String portraitPath = PathUtils.getGroupPortraitPath(this, portraitId, id, !isHd);
            new Thread(new PortraitLoadRunnable(this, isHd, isSquare, id, portraitId, portraitSize, portraitPath)).start();
        } else {
            if (isHd || isResume) {
                photoView.setImageResource(R.drawable.ic_default_e);
            } else {
                loadOriginalPortrait(portraitId, id, portraitSize);
                progressBar.setVisibility(View.VISIBLE);
                CoreServiceConnection session = RcsAppContext.instance.getMainListener();
                session.sendCallEvent(id, portraitId, portraitSize);
            }
        }
    }

    public final void loadOriginalPortrait(String id, long groupId, long portraitSize) {
        loadPortrait(groupId, id, portraitSize, true, false);
    }

    /**
     * Type 0 offers camera (4) and album (5), plus delete (6) only when a portrait exists
     * (portraitSize > 0). Type 1 offers only save (7). The chosen index comes back to
     * onIndexSelected because this activity is the sheet's listener.
     */
    public final void showPortraitMenu(int type) {
        if (type == 0) {
            actionSheet.addItem(4, R.drawable.ic_actionbar_new_wallpaper, getString(R.string.common_Take_photo),
                    false);
            actionSheet.addItem(5, R.drawable.popup_icon_gallery, getString(R.string.common_From_album), false);
            if (portraitSize > 0) {
                actionSheet.addItem(6, R.drawable.popup_icon_delete, getString(R.string.common_Delete), true);
            }
        } else if (type == 1) {
            actionSheet.addItem(7, R.drawable.popup_icon_copy, getString(R.string.common_Save), false);
        }
        actionSheet.listener = this;
        actionSheet.show();
        // Dims the screen behind the sheet; onIndexSelected clears the dim again.
        dimLayout.getForeground().setAlpha(180);
        actionSheet.showMessage(getString(R.string.common_Group_Chat_Profile_Photo));

    }

    @Override
    public final void findViewById() {
        photoView = findViewById(R.id.photo_view);
        // Long presses on the photo are routed to onLongClick, which opens the save menu.
        photoView.attacher.onLongClickListener = this;
        dimLayout = findViewById(R.id.dim_layout);
        dimLayout.getForeground().setAlpha(0);
        placeholderLayout = findViewById(R.id.placeholder_layout);
        headerView = findViewById(R.id.user_portrait);
        TextView nameView = findViewById(R.id.name_tv);
        // The header and name views are stored as the tag of placeholderLayout, the view that
        // initTitle passes to AvatarDisplayHelper.showGroupAvatar.
        placeholderLayout.setTag(new View[] { headerView, nameView });

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        actionSheet = new ShareMenuPopup(this, true);
        actionSheet.anchorView = mContentLayout;
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        // The group is looked up from the cached contacts by the group_id extra. Without a
        // portraitId, the generated avatar placeholder is shown instead of the photo. Otherwise
        // the small image is loaded. If the intent or group is missing, groupId, portraitId and
        // portraitSize keep their defaults. The groupId > 0 checks in delete and upload then skip
        // those actions.
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getLongExtra("group_id", 0);
            RCSGroup group = RcsAppContext.instance.getContactCache().getGroupById(groupId);
            if (group != null) {
                if (TextUtils.isEmpty(group.portraitId)) {
                    AvatarDisplayHelper.showGroupAvatar(placeholderLayout, group);
                    placeholderLayout.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    loadPortrait(groupId, group.portraitId, group.portraitSize, false, false);
                }
                portraitId = group.portraitId;
                portraitSize = group.portraitSize;
            }
        }
        navBar.setBackButton(this);
        navBar.setTitleRes(R.string.common_Group_Chat_Profile_Photo);
        navBar.bindNavCallback(new ActionHandler(this,15));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.group_portrait;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter iFilter) {
        iFilter.addAction("NOTIFY_GROUP_PORTRAIT_CHANGE");
        iFilter.addAction("TYPE_DOWNLOAD_AVATAR_HD");
    }

    /**
     * Menu index 4 ("Take photo" in showPortraitMenu) opens the camera, index 5 ("From album") the
     * gallery.
     */
    @Override
    public final void onIndexSelected(int index) {
        dimLayout.getForeground().setAlpha(0);
        switch (index) {
            case 5:
                if (!isFinishing()) {
                    Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                    intentFromGallery.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intentFromGallery.setType("image/*");
                    launchActivityForResult(intentFromGallery, 11);
                }
                break;
            case 4:
                // Without camera permission, only the request is made. onPermissionRequestResult
                // case 0 calls launchCamera once CAMERA is granted.
                if (!PermissionUtils.hasCameraPermission(this)) {
                    PermissionUtils.requestCameraPermission(this);
                } else {
                    launchCamera();
                }
                break;
            case 7:
                // The bitmap is written to the image directory under portraitId only if that file
                // does not exist yet. FileUtils.saveImage then places it in the album directory.
                // An IOException shows a failure toast, and a missing bitmap shows the error
                // toast.
                if (portraitBitmap != null) {
                    FileUtils.ensureDirectory(PathUtils.getDirectory(this, Directory.DIR_IMAGE));
                    File file = new File(PathUtils.getDirectory(this, Directory.DIR_IMAGE) + portraitId);
                    try {
                        if (!file.exists()) {
                            ImageUtils.saveBitmap(file, portraitBitmap);
                        }
                        String path = FileUtils.saveImage(this, file, PathUtils.getDirectory(this,
                                Directory.DIR_ALBUM_IMAGE), portraitId);
                        ToastUtils.showSavedToast(this, path);
                    } catch (IOException e) {
                        ToastUtils.showToast(R.string.more_setting_profile_01007, this);
                    }
                } else {
                    ToastUtils.showErrorToast(R.string.common_Save_failed, this);
                }
                break;
            case 6:
                // Shows the default image and a spinner, then sends a request carrying groupId.
                // The spinner stays until onReceive handles NOTIFY_GROUP_PORTRAIT_CHANGE for this
                // group.
                if (groupId > 0) {
                    photoView.setImageResource(R.drawable.ic_default_e);
                    progressBar.setVisibility(View.VISIBLE);
                    CoreServiceConnection session = RcsAppContext.instance.getMainListener();
                    CinMessage packet = CinRequestHandler.createRequest(22L, (byte) 16);
                    packet.addHeader(new CinHeader((byte) 2, groupId));
                    packet.addHeader(new CinHeader((byte) 7, (String) null));
                    packet.addHeader(new CinHeader((byte) 20, 0L));
                    session.send(packet);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.photo_view) {
            showPortraitMenu(1);

        }
        // Returning false reports the long click as not consumed.
        return false;
    }

    @Override
    public final void onDestroy() {
        if (portraitBitmap != null) {
            // Recycling frees the bitmap's pixel memory at once. Setting the field to null keeps
            // it from being drawn or saved after recycling.
            portraitBitmap.recycle();
            portraitBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> grantedMap, int requestCode) {
        switch (requestCode) {
            case 0:
                // containsKey is checked before get because unboxing a null Boolean would throw.
                // PathUtils.initialize runs before the camera file paths are built.
                if (grantedMap.containsKey(Manifest.permission.CAMERA) && grantedMap.get(Manifest.permission.CAMERA)) {
                    PathUtils.initialize(this);
                    launchCamera();
                } else {
                    PermissionUtils.showPermissionTip(this, R.drawable.dialog_icon_info_d,
                            getResources().getString(R.string.android_6_0_permission_authorize_camera));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onReceive(String type, int resultCode, Bundle bundle) {
        if ("NOTIFY_GROUP_PORTRAIT_CHANGE".equals(type)) {
            // Broadcasts for other groups are ignored. For this group, resultCode 1048580 shows
            // the More_781 toast and keeps the screen open. Any other code applies the new
            // portrait state, stores its id and size, and finishes. The screen finishes even when
            // the bundle has no group.
            long gid = bundle.getLong("group_id");
            if (groupId == gid) {
                progressBar.setVisibility(View.GONE);
                if (1048580 == resultCode) {
                    ToastUtils.showToast(R.string.More_781, this);
                } else {
                    RCSGroup group = (RCSGroup) bundle.getSerializable("content");
                    if (group != null) {
                        if (group.portraitSize > 0) {
                            if (portraitBitmap != null) {
                                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                photoView.setImageBitmap(portraitBitmap);
                            }
                        } else {
                            photoView.setImageResource(R.drawable.ic_default_e);
                        }
                        portraitId = group.portraitId;
                        portraitSize = group.portraitSize;
                    }
                    finish();
                }
            }
        } else if ("TYPE_DOWNLOAD_AVATAR_HD".equals(type)) {
            progressBar.setVisibility(View.GONE);
            // On 1048579 the small image is reloaded with isResume=true. A still-missing file then
            // shows the default image instead of sending another download request. Any other code
            // shows the error toast.
            if (1048579 == resultCode) {
                loadPortrait(groupId, portraitId, portraitSize, false, true);
            } else {
                ToastUtils.showErrorToast(R.string.More_780, this);
            }
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results continue, for every request code below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11: {
                pendingImageUri = data.getData();
                if (pendingImageUri != null) {
                    // For a documents-provider image uri, the part of the document id after the
                    // colon is looked up as a MediaStore _ID to get the file path. For example,
                    // "image:42" becomes "42". That path is then rewrapped as a FileProvider uri.
                    // Ids without a colon, lookup failures and an empty cursor keep the picker's
                    // uri. The cursor is closed in finally either way.
                    if (pendingImageUri.toString().indexOf("/document/image:") > -1
                            || pendingImageUri.toString().indexOf("/document/image%3A") > -1) {
                        String id = DocumentsContract.getDocumentId(pendingImageUri);
                        if (!TextUtils.isEmpty(id) && id.contains(":")) {
                            id = id.split(":")[1];
                            final String[] imageColumns = { MediaStore.Images.Media.DATA };
                            final String imageOrderBy = null;
                            final String imageWhere = MediaStore.Images.Media._ID + "=?";
                            Cursor imageCursor = null;
                            try {
                                imageCursor = this.getContentResolver().query(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere,
                                        new String[] { id }, imageOrderBy);
                                int columnIndex = imageCursor.getColumnIndex(imageColumns[0]);
                                if (imageCursor.moveToFirst()) {
                                    String path = imageCursor.getString(columnIndex);
                                    File tempFile = new File(path);
                                    pendingImageUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", tempFile);
                                }
                            } catch (Exception e) {
                                // keep the uri returned by the picker
                            } finally {
                                if (imageCursor != null) {
                                    imageCursor.close();
                                }
                            }
                        }
                    }
                }
                // crop portrait
                Uri imgUri = pendingImageUri;
                // Same crop setup as case 12, so gallery and camera images are cropped alike. The
                // crop result returns under request 203.
                CropImageOptions op = new CropImageOptions();
                op.m = 1;
                op.n = 1;
                op.l = true;
                op.P = false;
                op.U = getString(R.string.common_Next);
                op.a();
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imgUri);
                b.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", op);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", b);
                launchActivityForResult(intent, 203);
            }
                break;
            case 0:
                Uri uri = null;
                // A missing uri or an undecodable bitmap stops here without uploading.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    break;
                }
                portraitBitmap = ImageUtils.loadBitmap(this, uri);
                if (portraitBitmap == null) {
                    break;
                }
                uploadCroppedPortrait();
                break;
            case 12:
                // open CropActivity
                Uri imgUri = pendingImageUri;
                CropImageOptions op = new CropImageOptions();
                op.m = 1;
                op.n = 1;
                op.l = true;
                op.P = false;
                op.U = getString(R.string.common_Next);
                op.a();
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imgUri);
                b.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", op);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", b);
                launchActivityForResult(intent, 203);
                break;

            case 203:
                // The cropped image's uri replaces pendingImageUri. If its bitmap loads, it is
                // uploaded; otherwise the case ends with nothing sent.
                CropImage.ActivityResult result = ScreenUtils.getCropResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    pendingImageUri = result.uri;
                    if (pendingImageUri != null) {
                        portraitBitmap = ImageUtils.loadBitmap(this, pendingImageUri);
                        if (portraitBitmap == null) {
                            break;
                        }
                        uploadCroppedPortrait();
                    }
                } else if (resultCode == 204) {
                    // crop failed; the result is ignored
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only with a bitmap and a positive groupId. The bitmap is written as JPEG quality 70 to
     * the path loadPortrait reads when isHd is false. Up to 32400 bytes of that file are read
     * back, and the decoded result is written, also at quality 70, to the path loadPortrait reads
     * when isHd is true. sendMediaRequest is called only after both writes succeed. Any compress
     * or I/O failure returns before the request is sent.
     */
    public final void uploadCroppedPortrait() {
        if (portraitBitmap != null && groupId > 0) {
            progressBar.setVisibility(View.VISIBLE);
            // A fresh id names both files. The portraitId field keeps the old value until
            // onReceive copies the group's portraitId from the broadcast.
            String portraitId = PermissionUtils.generateTempId();
            photoView.setDrawingCacheEnabled(true);
            String sourcePath = "";
            if (portraitBitmap != null) {
                sourcePath = PathUtils.getGroupPortraitPath(this, portraitId, groupId, true);
                File sourceFile = new File(sourcePath);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(sourceFile);
                    // The stream is always closed; a failed compress leaves the path empty.
                    try {
                        boolean saved = portraitBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        if (saved) {
                            out.flush();
                        } else {
                            sourcePath = "";
                        }
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    sourcePath = "";
                }
            }
            if (!TextUtils.isEmpty(sourcePath)) {
                String destPath = PathUtils.getGroupPortraitPath(this, portraitId, groupId, false);
                Bitmap squareBitmap = null;
                Uri uriBegin = Uri.parse(sourcePath);
                Context context = RcsAppContext.instance.getContext();
                byte[] data = ImageUtils.readUriBytes(context, uriBegin, 32400);

                if (data != null && data.length > 0) {
                    squareBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                FileOutputStream outSquare = null;
                if (squareBitmap != null) {
                    File fileSquare = new File(destPath);
                    try {
                        outSquare = new FileOutputStream(fileSquare);
                        try {
                            // A failed compress or write returns after the stream is closed, so no
                            // media request is sent.
                            boolean saved = squareBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outSquare);
                            if (saved) {
                                outSquare.flush();
                            } else {
                                return;
                            }
                        } finally {
                            outSquare.close();
                        }
                    } catch (IOException e) {
                        return;
                    }
                    CoreServiceConnection session = RcsAppContext.instance.getMainListener();
                    session.sendMediaRequest(groupId, portraitId, sourcePath, destPath);
                } else {
                    uriBegin.toString();
                }
            }
        }
    }

}
