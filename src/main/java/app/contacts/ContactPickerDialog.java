/*
 * Dialog fragment that lists contacts and hands the one the user taps back to MainActivity. The
 * caller fills contacts, activity, selectionKey and selectionValue before showing it. onCreateView
 * then builds a ContactAdapter over contacts and registers the dialog as the adapter's click
 * listener. Each row click comes back to onClick, which reports the tapped contact with both
 * selection strings and closes the dialog.
 */
package app.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;


import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.adapters.ContactAdapter;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;

import java.util.List;
import com.normevex.jiochatapp.R;

public class ContactPickerDialog extends androidx.fragment.app.u_2 implements View.OnClickListener
{
    public MainActivity activity;
    /**
     * Read once in onCreateView and handed to the adapter, so it must be set before the view is
     * created; later changes are not shown.
     */
    public List contacts;
    public String selectionKey;
    public String selectionValue;
    public ContactAdapter adapter;
    public PinnedHeaderListView listView;

    @Override
    public final void onClick(View view)
    {
        ContactItemViewModel tag = (ContactItemViewModel) view.getTag();
        // Needs activity to be set, and passes selectionValue before selectionKey, which is the
        // order onContactPicked takes them in.
        activity.onContactPicked(tag, selectionValue, selectionKey);
        dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View inflate = layoutInflater.inflate(R.layout.fragment_contact_selector, viewGroup, false);
        getDialog().setTitle("Select Contact : ");
        listView = inflate.findViewById(R.id.contact_list_view);
        FragmentActivity fragmentActivity = getActivity();
        ContactAdapter contactAdapter = new ContactAdapter(fragmentActivity);
        // The adapter gets the hosting activity both through its constructor and through its
        // field.
        contactAdapter.activity = fragmentActivity;
        this.adapter = contactAdapter;
        contactAdapter.setItems(contacts);
        ContactAdapter adapter = this.adapter;
        // Sends row clicks to this dialog, so each tapped row reaches onClick with its
        // ContactItemViewModel as the view tag.
        adapter.clickListener = this;
        listView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void show(androidx.fragment.app.FragmentManager fragmentManager, String str)
    {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A container id of 0 adds the fragment without placing it in any layout, so it appears
        // only as its own dialog window.
        transaction.add(0, this, str);
        // Unlike a plain commit, this does not throw when the activity's state has already been
        // saved.
        transaction.commitAllowingStateLoss();
    }
}
