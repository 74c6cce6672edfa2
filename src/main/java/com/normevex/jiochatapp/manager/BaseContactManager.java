/*
 * Keeps an in-memory cache of contact rows read through RCSContactDataDAO, indexed three ways (by
 * contact id, by phone number and by user id), and builds a display list of ContactItemViewModel
 * objects from it. The constructor starts a background thread that fills the indexes and then
 * builds the display list; later calls either rebuild all indexes, patch the entries for given ids
 * and numbers, or change favourite and contact-id flags on cached rows. After a full rebuild one
 * TContact object can sit in several indexes, so a flag set through one index shows through the
 * others. Lookups return copies or single rows; the display list is guarded by its own monitor and
 * copied before filtering.
 */
package com.normevex.jiochatapp.manager;

import com.dalnetix.cinclient.brokers.CardBroker;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.android.api.utils.FinLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.common.ContactFilter;
import com.normevex.jiochatapp.database.dao.contact.FavorContactDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseContactManager {
	/**
	 * Id passed to CardBroker.takeCard by initjiochat.
	 */
	public static final long normevexASISTANTID = 100001;
	private Context context;
	
	/**
	 * Contact id to rows. initAllContact only adds ids greater than zero, and refreshShowList,
	 * getSearchList and getAllSysContact build their results from this map alone.
	 */
	private ConcurrentHashMap<Long, ArrayList<TContact>> contactIdMap = new ConcurrentHashMap<Long, ArrayList<TContact>>();
	/**
	 * Phone number to rows. initAllContact keys it by getMobileNum(), while refreshRcsUser and
	 * deleteContact read and write keys from getPhoneNumber(). Lookups are exact string matches.
	 */
	private ConcurrentHashMap<String, ArrayList<TContact>> phoneNumberMap = new ConcurrentHashMap<String, ArrayList<TContact>>();
	/**
	 * User id to rows, filled from rows whose hasUserId() is true. Most getAll... queries scan
	 * this map.
	 */
	private ConcurrentHashMap<Long, ArrayList<TContact>> userIdMap = new ConcurrentHashMap<Long, ArrayList<TContact>>();
	
	/**
	 * View models rebuilt by refreshShowList. They are cleared, refilled and copied inside
	 * synchronized blocks on this list.
	 */
	private ArrayList<ContactItemViewModel> showList = new ArrayList<ContactItemViewModel>();
	
	/**
	 * The indexes are empty until the loader thread finishes. A lookup made right after
	 * construction can return null or an empty list. The context must be non-null because both
	 * loader steps read its ContentResolver.
	 */
	public BaseContactManager(Context context) {
		super();
		this.context = context;
		// loadTask has no initializer, so it is assigned here before the thread starts.
		this.loadTask = new ContactLoader(this);
		new Thread(this.loadTask).start();
	}
	
	
	/**
	 * Rebuilds all three indexes from the DAO. Each row goes under its mobile number if that is
	 * non-empty, under its contact id if that is > 0, and under its user id if hasUserId(). So
	 * one row can sit in up to three lists.
	 */
	public void initAllContact() {
		// The DAO read happens before the clears, so the maps are empty only for the time the loop
		// below takes. Readers on other threads can still see partly filled maps.
		ContentResolver contentResolver = this.context.getContentResolver();
		ArrayList<TContact> allData = RCSContactDataDAO.getAllData(contentResolver);
		this.userIdMap.clear();
		this.phoneNumberMap.clear();
		this.contactIdMap.clear();
		try {
			// Example: a row with mobile number "123", contact id 7 and user id 42 is added to
			// phoneNumberMap["123"], contactIdMap[7] and userIdMap[42] as one shared object.
			for (Iterator<TContact> iterator = allData.iterator(); iterator.hasNext();) {
				TContact tContact = (TContact) iterator.next();
				// The effective pinyin is written into the pinyin field before the row is indexed.
				tContact.setPinyin(tContact.getEffectivePinyin());
				if (!TextUtils.isEmpty(tContact.getMobileNum())) {
					// Get-or-create: a new list is made only for the first row with this number,
					// and put stores it. Later rows with the same number are added to that same
					// list.
					ArrayList<TContact> arrayList = (ArrayList<TContact>) this.phoneNumberMap.get(tContact.getMobileNum());
					if (arrayList == null) {
						arrayList = new ArrayList<TContact>();
					} 
					arrayList.add(tContact);
					this.phoneNumberMap.put(tContact.getMobileNum(), arrayList);
				}
				//sys contact
				if (tContact.getContactId() > 0) {
					ArrayList<TContact> arrayList = (ArrayList<TContact>) this.contactIdMap.get(tContact.getContactId());
					if (arrayList == null) {
						arrayList = new ArrayList<TContact>();
					}
					arrayList.add(tContact);
					this.contactIdMap.put(tContact.getContactId(), arrayList);
				}
				if (tContact.hasUserId()) {
					ArrayList<TContact> arrayList = this.userIdMap.get(tContact.getUserId());
					if (arrayList == null) {
						arrayList = new ArrayList<TContact>();
					}
					arrayList.add(tContact);
					this.userIdMap.put(tContact.getUserId(), arrayList);
				}
			}
		} catch (Exception e) {
			FinLog.logException(e);
		} catch (OutOfMemoryError e) {
			FinLog.logError(e);
			FirebaseCrashlytics.getInstance();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		FinLog.d("BaseContactManager", "allData " + allData.size() +
				" mContactIdHash " + this.contactIdMap.size() + 
				"mUserIdHash " + this.userIdMap.size());
	}
	
	
	/**
	 * The favourite flags are reapplied first so that the isFavor values the models copy are
	 * current. The new list is built without the lock, and the lock is held only for the swap. Any
	 * exception before the swap leaves showList unchanged.
	 */
	public void refreshShowList(){
		try {
			initFavorList();
			ArrayList<ContactItemViewModel> showItemList = new ArrayList<ContactItemViewModel>();
			// Only contactIdMap is walked. A row with a user id but no contact id above zero never
			// reaches the display list.
			for (Map.Entry<Long, ArrayList<TContact>> u : this.contactIdMap.entrySet()) {
				ArrayList<ContactItemViewModel> contactItemViewModels = buildModelList(u.getKey(), u.getValue());
				if (contactItemViewModels != null) {
					for (ContactItemViewModel contactItemViewModel : contactItemViewModels) {
						// contains() uses ContactItemViewModel.equals and scans the whole list, so
						// the cost of this dedup grows with the square of the list size.
						if (!showItemList.contains(contactItemViewModel)) {
                            showItemList.add(contactItemViewModel);
                        }
					}
				}
			}
			// The shared list is cleared and then refilled under its lock, so a reader on another
			// thread sees either the old or the new contents.
			synchronized (this.showList) {
				this.showList.clear();
				if (!showItemList.isEmpty()) {
					this.showList.addAll(showItemList);
				}
			}
			// The broadcast goes out only after the swap, so listeners that call getShowList see
			// the new contents.
			RcsAppContext.instance.getBroadcast().sendBroadcast(
					"NOTIFY_PERMISSION_CONTACT_CHANGE",
					1048579, null);
			FinLog.d("BaseContactManager",
					"mContactIdHash " + this.contactIdMap.size()
							+ " mShowItemList " + this.showList.size());
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}
	
	/**
	 * Builds one model per row through buildViewModel, skipping contact ids of zero or less. It
	 * does not touch showList or reapply favourites, and it returns a fresh unsorted list in the
	 * map's iteration order.
	 */
	public ArrayList<ContactItemViewModel> getSearchList(){
		ArrayList<ContactItemViewModel> showItemList = new ArrayList<ContactItemViewModel>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.contactIdMap.entrySet()) {
			ArrayList<TContact> tContacts = u.getValue();
			for (TContact tContact : tContacts) {
				ContactItemViewModel buildViewModel = buildViewModel(u.getKey(), tContact);
				if (buildViewModel!=null&&!showItemList.contains(buildViewModel)) {
					showItemList.add(buildViewModel);
				}
			}
		}
		return showItemList;
	}
	
	/**
	 * Takes a snapshot under the lock and then filters it without the lock. Flags: 1 drops nulls;
	 * 2 keeps active users; 4 keeps favourites; 16 keeps active favourites; 5 keeps inactive rows
	 * with id > 0; 6 keeps id > 0 or isJioCareNo; 8 keeps active or isJioCareNo; 9 keeps inactive
	 * favourites with id > 0. Example: a model with isActiveUser false, id 42 and isFavor true
	 * passes 4, 5, 6 and 9 but not 2, 8 or 16.
	 */
	public List<ContactItemViewModel> getShowList(int flag) {
		ArrayList<ContactItemViewModel> sourceList = new ArrayList<ContactItemViewModel>();
		synchronized (this.showList) {
			sourceList.addAll(this.showList);
		}
		if (flag == 1) {
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null) {
					newList.add(vm);
				} 
			}
			return newList;
		} else if (flag == 2) {
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null && vm.isActiveUser) {
					newList.add(vm);
				} // end if
			} // end for
			return newList;
		} else if (flag == 4) {
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null && vm.isFavor) {
					newList.add(vm);
				} 
			}
			return newList;
		} else if (flag == 16) {
			/**RCS Favorites */
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null && vm.isFavor && vm.isActiveUser) {
					newList.add(vm);
				} 
			}
			return newList;
		} else if (flag == 5) {
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null && !vm.isActiveUser) {
					// vm.id holds the user id copied by the builders, so id > 0 selects rows that
					// carry a user id.
					if (vm.id > 0) {
						newList.add(vm);
					}
				} // end if
			}
			return newList;
		} else if (flag == 6) {
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null) {
					if (vm.id > 0 || vm.isJioCareNo) {
						newList.add(vm);
					}
				} // end if
			}
			return newList;
		} else if (flag == 8) {
			/**RCS User or Normevex NO in address book*/
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null) {
					if (vm.isActiveUser || vm.isJioCareNo) {
						newList.add(vm);
					}
				} // end if
			}
			return newList;
		} else if (flag == 9) {
			ArrayList<ContactItemViewModel> newList = new ArrayList<ContactItemViewModel>();
			for (ContactItemViewModel vm : sourceList) {
				if (vm != null && !vm.isActiveUser && vm.id > 0 && vm.isFavor) {
					newList.add(vm);
				} // end if
			}
			return newList;
		}
		// Any other flag, including 0, returns the unfiltered snapshot with nulls kept.
		return sourceList;
	}

	/**
	 * Returns null for a contact id of zero or less, or for a null or empty row list. Otherwise it
	 * returns one model per row, in row order, each with contactId set and modelType 0.
	 */
	private static ArrayList<ContactItemViewModel> buildModelList(long contactId, ArrayList<TContact> contacts) {
		ArrayList<ContactItemViewModel> contactItemViewModels = new ArrayList<ContactItemViewModel>();
		if (contactId <= 0 || contacts == null || contacts.isEmpty()) {
			return null;
		} 
			ArrayList<TContact> values = new ArrayList<TContact>();
			String headerVersion = "";
			// The loop walks a copy of the stored list rather than the stored list itself.
			values.addAll(contacts);
			TContact tContact = null;
			for (TContact tructT : values) {
				ContactItemViewModel model = new ContactItemViewModel();
				tContact = tructT;
				
				if(tContact!=null){
					// headerVersion is set only when the row has a portrait CRC. Otherwise the
					// model keeps its default value.
					if(tContact.getPortraitCrc()!=null){
						headerVersion = tContact.getPortraitCrc();
						model.headerVersion = headerVersion;
						model.contactId = contactId;
						model.modelType = 0L;
					}else{
						if (!tContact.isActiveUser()) {
							tContact.hasUserId();
						}
						model.contactId = contactId;
						model.modelType = 0L;
					}
				}
					
				
				// A null row makes the whole contact return null, and models already built for
				// earlier rows are dropped.
				if (tContact == null) {
					return null;
				} 
				
				TUser tUser = tContact.getTUser();
				if (tUser != null) {
					model.info = tUser.getMood();
					model.expression = tUser.getExpression();
				}
				// id is the user id, which getShowList's filters on id > 0 depend on.
				model.id = tContact.getUserId();
				model.telnum = tContact.getMobileNum();
				model.name = tContact.getPhonebookName();
				model.pyname = tContact.getEffectivePinyin();
				model.showPYName = tContact.getEffectivePinyin();
				model.isFavor = tContact.isFavor();
				model.isBlack = tContact.isBlack();
				model.isActiveUser = tContact.isActiveUser();
				
				// Looks up the row's number in the system contact's phone list by exact string
				// match. The first match supplies the type name and type. With no match, both
				// fields stay unset.
				if(!TextUtils.isEmpty(model.telnum)  &&
						tContact.getSysContact()!= null && tContact.getSysContact().getPhoneList() != null){
					for (ContactDataItem item : tContact.getSysContact().getPhoneList()) {
						if (model.telnum.equals(item.getData())) {
							model.customTypeName = item.getDataTypeName();
							model.phoneType = item.getDataType();
							break;
						}
					}
				}
				contactItemViewModels.add(model);
			}
		return contactItemViewModels;
	}
	
	/**
	 * tContact must be non-null; only the contact id is checked. Unlike buildModelList, it never
	 * sets expression, and it sets headerVersion only for active users.
	 */
	private static ContactItemViewModel buildViewModel(long contactId, TContact tContact) {
		ContactItemViewModel model = new ContactItemViewModel();
		if (contactId <= 0) {
			return null;
		}
		model.contactId = contactId;
		model.modelType = 0L;
		model.id = tContact.getUserId();
		if (tContact.isActiveUser()) {
			// The name set here is replaced by the phonebook name a few lines below, so
			// headerVersion is the only field this branch leaves behind.
			model.name = tContact.getDisplayName();
			model.headerVersion = tContact.getPortraitCrc();
			}
			TUser tUser = tContact.getTUser();
			if (tUser != null) {
				model.info = tUser.getMood();
			}
			model.telnum = tContact.getMobileNum();
			model.name = tContact.getPhonebookName();
			model.pyname = tContact.getEffectivePinyin();
			model.showPYName = tContact.getEffectivePinyin();
			model.isFavor = tContact.isFavor();
			model.isBlack = tContact.isBlack();
			model.isActiveUser = tContact.isActiveUser();
			if (!TextUtils.isEmpty(model.telnum)
					&& tContact.getSysContact() != null
					&& tContact.getSysContact().getPhoneList() != null) {
				for (ContactDataItem item : tContact.getSysContact()
						.getPhoneList()) {
					if (model.telnum.equals(item.getData())) {
						model.customTypeName = item.getDataTypeName();
						model.phoneType = item.getDataType();
						break;
					}
				}
			}
			
	
	
	return model;
}
	
	
	/**
	 * Holds the ContactLoader started by the constructor.
	 */
	private Runnable loadTask;
	/**
	 * Runs the first load. refreshShowList reads contactIdMap, so it must run after initAllContact
	 * has filled it.
	 */
	private class ContactLoader implements Runnable {
		private BaseContactManager mlocalContactManager;
		ContactLoader(BaseContactManager mlocalContactManager) {
			this.mlocalContactManager = mlocalContactManager;
		}
		@Override
		public void run() {
			this.mlocalContactManager.initAllContact();
			this.mlocalContactManager.refreshShowList();
		}
	}
	
	/**
	 * Rebuilds only the indexes. showList keeps its old models until refreshShowList runs.
	 */
	public void refreshContacts() {
		this.initAllContact();
	}
	
	/**
	 * Patches the indexes for the ids and numbers in the Bundle in three passes: contact ids, then
	 * user ids, then phone numbers. Each pass reloads its own keys from the DAO and then reloads
	 * linked entries in the other maps. The lock on this only serializes calls to this method,
	 * because the other methods do not lock this. showList is not rebuilt here.
	 */
	public void refreshRcsUser(Bundle data) {
		synchronized (this) {
			ContentResolver contentResolver = this.context.getContentResolver();
            ArrayList<Long> userIdList = (ArrayList<Long>)data.getSerializable("user_id_list");
            ArrayList<Long> contactIdList = (ArrayList<Long>)data.getSerializable("contact_id_list");
            ArrayList<String> phoneList = (ArrayList<String>)data.getSerializable("phone_list");
            // Bundle.getLong returns 0 for a missing key, so the userId > 0 check below skips it.
            // The single user_id and phone_number values are used only when their list is absent
            // or empty.
            Long userId = data.getLong("user_id");
            String phoneNumber = data.getString("phone_number");
            if (userIdList == null || userIdList.size() == 0) {
            	if (userId > 0) {
                    userIdList = new ArrayList<Long>();
                    userIdList.add(userId);
                }
			}
            if(phoneList == null || phoneList.size() == 0){
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneList = new ArrayList<String>();
                    phoneList.add(phoneNumber);
                }
			}
            if (contactIdList != null && contactIdList.size() > 0) {
                for (int j = 0; j < contactIdList.size(); j++) {
                	if (contactIdList.get(j) > 0) {
                        ArrayList<TContact> dataByContactId = (ArrayList<TContact>) RCSContactDataDAO.getDataByContactId(contentResolver, contactIdList.get(j));
                        if (dataByContactId != null && dataByContactId.size() != 0) {
                        	// A non-empty reload replaces the entry. The rows just stored are then
                        	// read back as a copy, and the phone and user entries of each row are
                        	// reloaded.
                        	this.contactIdMap.put(contactIdList.get(j), dataByContactId);
                            List<TContact> allContactByContactId = this.getAllContactByContactId(contactIdList.get(j));
                            for (TContact contact : allContactByContactId) {
                                if (contact != null && !TextUtils.isEmpty(contact.getPhoneNumber())) {
                                    ArrayList<TContact> contacts =RCSContactDataDAO.getDataByMobileNum(this.context,contact.getPhoneNumber());
                                    this.phoneNumberMap.put(contact.getPhoneNumber(), contacts);
                                }
                                if (contact != null && contact.hasUserId()) {
                                    ArrayList<TContact> contacts =RCSContactDataDAO.getDataByUserId(this.context.getContentResolver(),contact.getUserId());
                                    if (contacts != null && contacts.size() > 0) {
                                        this.userIdMap.put(contact.getUserId(), contacts);
                                    }
                                }
                            }
                        }else {
                        	  // An empty reload means the contact is gone. Rows under the same
                        	  // phone number or user id that carried this contact id get -1 but
                        	  // stay in those maps. Example: contact 7 is removed, and a row under
                        	  // userIdMap[42] with contact id 7 now has -1.
                        	  List<TContact> remove = this.contactIdMap.remove(contactIdList.get(j));
                              // An id that was never indexed is skipped, as is a phone number or
                              // user id below that has no entry.
                              if (remove == null) {
                                  continue;
                              }
                              for (TContact tContact : remove) {
                                  if (!TextUtils.isEmpty(tContact.getPhoneNumber())) {
                                      ArrayList<TContact> arrayList = this.phoneNumberMap.get(tContact.getPhoneNumber());
                                      if (arrayList != null) {
                                      for (TContact contact : arrayList) {
                                          if (contact.getContactId() == tContact
                                                          .getContactId()) {
                                              contact.setContactId(-1);
                                          }
                                      }
                                      this.phoneNumberMap.put(
                                                      tContact.getPhoneNumber(),
                                                      arrayList);
                                      }
                                  }
                                  if (tContact.getUserId() > 0) {
                                      ArrayList<TContact> arrayList = this.userIdMap
                                                      .get(tContact.getUserId());
                                      if (arrayList != null) {
                                      for (TContact contact : arrayList) {
                                          if (contact.getContactId() == tContact
                                                          .getContactId()) {
                                              contact.setContactId(-1);
                                          }
                                      }
                                      this.userIdMap.put(
                                              tContact.getUserId(),
                                                      arrayList);
                                      }
                                  }
                              }
						}
                	}
				}
			}
            if (userIdList != null && userIdList.size() > 0) {
                for (int j = 0; j < userIdList.size(); j++) {
                	if (userIdList.get(j) > 0) {
                		ArrayList<TContact> dataByUserId = (ArrayList<TContact>) RCSContactDataDAO.getDataByUserId(contentResolver, userIdList.get(j));
                		// The user entry is replaced with whatever the DAO returned, with no
                		// emptiness check, unlike the other passes.
                		this.userIdMap.put(userIdList.get(j), dataByUserId);
                		List<TContact> allContactByUserId = this.getAllContactByUserId(userIdList.get(j));
                        for (TContact contact : allContactByUserId) {
                            // Linked contact entries are reloaded here only when no contact id
                            // list was given, because the first pass already reloaded them
                            // otherwise.
                            if (((contactIdList == null) || (contactIdList
                                            .size() == 0))
                                            && (contact != null)
                                            && (contact.getContactId() > 0)) {
                                ArrayList<TContact> contacts2 =RCSContactDataDAO.getDataByContactId(this.context.getContentResolver(),contact.getContactId());
                                this.contactIdMap.put(contact.getContactId(),contacts2);
                            }
                            // Linked phone entries are skipped when a phone list was given,
                            // because the third pass reloads them.
                            if (((phoneList != null) && (phoneList
                                            .size() != 0))
                                            || (contact == null)
                                            || (TextUtils.isEmpty(contact
                                                            .getPhoneNumber()))) {
                                continue;
                            }
                            ArrayList<TContact> contacts1 =RCSContactDataDAO.getDataByMobileNum(this.context,contact.getPhoneNumber());
                            this.phoneNumberMap.put(contact.getPhoneNumber(), contacts1);
                        }
					}
				}
			}
            if (phoneList != null && phoneList.size() > 0) {
                for (int j = 0; j < phoneList.size(); j++) {
                	if (!TextUtils.isEmpty(phoneList.get(j))) {
                        ArrayList<TContact> dataByMobileNum = RCSContactDataDAO.getDataByMobileNum(this.context, phoneList.get(j));
                        // The phone pass always reloads linked contact entries, even if the
                        // contact pass ran. Linked user entries are reloaded only when no user id
                        // list was given.
                        this.phoneNumberMap.put(phoneList.get(j), dataByMobileNum);
                        for (TContact contact : this.getAllContactByPhoneNumber(phoneList.get(j))) {
                        	 if (contact != null && contact.getContactId() > 0) {
                                 ArrayList<TContact> contacts =
                                     RCSContactDataDAO.getDataByContactId(this.context
                                                         .getContentResolver(), contact
                                                         .getContactId());
                                 if (contacts != null && contacts.size() > 0) {
                                    this.contactIdMap.put(contact.getContactId(), contacts);
                                }
                            }
                            if ((userIdList == null || userIdList
                                            .size() == 0)
                                            && (contact != null)
                                            && (contact.hasUserId())) {
                                ArrayList<TContact> contactsnew =RCSContactDataDAO.getDataByUserId(this.context.getContentResolver(),contact.getUserId());
                                if (contactsnew != null && contactsnew.size() > 0) {
                                    userIdMap.put(contact.getUserId(), contactsnew);
                                }
                            }
                        }
					}
				}
			}
		}
	}
	
	/**
	 * Returns a new list copied from the entry, or an empty list when the number has no entry.
	 * Changing the result does not change the index.
	 */
	public ArrayList<TContact> getAllContactByPhoneNumber(String phoneNumber) {
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		if (this.phoneNumberMap.get(phoneNumber)!=null) {
			tContacts.addAll(this.phoneNumberMap.get(phoneNumber));
		}
		return tContacts;
	}
	
	/**
	 * Returns a new copy of the rows under the user id, or an empty list.
	 */
	public ArrayList<TContact> getAllContactByUserId(long userId) {
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		if (this.userIdMap.get(userId)!=null) {
			tContacts.addAll(this.userIdMap.get(userId));
		}
		return tContacts;
	}
	
	/**
	 * Returns a new copy of the rows under the contact id, or an empty list.
	 */
	public ArrayList<TContact> getAllContactByContactId(long contactId) {
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		if (this.contactIdMap.get(contactId)!=null) {
			tContacts.addAll(this.contactIdMap.get(contactId));
		}
		return tContacts;
	}
	
	/**
	 * Sets the flag on every row under the contact and then rebuilds showList, even when the id
	 * has no entry. refreshShowList first reapplies FavorContactDAO, so a false set here lasts
	 * only if that id is no longer stored there. A non-numeric contactId throws
	 * NumberFormatException.
	 */
	public void refreshFavorState(boolean isFav,String contactId,String userDispName){
		if(contactId!=null){
			ArrayList<TContact> tContacts = this.contactIdMap.get(Long.parseLong(contactId));
			if (tContacts!=null&&tContacts.size()>0) {
				for (TContact tContact : tContacts) {
					if (tContact != null) {
						tContact.setFavor(isFav);
					}
				}
			}
			this.refreshShowList();
		}
	}
	
	/**
	 * Only ever sets true and does not rebuild showList. A row keeps isFavor true until it is
	 * replaced by a reload.
	 */
	public void refreshFavorState(String contactId){
		if(contactId!=null){
			ArrayList<TContact> tContacts = this.contactIdMap.get(Long.parseLong(contactId));
			if (tContacts!=null&&tContacts.size()>0) {
				for (TContact tContact : tContacts) {
					if (tContact != null) {
						tContact.setFavor(true);
					}
				}
			}
		}
	}
	
	/**
	 * Each stored string is parsed as a contact id. One that cannot be parsed throws and stops the
	 * loop. Inside refreshShowList this is caught and logged, and showList stays as it was.
	 */
	public void initFavorList() {
		ArrayList<String> contacts = FavorContactDAO.getAllContact(this.context.getContentResolver());
		for (Iterator<String> iterator = contacts.iterator(); iterator.hasNext();) {
			String type = iterator.next();
			refreshFavorState(type);
		}
	}
	
	/**
	 * Returns the row under the contact id whose mobile number equals phoneNumber. It returns null
	 * when the id has no rows, when no row matches, or when phoneNumber is null or empty.
	 */
	public TContact getSysContact(long contactId,String phoneNumber) {
		ArrayList<TContact> arrayList = this.contactIdMap.get(contactId);
		if (arrayList == null || arrayList.isEmpty()) {
			return null;
		} else {
			if (!TextUtils.isEmpty(phoneNumber)) {
				for (TContact tContact : arrayList) {
					if (phoneNumber.equals(tContact.getMobileNum())) {
						return tContact;
					}
				}
				return null;
			}
			return null;
		}
	}
	
	/**
	 * Returns the first row under the user id that is a system contact, or else the last row.
	 * Example: rows [A, B, C] with only C a system contact give C; with none a system contact they
	 * give C as well, being the last. The lock on userIdMap excludes only other calls of this
	 * method, since writers do not take it.
	 */
	public TContact getContactByUserId(long userId){
		TContact result =null;
		try {
			synchronized (this.userIdMap) {
				ArrayList<TContact> arrayList = this.userIdMap.get(userId);
				if (arrayList != null && arrayList.size() > 0) {
					for (TContact tContact : arrayList) {
						if (tContact.isSysContact()) {
							result = tContact;
							return result;
						}else{
							result = tContact;
						}
					}
				}
			}
		} catch (Exception e) {
			FinLog.logException(e);
		} 
		return result;
	}
	
	/**
	 * Returns the first row stored under the exact number, or null for an empty number or a number
	 * with no entry. The loop only ever takes element 0.
	 */
	public TContact getContactByPhoneNumber(String phoneNumber){
		TContact result = null;
		if (!TextUtils.isEmpty(phoneNumber)) {
			ArrayList<TContact> arrayList = this.phoneNumberMap.get(phoneNumber);
			if (arrayList != null && !arrayList.isEmpty()) {
				for (TContact tContact : arrayList) {
					result = arrayList.get(0);
					break;
				}
				return result;
			}
			return null;
		}
		return result;
	}
	
	/**
	 * Case-insensitive substring match on name over the active users of the display list (flag 2).
	 * An empty or null name returns an empty list. Models with a null name are skipped.
	 */
	public List<ContactItemViewModel> getContactsByName(String name ){
		List<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
		if (!TextUtils.isEmpty(name )) {
			List<ContactItemViewModel> list1 = getShowList(2);
			if (list1 != null && !list1.isEmpty()) {
				for (ContactItemViewModel contactItemViewModel : list1) {
				if (contactItemViewModel.name != null&&contactItemViewModel.name.toLowerCase().contains(name.toLowerCase())) {
					list.add(contactItemViewModel);
				}
				}
			}
		}
		return list;
	}
	
	/**
	 * Picks the first row with a portrait CRC. Without one, it picks the last active row, or else
	 * the first row. Example: with no CRCs, [A inactive, B active, C active] gives C and [A
	 * inactive, B inactive] gives A. Ids of zero or less return null.
	 */
	public TContact getContactByContactId(long contactId) {
		TContact result = null;
		if (contactId > 0) {
			ArrayList<TContact> arrayList = this.contactIdMap.get(contactId);
			if (arrayList != null && !arrayList.isEmpty()) {
				for (TContact tContact : arrayList) {
					if (tContact.getPortraitCrc() != null) {
						return tContact;
					} else {
						if (tContact.isActiveUser()) {
							result = tContact;
						} else {
							if (result == null) {
								result = tContact;
							}
						}
					}
				}
				return result;
			}
			return null;
		}
		return result;
	}
	
	/**
	 * Lists the mobile numbers of the rows in stored order, skipping empty ones and keeping
	 * duplicates.
	 */
	public List<String> getPhoneNumberListByContactId(long contactId) {
		List<String> phoneNumberList = new ArrayList<String>();
		ArrayList<TContact> tContacts = this.contactIdMap.get(contactId);
		if (tContacts != null && !tContacts.isEmpty()) {
			for (TContact tContact : tContacts) {
				if (!TextUtils.isEmpty(tContact.getMobileNum())) {
					phoneNumberList.add(tContact.getMobileNum());
				}
			}
		}
		return phoneNumberList;
	}
	
	/**
	 * Filter the contact list
	 * @param contacts the contact list
	 * @param filter the filter used to filter usrs
	 * @return the contact list, will give a empty list if
	 * contacts is an empty list or filter is null.
	 */
	public List<TContact> getContactByFilter(List<TContact> contacts, ContactFilter filter) {
		// Input order is kept, and null rows are always dropped.
		List<TContact> newList = new ArrayList<TContact>();
		if (contacts == null || contacts.size() <= 0) {
			return newList;
		}
		for (TContact tContact : contacts) {
			if (tContact != null 
					&&	filter != null 
					&&	filter.shouldDisplay(tContact)) {
				newList.add(tContact);
			}
		}
		return newList;
	}
	
	/**
	 * Sets contact id -1 on the rows under the same phone number or user id that belonged to the
	 * deleted contact.
	 */
	public void deleteContact(long contactId, String phoneNumber) {
		// Ids of zero or less do nothing. Otherwise the entry is removed and rows elsewhere are
		// matched against the contactId argument. showList is rebuilt even when nothing was
		// removed.
		if (contactId > 0) {
			ArrayList<TContact> list = this.contactIdMap.remove(contactId);
			if (list != null && list.size() > 0) {
				for (TContact tContact : list) {
					if (!TextUtils.isEmpty(tContact.getPhoneNumber())) {
						ArrayList<TContact> arrayList = this.phoneNumberMap.get(tContact.getPhoneNumber());
						if (arrayList != null && arrayList.size() > 0) {
							for (TContact contact : arrayList) {
								if (contact.getContactId() == contactId) {
									contact.setContactId(-1);
								}
							}
							this.phoneNumberMap.put(tContact.getPhoneNumber(), arrayList);
						}
					}
					if (tContact.getUserId() > 0) {
						ArrayList<TContact> arrayList = this.userIdMap.get(tContact.getUserId());
						if (arrayList != null && arrayList.size() > 0) {
							for (TContact contact : arrayList) {
								if (contact.getContactId() == contactId) {
									contact.setContactId(-1);
								}
							}
							this.userIdMap.put(tContact.getUserId(), arrayList);
						}
					}
				}
			}
			this.refreshShowList();
		}
	}
	
	/**
	 * Passes a null number, so getSysContact returns null for every contact id.
	 */
	public TContact getWholeSysContact(long contactId) {
		return this.getSysContact(contactId, null);
	}
	
	/**
	 * Returns the users of all entries stored under the given contact id.
	 * @param contactId
	 * @return
	 */
	public List<TUser> getRcsUsersByContactId(long contactId) {
		// Rows without a TUser are skipped. An unknown id returns an empty list.
		List<TUser> tUsers = new ArrayList<TUser>();
		ArrayList<TContact> arrayList = this.contactIdMap.get(contactId);
		if (arrayList == null) {
			return tUsers;
		}
		for (TContact tructT : arrayList) {
			if (tructT.getTUser() != null) {
				tUsers.add(tructT.getTUser());
			} 
		}

		return tUsers;
	}
	
	/**
	 * After this, getShowList returns an empty list until refreshShowList runs again.
	 */
	public void clearShowView(){
		synchronized (this.showList) {
			this.showList.clear();
		}
	}
	
	/**
	 * True when the first row under the normalized number has a user id. An unknown number gives
	 * false.
	 */
	public boolean checkAvaliableUser(String phoneNum) {
	    phoneNum = normalizePhoneNumber(phoneNum);
        TContact tContact = getContactByPhoneNumber(phoneNum);
        if (tContact != null) {
            return tContact.hasUserId();
        }
        return false;
    }
	
	/**
	 * Same lookup as checkAvaliableUser, but it reports isActiveUser() of the first row.
	 */
	public boolean checkActiveUser(String phoneNum) {
	    phoneNum = normalizePhoneNumber(phoneNum);
        TContact tContact = getContactByPhoneNumber(phoneNum);
        if (tContact != null) {
            return tContact.isActiveUser();
        }
        return false;
    }
	
	/**
	 * Strips the country code in either of its two written forms, or else one leading "0" that is
	 * not part of "00". Example with code "+44": "+447700" becomes "7700", "00447700" becomes
	 * "7700" and "07700" becomes "7700". Lookups are exact, so callers find only rows stored in
	 * this stripped form.
	 */
	private static String normalizePhoneNumber(String phoneNum) {
        String countryCode = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode();
        String convertedCountryCode = null;
        if (countryCode.startsWith("00")) {
            convertedCountryCode = "+" + countryCode.substring(2);
        } else if (countryCode.startsWith("+")) {
            convertedCountryCode = "00" + countryCode.substring(1);
        }
        if (phoneNum.startsWith(countryCode)) {
            phoneNum = phoneNum.substring(countryCode.length());
        } else if (phoneNum.startsWith(convertedCountryCode)) {
            phoneNum = phoneNum.substring(convertedCountryCode.length());
        } else if (phoneNum.startsWith("0") && !phoneNum.startsWith("00")) {
            phoneNum = phoneNum.substring(1);
        }
	    return phoneNum;
	}
	
	/**
	 * Takes at most one row per user id: the first that is active and not blacklisted. The order
	 * follows the map's iteration.
	 */
	public List<TContact> getRcsContactOutBlackList(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.userIdMap.entrySet()) {
				for (TContact tContact : u.getValue()) {
					if (!tContact.isBlack() && tContact.isActiveUser()) {
						tContacts.add(tContact);
						break;
					}
				}
		}
		return tContacts;
	}
	
	/**
	 * Takes the first blacklisted row per user id, then sorts them with CommonComparator's contact
	 * comparator.
	 */
	public List<TContact> getAllContactsInBlack() {
		ArrayList<TContact> contacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.userIdMap.entrySet()) {
			for (TContact tContact : u.getValue()) {
				if (tContact.isBlack()) {
					contacts.add(tContact);
					break;
				}
			}
		}
		Collections.sort(contacts, CommonComparator.getContactComparator());
		return contacts;
	}
	
	/**
	 * Returns every row under any contact id that is a system contact, not one row per id.
	 */
	public List<TContact> getAllSysContact(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.contactIdMap.entrySet()) {
			ArrayList<TContact> values = u.getValue();
			for (TContact tructT : values) {
				if (tructT.isSysContact()) {
					tContacts.add(tructT);
				} 
			}
		}
		return tContacts;
	}
	
	/**
	 * Returns every row under the user ids that is both active and a system contact.
	 */
	public List<TContact> getAllLocalRcsUser(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.userIdMap.entrySet()) {
			for (TContact tContact : u.getValue()) {
				if (tContact.isActiveUser() && tContact.isSysContact()) {
					tContacts.add(tContact);
				}
			}
		}
		return tContacts;
	}
	
	/**
	 * Returns every row under the user ids that is a system contact but not active.
	 */
	public List<TContact> getAllNonRcsUser(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.userIdMap.entrySet()) {
			for (TContact tContact : u.getValue()) {
				if (!tContact.isActiveUser() && tContact.isSysContact()) {
					tContacts.add(tContact);
				}
			}
		}
		return tContacts;
	}
	
	/**
	 * Returns every active row under the user ids. More than one row can come from one user id.
	 */
	public List<TContact> getAllRcsUser(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.userIdMap.entrySet()) {
			ArrayList<TContact> values = u.getValue();
			for (TContact tructT : values) {
				if (tructT.isActiveUser()) {
					tContacts.add(tructT);
				} 
			}
		}
		return tContacts;
	}
	
	/**
	 * Returns rows under the user ids whose hasUserId() is true. initAllContact indexes only such
	 * rows, but the lists refreshRcsUser stores come from the DAO as they are.
	 */
	public List<TContact> getAllAvaliableUser(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.userIdMap.entrySet()) {
			ArrayList<TContact> values = u.getValue();
			for (TContact tructT : values) {
				if (tructT.hasUserId()) {
					tContacts.add(tructT);
				} 
			}
		}
		return tContacts;
	}
	
	
	/**
	 * Each contact is judged only by its first row's isFavor. When that is set, all of its rows
	 * are added.
	 */
	public List<TContact> getSysContactsInFavor(){
		ArrayList<TContact> tContacts = new ArrayList<TContact>();
		for (Map.Entry<Long, ArrayList<TContact>> u : this.contactIdMap.entrySet()) {
			if (u.getValue().get(0).isFavor()) {
				for (TContact tContact : u.getValue()) {
					tContacts.add(tContact);
				}
			}
		}
		return tContacts;
	}

	/**
	 * Sends the card request built for the assistant id through the app's main listener.
	 */
	public void initjiochat(){
		RcsAppContext.instance.getMainListener().sendCinMessage(CardBroker.takeCard(normevexASISTANTID, 0));
	}
}
