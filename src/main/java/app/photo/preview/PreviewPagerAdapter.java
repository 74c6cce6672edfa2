/*
 * A pager adapter with two modes fixed by the constructor. Kind 0 pages over a
 * PhotoVideoPreviewActivity's selected images, inflating a media page and filling it with a
 * background PreviewTask. Kind 1 pages over a fixed array of drawable ids and registers a tap
 * listener on each page. Pages are the inflated views themselves, added to and removed from the
 * container here, and kind 1 opts out of saved pager state.
 */
package app.photo.preview;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;

import java.util.Objects;

import app.pelvorix.DelegatingClickListener;
import androidx.viewpager.widget.PagerAdapter;

import com.normevex.jiochatapp.ui.activitys.OnionPeelHolder;
import logging.ViewHelper;

public final class PreviewPagerAdapter extends PagerAdapter {

    /**
     * Set only by the kind 0 constructor, so it stays null for kind 1.
     */
    public Object activity;

    /**
     * Kind 0 keeps the Context here and kind 1 the drawable id array, which getCount and
     * instantiateItem cast back for kind 1.
     */
    public final Object data;

    /** Kind 1's pages: the onion-peel screen sets it, a page tap moves to the next page. */
    public OnionPeelHolder holder;

    public final LayoutInflater inflater;

    public final int kind;

    public PreviewPagerAdapter(final PhotoVideoPreviewActivity activity, final Context context) {
        kind = 0;
        this.activity = activity;
        data = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public PreviewPagerAdapter(@NonNull final Context context, final int[] drawables) {
        kind = 1;
        data = drawables;
        final LayoutInflater from = LayoutInflater.from(context);
        inflater = from;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        switch (kind) {
            case 0: {
                final RelativeLayout view = (RelativeLayout) object;
                container.removeView(view);
            }
            break;

            default: {
                container.removeView((View) object);
            }
            break;
        }
    }

    @Override
    public int getCount() {
        switch (kind) {
            case 0:
                // The count follows the activity's live list, and ViewPager throws if the count
                // changes without notifyDataSetChanged.
                return ((PhotoVideoPreviewActivity) activity).selectedImages.size();

            default:
                return ((int[]) data).length;
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        switch (kind) {
            case 0:
                final View v1 = inflater.inflate(R.layout.photovideopageritem, container, false);
                // The page is added to the container before its content loads. PreviewTask fills
                // it on the thread pool executor, so several pages can load in parallel instead of
                // queuing on AsyncTask's serial default.
                container.addView(v1);

                v1.setContentDescription(((PhotoVideoPreviewActivity) activity).getResources().getString(R.string.general_media));
                ViewHelper.setupAccessibility(v1);
                new PreviewTask((PhotoVideoPreviewActivity) activity, position, v1, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                return v1;

            default:
                final View inflate = this.inflater.inflate(2131559179, container, false);
                ((ImageView) inflate.findViewById(R.id.image)).setImageResource(((int[]) data)[position]);
                container.addView(inflate);
                // Each page gets a click listener holding this adapter and the page position, with
                // mode 3.
                inflate.setOnClickListener(new DelegatingClickListener(this, position, 3));
                return inflate;
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        switch (kind) {
            case 0:
                // instantiateItem returns the page view itself as the key, so identity is the
                // match test. View does not override equals, so kind 1's Objects.equals gives the
                // same answer.
                return view == object;

            default:
                return Objects.equals(view, object);
        }
    }

    @Override
    public void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
        switch (kind) {
            case 1:
                break;
            default:
                super.restoreState(parcelable, classLoader);
        }
    }

    @Override
    public Parcelable saveState() {
        switch (kind) {
            case 1:
                // Returning null means the pager stores no state for kind 1, and restoreState
                // ignores whatever it is given, so the two stay consistent.
                return null;
        }
        return super.saveState();
    }
}
