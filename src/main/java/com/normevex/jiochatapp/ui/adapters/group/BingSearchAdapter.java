/*
 * Supplies square grid cells for a list of searched images: each cell is inflated once at
 * itemWidth by itemWidth, keeps its picture view in a holder tag, and is filled from the image's
 * thumbnail URL through the app-wide image cache. setData swaps the backing list without calling
 * notifyDataSetChanged, so callers must refresh the view themselves.
 */
package com.normevex.jiochatapp.ui.adapters.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.BingSearchedImage;

import java.util.ArrayList;

public class BingSearchAdapter extends BaseAdapter {

  private LayoutInflater inflater;

  private ArrayList<BingSearchedImage> images = new ArrayList<BingSearchedImage>();

  private int itemWidth;

  public BingSearchAdapter(Context context, int width) {
    // The inflater is taken once here and reused for every new cell.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    itemWidth = width;
  }

  public void setData(ArrayList<BingSearchedImage> data) {
    // Keeps the caller's list object rather than a copy, so the caller's later changes show up on
    // the next redraw.
    images = data;
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public BingSearchedImage getItem(int position) {
    return images.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    BingImageHolder holder = null;
    BingSearchedImage image = getItem(position);
    if (v == null) {
      v = inflater.inflate(R.layout.bing_search_square_image_item, null);
      holder = new BingImageHolder();
      holder.image = (ImageView) v.findViewById(R.id.picture);
      // AbsListView params give every cell the constructor width on both sides, e.g. a width of
      // 200 makes a 200x200 cell.
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemWidth);
      v.setLayoutParams(params);
      v.setTag(holder);
    } else {
      holder = (BingImageHolder) v.getTag();
    }
    if (holder != null && image != null) {
      // A recycled cell keeps its old picture until the cache loads the new URL into the same
      // ImageView.
      RcsAppContext rcsAppContext = RcsAppContext.instance;
      rcsAppContext.imageCache.loadHttpRequest(image.getThumbUrl(), holder.image,
          2131230908);
    }
    return v;
  }

  /** The cell's picture view, looked up once when the cell is inflated. */
  static class BingImageHolder {
    ImageView image;
  }
}
