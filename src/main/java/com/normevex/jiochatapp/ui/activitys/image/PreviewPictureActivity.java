/*
 * Shows the pictures of the app-wide pending list as full-screen pages, lets the user mark them
 * selected or original, and hands the outcome back to the caller as an activity result. The base
 * activity is expected to call findViewById first, which reads the intent extras and wires the
 * views, and then initData, which binds the pager and draws the labels for the opening page.
 * Selection is held in each PictureInfo's isSelected and isOrigin flags plus the running
 * selectedCount. The top back button, the key handled in onKeyDown and the send button each leave
 * through finishWithResult, which packages that state.
 */
package com.normevex.jiochatapp.ui.activitys.image;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.io.FileUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GalleryViewPager;

import app.chat.click.PhotoPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.photo.preview.PageChangeListener;

import app.ui.dialog.SettingsToggleListener;

import app.session.CallbackDispatcher;

import app.group.actions.ActionClickListener;

import app.core.RcsAppContext;

public class PreviewPictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the opening page. initData forces it to 0 in preview mode and reads that page's
     * picture, so it must be below pictures.size() whenever the list is non-empty.
     */
    public int position;
    /**
     * Running count of selected pictures, seeded from the total_count extra; it decides the
     * confirm label and enabled state and is returned as total_count.
     */
    public int selectedCount;
    public int totalGifSize;
    /**
     * Starts as the shared RcsAppContext pending list; in preview mode initData swaps in a new
     * list holding only the selected PictureInfo objects, the same objects in the same order.
     */
    public ArrayList pictures;
    /**
     * Set from FROM_SOCIAL; selects the card-send label instead of the chat send label wherever
     * the confirm text is set.
     */
    public boolean fromSocial;
    /**
     * Set from KEY; findViewById hides the original checkbox when it is true, but initData sets
     * that checkbox visible again when the opening picture is not a GIF.
     */
    public boolean hideSelectBox;
    /**
     * Set from FROM_PREVIEW; true means only the already selected pictures are paged.
     */
    public boolean fromPreview;
    public int startIndex;
    public GalleryViewPager galleryPager;
    public PhotoPagerAdapter pagerAdapter;
    public Button confirmButton;
    public CheckBox selectBox;
    public CheckBox originalBox;
    public TextView gifSizeLabel;
    public TextView pageIndicator;
    public View titleBar;
    public View bottomBar;
    public View selectArea;
    
    // Listeners
    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 2);
    public final CallbackDispatcher pageSelectListener = new CallbackDispatcher(this, 19);
    public final ActionClickListener clickListener = new ActionClickListener(this, 2);
    public final SettingsToggleListener checkedListener = new SettingsToggleListener(this, 1);

    /**
     * Builds the result from the current pictures list: only entries with isSelected go into list,
     * next to selectedCount, totalGifSize and the send flag the caller checks. In preview mode
     * pictures is the filtered list, so a picture deselected here is absent from list.
     */
    public final void finishWithResult(boolean send) {
        ArrayList list = new ArrayList();
        for (Object obj : pictures) {
            if (((PictureInfo) obj).isSelected) {
                list.add(obj);
            }
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("total_count", selectedCount);
        resultIntent.putExtra("total_gif_size", totalGifSize);
        resultIntent.putExtra("list", list);
        resultIntent.putExtra("send", send);
        setResult(RESULT_OK, resultIntent);
        
        // Detaches the adapter from the pager and clears the adapter's listener, which refers back
        // to this activity, before finishing.
        if (galleryPager != null) {
            galleryPager.setAdapter(null);
            galleryPager = null;
        }
        
        if (pagerAdapter != null) {
            // both adapter modes keep the click listener in the same field
            switch (pagerAdapter.viewType) {
                case 0:
                    pagerAdapter.clickListener = null;
                    break;
                default:
                    pagerAdapter.clickListener = null;
                    break;
            }
            pagerAdapter = null;
        }
        
        finish();
    }

    /**
     * Marking a picture as original also selects it if it was not selected yet: the checkbox is
     * ticked, selectedCount rises by one and the confirm label is redrawn, e.g. send(2) becomes
     * send(3). Unmarking only clears isOrigin and keeps the selection; a null info does nothing.
     */
    public static void markOriginalPicture(PreviewPictureActivity activity, PictureInfo info, boolean isOriginal) {
        if (info != null) {
            info.isOrigin = isOriginal;
            if (isOriginal && !info.isSelected) {
                info.isSelected = true;
                activity.selectBox.setChecked(true);
                activity.selectedCount++;
                if (activity.fromSocial) {
                    activity.confirmButton.setText(activity.getString(R.string.card_sendto_card_title) + "(" + String.valueOf(activity.selectedCount) + ")");
                } else {
                    activity.confirmButton.setText(activity.getString(R.string.im_send) + "(" + String.valueOf(activity.selectedCount) + ")");
                }
                activity.confirmButton.setEnabled(true);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.photo_preview;
    }

    @Override
    public final void findViewById() {
        // The extras are read before the views are wired so that the visibility and label choices
        // below can use them; with no intent the fields keep their defaults and pictures stays
        // null.
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("POSITION", 0);
            selectedCount = intent.getIntExtra("total_count", 0);
            totalGifSize = intent.getIntExtra("total_gif_size", 0);
            fromSocial = intent.getBooleanExtra("FROM_SOCIAL", false);
            hideSelectBox = intent.getBooleanExtra("KEY", false);
            startIndex = intent.getIntExtra("index", 0);
            // Pictures are not taken from the intent, so the launching screen must fill
            // RcsAppContext.instance.pendingList first.
            pictures = RcsAppContext.instance.pendingList;
            fromPreview = intent.getBooleanExtra("FROM_PREVIEW", false);
        }

        View backBtn = findViewById(R.id.top_back);
        backBtn.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_select_layout);
        titleBar = findViewById(R.id.top_select_layout);
        selectArea = findViewById(R.id.bottom_select_area);
        
        confirmButton = findViewById(R.id.bottom_select_send);
        pageIndicator = findViewById(R.id.middle_indicator_txt);
        selectBox = findViewById(R.id.bottom_select_num_cb);
        originalBox = findViewById(R.id.bottom_select_origin_cb);
        gifSizeLabel = findViewById(R.id.bottom_select_gifsize);
        
        galleryPager = findViewById(R.id.gallary_pager);
        confirmButton.setOnClickListener(this);
        selectArea.setOnClickListener(clickListener);
        originalBox.setOnCheckedChangeListener(checkedListener);
        
        // The adapter is only created here; initData fills in its messages and listener and
        // attaches it to the pager, so it must run after this method.
        pagerAdapter = new PhotoPagerAdapter(this);
        if (hideSelectBox) {
            originalBox.setVisibility(View.GONE);
        }
        
        // Social mode starts with the bare card label; initData appends a count when one exists.
        if (fromSocial) {
            confirmButton.setText(getString(R.string.card_sendto_card_title));
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Preview mode narrows the pages to the selected pictures and opens on the first of them,
        // whatever POSITION held.
        if (fromPreview) {
            ArrayList list = new ArrayList();
            if (pictures != null) {
                for (int i = 0; i < pictures.size(); i++) {
                    if (((PictureInfo) pictures.get(i)).isSelected) {
                        list.add((PictureInfo) pictures.get(i));
                    }
                }
            }
            pictures = list;
            position = 0;
        }

        // A null list leaves the adapter's messages as they were.
        if (pictures != null) {
            pagerAdapter.messages = pictures;
        }
        switch (pagerAdapter.viewType) {
            case 0:
                pagerAdapter.clickListener = pageSelectListener;
                break;
            default:
                pagerAdapter.clickListener = pageSelectListener;
                break;
        }
        
        galleryPager.setAdapter(pagerAdapter);
        galleryPager.setCurrentItem(position);
        galleryPager.addOnPageChangeListener(pageChangeListener);
        galleryPager.setOffscreenPageLimit(1);
        
        // With nothing selected the button shows the bare label and is disabled; otherwise the
        // count is appended, e.g. 3 selected gives the send text followed by (3).
        if (selectedCount == 0) {
            if (fromSocial) {
                confirmButton.setText(R.string.card_sendto_card_title);
            } else {
                confirmButton.setText(R.string.im_send);
            }
            confirmButton.setEnabled(false);
        } else {
            if (fromSocial) {
                confirmButton.setText(getString(R.string.card_sendto_card_title) + "(" + String.valueOf(selectedCount) + ")");
            } else {
                confirmButton.setText(getString(R.string.im_send) + "(" + String.valueOf(selectedCount) + ")");
            }
            confirmButton.setEnabled(true);
        }
        
        // Only the picture at position is reflected here; an empty or null list leaves the
        // checkboxes and indicator untouched.
        if (pictures != null && pictures.size() > 0) {
            PictureInfo info = (PictureInfo) pictures.get(position);
            selectBox.setChecked(info.isSelected);
            originalBox.setChecked(info.isOrigin);
            
            File file = new File(info.path);
            // GIFs show their size and hide the original checkbox; file.length() returns 0 for a
            // missing file, so 0 is what gets formatted then.
            if (info.path != null && info.path.toLowerCase().endsWith(".gif")) {
                gifSizeLabel.setText(getString(R.string.im_gif_size) + "(" + FileUtils.formatFileSize(file.length()) + ")");
                originalBox.setVisibility(View.GONE);
                gifSizeLabel.setVisibility(View.VISIBLE);
            } else {
                // Other pictures show the original checkbox, with the file size appended only when
                // the file exists.
                if (file.exists()) {
                    originalBox.setText(getString(R.string.im_toast_not_original) + "(" + FileUtils.formatFileSize(file.length()) + ")");
                } else {
                    originalBox.setText(R.string.im_toast_not_original);
                }
                originalBox.setVisibility(View.VISIBLE);
                gifSizeLabel.setVisibility(View.GONE);
            }
            // The indicator counts from 1, e.g. position 0 in a list of 5 gives (1/5).
            pageIndicator.setText(getString(R.string.im_preview_hint) + "(" + String.valueOf(position + 1) + "/" + String.valueOf(pictures.size()) + ")");
        }
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        // The layout carries its own top bar, so the shared navigation bar is hidden.
        navBar.hide();
    }

    @Override
    public final void onPermissionRequestResult(Map grantedPermissions, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int resultCode, int resultData, Intent intent) {
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finishWithResult(false);
                break;
            case R.id.bottom_select_send:
                // Sending with nothing selected sends the picture at position: it is flagged so
                // finishWithResult puts it in the list, while total_count still carries the
                // unchanged selectedCount of 0.
                if (selectedCount == 0) {
                    ArrayList list = pictures;
                    if (list != null) {
                        PictureInfo info = (PictureInfo) list.get(position);
                        if (info != null) {
                            info.isSelected = true;
                        }
                    }
                }
                finishWithResult(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // This key leaves through finishWithResult(false) so the caller still receives the current
        // selection, and returning false stops the event from reaching the base class.
        if (keyCode == 4) {
            finishWithResult(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
