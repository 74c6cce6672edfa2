/*
 * Takes a stream shared into the app, writes a thumbnail for it, works out a local file path and a
 * media type, then starts SocialTopicPublishActivity with type, path and thumb_path and finishes.
 * publishMedia does all the work. It runs from onCreate, and again from onNewIntent when a user is
 * signed in; otherwise onNewIntent sends the user to LauncherActivity. The three public fields
 * hold the result and are not reset at the start of publishMedia, so a later run begins with
 * whatever an earlier run left in them. A resolved path inside the app's own data directory stops
 * the share.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.imaging.ImageUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.core.RcsAppContext;
import app.io.FileUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;


import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

public class MediaShareToSocialActivity extends BaseActivity {
    /**
     * Starts at -1 as undecided. An image MIME type sets 2 before any file checks, and no stream
     * at all sets 0; otherwise the file extension picks 2 or 5.
     */
    public int mediaType = -1;
    public String filePath;
    public String thumbPath;

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleText("");
        navBarLayout.setBackButton(this);
    }

    @Override
    public final void initData(Bundle paramBundle) {
    }

    @Override
    public final boolean checkUserInfo() {
        return true;
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter paramIntentFilter) {
    }

    @Override
    public final void onReceive(String action, int msgId, Bundle b) {
        super.onReceive(action, msgId, b);
    }

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissionMap, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    }

    @Override
    public final void findViewById() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen has no layout of its own: publishMedia runs at once, and each of its exits
        // calls finish().
        publishMedia();
    }

    public final void publishMedia() {
        Intent intent = getIntent();
        Uri imageUri = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");

        String type = intent.getType();
        if(!TextUtils.isEmpty(type) && (type.indexOf("img") >= 0 || type.indexOf("image") >= 0)) {
            mediaType = 2;
        }

        if(imageUri != null) {
            byte[] thumbBytes = ImageUtils.createThumbnail(this,imageUri, 75, 200 ,200);
            String fileId = PermissionUtils.generateFileId();
            // The thumbnail path is the image directory, then a generated id, then the suffix
            // "_Thumb.jpg".
            thumbPath = PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE) + fileId + "_Thumb.jpg";
            try {
                // A file that is no picture has no thumbnail, so nothing is written. A failed write
                // is ignored, and thumbPath is still passed on even though no file may exist there.
                if (thumbBytes != null) FileUtils.writeFileBytes(new File(thumbPath), thumbBytes);
            } catch (IOException e) {

            }

            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(imageUri, null, null, null, null);
                if(cursor != null) {
                    // The DATA column of the first row is taken as the file path; an empty cursor throws,
                    // the catch swallows it, and filePath keeps its old value.
                    cursor.moveToFirst();
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                } else {
                    int index = imageUri.getPath().indexOf("file://");
                    if(index > -1) {
                        filePath = imageUri.getPath().substring(index + 7);
                    } else {
                        index = imageUri.getPath().indexOf("file:/");
                        if(index > -1) {
                            filePath = imageUri.getPath().substring(index + 6);
                        } else {
                            filePath = imageUri.getPath();
                        }
                    }
                }
            }catch (Exception e) {
            }finally {
                if(cursor != null) {
                    cursor.close();
                }
            }

            // This check comes before the type checks, so it also stops streams whose MIME type
            // already set mediaType to 2.
            if(filePath != null && isInsideAppDataDir(filePath)) {
                finish();
                return;
            }

            // With no MIME decision, a null path ends the screen, and the file must exist, be
            // non-empty and be at most 10 MiB. That limit is 1024 * 1024 * 10 = 10,485,760 bytes,
            // and a file of exactly that size passes because the test is >.
            if(mediaType < 0) {
                if(filePath == null) {
                    finish();
                    return;
                }
                // The extension is the text after the last dot. A path with no dot, such as
                // "/sdcard/photo", gives lastIndexOf -1 and so the whole path, which fails the
                // pattern and yields 5.
                String _file_path_s = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
                String pattern = "(jpg|gif|jpeg|bmp|png)";
                File file = new File(filePath);
                if(!file.exists()) {
                    finish();
                    return;
                }
                if( file.length() == 0l) {
                    finish();
                    return;
                }
                if(file.length() > 1024 * 1024 * 10l) {
                    finish();
                    return;
                }
                // matches() needs the whole extension to be one of the listed names, in any letter
                // case, so "PNG" also gives mediaType 2.
                if (Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(_file_path_s).matches()) {
                    mediaType = 2;
                } else {
                    mediaType = 5;
                }
            }

        } else {
            // With no stream, filePath and thumbPath are sent as they stand: null on a first run,
            // or the values an earlier run left.
            mediaType = 0;

        }
        Intent inten_t = new Intent(this, SocialTopicPublishActivity.class);
        // The publisher is sent the mediaType worked out above, and it is also started when no
        // stream was shared.
        inten_t.putExtra("type", mediaType);
        inten_t.putExtra("path", filePath);
        inten_t.putExtra("thumb_path", thumbPath);
        startActivity(inten_t);
        finish();
    }

    /**
     * Both paths are made canonical so ".." parts and symbolic links are resolved before
     * comparing. The separator in the prefix test keeps a sibling such as "/data/data/app2" from
     * matching "/data/data/app". Failing to resolve either path counts as inside, so the share is
     * dropped.
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    public final void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // A new share arriving with no active user clears the task and opens LauncherActivity
        // instead of publishing.
        if (RcsAppContext.instance.activeUser == null) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            publishMedia();
        }
    }
}
