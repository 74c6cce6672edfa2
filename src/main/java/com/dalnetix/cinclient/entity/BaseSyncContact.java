package com.dalnetix.cinclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone book side of a synced contact: its ids in the phone book (contact, raw contact,
 * lookup key, version and state flags) and the card read from it (names, birthday, note, emails,
 * postal addresses and organizations). The phones are held by the contact that wraps it.
 */
public class BaseSyncContact implements Serializable {

	private static final long serialVersionUID = 1L;

	private long contactId;
	private long rawContactId;
	private long sysContactId;
	private String lookupKey;
	private long version;
	private int dirty;
	private int deleted;
	private String name;
	private String fullName;
	private String nickname;
	private String birthday;
	private String note;
	private List<ContactDataItem> emailList = new ArrayList<ContactDataItem>();
	private List<ContactDataItem> imList = new ArrayList<ContactDataItem>();
	private List<ContactDataItem> addressList = new ArrayList<ContactDataItem>();

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	/** The key the contact sync maps phone book contacts by their contact id under. */
	public String getIdentity() {
		return String.valueOf(contactId);
	}

	public long getRawContactId() {
		return rawContactId;
	}

	public void setRawContactId(long rawContactId) {
		this.rawContactId = rawContactId;
	}

	public long getSysContactId() {
		return sysContactId;
	}

	public void setSysContactId(long sysContactId) {
		this.sysContactId = sysContactId;
	}

	public String getLookupKey() {
		return lookupKey;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	/** The key the contact sync maps phone book contacts by their lookup key under. */
	public String getContactAes() {
		return lookupKey;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * Sets the version the contact sync compares with the stored mapping's: a checksum of the card
	 * read from the phone book, so an unchanged card keeps its version from one run to the next.
	 */
	public void computeVersion() {
		StringBuilder card = new StringBuilder().append(contactId).append('\n').append(name).append('\n')
				.append(fullName).append('\n').append(nickname).append('\n').append(birthday).append('\n').append(note);
		for (List<ContactDataItem> items : java.util.Arrays.asList(emailList, imList, addressList)) {
			card.append('\n');
			for (ContactDataItem item : items) {
				card.append(item.getType()).append(':').append(item.getLabel()).append(':').append(item.getValue()).append(';');
			}
		}
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(card.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		version = crc.getValue();
	}

	public int getDirty() {
		return dirty;
	}

	public void setDirty(int dirty) {
		this.dirty = dirty;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	/** The name the phone book shows for the contact. */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.name = displayName;
	}

	/** The name a synced contact is shown under (its phone book name). */
	public String getSyncContactDisplayName() {
		return name;
	}

	/** The structured name's full form. */
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<ContactDataItem> getEmailList() {
		return emailList;
	}

	public void setEmailList(List<ContactDataItem> emailList) {
		this.emailList = emailList;
	}

	/** The postal addresses (item type 4 of the sync data). */
	public List<ContactDataItem> getImList() {
		return imList;
	}

	public void setImList(List<ContactDataItem> imList) {
		this.imList = imList;
	}

	public void setPostalAddressList(List<ContactDataItem> postalAddressList) {
		this.imList = postalAddressList;
	}

	/** The organizations (item type 3 of the sync data). */
	public List<ContactDataItem> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<ContactDataItem> addressList) {
		this.addressList = addressList;
	}

	public void setOrganizationList(List<ContactDataItem> organizationList) {
		this.addressList = organizationList;
	}
}
