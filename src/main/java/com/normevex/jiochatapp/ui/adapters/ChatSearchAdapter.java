/*
 * Backs a search result list that mixes chat sessions, single matching messages, contacts, groups
 * and plain String headers, all handed in at once through setData with the search keyword. getView
 * inflates one shared layout for every row and caches its sub-views in a SearchListHolder. On each
 * bind it hides every sub-row, then shows and fills only the part for the item's view type:
 * session title, portrait, preview and call buttons; highlighted message text; a contact or group
 * row; or a header. Per-row click listener objects are built with this adapter and the row's data,
 * and the adapter's public and package methods open chats, start calls, show profile dialogs and
 * start the group member picker. The group picker path casts the context to MainActivity, so the
 * adapter must be created with that activity for it to work.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.core.JioCareUtils;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.SearchManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.MessageInfo;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageLastToShow;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.UserProfileCustomDialog;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the current result list and keyword plus per-adapter state: the preview width, the locale
 * used for times, and two lazily created progress dialogs.
 */
public class ChatSearchAdapter extends BaseAdapter {
	/**
	 * The three view types must stay 0, 1 and 2, because getViewTypeCount returns
	 * TYPE_CONTACTS_ITEM + 1 and each type must fall below that count.
	 */
	public static final int TYPE_CHAT_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	public static final int TYPE_CONTACTS_ITEM = 2;
	/**
	 * A String item equal to this value draws only the thin separator line; any other String item
	 * is shown as header text.
	 */
	public static final String SEARCH_HEADER_SAPERATOR = "Saperator";
	/**
	 * Replaced by reference in setData, so the caller's list is the one read on every bind.
	 */
	List<Object> items = new ArrayList<Object>();
	Context context;
	/**
	 * Screen width minus 155dp, used as the ellipsize width for session previews; for example, a
	 * 1080px screen at density 3 gives 1080 - 465 = 615px.
	 */
	private int maxTextWidth;
	private OnClickListener itemClickListener;
	private String searchKeyword;
	private Locale locale;
	/**
	 * Placeholder text that createIconSpan covers with an ImageSpan, so the icon is drawn in place
	 * of these characters.
	 */
	private static final String ICON_HODER = "[icon_text]";
	/**
	 * Last phone number passed to inviteContact.
	 */
	String pendingInviteTelnum = null;
	/**
	 * Created on the first showWaitingDialog call and then reused; the invite dialog below follows
	 * the same pattern.
	 */
	private ProgressDialog waitingDialog;
	private Dialog inviteDialog;

	@Override
	public int getViewTypeCount() {
		// Three types, one per constant above.
		return TYPE_CONTACTS_ITEM + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// An out-of-range position throws inside the lookup and yields -1, the value AdapterView
		// uses as ITEM_VIEW_TYPE_IGNORE, so such a view is left out of recycling.
		try {
			Object item = items.get(position);
			// Sessions and messages share the chat type, contacts and groups share the contacts
			// type, and everything else, including a null entry, falls to the separator type.
			if (item instanceof RCSSession || item instanceof MessageInfo)
				return TYPE_CHAT_ITEM;
			else if (item instanceof ContactItemViewModel
					|| item instanceof RCSGroup)
				return TYPE_CONTACTS_ITEM;
			else
				return TYPE_SEPARATOR;
		} catch (Exception e) {
			FinLog.e("ChatSearchAdapter",
					"Exception :: getItemViewType -- " + e.getMessage());
			return -1;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when setData reorders the
		// list.
		return position;
	}

	public ChatSearchAdapter(Context context) {
		this.context = context;
		// Preview width is fixed at construction, so it does not follow later rotation or
		// resizing.
		maxTextWidth = context.getResources().getDisplayMetrics().widthPixels
				- DipPixUtil.dip2px(context, 155);
		// The locale comes from the language chosen in the app settings, not the device, and is
		// used for every time label below.
		int languageIndex = RcsAppContext.instance.getSettingsManager()
				.getCommonSetting().getCurrentLanguageIndex();
		locale = InternationalManager.getInstance().getLocalByLanguageIndex(
				languageIndex);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = null;
		try {
			// On failure item stays null, and after the holder is set up the view is returned
			// unchanged.
			item = items.get(position);
		} catch (Exception e) {
			FinLog.e("ChatSearchAdapter",
					"Exception :: getView -- " + e.getMessage());
		}
		int itemType = getItemViewType(position);
		View view = convertView;
		SearchListHolder holder = null;
		// Every row type uses the same layout, so one inflated view can be recycled for any type;
		// the holder is filled once per inflated view.
		if (view == null) {
			view = View.inflate(context, R.layout.search_chat_item, null);
			holder = new SearchListHolder();
			// seperator view
			holder.headerRow = view.findViewById(R.id.chat_header_row);
			holder.separatorView = view.findViewById(R.id.chat_sug_separator);

			// search row view
			holder.itemRow = view.findViewById(R.id.search_item_row);
			holder.chatRow = view.findViewById(R.id.session_item_layout);
			holder.groupRow = view.findViewById(R.id.search_group_item_layout);
			holder.contactRow = view.findViewById(R.id.contact_item_layout);

			holder.contactPortraitLayout = (RelativeLayout) view
					.findViewById(R.id.portrait_layout);
			holder.contactPortraitView = (ContactHeaderView) view
					.findViewById(R.id.portrait);
			holder.contactTitleView = (TextView) view
					.findViewById(R.id.title_caption);
			// The portrait layout carries its image and caption views as a tag array; the session
			// and group portrait layouts and the profile dialogs below set the same kind of tag.
			View[] viewTags = { holder.contactPortraitView,
					holder.contactTitleView };
			holder.contactPortraitLayout.setTag(viewTags);

			// session row view
			holder.sessionPortraitLayout = (RelativeLayout) view
					.findViewById(R.id.listview_item_column1);
			holder.sessionPortraitView = (ContactHeaderView) view
					.findViewById(R.id.listview_item_column1_image);
			holder.sessionPortraitCaption = (TextView) view
					.findViewById(R.id.listview_item_column1_caption);
			View[] viewTags2 = { holder.sessionPortraitView,
					holder.sessionPortraitCaption };
			holder.sessionPortraitLayout.setTag(viewTags2);

			holder.sessionSubLayout = (RelativeLayout) view
					.findViewById(R.id.listview_item_column2);
			holder.sessionTitleView = (TextView) view
					.findViewById(R.id.listview_item_column2_caption);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.unreadBadge = (ImageView) view
					.findViewById(R.id.unread_bitmap);
			holder.lastMessageView = (TextView) view.findViewById(R.id.ticker);
			holder.draftLayout = (RelativeLayout) view
					.findViewById(R.id.draft_layout);
			holder.directionIcon = (ImageView) view
					.findViewById(R.id.ticker_icon);

			// group seperator
			holder.headerTitleView = (TextView) view
					.findViewById(R.id.search_txt_header);
			holder.contactNameView = (TextView) view.findViewById(R.id.name);
			// group row
			holder.groupPortraitLayout = (RelativeLayout) view
					.findViewById(R.id.group_portrait_layout);
			holder.groupPortraitView = (ContactHeaderView) view
					.findViewById(R.id.headerIconGroup);
			holder.groupNameCaption = (TextView) view
					.findViewById(R.id.nameAlphabet);
			View[] viewTag = { holder.groupPortraitView,
					holder.groupNameCaption };
			holder.groupPortraitLayout.setTag(viewTag);
			holder.groupTitleView = (TextView) view
					.findViewById(R.id.txtGroupSearchItem);
			holder.contactNumberView = (TextView) view
					.findViewById(R.id.telnum);
			// chat action
			holder.chatSearchActionLayout = (LinearLayout) view
					.findViewById(R.id.chat_search_action);
			holder.chatSearchActionAudio = (ImageView) view
					.findViewById(R.id.chat_search_audio_call);
			holder.chatSearchActionVideo = (ImageView) view
					.findViewById(R.id.chat_search_video_call);

			// contact action
			holder.contactSearchActionLayout = (LinearLayout) view
					.findViewById(R.id.contact_search_action);
			holder.contactSearchActionAudio = (ImageView) view
					.findViewById(R.id.contact_search_audio_call);
			holder.contactSearchActionVideo = (ImageView) view
					.findViewById(R.id.contact_search_video_call);

			// group action
			holder.contactGroupSearchActionLayout = (LinearLayout) view
					.findViewById(R.id.contact_group_search_action);
			holder.contactGroupSearchActionAudio = (ImageView) view
					.findViewById(R.id.contact_group_search_audio_call);
			holder.contactGroupSearchActionVideo = (ImageView) view
					.findViewById(R.id.contact_group_search_video_call);

			view.setTag(holder);
		} else {
			holder = (SearchListHolder) view.getTag();
		}
		// A null item returns before the reset below, so a recycled view keeps whatever it last
		// showed.
		if (item == null) {
			return view;
		}

		// Portrait listeners are rebuilt on every bind with the current position, because a
		// recycled view may have been bound to another row.
		holder.contactPortraitView
				.setOnClickListener(new PositionPortraitClickListener(this,
						position));
		holder.groupPortraitView.setOnClickListener(new RowPortraitClickListener(
				this, position));
		holder.sessionPortraitView
				.setOnClickListener(new RowNamePortraitClickListener(this,
						position));

		// Hides every section first so parts left over from a recycled row of another type never
		// show; each branch below turns on only what it needs.
		holder.contactRow.setVisibility(View.GONE);
		holder.headerRow.setVisibility(View.GONE);
		holder.itemRow.setVisibility(View.GONE);
		holder.chatRow.setVisibility(View.GONE);
		holder.groupRow.setVisibility(View.GONE);
		holder.separatorView.setVisibility(View.GONE);

		// The time color is reset on every bind to the theme color from common settings.
		holder.timeView
				.setTextColor(RcsAppContext.instance.getSettingsManager()
						.getCommonSetting().getThemeBackgroundColor());
		// Clears the three portraits so a recycled row does not briefly show the previous row's
		// picture.
		holder.groupPortraitView.setImageBitmap(null);
		holder.sessionPortraitView.setImageBitmap(null);
		holder.contactPortraitView.setImageBitmap(null);

		if (itemType == TYPE_CHAT_ITEM) {
			holder.itemRow.setVisibility(View.VISIBLE);
			holder.chatRow.setVisibility(View.VISIBLE);

			// Despite its name, this 13dp value is passed as the top margin of the session title
			// below.
			int leftMargin = DipPixUtil.dip2px(context, 13);

			if (item instanceof RCSSession) {
				// Badge and direction icon start visible here; the unread and status logic below
				// hides them again where needed.
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.directionIcon.setVisibility(View.VISIBLE);
				((RelativeLayout.LayoutParams) holder.sessionTitleView
						.getLayoutParams()).setMargins(
						DipPixUtil.dip2px(context, 15), leftMargin, 0, 0);
				((RelativeLayout.LayoutParams) holder.draftLayout
						.getLayoutParams()).setMargins(
						DipPixUtil.dip2px(context, 15), 0, 0, 0);
				view.setOnClickListener(itemClickListener);

				RCSSession messageSession = (RCSSession) item;
				if (messageSession != null) {
					int unreadCount = messageSession.getUnreadCount();
					MessageBase draftMessage = messageSession
							.getDraftMessage();
					MessageLastToShow lastMessage = (MessageLastToShow) messageSession
							.getLastMessage();

					setSessionTitle(messageSession, holder.sessionTitleView,
							false);
					// The row starts with an empty preview; the builder is filled below and only
					// later set again, so cases that add nothing leave the preview blank.
					SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
					holder.lastMessageView.setText(stringBuilder);

					// Hidden first; setDirectionIcon turns it back on only for a pending or failed
					// outgoing last message.
					holder.directionIcon.setVisibility(View.GONE);
					setSessionPortrait(messageSession,
							holder.sessionPortraitLayout, true);
					holder.sessionSubLayout.setVisibility(View.VISIBLE);
					holder.sessionPortraitView.setVisibility(View.VISIBLE);
					holder.lastMessageView.setVisibility(View.VISIBLE);
					// The time starts hidden and is shown again only for sessions handled by the
					// call-button branch below.
					holder.timeView.setVisibility(View.GONE);
					// Java's && binds tighter than ||, so the test below means type 5, or type 4
					// with a non-null public account pinned to chat; any other session with unread
					// messages hides the badge. The badge is decided again further down for peer
					// ids -1 and 100001 and for type 4.
					if (messageSession.getUnreadCount() != 0) {
						if (messageSession.getUnreadCount() <= 99) {
							PublicEntity publicEntity = messageSession
									.getPublicAccount();
							if (messageSession.getSessionType() == 5
									|| messageSession.getSessionType() == 4
									&& publicEntity != null
									&& publicEntity.isPinToChat() == 1) {
								if (!RcsAppContext.instance
										.getSettingsManager().getUserSetting()
										.isShowChannelMsgCount()) {
									holder.unreadBadge.setVisibility(View.VISIBLE);
								}
							} else {
								holder.unreadBadge.setVisibility(View.GONE);
							}
						} else {
							PublicEntity publicEntity = messageSession
									.getPublicAccount();
							if (messageSession.getSessionType() == 5
									|| messageSession.getSessionType() == 4
									&& publicEntity != null
									&& publicEntity.isPinToChat() == 1) {
								if (!RcsAppContext.instance
										.getSettingsManager().getUserSetting()
										.isShowChannelMsgCount()) {
									holder.unreadBadge.setVisibility(View.VISIBLE);
								}
							} else {
								holder.unreadBadge.setVisibility(View.GONE);
							}
						}
					} else {
						holder.unreadBadge.setVisibility(View.GONE);
					}

					// For type 5 sessions whose last message has direction 1, the sender's public
					// account name is put in front of the preview as "Name: ".
					if (messageSession != null
							&& messageSession.getSessionType() == 5
							&& lastMessage != null
							&& lastMessage.getDirection() == 1) {
						PublicEntity publicEntity = RcsAppContext.instance
								.getContactSyncManager()
								.findPublicFromFocusList(
										lastMessage.getFrom());
						if (publicEntity != null
								&& publicEntity.getName() != null) {
							String name = publicEntity.getName();
							stringBuilder.append(new StringBuffer().append(name)
									.append(": ").toString());
						}
					}

                    // A draft replaces the last message only when nothing is unread and the
                    // session is not type 1.
                    if (draftMessage != null
                            && unreadCount == 0
						&& messageSession.getSessionType() != 1
                    ) {
                        holder.directionIcon.setVisibility(View.GONE);
                        // Emoji and smileys are sized at 1.3 times the text size; for a 14px text
                        // that is (int) 18.2 = 18px.
                        SpannableString draft = RcsAppContext.instance
                                .getEmojiManager()
                                .createEmojiString((int) (holder.lastMessageView.getTextSize() * 1.3), draftMessage.getContent());
                        CharSequence draftText = RcsAppContext
                                .instance
                                .getInviteManager()
                                .getSmileyCharSequence(draft,
                                        (int) (holder.lastMessageView.getTextSize() * 1.3),
                                        true);
                        // The preview reads "[" + draft label + "]" followed by the draft text,
                        // cut with a trailing ellipsis to the fixed maxTextWidth.
                        SpannableStringBuilder stringText  = new SpannableStringBuilder();
                        stringText.append(
                                "[" + context.getString(R.string.chat_draft) + "]"
                        ).append(draftText);
                        // Measures with the view's own paint at the view's text size, so the
                        // ellipsis point matches what is drawn.
                        TextPaint textPaint = holder.lastMessageView.getPaint();
                        textPaint.setTextSize(holder.lastMessageView.getTextSize());
                        CharSequence text = TextUtils.ellipsize(stringText, textPaint, maxTextWidth, TextUtils.TruncateAt.END);
						holder.lastMessageView.setText(text);
						// With a draft shown, the time label shows the draft's time rather than
						// the last message's.
						holder.timeView.setText(Util
								.formatDatetime4SessionList(context, locale,
										draftMessage.getDateTime(), false,
										true, true));
					} else if (lastMessage != null) {
						// The returned flag tells whether a pending or failed icon takes space,
						// which narrows the preview below.
						boolean hadImage = setDirectionIcon(
								lastMessage.getDirection(),
								lastMessage.getMsgStatus(), holder);
						// Types 0, 1, 12, 13 and 14 add the raw content; the other listed types
						// add an icon span sized to the text size, and some add the content after
						// it. Types not listed add nothing beyond any name prefix.
						switch (lastMessage.getSessionMsgType()) {
						case 0:
						case 1:
						case 12:
						case 13:
						case 14:
							if (!TextUtils.isEmpty(lastMessage.getContent())) {
								stringBuilder.append(lastMessage.getContent());
							}
							break;
						case 2:
						case 10:
							stringBuilder.append(createIconSpan(
									R.drawable.msgi_audio,
									(int) holder.lastMessageView.getTextSize()));
							break;
						case 3:
							stringBuilder.append(createIconSpan(
									2131233428,
									(int) holder.lastMessageView.getTextSize()));
							break;
						case 4:
							stringBuilder.append(createIconSpan(
									2131233421,
									(int) holder.lastMessageView.getTextSize()));
							break;
						case 5:
							stringBuilder.append(createIconSpan(
									2131233427,
									(int) holder.lastMessageView.getTextSize()));
							break;
						case 6:
							stringBuilder.append(createIconSpan(
									2131233420,
									(int) holder.lastMessageView.getTextSize()));
							break;
						case 8:
							stringBuilder.append(createIconSpan(
									2131233417,
									(int) holder.lastMessageView.getTextSize()));
							break;
						case 9:
							stringBuilder.append(createIconSpan(
									2131233424,
									(int) holder.lastMessageView.getTextSize()));
							break;
						// Type 15 shows its icon followed by the content when there is any.
						case 15:
							stringBuilder.append(createIconSpan(
                                    R.drawable.msgi_calendar,
									(int) holder.lastMessageView.getTextSize()));
							if (!TextUtils.isEmpty(lastMessage.getContent())) {
								stringBuilder.append(lastMessage.getContent());
							}
							break;
						// For types 18 and 19 the content must be a decimal integer naming the
						// call kind; it chooses both the icon and the label that follow.
						case 18:
						case 19:
							if (lastMessage.getContent() != null
									&& !TextUtils.isEmpty(lastMessage
											.getContent())) {
								int type = Integer.parseInt(lastMessage
										.getContent());

								// Kinds 0-3 and 8 use the plain call icon, kinds 4-7, 9, 20-23 and
								// 25 the missed-call icon, and any other kind falls back to the
								// plain call icon.
								int icon = 0;
								switch (type) {
								case 0:
								case 1:
								case 2:
								case 3:
								case 8:
									icon = R.drawable.msgi_call;
									break;
								case 4:
								case 5:
								case 6:
								case 7:
								case 9:
								case 20:
								case 21:
								case 22:
								case 23:
								case 25:
									icon = R.drawable.msgi_missed_call;
									break;
								default:
									icon = R.drawable.msgi_call;
									break;
								}
								stringBuilder
										.append(createIconSpan(icon,
												(int) holder.lastMessageView
														.getTextSize()));

								// The label is wrapped as "[ text ]". For example, kind 5 gets the
								// missed-call icon and the same label as kind 1, while a kind with
								// no case here, such as 10, gets the icon and an empty label.
								String text = "";
								switch (type) {
								case 0:
								case 4:
									text = "[ "
											+ context
													.getString(2131755104)
											+ " ]";
									break;
								case 1:
								case 5:
									text = "[ "
											+ context
													.getString(2131755098)
											+ " ]";
									break;
								case 2:
								case 6:
								case 8:
								case 9:
								case 18:
								case 22:
								case 24:
								case 25:
									text = "[ "
											+ context
													.getString(2131755101)
											+ " ]";
									break;
								case 3:
								case 7:
								case 19:
								case 23:
									text = "[ "
											+ context
													.getString(2131755107)
											+ " ]";
									break;
								case 16:
								case 17:
									text = "[ "
											+ context
													.getString(2131755095)
											+ " ]";
									break;
								case 20:
								case 21:
									text = "[ "
											+ context
													.getString(2131755092)
											+ " ]";
									break;
								default:
									break;
								}
								stringBuilder.append(text);
							}
							break;
						// Failures while building the type 21 preview are logged, so the rest of
						// the row still binds.
						case 21:
							try {
								stringBuilder
										.append(createIconSpan(
                                                2131233425,
												(int) holder.lastMessageView
														.getTextSize()));
								stringBuilder.append(lastMessage.getContent());
							} catch (Exception e) {
								FinLog.logException(e);
							}
							break;
						default:
							break;
						}

						// Only type 0 text goes through emoji and smiley parsing. JioCare JSON
						// content, or text with no smiley manager, skips that parsing.
						if (lastMessage.getSessionMsgType() == 0) {
							if (RcsAppContext.instance
									.getInviteManager() != null
									&& !JioCareUtils.isJson(stringBuilder.toString())) {
								SpannableString emojiText = RcsAppContext
										.instance
										.getEmojiManager()
										.createEmojiString((int) (holder.lastMessageView
														.getTextSize() * 1.3), stringBuilder.toString());
								CharSequence smilyText = RcsAppContext
										.instance
										.getInviteManager()
										.getSmileyCharSequence(
												emojiText,
												(int) (holder.lastMessageView
														.getTextSize() * 1.3),
												true);
								// Shadows the field: when a status icon is shown, 22dp more is
								// taken off; with the 615px example at density 3 that gives 615 -
								// 66 = 549px.
								int maxTextWidth = this.maxTextWidth
										- DipPixUtil.dip2px(context,
                                                (hadImage ? 22 : 0));
								TextPaint textPaint = holder.lastMessageView
										.getPaint();
								textPaint.setTextSize(holder.lastMessageView
										.getTextSize());
								CharSequence text = TextUtils.ellipsize(smilyText,
										textPaint, maxTextWidth,
										TextUtils.TruncateAt.END);
								holder.lastMessageView.setText(text);
							} else {
								// Text that JioCareUtils.isJson accepts is replaced by the content
								// extracted from it, using the welcome form when isWelcomeMessage
								// matches; this text is not ellipsized.
								if (JioCareUtils.isJson(stringBuilder.toString())) {
									if(JioCareUtils.isWelcomeMessage(stringBuilder.toString()))
									{
										holder.lastMessageView.setText(JioCareUtils.getContentFromWelcomeJson(stringBuilder.toString()));
									}
									else {
										holder.lastMessageView.setText(JioCareUtils.getContentFromJson(stringBuilder.toString()));
									}
								} else {
									holder.lastMessageView.setText(stringBuilder);
								}
							}
						}
						else {
							// Other message types show the builder as built, with icons and text
							// but without ellipsizing.
							holder.lastMessageView.setText(stringBuilder);
						}
						// Shows the last message's time, formatted with the settings locale.
						holder.timeView.setText(Util
								.formatDatetime4SessionList(context, locale,
										lastMessage.getDateTime(), false, true,
										true));
					} else if (lastMessage == null) {
						// With neither a draft nor a last message, the preview and time are
						// hidden; the preview is made visible again at the next bind.
						holder.lastMessageView.setVisibility(View.GONE);
						holder.timeView.setVisibility(View.GONE);
					}
					// Sessions with peer id -1 or 100001, and type 4 sessions, keep the action
					// area visible but hide all six call buttons and the time. Their badge depends
					// only on whether anything is unread.
					if (messageSession.getPeerId() == -1
							|| messageSession.getPeerId() == 100001L
							|| messageSession.getSessionType() == 4) {
						holder.chatSearchActionLayout.setVisibility(View.VISIBLE);
						if (messageSession.getUnreadCount() > 0) {
							holder.unreadBadge.setVisibility(View.VISIBLE);
						} else {
							holder.unreadBadge.setVisibility(View.GONE);
						}
						holder.contactSearchActionAudio.setVisibility(View.GONE);
						holder.contactSearchActionVideo.setVisibility(View.GONE);
						holder.chatSearchActionAudio.setVisibility(View.GONE);
						holder.chatSearchActionVideo.setVisibility(View.GONE);
						holder.contactGroupSearchActionAudio
								.setVisibility(View.GONE);
						holder.contactGroupSearchActionVideo
								.setVisibility(View.GONE);
						holder.timeView.setVisibility(View.GONE);
					} else {
						holder.chatSearchActionLayout.setVisibility(View.VISIBLE);
						// Sessions that are not type 4 show the time and audio but hide video.
						if (messageSession.getSessionType() != 4) {
							holder.timeView.setVisibility(View.VISIBLE);
							holder.chatSearchActionAudio.setVisibility(View.VISIBLE);
							holder.chatSearchActionVideo.setVisibility(View.GONE);
						} else {
							holder.timeView.setVisibility(View.GONE);
						}
					}
					// Only type 0 sessions whose contact is blocked get disabled call buttons;
					// every other case enables them again, so a recycled row never keeps a stale
					// disabled state.
					if (messageSession.getSessionType() == 0
							&& messageSession.getContact() != null) {
						if (messageSession.getContact().isBlack()) {
							holder.chatSearchActionAudio.setEnabled(false);
							holder.chatSearchActionVideo.setEnabled(false);
						} else {
							holder.chatSearchActionAudio.setEnabled(true);
							holder.chatSearchActionVideo.setEnabled(true);
						}
					} else {
						holder.chatSearchActionAudio.setEnabled(true);
						holder.chatSearchActionVideo.setEnabled(true);
					}
					// Listeners are built with the session bound now, so a click acts on this
					// row's session and not on one from an earlier bind.
					holder.chatSearchActionAudio
							.setOnClickListener(new SessionAudioCallClickListener(
									this, messageSession));
					holder.chatSearchActionVideo
							.setOnClickListener(new SessionVideoCallClickListener(
									this, messageSession));
				}
			} else {
				// A message row hides the portrait column and sub-layout and uses only the title,
				// preview and time.
				holder.unreadBadge.setVisibility(View.GONE);
				holder.directionIcon.setVisibility(View.GONE);
				((RelativeLayout.LayoutParams) holder.sessionTitleView
						.getLayoutParams()).setMargins(
						DipPixUtil.dip2px(context, 15), leftMargin, 0, 0);
				((RelativeLayout.LayoutParams) holder.draftLayout
						.getLayoutParams()).setMargins(
						DipPixUtil.dip2px(context, 15), 0, 0, 0);
				view.setOnClickListener(itemClickListener);
				MessageInfo messageInfo = (MessageInfo) item;
				// When the message has no session, nothing below is bound beyond the visibility
				// changes above.
				RCSSession messageSession = messageInfo.getMessageSession();
				holder.sessionSubLayout.setVisibility(View.GONE);
				holder.sessionPortraitView.setVisibility(View.GONE);
				if (messageSession != null) {
					// Passing true shows the title without highlighting; in message results the
					// keyword is highlighted in the content instead.
					setSessionTitle(messageSession, holder.sessionTitleView
							, true);
					boolean hadImage = setDirectionIcon(
							messageInfo.getDirection(),
							messageInfo.getMsgStatus(), holder);

					// The keyword highlight is built first. ensureEmojiSpans then inserts emoji
					// spans into that same builder.
					SpannableStringBuilder body = (SpannableStringBuilder) SearchManager
							.getInstance().getWordHeadHighLightContent(context,
									searchKeyword, messageInfo.getContent(),
									R.color.portrait_bg1);
					RcsAppContext
							.instance
							.getEmojiManager()
							.ensureEmojiSpans(body);
					// Smileys are resolved on the highlighted, emoji-bearing builder at 1.3 times
					// the text size, keeping the spans already present.
					CharSequence smileyBody = RcsAppContext
							.instance
							.getInviteManager()
							.getSmileyCharSequence(
									body,
									(int) (holder.lastMessageView.getTextSize() * 1.3),
									true);

					TextPaint textPaint = holder.lastMessageView.getPaint();
					textPaint.setTextSize(holder.lastMessageView.getTextSize());
					// Message rows use almost the full width: the screen minus 70dp, or 92dp with
					// a status icon. On a 1080px screen at density 3 that is 870px or 804px.
					int maxTextWidth = context.getResources().getDisplayMetrics().widthPixels
							- DipPixUtil.dip2px(context, (hadImage ? 92 : 70));

					CharSequence text;
					// The extracted text is built from toString, so it carries no highlight, emoji
					// or smiley spans.
					if (JioCareUtils.isJson(smileyBody.toString())) {
						if(JioCareUtils.isWelcomeMessage(smileyBody.toString())) {
							text = JioCareUtils.getContentFromWelcomeJson(smileyBody.toString());
						}
						else
						{
							text = JioCareUtils.getContentFromJson(smileyBody.toString());
						}

					} else {
						text = smileyBody;
					}

					// Unlike session previews, message text is always ellipsized, whether or not
					// it came from the extraction above.
					text = TextUtils.ellipsize(text, textPaint, maxTextWidth,
							TextUtils.TruncateAt.END);
					holder.lastMessageView.setText(text);

					// Uses the message's display time rather than the session's.
					holder.timeView.setText(Util.formatDatetime4SessionList(
							context, locale,
							messageInfo.getMessageDisplayTime(), false, true,
							true));
				}
				// Message rows never show call buttons.
				holder.chatSearchActionLayout.setVisibility(View.GONE);
			}
		} else if (itemType == TYPE_CONTACTS_ITEM) {
			holder.itemRow.setVisibility(View.VISIBLE);
			// Contact models are bound in bindView; groups are bound inline below.
			if (item instanceof ContactItemViewModel) {
				holder.contactRow.setVisibility(View.VISIBLE);
				bindView(position, view, item, holder);
			} else {
				holder.groupRow.setVisibility(View.VISIBLE);
				view.setOnClickListener(itemClickListener);
				RCSGroup group = (RCSGroup) item;
				// Passes true and 0 for the list row; the group profile dialog uses false and 1.
				CommonPortrait.setGroupPortrait(holder.groupPortraitLayout,
						group, true, 0);
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						group.groupName);
				// Highlights only the first case-insensitive match. For example, "Family Trip"
				// with keyword "trip" colors characters 7 to 11.
				if (searchKeyword != null) {
					int i = group.groupName.toLowerCase().indexOf(
							searchKeyword.toLowerCase());
					if (i != -1) {
						ssb.setSpan(new ForegroundColorSpan(context
								.getResources().getColor(R.color.portrait_bg1)),
								i, i + searchKeyword.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				holder.groupTitleView.setText(ssb);
				// Group call listeners are built with the group bound now.
				holder.contactGroupSearchActionAudio
						.setOnClickListener(new GroupAudioCallClickListener(
								this, group));
				holder.contactGroupSearchActionVideo
						.setOnClickListener(new GroupVideoCallClickListener(
								this, group));
			}
		} else {
			// Any item that is not a session, message, contact or group must be a String, or this
			// cast fails.
			String title = (String) item;
			if (title.equals(SEARCH_HEADER_SAPERATOR)) {
				holder.separatorView.setVisibility(View.VISIBLE);
			} else {
				holder.headerTitleView.setText(title);
				holder.headerRow.setVisibility(View.VISIBLE);
			}
		}
		// Keeps the bound item on the holder alongside the cached views.
		holder.tag = item;
		return view;
	}

	public void bindView(final int position, View contactItemView, Object item,
			final SearchListHolder holder) {
		// Binds a contact row: portrait, name, number, highlighting, call button state and
		// listeners. The caller must pass a ContactItemViewModel.
		final ContactItemViewModel contactItemViewModel = (ContactItemViewModel) item;
		// setup contact portrait bitmap
		if (RcsAppContext.instance.getSelfContact() != null
				&& contactItemViewModel.id == RcsAppContext.instance
						.getSelfContact().getUserId()) {
			TContact myProfile = RcsAppContext.instance.getSelfContact();
			CommonPortrait.setContactPortrait(holder.contactPortraitLayout,
					myProfile, R.drawable.photo_bg_horizontal);
		} else if (contactItemViewModel.modelType == 1) {
			RCSGroup group = null;
			if (RcsAppContext.instance.getGroupManager() != null) {
				group = RcsAppContext.instance.getGroupManager()
						.getGroupById(contactItemViewModel.id);
			}
			CommonPortrait.setGroupPortrait(holder.contactPortraitLayout,
					group, true, 0);
		} else {
			CommonPortrait.setContactPortrait(holder.contactPortraitLayout,
					contactItemViewModel, R.drawable.photo_bg_horizontal);
		}

		final ContactItemViewModel model = (ContactItemViewModel) contactItemViewModel;
		// The status icon is looked up on every bind and hidden whenever the layout has one.
		ImageView status = (ImageView) contactItemView
				.findViewById(R.id.my_status_icon);
		contactItemView.setOnClickListener(itemClickListener);
		if (status != null) {
			status.setVisibility(View.GONE);
		}

		// The name falls back to the phone number, then to empty text.
		if (!TextUtils.isEmpty(model.name)) {
			holder.contactNameView.setText(model.name);
		} else if (!TextUtils.isEmpty(model.telnum)) {
			holder.contactNameView.setText(model.telnum);
		} else {
			holder.contactNameView.setText("");
		}

		// Robot ids get INVISIBLE, not GONE, so the number line keeps its space and the row height
		// stays the same.
		if (CinHelper.isRobot(model.id)) {
			holder.contactNumberView.setVisibility(View.INVISIBLE);
		} else {
			holder.contactNumberView.setVisibility(View.VISIBLE);
			holder.contactNumberView.setText(model.telnum);
		}

		// With match indexes present, each character position in nameIndexs is colored separately;
		// for example, indexes 0 and 4 in "Alice Brown" color "A" and "e". The result is cached in
		// nameSpan, so it is built once per model. If nameIndexs is null, the plain name set above
		// stays.
		if (model.indexs != null) {
			if (model.nameIndexs != null) {
				if (model.nameSpan != null) {
					holder.contactNameView.setText(model.nameSpan);
				} else {
					if (!TextUtils.isEmpty(model.name)) {
						SpannableStringBuilder ssb = new SpannableStringBuilder(
								model.name);
						for (int i = 0; i < model.nameIndexs.size(); i++) {
							final int index = model.nameIndexs.get(i);
							ssb.setSpan(
									new ForegroundColorSpan(context
											.getResources().getColor(
													R.color.portrait_bg1)),
									index, index + 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						model.nameSpan = ssb;
					}
					holder.contactNameView.setText(model.nameSpan);
				}
			}

		} else if (model.group != null) {
			// Otherwise a matched group of digits is colored at its first place in the number; for
			// example, "5432" in "9876543210" colors characters 4 to 8. The span is cached in
			// telnumSpan.
			if (model.telnumSpan == null) {
				if (!TextUtils.isEmpty(model.telnum)) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							model.telnum);
					int i = model.telnum.indexOf(model.group);
					ssb.setSpan(
							new ForegroundColorSpan(context.getResources()
									.getColor(R.color.portrait_bg1)),
							i,
							i + model.group.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					model.telnumSpan = ssb;
				}
			}
			holder.contactNumberView.setText(model.telnumSpan);
		}
		// Blocked contacts get both call buttons disabled, and unblocked ones are enabled again
		// for recycled rows.
		if (model.isBlack) {
			holder.contactSearchActionAudio.setEnabled(false);
			holder.contactSearchActionVideo.setEnabled(false);
		} else {
			holder.contactSearchActionAudio.setEnabled(true);
			holder.contactSearchActionVideo.setEnabled(true);
		}
		// audio call
		holder.contactSearchActionAudio
				.setOnClickListener(new ContactAudioCallClickListener(this,
						model));
		holder.contactSearchActionVideo
				.setOnClickListener(new ContactVideoCallClickListener(this,
						model));
		// Models flagged isJioCareNo hide the whole call-button area.
		if (model.isJioCareNo) {
			holder.contactSearchActionLayout.setVisibility(View.GONE);
		} else {
			holder.contactSearchActionLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setSessionTitle(final RCSSession messageSession,
			TextView titleTextView,
			boolean isSearcmsg) {
		// Types 0 and 6 use the session name, then the contact's display name, then empty text.
		if (messageSession.getSessionType() == 0
				|| messageSession.getSessionType() == 6) {
			if (!TextUtils.isEmpty(messageSession.getName())) {
				setHighlightedText(
						titleTextView,
						messageSession.getName()
						, isSearcmsg);
			} else {
				TContact contact = messageSession.getContact();
				if (contact != null) {
					setHighlightedText(
							titleTextView,
							contact.getDisplayName()
							, isSearcmsg);
				} else {
					titleTextView.setText("");
				}
			}
		} else if (messageSession.getSessionType() == 2) {
			if (!TextUtils.isEmpty(messageSession.getName())) {
				setHighlightedText(
						titleTextView,
						messageSession.getName()
						, isSearcmsg);
			} else {
				RCSGroup rcsGroup = messageSession.getGroup();
				if (rcsGroup == null) {
					titleTextView.setText("");
				} else {
					setHighlightedText(
							titleTextView,
							rcsGroup.groupName
							, isSearcmsg);
				}
			}
		} else if (messageSession.getSessionType() == 1) {
			// Type 1 always shows the fixed support name, with no highlight.
			titleTextView.setText(R.string.support_name);
		} else if (messageSession.getSessionType() == 4) {
			// Type 4 uses the session's public account; when there is none, it is looked up in the
			// focus list by peer id.
			PublicEntity publicEntity = messageSession.getPublicAccount();
			if (publicEntity != null) {
				setHighlightedText(
						titleTextView,
						publicEntity.getName()
						, isSearcmsg);
			} else if (RcsAppContext.instance.getContactSyncManager() != null) {
				publicEntity = RcsAppContext.instance
						.getContactSyncManager()
						.findPublicFromFocusList(messageSession.getPeerId());
			}
			if (publicEntity != null) {
				setHighlightedText(
						titleTextView,
						publicEntity.getName()
						, isSearcmsg);
			} else {
				titleTextView.setText("");
			}
		} else if (messageSession.getSessionType() == 5) {
			setHighlightedText(
					titleTextView,
					messageSession.getName()
					, isSearcmsg);
		}
	}

	private void setHighlightedText(TextView titleTextView, String titleText,
                                    boolean isSearcmsg) {
		// For session rows, the first case-insensitive match is colored; for example, "Alice
		// Smith" with "smi" colors characters 6 to 9. The keyword is read here, so setData must
		// have given a keyword before session rows are bound.
		if (!isSearcmsg) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					titleText);
			int i = titleText.toLowerCase().indexOf(
					searchKeyword.toLowerCase());
			if (i != -1) {
				ssb.setSpan(new ForegroundColorSpan(context.getResources()
						.getColor(R.color.portrait_bg1)), i, i
						+ searchKeyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			titleTextView.setText(ssb);
		} else {
			titleTextView.setText(titleText);
		}
	}

	/**
	 * Chooses the session portrait by session type, using the same type numbers as
	 * setSessionTitle; isChatView is passed on for placeholder contacts and groups.
	 */
	private void setSessionPortrait(RCSSession messageSession,
			RelativeLayout portraitLayout, boolean isChatView) {
		ContactHeaderView sessionPortraitView = (ContactHeaderView) portraitLayout
				.findViewById(R.id.listview_item_column1_image);
		if (messageSession.getSessionType() == 0
				|| messageSession.getSessionType() == 6) {
			if (messageSession.getContact() != null) {
				CommonPortrait.setContactPortrait(portraitLayout,
						messageSession.getContact(),
						R.drawable.photo_bg_horizontal);
			} else {
				CommonPortrait.setContactPortrait(portraitLayout, new TContact(),
						R.drawable.photo_bg_horizontal, isChatView);
			}
		} else if (messageSession.getSessionType() == 2) {
			CommonPortrait.setGroupPortrait(portraitLayout,
					messageSession.getGroup(), isChatView, 0);
		} else if (messageSession.getSessionType() == 1) {
			// Types 1 and 5 decode a fixed drawable and round its corners with radius 400 before
			// showing it.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.group_header);
			sessionPortraitView.setImageBitmap(BitmapUtils
					.getRoundedCornerBitmap(bitmap, 400, null));
		} else if (messageSession.getSessionType() == 4) {
			// Type 4 converts the public account to a contact model; if that gives null, the
			// default portrait drawable is shown.
			PublicEntity publicEntity = messageSession.getPublicAccount();
			ContactItemViewModel contact = RcsAppContext.instance
					.getContactSyncManager().convert(publicEntity);
			if (contact != null) {
				CommonPortrait.setContactPortrait(portraitLayout, contact,
						R.drawable.photo_bg_horizontal);
			} else {
				sessionPortraitView
						.setImageResource(R.drawable.photo_bg_horizontal);
			}
		} else if (messageSession.getSessionType() == 5) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.news_session_img_ic);
			sessionPortraitView.setImageBitmap(BitmapUtils
					.getRoundedCornerBitmap(bitmap, 400, null));
		} else {
			// Unknown types get an empty placeholder contact, like a type 0 session with no
			// contact.
			CommonPortrait.setContactPortrait(portraitLayout, new TContact(),
					R.drawable.photo_bg_horizontal, isChatView);
		}
	}

	/**
	 * Builds "[icon_text] " and covers its first 11 characters with the drawable, leaving the
	 * trailing space as a gap before any following text. The drawable is bounded to size by size
	 * and aligned to the text baseline.
	 */
	private Spannable createIconSpan(int resId, int size) {
		String template = ICON_HODER + " ";
		Spannable span = new SpannableString(template);
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, size, size);
		span.setSpan(new ImageSpan(drawable, ICON_HODER,
				DynamicDrawableSpan.ALIGN_BASELINE), 0, span.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Replaces the list and keyword together and redraws; the keyword is read while binding
	 * session titles and group names.
	 */
	public void setData(List<Object> sessions, String keyword) {
		this.items = sessions;
		this.searchKeyword = keyword;
		notifyDataSetChanged();
	}

	public void setOnListItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Only outgoing messages (direction 0) get an icon: status 3 shows the pending icon and status
	 * 5 the failed icon. The return value tells callers whether to narrow the text.
	 */
	private static boolean setDirectionIcon(int direction, int msgStatus,
			SearchListHolder holder) {
		boolean hadIcon = false;
		if ((direction == 0) && (msgStatus == 3)) {
			holder.directionIcon.setImageResource(R.drawable.pending);
			holder.directionIcon.setVisibility(View.VISIBLE);
			hadIcon = true;
		} else if ((direction == 0) && (msgStatus == 5)) {
			holder.directionIcon.setImageResource(R.drawable.failed);
			holder.directionIcon.setVisibility(View.VISIBLE);
			hadIcon = true;
		} else {
			holder.directionIcon.setVisibility(View.GONE);
		}
		return hadIcon;
	}

	/**
	 * Null sessions are ignored. A type 0 session with an active contact starts an audio call
	 * tagged "Contact List"; a type 0 session with no contact or an inactive one opens the chat
	 * instead. Any other type opens the group member picker with request code 13.
	 */
	public void onVoiceCallClick(RCSSession session) {
		if (session == null)
			return;
		if (session.getSessionType() == 0) {
			if (session.getContact() != null
					&& session.getContact().isActiveUser()) {
				Intent i = IntentCommonBuilder.getAudioCallIntent(context,
						session.getPeerId(), session.getMobileNumber());
				Analytics.getDraviNo().setInitiationPoint("Contact List");
				ActivityJumper.intoAVChatActivity(context, i, true);
			} else {
				ActivityJumper.intoChat(context, session.getPeerId(),
						session.getSessionType(), session.getMobileNumber(),
						false, -1);
			}
		} else {
			startGroupSelector(13, session.getPeerId());
		}
	}

	/**
	 * Same flow as onVoiceCallClick, but it builds a video call intent and uses request code 14
	 * for the group picker.
	 */
	public void onVideoCallClick(RCSSession session) {
		if (session == null)
			return;
		if (session.getSessionType() == 0) {
			if (session.getContact() != null
					&& session.getContact().isActiveUser()) {
				Intent i = IntentCommonBuilder.getVideoCallIntent(context,
						session.getPeerId(), session.getMobileNumber());
				Analytics.getDraviNo().setInitiationPoint("Contact List");
				ActivityJumper.intoAVChatActivity(context, i, true);
			} else {
				ActivityJumper.intoChat(context, session.getPeerId(),
						session.getSessionType(), session.getMobileNumber(),
						false, -1);
			}
		} else {
			startGroupSelector(14, session.getPeerId());
		}
	}

	// requestCode 14 picks members for a group video call, 13 for a group audio call
	private void startGroupSelector(int requestCode, long groupId) {
		// The context must be a MainActivity, because the picker result goes back through its
		// startActivityForResult.
		Intent intent = new Intent();
		intent.setClass(context, CreateGroupSelectorActivity.class);
		intent.putExtra("picker_selection_type", 1);
		intent.putExtra("picker_contact_type", 0);
		intent.putExtra("group_id", groupId);
		// Video calls allow picking 4 members and audio calls 5; any other code sets no limit
		// extra.
		if (requestCode == 14) {
			intent.putExtra("picker_count_limit", 4);
		} else if (requestCode == 13) {
			intent.putExtra("picker_count_limit", 5);
		}
		((MainActivity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Shows a profile dialog for a contact and sets which actions are visible and enabled.
	 */
	public void onClickContactPortrait(final ContactItemViewModel contact) {
		int telnum = 0;
		// Flag is 1 for positive ids or robot ids and 0 otherwise; it and isActiveUser choose the
		// button layout below.
		if (contact.id > 0 || CinHelper.isRobot(contact.id)) {
			telnum = 1;
		}
		boolean isFriend = contact.isActiveUser;
		final Dialog dialog = UserProfileCustomDialog.createDialog(context);
		ImageView chatButton = (ImageView) dialog
				.findViewById(R.id.chat_btn);
		ImageView voiceCallButton = (ImageView) dialog
				.findViewById(R.id.voice_call_btn);
		ImageView videoCallButton = (ImageView) dialog
				.findViewById(R.id.video_call_btn);
		ImageView blockButton = (ImageView) dialog
				.findViewById(R.id.block_btn);
		ImageView reportButton = (ImageView) dialog
				.findViewById(R.id.report_btn);
		ImageView deleteButton = (ImageView) dialog
				.findViewById(R.id.delete_btn);
		// Flagged care contacts show delete and video enabled, block and report disabled, and hide
		// chat and voice.
		if (contact.isJioCareNo) {
			chatButton.setVisibility(View.GONE);
			chatButton.setEnabled(false);
			voiceCallButton.setVisibility(View.GONE);
			voiceCallButton.setEnabled(false);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setEnabled(true);
			videoCallButton.setVisibility(View.VISIBLE);
			videoCallButton.setEnabled(true);
			blockButton.setVisibility(View.VISIBLE);
			blockButton.setEnabled(false);
			reportButton.setVisibility(View.VISIBLE);
			reportButton.setEnabled(false);
		} else {
			// Friends, and contacts whose flag is 0, show delete, video, block and report enabled
			// and hide chat and voice. Other contacts show chat, voice and delete and hide video,
			// block and report.
			if (telnum == 0 || isFriend) {
				chatButton.setVisibility(View.GONE);
				chatButton.setEnabled(false);
				voiceCallButton.setVisibility(View.GONE);
				voiceCallButton.setEnabled(false);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setEnabled(true);
				videoCallButton.setVisibility(View.VISIBLE);
				videoCallButton.setEnabled(true);
				blockButton.setVisibility(View.VISIBLE);
				blockButton.setEnabled(true);
				reportButton.setVisibility(View.VISIBLE);
				reportButton.setEnabled(true);
			} else {
				chatButton.setVisibility(View.VISIBLE);
				chatButton.setEnabled(true);
				voiceCallButton.setVisibility(View.VISIBLE);
				voiceCallButton.setEnabled(true);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setEnabled(true);
				videoCallButton.setVisibility(View.GONE);
				videoCallButton.setEnabled(false);
				blockButton.setVisibility(View.GONE);
				blockButton.setEnabled(false);
				reportButton.setVisibility(View.GONE);
				reportButton.setEnabled(false);
			}
		}
		// A non-friend with flag 0 ends up with chat, voice and delete visible but disabled and
		// the rest hidden. For example, id 0 with isActiveUser false first takes the friend layout
		// and is then overridden here.
		if (telnum == 0 && !isFriend) {
			if (!contact.isJioCareNo) {
				chatButton.setVisibility(View.VISIBLE);
				chatButton.setEnabled(false);
				voiceCallButton.setVisibility(View.VISIBLE);
				voiceCallButton.setEnabled(false);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setEnabled(false);
				videoCallButton.setVisibility(View.GONE);
				videoCallButton.setEnabled(true);
				blockButton.setVisibility(View.GONE);
				blockButton.setEnabled(true);
				reportButton.setVisibility(View.GONE);
				reportButton.setEnabled(true);
			}
		}

		TextView title = (TextView) dialog
				.findViewById(R.id.topTitle);
		title.setText(contact.name);
		// The dialog is shown before its portrait is filled in.
		dialog.show();
		ContactHeaderView bigIcon = (ContactHeaderView) dialog
				.findViewById(R.id.bigIcon);
		TextView bigIconTitle = (TextView) dialog
				.findViewById(R.id.bigIconTitle);
		RelativeLayout viewPr = (RelativeLayout) dialog
				.findViewById(2131362463);
		View[] viewTags = { bigIcon, bigIconTitle };
		// The portrait layout gets the same image-and-caption tag array as the list rows.
		viewPr.setTag(viewTags);
		// The signed-in user's own profile is shown instead of the model when ids match, with one
		// more flag passed.
		if (RcsAppContext.instance.getSelfContact() != null
				&& contact.id == RcsAppContext.instance.getSelfContact()
						.getUserId()) {
			CommonPortrait.setContactPortrait(viewPr, RcsAppContext
					.instance.getSelfContact(),
					R.drawable.photo_bg_horizontal, false, true, true);
		} else {
			CommonPortrait.setContactPortrait(viewPr, contact,
					R.drawable.photo_bg_horizontal, false, true);
		}
		// Each button is found again and gets a listener only if present; the listener carries the
		// contact and the dialog.
		ImageView chat = (ImageView) dialog
				.findViewById(R.id.chat_btn);
		if (chat != null) {
			chat.setOnClickListener(new ProfileChatClickListener(this, contact,
					dialog));
		}
		ImageView audioCall = (ImageView) dialog
				.findViewById(R.id.voice_call_btn);
		if (audioCall != null) {
			audioCall.setOnClickListener(new ProfileVoiceClickListener(this,
					contact, dialog));
		}
		ImageView videoCall = (ImageView) dialog
				.findViewById(R.id.video_call_btn);
		if (videoCall != null) {
			videoCall.setOnClickListener(new ProfileVideoClickListener(this,
					contact, dialog));
		}
		ImageView block = (ImageView) dialog
				.findViewById(R.id.block_btn);
		if (block != null) {
			block.setOnClickListener(new ProfileBlockClickListener(this,
					contact, dialog));
		}

		ImageView report = (ImageView) dialog
				.findViewById(R.id.report_btn);
		if (report != null) {
			report.setOnClickListener(new ProfileReportClickListener(this,
					contact, dialog));
		}

		ImageView delete = (ImageView) dialog
				.findViewById(R.id.delete_btn);
		if (delete != null) {
			delete.setOnClickListener(new ProfileDeleteClickListener(this,
					contact, dialog));
		}
	}

	protected void showLoadingInviteDialog() {
		// Created on first use and then reused, so later calls show the same dialog instead of
		// stacking new ones.
		if (inviteDialog == null)
			inviteDialog = DialogFactory
					.createIndeterminateProgressDialog(context, null, context
							.getResources().getString(
									R.string.invite_via_push), false, false,
							null);
		if (!inviteDialog.isShowing())
			inviteDialog.show();
	}

	protected void dismissLoadingInviteDialog() {
		// Safe to call when the dialog was never created or is already hidden.
		if (inviteDialog != null && inviteDialog.isShowing())
			inviteDialog.dismiss();
	}

	/**
	 * invite non jc user from normevex
	 */
	public void inviteNonJCUser(final RCSSession session) {
		// The session must have a contact, since its phone number is read straight away.
		String contractNumber = session.getContact().getPhoneNumber();
		// Without a referral code, the invite manager checks and sends the invite and the loading
		// dialog shows. With a code, the waiting dialog shows, an SMS invite is sent, and the chat
		// opens even when there is no invite manager.
		if (RcsAppContext.instance.getSettingsManager().getUserSetting()
				.getInviteReferralCode() == null) {
			// check Invite Code Available
			if (RcsAppContext.instance.getInviteChannelManager() != null) {
				RcsAppContext
						.instance
						.getInviteChannelManager()
						.checkAndSendInvite(context,
								contractNumber);

				showLoadingInviteDialog();
			}
		} else {
			if (RcsAppContext.instance.getInviteChannelManager() != null) {
				showWaitingDialog();
				FinLog.d("Invite code is avbl. send sms");
				RcsAppContext.instance.getInviteChannelManager()
						.sendInviteBySMS(contractNumber);
			}
			ActivityJumper.intoChat(context,
					session.getPeerId(),
					session.getSessionType(), session.getMobileNumber(), false,
					-1, true);

		}

	}

	public void showWaitingDialog() {
        // Created once and reused across calls.
        if (waitingDialog == null) {
            waitingDialog = DialogFactory.createIndeterminateProgressDialog(context,
                    null,
                    context.getString(R.string.msg_please_wait), false, true, null);
        }

		if (!waitingDialog.isShowing()) {
			waitingDialog.show();
		}
	}

	public void dismissWaitingDialog() {
		// Does nothing when the dialog was never created or is not showing.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	void onClickGroupPortrait(RCSGroup group) {
		// Shows a profile dialog for a group. Block and report stay disabled, and portrait errors
		// are only logged, so the button listeners are still set. Chat and voice buttons keep
		// whatever state the dialog layout gives them.
		final Dialog dialog = UserProfileCustomDialog.createDialog(context);
		((TextView) dialog.findViewById(R.id.topTitle)).setText(group.groupName);
		dialog.show();
		ContactHeaderView bigIcon = (ContactHeaderView) dialog
				.findViewById(R.id.bigIcon);
		TextView bigIconTitle = (TextView) dialog
				.findViewById(R.id.bigIconTitle);
		RelativeLayout viewPr = (RelativeLayout) dialog
				.findViewById(2131362463);
		viewPr.setTag(new View[] { bigIcon, bigIconTitle });
		try {
			CommonPortrait.setGroupPortrait(viewPr, group, false, 1);
		} catch (Exception e) {
			FinLog.logException(e);
		}
		((ImageView) dialog.findViewById(R.id.video_call_btn))
				.setOnClickListener(new GroupProfileVideoClickListener(this,
						group, dialog));
		ImageView block = dialog.findViewById(R.id.block_btn);
		block.setEnabled(false);
		block.setOnClickListener(new GroupProfileBlockClickListener(this,
				group, dialog));
		ImageView report = dialog.findViewById(R.id.report_btn);
		report.setEnabled(false);
		report.setOnClickListener(new GroupProfileReportClickListener(this,
				group, dialog));
		((ImageView) dialog.findViewById(R.id.delete_btn))
				.setOnClickListener(new GroupProfileDeleteClickListener(this,
						group, dialog));
	}

	void inviteContact(ContactItemViewModel model) {
		// Records the number in any case, but sends an invite only when there is no referral code
		// and an invite manager exists; otherwise nothing is sent.
		pendingInviteTelnum = model.telnum;
		if (RcsAppContext.instance.getSettingsManager().getUserSetting()
				.getInviteReferralCode() == null
				&& RcsAppContext.instance.getInviteChannelManager() != null) {
			RcsAppContext.instance.getInviteChannelManager()
					.checkAndSendInvite(context, pendingInviteTelnum);
		}
	}

	void openContactChat(ContactItemViewModel model) {
		// Finds the contact by phone number first, then by user id. Robot ids open session type 6
		// and others type 0, and the flag passed is true only when a contact was found and is
		// inactive.
		TContact contact = RcsAppContext.instance.getSessionManager()
				.getContactByPhoneNumber(model.telnum);
		if (contact == null) {
			contact = RcsAppContext.instance.getSessionManager()
					.getContactByUserId(model.id);
		}
		if (CinHelper.isRobot(model.id)) {
			ActivityJumper.intoChat(context, model.id, 6, model.telnum,
					contact != null && !contact.isActiveUser(), -1);
		} else {
			ActivityJumper.intoChat(context, model.id, 0, model.telnum,
					contact != null && !contact.isActiveUser(), -1);
		}
	}

	void startContactAudioCall(ContactItemViewModel model) {
		// Starts a one-person call with the model's id and number, passing 1 where the video path
		// passes 0, and tags the start as "Contact List".
		ArrayList<Long> userIds = new ArrayList<Long>();
		userIds.add(model.id);
		Intent intent = IntentCommonBuilder.getAVChatIntent(context, userIds,
				model.telnum, 1, true);
		Analytics.getDraviNo().setInitiationPoint("Contact List");
		ActivityJumper.intoAVChatActivity(context, intent, true);
	}

	void startContactVideoCall(ContactItemViewModel model) {
		// Only active users are called; anyone else gets the prompt screen for non-users, opened
		// with the application context.
		if (model.isActiveUser) {
			ArrayList<Long> userIds = new ArrayList<Long>();
			userIds.add(model.id);
			Intent intent = IntentCommonBuilder.getAVChatIntent(context,
					userIds, model.telnum, 0, true);
			Analytics.getDraviNo().setInitiationPoint("Contact List");
			ActivityJumper.intoAVChatActivity(context, intent, false);
		} else {
			// not a NormeVex user: show the prompt instead of calling
			Intent intent = IntentCommonBuilder.getNoRCSUserPromptIntent(
					RcsAppContext.instance.getContext(), model.telnum);
			ActivityJumper.intoNORcsUserActivity(RcsAppContext.instance
					.getContext(), intent);
		}
	}

	void openContactCard(ContactItemViewModel model) {
		long contactId = model.contactId;
		String telnum = model.telnum;
		long id = model.id;
		// Robot ids open AssistantActivity with the id as "user_id"; all others open the contact
		// card with the contact id, user id and number.
		if (CinHelper.isRobot(id)) {
			Intent intent = new Intent(context, AssistantActivity.class);
			intent.putExtra("user_id", id);
			context.startActivity(intent);
		} else {
			ActivityJumper.intoContactCard(context, contactId, id, telnum);
		}
	}
}
