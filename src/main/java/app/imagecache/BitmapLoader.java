/*
 * Produces bitmaps for the image request held in the inherited connection field, taking the branch
 * chosen by kind. For kind 0, loadBitmap passes a file named from a disk hash of the URL under
 * DIR_BING to FileUtils.downloadBitmap and scales the result so its longer side is 180 pixels. For
 * other kinds, loadBitmap decodes or downloads a channel logo PNG under DIR_RMC_IMAGE and makes it
 * square, and loadFallback does the same lookup for the channel cover without scaling. Both
 * methods swallow exceptions and OutOfMemoryError, so a failure shows up as a null or unscaled
 * result instead of a throw.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.CinRequestHandler;

import com.normevex.jiochatapp.cache.image.ImageCache;
import com.normevex.jiochatapp.cache.image.ImageDataChannelCoverImage;
import com.normevex.jiochatapp.cache.image.ImageDataChannelLogo;
import com.normevex.jiochatapp.cache.image.ImageDataHttpRequest;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import app.core.RcsAppContext;
import app.io.FileUtils;

import java.io.File;

/**
 * Loads and scales cached bitmaps; kind selects the image type: 0 for an ImageDataHttpRequest,
 * anything else for a channel logo or cover. The field connection is cast to match, so it must hold that
 * type.
 */
public final class BitmapLoader extends CinRequestHandler {
    /**
     * Set once in the constructor, so an instance takes the same branch in both load methods.
     */
    public final int kind;

    public BitmapLoader(int i) {
        super(4);
        this.kind = i;
    }

    // ImageFetchTask's loadBitmap: the loader base that declared it is held by no file.
    public final Bitmap loadBitmap() {
        File file;
        int i = this.kind;
        Bitmap bitmap = null;
        switch (i) {
            case 0:
                try {
                    ImageDataHttpRequest request = (ImageDataHttpRequest) this.connection;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    options.outWidth = 180;
                    options.outHeight = 180;
                    // The hashed name is appended straight onto the base path string, so it lands
                    // inside DIR_BING only if that path ends with a separator.
                    file = new File(PathUtils.getBaseDir(RcsAppContext.instance.getContext(), Directory.DIR_BING) + ImageCache.hashKeyForDisk(request.url));
                    bitmap = FileUtils.downloadBitmap(file, request.url, options);
                    // If downloadBitmap returns null, getWidth throws and the catch returns null;
                    // if only the scaling step fails, the unscaled bitmap is returned.
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The smaller ratio fits both sides inside 180 while keeping the aspect, e.g.
                    // 360x240 gives min(0.5, 0.75) = 0.5 and a 180x120 result, and 90x60 is
                    // enlarged by 2 to 180x120.
                    float min = Math.min((180.0f * 1.0f) / ((float) width), (180.0f * 1.0f) / ((float) height));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) width) * min), (int) (((float) height) * min), false);
                } catch (OutOfMemoryError | Exception e) {
                }
                return bitmap;
            default:
                try {
                    // The same connection field is cast to ImageDataChannelCoverImage in
                    // loadFallback, and a failed cast here is caught and yields null.
                    ImageDataChannelLogo logo = (ImageDataChannelLogo) this.connection;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    options.outWidth = 180;
                    options.outHeight = 180;
                    file = new File(PathUtils.getBaseDir(RcsAppContext.instance.getContext(), Directory.DIR_RMC_IMAGE) + logo.getFileName() + ".png");
                    // An existing PNG is decoded from disk; only a missing one goes to
                    // downloadBitmap.
                    if (!file.exists()) {
                        bitmap = FileUtils.downloadBitmap(file, logo.url, options);
                    } else {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
                    }
                    // A null bitmap stays null; e.g. 120x200 has a side of 180 or less and becomes
                    // 120x120, while 200x100 becomes 200x200.
                    if (bitmap == null || bitmap.getWidth() <= 180 || bitmap.getHeight() <= 180) {
                        if (bitmap != null) {
                            // Smaller logos become a square of their own width.
                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth(), true);
                        }
                    } else {
                        // Reached only when both sides exceed 180, e.g. 400x300 becomes 180x180
                        // with its aspect ratio dropped.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 180, 180, true);
                    }
                } catch (OutOfMemoryError | Exception e) {
                }
                return bitmap;
        }
    }

    // ImageFetchTask's loadFallback (the channel cover for the logo kind).
    public final Bitmap loadFallback() {
        File file;
        int i = this.kind;
        Bitmap bitmap = null;
        switch (i) {
            case 0:
                // Kind 0 has no fallback, so loadFallback returns null for it.
                break;
            default:
                try {
                    ImageDataChannelCoverImage cover = (ImageDataChannelCoverImage) this.connection;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    options.outWidth = 180;
                    options.outHeight = 180;
                    file = new File(PathUtils.getBaseDir(RcsAppContext.instance.getContext(), Directory.DIR_RMC_IMAGE) + cover.getFileName() + ".png");
                    if (!file.exists()) {
                        bitmap = FileUtils.downloadBitmap(file, cover.url, options);
                    } else {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
                    }
                    // The cover is returned at its decoded size, without the scaling that
                    // loadBitmap applies to logos.
                    break;
                } catch (OutOfMemoryError | Exception e) {
                    // The assignment to bitmap is the last step that can throw, so this returns
                    // null.
                    return bitmap;
                }
        }
        return bitmap;
    }
}
