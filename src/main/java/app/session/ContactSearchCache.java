package app.session;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.normevex.jiochatapp.common.ContactFilter;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.table.contact.TContactDataTable;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.utils.SuggestionThread;

import app.contact.sync.ContactSyncHelper;
import app.core.RcsAppContext;
import contact.sort.ContactSortHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields are typed loosely because the two constructors give them different roles. With
 * (Context, RcsAppContext) they are concurrent contact indexes; with no arguments they hold the
 * keypad tables, the search queue and the query string. Every cast below depends on which
 * constructor built the instance.
 */
public final class ContactSearchCache {
    public final AbstractMap contactsByUid;
    public final Serializable contactsByName;
    public final Serializable contactsByGroupId;
    public final Serializable contactsByKey;
    public final AbstractMap viewModels;
    public Object contactList;
    public Object context;
    public boolean observerRegistered;
    public Object refreshScheduler; // change task, or the current query string
    public long lastRefreshTime;
    public Object searchWorker; // content observer or search thread

    /**
     * This builds the index-side instance. All five maps are concurrent because the cursor load
     * and the lookups may run on different threads. searchWorker starts as the content observer,
     * not as a search thread.
     */
    public ContactSearchCache(Context context, RcsAppContext contactList) {
        this.contactsByUid = new ConcurrentHashMap();
        this.contactsByName = new ConcurrentHashMap();
        this.contactsByGroupId = new ConcurrentHashMap();
        this.contactsByKey = new ConcurrentHashMap();
        this.viewModels = new ConcurrentHashMap();
        this.refreshScheduler = new ContactChangeTask(this);
        this.lastRefreshTime = 0L;
        this.searchWorker = new androidx.emoji2.text.w_2(this, null, 2);
        this.contactList = contactList;
        this.context = context;
    }

    /**
     * This fills viewModels with a single entry: the query string held in refreshScheduler, mapped
     * to the sorted matches. Earlier results are cleared first, so only the latest query's list
     * survives. The method throws if contactList was never set.
     */
    public static void performSearch(ContactSearchCache cache, String query, boolean activeOnly) {
        List sourceList = (List) cache.contactList;
        if (sourceList == null) {
            throw new NullPointerException("sourceList is null !!!");
        }
        HashMap results = (HashMap) cache.viewModels;
        results.clear();
        int languageIndex = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        FavoriteTypeRegistry.getInstance().getClass();
        boolean isChinese = FavoriteTypeRegistry.getLanguageCode(languageIndex).equals(Locale.CHINA.getLanguage());
        int i = 0;
        // With activeOnly, contacts that are neither RCS-active nor system contacts are skipped.
        // Otherwise the two branches are identical.
        if (activeOnly) {
            StringBuffer buffer = new StringBuffer();
            // When observerRegistered is false, each keypad digit becomes its letter class
            // followed by "-". For example, "23" becomes "[2abc]-[3def]-". When it is true, each
            // typed character is wrapped literally, so "ab" becomes "[a]-[b]-".
            if (!cache.observerRegistered) {
                for (; i < query.length(); i++) {
                    buffer.append(cache.getKeypadLetters(query.charAt(i)));
                    buffer.append("-");
                }
            } else {
                for (; i < query.length(); i++) {
                    char ch = query.charAt(i);
                    buffer.append("[");
                    buffer.append(ch);
                    buffer.append("]-");
                }
            }
            ArrayList matches = new ArrayList<>();
            ArrayList partialMatches = new ArrayList<>();
            for (ContactItemViewModel item : (List<ContactItemViewModel>) sourceList) {
                if (!item.isActiveUser && !item.isJioCareNo || matches.contains(item)) {
                    continue;
                }
                // Matching writes match fields onto the view model, so each item is passed through
                // ContactConvertSearchResultModel.copyNewSearchResultModel first. The cached models themselves are never touched
                // here.
                ContactItemViewModel model = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.copyNewSearchResultModel(item);
                // The tests run in priority order, and the first hit wins through continue. The
                // order is: name substring, space-separated initials, dot-separated initials,
                // capitalised segments (non-Chinese keypad mode only), then pinyin (Chinese only).
                if (matchName(model, query)) {
                    model.foundWay = 1;
                    matches.add(model);
                    continue;
                }
                // Initials are matched against the raw query in literal mode and against the
                // keypad pattern string in keypad mode.
                if (!isChinese && cache.matchInitials(model, cache.observerRegistered ? query : buffer.toString(), " ")) {
                    model.foundWay = 1;
                    matches.add(model);
                    continue;
                }
                if (!isChinese && cache.matchInitials(model, cache.observerRegistered ? query : buffer.toString(), "\\.")) {
                    model.foundWay = 1;
                    matches.add(model);
                    continue;
                }
                if (!isChinese && !cache.observerRegistered && cache.matchSegments(model, buffer.toString(), query)) {
                    model.foundWay = 2;
                    matches.add(model);
                    continue;
                }
                if (isChinese && cache.matchPinyin(model, buffer.toString(), query)) {
                    model.foundWay = 2;
                    matches.add(model);
                    continue;
                }
                // A phone-number hit is only a fallback. It goes into partialMatches, so after
                // matches.addAll(partialMatches) it sits behind the name matches before sorting. foundWay 3
                // marks it.
                if (!TextUtils.isEmpty(model.telnum)) {
                    int indexOf = model.telnum.indexOf(query);
                    if (indexOf >= 0) {
                        model.sortIndex = indexOf;
                        model.foundWay = 3;
                        model.group = query;
                        partialMatches.add(model);
                    }
                }
            }
            matches.addAll(partialMatches);
            // This ordering relies on ContactItemViewModel's natural ordering.
            Collections.sort(matches);
            for (ContactItemViewModel model : (ArrayList<ContactItemViewModel>) matches) {
                model.toString();
            }
            results.put((String) cache.refreshScheduler, matches);
        } else {
            StringBuffer buffer = new StringBuffer();
            if (!cache.observerRegistered) {
                for (; i < query.length(); i++) {
                    buffer.append(cache.getKeypadLetters(query.charAt(i)));
                    buffer.append("-");
                }
            } else {
                for (; i < query.length(); i++) {
                    char ch = query.charAt(i);
                    buffer.append("[");
                    buffer.append(ch);
                    buffer.append("]-");
                }
            }
            ArrayList matches = new ArrayList<>();
            ArrayList partialMatches = new ArrayList<>();
            for (ContactItemViewModel item : (List<ContactItemViewModel>) sourceList) {
                ContactItemViewModel model = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.copyNewSearchResultModel(item);
                if (matchName(model, query)) {
                    model.foundWay = 1;
                    matches.add(model);
                    continue;
                }
                if (!isChinese && cache.matchInitials(model, cache.observerRegistered ? query : buffer.toString(), " ")) {
                    model.foundWay = 1;
                    matches.add(model);
                    continue;
                }
                if (!isChinese && cache.matchInitials(model, cache.observerRegistered ? query : buffer.toString(), "\\.")) {
                    model.foundWay = 1;
                    matches.add(model);
                    continue;
                }
                if (!isChinese && !cache.observerRegistered && cache.matchSegments(model, buffer.toString(), query)) {
                    model.foundWay = 2;
                    matches.add(model);
                    continue;
                }
                if (isChinese && cache.matchPinyin(model, buffer.toString(), query)) {
                    model.foundWay = 2;
                    matches.add(model);
                    continue;
                }
                if (!TextUtils.isEmpty(model.telnum)) {
                    int indexOf = model.telnum.indexOf(query);
                    if (indexOf >= 0) {
                        model.sortIndex = indexOf;
                        model.foundWay = 3;
                        model.group = query;
                        partialMatches.add(model);
                    }
                }
            }
            matches.addAll(partialMatches);
            Collections.sort(matches);
            for (ContactItemViewModel model : (ArrayList<ContactItemViewModel>) matches) {
                model.toString();
            }
            results.put((String) cache.refreshScheduler, matches);
        }
    }

    /**
     * This indexes every cursor row four ways: by mobile number in contactsByName, by user id in
     * contactsByGroupId, by contact id in contactsByUid, and by row id in contactsByKey. Rows
     * whose key is empty or not above 0 are left out of that index.
     */
    public static void loadContacts(ContactSearchCache contactSearchCache, Cursor cursor) {
        contactSearchCache.getClass();
        if (cursor.moveToFirst()) {
            do {
                TContact contactFromPositionCursor = RCSContactDataDAO.getTContactFromPositionCursor(cursor);
                String mobileNum = contactFromPositionCursor.getMobileNum();
                if (!TextUtils.isEmpty(mobileNum)) {
                    Pattern pattern = ContactSyncHelper.PHONE_PATTERN;
                    ConcurrentHashMap byNumber = (ConcurrentHashMap) contactSearchCache.contactsByName;
                    ArrayList numberContacts = (ArrayList) byNumber.get(mobileNum);
                    if (numberContacts == null) {
                        ArrayList newList = new ArrayList();
                        newList.add(contactFromPositionCursor);
                        byNumber.put(mobileNum, newList);
                    } else {
                        // The entry with the same row id is removed before the add, so reloading a
                        // row replaces it instead of duplicating it within one list.
                        ArrayList updated = new ArrayList(numberContacts);
                        removeSameId(contactFromPositionCursor, updated);
                        updated.add(contactFromPositionCursor);
                        byNumber.put(mobileNum, updated);
                    }
                }
                if (contactFromPositionCursor.getUserId() > 0) {
                    ConcurrentHashMap byUserId = (ConcurrentHashMap) contactSearchCache.contactsByGroupId;
                    ArrayList userContacts = (ArrayList) byUserId.get(Long.valueOf(contactFromPositionCursor.getUserId()));
                    if (userContacts == null) {
                        ArrayList newList = new ArrayList();
                        newList.add(contactFromPositionCursor);
                        byUserId.put(Long.valueOf(contactFromPositionCursor.getUserId()), newList);
                    } else {
                        ArrayList updated = new ArrayList(userContacts);
                        removeSameId(contactFromPositionCursor, updated);
                        updated.add(contactFromPositionCursor);
                        byUserId.put(Long.valueOf(contactFromPositionCursor.getUserId()), updated);
                    }
                }
                // Only rows with a contact id above 0 get a view model.
                if (contactFromPositionCursor.getContactId() > 0) {
                    ConcurrentHashMap byContactId = (ConcurrentHashMap) contactSearchCache.contactsByUid;
                    ArrayList idContacts = (ArrayList) byContactId.get(Long.valueOf(contactFromPositionCursor.getContactId()));
                    if (idContacts == null) {
                        ArrayList newList = new ArrayList();
                        newList.add(contactFromPositionCursor);
                        byContactId.put(Long.valueOf(contactFromPositionCursor.getContactId()), newList);
                    } else {
                        ArrayList updated = new ArrayList(idContacts);
                        removeSameId(contactFromPositionCursor, updated);
                        updated.add(contactFromPositionCursor);
                        byContactId.put(Long.valueOf(contactFromPositionCursor.getContactId()), updated);
                    }
                    long contactId = contactFromPositionCursor.getContactId();
                    ContactItemViewModel contactItemViewModel = new ContactItemViewModel(contactFromPositionCursor.getDbRowId());
                    if (contactFromPositionCursor.getPortraitCrc() != null) {
                        contactItemViewModel.headerVersion = contactFromPositionCursor.getPortraitCrc();
                        contactItemViewModel.contactId = contactId;
                        // rowId is forced to 0 and contactId is set the same way in every branch.
                        // Only the portrait CRC differs between them.
                        contactItemViewModel.modelType = 0L;
                    } else if (contactFromPositionCursor.isRcsActive()) {
                        contactItemViewModel.contactId = contactId;
                        contactItemViewModel.modelType = 0L;
                    } else if (contactFromPositionCursor.hasUserId()) {
                        contactItemViewModel.contactId = contactId;
                        contactItemViewModel.modelType = 0L;
                    } else {
                        contactItemViewModel.contactId = contactId;
                        contactItemViewModel.modelType = 0L;
                    }
                    TUser tUser = contactFromPositionCursor.rcsUser;
                    if (tUser != null) {
                        contactItemViewModel.info = tUser.getMood();
                        contactItemViewModel.expression = tUser.getExpression();
                    }
                    contactItemViewModel.id = contactFromPositionCursor.getUserId();
                    contactItemViewModel.telnum = contactFromPositionCursor.getMobileNum();
                    contactItemViewModel.name = contactFromPositionCursor.resolvePhonebookName();
                    contactItemViewModel.pyname = contactFromPositionCursor.getEffectivePinyin();
                    contactItemViewModel.showPYName = contactFromPositionCursor.getEffectivePinyin();
                    contactItemViewModel.isFavor = contactFromPositionCursor.isFavor();
                    contactItemViewModel.isBlack = contactFromPositionCursor.isRcsBlack();
                    contactItemViewModel.isActiveUser = contactFromPositionCursor.isRcsActive();
                    // The data label and value come from the first system data item whose number
                    // equals the mobile number. If none matches, they stay unset.
                    if (!TextUtils.isEmpty(contactItemViewModel.telnum) && contactFromPositionCursor.getSysContact() != null && contactFromPositionCursor.getSysContact().getPhoneList() != null) {
                        Iterator it = contactFromPositionCursor.getSysContact().getPhoneList().iterator();
                        while (it.hasNext()) {
                            ContactDataItem contactDataItem = (ContactDataItem) it.next();
                            if (contactItemViewModel.telnum.equals(contactDataItem.getValue())) {
                                contactItemViewModel.customTypeName = contactDataItem.getLabel();
                                contactItemViewModel.phoneType = contactDataItem.getType();
                                break;
                            }
                        }
                    }
                    ((ConcurrentHashMap) contactSearchCache.viewModels).put(contactFromPositionCursor.getDbRowId(), contactItemViewModel);
                } else {
                    // A row with no contact id is unlinked from the contact-id list of its
                    // previously cached version, and its view model is dropped. This has to happen
                    // before line 293 overwrites the row-id entry, because the old contact id is
                    // read from that entry.
                    TContact contact = (TContact) ((ConcurrentHashMap) contactSearchCache.contactsByKey).get(Long.valueOf(contactFromPositionCursor.getDbRowId()));
                    if (contact != null) {
                        ArrayList previousContacts = (ArrayList) ((ConcurrentHashMap) contactSearchCache.contactsByUid).get(Long.valueOf(contact.getContactId()));
                        if (previousContacts != null) {
                            ArrayList updated = new ArrayList(previousContacts);
                            removeSameId(contactFromPositionCursor, updated);
                            ((ConcurrentHashMap) contactSearchCache.contactsByUid).put(Long.valueOf(contact.getContactId()), updated);
                        }
                    }
                    ((ConcurrentHashMap) contactSearchCache.viewModels).remove(Long.valueOf(contactFromPositionCursor.getDbRowId()));
                }
                ((ConcurrentHashMap) contactSearchCache.contactsByKey).put(Long.valueOf(contactFromPositionCursor.getDbRowId()), contactFromPositionCursor);
            } while (cursor.moveToNext());
        }
    }

    /**
     * This is a case-insensitive substring match on the display name. matchedIndexes holds the
     * name positions. For example, "bob" in "Jim Bobson" gives 4, 5, 6. matchPositions are offsets
     * into pinyin, and they run from -1 when the query is not found there.
     */
    public static boolean matchName(ContactItemViewModel contactItemViewModel, String query) {
        if (TextUtils.isEmpty(contactItemViewModel.name)) {
            return false;
        }
        int indexOf = contactItemViewModel.name.toUpperCase().indexOf(query.toUpperCase());
        int length = query.length();
        if (indexOf >= 0) {
            contactItemViewModel.indexs = new int[length];
            contactItemViewModel.nameIndexs = new ArrayList();
            for (int i = 0; i < length; i++) {
                contactItemViewModel.nameIndexs.add(Integer.valueOf(indexOf + i));
            }
            String pinyin = contactItemViewModel.pyname;
            if (pinyin != null) {
                int pinyinIndex = pinyin.indexOf(query);
                for (int i = 0; i < length; i++) {
                    contactItemViewModel.indexs[i] = pinyinIndex + i;
                }
            }
            contactItemViewModel.sortIndex = indexOf;
            return true;
        }
        return false;
    }

    /**
     * This returns a new list. Null contacts are dropped, and a null filter yields an empty list.
     */
    public static ArrayList filterContacts(ArrayList contacts, ContactFilter contactFilter) {
        ArrayList filtered = new ArrayList();
        if (contacts.size() > 0) {
            Iterator it = contacts.iterator();
            while (it.hasNext()) {
                TContact tContact = (TContact) it.next();
                if (tContact != null && contactFilter != null && contactFilter.matches(tContact)) {
                    filtered.add(tContact);
                }
            }
        }
        return filtered;
    }

    /**
     * Anything outside a-z counts here, including capitals, digits and symbols. The pinyin
     * matchers treat such a character as the start of a word.
     */
    public static boolean isNonLowercase(char c) {
        return c < 'a' || c > 'z';
    }

    /**
     * This removes every entry sharing the contact's row id, compared by id rather than by equals.
     */
    public static void removeSameId(TContact contact, ArrayList list) {
        ArrayList duplicates = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TContact tContact = (TContact) it.next();
            if (tContact.getDbRowId() == contact.getDbRowId()) {
                duplicates.add(tContact);
            }
        }
        list.removeAll(duplicates);
    }

    /**
     * This drops all indexes and resets the refresh clock, so the next reload is not throttled.
     * The observer is unregistered only when asked.
     */
    public final void clear(boolean unregister) {
        ((ConcurrentHashMap) this.contactsByName).clear();
        ((ConcurrentHashMap) this.contactsByUid).clear();
        ((ConcurrentHashMap) this.contactsByGroupId).clear();
        ((ConcurrentHashMap) this.contactsByKey).clear();
        ((ConcurrentHashMap) this.viewModels).clear();
        this.lastRefreshTime = 0L;
        if (unregister) {
            ((Context) this.context).getContentResolver().unregisterContentObserver((ContentObserver) this.searchWorker);
            this.observerRegistered = false;
        }
    }

    /**
     * pyname holds one word per capital, for example "ZhangSan". A hit fills group,
     * indexs (offsets into pyname) and nameIndexs (word ordinals). A miss returns
     * false and leaves the earlier fields cleared.
     */
    public final boolean matchPinyin(ContactItemViewModel contactItemViewModel, String pattern, String query) {
        String keys = query;
        if (TextUtils.isEmpty(contactItemViewModel.pyname)) {
            return false;
        }
        contactItemViewModel.group = null;
        contactItemViewModel.indexs = null;
        contactItemViewModel.nameIndexs = null;
        ArrayList indexes = new ArrayList();
        boolean hasHanOrDigit;
        boolean hasLetter;
        String segmentPattern;
        if (this.observerRegistered && !android.text.TextUtils.isEmpty(pattern)) {
            Pattern hanOrDigitPattern = Pattern.compile("[\\u4e00-\\u9fa50-9]");
            Pattern letterPattern = Pattern.compile("[a-zA-Z]");
            hasHanOrDigit = hanOrDigitPattern.matcher(query).find();
            hasLetter = letterPattern.matcher(query).find();
            // A query made only of Han characters or digits is matched as a plain substring of the
            // name. No pinyin positions are reported for it.
            if (hasHanOrDigit && !hasLetter) {
                int indexOf = contactItemViewModel.name.indexOf(query);
                if (indexOf > -1) {
                    for (int i = 0; i < query.length(); i++) {
                        indexes.add(Integer.valueOf(i + indexOf));
                    }
                    contactItemViewModel.pyname.indexOf("");
                    contactItemViewModel.indexs = new int[0];
                    contactItemViewModel.nameIndexs = indexes;
                    return true;
                }
                return false;
            }
            if (hasHanOrDigit && hasLetter) {
                for (int i = 0; i < query.length(); i++) {
                    String single = String.valueOf(query.charAt(i));
                    if (hanOrDigitPattern.matcher(single).matches() && contactItemViewModel.name.indexOf(single) == -1) {
                        return false;
                    }
                }
            }
            StringBuilder patternBuilder = new StringBuilder();
            StringBuilder keysBuilder = new StringBuilder();
            for (int i = 0; i < query.length(); i++) {
                char ch = query.charAt(i);
                if (!hanOrDigitPattern.matcher(String.valueOf(ch)).matches()) {
                    patternBuilder.append("[").append(ch).append("]-");
                    keysBuilder.append(ch);
                }
            }
            if (patternBuilder.length() > 0) {
                patternBuilder.delete(patternBuilder.length() - 1, patternBuilder.length());
            }
            segmentPattern = patternBuilder.toString();
            keys = keysBuilder.toString();
        } else {
            segmentPattern = pattern;
            hasLetter = false;
            hasHanOrDigit = false;
        }
        // split drops trailing empty strings, so "[2abc]-[3def]-" gives exactly one segment per
        // key.
        String[] segments = segmentPattern.split("-");
        int keyCount = keys.length();
        int[] positions = new int[keyCount];
        // For queries under 7 keys, the segments are joined with "[*+#a-z0-9]*" after uppercasing.
        // For example, "[2abc]-[3def]-" becomes "^.*[2ABC][*+#a-z0-9]*[3DEF][*+#a-z0-9]*". Each
        // key must then land on a capital, with only lowercase, digits or symbols allowed between
        // capitals.
        if (keys.length() < 7) {
            Matcher matcher = Pattern.compile("^.*" + segmentPattern.toUpperCase().replaceAll("-", "[*+#a-z0-9]*")).matcher(contactItemViewModel.pyname);
            if (matcher.find()) {
                String group = matcher.group();
                String letters = !hasLetter && !hasHanOrDigit ? getKeypadLetters(keys.charAt(0)).toUpperCase() : String.valueOf(query.charAt(0)).toUpperCase();
                int start = contactItemViewModel.pyname.indexOf(group);
                contactItemViewModel.indexs = new int[keys.length()];
                contactItemViewModel.group = "";
                int matchCount = 0;
                // Only the capitals inside the regex hit are walked. Each accepted one advances to
                // the next key's letters until keys.length characters are matched.
                for (int i = 0; i < group.length(); i++) {
                    if (isNonLowercase(group.charAt(i))) {
                        char ch = group.charAt(i);
                        if (letters.toUpperCase().indexOf(ch) >= 0) {
                            if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z') && matchCount != 0) {
                                String pinyin = contactItemViewModel.pyname;
                                int[] matchPositions = contactItemViewModel.indexs;
                                int previous = matchCount - 1;
                                int nextIndex = pinyin.substring(matchPositions[previous] + 1).indexOf(ch);
                                int previousPosition = contactItemViewModel.indexs[previous];
                                // skip a symbol or digit that does not occur after the previous match
                                if (nextIndex + previousPosition < previousPosition) {
                                    continue;
                                }
                            }
                            contactItemViewModel.group = contactItemViewModel.group + group.charAt(i);
                            contactItemViewModel.indexs[matchCount] = i + start;
                            matchCount++;
                            if (matchCount == keys.length()) {
                                break;
                            }
                            letters = getKeypadLetters(keys.charAt(matchCount)).toUpperCase();
                        }
                    }
                }
                char[] chars = contactItemViewModel.pyname.toCharArray();
                int charCount = chars.length;
                int matchIndex = 0;
                Character lastChar = null;
                int capitalIndex = 0;
                // Matched pinyin offsets are converted to word ordinals by counting the capitals
                // that come before them.
                for (int i = 0; i < charCount; i++) {
                    if (isNonLowercase(chars[i])) {
                        if (contactItemViewModel.indexs[matchIndex] == i) {
                            char c = chars[i];
                            if (isNonLowercase(c)) {
                                if (lastChar != null) {
                                    if (capitalIndex - ((Integer) indexes.get(matchIndex - 1)).intValue() > 1) {
                                        contactItemViewModel.indexs = null;
                                        return false;
                                    }
                                } else {
                                    lastChar = c;
                                }
                            } else {
                                lastChar = null;
                            }
                            indexes.add(Integer.valueOf(capitalIndex));
                            matchIndex++;
                            if (matchIndex == contactItemViewModel.indexs.length) {
                                break;
                            }
                        }
                        capitalIndex++;
                    }
                }
                contactItemViewModel.nameIndexs = indexes;
                return true;
            }
        }
        // This fallback scans pinyin left to right. A capital may match a segment and open a word.
        // Lowercase letters may continue matching only while still inside that word.
        String upperCase = segments[0].toUpperCase();
        String lowerCase = segments[0].toLowerCase();
        char[] chars = contactItemViewModel.pyname.toCharArray();
        StringBuilder sb = new StringBuilder();
        int charCount = chars.length;
        boolean outsideWord = true;
        int matched = 0;
        int capitalIndex = 0;
        for (int i = 0; i < charCount; i++) {
            if (isNonLowercase(chars[i])) {
                if (upperCase.indexOf(chars[i]) >= 0) {
                    indexes.add(Integer.valueOf(capitalIndex));
                    sb.append(chars[i]);
                    positions[matched] = i;
                    if (++matched == keyCount) {
                        break;
                    }
                    upperCase = segments[matched].toUpperCase();
                    lowerCase = segments[matched].toLowerCase();
                    outsideWord = false;
                } else if (matched > 0) {
                    // restart the match at this character
                    i--;
                    capitalIndex--;
                    positions = new int[keyCount];
                    sb = new StringBuilder();
                    upperCase = segments[0].toUpperCase();
                    lowerCase = segments[0].toLowerCase();
                    indexes = new ArrayList();
                    outsideWord = true;
                    matched = 0;
                } else {
                    outsideWord = true;
                }
                capitalIndex++;
            } else if (!outsideWord) {
                if (lowerCase.indexOf(chars[i]) >= 0) {
                    sb.append(chars[i]);
                    positions[matched] = i;
                    if (++matched == keyCount) {
                        break;
                    }
                    upperCase = segments[matched].toUpperCase();
                    lowerCase = segments[matched].toLowerCase();
                } else {
                    outsideWord = true;
                }
            }
        }
        // Only a full match of every key counts. A partial scan reports nothing.
        if (matched == keyCount) {
            contactItemViewModel.group = sb.toString();
            contactItemViewModel.nameIndexs = indexes;
            contactItemViewModel.indexs = positions;
            return true;
        }
        return false;
    }

    /**
     * separator is a regex, which is why a dot is passed as "\\.". The query is compared with the
     * first letters of the non-empty words, so "js" matches "John Smith". In literal mode, names
     * with fewer than two words never match.
     */
    public final boolean matchInitials(ContactItemViewModel contactItemViewModel, String query, String separator) {
        String lowerQuery = query.toLowerCase();
        String name = contactItemViewModel.name;
        boolean empty = TextUtils.isEmpty(name);
        int i = 0;
        if (empty) {
            return false;
        }
        String lowerName = name.toLowerCase();
        String[] words = contactItemViewModel.name.split(separator);
        if (this.observerRegistered && words.length < 2) {
            return false;
        }
        StringBuilder initials = new StringBuilder();
        for (String word : words) {
            if (!TextUtils.isEmpty(word)) {
                initials.append(word.toLowerCase().charAt(0));
            }
        }
        int indexOf = initials.toString().indexOf(lowerQuery);
        int length = lowerQuery.length();
        if (indexOf >= 0) {
            contactItemViewModel.indexs = new int[length];
            contactItemViewModel.nameIndexs = new ArrayList();
            int from = 0;
            for (; i < length; i++) {
                // Positions are searched in the lowercase name, starting from a running offset
                // derived from the lengths of the earlier words.
                int found = lowerName.indexOf(lowerQuery.charAt(i), from);
                from = words[i].length() + from + 1;
                if (found != -1) {
                    contactItemViewModel.indexs[i] = found;
                    contactItemViewModel.nameIndexs.add(Integer.valueOf(found));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * This rewrites model.pinyin as the name with every space- and dot-separated word capitalised
     * and joined. For example, "john a.smith" becomes "JohnASmith". It then reuses matchPinyin and
     * maps the result back onto name positions.
     */
    public final boolean matchSegments(ContactItemViewModel contactItemViewModel, String pattern, String query) {
        String name = contactItemViewModel.name;
        int i = 0;
        if (name == null) {
            return false;
        }
        String[] words = name.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (word.length() != 0) {
                char first = word.charAt(0);
                if (ContactSortHelper.isLetter(first)) {
                    String firstText = String.valueOf(first);
                    word = word.replaceFirst(firstText, firstText.toUpperCase());
                }
                sb.append(word);
            }
        }
        String[] parts = sb.toString().split("\\.");
        StringBuilder sb2 = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                char first = part.charAt(0);
                if (ContactSortHelper.isLetter(first)) {
                    String firstText = String.valueOf(first);
                    part = part.replaceFirst(firstText, firstText.toUpperCase());
                }
                sb2.append(part);
            }
        }
        contactItemViewModel.pyname = sb2.toString();
        boolean matched = matchPinyin(contactItemViewModel, pattern, query);
        if (matched) {
            contactItemViewModel.nameIndexs = new ArrayList();
            contactItemViewModel.indexs = new int[contactItemViewModel.indexs.length];
            // If the query (group) occurs contiguously in the name, its positions are consecutive.
            // Otherwise each character is found in order after the previous one.
            int indexOf = contactItemViewModel.name.toUpperCase().indexOf(contactItemViewModel.group.toUpperCase());
            if (indexOf >= 0) {
                for (; i < contactItemViewModel.group.length(); i++) {
                    ArrayList matchedIndexes = contactItemViewModel.nameIndexs;
                    int position = i + indexOf;
                    matchedIndexes.add(Integer.valueOf(position));
                    contactItemViewModel.indexs[i] = position;
                }
            } else {
                String upperName = contactItemViewModel.name.toUpperCase();
                String upperText = contactItemViewModel.group.toUpperCase();
                int offset = 0;
                for (; i < contactItemViewModel.group.length(); i++) {
                    int found = upperName.indexOf(upperText.charAt(i));
                    ArrayList matchedIndexes = contactItemViewModel.nameIndexs;
                    int position = offset + found;
                    matchedIndexes.add(Integer.valueOf(position));
                    contactItemViewModel.indexs[i] = position;
                    upperName = upperName.substring(found + 1);
                    offset = position + 1;
                }
            }
        }
        return matched;
    }

    /**
     * This keeps at most one RCS-black contact per user id, because of the break, and sorts them
     * by pinyin or by name depending on the language mode.
     */
    public final ArrayList getStarredContacts() {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ConcurrentHashMap) this.contactsByGroupId).entrySet().iterator();
        while (it.hasNext()) {
            for (TContact tContact : (ArrayList<TContact>) ((Map.Entry) it.next()).getValue()) {
                if (tContact.isRcsBlack()) {
                    arrayList.add(tContact);
                    break;
                }
            }
        }
        Collections.sort(arrayList, ContactSortHelper.getLanguageMode() == 1 ? ContactSortHelper.pinyinComparator : ContactSortHelper.nameComparator);
        return arrayList;
    }

    public final ArrayList getVisibleContacts() {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ConcurrentHashMap) this.contactsByGroupId).entrySet().iterator();
        while (it.hasNext()) {
            for (TContact tContact : (ArrayList<TContact>) ((Map.Entry) it.next()).getValue()) {
                if (tContact.isRcsActive()) {
                    arrayList.add(tContact);
                }
            }
        }
        return arrayList;
    }

    public final ArrayList getPinnedContacts() {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ConcurrentHashMap) this.contactsByUid).entrySet().iterator();
        while (it.hasNext()) {
            for (TContact tContact : (ArrayList<TContact>) ((Map.Entry) it.next()).getValue()) {
                if (tContact.hasContactId()) {
                    arrayList.add(tContact);
                }
            }
        }
        return arrayList;
    }

    /**
     * Several contacts can share a number. ContactSyncHelper.pickPrimaryContact chooses among
     * them.
     */
    public final TContact getContactByName(String mobileNum) {
        return !TextUtils.isEmpty(mobileNum) ? ContactSyncHelper.pickPrimaryContact((ArrayList) ((ConcurrentHashMap) this.contactsByName).get(mobileNum)) : null;
    }

    public final TContact getContactByKey(long rowId) {
        return (TContact) ((ConcurrentHashMap) this.contactsByKey).get(Long.valueOf(rowId));
    }

    public final TContact getFirstContactByGroupId(long userId) {
        return ContactSyncHelper.pickPrimaryContact((ArrayList) ((ConcurrentHashMap) this.contactsByGroupId).get(Long.valueOf(userId)));
    }

    /**
     * This returns the primary contact among those indexed under both this number and this contact
     * id. It returns null if either key is missing or either list is empty.
     */
    public final TContact getContactByIdAndName(long contactId, String mobileNum) {
        if (contactId <= 0 || TextUtils.isEmpty(mobileNum)) {
            return null;
        }
        ArrayList byNumber = (ArrayList) ((ConcurrentHashMap) this.contactsByName).get(mobileNum);
        ArrayList byContactId = (ArrayList) ((ConcurrentHashMap) this.contactsByUid).get(Long.valueOf(contactId));
        if (byNumber == null || byNumber.isEmpty() || byContactId == null || byContactId.isEmpty()) {
            return null;
        }
        ArrayList common = new ArrayList(byNumber);
        common.retainAll(byContactId);
        return ContactSyncHelper.pickPrimaryContact(common);
    }

    /**
     * The lookup falls back in this order: number with contact id, then user id with contact id,
     * then contact id alone, then number alone, then user id alone.
     */
    public final TContact findContact(long contactId, String mobileNum, long userId) {
        TContact contactByIdAndName = getContactByIdAndName(contactId, mobileNum);
        if (contactByIdAndName == null) {
            if (contactId > 0 && userId > 0) {
                ArrayList byUserId = (ArrayList) ((ConcurrentHashMap) this.contactsByGroupId).get(Long.valueOf(userId));
                ArrayList byContactId = (ArrayList) ((ConcurrentHashMap) this.contactsByUid).get(Long.valueOf(contactId));
                if (byUserId == null || byUserId.isEmpty() || byContactId == null || byContactId.isEmpty()) {
                    contactByIdAndName = null;
                } else {
                    ArrayList common = new ArrayList(byUserId);
                    common.retainAll(byContactId);
                    contactByIdAndName = ContactSyncHelper.pickPrimaryContact(common);
                }
            } else {
                contactByIdAndName = null;
            }
        }
        if (contactByIdAndName == null && contactId > 0) {
            contactByIdAndName = ContactSyncHelper.pickPrimaryContact((ArrayList) ((ConcurrentHashMap) this.contactsByUid).get(Long.valueOf(contactId)));
        }
        if (contactByIdAndName == null && !TextUtils.isEmpty(mobileNum)) {
            contactByIdAndName = getContactByName(mobileNum);
        }
        return (contactByIdAndName != null || userId <= 0) ? contactByIdAndName : getFirstContactByGroupId(userId);
    }

    /**
     * The filter codes select: 1 non-null; 2 RCS-active; 4 favourite; 16 favourite and active; 5
     * inactive with a user id; 6 has a user id or is a system contact; 8 active or system contact;
     * 9 inactive, with a user id, and favourite. Any other code returns every model, nulls
     * included.
     */
    public final ArrayList getViewModelsByFilter(int filter) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(((ConcurrentHashMap) this.viewModels).values());
        if (filter == 1) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 2) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && contactItemViewModel.isActiveUser) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 4) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && contactItemViewModel.isFavor) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 16) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && contactItemViewModel.isFavor && contactItemViewModel.isActiveUser) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 5) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && !contactItemViewModel.isActiveUser && contactItemViewModel.id > 0) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 6) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && (contactItemViewModel.id > 0 || contactItemViewModel.isJioCareNo)) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 8) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && (contactItemViewModel.isActiveUser || contactItemViewModel.isJioCareNo)) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        if (filter == 9) {
            ArrayList filtered = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) it.next();
                if (contactItemViewModel != null && !contactItemViewModel.isActiveUser && contactItemViewModel.id > 0 && contactItemViewModel.isFavor) {
                    filtered.add(contactItemViewModel);
                }
            }
            return filtered;
        }
        return arrayList;
    }

    /**
     * This maps one dial-pad key to a regex character class. For example, '2' gives "[2abc]", '#'
     * gives "[#]", and '*' and '+' come back escaped. Any other character gives "", which adds
     * nothing to the pattern. It only works on an instance whose contactsByGroupId holds the
     * String[] table.
     */
    public final String getKeypadLetters(char c) {
        if (c >= '0' && c <= '9') {
            return ((String[]) this.contactsByGroupId)[c - '0'];
        }
        if (c == '#') {
            return "[#]";
        }
        if (c == '*') {
            return "[\\*]";
        }
        return c == '+' ? "[\\+]" : "";
    }

    /**
     * contactId is parsed as a long, so a non-numeric string throws NumberFormatException. The
     * favourite flag is applied to every contact under that id and mirrored into its view model.
     */
    public final void updateContactFlag(String contactId, boolean favor) {
        ArrayList contacts;
        if (contactId == null || (contacts = (ArrayList) ((ConcurrentHashMap) this.contactsByUid).get(Long.valueOf(Long.parseLong(contactId)))) == null || contacts.size() <= 0) {
            return;
        }
        Iterator it = contacts.iterator();
        while (it.hasNext()) {
            TContact contact = (TContact) it.next();
            if (contact != null) {
                contact.setFavor(favor);
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) ((ConcurrentHashMap) this.viewModels).get(Long.valueOf(contact.getDbRowId()));
                if (contactItemViewModel != null) {
                    contactItemViewModel.isFavor = contact.isFavor();
                }
            }
        }
    }

    /**
     * The queue is cleared before adding, so only the newest query waits. The worker thread is
     * created and started only the first time searchWorker is null.
     */
    public final void queueSearch(String query) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) this.contactsByKey;
        if (queue != null) {
            queue.clear();
            queue.add(query);
        }
        if (((SuggestionThread) this.searchWorker) == null) {
            SuggestionThread suggestionThread = new SuggestionThread(this, false);
            this.searchWorker = suggestionThread;
            suggestionThread.setName("SearchThread");
            ((SuggestionThread) this.searchWorker).start();
        }
    }

    /**
     * This is the same as queueSearch, except that the thread is created with its deferred flag
     * set.
     */
    public final void queueSearchDeferred(String query) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) this.contactsByKey;
        if (queue != null) {
            queue.clear();
            queue.add(query);
        }
        if (((SuggestionThread) this.searchWorker) == null) {
            SuggestionThread suggestionThread = new SuggestionThread(this, true);
            this.searchWorker = suggestionThread;
            suggestionThread.setName("SearchThread");
            ((SuggestionThread) this.searchWorker).start();
        }
    }

    public final void reloadContacts() {
        // The observer is unregistered before registering, so it is never attached twice.
        if (!this.observerRegistered) {
            ((Context) this.context).getContentResolver().unregisterContentObserver((ContentObserver) this.searchWorker);
            this.observerRegistered = false;
            Context context = (Context) this.context;
            context.getContentResolver().registerContentObserver(TContactDataTable.CONTENT_URI, false, (ContentObserver) this.searchWorker);
            this.observerRegistered = true;
        }
        BaseTask appBaseActivity = (BaseTask) this.refreshScheduler;
        if (appBaseActivity.scheduled) {
            return;
        }
        long elapsed = System.currentTimeMillis() - this.lastRefreshTime;
        // Refreshes are at least 5000 ms apart. If the last one ran 2000 ms ago, the next is
        // scheduled in 3000 ms; after more than 5000 ms it runs at once. Nothing is scheduled
        // while one is already pending; one asked while a refresh runs is counted by schedule,
        // and one more refresh follows it.
        appBaseActivity.schedule(elapsed > 5000 ? 0L : 5000 - elapsed);
    }

    /**
     * This builds the search-side instance. contactsByGroupId becomes the keypad class table,
     * contactsByUid the letter map, contactsByKey the pending-query queue, and refreshScheduler
     * the current query string.
     */
    public ContactSearchCache() {
        this.contactsByUid = new HashMap();
        this.contactsByName = new String[]{"display_name", "data1"};
        this.contactsByGroupId = new String[]{"[0]", "[1]", "[2abc]", "[3def]", "[4ghi]", "[5jkl]", "[6mno]", "[7pqrs]", "[8tuv]",
                "[9wxyz]"};
        this.contactsByKey = new LinkedBlockingQueue();
        this.viewModels = new HashMap();
        this.refreshScheduler = "";
        this.lastRefreshTime = 0L;
        // map each letter A-Z to its lowercase class and the keypad digit holding it
        for (int i = 65; i < 91; i++) {
            String upper = String.valueOf((char) i);
            String lower = upper.toLowerCase();
            int key = 2;
            while (true) {
                String[] keypad = (String[]) this.contactsByGroupId;
                if (key >= keypad.length) {
                    break;
                }
                if (keypad[key].indexOf(lower) > -1) {
                    HashMap letterMap = (HashMap) this.contactsByUid;
                    letterMap.put(upper, "[" + lower + "]");
                    letterMap.put(lower, String.valueOf(key));
                }
                key++;
            }
        }
        // Because this starts true, performSearch on this instance takes the literal "[c]-"
        // pattern branch, not the keypad-digit branch.
        this.observerRegistered = true;
    }

    // The names the screens look the index-side instance up by.

    /** The primary contact of a user id (ContactSyncHelper.pickPrimaryContact). */
    public final TContact getContactByUserId(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact getContact(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact findContact(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact getContactById(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact findContactById(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact findById(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact findByUserId(long userId) {
        return getFirstContactByGroupId(userId);
    }

    public final TContact findContactByUserId(long userId) {
        return getFirstContactByGroupId(userId);
    }

    /** The primary contact of a phone book contact id; null when the id is not above 0. */
    public final TContact getContactByContactId(long contactId) {
        return contactId > 0 ? ContactSyncHelper.pickPrimaryContact((ArrayList) ((ConcurrentHashMap) this.contactsByUid).get(Long.valueOf(contactId))) : null;
    }

    public final TContact getContactByPhoneNumber(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact getContact(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact getContactByNumber(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact getContactByPhone(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact findContactByPhone(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact findContactByNumber(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact findByPhoneNumber(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact findByPhone(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact findByNumber(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final TContact findContactByPhoneNumber(String mobileNum) {
        return getContactByName(mobileNum);
    }

    public final ArrayList getContactByFilter(List contacts, ContactFilter contactFilter) {
        return filterContacts(new ArrayList(contacts), contactFilter);
    }

    public final TContact getSysContact(long contactId, String mobileNum) {
        return getContactByIdAndName(contactId, mobileNum);
    }

    public final TContact findGroupContact(long contactId, String mobileNum) {
        return getContactByIdAndName(contactId, mobileNum);
    }

    public final ArrayList getShowList(int filter) {
        return getViewModelsByFilter(filter);
    }

    public final ArrayList getContacts(int filter) {
        return getViewModelsByFilter(filter);
    }

    public final ArrayList getContactsByType(int filter) {
        return getViewModelsByFilter(filter);
    }

    public final ArrayList getContactsOfType(int filter) {
        return getViewModelsByFilter(filter);
    }

    public final ArrayList getSessionsByType(int filter) {
        return getViewModelsByFilter(filter);
    }

    public final ArrayList getBlackList() {
        return getStarredContacts();
    }

    public final ArrayList getAllSysContact() {
        return getPinnedContacts();
    }

    public final void setFavorite(String contactId, boolean favor) {
        updateContactFlag(contactId, favor);
    }

    /** Every contact row the cache holds (one a row id). */
    public final ArrayList getAllContacts() {
        return new ArrayList(((ConcurrentHashMap) this.contactsByKey).values());
    }

    /** The active users that are in the phone book too. */
    public final ArrayList getAllLocalRcsUser() {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ConcurrentHashMap) this.contactsByGroupId).entrySet().iterator();
        while (it.hasNext()) {
            for (TContact tContact : (ArrayList<TContact>) ((Map.Entry) it.next()).getValue()) {
                if (tContact.isRcsActive() && tContact.hasContactId()) {
                    arrayList.add(tContact);
                }
            }
        }
        return arrayList;
    }

    /** One contact a user id: the first active one not blocked. */
    public final ArrayList getRcsContactOutBlackList() {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ConcurrentHashMap) this.contactsByGroupId).entrySet().iterator();
        while (it.hasNext()) {
            for (TContact tContact : (ArrayList<TContact>) ((Map.Entry) it.next()).getValue()) {
                if (!tContact.isRcsBlack() && tContact.isRcsActive()) {
                    arrayList.add(tContact);
                    break;
                }
            }
        }
        return arrayList;
    }

    // The names the search-side instance is driven by.

    public static void applyFilter(ContactSearchCache cache, String query, boolean activeOnly) {
        performSearch(cache, query, activeOnly);
    }

    public final void search(String query) {
        queueSearch(query);
    }

    public final void setQuery(String query) {
        queueSearch(query);
    }

    /** The contact picker's filter: only active users and phone book contacts are matched. */
    public final void filter(String query) {
        queueSearchDeferred(query);
    }
}
