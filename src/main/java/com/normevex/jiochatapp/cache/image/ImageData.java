package com.normevex.jiochatapp.cache.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One image request: what to load (cache key and type, target, file name, address) and where it
 * goes (the view, or a layout whose tag holds {ImageView, TextView} for avatars with initials;
 * more views that want the same image). The view's key tag (R.id.image_view2) is set to the
 * cache key, so a recycled view that now shows another item is left alone.
 */
public class ImageData implements Serializable
{
    public String cacheKey;

    /** 1 contact portrait, 2 channel logo (SVG), 11 channel portrait, 12 web image. */
    public int cacheType;

    public String targetkey;

    public String fileName;

    public String url;

    public int defaultResId;

    public boolean isround;

    public boolean isblur;

    public boolean forceLoad;

    public boolean showFadeinAnimation;

    public String contactName;

    protected long targetId;

    protected String imageId;

    protected String avatarId;

    private transient WeakReference<View> view;

    private transient ArrayList<WeakReference<ImageView>> callbackViews;

    protected ImageData(View view, int defaultResId, boolean isround)
    {
        this.defaultResId = defaultResId;
        this.isround = isround;
        if (view != null)
        {
            this.view = new WeakReference<View>(view);
        }
    }

    /** Marks the view with this request's key: only a view still marked so takes the result. */
    protected void tagView()
    {
        ImageView imageView = getImageView();
        if (imageView != null)
        {
            imageView.setTag(R.id.image_view2, cacheKey);
        }
    }

    public View getImageLayout()
    {
        View v = view == null ? null : view.get();
        return v instanceof ImageView ? null : v;
    }

    public ImageView getImageView()
    {
        View v = view == null ? null : view.get();
        if (v instanceof ImageView)
        {
            return (ImageView) v;
        }
        if (v != null && v.getTag() instanceof View[])
        {
            return (ImageView) ((View[]) v.getTag())[0];
        }
        return null;
    }

    public void setImageView(ImageView imageView)
    {
        this.view = new WeakReference<View>(imageView);
    }

    public TextView getBitmapTextView()
    {
        View v = view == null ? null : view.get();
        if (v != null && !(v instanceof ImageView) && v.getTag() instanceof View[])
        {
            return (TextView) ((View[]) v.getTag())[1];
        }
        return null;
    }

    /** Another view that shows the same image when it arrives. */
    public void addCallbackView(ImageView imageView)
    {
        if (callbackViews == null)
        {
            callbackViews = new ArrayList<WeakReference<ImageView>>();
        }
        callbackViews.add(new WeakReference<ImageView>(imageView));
    }

    public ArrayList<WeakReference<ImageView>> getCallbackViews()
    {
        return callbackViews;
    }

    public String getCacheKey()
    {
        return cacheKey;
    }

    public int getCacheType()
    {
        return cacheType;
    }

    public String getFileName()
    {
        return fileName;
    }

    public long getTargetId()
    {
        return targetId;
    }

    public String getImageId()
    {
        return imageId;
    }

    public String getAvatarId()
    {
        return avatarId;
    }

    public boolean isBlur()
    {
        return isblur;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ImageData && cacheType == ((ImageData) o).cacheType && cacheKey != null
                && cacheKey.equals(((ImageData) o).cacheKey);
    }

    @Override
    public int hashCode()
    {
        return cacheKey == null ? cacheType : cacheKey.hashCode() * 31 + cacheType;
    }
}
