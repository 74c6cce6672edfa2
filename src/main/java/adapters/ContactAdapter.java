package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.mention.JCMentionable;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionSelectListener;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionViewHolder;
import com.linkedin.android.spyglass.mentions.Mentionable;

import java.util.List;

/**
 * The group members offered while a mention is typed in the chat input (MentionsHandler): one row
 * each with the member's name and number; a tap hands the member to the listener.
 */
public final class ContactAdapter extends RecyclerView.Adapter<MentionViewHolder> {
    public List data;
    public final MentionSelectListener listener;

    public ContactAdapter(List data, MentionSelectListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public MentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mention_suggestion_item, parent, false);
        MentionViewHolder holder = new MentionViewHolder(view);
        holder.container = (RelativeLayout) view.findViewById(R.id.mention_item_container);
        holder.nameView = (TextView) view.findViewById(R.id.mention_item_name);
        holder.detailView = (TextView) view.findViewById(R.id.mention_item_detail);
        return holder;
    }

    @Override
    public void onBindViewHolder(MentionViewHolder holder, int position) {
        final TContact contact = (TContact) this.data.get(position);
        // The name as the mention will show it, without its "@".
        holder.nameView.setText(new JCMentionable(contact).getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL).substring(1));
        holder.detailView.setText(contact.getMobileNumber());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContactSelected(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }
}
