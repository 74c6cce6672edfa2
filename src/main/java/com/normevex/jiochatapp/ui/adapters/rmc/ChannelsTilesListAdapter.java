/*
 * Lays out channel tiles in a RecyclerView as header rows and rows of two or three cards, sized
 * from screen metrics that the constructor stores in static fields shared with the view holders.
 * onBindViewHolder takes a row model and binds each card's text, colour and tag, then fetches its
 * tile logo and cover image. Cover images come from per-channel story lists cached in
 * channelContentsCache, and coverImageIndexes tracks which story each card last showed. The cards
 * send taps and long presses back to the adapter, which keeps at most one dimmed selection and
 * drives the parent fragment's action mode. loadChannel and loadVideo record the tapped tile,
 * start PlayVideoActivity when allowed, and queue a channel download.
 */
package com.normevex.jiochatapp.ui.adapters.rmc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.fragments.rmc.ChannelListFragment;
import com.normevex.jiochatapp.ui.fragments.rmc.ChannelListFragment.storagePermissionistener;
import com.normevex.jiochatapp.utils.rmc.ChannelDownloadThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import android.widget.FrameLayout;

public class ChannelsTilesListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener
{
    public static final float ALPHA_DISABLE = 0.5F;
    public static final float ALPHA_ENABLE = 1.0F;
    /**
     * Static, so each new adapter overwrites it. ChannelItemViewHolder reads it when it sizes its
     * container. With a 1080-pixel-wide screen, thirdWidth becomes 360 and twoThirdsWidth becomes
     * 720.
     */
    static int screenWidth;
    static int tileHeight;
    private static int twoThirdsWidth;
    private static int thirdWidth;
    /**
     * Keyed by the channel ID as a string. Holds the story position whose cover a card last
     * showed, so loadCoverImage can tell whether the cover must be reloaded.
     */
    private final HashMap<String, Integer> coverImageIndexes;
    final RelativeLayout parentLayout;
    public ChannelListFragment.storagePermissionistener listener =
            new TilesStoragePermissionListener(this);
    /**
     * Set by the constructor and setData, but getItemCount reads models.size() directly.
     */
    int itemCount;
    private ArrayList<ChannelModel> models;
    private Context context;
    private ChannelListFragment parentFragment;
    private ChannelListFragment channelClickListener;
    private ChannelListFragment cardLongClickListener;
    /**
     * The one tile currently long-pressed and dimmed to ALPHA_DISABLE. It is null when nothing is
     * selected.
     */
    private View selectedView;
    private View clickedChannelView;
    private int clickedPosition;
    private boolean loading = false;
    private HashMap<Integer, WeakReference<Bitmap>> imageCache =
            new HashMap<>();
    /**
     * Filled lazily by loadCoverImage for the adapter's lifetime. setData leaves its entries in
     * place.
     */
    private HashMap<Long, ArrayList<ContentInfo>> channelContentsCache =
            new HashMap<>();
    private View placeholderView;
    /**
     * Set to true by loadVideo while a player launch is pending, so a second launch is blocked.
     */
    boolean videoLaunching = false;
    boolean externalStoragePermissionAvailable = false;
    boolean fromSurprise = false;
    
    public ChannelsTilesListAdapter(
            ArrayList<ChannelModel> models, Context context,
            RelativeLayout parentLayout)
    {
        this.models = models;
        this.context = context;
        this.parentLayout = parentLayout;
        // A null list throws here, because size() is called right away.
        itemCount = this.models.size();
        coverImageIndexes = new HashMap<>();
        
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        ChannelsTilesListAdapter.screenWidth = metrics.widthPixels;
        ChannelsTilesListAdapter.thirdWidth = screenWidth / 3;
        ChannelsTilesListAdapter.twoThirdsWidth = screenWidth - thirdWidth;
        // Integer division drops any remainder before the subtraction. For example, 1920 - 640
        // gives 1280, so a tile is about two-thirds of the screen height.
        ChannelsTilesListAdapter.tileHeight = metrics.heightPixels - metrics.heightPixels / 3;
    }
    
    /**
     * Only swaps the list reference and count. It does not notify the RecyclerView, so the caller
     * has to.
     */
    public void setData(ArrayList<ChannelModel> tempData)
    {
        models = tempData;
        itemCount = models.size();
    }
    
    public void setParentFragment(ChannelListFragment channelListFragment)
    {
        this.parentFragment = channelListFragment;
    }
    
    public void setOnCardClickListener(ChannelListFragment listener)
    {
        this.channelClickListener = listener;
    }
    
    public void setOnCardLongClickListener(ChannelListFragment listener)
    {
        this.cardLongClickListener = listener;
    }
    
    /**
     * When a selection exists, a tap clears it instead of opening a channel. If
     * channelClickListener is unset, taps do nothing at all, including clearing a selection.
     */
    @Override
    public void onClick(View view)
    {
        if (channelClickListener != null)
        {
            if (selectedView != null)
            {
                // The alpha reset goes to the selected view, not the tapped one, before the action
                // mode ends.
                selectedView.setAlpha(ChannelsTilesListAdapter.ALPHA_ENABLE);
                parentFragment.toggleActionMode(false, null);
                selectedView = null;
            }
            else
            {
                channelClickListener.onChannelSelected(view);
            }
        }
    }
    
    /**
     * Only tiles tagged with a ChannelProfileInfo take part. The Surprise Channel card carries a
     * String tag, so a long press on it is consumed without any effect. A second long press on any
     * tile clears the existing selection rather than moving it. Returning true consumes the event,
     * so Android does not also fire onClick for the same press.
     */
    @Override
    public boolean onLongClick(View view)
    {
        if (cardLongClickListener != null)
        {
            if (view.getTag() instanceof ChannelProfileInfo)
            {
                ChannelProfileInfo channelProfileInfo = (ChannelProfileInfo) view.getTag();
                if (channelProfileInfo != null)
                {
                    if (selectedView == null)
                    {
                        // parentFragment is used without a null check, so setParentFragment must
                        // be called before any tile can be long-pressed.
                        parentFragment.toggleActionMode(true, channelProfileInfo);
                        view.setAlpha(ChannelsTilesListAdapter.ALPHA_DISABLE);
                        selectedView = view;
                    }
                    else
                    {
                        selectedView.setAlpha(ChannelsTilesListAdapter.ALPHA_ENABLE);
                        parentFragment.toggleActionMode(false, channelProfileInfo);
                        selectedView = null;
                    }
                    // Forwarded both when a selection is made and when it is cleared.
                    cardLongClickListener.onCardLongPressed(view);
                }
            }
        }
        return true;
    }
    
    public void setIsExternalStoragePermissionAvailable(boolean value)
    {
        this.externalStoragePermissionAvailable = value;
    }
    
    /**
     * Restores the dimmed tile but does not call toggleActionMode, so the fragment's action mode
     * is left as it is.
     */
    public void removeSelection()
    {
        if (selectedView != null)
        {
            selectedView.setAlpha(ChannelsTilesListAdapter.ALPHA_ENABLE);
            selectedView = null;
        }
    }
    
    /**
     * Tags the tile with its channel and records the view and position so they can be read back
     * later. isLoadFromSurprise reaches loadVideo as isCustomPage, which forces the player to
     * start at story 0.
     */
    public void loadChannel(
            View channelTileView,
            ChannelProfileInfo channelInfo,
            int position,
            boolean isLoadFromSurprise)
    {
        
        setClickedChannelView(channelTileView);
        channelTileView.setTag(channelInfo);
        setClickedChannelView(channelTileView);
        setClickedPosition(position);
        fromSurprise = isLoadFromSurprise;
        loadVideo((ChannelProfileInfo) channelInfo, 0, isLoadFromSurprise);
    }
    
    public void setClickedChannelView(View channelView)
    {
        this.clickedChannelView = channelView;
    }
    
    public void setClickedPosition(int position)
    {
        this.clickedPosition = position;
    }
    
    public int getClickedPosition()
    {
        return clickedPosition;
    }
    
    public View getClickedChannelView()
    {
        return clickedChannelView;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType)
    {
        // Overwritten on every call. It is inflated without a parent, so it carries no layout
        // params from a container.
        placeholderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_qualitiy_indicator, null);
        
        switch (viewType)
        {
            // Passing true tells the holder to skip the card-three lookup, so cardThree stays null
            // for this row type.
            case 3:// Row of two equally sized cards, without a third card
                View item4View = LayoutInflater.from(parent.getContext()).inflate(R.layout.rmc_card_two, parent, false);
                return new ChannelsTilesListAdapter.ChannelItemViewHolder(this, item4View, true, placeholderView);
            case 2:// Row of three cards: two small cards, then the large card
                View item3View = LayoutInflater.from(parent.getContext()).inflate(R.layout.rmc_card_three, parent, false);
                return new ChannelsTilesListAdapter.ChannelItemViewHolder(this, item3View, false, placeholderView);
            case 1:// Row of three cards: the large card, then two small cards
                View item2View = LayoutInflater.from(parent.getContext()).inflate(R.layout.rmc_card_four, parent, false);
                return new ChannelsTilesListAdapter.ChannelItemViewHolder(this, item2View, false, placeholderView);
            case 0:// This ViewType is for Channel Title Header
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rmc_card_header, parent, false);
                return new ChannelsTilesListAdapter.ChannelHeaderViewHolder(this, view);
            default:
                return null;
        }
    }
    
    /**
     * Maps a row model's type 0 to 3 onto the same view type. Any other value gives -1.
     */
    @Override
    public int getItemViewType(int position)
    {
        switch(models.get(position).type)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }
    
    /**
     * Header rows are left unbound. Every other holder is cast to ChannelItemViewHolder. Rows with
     * three data entries bind card three inline, and rows with two bind only the first two cards.
     * Layout params are then chosen by the row type, whatever the data length.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ChannelsTilesListAdapter.ChannelItemViewHolder channelItemViewHolder;
        ChannelProfileInfo [] channelModels;
        ChannelModel model = models.get(position);
        if (model != null)
        {
            // header rows (type 0) need no binding
            if (model.getType() != 0)
            {
                channelItemViewHolder = (ChannelsTilesListAdapter.ChannelItemViewHolder) holder;
                channelModels = model.getData();
            
                if (channelModels.length == 3)
                {
                    bindCardOne(channelItemViewHolder, channelModels[0]);
                    bindCardTwo(channelItemViewHolder, channelModels[1], true);
                
                    int red, green, blue;
                
                    ChannelProfileInfo channelOne = channelModels[2];
                    // A channel that has no ID or is not ready gets only its play icon hidden and
                    // its background colour set. Its text, logo, tag and cover stay as the
                    // recycled view last had them.
                    if (channelOne.getChannelID() > 0 && channelOne.isReady())
                    {
                        channelItemViewHolder.titleThree.setText(channelOne.getChannelName());
                        channelItemViewHolder.summaryThree.setText(channelOne.getChannelSumm());
                        FinLog.d("ChannelsTilesListAdapter", "renderChannelItemThreeDetails: " + channelOne.getChannelName() + " <<>> Summary :: " + channelOne.getChannelSumm());
                    
                        // Color.rgb expects each component in the range 0 to 255.
                        red = (int) channelOne.getRedCode();
                        green = (int) channelOne.getGreenCode();
                        blue = (int) channelOne.getBlueCode();
                    
                        int cardColor = Color.rgb(red, green, blue);
                        channelItemViewHolder.cardThree.setBackgroundColor(cardColor);
                    
                        loadTileLogo(channelOne, channelItemViewHolder.tileLogoThree);
                    
                        channelItemViewHolder.cardThree.setTag(channelOne);
                    
                        loadCoverImage(channelOne, channelItemViewHolder.coverThree, cardColor, channelItemViewHolder.summaryThree, channelItemViewHolder.playIconThree);
                    }
                    else
                    {
                        channelItemViewHolder.playIconThree.setVisibility(View.GONE);
    
                        red = (int) channelOne.getRedCode();
                        green = (int) channelOne.getGreenCode();
                        blue = (int) channelOne.getBlueCode();
    
                        int cardColor = Color.rgb(red, green, blue);
                        channelItemViewHolder.cardThree.setBackgroundColor(cardColor);
                    }
                }
                else if (channelModels.length == 2)
                {
                
                    bindCardOne(channelItemViewHolder, channelModels[0]);
                    bindCardTwo(channelItemViewHolder, channelModels[1], false);
                }
                // Type 1 puts the large card first. With 1080x1920 metrics, cardOne gets 720x1280,
                // and cards two and three get 360x640 each. Both small cards share one
                // LayoutParams object.
                if (model.getType() == 1)
                {
                
                    LinearLayout.LayoutParams formatOneLayoutParams
                            = new LinearLayout.LayoutParams(twoThirdsWidth, tileHeight);
                    formatOneLayoutParams.setMargins(2, 2, 1, 1);
                    formatOneLayoutParams.weight = 2;
                
                    LinearLayout.LayoutParams formatTwoLayoutParams
                            = new LinearLayout.LayoutParams(thirdWidth, tileHeight / 2);
                    formatTwoLayoutParams.setMargins(1, 2, 5, 1);
                    formatTwoLayoutParams.weight = 1;
                
                    channelItemViewHolder.cardOne.setLayoutParams(formatOneLayoutParams);
                    channelItemViewHolder.cardTwo.setLayoutParams(formatTwoLayoutParams);
                    channelItemViewHolder.cardThree.setLayoutParams(formatTwoLayoutParams);
                }
                else if (model.getType() == 2)
                {
                
                    // Type 2 mirrors type 1, so cardThree is the large card and cards one and two
                    // are the small ones.
                    LinearLayout.LayoutParams formatOneLayoutParams
                            = new LinearLayout.LayoutParams(twoThirdsWidth, tileHeight);
                    formatOneLayoutParams.setMargins(2, 2, 2, 1);
                    formatOneLayoutParams.weight = 2;
                
                    LinearLayout.LayoutParams formatTwoLayoutParams
                            = new LinearLayout.LayoutParams(thirdWidth, tileHeight / 2);
                    formatTwoLayoutParams.setMargins(2, 2, 2, 1);
                    formatTwoLayoutParams.weight = 1;
                
                    channelItemViewHolder.cardOne.setLayoutParams(formatTwoLayoutParams);
                    channelItemViewHolder.cardTwo.setLayoutParams(formatTwoLayoutParams);
                    channelItemViewHolder.cardThree.setLayoutParams(formatOneLayoutParams);
                
                }
                else
                {
                    // half screen width divided by 0.5625 (9/16)
                    int height = (int) ((screenWidth / 2) / ((float) 9 / 16));
                
                    LinearLayout.LayoutParams formatOneLayoutParams
                            = new LinearLayout.LayoutParams(screenWidth / 2, height);
                    formatOneLayoutParams.setMargins(2, 2, 1, 1);
                
                    channelItemViewHolder.cardOne.setLayoutParams(formatOneLayoutParams);
                    channelItemViewHolder.cardTwo.setLayoutParams(formatOneLayoutParams);
                
                    // The whole row takes the cards' height, so this row type ignores tileHeight.
                    channelItemViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
                
                }
            }
            
        }
        
    }
    
    /**
     * Fully binds a channel only when its ID is positive and it is ready. Otherwise it hides the
     * play icon and sets just the background colour.
     */
    private void bindCardOne(ChannelsTilesListAdapter.ChannelItemViewHolder channelItemViewHolder, ChannelProfileInfo card)
    {
        ChannelProfileInfo channelOne = card;
        if (channelOne.getChannelID() > 0 && channelOne.isReady())
        {
            channelItemViewHolder.titleOne.setText(channelOne.getChannelName());
            channelItemViewHolder.summaryOne.setText(channelOne.getChannelSumm());
            FinLog.d("ChannelsTilesListAdapter", "renderChannelItemOneDetails: " + channelOne.getChannelName() + " <<>> Summary :: " + channelOne.getChannelSumm());
            
            int red = (int) channelOne.getRedCode();
            int green = (int) channelOne.getGreenCode();
            int blue = (int) channelOne.getBlueCode();
            
            int cardColor = Color.rgb(red, green, blue);
            channelItemViewHolder.cardOne.setBackgroundColor(cardColor);
            
            loadCoverImage(channelOne, channelItemViewHolder.coverOne, cardColor, channelItemViewHolder.summaryOne, channelItemViewHolder.playIconOne);
    
    
            loadTileLogo(channelOne, channelItemViewHolder.tileLogoOne);
                
            channelItemViewHolder.cardOne.setTag(channelOne);
        }
        else
        {
            channelItemViewHolder.playIconOne.setVisibility(View.GONE);
            
            int red = (int) channelOne.getRedCode();
            int green = (int) channelOne.getGreenCode();
            int blue = (int) channelOne.getBlueCode();
            
            int cardColor = Color.rgb(red, green, blue);
            channelItemViewHolder.cardOne.setBackgroundColor(cardColor);
            
        }
    }
    
    /**
     * There are four outcomes. A positive ID that is ready gets a full bind and an early return. A
     * positive ID that is not ready gets a hidden icon and the colour. A non-positive ID in a
     * two-card row becomes the black Surprise Channel card. A non-positive ID in a three-card row
     * gets a hidden icon and the colour.
     */
    private void bindCardTwo(ChannelsTilesListAdapter.ChannelItemViewHolder channelItemViewHolder,
                             ChannelProfileInfo card,
                             boolean isThreeCardList)
    {
        ChannelProfileInfo channelTwo = card;
        if (channelTwo.getChannelID() > 0)
        {
            if (channelTwo.isReady())
            {
                channelItemViewHolder.titleTwo.setText(channelTwo.getChannelName());
                channelItemViewHolder.summaryTwo.setText(channelTwo.getChannelSumm());
                FinLog.d("ChannelsTilesListAdapter", "renderChannelItemTwoDetails: " + channelTwo.getChannelName() + " <<>> Summary :: " + channelTwo.getChannelSumm());
                
                int red = (int) channelTwo.getRedCode();
                int green = (int) channelTwo.getGreenCode();
                int blue = (int) channelTwo.getBlueCode();
                
                int cardColor = Color.rgb(red, green, blue);
                channelItemViewHolder.cardTwo.setBackgroundColor(cardColor);
                
                loadTileLogo(channelTwo, channelItemViewHolder.tileLogoTwo);
                
                channelItemViewHolder.cardTwo.setTag(channelTwo);
                
                loadCoverImage(channelTwo, channelItemViewHolder.coverTwo, cardColor, channelItemViewHolder.summaryTwo, channelItemViewHolder.playIconTwo);
                // Returning here skips the fallback below, which would otherwise hide the play
                // icon that loadCoverImage just showed.
                return;
            }
        }
        else
        {
            if (!isThreeCardList)
            {
                // A String tag keeps this card out of onLongClick's selection logic.
                channelItemViewHolder.cardTwo.setTag("Surprise Channel");
                channelItemViewHolder.cardTwo.setBackgroundResource(R.drawable.img_button_black);
            }
        }
        
        channelItemViewHolder.playIconTwo.setVisibility(View.GONE);
        
        int red = (int) channelTwo.getRedCode();
        int green = (int) channelTwo.getGreenCode();
        int blue = (int) channelTwo.getBlueCode();
        
        int cardColor = Color.rgb(red, green, blue);
        // The fallback colour goes to cardTwo, except on the Surprise Channel card.
        if (channelTwo.getChannelID() > 0 || isThreeCardList)
        {
            channelItemViewHolder.cardTwo.setBackgroundColor(cardColor);
        }
    }
    
    /**
     * Picks the channel's latest story position and compares it with the position stored for that
     * channel. For example, stored 2 and now 3 gives isUpdateCoverImage true, while stored 3 and
     * now 3 gives false. A channel seen for the first time also gives true. The flag is passed on
     * to the image-cache loaders.
     */
    private void loadCoverImage(ChannelProfileInfo channelListModel, ImageView coverImageView, final int cardColor, TextView description, ImageView playImage)
    {
        long channelId = channelListModel.getChannelID();
        String coverImageUrl;
        int storyPosition;
        boolean isUpdateCoverImage;
        
        Integer currentCoverImageNumber = coverImageIndexes.get(String.valueOf(channelId));
        FinLog.d("ChannelsTilesListAdapter", "loadCoverImage: current image number :: " + String.valueOf(currentCoverImageNumber));
        
        // channel contents are read from the database once per channel
        ArrayList<ContentInfo> channelContents;
        if (!channelContentsCache.containsKey(channelId))
        {
            channelContents
                    = RcsAppContext.instance
                    .getChannelManager()
                    .getChannelInfoByChannelId(context.getContentResolver(), channelId);
    
    
            channelContentsCache.put(channelId, channelContents);
        }
        else
        {
            channelContents = channelContentsCache.get(channelId);
        }
        
        int defaultCoverImageNumber;
        defaultCoverImageNumber
                = RcsAppContext.instance
                .getChannelManager()
                .getLatestChannelStoryPosition(context, channelContents, channelId);
        
        isUpdateCoverImage = currentCoverImageNumber == null || currentCoverImageNumber != defaultCoverImageNumber;
        // Stored before contents are checked, so a channel with no stories still records its
        // position.
        coverImageIndexes.put(String.valueOf(channelId), defaultCoverImageNumber);
        
        storyPosition = defaultCoverImageNumber;
        FinLog.d("ChannelsTilesListAdapter", "loadCoverImage: default image number :: " + String.valueOf(defaultCoverImageNumber));
        
        // With null or empty contents, the cover, play icon and description keep whatever the
        // recycled view already showed.
        if (channelContents != null && channelContents.size() > 0)
        {
            // storyPosition must be a valid index into channelContents, or ArrayList.get throws
            // IndexOutOfBoundsException.
            ContentInfo story = channelContents.get(storyPosition);
            coverImageUrl = story.getContentShareUrl();
            
            PageInfo page = story.getPageInfobyPos(0);
            if (page != null)
            {
                // The first page of the story decides the icon: content type 3 shows the music
                // icon, and any other type shows the play icon.
                if (page.getContentType() != 3L)
                {
                    playImage.setImageDrawable(VectorDrawableCompat.create(RcsAppContext.instance.getContext().getResources(),R.drawable.icon_play,null));
                }
                else
                {
                    playImage.setImageDrawable(VectorDrawableCompat.create(RcsAppContext.instance.getContext().getResources(),R.drawable.icon_music,null));
                }
                playImage.setVisibility(View.VISIBLE);
            }
            else
            {
                playImage.setVisibility(View.GONE);
            }
            
            long storyId = channelContents.get(storyPosition).getContentID();
            String contentTitle = channelContents.get(storyPosition).getContentTitle();
            
            FinLog.d("ChannelsTilesListAdapter", "loadCoverImage: coverImageUrl :: " + coverImageUrl + " :: storyID >> " + storyId);
    
            if (coverImageUrl == null || coverImageUrl.trim().length() == 0)
            {
                coverImageView.setVisibility(View.GONE);
            }
            else
            {
                // The check is case-sensitive, so a ".SVG" URL goes to the bitmap loader.
                if (coverImageUrl.endsWith(".svg"))
                {
                    RcsAppContext.instance.getChannelImageCache().loadChannelCoverSvbForch(channelListModel.getChannelID(), coverImageUrl, coverImageView, isUpdateCoverImage, cardColor, storyId);
                }
                else
                {
                    RcsAppContext.instance.getChannelImageCache().loadChannelCoverImage(channelListModel.getChannelID(), coverImageUrl, coverImageView, isUpdateCoverImage, cardColor, storyId);
                }
                coverImageView.setVisibility(View.VISIBLE);
            }
            description.setText(contentTitle);
        }
    
    
    }
    
    /**
     * Runs only for ready channels with a positive ID. The cast requires the adapter's context to
     * be an Activity. Binding already happens on the UI thread, so runOnUiThread runs the task
     * immediately rather than queuing it.
     */
    private void loadTileLogo(final ChannelProfileInfo channelListModel, final ImageView logo)
    {
        if (channelListModel.getChannelID() > 0 && channelListModel.isReady())
        {
            String url = channelListModel.getTileLogoImageUrl();
            int red = (int) channelListModel.getRedCode();
            int green = (int) channelListModel.getGreenCode();
            int blue = (int) channelListModel.getBlueCode();
            if (context != null)
            {
                ((Activity) context).runOnUiThread(new TileLogoLoadTask(this, url, channelListModel, logo, red, green, blue));
            }
        }
    }
    
    
    @Override
    public int getItemCount()
    {
         return models.size();
    }
    
    /**
     * When offline and not every video is downloaded, it shows a toast and does nothing else.
     * Otherwise it records the touch, marks the channel as read, and may launch the player. It
     * then always queues a download task, whether or not the player opened. The position parameter
     * is not read.
     */
    public void loadVideo(ChannelProfileInfo channelListModel, final int position, boolean isCustomPage)
    {
        if (!NetworkUtils.isNetworkAvailable(context) && !RcsAppContext.instance.getChannelManager().checkAllVideoDownloaded(channelListModel))
        {
            Toast.makeText(context, R.string.no_network_info_idle, Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            
            RcsAppContext.instance.getChannelManager().setChannelTouchOrder(channelListModel.getChannelID());
            int coverImageNumber = RcsAppContext
                    .instance
                    .getChannelManager()
                    .getLatestChannelStoryPosition(context, channelListModel.getChannelID());
            
            if (channelListModel != null && channelListModel.getChannelRead())
            {
                channelListModel.setChannelRead(false);
                channelListModel.setChannelRead(false);
                // Persists the read state as 0 for this channel through the content resolver.
                RcsAppContext
                        .instance
                        .getChannelManager()
                        .updateChannelReadStatus(RcsAppContext.instance.getContext().getContentResolver(), channelListModel.getChannelID(), 0);
            }
            
            // The player opens only when the tab is visible and no call is active. A hidden tab
            // without a call does nothing, and an active call shows a toast instead.
            if (ChannelListFragment.mIsTabHidden == false && !RcsAppContext.instance.isCallActive() && !RcsAppContext.instance.isInCall())
            {
                Bundle args = new Bundle();
                args.putLong("CHANNEL_ID", channelListModel.getChannelID());
                args.putLong("START_VIDEO_ID", channelListModel.getIntroduceVideoID());
                args.putLong("TRANS_VIDEO_ID", channelListModel.getTransitionVideoID());
                args.putLong("END_VIDEO_ID", channelListModel.getEndVideoID());
                args.putSerializable("RMC_CHANNEL_INFO", channelListModel);
                
                int red = (int) channelListModel.getRedCode();
                int green = (int) channelListModel.getGreenCode();
                int blue = (int) channelListModel.getBlueCode();
                
                // Each component is masked to its low byte and written as two hex digits. For
                // example, red 255, green 128 and blue 0 give "#FF8000".
                String ex = "#" + String.format("%02X", red & 0xFF) + String.format("%02X", green & 0xFF) + String.format("%02X", blue & 0xFF);
                args.putString("rmc_color_code", ex);
                
                // guard against launching the player twice; the flag is cleared after a delay
                if (!parentLayout.isShown() && !videoLaunching)
                {
                    parentLayout.postDelayed(new VideoLaunchResetTask(this),1500);
                    videoLaunching = true;
                    FinLog.d("ChannelsTilesListAdapter", "loadVideo: cover image pos :: " + String.valueOf(coverImageNumber));
                    int storyPosition = coverImageNumber;
                    if (isCustomPage)
                    {
                        FinLog.d("ChannelsTilesListAdapter", "isLoadFromSurprise >> loadVideo: cover image pos :: " + String.valueOf(0));
                        storyPosition = 0;
                    }
                    
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("RMC_STORY_COVER_POS", storyPosition);
                    intent.putExtra("RMC_STORY_LOAD_FROM_SURPRISE", isCustomPage);
                    intent.putExtras(args);
                    context.startActivity(intent);
                }
            }
            else if (RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall())
            {
                ToastUtils.showLongToast(context, R.string.chat_session_is_going_on);
            }
    
            // A channel that is not available is marked as downloading and queued with the cover
            // story position. An available channel is queued with the flag set to true instead.
            if (!channelListModel.isAvaliable())
            {
                channelListModel.setDownloadStatus(true);
                ChannelDownloadThreadPool.getInstance().addTask(channelListModel, context, coverImageNumber);
            }
            else
            {
                ChannelDownloadThreadPool.getInstance().addTask(channelListModel, context, true);
            }
        }
    }

    /**
     * Looks up the header's title and subtitle views. onBindViewHolder does not fill them for
     * header rows.
     */
    public static class ChannelHeaderViewHolder
            extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        private TextView subtitleView;
        final ChannelsTilesListAdapter adapter;
    
        public ChannelHeaderViewHolder(ChannelsTilesListAdapter adapter, View view)
        {
            super(view);
            this.adapter = adapter;
        
            titleView = view.findViewById(R.id.title_view);
            subtitleView = view.findViewById(R.id.channels_tiles_list_adapter_subtitle_view);
        }
    }

    /**
     * Holds the views of up to three cards. The adapter is registered as each card's click and
     * long-click listener, so all card events go to onClick and onLongClick.
     */
    public static class ChannelItemViewHolder
            extends RecyclerView.ViewHolder
    {
        final ChannelsTilesListAdapter adapter;
        FrameLayout cardOne;
        TextView titleOne;
        TextView summaryOne;
        ImageView tileLogoOne;
        ImageView playIconOne;
        ImageView coverOne;
        ImageView extraOne;
        FrameLayout cardTwo;
        TextView titleTwo;
        TextView summaryTwo;
        ImageView tileLogoTwo;
        ImageView playIconTwo;
        ImageView coverTwo;
        FrameLayout cardThree;
        TextView titleThree;
        TextView summaryThree;
        ImageView tileLogoThree;
        ImageView playIconThree;
        ImageView coverThree;
        RelativeLayout container;
    
        public ChannelItemViewHolder(ChannelsTilesListAdapter adapter, View view, boolean isThreeItemBottomList, View channelQualityView)
        {
            super(view);
            this.adapter = adapter;
    
            cardOne = view.findViewById(R.id.single_channel_card_one);
            titleOne = cardOne.findViewById(R.id.title_one);
            summaryOne = cardOne.findViewById(R.id.summary_one);
            tileLogoOne = cardOne.findViewById(R.id.tile_logo_one);
            playIconOne = cardOne.findViewById(R.id.play_icon_one);
            coverOne = cardOne.findViewById(R.id.cover_one);
            extraOne = cardOne.findViewById(R.id.img_channel_logo_head);
        
            cardOne.setOnClickListener(this.adapter);
            cardOne.setOnLongClickListener(this.adapter);
    
            cardTwo = view.findViewById(R.id.single_channel_card_two);
            titleTwo = cardTwo.findViewById(R.id.title_two);
            summaryTwo = cardTwo.findViewById(R.id.summary_two);
            tileLogoTwo = cardTwo.findViewById(R.id.tile_logo_two);
            playIconTwo = cardTwo.findViewById(R.id.play_icon_two);
            coverTwo = cardTwo.findViewById(R.id.cover_two);
        
            cardTwo.setOnClickListener(this.adapter);
            cardTwo.setOnLongClickListener(this.adapter);
    
            // the two-card row layout has no third card
            if (!isThreeItemBottomList)
            {
                cardThree = view.findViewById(R.id.single_channel_card_three);
                titleThree = cardThree.findViewById(R.id.title_three);
                summaryThree = cardThree.findViewById(R.id.summary_three);
                tileLogoThree = cardThree.findViewById(R.id.tile_logo_three);
                playIconThree = cardThree.findViewById(R.id.play_icon_three);
                coverThree = cardThree.findViewById(R.id.cover_three);
            
                cardThree.setOnClickListener(this.adapter);
                cardThree.setOnLongClickListener(this.adapter);
            }
    
            // Reads the static size fields, which the adapter constructor has already set by the
            // time any holder is created. The container is centred and sized to screenWidth x
            // tileHeight.
            container = view.findViewById(R.id.card_four);
            RelativeLayout.LayoutParams containerParams
                    = new RelativeLayout.LayoutParams(ChannelsTilesListAdapter.screenWidth, ChannelsTilesListAdapter.tileHeight);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(containerParams);
        }
    }
}
