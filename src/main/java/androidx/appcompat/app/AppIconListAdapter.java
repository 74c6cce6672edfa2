package androidx.appcompat.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config2.AppIcon;

import com.normevex.jiochatapp.R;

import java.util.List;

/**
 * The share and invite screens' list of target apps (`new AppIconListAdapter(screen, icons, kind)`: 1 the invite
 * screen, 2 the channel share picker): one row per AppIcon, its name and icon, as the readable
 * InviteAppListAdapter draws an InviteFriends row.
 */
public final class AppIconListAdapter extends BaseAdapter {
    public final Context context;
    public final List icons;
    public final int kind;

    public AppIconListAdapter(Context context, List icons, int kind) {
        this.context = context;
        this.icons = icons;
        this.kind = kind;
    }

    @Override
    public final int getCount() {
        return icons == null ? 0 : icons.size();
    }

    @Override
    public final Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppIcon icon = (AppIcon) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_mainapp_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.app_name)).setText(icon.label);
        ((ImageView) convertView.findViewById(R.id.loadedimage)).setImageDrawable(icon.icon);
        return convertView;
    }
}
