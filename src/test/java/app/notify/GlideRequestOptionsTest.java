package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's image options: every change keeps the app's type, as the image adapters cast to it. */
@RunWith(RobolectricTestRunner.class)
public class GlideRequestOptionsTest {

    @Test
    public void changesKeepTheAppTypeAndSetTheOption() {
        GlideRequestOptions options = new GlideRequestOptions();
        assertSame(options, options.format(DecodeFormat.PREFER_RGB_565));
        assertEquals(DecodeFormat.PREFER_RGB_565, options.getOptions().get(Downsampler.DECODE_FORMAT));
        assertSame(options, options.downsample(DownsampleStrategy.CENTER_INSIDE));
        assertEquals(DownsampleStrategy.CENTER_INSIDE, options.getOptions().get(DownsampleStrategy.OPTION));
        assertSame(options, options.transform(new CenterCrop(), new RoundedCorners(8)));
        assertTrue(options.isTransformationRequired());
        // placeholder is Glide's own, and returns the same object the adapters cast
        GlideRequestOptions placeholder = (GlideRequestOptions) options.placeholder(7);
        assertEquals(7, placeholder.getPlaceholderId());
    }

    @Test
    public void lockedOptionsRefuseChangesButTheirCloneAndCopiesAcceptThem() {
        GlideRequestOptions options = new GlideRequestOptions().lock();
        try {
            options.override(10);
            fail("a locked options object was changed");
        } catch (IllegalStateException expected) {
        }
        GlideRequestOptions copy = options.clone();
        assertNotSame(options, copy);
        copy.override(10);
        assertEquals(10, copy.getOverrideWidth());
        GlideRequestOptions merged = new GlideRequestOptions().applyOptions(copy);
        assertEquals(10, merged.getOverrideHeight());
    }
}
