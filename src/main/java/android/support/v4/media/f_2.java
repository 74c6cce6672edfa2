/*
 * Packs many small jobs into one Runnable: the int in a picks the job that run performs, and b, c
 * and d hold that job's inputs, cast differently in each case. Most jobs are built through the
 * general constructor. Three typed constructors build the work-manager jobs: starting a work item
 * on a processor, answering a WorkQuery through a future, and mapping one future's value into
 * another. Some jobs chain. Kind 3 runs a callable and posts a kind 2 job with the result to a
 * handler, and kind 14 decodes an animation and posts a kind 13 job to show it. The fields are
 * final, so a job's inputs are fixed once it is built.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.x0_2;
import androidx.appcompat.widget.GroupTypeValues;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.RoomDatabase;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.customviews.CloseImageView;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.sdk.task.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.cache.image.ImageData;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.PermissionUtils;

import androidx.work.WorkerParameters;
import androidx.work.WorkQuery;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.impl.model.WorkTypeConverters;
import app.chat.BaseChatActivity;
import app.config2.AppIcon;
import app.core.RcsAppContext;
import app.session.MovieDecoder;
import app.session.SessionManager;

import util.StringUtils;
import com.larvalabs.svgandroid.SVG;
import toast.ToastUtils;
import androidx.core.util.Consumer;
import androidx.room.util.CursorUtil;
import androidx.arch.core.util.Function;
import app.async.ActionRunnable;
import app.photo.edit.PhotoEditorState;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.core.content.res.ResourcesCompat;


public final class f_2 implements Runnable {
    /**
     * Job selector read by run's switch. Values 0 to 18 pick their own cases, and any other value
     * falls to the photo editor branch.
     */
    public final int a;
    /**
     * First input of a job. For kind 5 it is the future that receives the query result, and for
     * kind 6 it is the source future.
     */
    public final Object b;
    public final Object c;
    /**
     * Mostly the owner whose state or methods the job uses. For kind 4 it holds the runtime
     * extras, for kind 5 the WorkQuery, and for kind 6 the target future.
     */
    public final Object d;

    /**
     * General constructor. owner goes to d, first to b and second to c. Every run branch reads
     * them in this arrangement; kind 2, for example, expects a Consumer as first and the
     * value as second.
     */
    public f_2(Object owner, int kind, Object first, Object second) {
        this.a = kind;
        this.d = owner;
        this.b = first;
        this.c = second;
    }

    /**
     * Builds a SELECT over the workspec table from the query's non-empty filters and runs it on
     * the work database. Each list adds one clause, joined with WHERE if it is first and AND after
     * that. Values are bound through placeholders, in clause order. Example: states {ENQUEUED} and
     * tags {"t"} give "SELECT * FROM workspec WHERE state IN (?) AND id IN (SELECT work_spec_id
     * FROM worktag WHERE tag IN (?));" with arguments [stateToInt(ENQUEUED), "t"]. If every list
     * is empty, every row is selected.
     */
    public final List a() {
        WorkManagerImpl workManager = (WorkManagerImpl) c;
        WorkQuery query = (WorkQuery) d;
        Intrinsics.checkNotNullParameter(query, "<this>");
        ArrayList arguments = new ArrayList<>();
        StringBuilder builder = new StringBuilder("SELECT * FROM workspec");
        List states = query.getStates();
        Intrinsics.checkNotNullExpressionValue(states, "states");
        // conjunction starts as AND and takes the pending separator only when no tag clause is
        // written. That way the name clause still opens with WHERE when it is the first clause.
        boolean hasStates = !((Collection) states).isEmpty();
        String conjunction = " AND";
        String separator;
        if (hasStates) {
            List stateList = query.getStates();
            Intrinsics.checkNotNullExpressionValue(stateList, "states");
            Iterable iterable = (Iterable) stateList;
            int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
            ArrayList stateValues = new ArrayList<>(capacity);
            for (WorkInfo.State state : (Iterable<WorkInfo.State>) iterable) {
                Intrinsics.checkNotNull(state);
                // The table stores states as ints, so each state is converted before it is bound.
                stateValues.add(Integer.valueOf(WorkTypeConverters.stateToInt(state)));
            }
            builder.append(" WHERE state IN (");
            androidx.room.util.StringUtil.appendPlaceholders(builder, stateValues.size());
            builder.append(")");
            arguments.addAll(stateValues);
            separator = " AND";
        } else {
            separator = " WHERE";
        }
        List ids = query.getIds();
        Intrinsics.checkNotNullExpressionValue(ids, "ids");
        if (!((Collection) ids).isEmpty()) {
            List idList = query.getIds();
            Intrinsics.checkNotNullExpressionValue(idList, "ids");
            Iterable iterable = (Iterable) idList;
            int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
            ArrayList idValues = new ArrayList<>(capacity);
            for (UUID uuid : (Iterable<UUID>) iterable) {
                // Ids are matched in their string form, one placeholder per id.
                idValues.add(uuid.toString());
            }
            builder.append(separator.concat(" id IN ("));
            androidx.room.util.StringUtil.appendPlaceholders(builder, (query.getIds()).size());
            builder.append(")");
            arguments.addAll(idValues);
            separator = " AND";
        }
        List tags = query.getTags();
        Intrinsics.checkNotNullExpressionValue(tags, "tags");
        if (!((Collection) tags).isEmpty()) {
            // Tags and unique names live in their own tables, so they are matched through
            // subqueries on work_spec_id.
            builder.append(separator.concat(" id IN (SELECT work_spec_id FROM worktag WHERE tag IN ("));
            androidx.room.util.StringUtil.appendPlaceholders(builder, (query.getTags()).size());
            builder.append("))");
            List tagList = query.getTags();
            Intrinsics.checkNotNullExpressionValue(tagList, "tags");
            arguments.addAll((Collection) tagList);
        } else {
            conjunction = separator;
        }
        List names = query.getUniqueWorkNames();
        Intrinsics.checkNotNullExpressionValue(names, "uniqueWorkNames");
        if (!((Collection) names).isEmpty()) {
            builder.append(conjunction.concat(" id IN (SELECT work_spec_id FROM workname WHERE name IN ("));
            androidx.room.util.StringUtil.appendPlaceholders(builder, (query.getUniqueWorkNames()).size());
            builder.append("))");
            List nameList = query.getUniqueWorkNames();
            Intrinsics.checkNotNullExpressionValue(nameList, "uniqueWorkNames");
            arguments.addAll((Collection) nameList);
        }
        // The argument array keeps the order in which the clauses were appended, which matches the
        // order of the placeholders.
        String sql = builder.append(";").toString();
        Intrinsics.checkNotNullExpressionValue(sql, "builder.toString()");
        Object[] args = arguments.toArray(new Object[0]);
        SimpleSQLiteQuery simpleQuery = new SimpleSQLiteQuery(sql, args);
        // The rows are read by WorkManager's own dao and turned into WorkInfos by its mapper.
        return WorkSpec.WORK_INFO_MAPPER.apply(workManager.getWorkDatabase().rawWorkInfoDao().getWorkInfoPojos(simpleQuery));
    }

    @Override
    public final void run() {
        int action = this.a;
        // bitmap and callResult are scratch values, used only by kind 3 and the default branch.
        Bitmap bitmap = null;
        Object callResult = null;
        switch (action) {
            case 0:
                {
                    if (!k_2.b) {
                        ((h_2) d).a();
                        throw null;
                    }
                    Objects.toString((ComponentName) b);
                    Objects.toString((IBinder) c);
                    StringUtils.describe(((h_2) d).a);
                    throw null;
                }
            case 1:
                {
                    x0_2 holder = (x0_2) b;
                    Typeface typeface = (Typeface) c;
                    ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) holder.b;
                    // If the holder carries no callback, the typeface is dropped.
                    if (callback != null) {
                        callback.onFontRetrieved(typeface);
                    }
                    return;
                }
            // Hands the value in c to the consumer in b. Kind 3 builds this job to deliver its
            // result.
            case 2:
                ((Consumer) b).accept(c);
                return;
            case 3:
                {
                    // The callable runs on whatever thread calls run. If it throws, the exception
                    // is dropped and null is delivered instead.
                    try {
                        callResult = ((Callable) b).call();
                    } catch (Exception e) {}
                    // The consumer is called later on the handler's thread, through a kind 2 job
                    // whose owner is this job.
                    Consumer consumer = (Consumer) c;
                    ((Handler) d).post(new f_2(this, 2, consumer, callResult));
                    return;
                }
            // Starts the work item named by the token in c on the processor in b, with the extras
            // in d, as set by the typed constructor.
            case 4:
                {
                    ((Processor) b).startWork((String) c, (WorkerParameters.RuntimeExtras) d);
                    return;
                }
            case 5:
                // The future made in the constructor is completed either with the list or with any
                // throwable raised while building or running the query. A caller waiting on b is
                // released in both cases.
                try {
                    List list = a();
                    ((SettableFuture) b).set(list);
                } catch (Throwable e) {
                    ((SettableFuture) b).setException(e);
                }
                return;
            case 6:
                try {
                    // get blocks until the source completes. A failed source surfaces as an
                    // ExecutionException, and its cause is passed on, so the target fails with the
                    // original error. A throwable with no cause is passed on itself. The same
                    // unwrapping applies to errors thrown by the mapper.
                    Object value = ((ListenableFuture) b).get();
                    Object mapped = ((Function) c).apply(value);
                    ((SettableFuture) d).set(mapped);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    Throwable failure = cause != null ? cause : e;
                    ((SettableFuture) d).setException(failure);
                }
                return;
            case 7:
                // CleverTap's local data store loads the stored profile of an id into memory (its
                // database adapter, crypt handler and profile map are package-private): the public
                // instance for the config in d and the id in c loads it when it is made.
                CleverTapAPI.instanceWithConfig((Context) b, (CleverTapInstanceConfig) d, (String) c);
                return;
            case 8:
                // CleverTap's local data store runs a named task on its one executor thread (the
                // executor and its thread id are package-private): the public post-async-safely
                // task of the config in d runs it there.
                CTExecutorFactory.executors((CleverTapInstanceConfig) d).postAsyncSafelyTask().execute((String) b, () -> {
                    ((Runnable) c).run();
                    return null;
                });
                return;
            case 9:
                {
                    // Centres the close button on the layout's top-right corner by shifting it
                    // left and up by half its measured width. Example: width 40, with the layout's
                    // right edge at 500 and top at 100, gives x 480 and y 80.
                    int half = ((CloseImageView) b).getMeasuredWidth() / 2;
                    ((CloseImageView) b).setX(((RelativeLayout) c).getRight() - half);
                    ((CloseImageView) b).setY(((RelativeLayout) c).getTop() - half);
                    return;
                }
            case 10:
                // CleverTap's task runs its callable and hands the result or the failure to its
                // listeners (its state, result and listener lists are package-private): the public
                // execute of the Task in d does that, under the name in b.
                ((Task) d).execute((String) b, (Callable) c);
                return;
            case 11:
                {
                    // The shrunk image loader's channel logo step. Its readable twin is the image
                    // cache's SVG path (ImageHandlerThread, then ImageWorker.showSvg): d is the
                    // logo request (cache type 2), which holds the view and the views waiting for
                    // the same logo; b is its SVG file. A null or missing file skips loading.
                    File file = (File) b;
                    ImageData request = (ImageData) d;
                    // The requesting view comes first, then each waiting view. A cleared weak
                    // reference adds a null entry, which the loop skips.
                    ArrayList<ImageView> views = new ArrayList<>();
                    views.add(request.getImageView());
                    if (request.getCallbackViews() != null) {
                        for (java.lang.ref.WeakReference<ImageView> waiting : request.getCallbackViews()) {
                            views.add(waiting.get());
                        }
                    }
                    for (ImageView logoView : views) {
                        if (file != null && file.exists() && logoView != null) {
                            // The file is reopened and parsed for each view. A parse or load
                            // failure clears only that view's image.
                            try (FileInputStream in = new FileInputStream((File) b)) {
                                SVG svg = PermissionUtils.parseSvgPicture(in);
                                // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the picture
                                // drawable is drawn in software for this view.
                                logoView.setLayerType(1, null);
                                com.bumptech.glide.Glide.with(logoView.getContext())
                                        .load(new PictureDrawable(svg.picture)).into(logoView);
                            } catch (Exception e) {
                                logoView.setImageDrawable(null);
                            }
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Reloads the group's members and stores the group, then updates the group
                    // message manager when one exists. The refresh broadcast with the bundle in c
                    // is sent last, after those updates.
                    List members = ((com.normevex.jiochatapp.manager.GroupManager) d).getGroupMembers(((RCSGroup) b).groupId);
                    ((RCSGroup) b).setMembers(members);
                    ((com.normevex.jiochatapp.manager.GroupManager) d).updateGroup((RCSGroup) b);
                    if (RcsAppContext.instance.getGroupMessageManager() != null) {
                        RcsAppContext.instance.getGroupMessageManager().updateGroup((RCSGroup) b, false);
                    }
                    RcsAppContext.instance.getBroadcast().send("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, (Bundle) c);
                    return;
                }
            // Runs on the decoder's handler after kind 14. The background is cleared once the
            // animation is set.
            case 13:
                ((CustomImageView) b).setMovie((Movie) c);
                ((CustomImageView) b).setBackgroundDrawable(null);
                return;
            case 14:
                {
                    MovieDecoder decoder = (MovieDecoder) d;
                    DownloadState download = (DownloadState) b;
                    View view = (CustomImageView) c;
                    LruCache cache = MovieDecoder.cache;
                    decoder.getClass();
                    // Decoding happens on the calling thread. The movie is cached under the file
                    // id even if the view has since moved on to another file.
                    Movie movie = MovieDecoder.decode(download.path, download.local);
                    // A failed decode caches nothing and changes no view.
                    if (movie != null) {
                        MovieDecoder.cache.put(download.fileId, movie);
                        // The view's tag holds the file id it is currently meant to show. A view
                        // with another tag is left alone, and only a match posts a kind 13 job to
                        // the decoder's handler.
                        if (view.getTag() != null && ((String) view.getTag()).equals(download.fileId)) {
                            decoder.handler.post(new f_2(decoder, 13, view, movie));
                        }
                    }
                    return;
                }
            case 15:
                {
                    RCSSession session = (RCSSession) b;
                    // A null session does nothing and sends no broadcast.
                    if (session != null) {
                        // The unread count, last message and draft are filled in before the
                        // session is registered and announced.
                        session.setUnreadCount(SessionInfoDAO.getAllUnreadCount(((SessionManager) d).contentResolver,
                                session.getPeerId()));
                        RCSSession current = (RCSSession) b;
                        current.setLastMessage(((SessionManager) d).getLastMessage(current));
                        RCSSession drafted = (RCSSession) b;
                        drafted.setDraftMessage(((SessionManager) d).getDraftMessage(drafted));
                        SessionManager manager = (SessionManager) d;
                        RCSSession added = (RCSSession) b;
                        Map sessions = manager.sessions;
                        // The session is indexed by its id, and its peer id is mapped to that
                        // session id. A null session map skips both.
                        if (sessions != null && added != null) {
                            sessions.put(added.getSessionId(), added);
                            manager.sessionKeys.put(added.getPeerId(), added.getSessionId());
                        }
                        ((SessionManager) d).scheduleRefresh();
                        // Two broadcasts follow, both with the bundle in c, a creation notice and
                        // then a list refresh, each under its own numeric code.
                        RcsAppContext.instance.getBroadcast().send("NOTIFY_SESSION_CREATE_SESSION_SUCCESS", 1048581, (Bundle) c);
                        RcsAppContext.instance.getBroadcast().send("NOTIFY_SESSION_LIST_REFRESH", 1048577, (Bundle) c);
                    }
                    return;
                }
            case 16:
                {
                    // The notification id defaults to -1 when the intent lacks it. The session key
                    // from the intent is passed to the chats DAO's read-status update before the
                    // notification with that id is cancelled through the application context.
                    int intExtra = ((Intent) b).getIntExtra("NOTIFICATION_ID", -1);
                    String stringExtra = ((Intent) b).getStringExtra("SESSION_KEY");
                    ChatsDAO.updateMessageReadStatusNew(((Context) c).getContentResolver(), stringExtra);
                    ((AudioVideoUnreadNotificationReceiver) d)
                            .cancelNotification(intExtra, RcsAppContext.instance.getContext().getApplicationContext());
                    return;
                }
            // The activity's progress is dismissed first. Without an invite URL on the current
            // user, a toast with the login-first string is shown. Otherwise the app icon in b and
            // the intent in c are passed to the share.
            case 17:
                ((InviteFriendsActivity) ((ItemClickDispatcher) d).target).dismissProgress();
                if (((InviteFriendsActivity) ((ItemClickDispatcher) d).target).currentUser.getInviteTinyUrl() == null) {
                    ToastUtils.show(R.string.setting_login_first, (InviteFriendsActivity) ((ItemClickDispatcher) d).target);
                } else {
                    ((InviteFriendsActivity) ((ItemClickDispatcher) d).target).shareToApp((AppIcon) b, (Intent) c);
                }
                return;
            case 18:
                // Pictures are sent only while a session exists, as replies to the message in c.
                // The input bar's reply is cleared either way (as the voice note's send does).
                if (((BaseChatActivity) d).session != null) {
                    // Each picture becomes its own message, sent in list order, all replying to
                    // the same message id.
                    for (PictureInfo info : (ArrayList<PictureInfo>) b) {
                        BaseChatActivity activity = (BaseChatActivity) d;
                        activity.sendMessage(activity.createPictureMessage(info, (String) c));
                    }
                }
                ((BaseChatActivity) d).inputBar.replyMessageId = null;
                return;
            default:
                {
                    // PreviewTask's photo editor of a page: b = the page's photo, c = the page.
                    PhotoEditorState helper = (PhotoEditorState) d;
                    // The photo view's drawing cache becomes the editor's source bitmap. A null
                    // view leaves the source bitmap null.
                    View imageView = (ImageView) b;
                    helper.getClass();
                    if (imageView != null) {
                        imageView.setDrawingCacheEnabled(true);
                        bitmap = imageView.getDrawingCache();
                        callResult = bitmap;
                    }
                    helper.sourceBitmap = bitmap;
                    PhotoEditorState listHelper = (PhotoEditorState) d;
                    Context context = ((View) c).getContext();
                    listHelper.getClass();
                    // The panel gets a horizontal layout manager (orientation 0), scrolled to the
                    // first item.
                    LinearLayoutManager manager = new NpaLinearLayoutManager(0);
                    manager.setOrientation(0);
                    manager.scrollToPosition(0);
                    ((RecyclerView) listHelper.panel).setLayoutManager(manager);
                    // new Handler() binds to the calling thread's looper, so the follow-up action
                    // runs later on that thread, after the layout manager is in place.
                    new Handler().post(new ActionRunnable(12, listHelper, context));
                    return;
                }
        }
    }

    /**
     * Work start job (kind 4). Only the processor is null-checked; the token and extras are stored
     * as given.
     */
    public f_2(Processor processor, String token, WorkerParameters.RuntimeExtras extras) {
        a = 4;
        Intrinsics.checkNotNullParameter(processor, "processor");
        b = processor;
        c = token;
        d = extras;
    }

    /**
     * Query job (kind 5). The future is created here, so a caller can take b and wait on it before
     * run is executed elsewhere.
     */
    public f_2(WorkManagerImpl workManager, WorkQuery query) {
        a = 5;
        c = workManager;
        d = query;
        b = SettableFuture.create();
    }

    /**
     * Mapping job (kind 6). run waits on the source, applies the mapper and completes the target
     * with the result or the failure.
     */
    public f_2(SettableFuture source, Function mapper, SettableFuture target) {
        a = 6;
        b = source;
        c = mapper;
        d = target;
    }
}
