/*
 * Bundles many unrelated roles into one class, chosen by the integer kind. Each constructor sets
 * kind and puts its inputs into the untyped fields payload, extra and owner, and each method casts
 * those fields back to the types its role expects. The roles include a JSON-RPC notification
 * renderer, a linked class stack, a link-preview result handler for the chat input, an emoticon
 * cache backed by EmoticonDAO, a call-log row binder, a WebRTC stats observer, dialog button
 * handlers, a Retrofit call adapter, a wheel-view child recycler and a nested key/value entry
 * collector. Two static helpers size and write the optional class-file attributes named Synthetic,
 * Signature and Deprecated.
 */
package com.fasterxml.jackson.databind.deser.std;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.objectweb.asm.ByteVector;
import bytecode.ConstantPoolReader;

import com.fasterxml.jackson.databind.introspect.AnnotatedConstructor;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Notification;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileSearchActivity;
import com.normevex.jiochatapp.ui.calllog.CallTypeIconsView;
import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;
import com.normevex.jiochatapp.utils.PermissionUtils;

import dates.DateUtils2;


import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import net.grandcentrix.tray.core.TrayStorage;
import net.grandcentrix.tray.provider.TrayUri;
import net.minidev.json.writer.JsonReader;

import org.webrtc.NBMPeerConnection;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.jni.android.StatisticsParser;

import app.ui.dialog.WarningDialogListener;

import retrofit2.Call;
import retrofit2.CallAdapter;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.dravino.DraviNoController;
import app.dravino.CallManager;
import app.call.CallSession;
import app.chat.input.ChatInputFragment;
import app.chat.input.ChatInputWatcher;
import app.config2.ProfileData;
import app.core.RcsAppContext;
import app.memory.AudioCallback;
import app.notify.BlackListHandler;
import app.notify.BackgroundTask;
import app.room.PeerConfig;
import app.room.PeerStatsEntry;
import app.room.RoomMemberFragment;
import app.session.ChatFragment;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.ui.calllog.PhoneNumberHelper;
import app.socket.AnalyticsTracker;
import app.ui.contactcard.BaseContactFragment;
import audiovolume.ResultCallback;
import com.android.api.broadcast.DataBroadcast;
import widget.CallLogItemViews;
import tasks.CallTask;
import app.chat.notify.MessageHandler;
import com.dalnetix.https.ThreadPoolWrap;
import phonetype.ScreenUtils;
import app.list.ListSorter;
import util.StringUtils;
import app.ipc.ActiveRegionTask;
import wheel.ScreenSize;

public final class g_2 implements MessageHandler,
        WarningDialogListener,
        StatsObserver,
        DataBroadcast.DataBroadcasterListener,
        ResultCallback,
        CallAdapter {
    /**
     * Selects the role. Methods cast payload, extra and owner to the types that role stores, so a
     * method must only be called on an instance built for that role.
     */
    public int kind;
    public Object payload;
    public Object extra;
    public Object owner;

    /**
     * Stores the four values exactly as given, so the caller decides what kind means and what each
     * slot holds.
     */
    public g_2(Object owner, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final String toString() {
        // Only kinds 3 and 14 have a custom rendering. Every other kind uses Object.toString.
        switch (this.kind) {
            case 3: {
                // For a class stack, owner is read as a list of self-references and only its size
                // is printed, with 0 when it is null. The names are then listed from this frame
                // toward the root. For example, new g_2(new g_2(B.class), A.class) prints
                // "[ClassStack (self-refs: 0) A B]".
                StringBuilder builder = new StringBuilder("[ClassStack (self-refs: ");
                ArrayList selfRefs = (ArrayList) this.owner;
                builder.append(selfRefs == null ? "0" : String.valueOf(selfRefs.size()));
                builder.append(')');

                for (g_2 entry = this; entry != null; entry = (g_2) entry.extra) {
                    builder.append(' ');
                    builder.append(((Class) entry.payload).getName());
                }

                return builder.append(']').toString();
            }
            case 14: {
                // Builds the notification whose method name is payload. Named parameters in extra
                // take priority over the positional list in owner, and with neither set the
                // notification has no parameters.
                Map overrides = (Map) this.extra;
                JSONRPC2Notification value;
                if (overrides != null) {
                    value = new JSONRPC2Notification((String) this.payload, overrides);
                } else {
                    List items = (List) this.owner;
                    value = items != null
                            ? new JSONRPC2Notification((String) this.payload, items)
                            : new JSONRPC2Notification((String) this.payload);
                }
                return value.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final void onResult(ProfileData data, boolean forced, String requestKey) {
        if (!((ChatInputWatcher) owner).fragment.isVisible()) {
            return;
        }

        if (!((String) payload).equals(requestKey)) {
            return;
        }

        if (data != null) {
            // A result is still used when it belongs to the text being typed, otherwise only when forced
            boolean matchesInput = false;
            if (((CharSequence) extra).toString().equals(data.zipCode)) {
                ChatInputFragment fragment = ((ChatInputWatcher) owner).fragment;
                String url = data.zipCode;
                String typed = fragment.editor.getText().toString();
                matchesInput = !TextUtils.isEmpty(typed) && url.startsWith(typed);
            }
            if (!matchesInput && !forced) {
                return;
            }
        }

        // Shows the preview only for non-empty input and a complete result. A null result, or
        // input cleared with forced set, falls to the else branch, which hides the preview and
        // restores the default input-bar background.
        if (!TextUtils.isEmpty(((ChatInputWatcher) owner).fragment.editor.getText()) && data != null && data.isComplete()) {
            ((ChatInputWatcher) owner).fragment.setOgPreviewVisible(true);

            ChatInputFragment fragment = ((ChatInputWatcher) owner).fragment;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            // Session type 0 is reported as P2P and any other value as Group. The event name,
            // trailing spaces included, is used unchanged for both creating and sending the event.
            int sessionType = RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionType();
            HashMap params = tracker.createEvent("OG_Preview_Generated  ");
            if (sessionType == 0) {
                params.put("Session_Type", "P2P");
            } else {
                params.put("Session_Type", "Group");
            }

            tracker.sendEvent("OG_Preview_Generated  ", params);
            fragment.ogPreviewData = data;
            String imageUrl;
            // A null city becomes an empty string so that trim() cannot throw. The image is loaded
            // as a 72dp square, center-cropped, with the default logo on error.
            if (data.city == null) {
                imageUrl = "";
            } else {
                imageUrl = data.city;
            }

            int px = ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 72.0f);

            com.bumptech.glide.Glide.with(RcsAppContext.instance.getContext())
                    .load(imageUrl.trim()).override(px, px).centerCrop().error(R.drawable.default_logo).into(fragment.replyCloseIcon);

            fragment.ogSubtitleText.setText(data.firstName);
            fragment.replyHintText.setText(data.lastName);

            if (TextUtils.isEmpty(data.lastName)) {
                fragment.replyHintText.setVisibility(View.GONE);
            }

            // Without firstName, the subtitle, preview view and hint are collapsed, the divider is
            // shown and lastName moves into the title. Otherwise all three views are made visible.
            if (TextUtils.isEmpty(data.firstName)) {
                fragment.ogSubtitleText.setVisibility(View.GONE);
                fragment.ogPreviewView.setVisibility(View.GONE);
                fragment.replyHintText.setVisibility(View.GONE);
                fragment.mediaDivider.setVisibility(View.VISIBLE);
                fragment.ogTitleText.setText(data.lastName);
            } else {
                fragment.ogSubtitleText.setVisibility(View.VISIBLE);
                fragment.ogPreviewView.setVisibility(View.VISIBLE);
                fragment.replyHintText.setVisibility(View.VISIBLE);
                fragment.mediaDivider.setVisibility(View.GONE);
            }

            // Records on the fragment that a preview is showing and the trimmed URL it belongs to.
            fragment = ((ChatInputWatcher) owner).fragment;
            fragment.ogPreviewShown = true;
            fragment.ogPreviewUrl = data.zipCode.trim();
        } else {
            ((ChatInputWatcher) owner).fragment.setOgPreviewVisible(false);

            ChatInputFragment fragment = ((ChatInputWatcher) owner).fragment;
            fragment.ogPreviewShown = false;
            fragment.backgroundView.setBackgroundResource(R.drawable.bg_input_bar);
        }

    }

    /**
     * Turns a sticker message into a stored DownloadState with status 1. Its path is the
     * single-emoticon directory followed by the file id. Width and height come from the message's
     * latitude and longitude, truncated to int. The bean is inserted through EmoticonDAO before it
     * is returned.
     */
    public static DownloadState toEmoticonBean(MessageMultiple message) {
        DownloadState bean;
        (bean = new DownloadState()).fileId = message.getFileId();
        bean.packageId = message.getStickerPackageId();
        bean.fileSize = message.getFileSize();
        bean.setUrl(PathUtils.getPath(RcsAppContext.instance.getContext(), Directory.DIR_EMOTICON_SINGLE) + message.getFileId());
        bean.status = 1;
        bean.width = (int) message.getLatitude();
        bean.height = (int) message.getLongitude();
        EmoticonDAO.insert(RcsAppContext.instance.getContext().getContentResolver(), bean);
        return bean;
    }

    /**
     * Kind 16 is json-smart's JsonReader (payload), with its default reader in extra and its
     * order-keeping reader in owner. The default kind builds the emoticon cache, resets stored
     * download states and registers for single-emoticon download notifications.
     */
    public g_2(int kind) {
        switch ((this.kind = kind)) {
            case 7:
                // Kind 7 only holds a ChatFragment built around this instance.
                this.owner = new ChatFragment(this);
                break;
            case 16: {
                JsonReader reader = new JsonReader();
                this.payload = reader;
                this.extra = reader.DEFAULT;
                // payload keeps the reader itself, so its default and order-keeping readers stay
                // reachable beside it in extra and owner.
                this.owner = reader.DEFAULT_ORDERED;
                break;
            }
            case 14:
                // Kind 14 starts with every slot null until setOverrides or direct field writes
                // fill it.
                break;
            default: {
                // Emoticon cache, keyed by package id
                this.payload = new HashMap<>();
                this.extra = null;
                // This sorter is the comparator that sortedEmoticons passes to Collections.sort.
                this.owner = new ListSorter(this, 7);
                // Stored download states are reset before the receiver is registered, so the reset
                // runs before any download notification can reach onReceive.
                EmoticonDAO.resetStatus(RcsAppContext.instance.getContext().getContentResolver());
                DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
                // extra briefly holds null and then the receiver obtained for this listener. The
                // same object is registered for the single-emoticon download action.
                this.extra = broadcast.getReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("NOTIFY_SINGLE_EMOTICON_DOWNLOAD");
                RcsAppContext.instance.getBroadcast().registerReceiver((BroadcastReceiver) this.extra, filter);
                break;
            }
        }
    }

    public g_2(Context context) {
        // Kind 15 keeps the context in owner and the two tray URIs in payload and extra.
        // createStorageBuilder later reads owner.
        this.kind = 15;
        this.owner = context;
        TrayUri trayUri = new TrayUri(context);
        this.payload = trayUri.get();
        this.extra = trayUri.getInternal();
    }

    public g_2(Resources resources, PhoneNumberHelper textHelper) {
        // Kind 9 serves bindCallLogItem: payload supplies strings, colors and screen width, and
        // owner holds the locale for the current language index.
        this.kind = 9;
        this.payload = resources;
        this.extra = textHelper;
        int code = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        InternationalManager.getInstance();
        this.owner = InternationalManager.getInstance().getLocalByLanguageIndex(code);
    }

    public g_2(String name) {
        // Kind 18 stores only the name.
        this.kind = 18;
        this.payload = name;
    }

    public g_2(AnnotatedConstructor constructor, List owner, List extra) {
        // Kind 1 stores the constructor with its two lists. No method shown here reads them back.
        this.kind = 1;
        this.payload = constructor;
        this.owner = owner;
        this.extra = extra;
    }

    public g_2(Class type, Map extra) {
        // Kind 0 is the entry collector for putEntry. extra is the root map and owner is the stack
        // of open frames, which starts empty.
        this.kind = 0;
        this.owner = new ArrayList<>();
        this.payload = type;
        this.extra = extra;
    }

    /**
     * Binds one call-log row. The type icons are cleared and reset to the single type of this
     * entry, then the time, label and count badge are filled.
     */
    public final void bindCallLogItem(Activity activity, CallLogItemViews views, CallLogBean bean, int count) {
        CallTypeIconsView icons = (CallTypeIconsView) views.icons;
        icons.callTypes.clear();
        icons.width = 0;
        icons.height = 0;
        icons.invalidate();
        ((CallTypeIconsView) views.icons).add(bean.type);
        ((CallTypeIconsView) views.icons).setVisibility(View.VISIBLE);

        long time = bean.date;
        Locale localeEn = Locale.ENGLISH;

        long now = System.currentTimeMillis();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(time);

        String inTemplate = DateUtils2.getDatePattern(activity);
        Date endDate = end.getTime();

        String format;

        int[] dayOfWeekStrId = {
                R.string.date_format_sunday,
                R.string.date_format_monday,
                R.string.date_format_tuesday,
                R.string.date_format_wednesday,
                R.string.date_format_thursday,
                R.string.date_format_friday,
                R.string.date_format_saturday};
        boolean is24Hour = DateFormat.is24HourFormat(activity);
        int days = DateUtils2.daysBetween(cal, end);
        // Same day shows the clock time in 24-hour or 12-hour form, one day back shows the
        // "yesterday" string, and two to six days back shows a weekday name. Anything older, or
        // outside the week window, uses the locale date pattern. English is always used for
        // formatting.
        if (DateUtils2.isWithinWeek(time, now)) {
            if (days == 0) {
                if (is24Hour) {
                    format = (new SimpleDateFormat("HH:mm", localeEn)).format(endDate);
                } else {
                    format = (new SimpleDateFormat("hh:mm a", localeEn)).format(endDate);
                }
            } else if (days == 1) {
                format = activity.getString(R.string.yesterday);

            } else if (days <= 6) {
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(time);
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes the
                // array. For example, Wednesday (4) maps to index 3, date_format_wednesday.
                format = activity.getString(dayOfWeekStrId[dayCal.get(Calendar.DAY_OF_WEEK) - 1]);
            } else {
                format = (new SimpleDateFormat(inTemplate, localeEn)).format(endDate);
            }
        } else {
            format = (new SimpleDateFormat(inTemplate, localeEn)).format(endDate);
        }

        ((TextView) views.time).setText(format);
        CharSequence name = PhoneNumberHelper.getDisplayNumber(bean.number, bean.number);
        // Without a stored name, the label is the display number. With more than one grouped call,
        // the badge shows the count, capped so that 150 shows "99+" while 5 shows "5".
        if (TextUtils.isEmpty(bean.name)) {

            if (count > 1) {
                format = ((Resources) payload).getString(R.string.group_message_conut, count > 99 ? "99+" : count + "");
            } else {
                format = null;
            }
        } else {

            // The name is cut with an ellipsis to the screen width minus 119dp. It is measured
            // with the label's own paint at its current text size.
            int maxWidth = ((Resources) payload).getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(activity, 119.0F);
            TextPaint paint;
            (paint = ((TextView) views.label).getPaint()).setTextSize(((TextView) views.label).getTextSize());
            name = TextUtils.ellipsize(bean.name, paint, maxWidth, TextUtils.TruncateAt.END);
            int textId;

            if (count > 1) {
                Resources resources = (Resources) payload;
                textId = R.string.group_message_conut;
                String countLabel = "99+";
                if (count <= 99) {
                    countLabel = count + "";
                }

                format = resources.getString(textId, new Object[]{countLabel});
            } else {
                format = null;
            }
        }

        // Types 3, 13 and 23 draw the label and badge in color_ff0000, and all other types use
        // color_00347c. In both cases the badge is hidden when no count text was built.
        if (bean.type == 3 || bean.type == 13 || bean.type == 23) {
            ((TextView) views.label).setTextColor(((Resources) payload).getColor(R.color.color_ff0000));
            ((TextView) views.label).setText(name);
            if (!TextUtils.isEmpty(format)) {
                ((TextView) views.badge).setVisibility(View.VISIBLE);
                ((TextView) views.badge).setTextColor(((Resources) payload).getColor(R.color.color_ff0000));
                ((TextView) views.badge).setText(format);
            } else {
                ((TextView) views.badge).setVisibility(View.GONE);
            }
        } else {
            ((TextView) views.label).setTextColor(((Resources) payload).getColor(R.color.color_00347c));
            ((TextView) views.label).setText(name);
            if (!TextUtils.isEmpty(format)) {
                ((TextView) views.badge).setVisibility(View.VISIBLE);
                ((TextView) views.badge).setTextColor(((Resources) payload).getColor(R.color.color_00347c));
                ((TextView) views.badge).setText(format);
            } else {
                ((TextView) views.badge).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Scans every package map in payload and returns the first hit. HashMap order is unspecified,
     * so an id present in two packages may come from either.
     */
    public final DownloadState findEmoticon(String emoticonId) {
        HashMap packages = ((HashMap) this.payload);
        Iterator iterator = packages.entrySet().iterator();

        DownloadState found;
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                HashMap emoticons = (HashMap) entry.getValue();
                if (emoticons.containsKey(emoticonId)) {
                    found = (DownloadState) emoticons.get(emoticonId);

                    break;
                }
                continue;
            }

            found = null;

            break;
        }

        // A cache miss falls back to the database. A hit there is cached under the "-1" bucket,
        // and that put replaces the whole bucket, so it holds only the most recent emoticon loaded
        // this way.
        if (found == null) {
            found = EmoticonDAO.getEmoticon(RcsAppContext.instance.getContext().getContentResolver(), emoticonId);
            if (found != null) {
                HashMap single = new HashMap<>();
                single.put(emoticonId, found);
                ((HashMap) this.payload).put("-1", single);
            }
        }

        return found;
    }

    /**
     * Package ids are cached under their decimal string. A missing or empty cached map triggers a
     * database load, and the result replaces whatever was cached under that key.
     */
    public final ArrayList getEmoticonsByPackage(long key) {
        if (((HashMap) this.payload).containsKey(String.valueOf(key))) {
            HashMap cached = (HashMap) ((HashMap) this.payload).get(String.valueOf(key));
            if (cached.size() > 0) {
                return sortedEmoticons(cached);
            }
        }
        HashMap<String, DownloadState> map = EmoticonDAO.getEmoticonByPackageId(RcsAppContext.instance.getContext().getContentResolver(), key);
        ((HashMap) this.payload).put(String.valueOf(key), map);

        return sortedEmoticons(map);
    }

    /**
     * Copies the values into a list and sorts it with the comparator in owner. This works only on
     * instances built by the default branch of the int constructor.
     */
    public final ArrayList sortedEmoticons(HashMap emoticons) {
        ArrayList list = new ArrayList<>();
        Iterator iterator = emoticons.entrySet().iterator();
        HashMap loose = !((HashMap) this.payload).containsKey("-1")
                ? null : (HashMap) ((HashMap) this.payload).get("-1");

        while (iterator.hasNext()) {
            Map.Entry e = (Map.Entry) iterator.next();
            list.add((DownloadState) e.getValue());
            // Ids now held by a package map are removed from the "-1" bucket, so an emoticon found
            // earlier by findEmoticon is not kept in two places.
            if (loose != null && loose.containsKey(e.getKey())) {
                loose.remove(e.getKey());
            }
        }
        Collections.sort(list, (Comparator) this.owner);

        return list;
    }

    @Override
    public final void onComplete(StatsReport[] reports) {
        PeerStatsEntry entry = (PeerStatsEntry) this.owner;
        entry.parser.parse(reports, entry.config.stats);
        PeerStatsEntry current = (PeerStatsEntry) this.owner;
        if (current.updated) {
            current.updated = false;
        }

        // The listener is read as a RoomMemberFragment. The UI refresh is posted to the main
        // thread only for the member currently selected there.
        PeerConfig listener = current.config.peerConfig;
        if (listener != null) {
            String connectionId = ((NBMPeerConnection) this.extra).getConnectionId();
            StatisticsParser parser = ((PeerStatsEntry) this.owner).parser;
            RoomMemberFragment fragment = (RoomMemberFragment) listener;
            if (fragment.selectedMemberId.equals(connectionId)) {
                fragment.getActivity().runOnUiThread(new BackgroundTask(3, fragment, parser));
            }

            AudioCallback logWriter = fragment.logWriter;
            // With an open writer, one line per report batch is written, such as "ID-abc Rec-100
            // Sent-200 PackRec-10 PackLost-1".
            if (logWriter != null && logWriter.first != null) {
                logWriter.writeToStream(StringUtils.builderOf("ID-", connectionId, " Rec-").append(parser.getBytesReceivedValue()).append(" Sent-")
                        .append(parser.getBytesSentValue()).append(" PackRec-").append(parser.getPacketsReceivedValue())
                        .append(" PackLost-").append(parser.getrPacketsLostValue()).append("\n").toString());
            }
        }
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        // Only the single-emoticon download action is handled. The bundle and code go to a pool
        // task, and if the pool refuses it, the notification is silently dropped.
        if ("NOTIFY_SINGLE_EMOTICON_DOWNLOAD".equals(action)) {
            try {
                ThreadPoolWrap.getThreadPool().executeTask(new ActiveRegionTask(this, bundle, code, 11, 0));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    @Override
    public final void onWarningDialogCancel(int which) {
        // Only kind 4 reacts to cancel. It reports the permission as refused, with false, for the
        // current session token, and does nothing when no session exists.
        switch (this.kind) {
            case 4: {
                DraviNoController controller = (DraviNoController) this.extra;
                CallTask task = new CallTask(controller, 26);
                CallManager manager = (CallManager) controller.sessionHolder;
                CallSession session = manager.session;
                if (session != null) {
                    manager.onPermissionCheck(session.token, false, task);
                }
                return;
            }
            default:
                return;
        }

    }

    @Override
    public final void onWarningDialogOK(int which) {

        switch (this.kind) {
            case 4:
                // Kind 4 opens the app settings screen and marks the activity so it knows a
                // permission was requested.
                PermissionUtils.openAppSettings((Context) this.payload);
                ((AVActivity) this.owner).permissionRequested = true;
                return;
            case 8: {
                // Kind 8 returns the chosen file and a content URI built from the activity's base
                // URI plus the image id as RESULT_OK, then finishes the activity.
                Image image = (Image) payload;
                Uri contentsUri = ContentUris.withAppendedId(((FileSearchActivity) owner).contentUri, image.id);
                Intent intent = new Intent();
                intent.putExtra("file", (File) extra);
                intent.putExtra("uri", contentsUri);
                ((FileSearchActivity) owner).setResult(Activity.RESULT_OK, intent);
                ((FileSearchActivity) owner).finish();
                return;
            }
            default: {
                // Every kind other than 4 and 8 lands here. It sends a blacklist request built
                // from the user's phone number and id plus the string in extra, then shows
                // progress on the contact fragment.
                long userId = ((TUser) this.payload).getUserId();
                CinMessage packet = BlackListHandler.buildBlackListRequest(((TUser) this.payload).getPhoneNumber(), 1, userId, (String) this.extra);
                RcsAppContext.instance.getMainListener().send(packet);
                ((BaseContactFragment) this.owner).showProgress();
                return;
            }
        }
    }

    @Override
    public final Type responseType() {
        return (Type) this.payload;
    }

    public final TrayUri.Builder createStorageBuilder() {
        Context context = (Context) this.owner;
        // The builder starts with an undefined storage type. owner is then replaced by the
        // application context, so later calls build from that rather than from the context first
        // passed in.
        TrayUri.Builder builder = new TrayUri(context).builder();
        builder.setType(TrayStorage.Type.UNDEFINED);
        this.owner = context.getApplicationContext();

        return builder;
    }

    public final void putEntry(Object key, Object value) {
        // With no open frame, entries go into the root map in extra. Otherwise they go into the
        // frame at the end of owner's list, the one opened most recently.
        if (((List) this.owner).isEmpty()) {
            ((Map) this.extra).put(key, value);
        } else {
            ((EntryFrame) ((List) this.owner).get(((List) this.owner).size() - 1)).entries.put(key, value);
        }
    }

    public final int depth() {
        int depth = 0;

        // Counts this instance plus each one reached through owner, so an instance whose owner is
        // null has depth 1.
        for (g_2 current = this; current != null; current = (g_2) current.owner) {
            ++depth;
        }

        return depth;
    }

    public final void setOverrides(Map overrides) {
        this.extra = overrides;
        // A non-null map clears the positional list so that toString uses only the named
        // parameters. Passing null leaves owner as it was.
        if (overrides != null) {
            this.owner = null;
        }

    }

    /**
     * Returns the byte size of the optional attributes and adds their names to the constant pool.
     * Each attribute costs a 2-byte name index plus a 4-byte length, which is 6 bytes, and
     * Signature adds a 2-byte index, for 8. For example, flag bit 0x1000 set at version 48 plus a
     * non-zero signature gives 14. The conditions must stay identical to writeAttributes.
     */
    public static int attributeSize(ConstantPoolReader constantPoolReader, int i, int i1) {
        int n;
        if ((i & 0x1000) != 0 && constantPoolReader.version < 49) {
            constantPoolReader.addUtf8("Synthetic");
            n = 6;
        } else {
            n = 0;
        }
        if (i1 != 0) {
            constantPoolReader.addUtf8("Signature");
            n += 8;
        }
        if ((i & 0x20000) != 0) {
            constantPoolReader.addUtf8("Deprecated");
            n += 6;
        }
        return n;
    }

    /**
     * Writes the same attributes in the same order and under the same conditions as attributeSize
     * counts them. The empty attributes have length 0, and Signature has length 2 followed by its
     * index.
     */
    public static void writeAttributes(ConstantPoolReader constantPoolReader, int i, int i1, ByteVector attributeWriter) {
        if ((i & 0x1000) != 0 && constantPoolReader.version < 49) {
            attributeWriter.putShort(constantPoolReader.addUtf8("Synthetic"));
            attributeWriter.putInt(0);
        }
        if (i1 != 0) {
            attributeWriter.putShort(constantPoolReader.addUtf8("Signature"));
            attributeWriter.putInt(2);
            attributeWriter.putShort(i1);
        }
        if ((i & 0x20000) != 0) {
            attributeWriter.putShort(constantPoolReader.addUtf8("Deprecated"));
            attributeWriter.putInt(0);
        }
    }

    public g_2(g_2 parent, Class type) {
        // A class stack frame keeps its parent in extra, and toString walks that chain.
        this.kind = 3;
        this.extra = parent;
        this.payload = type;
    }

    public g_2(Class type) {
        // Starts a new stack with no parent.
        this((g_2) null, type);
    }

    @Override
    public final Object adapt(Call call) {
        Executor executor;
        // With an executor in extra, the call is wrapped so its callbacks go through that
        // executor. Otherwise the call is returned unchanged.
        return (executor = (Executor) this.extra) != null ? new retrofit2.ExecutorCallbackCall(executor, call) : call;
    }

    public final int recycleChildViews(LinearLayout parent, int firstIndex, ScreenSize shownItems) {
        // i is the item index of the child at childIndex. childIndex advances only when a child is
        // kept, because a removal shifts the next child into the same slot, while i advances on
        // every pass.
        int i = firstIndex;
        int childIndex;
        for (childIndex = 0; childIndex < parent.getChildCount(); ++i) {
            // Children outside first through first+count-1 are removed. Those with a valid item
            // index are kept in owner's list and the rest in payload's list, each list created on
            // first use.
            if (i < shownItems.first || i > shownItems.first + shownItems.count - 1) {
                View child = parent.getChildAt(childIndex);
                int itemsCount = ((WheelView) extra).itemAdapter.getItemsCount();
                if (i >= 0 && i < itemsCount) {
                    int i1 = i;
                    while (i1 < 0)
                        i1 += itemsCount;
                    i1 %= itemsCount;
                    List list = (List) owner;
                    if (list == null) {
                        list = new LinkedList();
                    }
                    list.add(child);
                    owner = list;
                } else {
                    List list = (List) payload;
                    if (list == null) {
                        list = new LinkedList();
                    }
                    list.add(child);
                    payload = list;
                }

                parent.removeViewAt(childIndex);

                // Removing the leading child moves the first index forward. Example: firstIndex 3,
                // shown items 5 to 7, children 3 to 8. Items 3 and 4 leave slot 0, items 5 to 7
                // stay, item 8 leaves slot 3, and the method returns 5.
                if (childIndex == 0) {
                    firstIndex++;
                }
            } else {
                childIndex++;
            }
        }
        return firstIndex;
    }

    public g_2(WheelView wheelView) {
        // Kind 12 holds only the wheel. The two recycle lists in owner and payload start null.
        this.kind = 12;
        this.extra = wheelView;
    }
}
