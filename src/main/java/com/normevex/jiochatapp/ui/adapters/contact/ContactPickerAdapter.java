/*
 * Turns a contact list into a picker: each row shows a contact's number and a radio button, and a
 * click runs toggleItem, which adds or removes the contact in checkedResultSet and then refreshes
 * the list and calls pickerItemListener. The caller supplies the picked list through
 * setCheckedResultSet, and this adapter changes that list in place, so the caller reads the result
 * from the list it passed in. selectType picks between single selection (0) and multiple selection
 * (1). In multiple mode, uncheckableResultSet, countLimit and unenableItemHint add rules. Ids in
 * checkedIds are shown checked and their rows are disabled, and selectSingle sets a pick state
 * directly instead of flipping it.
 */
package com.normevex.jiochatapp.ui.adapters.contact;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.ContactsListAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ISelecter;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerAdapter extends ContactsListAdapter implements ISelecter {
    /**
     * Ids shown as already checked, with their row disabled; bindView accepts null here.
     */
    private ArrayList<Long> checkedIds;
    /**
     * Caller-owned list of picked contacts; while it is null no toggle changes anything and
     * bindView hides the checkboxes.
     */
    private List<ContactItemViewModel> checkedResultSet;
    /**
     * Contacts that may not be picked in multiple mode; picking one only shows unenableItemHint.
     */
    private List<ContactItemViewModel> uncheckableResultSet;
    private int selectType;
    /**
     * String resource shown when an uncheckable contact is picked; 0 means no toast.
     */
    private int unenableItemHint = 0;
    /**
     * Maximum number of picks in multiple mode; -1, the default, means no limit.
     */
    private int countLimit = -1;
    private ContactPickerAdapter.OnClickPickerItemListener pickerItemListener;
    private ContactPickerAdapter.OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Used instead of itemClickListener on rows where both the item's modelType and selectType are
     * 1.
     */
    public View.OnClickListener enterGroupListListener = new EnterGroupClickListener(this);

    public ContactPickerAdapter(Context context) {
        super(context);
        this.checkedIds = new ArrayList<>();
    }

    /**
     * Matches by id rather than by equals, so another model object for the same contact counts as
     * already picked.
     */
    private boolean startChatFromContact(ContactItemViewModel viewModel) {
        for (ContactItemViewModel vm : this.checkedResultSet) {
            if (viewModel.id == vm.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single mode replaces the whole pick with model and calls onChecked even if it was already
     * picked. Multiple mode removes a picked model and calls onUnChecked, or adds it at the front
     * and calls onChecked. Any other selectType changes nothing but still refreshes.
     */
    final void toggleItem(ContactItemViewModel model) {
        if (null != this.checkedResultSet) {
            if (this.selectType == 0) {
                this.checkedResultSet.clear();
                this.checkedResultSet.add(0, model);
                if (null != this.checkedChangeListener) {
                    this.checkedChangeListener.onChecked(model);
                }
            } else if (this.selectType == 1) {
                // Tested before the already-picked check, so this path never adds or removes an
                // uncheckable contact; the early return also skips the refresh and
                // pickerItemListener.
                if (null != this.uncheckableResultSet && this.uncheckableResultSet.contains(model)) {
                    if (0 != this.unenableItemHint) {
                        ToastUtils.showShortToast(this.context, this.unenableItemHint);
                    }

                    return;
                }

                if (this.checkedResultSet.contains(model)) {
                    this.checkedResultSet.remove(model);
                    if (null != this.checkedChangeListener) {
                        this.checkedChangeListener.onUnChecked(model);
                    }
                } else if (-1 != this.countLimit) {
                    // Example: with countLimit 2 and two picks, a third contact only shows the
                    // count hint. Clicking one of the two picked contacts still removes it,
                    // because the removal branch comes first.
                    if (this.checkedResultSet.size() >= this.countLimit) {
                        ToastUtils.showShortToast(this.context, R.string.contacts_picker_two_count_hint);
                        return;
                    }

                    // onChecked still fires when a contact with the same id was already listed and
                    // nothing was added.
                    if (!this.startChatFromContact(model)) {
                        this.checkedResultSet.add(0, model);
                    }

                    if (null != this.checkedChangeListener) {
                        this.checkedChangeListener.onChecked(model);
                    }
                } else {
                    if (!this.checkedResultSet.contains(model)) {
                        this.checkedResultSet.add(0, model);
                    }

                    if (null != this.checkedChangeListener) {
                        this.checkedChangeListener.onChecked(model);
                    }
                }
            }
        }

        // Reached after every accepted change, and also when checkedResultSet is null.
        this.notifyDataSetChanged();
        if (null != this.pickerItemListener) {
            this.pickerItemListener.onClickPickerItem();
        }

    }

    @Override
    public void bindView(int position, View convertView) {
        super.bindView(position, convertView);
        RadioButton checkBox = convertView.findViewById(R.id.checkbox);
        TextView id = convertView.findViewById(R.id.id);
        View vertical_line = convertView.findViewById(R.id.vertical_line);
        LinearLayout ll_deviceStatus = convertView.findViewById(R.id.ll_deviceStatus);
        if (null != vertical_line) {
            vertical_line.setVisibility(View.GONE);
        }

        if (null != ll_deviceStatus) {
            ll_deviceStatus.setVisibility(View.GONE);
        }

        if (null != checkBox) {
            checkBox.setVisibility(View.VISIBLE);
        }

        // The row's tag is its model, so click listeners can read the contact from the clicked
        // view.
        ContactItemViewModel user = (ContactItemViewModel) this.getItem(position);
        convertView.setTag(user);
        if (null != id) {
            id.setText(user.telnum);
            id.setVisibility(View.VISIBLE);
        }

        // In multiple mode, rows with modelType 1 are not pickable: they get
        // enterGroupListListener, and the checkbox is hidden when selection is off.
        if (1L == ((ContactItemViewModel) user).modelType && 1 == this.getType()) {
            if (null != checkBox) {
                checkBox.setBackgroundResource(2131233254);
                checkBox.setButtonDrawable(R.drawable.smiley_invalid);
                if (null == this.checkedResultSet) {
                    checkBox.setVisibility(View.GONE);
                }
            }

            convertView.setOnClickListener(this.enterGroupListListener);
        } else {
            checkBox.setBackgroundResource(R.drawable.smiley_invalid);
            if (this.getType() == 0) {
                checkBox.setButtonDrawable(2131233583);
            } else {
                checkBox.setButtonDrawable(2131233584);
            }

            // State comes from equals-based membership in the picked list. Both branches set it
            // because rows are recycled.
            if (null != this.checkedResultSet) {
                if (this.checkedResultSet.contains(user)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // Runs after the picked-list check, so a preselected id always ends up checked with
            // its row disabled, whatever the list holds.
            if (null != this.checkedIds && this.checkedIds.contains(user.id)) {
                checkBox.setChecked(true);
                convertView.setEnabled(false);
            } else {
                convertView.setEnabled(true);
            }

            convertView.setOnClickListener(this.itemClickListener);
        }

    }

    @Override
    public void setType(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public int getType() {
        return this.selectType;
    }

    @Override
    public void setCheckedResultSet(List<ContactItemViewModel> resultSet) {
        this.checkedResultSet = resultSet;
    }

    @Override
    public void setCheckedResultSetUnenable(List<ContactItemViewModel> resultSet) {
        this.uncheckableResultSet = resultSet;
    }

    @Override
    public void setUnenableItemHint(int hint) {
        this.unenableItemHint = hint;
    }

    @Override
    public void setCountLimit(int limit) {
        this.countLimit = limit;
    }

    public void setOnClickPickerItemListener(ContactPickerAdapter.OnClickPickerItemListener listener) {
        this.pickerItemListener = listener;
    }

    public void setOnCheckedChangeListener(ContactPickerAdapter.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Both this and checkedItem delegate to toggleItem, so the outcome depends on the current
     * state: calling checkedItem on a model already picked in multiple mode removes it.
     */
    public void unCheckedItem(ContactItemViewModel model) {
        this.toggleItem(model);
    }

    public void checkedItem(ContactItemViewModel model) {
        this.toggleItem(model);
    }

    /**
     * Sets a state instead of flipping it and never calls checkedChangeListener. With isChecked
     * true it follows toggleItem's single and multiple rules but leaves an already-picked model in
     * place. With false it removes the model if present. The uncheckable and limit cases return
     * before the refresh.
     */
    public void selectSingle(ContactItemViewModel model, boolean isChecked) {
        if (null != this.checkedResultSet && isChecked) {
            if (this.selectType == 0) {
                this.checkedResultSet.clear();
                this.checkedResultSet.add(0, model);
            } else if (this.selectType == 1) {
                if (null != this.uncheckableResultSet && this.uncheckableResultSet.contains(model)) {
                    if (0 != this.unenableItemHint) {
                        ToastUtils.showShortToast(this.context, this.unenableItemHint);
                    }

                    return;
                }

                if (!this.checkedResultSet.contains(model)) {
                    if (-1 != this.countLimit) {
                        if (this.checkedResultSet.size() >= this.countLimit) {
                            ToastUtils.showShortToast(this.context, R.string.contacts_picker_two_count_hint);
                            return;
                        }

                        if (!this.startChatFromContact(model)) {
                            this.checkedResultSet.add(0, model);
                        }
                    } else if (!this.checkedResultSet.contains(model)) {
                        this.checkedResultSet.add(0, model);
                    }
                }
            }
        } else if (!isChecked && this.checkedResultSet.contains(model)) {
            this.checkedResultSet.remove(model);
        }

        this.notifyDataSetChanged();
        if (null != this.pickerItemListener) {
            this.pickerItemListener.onClickPickerItem();
        }

    }

    /**
     * Replaces the preselected ids; null means no row is locked.
     */
    public void setCheckedIds(ArrayList<Long> checkedIds) {
        this.checkedIds = checkedIds;
    }

    /**
     * Returns the list given to setCheckedResultSet, or null.
     */
    public List<ContactItemViewModel> getCheckedResultSetList() {
        return this.checkedResultSet;
    }

    /**
     * onChecked fires for each accepted pick, including re-picks that leave the list unchanged.
     */
    public static interface OnCheckedChangeListener {
        void onChecked(ContactItemViewModel model);

        void onUnChecked(ContactItemViewModel model);
    }

    /**
     * Called after each toggleItem or selectSingle call that passes the uncheckable and limit
     * checks.
     */
    public static interface OnClickPickerItemListener {
        void onClickPickerItem();
    }
}
