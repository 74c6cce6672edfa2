package com.normevex.jiochatapp.ui.stickerPopup;

import android.content.Context;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.manager.MovieManager;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * QuickAction popup that shows a sticker preview above an anchor view.
 */
public class QuickAction extends PopupWindows{
	// Container for items
	private ViewGroup itemContainer;
	// List of actionItems
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();
	/**
	 * Direction code from the constructor; it chooses both the background and the placement in
	 * show.
	 */
	private int orientation=-1;
	private LayoutInflater inflater;

	/**
	 * Constructor
	 * @param context Context
	 * @param animStyle direction used to place the popup
	 */
	public QuickAction(Context context,int animStyle) {
		super(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must be stored before setRootViewId, whose switch reads it to pick the background.
		this.orientation=animStyle;
		setRootViewId(R.layout.popover_view);
	}

	/**
	 * Set root view.
	 * @param id Layout resource id
	 */
	public void setRootViewId(int id) {
		mRootView 		= (ViewGroup)inflater.inflate(id, null);
		itemContainer	= mRootView.findViewById(R.id.message_actions_pane);
		// background depends on the popup direction
		switch(orientation){
		case 0:
		case 4:
			itemContainer.setBackgroundResource(R.drawable.bg_popover);
			break;
		case 3:
		case 7:
			itemContainer.setBackgroundResource(R.drawable.bg_popover_left);
			break;
		case 1:
		case 2:
		case 5:
		case 6:
			itemContainer.setBackgroundResource(R.drawable.bg_popover_down);
			break;
		}
		setContentView(mRootView);
	}
	
	/**
	 * Add action item
	 * @param action	 {@link ActionItem}
	 * @param gifPath gif file path
	 * @param isFromLocal load from local tag
	 */
	public void addActionItem(ActionItem action,String gifPath,boolean isFromLocal) {
		// Holds one item only, but each call appends another view to itemContainer without
		// removing earlier ones.
		actionItems.clear();
		actionItems.add(action);
		
		Drawable icon = action.getIcon();
		
		View container	= inflater.inflate(R.layout.popup_item, null);
		
		CustomImageView img = container.findViewById(R.id.message_action_image);
		
		// A null icon hides the image; with an icon, the GIF is loaded and a static preview shows
		// if it cannot be loaded.
		if (icon != null) {
			Movie movie = MovieManager.getInstance().getGif(gifPath,isFromLocal);
			if(movie==null){
				img.setBackgroundResource(R.drawable.im_expressions_preview);
			}else{
				img.setMovie(movie);
			}
		} else {
			img.setVisibility(View.GONE);
		}
		
		itemContainer.addView(container);
	}
	
	/**
	 * Show quickaction popup above the anchor view, positioned according to the direction.
	 *
	 */
	public void show (View anchor) {
		preShow();

		int xPos, yPos;

		// Get location of anchor view on screen
		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		// Fixed popup size of 96 by 102 dp is assumed; every direction places it above the anchor
		// with a 10 dp gap.
		final int heightSpec = ChatTextFormatter.dpToPx(102);
		final int widthSpec = ChatTextFormatter.dpToPx(96);

		xPos = 0;
		yPos = 0;
		switch(orientation){
		case 0:
		case 4:
			xPos=location[0]-ChatTextFormatter.dpToPx(1);
			yPos=location[1]-heightSpec-ChatTextFormatter.dpToPx(10);
			break;
		case 1:
		case 2:
		case 5:
		case 6:
			// Centres the popup over the anchor: x plus half the anchor width minus 48 dp.
			xPos=location[0]+anchor.getWidth()/2-widthSpec/2;
			yPos=location[1]-heightSpec-ChatTextFormatter.dpToPx(10);
			break;
		case 3:
		case 7:
			// Right-aligns the popup with the anchor, shifted 1 dp outward.
			xPos=location[0]+anchor.getWidth()-widthSpec+ChatTextFormatter.dpToPx(1);
			yPos=location[1]-heightSpec-ChatTextFormatter.dpToPx(10);
		}

		// Shows only when the anchor is attached to a window, avoiding a bad window token; the
		// null check comes too late, since anchor was already used above.
		if (anchor != null && anchor.getWindowToken() != null) {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}

}
