/*
 * Shows one banner image in the sticker header pager and opens the package detail screen when
 * tapped. The banner details travel as a serializable argument set by instantiateWithArgs and are
 * read back in onCreate, so they are ready before createView builds the image. The image comes
 * from the in-memory cache first, then from a complete file on disk; failing both, a default
 * header is shown and a download is requested. The NOTIFY_EMOTICON_GET_THUMB broadcast then swaps
 * in the downloaded image. Loaded bitmaps are stored in the shared cache under their file path.
 */
package com.normevex.jiochatapp.ui.fragments.emoticon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.CacheModule;

import java.io.File;

public class StickerHeaderPagerItemFragment extends BaseFragment implements
		View.OnClickListener {
    /**
     * Static, so every instance shares it: each call to instantiateWithArgs replaces it, and
     * onReceive uses it to size the placeholder.
     */
    private static Context mContext;
    private ImageView mStickerBannerView;
    /**
     * Null until initArguments reads it from the arguments; an mKey of -1 marks a banner without a
     * package, which gets the placeholder and ignores taps.
     */
    private StickerBannerDetails mStickerBannerDetails = null;
    
    public static StickerHeaderPagerItemFragment instantiateWithArgs(Context context, StickerBannerDetails bannerDetails){
        mContext = context;
        // Fragment.instantiate builds the instance through its no-argument constructor, so the
        // details are passed in the argument bundle rather than through a constructor.
        StickerHeaderPagerItemFragment fragment = (StickerHeaderPagerItemFragment) instantiate(context, StickerHeaderPagerItemFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("STICKER_EMOTICON_BANNER_PACKAGE", bannerDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so the details are in place by the time
        // createView reaches initImage.
        initArguments();
    }
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_sticker_header_pager_item;
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {

	}

	@Override
	public void init(Bundle savedInstanceState) {
	    
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
		filter.addAction("NOTIFY_EMOTICON_GET_THUMB");
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View contentView, Bundle savedInstanceState) {
		initViews(contentView);
	}

	@Override
	protected boolean registerReceiver() {
		return true;
	}

	@Override
	public void onReceive(String action, int result, Bundle data) {
	    if (getActivity() == null || getActivity().isFinishing()) {
	        return;
	    }
	    if (data != null) {
	        if(action.equals("NOTIFY_EMOTICON_GET_THUMB")){
	            long  packageId = data.getLong("KEY");
	            String token = data.getString("token");
	            // Both the package id and the recommendation token must match, so thumbnail
	            // broadcasts meant for other banners are skipped; a null token never matches.
	            if(mStickerBannerDetails != null && packageId == mStickerBannerDetails.mKey && mStickerBannerDetails.mRecommendToken.equals(token)){
	                String imagePath = mStickerBannerDetails.getRecommendPath();
	                File file = new File(imagePath);
	                // Repeats the size check from initImage, ignoring a file that is missing or
	                // not fully written.
	                if(file.exists() && file.length() == mStickerBannerDetails.mRecommendSize){
	                    Bitmap bitmap = BitmapUtils.loadBitmap(imagePath);
	                    RelativeLayout.LayoutParams recommendIconParams = null;
	                    if(bitmap != null){
	                        // Caching under the path lets a later initImage for the same banner
	                        // skip decoding.
	                        CacheModule.getInstance().putObjectToMemory(imagePath, bitmap);
	                        recommendIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	                        mStickerBannerView.setScaleType(ImageView.ScaleType.FIT_XY);
	                        mStickerBannerView.setImageDrawable(new BitmapDrawable(bitmap));
	                        mStickerBannerView.setLayoutParams(recommendIconParams);
	                    }else{
	                        // If the file cannot be decoded, a 60x50dp default header centred in
	                        // the parent is shown instead.
	                        recommendIconParams = new RelativeLayout.LayoutParams(
	                               (int)DipPixUtil.dip2px(mContext, 60), (int)DipPixUtil.dip2px(mContext, 50));
	                        recommendIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	                        mStickerBannerView.setImageResource(R.drawable.sticker_default_header);
	                    }
	                    mStickerBannerView.setLayoutParams(recommendIconParams);
	                }
	            }
	        }
	    }
	}

    @Override
    public void onClick(View v) {
        // Banners with no details or with key -1 do not navigate.
        if (mStickerBannerDetails != null && mStickerBannerDetails.mKey != -1) {
            Intent intent = new Intent(getActivity(), EmoticonDetailActivity.class);
            // The detail activity receives the package id under KEY.
            intent.putExtra("KEY", mStickerBannerDetails.mKey);
            startActivity(intent);
        }
    }
    
    private void initArguments(){
        Bundle args = getArguments();
        if (args != null) { 
            mStickerBannerDetails = (StickerBannerDetails) args.getSerializable("STICKER_EMOTICON_BANNER_PACKAGE");
        }
    }
    
    private void initViews(View contentView) {
        initImage(contentView);
    }
    
    /**
     * Picks one of three sources in order: memory cache, a complete file on disk, or a placeholder
     * plus a download request. The first two fill the parent with FIT_XY scaling, while the
     * placeholder is a centred 60x50dp image.
     */
    private void initImage(View contentView){
        Bitmap bitmap = null;
        CacheModule cacheModule = CacheModule.getInstance();
        RelativeLayout.LayoutParams recommendIconParams = null;
        mStickerBannerView = contentView.findViewById(R.id.sticker_banner_view);
        
        if(mStickerBannerDetails == null || mStickerBannerDetails.mKey == -1){
            recommendIconParams = new RelativeLayout.LayoutParams(
                    (int) DipPixUtil.dip2px(contentView.getContext(), 60), (int) DipPixUtil.dip2px(contentView.getContext(), 50));
            recommendIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mStickerBannerView.setImageDrawable(contentView.getContext().getResources().getDrawable(
                    R.drawable.sticker_default_header));
        }else {
            String recommendPath = mStickerBannerDetails.getRecommendPath();
            bitmap = (Bitmap) cacheModule.getObjectFromMenory(recommendPath);
            if (bitmap == null) {
                File file = new File(recommendPath);
                bitmap = BitmapUtils.loadBitmap(recommendPath);
                // All three tests must pass (the file exists, its length equals mRecommendSize,
                // and it decoded); otherwise the placeholder is shown and the download is started.
                if (file.exists() && file.length() == mStickerBannerDetails.mRecommendSize && bitmap != null) {
                    cacheModule.putObjectToMemory(recommendPath, bitmap);
                    recommendIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mStickerBannerView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mStickerBannerView.setImageDrawable(new BitmapDrawable(bitmap));
                } else {
                    recommendIconParams = new RelativeLayout.LayoutParams(
                            (int) DipPixUtil.dip2px(contentView.getContext(), 60), (int) DipPixUtil.dip2px(contentView.getContext(), 50));
                    recommendIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mStickerBannerView.setImageResource(R.drawable.sticker_default_header);
                    // The finished download is announced by NOTIFY_EMOTICON_GET_THUMB, which
                    // onReceive handles for this banner's key and token.
                    RcsAppContext.instance.getMainListener().downloadEmoticon(1, mStickerBannerDetails.mKey, mStickerBannerDetails.mRecommendToken, mStickerBannerDetails.mRecommendSize, recommendPath);
                }
            } else {
                recommendIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mStickerBannerView.setScaleType(ImageView.ScaleType.FIT_XY);
                mStickerBannerView.setImageDrawable(new BitmapDrawable(bitmap));
            }
        }
        
        mStickerBannerView.setLayoutParams(recommendIconParams);
        // The click listener is set on the whole content view, not just the image.
        contentView.setOnClickListener(this);
    }
    
    /**
     * Turns on the drawing cache only to fetch and recycle its bitmap, then turns caching off and
     * clears the view reference.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (mStickerBannerView != null) {
        	mStickerBannerView.setDrawingCacheEnabled(true);
        	Bitmap bitmap = mStickerBannerView.getDrawingCache();
        	if (bitmap != null && !bitmap.isRecycled()) {
        		bitmap.recycle();
        	}
        	mStickerBannerView.setDrawingCacheEnabled(false);
        	mStickerBannerView = null;
        }
    }
}
