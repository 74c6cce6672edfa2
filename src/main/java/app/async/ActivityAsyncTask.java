/*
 * Runs one of three background jobs chosen by mode, and each callback casts host to the screen
 * that mode expects. Mode 0 registers a phone number for a RegisterMobileActivity, mode 1 syncs a
 * ContactPickerFragment's adapter selection with its checked results, and other modes load a
 * ContactsFragment's list. onPreExecute prepares state on the UI thread, which is either the
 * country code or a ProgressDialog and is kept in extra. doInBackground does the work,
 * onProgressUpdate applies picker items one at a time, and onPostExecute refreshes the UI through
 * finishWork for modes 1 and 2. In mode 0 the task makes itself the code requester's listener, so
 * the ProfileEventListener callbacks then drive the registration screen.
 */
package app.async;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.contact.list.ContactSelectAdapter;
import app.contacts.BaseFragment;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactsFragment;
import app.contacts.ListRefreshRunnable;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.group.actions.SwitchRunnable;
import app.idam.view.ServerRequest;
import app.notify.ProfileEventListener;
import app.notify.RandomCodeRequester;
import app.socket.AnalyticsTracker;
import contact.sort.ContactSortHelper;
import app.miniapp.ContactSyncRunnable;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callbacks cast host without checking, so a task must be built with the host type its mode
 * expects; the fragment constructor given state 0 would fail with ClassCastException in
 * onPreExecute.
 */
public final class ActivityAsyncTask extends AsyncTask<Object, Object, Object> implements ProfileEventListener {
	// 0: register code request, 1: contact picker selection, other: contacts list loading
	public final int mode;
	/**
	 * The RegisterMobileActivity in mode 0, a ContactPickerFragment in mode 1, otherwise a
	 * ContactsFragment.
	 */
	public final Object host;
	/**
	 * Meaning depends on mode: in mode 0 it chooses requestRandomCode over sendCode, in mode 1 it
	 * marks single-choice picking, and in other modes it asks for a loading dialog.
	 */
	public boolean showProgress;
    /**
     * Holds the country-code string in mode 0 and the ProgressDialog in the other modes; the
     * fragment constructor leaves it null until onPreExecute fills it.
     */
    public Object extra;

	
	/**
	 * The empty string is only a start value; onPreExecute replaces it with the country code read
	 * from the screen.
	 */
	public ActivityAsyncTask(RegisterMobileActivity activity) {
        mode = 0;
        host = activity;
        showProgress = false;
        extra = "";
    }

	
	/**
	 * state becomes mode directly, so callers pick 1 for the picker and 2 for a contacts list that
	 * is refreshed in onPostExecute.
	 */
	public ActivityAsyncTask(BaseFragment viewProfileBaseFragment, boolean showProgress, int state) {
        mode = state;
        host = viewProfileBaseFragment;
        this.showProgress = showProgress;
    }

	@Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
		case 0: {
			RegisterMobileActivity registerMobileActivity = (RegisterMobileActivity) host;
            // A key pair is generated when no keystore key is stored yet, before any network
            // request is made.
            String key = ChatTextFormatter.getKeystoreKey(registerMobileActivity);
            if (TextUtils.isEmpty(key)) {
                ChatTextFormatter.generateRsaKeyPair(registerMobileActivity);
            }
            if (NetworkStateMonitor.isNetworkAvailable(registerMobileActivity)) {

                // params[0] must be an Integer: 1 requests a verification code, and any other
                // value registers with the code the user entered.
                int type = (Integer) params[0];
                if (type == 1) {
                    RandomCodeRequester randomCodeRequester = registerMobileActivity.codeRequester;
                    randomCodeRequester.listener = this;
                    // With showProgress the full number, built from the saved mobile number and
                    // the country code in extra, goes with the request; otherwise only the region
                    // index and version are sent.
                    if (showProgress) {
                        String number = ChatTextFormatter.prependPrefix(registerMobileActivity.savedMobileNumber, (String) extra);
                        randomCodeRequester.requestRandomCode(RandomCodeRequester.resolveRegionIndex(RcsAppContext.instance.getSettingsManager().getSettings()), RcsAppContext.instance.getSettingsManager().getSettings().getCurrentRegionVersion(), number, false);

                    } else {
                        randomCodeRequester.sendCode(RandomCodeRequester.resolveRegionIndex(RcsAppContext.instance.getSettingsManager().getSettings()), RcsAppContext.instance.getSettingsManager().getSettings().getCurrentRegionVersion());

            		}
        } else {
                    RandomCodeRequester randomCodeRequester = registerMobileActivity.codeRequester;
                    randomCodeRequester.listener = this;
                    TelephonyManager telephonyManager = (TelephonyManager) registerMobileActivity.getSystemService(Context.TELEPHONY_SERVICE);

                    String brand = Build.BRAND;
                    String release = Build.VERSION.RELEASE;
                    // Without a settings manager the register request is skipped silently and no
                    // callback follows.
                    if (RcsAppContext.instance.getSettingsManager() != null) {
                        String enteredCode = registerMobileActivity.verificationCode;
                        String userName = registerMobileActivity.userName;
                        // The resolved region index is also stored on the requester as
                        // requestType, so its later callbacks see the same region as the request.
                        int regionIndex = randomCodeRequester.requestType = RandomCodeRequester.resolveRegionIndex(RcsAppContext.instance.getSettingsManager().getSettings());
                        ServerRequest request = new ServerRequest(9);
                        try {
                            request.buildRegisterUrl(randomCodeRequester.phoneNumber, regionIndex, randomCodeRequester.domain, enteredCode, ChatTextFormatter.getDeviceId(RcsAppContext.instance.getContext()), userName, brand, release);
                            request.listener = randomCodeRequester;
                            request.sendThroughService(4);
                        } catch (Exception e) {
                            // A failure while building or sending the request is reported to the
                            // requester as an error with a null argument.
                            randomCodeRequester.onError(null);
                        }
                    }
                }
        } else {
            	// With no network the registration dialog is closed and a no-internet toast is
            	// shown instead of any request.
            	closeDialog(registerMobileActivity);
                ToastUtils.showMessageRes(R.string.common_no_internet, registerMobileActivity);
            }
		}
		break;

		case 1: {
			return doWork();
        }
		default: {
			return doWork();
        }
	}
		// Mode 0 always returns null, because its results arrive later through the listener
		// callbacks.
		return null;
	}

	@Override
    public final void onPostExecute(Object aVoid) {
        // Only modes 1 and 2 reach finishWork; mode 0 and modes above 2 end with nothing refreshed
        // here.
        switch (mode) {
		case 1: {
			finishWork(aVoid);
		}
		break;
		case 2: {
			finishWork(aVoid);
		}
		break;
		default:
		super.onPostExecute(aVoid);
	}
	}
	
	/**
	 * Returns null in every branch; the result matters only for running the work, not for its
	 * value.
	 */
	private Void doWork() {
    	Void aVoid = null;
		switch (mode) {
		default: {
			ContactsFragment contactsFragment = (ContactsFragment) host;
            List<ContactItemViewModel> displayList = contactsFragment.items;
            Handler handler = contactsFragment.handler;
			// The list is rebuilt only when the fragment has no items yet; otherwise the existing
			// items are only redrawn with refresh type 1.
			if (displayList == null || displayList.size() <= 0) {
                ArrayList<ContactItemViewModel> existing = RcsAppContext.instance.getSessionManager().getContactsByType(contactsFragment.mode);
                Collections.sort(existing, ContactSortHelper.getContactComparator());
                // existingContacts and cachedList point to the same sorted list, so removing
                // hidden contacts and the later addAll prepends change both.
                contactsFragment.existingContacts = existing;
                contactsFragment.removeHiddenContacts(existing);
                contactsFragment.cachedList = existing;
				// For the three contacts sources the type-4 contacts are put first, sorted among
				// themselves; mode 2 or SHARE_CONTACTS prepends the type-16 contacts instead.
				if (contactsFragment.source != null
						&& (contactsFragment.source
								.equals("CONTACTS")||contactsFragment.source.equals("CONTACTS_SELECTOR") || contactsFragment.source
								.equals("CALL_CONTACTS"))) {
					List<ContactItemViewModel> jioUsers = RcsAppContext.instance.getSessionManager().getContactsByType(4);
                    Collections.sort(jioUsers, ContactSortHelper.getContactComparator());
                    contactsFragment.existingContacts.addAll(0, jioUsers);
				} else if(contactsFragment.mode == 2 || (contactsFragment.source != null && contactsFragment.source.equals("SHARE_CONTACTS"))){
					List<ContactItemViewModel> temp = RcsAppContext.instance.getSessionManager().getContactsByType(16);
                    Collections.sort(temp, ContactSortHelper.getContactComparator());
                    contactsFragment.existingContacts.addAll(0,temp);
				}
                // The refresh is posted only while the fragment is attached to its activity.
                if (contactsFragment.isAdded()){
                    handler.post(new ListRefreshRunnable(contactsFragment, 2));
                }
            } else {
                handler.post(new ListRefreshRunnable(contactsFragment, 1));
            }
			// Fast scrolling is turned on only for long lists: 9 contacts enable it, 8 or fewer
			// turn it off.
			if (contactsFragment.existingContacts.size() > 8) {
                contactsFragment.listView.setFastScrollEnabled(true);
            } else {
                contactsFragment.listView.setFastScrollEnabled(false);
            }
            contactsFragment.listView.setFastScrollAlwaysVisible(false);
		}
		break;
		case 1: {
			ContactPickerFragment contactPickFragment = (ContactPickerFragment) host;
			// An item is skipped when it is already checked and is either in checkedCopy or
			// single-choice is on; every other item is published so onProgressUpdate can add or
			// remove it on the UI thread.
			for (int i = 0; i < contactPickFragment.contactAdapter.items
					.size(); i++) {
				if (contactPickFragment.checkedResults
						.contains(contactPickFragment.contactAdapter
										.getItem(i)) && (contactPickFragment.checkedCopy.contains(contactPickFragment.contactAdapter.getItem(i)) || showProgress)) {
					continue;
				} else {
					ContactItemViewModel contactItemViewModel = contactPickFragment.contactAdapter
								.getItem(i);
						publishProgress(contactItemViewModel);
				}
			}
		}
		break;
		}
		return aVoid;
	}
	
	private void finishWork(Object aVoid) {

        switch (mode) {
            default: {
                super.onPostExecute(aVoid);
                ContactsFragment contactsFragment = (ContactsFragment) host;
                // When the fragment is no longer visible, nothing below runs, including dismissing
                // the dialog.
                if (!contactsFragment.isVisible())
                    return;

                // The dialog exists only when showProgress was set, so it is dismissed only then
                // and only while it is showing.
                if (showProgress && extra != null && ((ProgressDialog) extra).isShowing()) {
                    ((ProgressDialog) extra).dismiss();
                }
                // In invite mode the header is shown only when the friends adapter has items, for
                // example 0 items hide it; in normal mode it is always hidden.
                if (contactsFragment.inviteMode) {
                    contactsFragment.friendsAdapter.notifyDataSetChanged();
                    if (contactsFragment.friendsAdapter.items.size() > 0) {
                        contactsFragment.headerView.setVisibility(View.VISIBLE);
                    } else {
                        contactsFragment.headerView.setVisibility(View.GONE);
                    }
                } else {
                    contactsFragment.contactsAdapter.notifyDataSetChanged();
                    contactsFragment.headerView.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
				super.onPostExecute(aVoid);
				((ProgressDialog) extra).dismiss();
                ContactPickerFragment contactPickerFragment = (ContactPickerFragment) host;
                ActionHandler handler = contactPickerFragment.externalCallback;
                if (contactPickerFragment.externalCallback != null) {
                    // The boolean tells the receiver whether a count limit is set, with -1 meaning
                    // no limit.
                    handler.updateSelectedCount(contactPickerFragment.checkedResults, (contactPickerFragment.countLimit != -1));
                }
                if (contactPickerFragment.selectionListener != null) {
                    // With countLimit -1 and defaultSelection 10, the listener gets 10 as the
                    // maximum and false for the limit flag; with countLimit 5 it gets 5 and true.
                    int maxSelection = contactPickerFragment.countLimit == -1 ? contactPickerFragment.defaultSelection : contactPickerFragment.countLimit;
                    contactPickerFragment.selectionListener.onSelectionChanged(contactPickerFragment.checkedResults, maxSelection, (contactPickerFragment.countLimit != -1));
                }
                // Runs last so the select-all state reflects the updated checked results.
                contactPickerFragment.updateSelectAllState();
            }
			break;
		}
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        switch (mode) {
            case 1: {
                {
                    super.onProgressUpdate(values);
                    ContactSelectAdapter adapter = ((ContactPickerFragment) host).contactAdapter;
                    ContactItemViewModel user = (ContactItemViewModel) values[0];
                    boolean singleChoice = showProgress;
					// When single-choice is off, or the adapter has no selection list, the
					// published user is removed from the selection if it is present.
					if (adapter.selected != null && singleChoice) {
						// selectMode 0 replaces the whole selection with this user. Mode 1 adds
						// to the selection, unless the user is blocked or the limit is reached.
						if (adapter.selectMode == 0) {
							adapter.selected.clear();
							adapter.selected.add(0, user);
						} else if (adapter.selectMode == 1) {
							// A blocked user is refused with the adapter's error message when one
							// is set, and the early return skips the adapter refresh.
							if (adapter.blocked != null && adapter.blocked.contains(user)) {
								if (adapter.errorResId != 0) {
									ToastUtils.showMessageRes(adapter.errorResId, adapter.context);
								}
								return;
							} else {
								boolean isExist = false;
								if (!adapter.selected.contains(user)) {
									// With a limit, an add is allowed only below it and is also
									// refused when a selected user has the same id; for example,
									// with maxSelection 3 and 3 already selected, the max-limit
									// toast is shown and nothing is added.
									if(adapter.maxSelection != -1){
										if(adapter.selected.size() < adapter.maxSelection) {
											for(ContactItemViewModel u : (List<ContactItemViewModel>) adapter.selected) {
												if (user.id == u.id) {
													isExist = true;
													break;
												}
											}
										} else {
											ToastUtils.showMessageRes(R.string.max_limit,adapter.context);
											return;
										}
									} else if (!adapter.selected.contains(user)){
										isExist = false;
									} else {
										isExist = true;
									}
									if (!isExist) {
										// New selections go to the front of the list, so the most
										// recent pick comes first.
										adapter.selected.add(0, user);
									}
								}
							}
						}
					} else {
						if (adapter.selected.contains(user)) {
							adapter.selected.remove(user);
						}
					}
                    // Redraws the list after any change, except where a refusal above returned
                    // early.
                    adapter.notifyDataSetChanged();
                }
            }
            break;
		default:
			super.onProgressUpdate(values);
			break;
		}
	}
	
	/**
	 * Runs on the UI thread before the request and stores the code in extra for prependPrefix
	 * later.
	 */
	private void readCountryCode(RegisterMobileActivity registerMobileActivity) {
        super.onPreExecute();
        if (registerMobileActivity.isDefaultCountry) {
            extra = registerMobileActivity.countryCodeEdit.getText().toString();
        } else {
            extra = registerMobileActivity.otherCountryCodeEdit.getText().toString();
        }

        // Any code other than "+91" gets a plus sign in front, so "44" becomes "+44" while "+91"
        // is kept as it is.
        if (!((String) extra).equalsIgnoreCase("+91")) {
            extra = "+" + ((String) extra);
        }
    }

	private void closeDialog(RegisterMobileActivity registerMobileActivity) {
        registerMobileActivity.dismissProgressDialog();
    }
	
	@Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                readCountryCode((RegisterMobileActivity) host);
                break;
            case 1: {
                super.onPreExecute();
                ContactPickerFragment pickFragment = (ContactPickerFragment) host;
                // The picker always shows a dialog; finishWork dismisses it in mode 1 without a
                // showing check.
                extra = new ProgressDialog(pickFragment.getActivity());
                ((ProgressDialog) extra).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((ProgressDialog) extra).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((ProgressDialog) extra).setCancelable(false);
                ((ProgressDialog) extra).show();
                ((ProgressDialog) extra).setContentView(R.layout.progress_loading);
            }
		break;
		default:
			super.onPreExecute();
            // Other modes show the same dialog only when showProgress is set, and finishWork
            // checks for it before dismissing.
            if (showProgress) {
                ContactsFragment contactsFragment = (ContactsFragment) host;
                extra = new ProgressDialog(contactsFragment.getActivity());
                ((ProgressDialog) extra).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((ProgressDialog) extra).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((ProgressDialog) extra).setCancelable(false);
                ((ProgressDialog) extra).show();
                ((ProgressDialog) extra).setContentView(R.layout.progress_loading);
            }
			
			break;
		}
    }

    @Override
    public void onLogout() {
        ((RegisterMobileActivity) host).loadRegions(true, true);
    }

    @Override
    public void onStart() {
        ((RegisterMobileActivity) host).loadRegions(true, true);
    }

    @Override
    public void onNameChanged(String errorMessage) {
        String myID = "";

        // The analytics user is set only when an active user exists; otherwise an empty ID is kept
        // and nothing is sent.
        if (RcsAppContext.instance != null && RcsAppContext.instance.getActiveUser()!= null){
            myID = String.valueOf(RcsAppContext.instance.getActiveUser().userId);
            AnalyticsTracker.getInstance().setUser(myID, "");
        }
        RegisterMobileActivity registerMobileActivity = (RegisterMobileActivity) host;
        closeDialog(registerMobileActivity);
        // Clearing isVerifying lets the screen start another verification.
        registerMobileActivity.isVerifying = false;
        if (errorMessage != null) {
            // Server text containing this phrase is shown as the localized invalid-code message,
            // and any other message is shown as received.
            if (errorMessage.contains("verification code entered is incorrect")) {
                ToastUtils.showMessageRes(R.string.error_invalid_verification_code, registerMobileActivity);
            } else {
                ToastUtils.showErrorMessage(registerMobileActivity, errorMessage);
            }
        }
    }

    @Override
    public void onAvatarUpdated(String message) {
        if (message != null) {
            ToastUtils.showMessage((RegisterMobileActivity) host, message);
		}
	}

    @Override
    public void onCardUpdated() {
    }

	@Override
    public void onAvatarDownloaded(String randomCode, byte[] picCodeAsBytes) {
        if (RcsAppContext.instance.getSettingsManager() != null) {
            // Resetting the last register-SMS time to 0 happens before the picture-code screen
            // opens.
            RcsAppContext.instance.getSettingsManager().getSettings().setLastGetRegisterSmsTime(0L);
        }
        RegisterMobileActivity registerMobileActivity = (RegisterMobileActivity) host;

        closeDialog(registerMobileActivity);
        // The number is built the same way as in the code request, so the next screen receives the
        // same prefixed number.
        NavigationUtils.openRegisterPicCode(registerMobileActivity, false, ChatTextFormatter.prependPrefix(registerMobileActivity.savedMobileNumber, (String) extra), randomCode, picCodeAsBytes);
        // The phone number for the record is read again from the edit field rather than taken from
        // the saved number.
        String phoneNumber = registerMobileActivity.mobileEdit.getText().toString();
        registerMobileActivity.isVerifying = false;
        BuriedPointDAO.updateBuriedPoint(registerMobileActivity.getContentResolver(), phoneNumber, 100L, 103L, 1000L, 1001031000L, 0, 1L);
    }

    @Override
    public void onSyncFinished() {
        RegisterMobileActivity activity = (RegisterMobileActivity) host;
        closeDialog(activity);
        // The follow-up step runs on the activity's handler as a SwitchRunnable with action 6.
        activity.handler.post(new SwitchRunnable(this, 6));
    }

	@Override
    public void onContactChanged(long lastChangedId, String str1, String str2, boolean str3) {
		RegisterMobileActivity registerMobileActivity = (RegisterMobileActivity) host;

        // Contacts are synced on a new thread only when both read and write permissions are
        // granted.
        if (PermissionUtils.hasReadContactsPermission(registerMobileActivity) && PermissionUtils.hasWriteContactsPermission(registerMobileActivity)) {
            new Thread(new ContactSyncRunnable(registerMobileActivity, lastChangedId, str1, str2, str3)).start();
        } else {
			// Without permission, the arguments are stored on the activity so the sync can resume
			// after the permission result.
			registerMobileActivity.pendingTime = lastChangedId;
			registerMobileActivity.pendingName = str1;
			registerMobileActivity.pendingValue = str2;
			registerMobileActivity.pendingInterrupt = str3;

            // Runtime permissions are requested from Android M on, with request code 8, and
            // notification permission is added from Android 13 (TIRAMISU).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && registerMobileActivity instanceof BaseActivity) {
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.READ_CONTACTS);
                permissionList.add(Manifest.permission.WRITE_CONTACTS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
                }

                registerMobileActivity.requestPermissionLauncher(permissionList.toArray(new String[permissionList.size()]), 8);
            }
        }
	}
}
