package app.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.List;

import contact.sort.AvatarDisplayHelper;

/**
 * The strip of contacts picked so far (the group selector's and the contact picker's bottom row):
 * one avatar per picked contact, the row's tag is its contact and a tap goes to the listener.
 */
public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.AvatarHolder> {

    public List items;
    public View.OnClickListener listener;

    public ContactAdapter(List items) {
        this.items = items;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_contact_item, parent, false);
        AvatarHolder holder = new AvatarHolder(view);
        holder.avatarLayout = view.findViewById(R.id.selected_contact_avatar);
        // The image loader finds the header view and the name view through this tag.
        holder.avatarLayout.setTag(new View[]{view.findViewById(R.id.selected_contact_header), view.findViewById(R.id.selected_contact_name)});
        return holder;
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        ContactItemViewModel item = (ContactItemViewModel) items.get(position);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(listener);
        AvatarDisplayHelper.showItemAvatar(holder.avatarLayout, item, 2131231215);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class AvatarHolder extends RecyclerView.ViewHolder {
        public RelativeLayout avatarLayout;

        public AvatarHolder(View view) {
            super(view);
        }
    }
}
