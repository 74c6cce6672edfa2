/*
 * Handles the contact list's filter dropdown and the text chosen in its search view, both for one
 * ContactListFragment2. A filter choice sets the fragment's contactFilter, forces an immediate
 * refresh and saves a matching index under "contact_filter". setupContent and setupNavBar read
 * that index back. Chosen text switches the fragment's adapter to view type 1, empties it and
 * hands the text to the fragment's search cache.
 */
package app.contacts;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;

import app.core.RcsAppContext;
import app.menu.ItemActionListener;
import app.menu.NavItem;

import java.util.ArrayList;

public final class ContactFilterListener implements OnTextSelectListener, ItemActionListener {

    public final ContactListFragment2 fragment;

    public ContactFilterListener(ContactListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemAction(NavItem item) {
        // Filters 1, 2 and 4 are saved as indexes 0, 1 and 2, the mapping setupContent reverses.
        // An unmatched item id changes nothing. The method returns false in every case.
        switch (item.itemId) {
            case R.id.popup_filter_all:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400, 100, 1000, 4001001000L, 0, 1);
                fragment.contactFilter = 1;
                fragment.refreshNow();
                RcsAppContext.instance.getSettingsManager().getPreferences().putInt(0, "contact_filter");
                break;
            case R.id.popup_filter_contact:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400, 100, 1001, 4001001001L, 0, 1);
                fragment.contactFilter = 2;
                fragment.refreshNow();
                RcsAppContext.instance.getSettingsManager().getPreferences().putInt(1, "contact_filter");
                break;
            case R.id.popup_filter_number:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400, 100, 1002, 4001001002L, 0, 1);
                fragment.contactFilter = 4;
                fragment.refreshNow();
                RcsAppContext.instance.getSettingsManager().getPreferences().putInt(2, "contact_filter");
                break;
        }
        return false;
    }

    @Override
    public final void onTextSelected(String text) {
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400, 102, 1000, 4001021000L, 0, 1);
        // The adapter changes view type and is emptied before the search is queued, so no earlier
        // rows are left showing while the search runs.
        fragment.adapter.setViewType(1);
        fragment.adapter.setItemsWithHeader(new ArrayList<>());
        fragment.sectionHelper.queueSearch(text);
    }
}
