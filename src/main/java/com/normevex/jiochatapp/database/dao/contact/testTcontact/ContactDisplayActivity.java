/*
 * Shows rows of the TContact data table in a RecyclerView and filters them as the user types.
 * onCreate wires the adapter, the search box and loader 0. Each change of the search text is
 * debounced by 500 ms before the runnable restarts loader 0 with the text, and onCreateLoader
 * turns that text into a LIKE selection. Finished loads are swapped into the adapter, whose item
 * callbacks come back here to open a chat on click or to edit or insert a contact on long click.
 */
package com.normevex.jiochatapp.database.dao.contact.testTcontact;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.location.a_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.table.contact.TContactDataTable;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.session.FavoriteTypeRegistry;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class ContactDisplayActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks,
	ContactListRecyclerViewAdapter.ItemCallBack {
    private RecyclerView mRecyclerView;
    private EditText editText;

    @Override
    public void attachBaseContext(Context base) {
	super.attachBaseContext(FavoriteTypeRegistry.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_call_tab_list2);
	NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(RecyclerView.VERTICAL);

	// The adapter starts with no cursor, and rows arrive only when the loader delivers one to
	// onLoadFinished.
	ContactListRecyclerViewAdapter mAdapter = new ContactListRecyclerViewAdapter(this, null);
	mAdapter.setItemCallBack(this);
	editText = findViewById(R.id.edt_search_text);
	editText.addTextChangedListener(new TextWatcher() {
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		onTextChange();
	    }
	});

	mRecyclerView = findViewById(R.id.recyclerView);
	mRecyclerView.setLayoutManager(layoutManager);
	mRecyclerView.setAdapter(mAdapter);

	// With null args the first load has no selection and is sorted by _ID ascending.
	LoaderManager.getInstance(this).restartLoader(0, null, this);

    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle args) {
	// Only id 0 is served and every other id throws; onLoadFinished enforces the same rule.
	if (0 == loaderId)
	    return onCreateLoaderExample1(args);

	throw new IllegalArgumentException("no id handled!");
    }

    private Loader onCreateLoaderExample1(Bundle args) {
	String selection = null;
	String sortOrder = BaseColumns._ID + " ASC";

	if (args != null) {
	    String search = args.getString("search");
	    // A search for O'Neil becomes phone_book_name like '%O''Neil%' or mobile_num like
	    // '%O''Neil%', matching anywhere in either column, with results sorted by phone book name
	    // and then by rcs_name.
	    if (!TextUtils.isEmpty(search)) {
		// Quotes are doubled so the search text stays inside the SQL literal
		search = " like '%" + search.replace("'", "''") + "%'";
		String str1 = "phone_book_name" + search;
		String str2 = "mobile_num" + search;
		selection = str1 + " or " + str2;
		sortOrder = "phone_book_name ASC , rcs_name ASC";
	    }
	}
	return new CursorLoader(this, TContactDataTable.CONTENT_URI, null, selection, null, sortOrder);
    }

    @Override
    public void onLoaderReset(Loader loaderResult) {

    }

    @Override
    public void onLoadFinished(Loader loaderResult, Object result) {
	onLoadFinished((Loader) loaderResult, (Cursor) result);

    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
	if (0 != loader.getId())
	    throw new IllegalArgumentException("no loader id handled!");

	try {
	    ContactListRecyclerViewAdapter adapter = (ContactListRecyclerViewAdapter) mRecyclerView.getAdapter();
	    adapter.swapCursor(cursor);
	} catch (Exception e) {

	}
    }

    @Override
    public void onItemClick(View view, TContact contact) {
	if (null != contact) {
	    // Clicking a contact opens a chat with its user id, and a null contact does nothing.
	    NavigationUtils.openChat(this, contact.getUserId(), 0);
	}
    }

    @Override
    public void onItemLongClick(View view, TContact contact) {

	if (null != contact) {
	    // A contact that has a system contact id is opened for editing, and one without is offered
	    // for insertion with its display name and resolved mobile number.
	    if (contact.hasContactId()) {
		editContact(contact);
		return;
	    } else {
		addContact(contact.getDisplayName(), contact.resolveMobileNum());
		return;
	    }
	}


    }

    private void addContact(String displayName, String mobileNum) {
	NavigationUtils.insertContact(this, displayName, mobileNum);
    }

    private void editContact(TContact contact) {
	NavigationUtils.editContact(this, contact);
    }

    /**
     * Rebuilds the filter from the current search text. Empty text passes a null bundle, which
     * clears the selection and returns to the unfiltered _ID order.
     */
    Runnable runnable = new Runnable() {
	@Override
	public void run() {
	    if (null != editText) {
		String search = editText.getText().toString();
		Bundle b = null;
		if (!TextUtils.isEmpty(search)) {
		    b = a_2.bundleOf("search", search);
		}
		LoaderManager.getInstance(ContactDisplayActivity.this).restartLoader(0, b, ContactDisplayActivity.this);
	    }
	}
    };

    private void onTextChange() {
	// Cancelling the pending run before posting again makes a burst of keystrokes trigger one
	// reload 500 ms after the last key, so typing abc quickly restarts the loader once, not three
	// times.
	editText.removeCallbacks(runnable);
	editText.postDelayed(runnable, 500);
    }
}
