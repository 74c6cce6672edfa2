/*
 * Shows mini apps in a RecyclerView, one item per MiniAppBody with an icon loaded through the
 * shared image cache and a name. Each holder keeps a reference to its adapter and tags its icon
 * layout once, at creation, with the icon and secondary text views. Binding then tags the item
 * view with its MiniAppBody, loads the icon into that layout and attaches a
 * MiniAppItemClickListener built from the adapter and the holder. The session passed to the
 * constructor is kept in a package-visible field.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.miniapp.MiniAppBody;

import java.util.Collections;
import java.util.List;

public class MiniAppsListAdapter extends RecyclerView.Adapter<MiniAppsListAdapter.MiniAppViewHolder> {

    private List<MiniAppBody> miniApps = Collections.emptyList();
    Context context;
    RCSSession session;


    /**
     * The constructor replaces the empty default list with the caller's list, which must be
     * non-null because getItemCount calls size on it.
     */
    public MiniAppsListAdapter(List<MiniAppBody> miniApps, Context context, RCSSession session) {
        this.miniApps = miniApps;
        this.context = context;
        this.session = session;
    }


    @Override
    public MiniAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with the parent and attachToRoot false, so its layout params
        // resolve against the RecyclerView, which attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.mini_app_recycler_view_item, viewGroup, false);
        return new MiniAppViewHolder(this, v);

    }

    @Override
    public void onBindViewHolder(MiniAppsListAdapter.MiniAppViewHolder holder, final int position) {
        final MiniAppBody item = miniApps.get(position);
        holder.itemView.setTag(item);

        String strings[] = {item.getName(), item.getMiniappid() + "", item.getMiniappid() + "", "Single"};
        // Long.parseLong requires miniappid to be decimal digits that fit in a long: "1234"
        // parses, while "abc" or null throws NumberFormatException. getIcon is passed in the slot
        // where the other adapters pass a portrait CRC.
        RcsAppContext.instance.imageCache.loadRCSImage(Long.parseLong(item.getMiniappid()),
                strings, item.getIcon(), holder.layout, R.drawable.portrait_icon_default, false);

        holder.nameTextView.setText(item.getName());
        // A new listener is created on each bind, tying the click to this adapter and the current
        // holder.
        holder.itemView.setOnClickListener(new MiniAppItemClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        return miniApps.size();
    }

    public static class MiniAppViewHolder extends RecyclerView.ViewHolder {

        final MiniAppsListAdapter adapter;
        TextView nameTextView;
        TextView secondaryTextView;
        ImageView icon;
        RelativeLayout layout;

        public MiniAppViewHolder(MiniAppsListAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;

            layout = itemView.findViewById(R.id.icon_layout);

            icon = itemView.findViewById(R.id.mini_apps_list_adapter_icon);

            secondaryTextView = itemView.findViewById(R.id.secondary_text_view);

            // The tag is set once, at construction, because the layout and its child views stay
            // the same across bindings.
            View tag[] = {icon, secondaryTextView};

            layout.setTag(tag);
            nameTextView = itemView.findViewById(R.id.mini_app_name_list_item);

        }

    }


}
