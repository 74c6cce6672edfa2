package com.normevex.jiochatapp.ui.activitys;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;

import java.util.ArrayList;
import java.util.List;

import app.session.ContactSearchCache;

/**
 * The free-SMS invite screen, written from the casts of its listeners alone (ActionHandler 3,
 * app.device.ActionHandler 6, InviteContactClickListener): nothing starts it, so it holds only the
 * members those lines read.
 */
public class InviteViaFreeSmsActivity extends AppCompatActivity {
    public static int PERIOD_DAYS;

    public CustomSearchView searchBar;
    public ContactListAdapter contactListAdapter;
    public ContactSearchCache contactSelector;
    public List contacts = new ArrayList();
    public boolean isSearching;
    public View emptyMessageView;
    public ListView listView;
    public String pendingPhone;
}
