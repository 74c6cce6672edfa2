/*
 * Turns a list of ContactItemViewModel entries into rows of a pinned-header contact list, using
 * either a normal contact row or a search-result row for every position. getView inflates a shared
 * container and puts the type-specific body inside it, then initHeadher and bindView fill it in.
 * bindView sets the portrait and hands off to bindViewForContact or bindViewForContactSearch.
 * Those show, enable, dim or hide an expandable action strip depending on whether the entry is an
 * app user, active, a robot or blacklisted. Mode flags and listeners set by callers before binding
 * decide which controls appear and where taps go, with the item stored as each control's tag.
 * currentPosition records which row's strip is expanded: changeItemViewState changes it, and
 * setData resets it when the list size changes.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.fragments.ContactsFragment;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.utils.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends AbsContactsListAdapter {
	/**
	 * Read by changeItemViewState and hideSoftInput, so setListView must be called before either
	 * is used; changeItemViewState returns early while it is null.
	 */
	PinnedHeaderListView listView;
	Context appContext;
	InputMethodManager inputMethodManager;
	/**
	 * Must match the two ITEM_VIEW_TYPE constants, because the list recycles views per type and
	 * getItemViewType must return a value below this count.
	 */
	public static final int VIEW_TYPE_COUNT = 2;

	public static final int ITEM_VIEW_TYPE_CONTACT = 0;
	public static final int ITEM_VIEW_TYPE_SEARCH = 1;	
	
	public static final int LIST_HEADER_COUNT = 2;
	public static final int TYPE_DISPLAY_CARD = 0;
	public static final int TYPE_DISPLAY_SYS = 1;

	/**
	 * Created lazily on first show and then reused. It is kept separate from loadingInviteDialog,
	 * so the two can be shown and dismissed independently.
	 */
	private ProgressDialog waitingDialog;

	private ProgressDialog loadingInviteDialog;
    protected boolean mIsFromDialer;
    protected boolean mIsFromInvite;
    /**
     * Caller-supplied listeners stay null until their setters run. They are attached to child
     * views on each bind, so a setter only affects rows bound after it is called.
     */
    protected View.OnClickListener mOnPortraitClickListener;
    protected View.OnClickListener mOnActionClickListener;
    protected View.OnClickListener mOnHandleClickListener;
    protected View.OnClickListener mOnItemClickListener;
    protected View.OnLongClickListener mOnItemLongClickListener;
    protected int mHandleIconId;
	private boolean launchedFromNewChat;
    private boolean multiCheckEnabled; 
    private String screenMode;
    private boolean calledFromInviteFriends;
    private static DraviNoListener dravinoListener;
    private ContactsFragment parentFragment;
    /**
     * One view type applies to every row at once; getItemViewType ignores the position and returns
     * this value.
     */
    private int itemViewType = ITEM_VIEW_TYPE_CONTACT;
    /**
     * Adapter position of the row whose action strip is expanded, or -1 when none is.
     */
    private int currentPosition = -1;

	public PinnedHeaderListView getListView() {
		return listView;
	}

	public void setListView(PinnedHeaderListView listView) {
		this.listView = listView;
	}

	public ContactsListAdapter(Context context) {
		super(context);
		this.appContext = context;
		inputMethodManager = (InputMethodManager) this.appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public ContactsListAdapter(Context context, boolean launchedFromNewChat) {
		super(context);
		this.appContext = context;
		this.launchedFromNewChat = launchedFromNewChat; 
		inputMethodManager = (InputMethodManager) this.appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
	}
	
	
	public void setLaunchedFromNewChat(boolean launchedFromNewChat){
		this.launchedFromNewChat = launchedFromNewChat;
	}
	
	/**
	 * 初始化当前点击条目的位置
	 */
	public void iniCurrentPosition(){
		// Collapses every row; notifyDataSetChanged rebinds the visible rows so their arrow
		// layouts are hidden again.
		currentPosition = -1;
		notifyDataSetChanged();
	}
	
    protected boolean isHeaderViewClickable = true;

    /**
     * When false, bindView makes the portrait non-clickable and non-focusable so a tap reaches the
     * row instead.
     */
    public void setHeaderViewClickable(boolean isClickable) {
        this.isHeaderViewClickable = isClickable;
    }

	/**
	 * Hides the delete action in both row types and changes which listener handles a tap on a
	 * search row.
	 */
	public void setIsFromDialer(boolean fromDialer) {
		this.mIsFromDialer = fromDialer;
	}

	/**
	 * In invite mode, contact rows get no row click and search rows get an
	 * InviteItemClickListener.
	 */
	public void setIsFromInvite(boolean isFromInvite) {
		this.mIsFromInvite = isFromInvite;
	}

	@Override
	public synchronized void setData(List<ContactItemViewModel> data) {
		// A size change means the saved position may now point at another entry, so the expanded
		// strip is dropped. For example, 10 items with row 3 expanded, then new data of 9 items,
		// gives -1. Same-size data keeps the row expanded, and null data on either side skips the
		// reset.
		if (data != null && list != null && data.size() != list.size()) {
			currentPosition = -1;
		}
		super.setData(data);
		this.notifyDataSetChanged();
	}

	public void setSearchData(List<ContactItemViewModel> data) {

		// Uses the star index label as the default indexer for search results.
		this.setSearchData(data,
				context.getString(R.string.contacts_indexbar_star));
		this.notifyDataSetChanged();
	}

	public void setSearchData(List<ContactItemViewModel> data,
			String defaultIndexer) {
		// The list is cleared first, so null data leaves an empty list; setDefaultIndexer runs
		// only when data is present, with the new size.
		list.clear();
		if (data != null) {
			list.addAll(data);
			setDefaultIndexer(defaultIndexer, list.size());
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(LayoutInflater inflate) {
		// Builds the body of a normal contact row. The inflater argument is not used: the layout
		// is inflated from appContext with no parent, and getView adds it into the container.
		View view = View.inflate(appContext,
				R.layout.contacts_list_item_for_new_contact, null);
		return view;
	}

	/**
	 * Switching the type rebinds every row, since all positions share this one value.
	 */
	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The same type is returned for every position, so all rows use the layout chosen by
		// setItemViewType.
		return itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches inflate the same outer container and place a type-specific body in its
		// FrameLayout. A recycled convertView is reused as is, because the list only hands back a
		// view of the same type.
		int type = getItemViewType(position);
		View view2 = convertView;
		switch (type) {
		case ITEM_VIEW_TYPE_CONTACT:
			if (convertView == null) {
				LayoutInflater factory = LayoutInflater.from(context);
				view2 = View.inflate(appContext,
						R.layout.contacts_listviewitem, null);
				FrameLayout layout = (FrameLayout) view2
						.findViewById(R.id.id_contacts_listviewitem_container);
				layout.addView(getView(factory));
			} else {
				view2 = convertView;
			}
			break;
		case ITEM_VIEW_TYPE_SEARCH:
			if (convertView == null) {
				view2 = View.inflate(appContext,
						R.layout.contacts_listviewitem, null);
				FrameLayout layout = (FrameLayout) view2
						.findViewById(R.id.id_contacts_listviewitem_container);
				View view3 = View.inflate(appContext,
						R.layout.contacts_listviewitem_for_search, null);
				layout.addView(view3);
			} else {
				view2 = convertView;
			}
			break;
		default:
			break;
		}
		// The base-class header setup runs before binding, and both run on new and recycled views
		// alike.
		initHeadher(position, view2);
		bindView(position, view2);
		return view2;
	}

	@Override
	public void bindView(int position, View view) {
		ContactItemViewModel item = getItem(position);
		// Tags the whole row with its item so long-click and item listeners can get the entry back
		// from the view.
		view.setTag(item);
		
	    RelativeLayout portraitLayout = view.findViewById(R.id.id_contact_portrait_layout);
	    ContactHeaderView headerView = view.findViewById(R.id.id_contact_portrait);
	    TextView headerText = view.findViewById(R.id.id_contact_portrait_text);
	    
	    RCSGroup currentGroup = null;
	    // Stores the portrait view and its text view as an array tag on the layout before
	    // CommonPortrait is given that layout.
	    portraitLayout.setTag(new View[] { headerView ,headerText });
        
	    if(headerView != null) {
	        headerView.setVisibility(View.VISIBLE);
	    }
	    
	    headerView.setOverlayDrawable(R.drawable.ic_header_mask);
        headerView.setMarkEnable(false);
        
        // Only the clickable case tags the portrait with the item; the portrait listener reads the
        // entry from that tag.
        if(isHeaderViewClickable) {
            headerView.setTag(item);
            headerView.setOnClickListener(mOnPortraitClickListener);
        } else {
            headerView.setClickable(false);
            headerView.setFocusable(false);
        }
        
        // Chooses among three portrait sources. The user's own row uses the self contact record,
        // and modelType 1 is treated as a group looked up by id. The group stays null when no
        // group manager exists. Every other entry uses the item itself.
        if (RcsAppContext.instance.getSelfContact() != null && item.id == RcsAppContext.instance.getSelfContact().getUserId()) {
        	
             CommonPortrait.setContactPortrait(portraitLayout,
                     RcsAppContext.instance.getSelfContact(),
                     R.drawable.default_portrait);
        } else if(item.modelType == 1) {
            if(RcsAppContext.instance.getGroupManager()!=null){
                currentGroup = RcsAppContext.instance.getGroupManager().getGroupById(item.id);
            }
            
            headerView.setVisibility(View.VISIBLE);
            CommonPortrait.setGroupPortrait(portraitLayout, currentGroup,true, 0);
        } else {
             CommonPortrait.setContactPortrait(portraitLayout, item,
                     R.drawable.default_portrait);
         }

		// Fills the type-specific fields, skipped when the item is null.
		switch (getItemViewType(position)) {
		case ITEM_VIEW_TYPE_CONTACT:
			if (view != null && item != null) {
				bindViewForContact(position, view, item);
			}
			break;

		case ITEM_VIEW_TYPE_SEARCH:
			if (view != null && item != null) {
				bindViewForContactSearch(position, view, item);
			}
			break;
		}
        // Set on every row, so a null listener clears any long click left on a recycled view.
        view.setOnLongClickListener(mOnItemLongClickListener);
	}

	protected void bindViewForContact(int position, final View view,
			final ContactItemViewModel item) {

		TextView nickName = (TextView) view
				.findViewById(R.id.id_contact_name);
		TextView telNumber = (TextView) view
				.findViewById(R.id.id_contact_tel);

		TextView signName = view.findViewById(R.id.id_contact_sign);

		LinearLayout actionArea = (LinearLayout) view
				.findViewById(R.id.id_contact_feature_area);
		ImageView voiceCall = (ImageView) view
				.findViewById(R.id.id_contact_feature_voice_call);
		ImageView videoCall = (ImageView) view
				.findViewById(R.id.id_contact_feature_video_call);
		
		View inviteArea = view.findViewById(R.id.id_contact_invite_area);
		Button inviteButton = view.findViewById(R.id.id_contact_invite_button);

        // Voice and video buttons are hidden in multi-select, in the SHARE_CONTACTS screen mode,
        // for the entry with id 100001, and when called from invite friends.
        if(multiCheckEnabled || (screenMode != null && screenMode.equals("SHARE_CONTACTS")) || item.id == 100001 || calledFromInviteFriends){
            actionArea.setVisibility(View.GONE);
        }else{
            actionArea.setVisibility(View.VISIBLE);
        }
        		
		// Blacklisted entries keep the call buttons visible but disabled; each bind sets both
		// states so recycled rows do not carry over the old one.
		if(item.isBlack) {
			voiceCall.setEnabled(false);
			videoCall.setEnabled(false);
		} else {
			voiceCall.setEnabled(true);
			videoCall.setEnabled(true);
		}

		// The invite listener is cleared outside invite mode so a recycled row cannot fire an
		// invite for the item it held before.
		if(calledFromInviteFriends) {
			inviteArea.setVisibility(View.VISIBLE);
			inviteButton.setTag(item);
			inviteButton.setOnClickListener(mOnActionClickListener);
		} else {
			inviteArea.setVisibility(View.GONE);
			inviteButton.setOnClickListener(null);
		}

		// New listeners are built on every bind and capture the current item, so a recycled view
		// always calls with the entry it now shows.
		voiceCall
				.setOnClickListener(new VoiceCallClickListener(ContactsListAdapter.this,item));
		videoCall
				.setOnClickListener(new VideoCallClickListener(ContactsListAdapter.this,item));
		final View arrowLayout = view
				.findViewById(R.id.feature_trangle_layout);
		// The expandable strip applies only outside new-chat mode; it is visible when this
		// position equals currentPosition.
		if (arrowLayout != null && !launchedFromNewChat) {
		    if(position == currentPosition){
	    	    arrowLayout.setVisibility(View.VISIBLE);
		    }else{
			    arrowLayout.setVisibility(View.GONE);
		    }
			
			// Every strip label starts in the normal colour; the branches below switch some to the
			// dimmed colour depending on the entry.
			RelativeLayout sendMsgLayout = (RelativeLayout) view
			.findViewById(R.id.id_btn_contacts_send_chat_layout);
			ImageView contacts_chat_icon = (ImageView) view
			.findViewById(R.id.id_btn_contacts_send_chat);
			TextView sendMsgTextView = (TextView) view
			.findViewById(R.id.id_btn_contacts_send_chat_txt);
			sendMsgTextView.setTextColor(appContext.getResources().getColor(
			R.color.color_chat_minute_adding));
			RelativeLayout shareMsgLayout = (RelativeLayout) view
			.findViewById(R.id.id_btn_contacts_share_layout);
			ImageView contacts_share_icon = (ImageView) view
			.findViewById(R.id.id_btn_contacts_share);
			TextView shareMsgTextView = (TextView) view
			.findViewById(R.id.id_btn_contacts_share_txt);
			shareMsgTextView.setTextColor(appContext.getResources()
					.getColor(R.color.color_chat_minute_adding));
			RelativeLayout messageLayout = (RelativeLayout) view
			.findViewById(R.id.id_btn_message_send_chat_layout);
			ImageView messageImage = (ImageView) view
			.findViewById(R.id.id_btn_message_send_chat);
			TextView messageText = (TextView) view
			.findViewById(R.id.id_btn_message_send_chat_txt);
			messageText.setTextColor(appContext.getResources().getColor(
			R.color.color_chat_minute_adding));
			RelativeLayout deleteLayout = (RelativeLayout) view
			.findViewById(R.id.id_btn_contacts_delete_layout);
			ImageView deleteImage = (ImageView) view
			.findViewById(R.id.id_btn_contacts_delete);
			TextView deleteImageTextView = (TextView) view
			.findViewById(R.id.id_btn_contacts_delete_txt);
			deleteImageTextView.setTextColor(appContext.getResources()
					.getColor(R.color.color_chat_minute_adding));
			RelativeLayout black_list_layout = view.findViewById(R.id.id_btn_black_list_layout);
		
			// A row tap goes to ContactItemClickListener with this position.
			if (!mIsFromInvite) {
				view.setOnClickListener(new ContactItemClickListener(ContactsListAdapter.this,
						position));
			} else {
				view.setOnClickListener(null);
			}
		
			// An entry counts as an app user when its id is positive or it is a robot. For
			// example, a phone-book-only entry with id 0 or below is not one.
			boolean isAppUser = false;
			if((item.id > 0) || CinHelper.isRobot(item.id)){
					isAppUser = true;
			}
			boolean isActiveUser = item.isActiveUser;
			boolean isBlackUser = item.isBlack;
			if (sendMsgLayout != null) {
				sendMsgLayout.setTag(item);
				sendMsgLayout.setOnClickListener(mOnActionClickListener);
				
				// Non-app users get the invite label on the chat button, but the button is
				// disabled and dimmed.
				if(!isAppUser) {
					contacts_chat_icon.setBackgroundResource(R.drawable.ic_bt_btn_normal);
					sendMsgTextView.setText(appContext
							.getString(R.string.str_invite_caps));
					contacts_chat_icon.setEnabled(false);
					sendMsgLayout.setEnabled(false);
					sendMsgTextView.setTextColor(appContext.getResources()
							.getColor(R.color.color_chat_minute_reduce));
				} else {
					// Robots and active users get the pencil icon and the send-message label;
					// inactive app users get the invite label. In both cases the button stays
					// enabled.
					if (isActiveUser || CinHelper.isRobot(item.id)) {
						contacts_chat_icon
								.setBackgroundResource(R.drawable.ic_htc_btn_pencil_normal);
					} else {
						contacts_chat_icon
								.setBackgroundResource(R.drawable.ic_bt_btn_normal);
					}
					if (isActiveUser || CinHelper.isRobot(item.id)) {
						sendMsgTextView.setText(appContext
								.getString(R.string.send_msg_txt));

					} else {
						sendMsgTextView.setText(appContext
								.getString(R.string.str_invite_caps));
					}
					contacts_chat_icon.setEnabled(true);
					sendMsgLayout.setEnabled(true);
				}
			}

			// Share appears only for active users who are not robots, and taps go to the shared
			// action listener with the item as tag.
			if (shareMsgLayout != null) {
				if (!CinHelper.isRobot(item.id) && isActiveUser) {
					shareMsgLayout.setVisibility(View.VISIBLE);
					shareMsgLayout.setTag(item);
					contacts_share_icon.setBackgroundResource(isActiveUser ? 2131231138 : 2131231166);
					contacts_share_icon.setEnabled(true);
					shareMsgLayout.setEnabled(true);
					shareMsgLayout.setOnClickListener(mOnActionClickListener);
				} else {
					shareMsgLayout.setVisibility(View.GONE);
				}

			}
			// The blacklist action is offered only for active users.
			if (black_list_layout != null) {
				if (!isActiveUser) {
					black_list_layout.setVisibility(View.GONE);
				} else {
					black_list_layout.setTag(item);
					black_list_layout.setVisibility(View.VISIBLE);
					
					black_list_layout.setEnabled(true);
					black_list_layout.setOnClickListener(mOnActionClickListener);
				}
			}
			// The message action follows the same rule as share: active and not a robot.
			if (messageLayout != null) {

				if (!CinHelper.isRobot(item.id) && isActiveUser) {
					messageLayout.setTag(item);
					messageImage.setEnabled(true);
					messageLayout.setEnabled(true);
					messageLayout.setOnClickListener(mOnActionClickListener);
					messageLayout.setVisibility(View.VISIBLE);
				} else {
					messageLayout.setVisibility(View.GONE);
				}

			}
			// Delete visibility by case: hidden in dialer mode or for robots; shown and enabled
			// for inactive app users; hidden for active app users; shown but disabled and dimmed
			// for non-app users.
			if (deleteLayout != null) {
				deleteLayout.setTag(item);
				deleteLayout.setOnClickListener(mOnActionClickListener);
				if (mIsFromDialer || CinHelper.isRobot(item.id)) {
					deleteLayout.setVisibility(View.GONE);
				} else {

					if (isAppUser && !isActiveUser) {
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout.setEnabled(true);
						deleteImage.setEnabled(true);
					} else {
						if (isAppUser) {
							deleteLayout.setVisibility(View.GONE);
						} else {
							
							deleteLayout.setVisibility(View.VISIBLE);
							deleteLayout.setEnabled(false);
							deleteImage.setEnabled(false);
							deleteImageTextView.setTextColor(appContext.getResources()
									.getColor(R.color.color_chat_minute_reduce));
						}
					}
				}
			}
			// Blacklisting overrides the states set above by disabling and dimming every action
			// without changing visibility. It must stay after those blocks, since they re-enable
			// controls.
			if(isBlackUser) {
				contacts_chat_icon.setEnabled(false);
				sendMsgLayout.setEnabled(false);
				sendMsgTextView.setTextColor(appContext.getResources()
						.getColor(R.color.color_chat_minute_reduce));
				contacts_share_icon.setEnabled(false);
				shareMsgLayout.setEnabled(false);
				shareMsgTextView.setTextColor(appContext.getResources()
						.getColor(R.color.color_chat_minute_reduce));
				
				messageImage.setEnabled(false);
				messageLayout.setEnabled(false);
				messageText.setTextColor(appContext.getResources()
						.getColor(R.color.color_chat_minute_reduce));
				
				deleteLayout.setEnabled(false);
				deleteImage.setEnabled(false);
				deleteImageTextView.setTextColor(appContext.getResources()
						.getColor(R.color.color_chat_minute_reduce));
			}
		}

		// In new-chat mode the strip is hidden and row taps go straight to the caller's item
		// listener instead of toggling the strip.
		if(launchedFromNewChat) {
			arrowLayout.setVisibility(View.GONE);
			view.setOnClickListener(mOnItemClickListener);
		}
		
		// hide voice call && video call for Jiocare
		if(item.isJioCareNo){
			voiceCall.setVisibility(View.GONE);
			videoCall.setVisibility(View.GONE);
		}
		
		// The number line is hidden by default and shown only when a name is present too. With no
		// name, the number becomes the title: name "" and telnum "123" gives the title "123" and
		// no second line.
		telNumber.setVisibility(View.GONE);

		// fill common content
		if (!TextUtils.isEmpty(item.name)) {
			nickName.setText(item.name);
			if (!TextUtils.isEmpty(item.telnum)) {
				telNumber.setText(item.telnum);
				telNumber.setVisibility(View.VISIBLE);
			}
		} else {
			if (!TextUtils.isEmpty(item.telnum)) {
				nickName.setText(item.telnum);
			} else {
				nickName.setText("");
			}
		}

		signName.setVisibility(View.GONE);
		// The user's own row shows the self contact's mood instead of item.info.
		String signNameStr = item.info;
		
		if (RcsAppContext.instance.getSelfContact() != null && item.id == RcsAppContext.instance.getSelfContact().getUserId()) {
	        signNameStr = RcsAppContext.instance.getSelfContact().getMood();
	    }
		
		int expressionID = 0;
		// Only a positive expression id is resolved to a drawable; otherwise no icon is drawn.
		if (item.expression > 0) {
			expressionID = ExpressionUtil
					.getExpressionResIdByExpressionId(item.expression);
		}
		
		// Group entries never show call buttons.
		if(item.modelType == 1) {
		    voiceCall.setVisibility(View.GONE);
		    videoCall.setVisibility(View.GONE);
		}
		// The two-space prefix gives addContent a character to replace with the icon, plus a gap.
		// For example, mood "hi" with an icon becomes "  hi", with the image over the first space.
		// An icon with no text is bound as just "  ".
		String prefix = expressionID > 0 ? "  " : "";
		if (!TextUtils.isEmpty(signNameStr)) {
			signNameStr = prefix + signNameStr.trim();
		}
		if (!TextUtils.isEmpty(signNameStr) || expressionID > 0) {
			signName.setVisibility(View.VISIBLE);
			addContent(expressionID, TextUtils.isEmpty(signNameStr) ? prefix : signNameStr, signName);
		}
	}

	/**
	 * Groups open the member picker with request code 13, which caps the selection at 5.
	 */
	public void onVoiceCallClick(ContactItemViewModel viewModel) {
		if (viewModel.modelType == 1) {
			startGroupSelector(13, viewModel.id);
			return;
		}
		// Inactive users get a chat instead of a call, but only when the network is reported
		// available and the network monitor reports state 2. Otherwise the call screen opens directly.
		if (!viewModel.isActiveUser && NetworkState.isNetworkAvailable(appContext) 
				&& RcsAppContext.getNetworkMonitor().getNetworkState() == 2){
			startChatFromContact(viewModel);
		} else {
			   // Audio call to a single contact: call type 0, and false as the last argument to
			   // intoAVChatActivity.
			   ArrayList<Long> ids = new ArrayList<Long>();
			   ids.add(viewModel.id);
			   Intent putIntent = IntentCommonBuilder.getAVChatIntent(appContext, ids, viewModel.telnum, 0, true);
			   ActivityJumper.intoAVChatActivity(appContext, putIntent, false);
		}
    }

    /**
     * Same flow as onVoiceCallClick, but for video: request code 14 with a cap of 4 for groups,
     * call type 1, and true for the call screen.
     */
    public void onVideoCallClick(ContactItemViewModel viewModel) {
    	if (viewModel.modelType == 1) {
			startGroupSelector(14, viewModel.id);
			return;
		}
    	if (!viewModel.isActiveUser && NetworkState.isNetworkAvailable(appContext) 
				&& RcsAppContext.getNetworkMonitor().getNetworkState() == 2){
			startChatFromContact(viewModel);
		} else {
			   ArrayList<Long> ids = new ArrayList<Long>();
			   ids.add(viewModel.id);
			   Intent putIntent = IntentCommonBuilder.getAVChatIntent(appContext, ids, viewModel.telnum, 1, true);
			   ActivityJumper.intoAVChatActivity(appContext, putIntent, true);
		}
    }
	
	public void addContent(int expressionID, String str,
			TextView contentTextView) {
		// When expressionID is positive, str must not be empty, because the image span covers
		// index 0 to 1; callers meet this by passing the prefix.
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		if (expressionID > 0) {
			Drawable drawable = RcsAppContext.instance.getContext().getResources()
			.getDrawable(expressionID);
			// The icon is scaled to a 14dp square and aligned to the text baseline.
			int width = DipPixUtil.dip2px(RcsAppContext.instance
					.getContext(), 14.0F);
			drawable.setBounds(0, 0, width, width);
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		contentTextView.setText(builder);
	}

	
	public void bindViewForContactSearch(int position, View view,
			final ContactItemViewModel item) {

		TextView nickName = (TextView) view
				.findViewById(R.id.id_contact_name_for_search);
		TextView telNumber = (TextView) view
				.findViewById(R.id.id_contact_tel_for_search);
		TextView signName = (TextView) view
				.findViewById(R.id.id_contact_sign_for_search);
		Button inviteButton = view.findViewById(R.id.id_contact_invite_button);
		View inviteArea = view.findViewById(R.id.id_contact_invite_area);
		// The sign line starts hidden in search rows, and nothing below makes it visible again.
		signName.setVisibility(View.GONE);

		ImageView extraIcon = view.findViewById(R.id.im_extra);
		
		final View arrowLayout = view
				.findViewById(R.id.feature_trangle_layout);
		
		// As in contact rows, the strip is expanded only at currentPosition; search rows have no
		// new-chat check.
		if (arrowLayout != null) {
            if(position == currentPosition){
                arrowLayout.setVisibility(View.VISIBLE);
            }else{
                arrowLayout.setVisibility(View.GONE);
            }
		
		RelativeLayout sendMsgLayout = (RelativeLayout) view
				.findViewById(R.id.id_btn_contacts_send_chat_layout);
		ImageView contacts_chat_icon = (ImageView) view
				.findViewById(R.id.id_btn_contacts_send_chat);
		TextView sendMsgTextView = (TextView) view
				.findViewById(2131362301);
		sendMsgTextView.setTextColor(appContext.getResources().getColor(
				R.color.color_chat_minute_adding));
		RelativeLayout shareMsgLayout = (RelativeLayout) view
				.findViewById(R.id.id_btn_contacts_share_layout);
		ImageView contacts_share_icon = (ImageView) view
				.findViewById(R.id.id_btn_contacts_share);
		TextView shareMsgTextView = (TextView) view
				.findViewById(R.id.id_btn_contacts_share_txt);
		shareMsgTextView.setTextColor(appContext.getResources()
				.getColor(R.color.color_chat_minute_adding));
		RelativeLayout messageLayout = (RelativeLayout) view
				.findViewById(R.id.id_btn_message_send_chat_layout);
		ImageView messageImage = (ImageView) view
				.findViewById(R.id.id_btn_message_send_chat);
		TextView messageText = (TextView) view
				.findViewById(R.id.id_btn_message_send_chat_txt);
		messageText.setTextColor(appContext.getResources().getColor(
				R.color.color_chat_minute_adding));
		RelativeLayout deleteLayout = (RelativeLayout) view
				.findViewById(R.id.id_btn_contacts_delete_layout);
		ImageView deleteImage = (ImageView) view
				.findViewById(R.id.id_btn_contacts_delete);
		TextView deleteImageTextView = (TextView) view
				.findViewById(R.id.id_btn_contacts_delete_txt);
		RelativeLayout black_list_layout = view.findViewById(R.id.id_btn_black_list_layout);

		// Outside dialer mode a row tap goes to DialerItemClickListener with this position; in
		// dialer mode it goes to the caller's item listener.
		if (!mIsFromDialer) {
			view.setOnClickListener(new DialerItemClickListener(
					ContactsListAdapter.this, position));
		} else {
			view.setOnClickListener(mOnItemClickListener);
		}
		
		if (mIsFromInvite) {
			// In invite mode this listener replaces the dialer or item listener set just above.
			view.setOnClickListener(new InviteItemClickListener(
					ContactsListAdapter.this, position));
		}

		// Same app-user rule as the contact row: a positive id or a robot.
		boolean isAppUser = false;
		if(item.id > 0 || CinHelper.isRobot(item.id)){
			isAppUser = true;
		}
		boolean isActiveUser = item.isActiveUser;
		boolean isBlackUser = item.isBlack;
		if (sendMsgLayout != null) {
			sendMsgLayout.setTag(item);
			sendMsgLayout.setOnClickListener(mOnActionClickListener);
			if (!isAppUser) {
				contacts_chat_icon
						.setBackgroundResource(R.drawable.ic_bt_btn_normal);
				sendMsgTextView.setText(appContext
						.getString(R.string.str_invite_caps));
				contacts_chat_icon.setEnabled(false);
				sendMsgLayout.setEnabled(false);
				sendMsgTextView.setTextColor(appContext.getResources()
						.getColor(R.color.color_chat_minute_reduce));
			} else {
				if (isActiveUser || CinHelper.isRobot(item.id)) {
					contacts_chat_icon
							.setBackgroundResource(R.drawable.ic_htc_btn_pencil_normal);
					sendMsgTextView.setText(appContext
							.getString(R.string.send_msg_txt));
				} else {
					contacts_chat_icon
							.setBackgroundResource(R.drawable.ic_bt_btn_normal);
					sendMsgTextView.setText(appContext
							.getString(R.string.str_invite_caps));
				}
				contacts_chat_icon.setEnabled(true);
				sendMsgLayout.setEnabled(true);
			}
		}
		if (shareMsgLayout != null) {
			if (!CinHelper.isRobot(item.id) && isActiveUser) {
				shareMsgLayout.setVisibility(View.VISIBLE);
				shareMsgLayout.setTag(item);
				// Unlike the contact row, the share icon here always uses a single background
				// resource.
				contacts_share_icon.setBackgroundResource(2131231138);
				contacts_share_icon.setEnabled(true);
				shareMsgLayout.setEnabled(true);
				shareMsgLayout.setOnClickListener(mOnActionClickListener);
			} else {
				shareMsgLayout.setVisibility(View.GONE);
			}

		}
		if (black_list_layout != null) {
			if (!isActiveUser) {
				black_list_layout.setVisibility(View.GONE);
			} else {
				black_list_layout.setTag(item);
				black_list_layout.setVisibility(View.VISIBLE);
				
				black_list_layout.setEnabled(true);
				black_list_layout.setOnClickListener(mOnActionClickListener);
			}

		}
		if (messageLayout != null) {

			if (!CinHelper.isRobot(item.id) && isActiveUser) {
				messageLayout.setTag(item);
				messageImage.setEnabled(true);
				messageLayout.setEnabled(true);
				messageLayout.setOnClickListener(mOnActionClickListener);
				messageLayout.setVisibility(View.VISIBLE);
			} else {
				messageLayout.setVisibility(View.GONE);
			}

		}
		// The invite button is wired only when a delete layout exists. Its area is visible only
		// for inactive app users who are not robots and not in dialer mode.
		if (deleteLayout != null) {
			deleteLayout.setTag(item);
			deleteLayout.setOnClickListener(mOnActionClickListener);
			inviteButton.setOnClickListener(mOnActionClickListener);
			inviteButton.setTag(item);
			if (mIsFromDialer || CinHelper.isRobot(item.id)) {
				deleteLayout.setVisibility(View.GONE);
				inviteArea.setVisibility(View.GONE);
			} else {

				if (isAppUser && !isActiveUser) {
					deleteLayout.setVisibility(View.VISIBLE);
					deleteLayout.setEnabled(true);
					deleteImage.setEnabled(true);
					inviteArea.setVisibility(View.VISIBLE);
				} else {
					if (isAppUser) {
						deleteLayout.setVisibility(View.GONE);
						inviteArea.setVisibility(View.GONE);
					} else {
						
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout.setEnabled(false);
						deleteImage.setEnabled(false);
						deleteImageTextView.setTextColor(appContext.getResources()
								.getColor(R.color.color_chat_minute_reduce));
						inviteArea.setVisibility(View.GONE);
					}
				}
			}
			
		}
		// A blacklisted entry additionally loses the invite area here, on top of the disabled
		// actions.
		if(isBlackUser) {
			contacts_chat_icon.setEnabled(false);
			sendMsgLayout.setEnabled(false);
			sendMsgTextView.setTextColor(appContext.getResources()
					.getColor(R.color.color_chat_minute_reduce));
			contacts_share_icon.setEnabled(false);
			shareMsgLayout.setEnabled(false);
			shareMsgTextView.setTextColor(appContext.getResources()
					.getColor(R.color.color_chat_minute_reduce));
			
			messageImage.setEnabled(false);
			messageLayout.setEnabled(false);
			messageText.setTextColor(appContext.getResources()
					.getColor(R.color.color_chat_minute_reduce));
			
			deleteLayout.setEnabled(false);
			deleteImage.setEnabled(false);
			deleteImageTextView.setTextColor(appContext.getResources()
					.getColor(R.color.color_chat_minute_reduce));
			inviteArea.setVisibility(View.GONE);
		}
		
		}

		// The extra icon is always hidden in search rows.
		if (extraIcon != null) {
			extraIcon.setVisibility(View.GONE);
		}

		// fill common content
		if (!TextUtils.isEmpty(item.name)) {
			nickName.setText(item.name);
		} else if (!TextUtils.isEmpty(item.telnum)) {
			nickName.setText(item.telnum);
		} else
			nickName.setText("");
		// Robots keep the number line's space but show nothing (INVISIBLE, not GONE), so rows stay
		// aligned.
		if (CinHelper.isRobot(item.id)) {
			telNumber.setVisibility(View.INVISIBLE);
		} else {
			telNumber.setVisibility(View.VISIBLE);
			telNumber.setText(item.telnum);
		}

		// Name-match highlighting colours one character per entry in nameIndexs, built once and
		// cached in item.nameSpan for later binds. For example, nameIndexs [0,2] on "Anna" colours
		// the "A" and the first "n". Returning here skips the pinyin line.
		if(item.indexs != null) {
			// for name
			if(item.nameIndexs != null) {
				if(item.nameSpan != null) {
					nickName.setText(item.nameSpan);
				} else {
					if(!TextUtils.isEmpty(item.name)) {
						SpannableStringBuilder builder = new SpannableStringBuilder(item.name);
						for (int i = 0; i < item.nameIndexs.size(); i++) {
							int start = item.nameIndexs.get(i);
							int end = start + 1;
							builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_orange_color)),
									start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						item.nameSpan = builder;
					}
					nickName.setText(item.nameSpan);
				}
				return;
			} 
		} else {
			// for number
			if(item.group != null) {
				if(item.telnumSpan == null) {
					if(!TextUtils.isEmpty(item.telnum)) {
						SpannableStringBuilder builder = new SpannableStringBuilder(item.telnum);
						int start = item.telnum.indexOf(item.group);
						int end = start + item.group.length();
						builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_orange_color)),
								start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						item.telnumSpan = builder;
					}
				}
				telNumber.setText(item.telnumSpan);
				signName.setText(item.showPYName);
				return;
			}
			// for pinyin name
			signName.setText(item.showPYName);
		}
		
	}
	
	public void setOnPortraitViewClickListener(
            View.OnClickListener onPortraitViewClickListener) {
        mOnPortraitClickListener = onPortraitViewClickListener;

    }

	public void setOnActionViewClickListener(
            View.OnClickListener onHandleViewClickListener) {
        mOnActionClickListener = onHandleViewClickListener;

    }

	public void setOnListItemClickListener(
			View.OnClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
	
	public void setOnListItemLongClickListener(
			View.OnLongClickListener onItemLongClickListener) {
		mOnItemLongClickListener = onItemLongClickListener;
	}

	public void setOnHandleViewClickListener(
			View.OnClickListener onHandleViewClickListener) {
		mOnHandleClickListener = onHandleViewClickListener;
	}

	public void setHandleViewIcon(int handleIconId) {
		mHandleIconId = handleIconId;
	}

	/**
	 * Type 1 with a non-empty custom label returns that label; every other case uses the standard
	 * label for the phone type.
	 */
	protected String getPhoneTypeName(ContactItemViewModel viewModel) {
		if (viewModel.phoneType == 1
				&& !TextUtils.isEmpty(viewModel.customTypeName)) {
			return viewModel.customTypeName;
		}
		return ScreenUtils.getNumberTypeLabel(viewModel.phoneType, context);
	}
	
	/**
	 * Toggles the strip of the tapped row and collapses every other visible row. The row's child
	 * index is position plus header count minus the first visible position: with 1 header, first
	 * visible 5 and position 7, child 3 is toggled. GONE becomes VISIBLE and sets currentPosition;
	 * VISIBLE becomes GONE and resets it to -1.
	 */
	public void changeItemViewState(int position){
		if(getListView() == null)
			return;
		
		int firstPosition = getListView().getFirstVisiblePosition();
		int lastPosition = getListView().getLastVisiblePosition();
		for(int i = 0; i <= lastPosition; i++) {
			View itemView = getListView().getChildAt(i);
			if(itemView != null){
				View arrowView = itemView.findViewById(R.id.feature_trangle_layout);
				if(i == position + listView.getHeaderViewsCount() - firstPosition){
					if (arrowView != null) {
						int state = arrowView.getVisibility();
						switch (state) {
						case View.GONE:
							arrowView.setVisibility(View.VISIBLE);
							currentPosition = position;
							break;
						case View.VISIBLE:
							arrowView.setVisibility(View.GONE);
							currentPosition = -1;
							break;
						case View.INVISIBLE:
							break;
						default:
							break;
						}
					}
				}else if(itemView != null && arrowView != null){
					arrowView.setVisibility(View.GONE);
				}
			}
		}
		// When the tapped row is the last data row, the list moves its selection there.
		if(position == listView.getCount() - listView.getHeaderViewsCount() - 1){
			listView.setSelection(position);
		}
	}

    /**
     * Multi-select hides the call buttons in contact rows.
     */
    public void setMultiCheckEnabled(boolean enabled) {
        multiCheckEnabled = enabled;
    }

    public void setParentFragment(ContactsFragment contactsFragment) {
        parentFragment = contactsFragment;
    }

    /**
     * The mode "SHARE_CONTACTS" hides the call buttons in contact rows.
     */
    public void setScreenMode(String mode) {
        screenMode = mode;
    }

    /**
     * The action doubles as the request code for the result. Code 14 caps the picker at 4 and code
     * 13 at 5. Code 12 caps it at the remaining free SMS day quota, with negatives raised to 0 (a
     * quota of -3 gives 0). appContext must be a FragmentActivity for the final cast to succeed.
     */
    private void startGroupSelector(int action, long id) {
        Intent pickContactIntent = new Intent();
        pickContactIntent.setClass(appContext, CreateGroupSelectorActivity.class);
        pickContactIntent.putExtra("picker_selection_type", 1);
        pickContactIntent.putExtra("picker_contact_type", 0);
        pickContactIntent.putExtra("HEADER_TITLE", appContext.getResources().getString(R.string.multi_compose));
        pickContactIntent.putExtra("group_id", id);
        pickContactIntent.putExtra("group_id_for_call", id);
        if (action == 14)
            pickContactIntent.putExtra("picker_count_limit", 4);
        else if (action == 13)
            pickContactIntent.putExtra("picker_count_limit", 5);
        else if(action == 12)
        {
            int leftFreeSMSDayQuota = (int) RcsAppContext.instance.getSettingsManager().getUserSetting().getFreeSmsDayQuota();
            int limitFreeSMSDayQuota = leftFreeSMSDayQuota<0?0:leftFreeSMSDayQuota;
            pickContactIntent.putExtra("picker_count_limit", limitFreeSMSDayQuota);
        }
        ((FragmentActivity)appContext).startActivityForResult(pickContactIntent, action);
    }

    private void startChatFromContact(ContactItemViewModel item) {
        // Looks the contact up by phone number first and falls back to the user id when no match
        // is found.
        TContact con = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(item.telnum);

        if(con == null) {
            con = RcsAppContext.instance.getSessionManager().getContactByUserId(item.id);    
        }
        
        // Robots open the chat with type 6, others with 0. The fifth argument is true only when a
        // contact was found and is not active.
        if(CinHelper.isRobot(item.id)) {
            ActivityJumper.intoChat(appContext, item.id, 6, item.telnum, con != null && !con.isActiveUser(), -1L);
        } else {
            ActivityJumper.intoChat(appContext, item.id, 0, item.telnum, con != null && !con.isActiveUser(), -1L);            
        }
    }

    protected void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = DialogFactory
                    .createIndeterminateProgressDialog(
                            appContext,
                            null,
                            appContext
                                    .getResources()
                                    .getString(
                                            R.string.settings_feedback_loading),
                            false, true, null);
        }
        // Skips show() when the dialog is already on screen, so repeated calls display a single
        // dialog.
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    protected void dismissWaitingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    protected void showLoadingInviteDialog() {
        if (loadingInviteDialog == null) {
            loadingInviteDialog = DialogFactory
                    .createIndeterminateProgressDialog(
                            appContext,
                            null,
                            appContext
                                    .getResources()
                                    .getString(
                                            R.string.settings_feedback_loading),
                            false, true, null);
        }
        if (!loadingInviteDialog.isShowing()) {
            loadingInviteDialog.show();
        }
    }
    
    /**
     * Affects contact rows only: it hides the call buttons and shows the invite button.
     */
    public void setCalledFromInviteFriends(boolean fromInviteFriendsActivity) {
        calledFromInviteFriends = fromInviteFriendsActivity;
    }

    protected void dismissLoadingInviteDialog() {
        if (loadingInviteDialog != null && loadingInviteDialog.isShowing()) {
            loadingInviteDialog.dismiss();
        }
    }

	/**
	 * The listener is static, so it is shared by every adapter instance; each call replaces the
	 * previous one.
	 */
	public static void setDravinoListener(DraviNoListener l){
		dravinoListener = l;
	}

    // Hides the soft keyboard if it is currently shown
    void hideSoftInput() {
        // Uses listView's window token, so setListView must have been called first.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        }
    }
		
	/**
	 * Callback contract for a general call event and for audio and video taps on a given contact;
	 * the one registered instance is held in the static dravinoListener.
	 */
	public interface DraviNoListener{
		public void oncall();

		void onAudioClick(ContactItemViewModel contact);

		void onVideoClick(ContactItemViewModel contact);
	}
}
