/*
 * Shows mini apps in a RecyclerView. onCreateViewHolder inflates a row and keeps its layout, icon
 * and text views in an IconTextViewHolder. onBindViewHolder fills those views from the MiniAppInfo
 * at that position. The icon is loaded through the app's image cache only when both the app
 * context and that cache exist. Each row gets a click listener built with this adapter and its
 * holder.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.MiniAppInfo;
import app.chat.BaseChatActivity;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.Collections;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class SessionAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The empty default is replaced by the constructor argument, which is the list that
     * getItemCount and binding read.
     */
    public List items = Collections.emptyList();
    public final RCSSession session;

    public SessionAdapter(List list, BaseChatActivity baseChatActivity, RCSSession rCSSession) {
        items = list;
        context = baseChatActivity;
        session = rCSSession;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconTextViewHolder iconTextViewHolder = (IconTextViewHolder) holder;
        MiniAppInfo miniAppInfo = (MiniAppInfo) items.get(position);
        iconTextViewHolder.itemView.setTag(miniAppInfo);
        String picPath = miniAppInfo.getName();
        String miniAppId = miniAppInfo.getMiniAppId() + "";
        String serviceNo = miniAppInfo.getMiniAppId() + "";
        String userId = "Single";
        // The cache keys are, in order, the name, the mini app id twice, and the fixed text
        // Single.
        final String[] keys = new String[]{picPath, miniAppId, serviceNo, userId};
        // When the context or its image cache is missing, no icon is loaded, but the text below is
        // still set.
        if (RcsAppContext.instance != null && RcsAppContext.instance.getImageCache() != null) {
            // The id, a string here, is parsed as a long. A non-numeric id throws
            // NumberFormatException and stops the bind before the text is set.
            RcsAppContext.instance.getImageCache().loadRCSImage(Long.parseLong(miniAppInfo.getMiniAppId()), keys, miniAppInfo.getIcon(), iconTextViewHolder.itemLayout, 2131231215, false);
        }

        iconTextViewHolder.text.setText(miniAppInfo.getName());

        // A new listener is made on every bind, so a reused view gets one tied to its current
        // holder.
        iconTextViewHolder.itemView.setOnClickListener(new androidx.appcompat.widget.c_2(5, this, iconTextViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false lets the parent's layout params
        // apply while RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131559127, parent, false);
        IconTextViewHolder viewHolder = new IconTextViewHolder(view);
        viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.session_adapter_item_layout);
        // The item layout's tag holds the icon and avatar-text views. The assignment inside the
        // array also stores the icon on the holder.
        viewHolder.itemLayout.setTag(
                new View[]{viewHolder.icon = (ImageView) view.findViewById(R.id.session_adapter_icon),
                        (TextView) view.findViewById(R.id.session_pick_avatar_text)});
        viewHolder.text = (TextView) view.findViewById(R.id.session_adapter_text);
        return viewHolder;
    }
}
