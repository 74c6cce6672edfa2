package androidx.viewpager2.widget;

import android.os.Handler;

import com.normevex.jiochatapp.model.PictureInfo;

import app.chat.click.PhotoPagerAdapter;
import app.imaging.ImageUtils;

/**
 * The program's own pager runnables that its shrinker moved into this package, one per kind:
 * 5 loads the photo of a page of PhotoPagerAdapter off the main thread and hands it to the
 * adapter's handler (UiHandler kind 11 shows it; a photo that can't be read comes as null).
 * Kind 3 (MainTabPageChangeListener, after a tab is selected) is its owner's to add.
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final int position;
    public final int kind;

    public o_2(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                PhotoPagerAdapter adapter = (PhotoPagerAdapter) target;
                String path = ((PictureInfo) adapter.messages.get(position)).path;
                ((Handler) adapter.clickListener).obtainMessage(position, ImageUtils.decodeBitmapFile(path)).sendToTarget();
                return;
            default:
                return;
        }
    }
}
