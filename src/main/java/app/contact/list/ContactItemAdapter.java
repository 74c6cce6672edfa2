/*
 * List adapter that turns the ContactItemViewModel entries in models into contact rows with an
 * avatar, a name, a number or mood line and a number-type label. Its fields are assigned from
 * outside, so models must be set before the list asks for its count. Row clicks and long clicks go
 * to the shared listeners. The avatar click is wired only when selectable is true, with the model
 * as its tag so the listener can find the contact.
 */
package app.contact.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import contact.sort.AvatarDisplayHelper;
import phonetype.ScreenUtils;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class ContactItemAdapter extends BaseAdapter {
    public View.OnClickListener avatarClickListener;
    public Context context;
    public ArrayList models;
    public View.OnLongClickListener rowLongClickListener;
    public View.OnClickListener rowClickListener;
    public boolean selectable;

    @Override
    public final int getCount() {
        return this.models.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions return null here, and 0 from getItemId, instead of throwing.
        if (position < 0 || position >= this.models.size()) {
            return null;
        }
        return this.models.get(position);
    }

    @Override
    public final long getItemId(int position) {
        if (position < 0 || position >= this.models.size()) {
            return 0;
        }
        // The row id is the model's own id, not its position.
        return ((ContactItemViewModel) this.models.get(position)).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        View view = convertView;
        if (view == null) {
            // Recycled rows skip inflation, and every field below is bound again for the new
            // model.
            view = LayoutInflater.from(context).inflate(2131558885, null);
        }
        view.setBackgroundResource(2131232604);
        RelativeLayout contentLayout = view.findViewById(R.id.portrait_layout);
        ContactHeaderView avatarView = view.findViewById(R.id.portrait);
        // The avatar and its text view are stored as the layout's tag, and this layout is what
        // showItemAvatar receives.
        contentLayout.setTag(new View[]{avatarView, (TextView) view.findViewById(R.id.portrait_text)});
        TextView titleView = view.findViewById(R.id.chat_list_adapter_name_view);
        TextView nicknameView = view.findViewById(R.id.source_view);
        TextView statusView = view.findViewById(R.id.number_view);
        ContactItemViewModel contactViewModel = (ContactItemViewModel) this.models.get(position);
        // With the model as the row's tag, the row click and long-click listeners can find the
        // contact from the clicked view.
        view.setTag(contactViewModel);
        avatarView.setDefaultImage(2131231875);
        // A positive id marks the avatar as registered; zero or negative ids do not.
        if (contactViewModel.id > 0) {
            avatarView.isRegistered = true;
        } else {
            avatarView.isRegistered = false;
        }
        if (this.selectable) {
            avatarView.setTag(contactViewModel);
            avatarView.setOnClickListener(this.avatarClickListener);
        } else {
            avatarView.setClickable(false);
            avatarView.setFocusable(false);
        }
        AvatarDisplayHelper.showItemAvatar(contentLayout, contactViewModel, 2131231215);
        titleView.setText(contactViewModel.name);
        nicknameView.setText(contactViewModel.telnum);
        // Phone type 1 with a non-empty custom name shows that name. Every other case, including
        // type 1 with an empty name, uses the ScreenUtils label.
        String statusText = contactViewModel.phoneType == 1 && !TextUtils.isEmpty(contactViewModel.customTypeName) ? contactViewModel.customTypeName : ScreenUtils.getNumberTypeLabel(contactViewModel.phoneType, context);
        statusView.setText(statusText);
        // The line shows the mood when there is one and the number otherwise; with neither it is hidden.
        if (TextUtils.isEmpty(contactViewModel.info)) {
            nicknameView.setVisibility(TextUtils.isEmpty(contactViewModel.telnum) ? View.GONE : View.VISIBLE);
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(contactViewModel.info);
        }
        view.setOnClickListener(this.rowClickListener);
        view.setOnLongClickListener(this.rowLongClickListener);
        return view;
    }
}
