/*
 * Holds one text row of the contact list. setData converts the current cursor row to a TContact
 * and keeps it so getContact can hand it to the click callbacks. It then shows a space-separated
 * line of the contact's fields in the platform text1 view, coloured by the contact's state.
 */
package com.normevex.jiochatapp.database.dao.contact.testTcontact;

import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    private TextView textView1;
    private TContact tContact;

    public ContactViewHolder(View itemView) {

	super(itemView);
	this.textView1 = itemView.findViewById(android.R.id.text1);
    }

    private String getName(Cursor cursor) {
	String name = cursor.getString(4);

	if (TextUtils.isEmpty(name)) {
	    name = cursor.getString(8);
	}

	return name;
    }

    public TContact getContact() {
	return tContact;
    }

    public void setData(Cursor cursor) {
	this.tContact = RCSContactDataDAO.getTContactFromPositionCursor(cursor);
	// The line reads position, row id, contact id, display name, mobile number and user id, for
	// example 3 17 42 Ann 12345 u9 for the fourth row.
	StringBuilder builder = new StringBuilder();
	builder.append(cursor.getPosition());
	builder.append(" ");
	builder.append(tContact.getDbRowId());
	builder.append(" ");
	builder.append(tContact.getContactId());
	builder.append(" ");
	builder.append(tContact.getDisplayName());
	builder.append(" ");
	builder.append(tContact.resolveMobileNum());
	builder.append(" ");
	builder.append(tContact.getUserId());
	this.textView1.setText(builder.toString());

	this.textView1.setTextColor(getColor());

    }

    private int getColor(Cursor cursor) {
	if (null != cursor) {
	    int status = cursor.getInt(1);
	    int contactId = cursor.getInt(6);
	    int isRcsUser = cursor.getInt(13);
	    boolean hasStatus = status > 0;
	    boolean contact = (contactId > 0);
	    boolean rcsTrue = (1 == isRcsUser);
	    if (hasStatus && contact && rcsTrue) {
		return Color.GREEN;
	    }
	    if (!hasStatus && contact && rcsTrue) {
		return Color.BLUE;
	    }

	}
	return Color.BLACK;
    }

    /**
     * Green needs both a system contact id and an active RCS state, and blue means RCS is active
     * without an id. Black covers everything else, including the case where no contact has been
     * set yet.
     */
    private int getColor() {
	if (null != tContact) {
	    final boolean hasID = tContact.hasContactId();
	    final boolean isRcsActive = tContact.isRcsActive();
	    if (hasID && isRcsActive) {
		return Color.GREEN;
	    }
	    if (isRcsActive) {
		return Color.BLUE;
	    }
	}
	return Color.BLACK;
    }
}
