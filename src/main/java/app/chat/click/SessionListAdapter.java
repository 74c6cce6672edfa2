package app.chat.click;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.UserProfileCustomDialog;

import java.util.ArrayList;
import java.util.List;

import app.contacts.SessionListFragment;
import handlers.AdapterClickListener;
import phonetype.ScreenUtils;

/**
 * The chat list of the main screen (SessionListFragment's recycler): one row a session, drawn by
 * the session row code of SessionAdapter. A tap opens the chat, a long press selects the session
 * for the list's action mode, a tap on the avatar opens the session's profile dialog (chat, voice
 * call, video call, profile).
 */
public final class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List sessions = new ArrayList();
    /** The list's fragment: opens a chat, runs the selection mode and the invite. */
    public SessionListFragment fragment;
    /** The profile dialog of the avatar last tapped. */
    public Dialog pickerDialog;
    /** Draws a row; holds the same sessions. */
    public final SessionAdapter rows = new SessionAdapter();

    public SessionListAdapter(FragmentActivity activity, RecyclerView list) {
        this.context = activity;
        rows.activity = activity;
        rows.inflater = LayoutInflater.from(activity);
        rows.tagCache = new SparseArray();
        // The last message's preview is cut to the screen width less 155dp (avatar, time, badge).
        rows.textWidth = activity.getResources().getDisplayMetrics().widthPixels
                - ScreenUtils.dpToPx(activity, 155.0f);
    }

    public static void bindAvatar(RCSSession session, RelativeLayout container, boolean forIcon) {
        SessionAdapter.bindAvatar(session, container, forIcon);
    }

    public final RCSSession getItem(int position) {
        return position >= 0 && position < sessions.size() ? (RCSSession) sessions.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        rows.sessions = sessions;
        View recycled = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = rows.getView(position, recycled, frame);
        if (recycled == null) {
            frame.addView(row);
        }
        final RCSSession session = getItem(position);
        RowViewHolder rowViews = (RowViewHolder) row.getTag();
        rowViews.headerView.setOnClickListener(new AdapterClickListener(this, position, 3));
        row.setOnClickListener(view -> {
            if (fragment == null || session == null) {
                return;
            }
            if (fragment.actionMode != null) {
                // While sessions are selected, a tap moves the selection.
                select(session);
            } else {
                fragment.openSessionChat(session);
            }
        });
        row.setOnLongClickListener(view -> {
            if (fragment == null || session == null) {
                return false;
            }
            select(session);
            return true;
        });
    }

    /** Selects one session for the action mode of the list (pin, hide, flag, shortcut). */
    public final void select(RCSSession session) {
        for (Object item : sessions) {
            ((RCSSession) item).setHighlighted(item == session);
        }
        fragment.selectedSession = session;
        fragment.toggleSelectionMode(session, true);
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        for (Object item : sessions) {
            ((RCSSession) item).setHighlighted(false);
        }
        notifyDataSetChanged();
    }

    /** Voice (13) or video (14) group call: the picker of the members to call. */
    public final void openContactPicker(int requestCode, long groupId) {
        rows.openContactPicker(requestCode, groupId);
    }

    /** The profile dialog of the session whose avatar was tapped (click.position). */
    public final void showProfileDialog(AdapterClickListener click) {
        RCSSession session = getItem(click.position);
        if (session == null) {
            return;
        }
        pickerDialog = UserProfileCustomDialog.createDialog(context);
        ((TextView) pickerDialog.findViewById(R.id.topTitle)).setText(session.getDisplayName());
        RelativeLayout portrait = pickerDialog.findViewById(R.id.profile_portrait_layout);
        portrait.setTag(new View[]{pickerDialog.findViewById(R.id.bigIcon),
                pickerDialog.findViewById(R.id.bigIconTitle)});
        SessionAdapter.bindAvatar(session, portrait, false);
        portrait.setOnClickListener(new SessionMenuListener(click, session, 5));
        pickerDialog.findViewById(R.id.chat_btn).setOnClickListener(new SessionMenuListener(click, session, 0));
        pickerDialog.findViewById(R.id.voice_call_btn).setOnClickListener(new SessionMenuListener(click, session, 1));
        pickerDialog.findViewById(R.id.video_call_btn).setOnClickListener(new SessionMenuListener(click, session, 2));
    }
}
