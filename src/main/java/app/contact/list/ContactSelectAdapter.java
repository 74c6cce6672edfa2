/*
 * Extends ContactListAdapter with a selection check box on each row and the logic to add contacts
 * to, or remove them from, a selected list shared with the caller. bindContactView decides per row
 * what a click does: it toggles selection, or for modelType 1 rows in multiple mode it opens a
 * picker. toggleSelection updates selected, applies the blocked list and the size limit, tells
 * callback, and redraws. The list fields are assigned by the caller, and a null selected turns the
 * check boxes off.
 */
package app.contact.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class ContactSelectAdapter extends ContactListAdapter {
    /**
     * Contacts that can't be picked in multiple mode; tapping one shows errorResId when that is
     * set.
     */
    public List blocked;
    public ContactSelectionCallback callback;
    /**
     * Ids drawn as checked and disabled, whatever selected holds.
     */
    public ArrayList disabledIds;
    /**
     * Toast message for a tap on a blocked contact; 0 shows nothing.
     */
    public int errorResId = 0;
    /**
     * Index-1 listener, used for modelType 1 rows in multiple mode; it opens a picker instead of
     * toggling selection.
     */
    public final ContactSelectClickListener lockedClickListener;
    /**
     * A value of -1 means multiple selection has no limit.
     */
    public int maxSelection = -1;
    // 0: single choice, 1: multiple choice
    public int selectMode;
    /**
     * New selections are inserted at index 0, so the newest comes first.
     */
    public List selected;
    public final ContactSelectClickListener singleClickListener;

    public ContactSelectAdapter(Context context) {
        super(context);
        this.singleClickListener = new ContactSelectClickListener(this, 0);
        this.disabledIds = new ArrayList();
        this.lockedClickListener = new ContactSelectClickListener(this, 1);
    }

    @Override
    public final void bindContactView(int position, View view) {
        Context context = this.context;
        // The base class binds the shared row content first; the code below overrides parts of it.
        super.bindContactView(position, view);
        RadioButton cb = view.findViewById(R.id.contact_select_check);
        TextView tvRole = view.findViewById(R.id.source_view);
        View tvContactNum = view.findViewById(R.id.contact_select_tv_contact_num);
        LinearLayout blockStatusButton = view.findViewById(R.id.contact_select_block_status_button);
        if (tvContactNum != null) {
            tvContactNum.setVisibility(View.GONE);
        }
        if (blockStatusButton != null) {
            blockStatusButton.setVisibility(View.GONE);
        }
        if (cb != null) {
            cb.setVisibility(View.VISIBLE);
        }
        // The model is set as the tag again so both click listeners can read it from the view.
        ContactItemViewModel model = getItem(position);
        view.setTag(model);
        if (tvRole != null) {
            tvRole.setText(model.telnum);
            tvRole.setVisibility(View.VISIBLE);
        }
        // Every row except a modelType 1 row in multiple mode gets the normal check box and
        // toggles on click.
        if (!(model.modelType == 1 && this.selectMode == 1)) {
            cb.setBackgroundResource(2131232777);
            cb.setContentDescription(context.getResources().getString(R.string.general_select));
            if (this.selectMode == 0) {
                cb.setButtonDrawable(2131232262);
            } else {
                cb.setButtonDrawable(2131232263);
            }
            List list = this.selected;
            if (list != null) {
                if (list.contains(model)) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            } else {
                cb.setVisibility(View.GONE);
            }
            // A disabled id overrides selected: the box is forced checked and the row is disabled
            // so it takes no clicks.
            if (this.disabledIds == null || !this.disabledIds.contains(model.id)) {
                view.setEnabled(true);
            } else {
                cb.setChecked(true);
                view.setEnabled(false);
            }
            view.setOnClickListener(this.singleClickListener);
            return;
        } else if (cb != null) {
            cb.setBackgroundResource(2131231844);
            cb.setButtonDrawable(2131232777);
            cb.setContentDescription(context.getResources().getString(R.string.open_group_description));
            if (this.selected == null) {
                cb.setVisibility(View.GONE);
            }
        }
        view.setOnClickListener(this.lockedClickListener);
    }

    public final void toggleSelection(ContactItemViewModel model) {
        Context context = this.context;
        // When selected is null nothing changes, but the list is still redrawn.
        if (this.selected != null) {
            // Single mode replaces the whole selection with this one model.
            if (this.selectMode == 0) {
                this.selected.clear();
                this.selected.add(0, model);
                if (this.callback != null) {
                    this.callback.onContactSelected(model);
                }
            } else if (this.selectMode == 1) {
                // Blocked contacts are refused, with an optional toast and no redraw.
                if (this.blocked == null || !this.blocked.contains(model)) {
                    int i;
                    if (this.selected.contains(model)) {
                        this.selected.remove(model);
                        if (this.callback != null) {
                            this.callback.onContactDeselected(model);
                        }
                    } else if (this.maxSelection != -1) {
                        if (this.selected.size() >= this.maxSelection) {
                            ToastUtils.show(R.string.general_limit, context);
                            return;
                        }
                        // This check by id also keeps out a different object for the same contact.
                        // onContactSelected still fires even when nothing is added.
                        Iterator it = this.selected.iterator();
                        i = 0;
                        while (it.hasNext()) {
                            if (((ContactItemViewModel) it.next()).id == model.id) {
                                i = 1;
                                break;
                            }
                        }
                        if (i == 0) {
                            this.selected.add(0, model);
                        }
                        if (this.callback != null) {
                            this.callback.onContactSelected(model);
                        }
                    } else {
                        if (!this.selected.contains(model)) {
                            this.selected.add(0, model);
                        }
                        if (this.callback != null) {
                            this.callback.onContactSelected(model);
                        }
                    }
                } else {
                    if (this.errorResId != 0) {
                        ToastUtils.show(this.errorResId, context);
                    }
                    return;
                }
            }
        }
        // Redraws the list so the check boxes match the updated selection.
        this.notifyDataSetChanged();
    }
}
