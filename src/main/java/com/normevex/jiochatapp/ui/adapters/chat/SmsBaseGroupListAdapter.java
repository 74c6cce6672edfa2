/*
 * Lists SMS base groups loaded from the database for SmsBaseGroupActivity, one row per group with
 * a name and a new-items marker. The constructor fills the list through SmsBaseManager right away,
 * and initGroupData can be called again to reload it. Because reloading does not notify, the
 * caller must call notifyDataSetChanged afterwards. Each row's tag is an Intent carrying the group
 * id, the name and the activity's isshowcopyandsms flag, ready for the code that handles the row
 * tap.
 */
package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.manager.SmsBaseManager;
import com.normevex.jiochatapp.model.chat.SmsBaseGroup;
import com.normevex.jiochatapp.ui.activitys.chat.SmsBaseGroupActivity;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public class SmsBaseGroupListAdapter extends BaseAdapter {
    SmsBaseGroupActivity activity;
    SmsBaseManager       groupManager;
    List<SmsBaseGroup>   groups = new ArrayList<SmsBaseGroup>();
    boolean              loaded;

    public SmsBaseGroupListAdapter(SmsBaseGroupActivity paramActivity) {
        activity = paramActivity;
        groupManager = new SmsBaseManager();
        loaded = false;
        initGroupData();
    }

    public int getCount() {
        return groups.size();
    }

    public SmsBaseGroup getItem(int paramInt) {
        return (SmsBaseGroup) groups.get(paramInt);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Rows are inflated without a parent and then reused, so every field below is reset on
        // each bind.
        if (paramView == null) {
            paramView = LayoutInflater.from(activity).inflate(R.layout.layout_session_right_link_content, null);
        }
        SmsBaseGroup localSmsBaseGroup = (SmsBaseGroup) groups.get(paramInt);
        TextView localTextView = paramView.findViewById(R.id.gif_progress);
        ImageView localImageView = paramView.findViewById(R.id.sms_base_group_list_adapter_local_image_view);
        // The marker is shown only when the group has new items and is set back to GONE otherwise,
        // so a reused row does not keep it.
        if (localSmsBaseGroup.hasNew) {
            localImageView.setVisibility(View.VISIBLE);
        } else {
            localImageView.setVisibility(View.GONE);
        }
        localTextView.setText(localSmsBaseGroup.groupName);
        Intent localIntent = new Intent();
        localIntent.putExtra("index", localSmsBaseGroup.groupId);
        localIntent.putExtra("groupname", localSmsBaseGroup.groupName);
        // The flag is copied from the activity's launch extras on every bind.
        localIntent.putExtra("isshowcopyandsms", activity.getIntent().getExtras().getBoolean("isshowcopyandsms"));
        paramView.setTag(localIntent);
        return paramView;
    }

    /**
     * Replaces the list reference with the manager's fresh result and does not notify the list
     * itself.
     */
    public void initGroupData() {
        groups = groupManager.GetSmsBaseGroupsFromDB(activity);
    }
}
