/*
 * Builds a custom action bar inside a frame: a title with optional subtitle and drop-down, a left
 * button, a session avatar header, a search bar, and a row of nav item views built from a
 * MenuBuilder. bindNavCallback, or onLayout if no menu is held yet, asks the NavBarCallback for a
 * MenuBuilder and clears the item row. refreshNavItems then turns each visible, removable, ready
 * item into a view through addNavItemView. It appends an overflow item when any item is hidden or
 * not removable. The overflow item lazily creates a PopupMenuHelper, which refreshDropdown later
 * fills from the same MenuBuilder and shows.
 */
package com.normevex.jiochatapp.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.utils.BitmapUtils;

import app.listener.MultiTypeListener;

import app.menu.PopupMenuHelper;
import app.menu.NavigationCallback;
import app.menu.ActionClickListener;
import app.menu.NavBarClickListener;
import app.menu.NavItem;
import app.menu.PopupListClickListener;
import app.menu.NavBarCallback;
import app.menu.FinishOnClickListener;

import app.swipe.list.CallLogLongClickListener;
import app.callsignal.MenuBuilder;
import app.ui.ListItemAdapter;
import com.android.api.utils.android.DipPixUtil.DisplayRect;
import res.ResourceCache;
import app.contacts.BaseFragment;
import app.contacts.ContactFilterListener;
import app.core.RcsAppContext;
import contact.sort.AvatarDisplayHelper;
import phonetype.ScreenUtils;

import java.util.List;

public class NavBarLayout extends FrameLayout implements NavigationCallback {
	/**
	 * Inflated layout that holds every child view looked up here; a subclass may replace it, and
	 * later lookups then go to the new one.
	 */
	public View rootView;
	public Context context;

	public boolean titleBold = true;
	public boolean titleEnabled = true;

	/**
	 * Set by setSearchActive; here it only drives the visibility of searchHolder.
	 */
	public boolean searchActive = false;

	// icon container of the most recently added nav item
	public RelativeLayout searchHolder = null;

	/**
	 * Pixel width from the item width dimension, used for each icon item added to the row; being
	 * final, a subclass keeps the base value.
	 */
	public final int itemWidth;
	/**
	 * Row height for every added item; a subclass may replace it in its constructor before any
	 * item is added.
	 */
	public int itemHeight;

	// this is stored to allow dynamic reconstruction of the menu as needed
	public NavBarCallback navCallback;

	// this is the live menu data as presented to show the nav items
	public MenuBuilder navConfig;

	/**
	 * Colour used to tint item icons, item titles and the drop-down chevron; it is read when views
	 * are built, so changing it later does not recolour existing views.
	 */
	public int tintColor;

	// used to display a drop-down arrow and spawn as drop-down
	public PopupListClickListener dropdown;

	// used to spawn a popup window to display the options menu
	public PopupMenuHelper popupMenu;
	/**
	 * Bound by bindSearchViews from the root layout; setSearchVisible shows or hides this whole
	 * layout.
	 */
	public  RelativeLayout searchLayout;
	public  CustomSearchView searchView;


	/**
	 * Given to the menu in bindNavCallback and onLayout and to the overflow item in
	 * addDefaultNavItem, so one instance serves both.
	 */
	public final MultiTypeListener scrollListener=new MultiTypeListener(this,24);
	/**
	 * Set on every item wrapper, whose tag holds that wrapper's NavItem.
	 */
	public final CallLogLongClickListener itemLongClickListener=new CallLogLongClickListener(this,11);
	/**
	 * Not final so a subclass can swap it in its constructor; items built after the swap use the
	 * replacement.
	 */
	public  View.OnClickListener itemClickListener=new NavBarClickListener(this,2);


	//ADD NAV ITEM
	public final void addNavItemView(NavItem item, int tintColor) {
		// Invisible items produce no view at all, so nothing below runs for them.
		if (item.visible) {
			View wrapper = View.inflate(getContext(), R.layout.layout_nav_bar_active_item, null);
			RelativeLayout imageLayout = wrapper.findViewById(R.id.story_image);
			// Overwritten for each added item, so after a refresh it points at the last item
			// added, which is the overflow item whenever one is appended.
			searchHolder = imageLayout;
			ImageView imageView = wrapper.findViewById(R.id.story_title_tv);
			ImageView mNotification = wrapper.findViewById(R.id.abs_message_item_holder_play_icon);
			// The overflow icon gets a fixed description. Other items fall back to their title,
			// and get no description when group is 0.
			if(item.iconResId==2131231862){
				wrapper.setContentDescription(getResources().getString(R.string.icon_navbar_more_menu_description));
			}else if(item.group!=0){
				// The group value is used as a string resource id, here for the description and
				// further down for the title text.
				wrapper.setContentDescription(getResources().getText(item.group));
			}
			// For one specific icon id a notification badge is shown until the stored preference
			// flag is true; a failed read leaves the flag false, so the badge shows.
			if(item.iconResId==2131231857){
				boolean attachmentSeen = false;
				try {
					attachmentSeen = SimpleConfig.getBool("jiocloud_preferance_attachment", false);
				}catch (Exception e){

				}
				if(!attachmentSeen){
					mNotification.setVisibility(View.VISIBLE);
				}
			}
			RelativeLayout headerContainer = wrapper.findViewById(R.id.story_outer_ly);
			ContactHeaderView headerImageView = wrapper.findViewById(R.id.rmc_share_item_holder_story_image);
			TextView headerTextView = wrapper.findViewById(R.id.rmc_share_item_holder_story_outer_ly);
			// Avatar view first, text view second; bindSessionHeader sets the same two-slot tag on
			// its header container before avatar helpers are given it.
			View[] views = new View[2];
			views[0] = headerImageView;
			views[1] = headerTextView;

			headerContainer.setTag(views);
			// Hidden by default; only state 3 fills and shows it, with the self contact's
			// portrait.
			headerContainer.setVisibility(View.GONE);
			TextView mTitleView = wrapper.findViewById(R.id.story_view);

			// attach item click listener only when the item is enabled
			if (item.visible) {
				wrapper.setEnabled(true);
				wrapper.setOnClickListener(itemClickListener);
			} else {
				wrapper.setEnabled(false);
				wrapper.setOnClickListener(null);
			}
			// show icon and/or title according to the display mode
			if (item.state == 2) {
				// State 2 shows icon and title; states 0, 4 and 5 show the icon only, with 4 and 5
				// re-padding it and 5 forcing an 18 dp square; states 1 and 6 show the title only,
				// 6 at 16 sp. Other values keep the layout defaults.
				imageLayout.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				mTitleView.setVisibility(View.VISIBLE);
			} else if (item.state == 0) {
				imageView.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.VISIBLE);
				mTitleView.setVisibility(View.GONE);
			} else if (item.state == 1) {
				imageView.setVisibility(View.GONE);
				imageLayout.setVisibility(View.GONE);
				mTitleView.setVisibility(View.VISIBLE);
			} else if (item.state == 4) {
				imageView.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.VISIBLE);
				mTitleView.setVisibility(View.GONE);
				imageView.setPadding(0, ChatTextFormatter.dpToPx(4), ChatTextFormatter.dpToPx(16), 0);
			}else if (item.state == 5) {
				imageView.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.VISIBLE);
				mTitleView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ChatTextFormatter.dpToPx(18), ChatTextFormatter.dpToPx(18));
				imageView.setLayoutParams(params);
				imageView.setPadding(0, 0, ChatTextFormatter.dpToPx(16), 0);
			}else if (item.state == 6) {
				imageView.setVisibility(View.GONE);
				imageLayout.setVisibility(View.GONE);
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setTextSize(16.0f);
			}

			// A zero icon or a title-only state overrides the visibility chosen above and drops
			// any drawable.
			if (item.iconResId == 0 || item.state == 1 || item.state == 6) {
				imageView.setImageDrawable(null);
				imageView.setVisibility(View.GONE);
				imageLayout.setVisibility(View.GONE);
			} else {
				if (item.vectorIcon) {
					// Vector icons are not tinted; tintColor applies only to the bitmap path
					// below.
					imageView.setImageDrawable(VectorDrawableCompat.create(getResources(), item.iconResId, null));

					if (item.visible) {
						imageView.setEnabled(true);
						imageView.setAlpha(1.0f);
					} else {
						imageView.setEnabled(false);
						imageView.setAlpha(0.25f);
					}
					imageView.setVisibility(View.VISIBLE);
					imageLayout.setVisibility(View.VISIBLE);
				} else {

					Bitmap icon;
					if (item.visible) {
						// Bitmap icons are recoloured with tintColor, with the theme's transparent
						// title colour as the second colour given to BitmapUtils.
						icon = BitmapUtils.tintedBitmap(getContext(), item.iconResId, tintColor, getResources().getColor(R.color.theme_title_transparent_color));
					} else {
						int color = imageView.getContext().getResources().getColor(R.color.grey_light);
						icon = BitmapUtils.tintedBitmap(getContext(), item.iconResId, color, getResources().getColor(R.color.theme_title_transparent_color));
					}
					imageView.setImageBitmap(icon);
					imageView.setVisibility(View.VISIBLE);
					imageLayout.setVisibility(View.VISIBLE);
				}
			}

			// The icon carries the item as its tag, just as the wrapper does below.
			imageView.setTag(item);

			// set the title if necessary
			if (item.group != 0 && item.state != 0) {
				// A title needs both a non-zero group string id and a state other than 0; its
				// colour follows tintColor.
				if (item.visible) {
					mTitleView.setTextColor(tintColor);
				} else {
					mTitleView.setTextColor(imageView.getContext().getResources().getColor(R.color.white));
				}
				mTitleView.setText(getContext().getResources().getString(item.group));
			} else {
				mTitleView.setText(null);
			}

			if (item.state == 3) {
				Bundle data=new Bundle();
				// State 3 fills the hidden header with the self contact's portrait and then
				// reveals it.
				AvatarDisplayHelper.showContactPortrait(headerContainer, RcsAppContext.instance.getSelfContact());
				headerContainer.setVisibility(View.VISIBLE);
			}

			// attach the long click cheat sheet listener -- it keys off the tag set above
			wrapper.setTag(item);
			wrapper.setOnLongClickListener(itemLongClickListener);

			// the overflow item anchors the popup menu
			if (item.itemId == R.id.nav_item_options) {
				// The helper is built on the first overflow item only; each time the overflow item
				// is rebuilt, its anchor is reset to the new wrapper.
				ensurePopup(wrapper);

				if(popupMenu!=null) {
					popupMenu.anchorView = wrapper;
				}
			}

			// Except for one specific item id, any item with an icon is added at the fixed
			// itemWidth and the method returns here. Title-only items and that id fall through to
			// the wrap-content sizing below.
			if (item.itemId != 2131364223) {
				if (item.state != 1 && item.state != 6) {
					ViewGroup.LayoutParams lp = imageView.getLayoutParams();
					lp.width = getResources().getDimensionPixelSize(R.dimen.nav_bar_item_width);
					imageView.setLayoutParams(lp);
					// Items are appended in call order, so the row follows the menu's primary
					// list, with the overflow item last.
					LinearLayout mContactResponseLayout=rootView.findViewById(R.id.contact_response_layout);
					mContactResponseLayout.addView(wrapper, itemWidth, itemHeight);
					return;
				}
			}
			// Title-only state 1 gets a fixed dimension width, while state 6 wraps its text with
			// 25 px of right padding; both use white text, overriding the title colour set
			// earlier.
			if (item.state == 1) {
				ViewGroup.LayoutParams lp = mTitleView.getLayoutParams();
				lp.width = getResources().getDimensionPixelSize(R.dimen.nav_bar_title_width);
				mTitleView.setLayoutParams(lp);
				mTitleView.setTextColor(Color.WHITE);
			} else if (item.state == 6) {
				ViewGroup.LayoutParams lp = mTitleView.getLayoutParams();
				lp.width = LayoutParams.WRAP_CONTENT;
				mTitleView.setPadding(0,0,25,0);
				mTitleView.setLayoutParams(lp);
				mTitleView.setTextColor(Color.WHITE);
			} else {
				// For the excepted item id with an icon, the icon wraps its content instead of
				// taking the fixed width.
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				lp.width = LayoutParams.WRAP_CONTENT;
				imageView.setLayoutParams(lp);
			}
			LinearLayout mContactResponseLayout=rootView.findViewById(R.id.contact_response_layout);
			mContactResponseLayout.addView(wrapper,LayoutParams.WRAP_CONTENT,itemHeight);

		}
	}
	public final NavItem getNavItem(final int itemId) {
		// Returns null before any menu is bound, or whatever findItem gives for an unknown id.
		if (navConfig != null) {
			return navConfig.findItem(itemId);
		} else {
			return null;
		}
	}
	public final void hide() {
		setVisibility(View.GONE);
	}


	// hides the icon container of the last added nav item while search is active
	public final void setSearchActive(boolean active) {
		// The flag is stored even when no item has been added yet; in that case no view changes
		// until a later call finds a holder.
		this.searchActive = active;

		if (this.searchHolder != null) {
			if (this.searchActive) {
				this.searchHolder.setVisibility(View.GONE);
			} else {
				this.searchHolder.setVisibility(View.VISIBLE);
			}
		}
	}


	// Check to make sure nav bar all configured, and if so, then add expected menu items
	@SuppressWarnings("unchecked")
	public final void refreshNavItems() {
		boolean insertDefaultNavItem = false;

		// an item that is not shown in the bar needs the overflow menu
		if (this.navConfig != null) {
			// One such item is enough, so the scan stops at the first one.
			for (NavItem item : (List<NavItem>) this.navConfig.primary) {
				// Any hidden item, whether it is available or not, adds the overflow button, as does
				// an item that is not removable: the overflow menu lists those (getVisibleItems).
				if (!item.visible || !item.removable) {
					insertDefaultNavItem = true;
					break;
				}
			}
		}

		// add the visible items that are currently available
		if (this.navConfig != null) {
			// Both loops read the same list. This method does not clear the row, so callers remove
			// the old views first; otherwise items would be duplicated.
			for (NavItem item : (List<NavItem>) this.navConfig.primary) {
				if (item.visible && item.removable) {
					// Items that are visible and removable but not ready are skipped silently, and
					// they do not trigger the overflow item.
					if (item.isReady()) {
						addNavItemView(item, this.tintColor);
					}
				}
			}
		}

		// check flag to determine if default nav item has been requested
		if (insertDefaultNavItem) {
			// add a dynamic item to display full menu in popup view
			addDefaultNavItem();
		}
	}



    /**
     * Builds the helper only once, and later anchors are ignored here. addNavItemView resets
     * anchorView after each call. For example, on a 1080 px wide screen maxWidth is max(540,
     * dimension).
     */
    public void ensurePopup(View anchor) {
        // Later calls leave an existing helper untouched, including its context and width.
        if (this.popupMenu == null) {
            Context context = getContext();
            PopupMenuHelper helper = new PopupMenuHelper();
            helper.jioCare = Boolean.FALSE;
            helper.context = context;
            helper.inflater = LayoutInflater.from(context);
            Resources resources = context.getResources();
            helper.maxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.nav_popup_min_width));
            helper.anchorView = anchor;
            this.popupMenu = helper;
            // The helper reports back through this bar's NavigationCallback implementation.
            helper.navCallback = this;
        }
    }


	public final void bindSearchViews() {
		// Both lookups must find their views, because setSearchVisible uses searchView and
		// searchLayout without null checks.
		searchLayout = rootView.findViewById(R.id.search_layout);
		searchView = searchLayout.findViewById(R.id.search_view);

	}

	public void dismissPopup() {
		// Only resets the helper's jioCare flag; refreshDropdown calls this just before showing
		// the popup.
		if (this.popupMenu != null) {
			this.popupMenu.jioCare = false;
		}
	}

	// shows the avatar of the chat session on the left side of the action bar
	public final void bindSessionHeader(RCSSession session) {
		// If dipToPx gives 6 px here, the left icon gets 24 px of left padding and 6 px on the
		// other sides.
		int sixDP = ScreenUtils.dipToPx(getContext(), 3f);
		if (session != null) {
			rootView.findViewById(R.id.nav_bar_header_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.nav_bar_left_icon).setPadding(4 * sixDP, sixDP, sixDP, sixDP);
			rootView.findViewById(R.id.nav_bar_left_icon).setMinimumWidth(0);
		} else {
			rootView.findViewById(R.id.nav_bar_header_layout).setVisibility(View.GONE);
			// Without a session the header is hidden and the left icon keeps at least the
			// item-height dimension as its width.
			rootView.findViewById(R.id.nav_bar_left_icon).setMinimumWidth(getContext().getResources().getDimensionPixelSize(R.dimen.nav_bar_item_height));
		}

		if (session != null) {
			RelativeLayout headerContainer = rootView.findViewById(R.id.header_container);
			ContactHeaderView headerImageView = rootView.findViewById(R.id.sys_notify_content);
			TextView headerTextView = rootView.findViewById(R.id.header_text_view);
			View[] views = new View[2];
			views[0] = headerImageView;
			views[1] = headerTextView;
			headerContainer.setTag(views);
			ContactHeaderView avatarView = headerContainer.findViewById(R.id.sys_notify_content);
			// The avatar source depends on the session type. Types 0 and 6 need a contact, type 2
			// looks up the group by peer id, type 1 uses a fixed drawable themed with the settings
			// theme, and type 4 uses the public entity. Anything else gets an empty contact's
			// avatar.
			if ((session.getSessionType() == 0 || session.getSessionType() == 6) && session.getContact() != null) {
				AvatarDisplayHelper.showAvatar(headerContainer,session.getContact(), 2131231215, false);
			} else if (session.getSessionType() == 2) {
				// The looked-up group is stored on the session; if the cache has no such group it
				// is null and no avatar is drawn.
				session.setGroup(RcsAppContext.instance.getContactCache().getGroupById(session.getPeerId()));
				if (session.getGroup() != null) AvatarDisplayHelper.showGroupAvatarInternal(headerContainer,session.getGroup(), true, 0);
			} else if (session.getSessionType() == 1) {
				Resources.Theme theme = getResources().newTheme();
				theme.applyStyle(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), true);
				avatarView.setImageDrawable(ResourceCache.load(getResources(), R.drawable.nav_session_group_avatar,theme));
			} else if (session.getSessionType() == 4) {
				PublicEntity mPublic = session.getPublicEntity();
				try {
					long aId;
					String detail;
					String entitytye;
					if (mPublic != null) {
						// A missing public entity gives id -1 and a null portrait and name, which
						// are still passed to the image cache; any exception is swallowed and the
						// header stays as it was.
						aId = mPublic.getPublicId();
					} else {
						aId = -1;
					}
					if (mPublic != null) {
						detail = mPublic.getPortraitId();
						entitytye = mPublic.getName();
					} else {
						detail = null;
						entitytye = null;
					}
					String[] entry = {entitytye, aId + "", aId + "", "Single"};
					RcsAppContext.instance.getImageCache().loadRCSImage(aId, entry, detail, headerContainer, 2131231215, false);
				} catch (Exception e) {
				}
			} else {
				AvatarDisplayHelper.showAvatar(headerContainer,new TContact(), 2131231215, false);
			}
		}
	}


	// this displays a chevron back button, useful for sub-activities
	public final void setBackButton(final Activity activity) {
		this.setButtonIcon(2131231858, new FinishOnClickListener(activity, 0));
	}

	public final void setBackButtonListener(View.OnClickListener callback) {
		this.setButtonIcon(2131231858, callback);
	}

	// sets the icon and click listener of the left button; a zero resource hides it
	public final void setButtonIcon(int resource, View.OnClickListener callback) {
		// A zero resource hides the button layout, but the click listener below is still replaced.
		if (resource != 0) {
			this.rootView.findViewById(R.id.nav_bar_left_button_layout).setVisibility(View.VISIBLE);
		} else {
			this.rootView.findViewById(R.id.nav_bar_left_button_layout).setVisibility(View.GONE);
		}

		if (resource != 0) {
			((ImageView) this.rootView.findViewById(R.id.nav_bar_left_icon)).setTag(Integer.valueOf(resource));

			// create may throw for a resource that is not a vector; that exception is ignored, and
			// the plain resource path is taken when no drawable results.
			VectorDrawableCompat drawable = null;
			try {
				drawable = VectorDrawableCompat.create(getResources(), resource, null);
				// check for vector resource first and then fall back to normal resource handling
			} catch (Exception ignored) {
			}

			if (drawable != null) {
				((ImageView) this.rootView.findViewById(R.id.nav_bar_left_icon)).setImageDrawable(drawable);
			} else {
				((ImageView) this.rootView.findViewById(R.id.nav_bar_left_icon)).setImageResource(resource);
			}
		}

		// Set on every call, so passing null removes the previous listener even when the icon
		// stays.
		this.rootView.findViewById(R.id.nav_bar_left_button).setOnClickListener(callback);

		// One specific icon id gets the general close string as its description; other ids keep
		// whatever description the button already had.
		if (resource == 2131231861) {
			this.rootView.findViewById(R.id.nav_bar_left_button).setContentDescription(getResources().getString(R.string.general_close));
		}
	}

	public void addDefaultNavItem() {
		// Opening The More Menu
		NavItem navOptionsItem = new NavItem(R.id.nav_item_options, this.navConfig.hasSpecialEntry() && RcsAppContext.instance.getSettingsManager().getPreferences().newUserStep < 2 ? R.drawable.nav_more_options_new : 2131231862, 0, 0, true, this.scrollListener);
		// Marked as a vector, so addNavItemView loads it with VectorDrawableCompat instead of
		// tinting a bitmap.
		navOptionsItem.vectorIcon = true;
        addNavItemView(navOptionsItem, this.tintColor);
	}

	// use this method to define content for the nav bar
	public final void bindNavCallback(NavBarCallback navCallback) {
		// 1) save a local reference to the callback so the layout can be checked each render time
		this.navCallback = navCallback;

		// 2) clear any existing layout elements and rebind if necessary
		if (navCallback == null) {
			// With both the callback and the config null, onLayout does not rebuild anything.
			this.navConfig = null;

			((LinearLayout) this.rootView.findViewById(R.id.contact_response_layout)).removeAllViews();
		} else {
			// create menu object
			this.navConfig = navCallback.getMenuAdapter();
			this.navConfig.setListener(this.scrollListener);

			// clear existing views
			((LinearLayout) this.rootView.findViewById(R.id.contact_response_layout)).removeAllViews();

			// add views per new menu information
			this.refreshNavItems();
		}
	}

	// used to toggle the title attributes
	public final void updateTitleTypeface() {
		TextView title = rootView.findViewById(R.id.nav_bar_layout_title);

		// Bold only when both flags are true; if either is false the default face is used.
		if (this.titleBold && this.titleEnabled) {
			title.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			title.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	public final void onLayout(final boolean changed, int left, int top, int right, int bottom) {
		// Runs on every layout pass but builds the menu only when a callback is held without a
		// config, so a bar that is already bound is not rebuilt on each layout.
		super.onLayout(changed, left, top, right, bottom);

		// add views per new menu information
		if (this.navCallback != null && this.navConfig == null) {
			// create menu object
			this.navConfig = this.navCallback.getMenuAdapter();
			this.navConfig.setListener(this.scrollListener);

			// clear existing views
			((LinearLayout) this.rootView.findViewById(R.id.contact_response_layout)).removeAllViews();

			this.refreshNavItems();
		}
	}
	//Show Search
	public final void setSearchVisible(boolean visible, final BaseFragment listener) {
		// The search views are bound again only if the earlier lookup left searchView null.
		if (this.searchView == null) {
			this.bindSearchViews();
		}
		// The field and buttons are restyled on every call, whether showing or hiding.
		EditText searchField = ((EditText)searchView.searchEditText);
		searchField.setHintTextColor(Color.GRAY);
		searchField.requestFocus();

		searchField.setOnClickListener(new ActionClickListener(listener,0));

		CustomSearchView customSearch = (CustomSearchView) this.searchView;
		ImageView imgVideoCall = customSearch.findViewById(R.id.img_video_call);
		imgVideoCall.setVisibility(View.GONE);

		ImageView imgAudioCall = (ImageView) customSearch.leftButton;
		imgAudioCall.setImageDrawable(ResourceCache.load(customSearch.getResources(),R.drawable.nav_search_audio_call,null));

		// 12 dp of padding inside the 44 dp square leaves 20 dp for the drawable.
		int value = ScreenUtils.dipToPx(customSearch.getContext(), 12f);
		imgAudioCall.setPadding(value, value, value, value);
		imgAudioCall.setVisibility(View.VISIBLE);
		// 44dp square
		((LinearLayout.LayoutParams) imgAudioCall.getLayoutParams()).height = ScreenUtils.dipToPx(customSearch.getContext(), 44f);
		((LinearLayout.LayoutParams) imgAudioCall.getLayoutParams()).width = ScreenUtils.dipToPx(customSearch.getContext(), 44f);

		customSearch.setHintText(customSearch.getResources().getString(R.string.general_search));

		View imgCrossButton = customSearch.clearButton;

		imgCrossButton.setVisibility(View.GONE);
		// The search box gets 5 dp margins at top, right and bottom, and none on the left.
		value = ScreenUtils.dipToPx(customSearch.getContext(), 5f);
		((LinearLayout.LayoutParams) customSearch.searchBox.getLayoutParams()).setMargins(0, value, value, value);

		customSearch.invalidate();

		if (visible) {
			((RelativeLayout) rootView.findViewById(com.galsavik.jioads.R.id.title_layout)).setVisibility(View.GONE);
			this.searchLayout.setVisibility(View.VISIBLE);
			// The keyboard is requested for the view that currently has focus inside searchView,
			// which the requestFocus above targets.
			InputMethodManager in = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (in != null) {
				in.showSoftInput(this.searchView.findFocus(), 0);
			}
		} else {
			((RelativeLayout) rootView.findViewById(com.galsavik.jioads.R.id.title_layout)).setVisibility(View.VISIBLE);
			this.searchLayout.setVisibility(View.GONE);
			// Hiding also empties the query text.
			searchField.setText("");
		}

		((ImageView) searchView.leftButton).setOnClickListener(new ActionClickListener(listener,1));
		// With no listener, the focus requested above is cleared again.
		if (listener == null) {
			searchView.clearFocus();
		}
	}

	// render the drop-down chevron and the drop-down list of the given menu items
	@SuppressWarnings("unchecked")
	public final void showDropdown(MenuBuilder builder, int defaultSelected, ContactFilterListener listener) {
		// The title area, which is both the tap target and the drop-down anchor.
		final View titleLayout = this.rootView.findViewById(R.id.card_view);
		final ImageView icon = this.rootView.findViewById(R.id.nav_bar_layout_icon);

		if (builder == null) {
			// With no menu the chevron is hidden and the title area stops reacting to clicks.
			icon.setVisibility(View.GONE);
			titleLayout.setOnClickListener(null);
		} else {
			final List<NavItem> list = (List<NavItem>) builder.primary;

			if (list.size() > 0) {
				// An out-of-range defaultSelected changes nothing: the chevron, the title and the
				// click listener keep their previous state.
				if (defaultSelected < list.size() && defaultSelected >= 0) {
					// Without a listener the chevron is hidden, but the title is still set and the
					// title area still gets a click listener.
					if (listener == null) {
						icon.setVisibility(View.GONE);
					} else {
						icon.setVisibility(View.VISIBLE);

						final PopupListClickListener dropdown = new PopupListClickListener();
						dropdown.navBar = this;
						Context context = getContext();
						dropdown.context = context;
						dropdown.anchor = titleLayout;
						dropdown.items = list;
						dropdown.callback = listener;
						DisplayRect screenSize = ScreenUtils.getScreenSize(context);
						View popupView = LayoutInflater.from(context).inflate(R.layout.layout_title_menu_list, null);
						ListView listView = popupView.findViewById(R.id.nav_bar_layout_list_view);
						ListItemAdapter adapter = new ListItemAdapter(dropdown);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(dropdown);
						//to display tick on right side of the popupwindow
						adapter.sizeOrSelection = defaultSelected;
						adapter.notifyDataSetChanged();
						// Width is the screen width divided by 2.8, truncated, so a 1080 px screen
						// gives 385 px.
						PopupWindow window = new PopupWindow(popupView, (int) (screenSize.width / 2.8), ViewGroup.LayoutParams.WRAP_CONTENT);
						dropdown.popupWindow = window;
						window.setFocusable(true);
						window.setOutsideTouchable(true);
						window.setBackgroundDrawable(ResourceCache.load(context.getResources(), R.drawable.nav_popup_background, null));
						// Replaces any earlier drop-down; only the latest one is kept on the bar.
						this.dropdown = dropdown;

						if (icon.getVisibility() == View.VISIBLE) {
							icon.setImageBitmap(BitmapUtils.tintedBitmap(getContext(), 2131231855,this.tintColor, getResources().getColor(R.color.theme_title_transparent_color)));
						}
					}
					// The title follows the selected item, and a zero group clears it.
					setTitleRes(list.get(defaultSelected).group);
					titleLayout.setOnClickListener(new NavBarClickListener(this,1));

				}
			} else {
				// An empty list hides the chevron but leaves the title and its click listener as
				// they were.
				icon.setVisibility(View.GONE);
			}
		}
	}

	// shows the subtitle, or hides it when no resource is given
	public final void setSubtitleRes(int resId) {
		final TextView subtitle = rootView.findViewById(R.id.subtitle);

		// A zero id hides the view instead of calling setText with an id of 0.
		if (resId == 0) {
			subtitle.setVisibility(View.GONE);
		} else {
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(resId);
		}
	}

	// shows the subtitle, or hides it when the text is empty
	public void setSubtitleText(String text) {
		TextView subtitle = this.rootView.findViewById(R.id.subtitle);

		if(TextUtils.isEmpty(text)) {
			subtitle.setVisibility(View.GONE);
		} else {
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(text);
		}
	}

	/**
	 * Applies the same colour to the main subtitle and two further subtitle views.
	 */
	public final void setSubtitleColor(int color) {
		((TextView) this.rootView.findViewById(R.id.subtitle)).setTextColor(color);
		((TextView) this.rootView.findViewById(R.id.nav_bar_subtitle_second)).setTextColor(color);
		((TextView) this.rootView.findViewById(R.id.nav_bar_subtitle_third)).setTextColor(color);
	}

	public final void setTitleRes(int resId) {
		// Zero clears the title, because setText with a zero resource id would throw
		// Resources.NotFoundException.
		if (resId != 0) {
			((TextView) this.rootView.findViewById(R.id.nav_bar_layout_title)).setText(resId);
		} else {
			((TextView) this.rootView.findViewById(R.id.nav_bar_layout_title)).setText(null);
		}
	}

	/**
	 * Null or empty text clears the title, but unlike the subtitle the view is never hidden.
	 */
	public void setTitleText(String title) {
		((TextView) this.rootView.findViewById(R.id.nav_bar_layout_title)).setText(title);
	}

	public final void setTitleColor(int color) {
		((TextView) this.rootView.findViewById(R.id.nav_bar_layout_title)).setTextColor(color);
	}

	/** Tints the left button's icon (the theme's text colour). */
	public final void setButtonsColor(int color) {
		((ImageView) this.rootView.findViewById(R.id.nav_bar_left_icon)).setColorFilter(color);
	}

	// used to attach a click listener to the title region
	public final void setTitleClickListener(View.OnClickListener listener) {
		((TextView) this.rootView.findViewById(R.id.nav_bar_layout_title)).setOnClickListener(listener);
	}
	public final void refreshDropdown() {
		// The helper exists only after ensurePopup has run, which addNavItemView does for the
		// overflow item; before that this does nothing.
		if (this.popupMenu == null) {
			return;
		}
		if (this.navConfig == null) {
			return;
		}
		// An empty primary list also shows nothing.
		if (((List) this.navConfig.primary).size() <= 0) {
			return;
		}
		dismissPopup();
		// The helper and the callback both get the current menu before show, so the popup lists
		// the same items the bar was built from.
		this.popupMenu.menuAdapter = this.navConfig;
		if (this.popupMenu.listAdapter != null) {
			this.popupMenu.listAdapter.notifyDataSetChanged();
		}
		if (this.navCallback != null) {
			this.navCallback.setMenuAdapter(this.navConfig);
		}

		this.popupMenu.show();
	}


	/**
	 * rootView must be inflated before bindSearchViews runs and before any item is added, since
	 * every lookup goes through it.
	 */
	public NavBarLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// 0) inflate default layout
		rootView = View.inflate(context, R.layout.layout_nav_bar, null);
		this.addView(rootView);

		// 1) prep any floating views for display
		this.itemHeight = getResources().getDimensionPixelSize(R.dimen.nav_bar_item_height);
		// Both sizes come from dimensions, so they are pixels for the current density.
		this.itemWidth = getResources().getDimensionPixelSize(R.dimen.nav_bar_item_width);
		this.bindSearchViews();
	}
	
}
