/*
 * Bundles many unrelated callback interfaces into one class: the int type set at construction
 * picks a behaviour, and the Object target is cast to whatever class that role expects. Methods
 * that switch on type (onItemAction, getMenuAdapter, onWarningDialogCancel, onWarningDialogOK,
 * onAction, onIndexSelected) serve several screens, while most other methods assume one target
 * class and ignore type. A wrong pairing of type and target shows up only as a ClassCastException
 * when the callback fires. onFailure does nothing until onSuccess has filled the call log
 * handler's pendingCursor. head and tail together build plain text with normalised whitespace into
 * a StringBuilder target.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.async.ActionRunnable;

import app.socket.AnalyticsTracker;

import app.core.RcsAppContext;

import app.calllog.ui.AsyncExecutors;
import app.calllog.ui.AsyncTaskThreadFactory;
import app.calllog.ui.CallLogAdapter;
import app.calllog.ui.CallLogQueryHandler;
import app.calllog.ui.CallLogQueryListener;
import calllog.CursorUpdateTask;


import colorpicker.ColorPickListener;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.android.api.R;
import com.android.api.common.BackgroundTask;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galsavik.jiowebviewsdk.ResponseCallback;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.activitys.AdListDialog;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPersonalActivity;
import com.normevex.jiochatapp.ui.fragments.chat.SingleMembersManageFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.ui.viewsupport.UserPickListener;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.photoeditorsdk.BrushDrawingView;

import app.ui.contactcard.ContactDetailFragment;
import app.ui.contactcard.ContactCardFragment2;

import contact.sort.ContentCallback;

import app.ui.dialog.WarningDialogListener;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;


import org.jsoup.select.NodeVisitor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;



import app.chat.click.ContactListAdapter;
import app.chat.click.ContactSelectListener;

import app.callsignal.MenuBuilder;

import app.menu.NavBarCallback;
import app.menu.NavItem;

import app.chat.helper.BundleNotificationTextHelper;

import app.photo.edit.PhotoEditorState;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.CallAdapter;

import story.CallFragment;
import story.StoryFragment;
import story.StoryPagerFragment;

import app.social.friends.EmoticonInputListener;
import app.social.friends.SocialContactsFragment;
import app.social.friends.SocialNotifyFragment;


import app.contacts.CallLogFragment;
import app.contacts.ContactListCallbacks;
import app.contacts.ContactListFragment2;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactSearchFragment;
import app.contacts.GroupListFragment;
import app.contacts.JioGamesFragment;

import app.notify.DialogUtils;
import app.social.SocialTopicManager;
import com.normevex.jiochatapp.ui.listener.template.ITemplateBubbleListener;
import app.notify.TinyUrlHandler;

public final class MultiTypeListener implements EmoticonInputListener, NavBarCallback, ColorPickListener, WarningDialogListener, ContentCallback, com.normevex.jiochatapp.ui.viewsupport.ActionListener, ITemplateBubbleListener, ContactSelectListener, OnIndexSelectListener, app.pager.LoadListener, UserPickListener, OnCompleteListener, NodeVisitor, CallAdapter {
	// Selects which callback role this instance plays for its target.
	public final int type;
	/**
	 * Its runtime class must match whatever the invoked method casts it to; only the no-argument
	 * constructor creates a target itself.
	 */
	public final Object target;

	/**
	 * No check ties i to the class of obj; the caller alone decides the pairing.
	 */
	public MultiTypeListener(Object obj, int i) {
		this.type = i;
		this.target = obj;
	}

	/**
	 * Stores the app's call log (the system one came in as queryCursor) as the handler's
	 * pendingCursor; the arguments are ignored.
	 */
	@Override
	public final void onSuccess(Object[] objArr) {
		Object obj = this.target;
		((CallLogQueryHandler) obj).pendingCursor = ((CallLogQueryHandler) obj).callLogDao.queryCallLog();
	}

	@Override
	public final boolean onItemAction(NavItem navItem) {
		// Type 12 returns true and every other type returns false, whichever item was tapped.
		int i = this.type;
		Object obj = this.target;
		switch (i) {
			case 1:
				// Each case reacts to a single item id. Types 1 and the default check the same id
				// that getMenuAdapter adds for them. Types 10 and 12 get an empty menu there, so
				// their branches fire only for items supplied elsewhere.
				if (navItem.itemId == 2131364235) {
					Context context = (SocialTopicPersonalActivity) obj;
					Intent intent = new Intent(context, SocialCommentNotifyActivity.class);
					intent.putExtra("KEY", false);
					context.startActivity(intent);
				}
				return false;
			case 10:
				if (navItem.itemId == 2131364214) {
					GroupListFragment.openContactPicker((GroupListFragment) obj);
				}
				return false;
			case 12:
				if (navItem.itemId == R.id.id_add_qr_contacts) {
					NavigationUtils.openPublicAccountSearch(((ContactSearchFragment) obj).getActivity(), false);
				}
				return true;
			default:
				if (navItem.itemId == 2131364238) {
					SocialNotifyFragment socialNotifyFragment = (SocialNotifyFragment) obj;
					int defaultIndex = SocialNotifyFragment.DEFAULT_INDEX;
					Context activity = socialNotifyFragment.getActivity();
					// The warning dialog's answer is delivered through a MultiDispatchListener of
					// type 22 (its clear-all branch) bound to the same fragment.
					DialogUtils.createWarningDialog(activity, 0, null, socialNotifyFragment.getResources().getString(R.string.general_cleartip), activity.getString(R.string.common_yes), activity.getString(R.string.common_no), new MultiDispatchListener(socialNotifyFragment, 22), true).show();
				}
				return false;
		}
	}

	@Override
	public final Type responseType() {
		// In the Retrofit CallAdapter role the target must itself be a java.lang.reflect.Type, and
		// adapt below belongs to the same instance.
		return (Type) this.target;
	}

	@Override
	public final void onColorPicked(int i) {
		// The brush view is optional; when it is null, only the assignment into the editor state
		// happens.
		PhotoEditorState photoEditorState = (PhotoEditorState) this.target;
		photoEditorState.editorState.g = i;
		BrushDrawingView brushDrawingView = (BrushDrawingView) photoEditorState.editorState.e;
		if (brushDrawingView != null) {
			brushDrawingView.d.setColor(i);
			brushDrawingView.b();
		}
	}

	// Hands the loaded cursors to the call log adapter and drops the initial loader once.
	@Override
	public final void onFailure(Object[] objArr) {
		// Every guard must pass: both cursors present, listenerRef.get() non-null, the listener a
		// CallLogFragment, and its activity attached and not finishing. Otherwise the call returns
		// without touching the adapter.
		CallLogQueryHandler callLogQueryHandler = (CallLogQueryHandler) this.target;
		Cursor cursor = callLogQueryHandler.pendingCursor;
		if (cursor != null) {
			Cursor cursor2 = callLogQueryHandler.queryCursor;
			if (cursor2 != null) {
				CallLogQueryListener callLogQueryListener = (CallLogQueryListener) callLogQueryHandler.listenerRef.get();
				if (callLogQueryListener != null) {
					CallLogFragment callLogFragment = (CallLogFragment) callLogQueryListener;
					if (callLogFragment.getActivity() != null) {
						if (!callLogFragment.getActivity().isFinishing()) {
							CallLogAdapter callLogAdapter = callLogFragment.contactObserver;
							// This compares object identity. When the adapter already holds these
							// exact two cursors the background update is skipped, but the flag
							// reset and the options menu refresh below still run.
							if (!(cursor == callLogAdapter.callCursor && cursor2 == callLogAdapter.contactCursor)) {
								callLogAdapter.callCursor = cursor;
								callLogAdapter.contactCursor = cursor2;
								// The array is built from the adapter fields just assigned, so it
								// carries the same two cursors the adapter now holds.
								new BackgroundTask(new CursorUpdateTask(callLogAdapter), new Cursor[]{callLogAdapter.callCursor, callLogAdapter.contactCursor}).start();
							}
							callLogFragment.contactObserver.hasPendingData = false;
							callLogFragment.getActivity().invalidateOptionsMenu();
							// started is a one-shot flag: it is cleared before destroyLoader(0),
							// so later calls leave loader 0 alone.
							if (callLogFragment.started) {
								callLogFragment.started = false;
								// The loader manager refuses a destroy while a loader is being
								// created or off the main thread.
								androidx.loader.app.LoaderManager.getInstance(callLogFragment).destroyLoader(0);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onWarningDialogCancel(int i) {
		// Only type 3 reacts, dropping the item held while the dialog was open so it is not reused
		// later.
		switch (this.type) {
			case 3:
				((ContactListAdapter) this.target).placeholderItem = null;
				return;
			default:
				return;
		}
	}

	@Override
	public final void onWarningDialogOK(int i) {
		int i2 = this.type;
		Object obj = this.target;
		switch (i2) {
			case 3:
				// The held item reaches the listener before it is cleared. mode goes back to 0 and
				// the list redraws whether or not a listener exists.
				ContactListAdapter contactListAdapter = (ContactListAdapter) obj;
				if (contactListAdapter.listener != null) {
					contactListAdapter.listener.onContactSelected(contactListAdapter.placeholderItem);
				}
				contactListAdapter.placeholderItem = null;
				contactListAdapter.mode = 0;
				contactListAdapter.notifyDataSetChanged();
				return;
			case 8:
				ContactPickerFragment.finishWithResult(((ContactListCallbacks) obj).owner);
				return;
			case 11:
				// The secondary dialog is always dismissed. The pager returns to selectedTab only
				// when the host is a MainActivity whose viewPager is non-null.
				JioGamesFragment jioGamesFragment = (JioGamesFragment) obj;
				jioGamesFragment.secondaryDialog.dismiss();
				if (jioGamesFragment.getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) jioGamesFragment.getActivity();
					ViewPager viewPager = mainActivity.viewPager;
					if (viewPager != null) {
						viewPager.setCurrentItem(mainActivity.selectedTab);
						return;
					}
					return;
				}
				return;
			default:
				// pendingTag is always set to the mobile number. With no stored referral code the
				// invite screen opens; with a code, progress shows and the invite is sent
				// directly. Both paths need an invite referral manager and otherwise stop after
				// setting pendingTag.
				ContactCardFragment2 contactProfileFragment = (ContactCardFragment2) obj;
				contactProfileFragment.pendingTag = contactProfileFragment.contact.resolveMobileNum();
				if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteReferralCode() == null) {
					if (RcsAppContext.instance.getInviteReferralManager() != null) {
						RcsAppContext.instance.getInviteReferralManager().openInvite(contactProfileFragment.getActivity(), contactProfileFragment.pendingTag);
						return;
					}
					return;
				} else if (RcsAppContext.instance.getInviteReferralManager() != null) {
					contactProfileFragment.showProgress();
					RcsAppContext.instance.getInviteReferralManager().sendInvite(contactProfileFragment.pendingTag);
					return;
				} else {
					return;
				}
		}
	}

	@Override
	public final void onCancel() {
		// When the input fragment is visible it is hidden and the keyboard is reopened on its text
		// field. Otherwise the keyboard is hidden and focusTask is posted 100 ms later.
		SocialTopicDetailActivity socialTopicDetailActivity = (SocialTopicDetailActivity) this.target;
		if (socialTopicDetailActivity.inputFragment.isVisible()) {
			socialTopicDetailActivity.hideFragment(socialTopicDetailActivity.inputFragment);
			socialTopicDetailActivity.inputMethodManager.showSoftInput(socialTopicDetailActivity.inputFragment.editText, 0);
			return;
		}
		socialTopicDetailActivity.hideSoftInput();
		socialTopicDetailActivity.handler.postDelayed(socialTopicDetailActivity.focusTask, 100);
	}

	@Override
	public final MenuBuilder getMenuAdapter() {
		// Each call returns a new builder, so no menu state is shared between calls; types 10 and
		// 12 return it with no items.
		switch (this.type) {
			case 1:
				MenuBuilder menuBuilder = new MenuBuilder(17);
				menuBuilder.addItem(2131364235, 2131232716, 0, 0, true);
				return menuBuilder;
			case 10:
				return new MenuBuilder(17);
			case 12:
				return new MenuBuilder(17);
			default:
				MenuBuilder menuBuilder2 = new MenuBuilder(17);
				menuBuilder2.addItem(2131364238, 2131231886, 0, 0, true);
				return menuBuilder2;
		}
	}

	@Override
	public final void setMenuAdapter(MenuBuilder menuBuilder) {
	}

	@Override // ITemplateBubbleListener (kind 2: the read-only template's rows; SeeFullTemplateActivity's adapter)
	public final void onClick(View view) {
	}

	@Override // ITemplateBubbleListener
	public final void onLongClick(View view) {
	}

	@Override
	public final void onAction() {
		// Type 9 and every other type do the same thing on different fragment classes: they clear
		// the search only when it holds text, so an empty box is left untouched.
		int i = this.type;
		Object obj = this.target;
		switch (i) {
			case 9:
				ContactListFragment2 contactListFragment2 = (ContactListFragment2) obj;
				if (!TextUtils.isEmpty(contactListFragment2.searchView.editText.getText())) {
					contactListFragment2.searchView.clearSearch();
					return;
				}
				return;
			default:
				SocialContactsFragment socialContactsFragment = (SocialContactsFragment) obj;
				if (!TextUtils.isEmpty(socialContactsFragment.searchView.editText.getText())) {
					socialContactsFragment.searchView.clearSearch();
					return;
				}
				return;
		}
	}

	@Override
	public final void onClearText() {
		// Unlike onCancel, nothing happens here when the input fragment is not visible.
		SocialTopicDetailActivity socialTopicDetailActivity = (SocialTopicDetailActivity) this.target;
		if (socialTopicDetailActivity.inputFragment.isVisible()) {
			socialTopicDetailActivity.hideFragment(socialTopicDetailActivity.inputFragment);
			socialTopicDetailActivity.inputMethodManager.showSoftInput(socialTopicDetailActivity.inputFragment.editText, 0);
		}
	}

	@Override
	public final void onSend() {
		SocialTopicDetailActivity socialTopicDetailActivity = (SocialTopicDetailActivity) this.target;
		// Text that is null, empty or only whitespace is not sent and stays in the field. The
		// check uses the trimmed text, but the untrimmed text is what gets sent.
		if (socialTopicDetailActivity.inputFragment.editText.getText() != null && !TextUtils.isEmpty(socialTopicDetailActivity.inputFragment.editText.getText().toString().trim())) {
			// When either offset is 0, both are sent as -1. For example, commentOffset 5 with
			// praiseOffset 0 sends (-1, -1); only two non-zero offsets are sent as they are.
			if (socialTopicDetailActivity.commentOffset == 0 || socialTopicDetailActivity.praiseOffset == 0) {
				SocialTopicManager.sendTopicRequest(socialTopicDetailActivity.lastTopicId, -1, -1, socialTopicDetailActivity.inputFragment.editText.getText().toString());
			} else {
				SocialTopicManager.sendTopicRequest(socialTopicDetailActivity.lastTopicId, socialTopicDetailActivity.commentOffset, socialTopicDetailActivity.praiseOffset, socialTopicDetailActivity.inputFragment.editText.getText().toString());
			}
			// The field is cleared only after a request has gone out.
			socialTopicDetailActivity.inputFragment.editText.setText("");
		}
	}

	@Override // app.pager.LoadListener (the story pager's edge callback, as MultiDispatchListener 19)
	public final void onResult(String str) {
		// Only the string "top" acts, and only while the activity is attached and not finishing.
		// str must not be null, since equals is called on it.
		StoryPagerFragment storyPagerFragment = (StoryPagerFragment) this.target;
		if (storyPagerFragment.getActivity() != null && !storyPagerFragment.getActivity().isFinishing()) {
			if (str.equals("top")) {
				// The fragment tagged "horizontal" gets hidePreviousVideo only if it exists. The
				// activity is then cast to PlayVideoActivity and returns to main with a slide-out
				// animation.
				StoryFragment storyFragment = (StoryFragment) storyPagerFragment.getActivity().getSupportFragmentManager().findFragmentByTag("horizontal");
				if (storyFragment != null) {
					storyFragment.hidePreviousVideo();
				}
				((PlayVideoActivity) storyPagerFragment.getActivity()).returnToMain(0, R.anim.slide_out_to_bottom);
			}
		}
	}

	@Override
	public final void onIndexSelected(int i) {
		// For type 17 the index picks a contact-detail action. -1 only writes a BuriedPointDAO
		// entry; 1 writes one and opens the chat; 16 edits; 3 writes one and edits. 4 and 5 call
		// chooseUserToInvite with true and false, 6 shares a number, and 7 and 8 invite. Any other
		// index does nothing.
		int i3 = this.type;
		Object obj = this.target;
		switch (i3) {
			case 17:
				if (i == -1) {
					BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 104L, 1009L, 4001041009L, 0, 1L);
				} else if (i != 1) {
					if (i != 16) {
						switch (i) {
							case 3:
								BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 104L, 1006L, 4001041006L, 0, 1L);
								((ContactDetailFragment) obj).editContact();
								break;
							case 4:
								((ContactDetailFragment) obj).chooseUserToInvite(true);
								break;
							case 5:
								((ContactDetailFragment) obj).chooseUserToInvite(false);
								break;
							case 6:
								((ContactDetailFragment) obj).chooseNumberToShare();
								break;
							case 7:
								ContactDetailFragment contactDetailFragment = (ContactDetailFragment) obj;
								int defaultIndex = ContactDetailFragment.DEFAULT_MODE;
								ArrayList inviteNumbers = contactDetailFragment.getUniqueNumbers();
								// The message is formatted with the stored referral code, saved
								// under INVITE_REFERRAL_MESSAGE and read back, and the value read
								// back goes into the tiny-URL request.
								String referralMessage = RcsAppContext.instance.getContext().getString(R.string.general_invite_link, new Object[]{RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteReferralCode()});
								RcsAppContext.instance.getSettingsManager().getPreferences().putString("INVITE_REFERRAL_MESSAGE", referralMessage);
								String message = RcsAppContext.instance.getSettingsManager().getPreferences().getString("INVITE_REFERRAL_MESSAGE", null);
								CinMessage buildTinyUrlRequest = TinyUrlHandler.buildTinyUrlRequest(1, RcsAppContext.instance.getActiveUser().userId, -1L, message, true);
								RcsAppContext.instance.getMainListener().send(buildTinyUrlRequest);
								// The unique numbers reach ActionRunnable type 13 after 5000 ms.
								// new Handler() needs a Looper on the calling thread.
								new Handler().postDelayed(new ActionRunnable(13, this, inviteNumbers), 5000L);
								break;
							case 8:
								ContactDetailFragment contactDetailFragment2 = (ContactDetailFragment) obj;
								int defaultIndex2 = ContactDetailFragment.DEFAULT_MODE;
								List<ContactDataItem> dataItems = contactDetailFragment2.contact.getEmailList();
								ArrayList arrayList = new ArrayList();
								// Duplicates are dropped while first-seen order is kept, so values
								// a, b, a give [a, b]; number holds each email value.
								for (ContactDataItem item : dataItems) {
									String number = item.getValue();
									if (!arrayList.contains(number)) {
										arrayList.add(number);
									}
								}
								// With no address nothing happens, and a single address gets the
								// invite directly. With several, the popup is created on first
								// use, kept on the fragment for later calls, and given one text
								// item per address.
								if (!arrayList.isEmpty()) {
									if (arrayList.size() > 1) {
										if (contactDetailFragment2.popupMenu == null) {
											contactDetailFragment2.popupMenu = new ShareMenuPopup(contactDetailFragment2.getActivity(), true);
											contactDetailFragment2.popupMenu.anchorView = contactDetailFragment2.contentContainer;
										}
										if (arrayList.size() > 1) {
											HashMap hashMap = new HashMap();
											Iterator it = arrayList.iterator();
											// Item ids start at 2001 and count up, so two
											// addresses get 2001 and 2002. hashMap maps each id
											// back to its address for the
											// BundleNotificationTextHelper listener of type 15.
											int i4 = 2000;
											while (it.hasNext()) {
												String str = (String) it.next();
												i4++;
												contactDetailFragment2.popupMenu.addTextItem(i4, str, false);
												hashMap.put(Integer.valueOf(i4), str);
											}
											ShareMenuPopup shareMenu = contactDetailFragment2.popupMenu;
											shareMenu.listener = new BundleNotificationTextHelper(contactDetailFragment2, hashMap, 15);
											shareMenu.show();
											break;
										} else {
											break;
										}
									}
									contactDetailFragment2.sendEmailInvite((String) arrayList.get(0));
								}
								break;
							default:
								break;
						}
					} else {
						((ContactDetailFragment) obj).editContact();
					}
				} else {
					BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 104L, 1007L, 4001041007L, 0, 1L);
					((ContactDetailFragment) obj).openChat();
				}
				return;
			default:
				if (i == 2) {
					// Index 2 is the stories tab's home-screen shortcut of the selected channel.
					if (Build.VERSION.SDK_INT >= 26) {
						CallFragment callFragment = (CallFragment) obj;
						callFragment.createPinnedShortcut(callFragment.anchorView, callFragment.selectedChannel);
					} else {
						CallFragment callFragment = (CallFragment) obj;
						CallFragment.createLegacyShortcut(callFragment.anchorView, callFragment.selectedChannel);
					}
				} else if (i == 3) {
					throw null;
				}
				return;
		}
	}

	@Override
	public final void tail(Node node, int i) {
		// After a block element whose next sibling is text or a non-block element, one space is
		// added unless the text already ends in one. So <div>a</div>b yields "a b" rather than
		// "ab".
		if (node instanceof Element) {
			Element element = (Element) node;
			Node next = node.nextSibling();
			if (element.isBlock() && (next instanceof TextNode || next instanceof Element && !((Element) next).tag().formatAsBlock())) {
				StringBuilder sb = (StringBuilder) this.target;
				if (!endsWithWhitespace(sb)) {
					sb.append(' ');
				}
			}
		}
	}

	// Whether the text so far ends in a space.
	private static boolean endsWithWhitespace(StringBuilder sb) {
		// An empty builder counts as not ending in a space, and only ' ' is checked, not tabs or
		// newlines.
		return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
	}

	// Whether the text sits in an element that keeps its whitespace (pre and the like), up to
	// five levels up.
	private static boolean keepsWhitespace(Node node) {
		int depth = 0;
		// Checks the starting node and then its parents, at most six nodes in all, and stops at
		// the first one that is not an Element.
		while (node instanceof Element && depth < 6) {
			if (((Element) node).tag().preserveWhitespace()) {
				return true;
			}
			node = node.parent();
			depth++;
		}
		return false;
	}

	@Override
	public final void onUserPicked(TUser tUser) {
		// A null user is ignored without dismissing. Otherwise the dialog closes before the
		// callback hears of the pick.
		if (tUser != null) {
			((AdListDialog) this.target).dismiss();
			if (((AdListDialog) this.target).callback != null) {
				((UserPickListener) ((AdListDialog) this.target).callback).onUserPicked(tUser);
			}
		}
	}

	@Override
	public final void onPickCancelled() {
		((AdListDialog) this.target).dismiss();
		if (((AdListDialog) this.target).callback != null) {
			((UserPickListener) ((AdListDialog) this.target).callback).onPickCancelled();
		}
	}

	@Override
	public final void head(Node node, int i) {
		StringBuilder sb;
		Object obj = this.target;
		if (node instanceof TextNode) {
			TextNode textNode = (TextNode) node;
			sb = (StringBuilder) obj;
			String text = textNode.getWholeText();
			// Text outside whitespace-keeping elements, and not CDATA, has whitespace runs
			// collapsed, with leading whitespace dropped when the builder already ends in a space.
			// Other text is appended verbatim.
			if (!keepsWhitespace(textNode.parentNode()) && !(textNode instanceof CDataNode)) {
				StringUtil.appendNormalisedWhitespace(sb, text, endsWithWhitespace(sb));
			} else {
				sb.append(text);
			}
		} else if (node instanceof Element) {
			Element element = (Element) node;
			sb = (StringBuilder) obj;
			// Entering a block or br element adds a space unless the builder is empty or already
			// ends in one, so a<br>b gives "a b".
			if (sb.length() > 0 && (element.isBlock() || element.nameIs("br")) && !endsWithWhitespace(sb)) {
				sb.append(' ');
			}
		}
	}

	@Override
	public final void onComplete(Task task) {
		// The task's outcome is not inspected: every completion logs "Yes" with the target's call
		// duration, event type and trigger.
		AnalyticsTracker.getReviewAnalytics().logReviewResult(((androidx.activity.result.InAppReviewListener) this.target).callDuration, ((androidx.activity.result.InAppReviewListener) this.target).eventType, "Yes", ((androidx.activity.result.InAppReviewListener) this.target).trigger);
	}

	@Override
	public final Object adapt(Call call) {
		// Returns at once with an incomplete future. The call is enqueued asynchronously, and
		// ResponseCallback type 4 gets this adapter and the future to complete.
		CompletableFuture result = new CompletableFuture();
		call.enqueue(new ResponseCallback(4, this, result));
		return result;
	}

	/**
	 * Synchronized on this instance. The target must be a Set, as created by the no-argument
	 * constructor.
	 */
	public final synchronized void removeFailedRoute(okhttp3.Route route) {
		((Set) this.target).remove(route);
	}

	public MultiTypeListener() {
		// LinkedHashSet keeps the routes in the order they were added.
		this.target = new LinkedHashSet();
		this.type = 27;
	}

	public final void clearNavItems() {
		// Empties the response layout found under rootView, then calls refreshNavItems.
		NavBarLayout navBarLayout = (NavBarLayout) this.target;
		((LinearLayout) navBarLayout.rootView.findViewById(R.id.contact_response_layout)).removeAllViews();
		navBarLayout.refreshNavItems();
	}

	/**
	 * Runs the task on the target Executor only from the main thread; any other thread gets an
	 * IllegalStateException naming that thread. The message is built on every call, before the
	 * check.
	 */
	public final void executeTask(AsyncTask asyncTask, Object... objArr) {
		AsyncTaskThreadFactory asyncTaskThreadFactory = AsyncExecutors.threadFactory;
		StringBuilder stringBuilder = new StringBuilder("submit method must be called from ui thread, was: ");
		stringBuilder.append(Thread.currentThread());
		boolean z = Thread.currentThread() == Looper.getMainLooper().getThread();
		String sb = stringBuilder.toString();
		if (z) {
			asyncTask.executeOnExecutor((Executor) this.target, objArr);
			return;
		}
		throw new IllegalStateException(String.valueOf(sb));
	}

	@Override
	public final void onContactSelected(TContact tContact) {
		// The selected contact is not used; selecting one only shows the progress dialog.
		SingleMembersManageFragment singleMembersManageFragment = (SingleMembersManageFragment) this.target;
		int i = SingleMembersManageFragment.DEFAULT_INDEX;
		singleMembersManageFragment.showProgressDialog(0, 0, true, false, null);
	}
}
