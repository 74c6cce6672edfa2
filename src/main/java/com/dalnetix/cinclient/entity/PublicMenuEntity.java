/*
 * Decodes one menu item of a public account from a CinMessage. applyFields copies the type, title,
 * key and url header fields. applyWithSubMenus also parses each body of the message as a nested
 * message into a fresh child entity. Children are decoded one level deep only: a child gets
 * applyFields, so its own bodies are not read.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import com.dalnetix.util.CinHelper;
public class PublicMenuEntity implements Serializable {

	/**
	 * 0 点击事件
	 */
	public static final int PUBLIC_MENU_ENTITY_CLICK = 0;

	/**
	 * 1 视图事件
	 */
	public static final int PUBLIC_MENU_ENTITY_VIEW = 1;

	/**
	 * 2 子菜单
	 */
	public static final int PUBLIC_MENU_ENTITY_SUBMENU = 2;

	private static final byte HEADER_KEY = 3;
	private static final byte HEADER_TITLE = 2;
	private static final byte HEADER_TYPE = 1;
	private static final byte HEADER_URL = 4;
	private static final long serialVersionUID = 6514952610604600645L;

	private String key;
	private String title;

	/**
	 * @see PUBLIC_MENU_ENTITY_CLICK
	 * @see PUBLIC_MENU_ENTITY_VIEW
	 */
	private long type;
	private String url;

	private ArrayList<PublicMenuEntity> subMenuList = new ArrayList<PublicMenuEntity>();

	public PublicMenuEntity() {

	}

	/**
	 * Unlisted tags are ignored, and absent tags leave earlier values in place. type stays 0,
	 * equal to PUBLIC_MENU_ENTITY_CLICK, until a HEADER_TYPE field arrives.
	 */
	public final void applyFields(CinMessage packet) {
		final ArrayList<CinHeader> fields = packet.fields;
		for (CinHeader field : fields) {
			switch (field.tag) {
				case HEADER_TYPE:
				{
					this.type = field.asLong();
					break;
				}
				case HEADER_TITLE:
				{
					this.title = field.asString();
					break;
				}
				case HEADER_KEY:
				{
					this.key = field.asString();
					break;
				}
				case HEADER_URL:
				{
					this.url = field.asString();
					break;
				}
			}
		}
	}

	/**
	 * @return the key
	 */
	public final String getKey() {
		return key;
	}

	/**
	 * @return the subMenuList
	 */
	public final ArrayList<PublicMenuEntity> getSubMenuList() {
		return subMenuList;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @see PUBLIC_MENU_ENTITY_CLICK
	 * @see PUBLIC_MENU_ENTITY_VIEW
	 * @return the type
	 */
	public final long getType() {
		return type;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * Header fields are applied first. Then, only when the message has a payload field,
	 * subMenuList is replaced by a new list, dropping children from any earlier call, and one
	 * child is added per body in packet.values, in order. Without a payload field the existing
	 * list is kept even if bodies are present.
	 */
	public final void applyWithSubMenus(CinMessage packet) {
		applyFields(packet);
		if (packet.getPayloadField() != null) {
			subMenuList = new ArrayList<PublicMenuEntity>();
			Iterator iterator = packet.values.iterator();
			while (iterator.hasNext()) {
				// Each body's data must hold a complete encoded message, since it goes to
				// CinMessageReader.parse and the result is applied as the child's headers.
				CinHeader value = (CinBody) iterator.next();
				PublicMenuEntity menu = new PublicMenuEntity();
				byte[] bytes = CinHelper.BYTES;
				menu.applyFields(com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(value.data));
				subMenuList.add(menu);
			}
		}

	}

	// The names other callers read the same values under
	public final String getName() { return title; }
	public final String getContent() { return url; }
	public final ArrayList<PublicMenuEntity> getSubMenus() { return subMenuList; }
}
