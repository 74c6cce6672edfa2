package com.normevex.jiochatapp.utils;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;

import java.util.ArrayList;
import java.util.List;

import app.core.RcsAppContext;

/**
 * Makes the list rows (ContactItemViewModel) from synced contacts and groups, as the contact
 * managers fill them.
 */
public class ContactConvertSearchResultModel {

    /** Null for a null contact. */
    public static ContactItemViewModel convert(TContact contact, long modelType) {
        if (contact == null) {
            return null;
        }
        ContactItemViewModel model = new ContactItemViewModel();
        model.modelType = modelType;
        model.contactId = contact.getContactId();
        model.id = contact.getUserId();
        model.telnum = contact.getMobileNum();
        model.name = contact.getDisplayName();
        model.pyname = contact.getEffectivePinyin();
        model.showPYName = contact.getEffectivePinyin();
        model.headerVersion = contact.getPortraitCrc();
        TUser tUser = contact.rcsUser;
        if (tUser != null) {
            model.info = tUser.getMood();
            model.expression = tUser.getExpression();
        }
        model.isFavor = contact.isFavor();
        model.isBlack = contact.isRcsBlack();
        model.isActiveUser = contact.isRcsActive();
        // The phone type comes from the system contact's entry for the same number.
        if (!TextUtils.isEmpty(model.telnum) && contact.getSysContact() != null
                && contact.getSysContact().getPhoneList() != null) {
            for (Object o : contact.getSysContact().getPhoneList()) {
                ContactDataItem item = (ContactDataItem) o;
                if (model.telnum.equals(item.getValue())) {
                    model.customTypeName = item.getLabel();
                    model.phoneType = item.getType();
                    break;
                }
            }
        }
        return model;
    }

    /** One row a contact, in order; null contacts are skipped. */
    public static ArrayList<ContactItemViewModel> convert(List<TContact> contacts) {
        ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
        if (contacts != null) {
            for (TContact contact : contacts) {
                ContactItemViewModel model = convert(contact, 0L);
                if (model != null) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /** Group rows: modelType 1, the group id as id. */
    public static ArrayList<ContactItemViewModel> convertByGroupList(List<RCSGroup> groups) {
        return org.slf4j.helpers.GroupContactItems.fromGroups(groups);
    }

    /** A row for each user id: the synced contact's, or one holding only the id. */
    public static List<ContactItemViewModel> getContactItemViewModels(List<Long> userIds) {
        ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
        if (userIds != null) {
            for (Long userId : userIds) {
                TContact contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(userId);
                ContactItemViewModel model = convert(contact, 0L);
                if (model == null) {
                    model = new ContactItemViewModel();
                    model.id = userId;
                }
                list.add(model);
            }
        }
        return list;
    }

    /** A copy of the row without the results of an earlier search, for a new search to fill. */
    public static ContactItemViewModel copyNewSearchResultModel(ContactItemViewModel src) {
        ContactItemViewModel model = new ContactItemViewModel(src.name, src.telnum, src.pyname,
                src.showPYName, src.id, src.contactId, src.modelType, src.headerVersion, src.info,
                0, null, src.isBlack, 0, src.isOfficial, src.isFollow);
        model.expression = src.expression;
        model.isFavor = src.isFavor;
        model.isActiveUser = src.isActiveUser;
        model.isJioCareNo = src.isJioCareNo;
        model.phoneType = src.phoneType;
        model.customTypeName = src.customTypeName;
        return model;
    }
}
