/*
 * Pages through pictures in a ViewPager: each page inflates a zoomable PhotoView, gets the tap
 * listener, is recorded in viewCache by position, and starts a PreviewPageLoader on a new thread
 * for its position. The handler is built on the main looper, so the messages it handles run on the
 * UI thread. showLoadedImage swaps the gif view for the image view once a message carries a
 * result, and destroyItem drops the page from viewCache.
 */
package com.normevex.jiochatapp.ui.adapters.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.api.ui.imagebrowser.PhotoView;
import com.android.api.ui.imagebrowser.PhotoViewAttacher;
import com.normevex.jiochatapp.R;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.model.PictureInfo;

import java.util.ArrayList;

public class PreviewPictureAdapter extends PagerAdapter {

  private LayoutInflater inflater;

  ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();

  SparseArray<View> viewCache = new SparseArray<View>();

  /**
   * Created on the main looper so that the work it handles can touch views.
   */
  Handler handler = new PreviewMainHandler(this, Looper.getMainLooper());

  private Context context;

  private PhotoViewAttacher.OnPhotoTapListener tapListener;

  public PreviewPictureAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  /**
   * photo click listener
   */
  public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
    this.tapListener = listener;
  }

  @Override
  public int getCount() {
    return pictures.size();
  }

  public void setData(ArrayList<PictureInfo> data) {
    // Null keeps the previous list; no notifyDataSetChanged is called here.
    if (data != null) this.pictures = data;
  }

  @Override
  public View instantiateItem(ViewGroup container, final int position) {
    View view = inflater.inflate(R.layout.preview_picture_item_1, container, false);
    PhotoView imagev = view.findViewById(R.id.pictureimage);
    if (tapListener != null) {
      imagev.setOnPhotoTapListener(tapListener);
    }

    // A position that is already cached keeps its earlier view until destroyItem removes it.
    if (viewCache.indexOfKey(position) < 0) {
      viewCache.put(position, view);
    }

    PreviewPageLoader pageLoader = new PreviewPageLoader(this, position);
    // Each page instantiation starts its own thread.
    Thread thread = new Thread(pageLoader);
    thread.start();

    // The page is added to the container before it is returned, and isViewFromObject then matches
    // it by identity.
    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    viewCache.remove(position);
    container.removeView((View) object);
  }

  // Shows the bitmap carried by the message, or the failure image, in place of the gif view.
  static void showLoadedImage(Message message, ImageView imageView, GifImageView gifView) {
    Bitmap bitmap = (Bitmap) message.obj;
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
    } else {
      // A null bitmap shows a fixed fallback image instead of an empty view.
      imageView.setImageResource(2131233336);
    }
    imageView.setVisibility(View.VISIBLE);
    gifView.setVisibility(View.GONE);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page view itself serves as the key object returned by instantiateItem.
    return view == object;
  }

}
