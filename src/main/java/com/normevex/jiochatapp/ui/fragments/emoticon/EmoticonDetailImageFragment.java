/*
 * Shows the detail image and description of one emoticon package. It uses the local copy of the
 * image when the file on disk has the expected size, and otherwise requests a download. The
 * package must be set through setEmoticonPackage before init runs: createView binds the views,
 * init fills them, and onReceive finishes the job when the download broadcast arrives. When the
 * fragment starts without a package, a shop-list change broadcast lets it find the package from
 * its arguments and rebuild its view. setDescImageLayoutParams sizes the image to the screen width
 * minus a margin while keeping the picture's aspect ratio.
 */
package com.normevex.jiochatapp.ui.fragments.emoticon;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;

public class EmoticonDetailImageFragment extends BaseFragment {
	
    private TextView mEmoticonDescription;
    View mProgressView;
    ImageView mEmoticonDescImg;
    private ImageView mEmoticonFailedImg;
    private RelativeLayout mDescImgLoadingLayout;
    EmoticonPackageBean mEmoticonPackage;
    /**
     * Attached to the failure image in createView, so tapping that image after a failed download
     * runs this listener.
     */
    private View.OnClickListener mRefreshImageFragment = new RefreshImageClickListener(this);

    /**
     * Must be called before init, which does nothing while the package is null; onReceive can also
     * fill this same field from the package manager.
     */
    public void setEmoticonPackage(EmoticonPackageBean bean){
        mEmoticonPackage = bean;
    }

    public int getLayoutId() {
        return R.layout.emoticon_detail_image_layout;
    }

    public void createView(LayoutInflater inflater, ViewGroup container, View contentView, Bundle savedInstanceState) {
        mEmoticonDescImg = contentView.findViewById(R.id.emotion_desc_image);
        mEmoticonDescription = contentView.findViewById(R.id.emoticon_description);
        mDescImgLoadingLayout = contentView.findViewById(R.id.desc_img_loading_layout);
        mEmoticonFailedImg = contentView.findViewById(R.id.emotion_failed_img);
        mProgressView = contentView.findViewById(R.id.progressBar);
        mEmoticonFailedImg.setOnClickListener(mRefreshImageFragment);
    }
    
    
    @Override
    public void initTitle(NavBarLayout navBar) {
        // The package may not be set yet, in which case the title is left as it is.
        if(navBar != null && mEmoticonPackage != null) {
            navBar.setTitleText(mEmoticonPackage.getPackageName());
        }
    }


    public void init(Bundle savedInstanceState) {
        if(mEmoticonPackage != null && mEmoticonDescription != null) {
            // A description made only of whitespace counts as empty and hides the text view rather
            // than showing a blank line.
            if(mEmoticonPackage.getDescription() != null && mEmoticonPackage.getDescription().trim().length() > 0) {
                mEmoticonDescription.setText(mEmoticonPackage.getDescription().trim());
                mEmoticonDescription.setVisibility(View.VISIBLE);
            }else {
                mEmoticonDescription.setVisibility(View.GONE); 
            }
    
            String path = mEmoticonPackage.getDescImgPath();
            File file  = new File(path);
    
            // A file whose length differs from the expected image size is treated as incomplete,
            // so a partly written file triggers a new download instead of being shown.
            if (file.exists() && file.length() == mEmoticonPackage.getDescImageSize()) {
                mDescImgLoadingLayout.setVisibility(View.GONE);
                mEmoticonDescImg.setVisibility(View.VISIBLE);
                setDescImageLayoutParams(path);
            } else {
                // The result comes back later as a NOTIFY_EMOTICON_GET_IMAGE broadcast carrying
                // the package id under KEY, which onReceive handles.
                RcsAppContext.instance.getMainListener().downloadEmoticon(4, mEmoticonPackage.getPackageId(), mEmoticonPackage.getDescImageId(), mEmoticonPackage.getDescImageSize(), null);
            }
        } 
    }

    
    /**
     * These two actions are exactly the ones onReceive branches on; any other action falls through
     * both of its tests.
     */
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_EMOTICON_GET_IMAGE");
        filter.addAction("NOTIFY_EMOTICON_SHOP_LIST_CHANGE");
    }

    protected boolean registerReceiver() {
        return true;
    }

    
    /**
     * Width is the screen width less 30dp, and height keeps the image's ratio using integer math
     * with the multiplication done first: on a 1080px screen at density 3 the width is 990, and a
     * 600x300 image gets height 990*300/600 = 495.
     */
    private void setDescImageLayoutParams(String path){
        WindowManager wm = (WindowManager)EmoticonDetailImageFragment.this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int padding = (int) DipPixUtil.dip2px(getActivity(), 30);
        int emoticonPackageDetailDescImageWidth = wm.getDefaultDisplay().getWidth() - padding;
        ViewGroup.LayoutParams params = mEmoticonDescImg.getLayoutParams();
        Bitmap bitmap = BitmapUtils.loadBitmap(path);
        // If the file cannot be decoded, the layout params and the image are left unchanged.
        if (bitmap != null) {
            params.width = emoticonPackageDetailDescImageWidth;
            params.height = emoticonPackageDetailDescImageWidth * bitmap.getHeight()/bitmap.getWidth();
            mEmoticonDescImg.setLayoutParams(params);
            mEmoticonDescImg.setImageBitmap(BitmapUtils.loadBitmap(path));
            bitmap.recycle();
        } 
    }

    public void onReceive(String action, int result, Bundle data) {
    	// Broadcasts can arrive after the fragment has lost its activity or while it is closing,
    	// when touching views or getActivity would fail.
    	if(getActivity() == null || getActivity().isFinishing()){
    		return;
    	}
        if(action.equals("NOTIFY_EMOTICON_GET_IMAGE")){
            long  packageId = data.getLong("KEY");
            // Broadcasts for other packages are ignored by comparing the id sent under KEY with
            // this fragment's package.
            if(mEmoticonPackage != null && packageId == mEmoticonPackage.getPackageId()){
                if (result == 1048579) {
                        mDescImgLoadingLayout.setVisibility(View.GONE);
                        mEmoticonDescImg.setVisibility(View.VISIBLE);
                        setDescImageLayoutParams(mEmoticonPackage.getDescImgPath());
                } else{
                    // On any other result code, the failure image, which carries the refresh
                    // listener, replaces the spinner.
                    mEmoticonFailedImg.setVisibility(View.VISIBLE);
                    mProgressView.setVisibility(View.GONE);
                }
            }
        }else if(action.equals("NOTIFY_EMOTICON_SHOP_LIST_CHANGE") 
        		&& result == 1048577 && mEmoticonPackage == null){
        	// Runs only when no package was set, reloading the shop list and position map so the
        	// package can be looked up; the id from the arguments is used when it is positive,
        	// otherwise the token string.
        	RcsAppContext.instance.getEmoticonPackageManager().getShopList(true);
        	RcsAppContext.instance.getEmoticonPackageManager().initPositionMap();
        	long packageId = getArguments().getLong("KEY", 0);
        	String token = getArguments().getString("token");
        	if(packageId > 0){
		    	mEmoticonPackage = RcsAppContext.instance.getEmoticonPackageManager().findEmoticonPackageBean(packageId);
        	}else{
        		mEmoticonPackage = RcsAppContext.instance.getEmoticonPackageManager().findEmoticonPackageBean(token);
        	}
        	setEmoticonPackage(mEmoticonPackage);
        	// Detaching and reattaching tears down and rebuilds the fragment's view, so the layout
        	// is set up again with the package just found.
        	FragmentTransaction ft = getFragmentManager().beginTransaction();
        	ft.detach(this).attach(this).commit();
        }
    }

}
