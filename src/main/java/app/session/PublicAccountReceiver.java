/*
 * Keeps the in-memory state of public accounts: followed accounts loaded from PublicDAO, the
 * followed accounts that are neither pinned to chat nor of follow type 1, recommended accounts
 * from PublicRecommendDAO, the current search results and the account on screen. The constructor
 * registers one broadcast receiver for the public-account actions, guarded by the inherited
 * registered flag, and then loads the followed and recommended maps through the ContentResolver.
 * onReceive takes each server result, updates these maps and in places the database, and for most
 * actions rebroadcasts a matching _UI action so screens refresh. Screens then read the state
 * through the getters at the bottom, many of which are plain aliases.
 */
package app.session;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import app.core.RcsAppContext;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;

import app.notification.NotificationChannels;
import app.notify.BackgroundTask;
import app.notify.PublicAccountHandler;
import settings.ServiceSettings;
import settings.SettingsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for Public Account message broadcast notification receiving.
 * It will notify different Public Account related operation.
 */
public final class PublicAccountReceiver extends PublicAccountBase implements DataBroadcast.DataBroadcasterListener {
    /**
     * A first search page (index 0) replaces this list wholesale, and later pages are appended to
     * it; see the NOTIFY_PUBLIC_SEARCH branch.
     */
    public ArrayList<PublicEntity> searchResults = new ArrayList<PublicEntity>();
    /**
     * Keyed by public id. It is reloaded from PublicRecommendDAO in the constructor and again on
     * each successful recommend-list result.
     */
    public Map<Long, PublicEntity> recommendPublics = new HashMap<Long, PublicEntity>();
    /**
     * Followed accounts keyed by public id; recivePublics is derived from this map.
     */
    public Map<Long, PublicEntity> focusPublics = new HashMap<Long, PublicEntity>();
    /**
     * The account currently shown. Focus, receive and card results for its id update it as well.
     */
    public PublicEntity currentEntity;
    public String lastSearchKey;

    @SuppressWarnings("UseSparseArrays")
    public final HashMap<Long, PublicEntity> recivePublics = new HashMap<Long, PublicEntity>();

    public BroadcastReceiver broadcastSender;
    /**
     * Used for every DAO read and write that this class makes.
     */
    public final ContentResolver resolver;


    public PublicAccountReceiver(ContentResolver resolver) {
        // The receiver and filter are set up only while the flag is false. Later instances
        // therefore rely on the first registration, and their broadcastSender stays null.
        if (!registered) {
            broadcastSender = RcsAppContext.instance.getBroadcast().getReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_PUBLIC_GET_ALL");
            filter.addAction("NOTIFY_PUBLIC_GET_FOCUS");
            filter.addAction("NOTIFY_PUBLIC_GET_MENU");
            filter.addAction("NOTIFY_PUBLIC_SEARCH");
            filter.addAction("NOTIFY_PUBLIC_SET_FOCUS");
            filter.addAction("NOTIFY_PUBLIC_SET_RECEIVE");
            filter.addAction("NOTIFY_PUBLIC_MENU_MSG");
            filter.addAction("NOTIFY_PUBLIC_CARD_INFO");
            filter.addAction("NOTIFY_PUBLIC_GET_RECOMMEND_LIST");
            filter.addAction("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP");
            filter.addAction("NOTIFY_PP_AGENT_LEFT");
            RcsAppContext.instance.getBroadcast().registerReceiver(broadcastSender, filter);
            registered = true;
        }
        this.resolver = resolver;
        // refreshReceivePublics must run after focusPublics is loaded, because it derives its map
        // from it.
        this.focusPublics = PublicDAO.getFocusPublicMap(this.resolver);
        refreshReceivePublics();
        this.recommendPublics = PublicRecommendDAO.getRecommendPublicList(this.resolver);
    }

    /**
     * Returns null for null input. Otherwise it builds a row from the name, id, portrait,
     * description, official flag and attentive flag, with the remaining constructor arguments
     * fixed.
     */
    public static ContactItemViewModel toViewModel(PublicEntity data) {
        if (data == null) {
            return null;
        }
        String name = data.getName();
        return new ContactItemViewModel(name, null, "", "", data.getPublicId(), -1L, 3L, data.getPortraitId(),
                data.getDescrpiton(), 4, null, false, -1, data.isOfficial(), data.isAttentive());
    }

    /**
     * Never returns null: a null or empty input gives an empty list. A null entity adds a null
     * row, and an entity whose conversion throws is skipped instead of failing the whole list.
     */
    public static ArrayList<ContactItemViewModel> toViewModels(List<PublicEntity> datas) {
        ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                PublicEntity data = datas.get(i);
                try {
                    list.add(PublicAccountReceiver.toViewModel(data));
                } catch (Exception ignore) {
                }
            }
        }
        return list;
    }

    /**
     * Always puts the entity in the followed map, overwriting an existing id. It goes into
     * recivePublics only when it passes the same pin and follow-type test as
     * refreshReceivePublics.
     */
    public void addFocusPublic(PublicEntity public_entity) {
        this.focusPublics.put(public_entity.getPublicId(), public_entity);
        if ((public_entity.getPinToChat() != 1) && (public_entity.getFollowType() != 1)) {
            this.recivePublics.put(public_entity.getPublicId(), public_entity);
        }
    }

    public void refreshReceivePublics() {
        // With no followed accounts, recivePublics is not cleared and keeps whatever it held.
        if ((this.focusPublics != null) && (this.focusPublics.size() > 0)) {
            this.recivePublics.clear();
            Iterator<PublicEntity> iterator = this.focusPublics.values().iterator();
            while (iterator.hasNext()) {
                PublicEntity data = iterator.next();
                if ((data.getPinToChat() == 1) || (data.getFollowType() == 1)) {
                    continue;
                }
                this.recivePublics.put(data.getPublicId(), data);
            }
        }
    }

    /**
     * Looks only in the in-memory followed map, returning null when the id is not followed.
     */
    public PublicEntity getFocusPublic(long id) {
        return this.focusPublics.get(id);
    }

    public PublicEntity getRecommendPublic(long id) {
        if (this.recommendPublics != null) {
            return this.recommendPublics.get(id);
        }
        return null;
    }

    /**
     * Linear search by id that returns the first match, or null.
     */
    public PublicEntity findSearchResult(long id) {
        Iterator<PublicEntity> iterator = this.searchResults.iterator();
        while (iterator.hasNext()) {
            PublicEntity data = iterator.next();
            if (id == data.getPublicId()) {
                return data;
            }
        }
        return null;
    }

    public ArrayList<ContactItemViewModel> getFocusViewModels() {
        return toViewModels(new ArrayList<PublicEntity>(this.focusPublics.values()));
    }

    public ArrayList<PublicEntity> getReceivePublics() {
        return new ArrayList<PublicEntity>(this.recivePublics.values());
    }

    /**
     * Keeps only the recommended accounts whose row reports isFollow. A null entity gives a null
     * row, which throws on isFollow and is skipped.
     */
    public ArrayList<ContactItemViewModel> getVisibleRecommendViewModels() {
        ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
        ArrayList<PublicEntity> datas = new ArrayList<PublicEntity>(this.recommendPublics.values());
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                PublicEntity data = datas.get(i);
                try {
                    ContactItemViewModel item = PublicAccountReceiver.toViewModel(data);
                    if (item.isFollow) {
                        list.add(item);
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return list;
    }

    /**
     * Leaves out recommended accounts that are pinned to chat (pinToChat 1) or already attentive.
     * For example, of three entries with one pinned and one attentive, one is returned.
     */
    public ArrayList<PublicEntity> getRecommendEntities() {
        ArrayList<PublicEntity> list = new ArrayList<PublicEntity>();
        if ((this.recommendPublics != null) && (this.recommendPublics.size() > 0)) {
            Iterator<PublicEntity> iterator = this.recommendPublics.values().iterator();
            while (iterator.hasNext()) {
                PublicEntity data = iterator.next();
                if ((data.getPinToChat() == 1) || (data.isAttentive())) {
                    continue;
                }
                list.add(data);
            }
        }
        return list;
    }

    public ArrayList<ContactItemViewModel> getAllRecommendViewModels() {
        return toViewModels(new ArrayList<PublicEntity>(this.recommendPublics.values()));
    }

    /**
     * Updates the cached recommended entity in place and returns it, or returns null when the map
     * is empty or lacks the id. Nothing is written to the database here.
     */
    public PublicEntity updateRecommend(long id, long pinToChat, long is_forward, boolean attentive) {
        if (this.recommendPublics.size() > 0) {
            PublicEntity data = this.recommendPublics.get(id);
            if (data != null) {
                data.setAttentive(attentive);
                data.setPinToChat(pinToChat);
                data.setForwardAllowed(is_forward);
                return data;
            }
        }
        return null;
    }

    /**
     * Applies the same in-place update to the first search result with this id.
     */
    public PublicEntity updateSearchResult(long id, long pinToChat, long is_forward, boolean attentive) {
        if (this.searchResults.size() > 0) {
            Iterator<PublicEntity> iterator = this.searchResults.iterator();
            while (iterator.hasNext()) {
                PublicEntity data = iterator.next();
                if (data.getPublicId() == id) {
                    data.setAttentive(attentive);
                    data.setPinToChat(pinToChat);
                    data.setForwardAllowed(is_forward);
                    return data;
                }
            }
        }
        return null;
    }


    /**
     * Dispatches on action. Success and failure arrive as the two result codes used throughout. On
     * success, most branches update the cached state before the matching _UI broadcast, so screens
     * read fresh data.
     */
    @Override
    public final void onReceive(String action, int result, Bundle data) {
        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        if ("NOTIFY_PUBLIC_GET_FOCUS".equals(action)) {
            if (result == 1048579) {
                // Focus-list processing runs on a new thread through BackgroundTask instead of
                // inside this callback.
                Thread thread = new Thread(new BackgroundTask(8, this, broadcast));
                thread.start();
            } else if (result == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_FOCUS_UI", 1048580, null);
            }
        } else if ("NOTIFY_PUBLIC_SEARCH".equals(action)) {
            if (result == 1048579) {
                // data must be non-null on success here, and its KEY entry holds the list of found
                // entities.
                long index = data.getLong("index");
                // A positive index appends a further page to the current results, while index 0
                // replaces them. For example, a result with index 0 followed by one with index 1
                // leaves both batches in searchResults.
                if (index > 0) {
                    this.searchResults.addAll((ArrayList<PublicEntity>) data.getSerializable("KEY"));
                } else {
                    this.searchResults = (ArrayList<PublicEntity>) data.getSerializable("KEY");
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SEARCH_UI", 1048579, data);
            } else if (result == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SEARCH_UI", 1048580, null);
            }
        } else if (action.equals("NOTIFY_PUBLIC_GET_RECOMMEND_LIST")) {
            if (result == 1048579) {
                SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
                ContentResolver resolver = this.resolver;
                // The list is reread from the database, not taken from the broadcast data.
                this.recommendPublics = PublicRecommendDAO.getRecommendPublicList(resolver);
                // The server version is copied to the local recommend version only when the reread
                // list is non-empty, so an empty result leaves the local version unchanged.
                if ((this.recommendPublics != null) && (this.recommendPublics.size() > 0)) {
                    long time = settings.getLong(0L, "PUBLIC_ACCOUNT_RECOMMEND_LIST_SERVER_VERSION");
                    settings.setLong(time, "PUBLIC_ACCOUNT_RECOMMEND_LIST_VERSION");
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI", 1048579, data);
            } else {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI", 1048580, null);
            }
        } else if ("NOTIFY_PUBLIC_GET_MENU".equals(action)) {
            // PUBLIC_ID is read before the result check, so both outcomes need a non-null bundle.
            long id = data.getLong("PUBLIC_ID");
            // The reply bundle carries only the public id, not the menu list.
            Bundle bd = new Bundle();
            bd.putLong("PUBLIC_ID", id);
            if (result == 1048579) {
                ArrayList list = (ArrayList) data.getSerializable("KEY");
                PublicEntity entity = getFocusPublic(id);
                if (entity != null) {
                    // The menu is stored only on a followed account, but any other id still gets
                    // the success broadcast.
                    entity.setMenuList(list);
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_MENU_UI", 1048579, bd);
            } else if (result == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_MENU_UI", 1048580, bd);
            }
        } else if ("NOTIFY_PUBLIC_SET_FOCUS".equals(action)) {
            if (result == 1048579) {
                long id = data.getLong("PUBLIC_ID");
                boolean attentive = data.getBoolean("KEY");
                boolean isRecommendChange = data.getBoolean("PUBLIC_RECOMMEND_CHANGE");
                long pinToChat = data.getLong("PUBLIC_CHANNEL_PINTOCHAT");
                long is_forward = data.getLong("PUBLIC_CHANNEL_IS_FORWARD");
                PublicEntity audence = null;
                PublicEntity recorEntity = null;
                ContentResolver resolver = this.resolver;
                // The recommended entity is updated first, because its result decides below which
                // entity is added to the followed map.
                if (isRecommendChange) {
                    recorEntity = updateRecommend(id, pinToChat, is_forward, attentive);
                    if (recorEntity != null) {
                        broadcast.sendBroadcast("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI", 1048579, data);
                    }
                }
                if (attentive) {
                    audence = updateSearchResult(id, pinToChat, is_forward, attentive);
                    // When the account is among the search results, its updated values are written
                    // to the database.
                    if (audence != null) {
                        PublicDAO.updateOne(resolver, id, PublicDAO.getContentValues(audence));
                    } else if (recorEntity == null) {
                        ContentValues values = new ContentValues();
                        values.put("public_is_attentive", 1);
                        values.put("public_pin_to_chat", pinToChat);
                        PublicDAO.updateOne(resolver, id, values);
                        if (RcsAppContext.instance.activeUser != null) {
                            RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildCardRequest(id, 0L));
                        }
                        audence = new PublicEntity();
                        audence.setPublicId(id);
                        audence.setAttentive(attentive);
                        audence.setPinToChat(pinToChat);
                        audence.setForwardAllowed(is_forward);
                    }
                    // When both exist, the recommended entity is added in preference to the
                    // search-result entity.
                    if (recorEntity != null) {
                        addFocusPublic(recorEntity);
                    } else if (audence != null) {
                        addFocusPublic(audence);
                    }
                } else {
                    // Unfollow drops the id from both maps. Unlike follow, this path writes
                    // nothing to the database.
                    this.focusPublics.remove(id);
                    this.recivePublics.remove(id);
                    updateSearchResult(id, pinToChat, is_forward, attentive);
                    if (isRecommendChange) {
                        if (updateRecommend(id, pinToChat, is_forward, attentive) != null) {
                            broadcast.sendBroadcast("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI", 1048579, data);
                        }
                    }
                }

                // The shown account's follow flag tracks the result in both directions.
                if ((this.currentEntity != null) && (this.currentEntity.getPublicId() == id)) {
                    this.currentEntity.setAttentive(attentive);
                }
                // Pinning to chat causes the notification channels to be rebuilt.
                if(pinToChat == 1) {
                    ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
                    Context ctx = RcsAppContext.instance.getContext();
                    NotificationChannels.createNotificationChannels(ctx, settings);
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SET_FOCUS_UI", 1048579, data);
            } else if (result == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SET_FOCUS_UI", 1048580, data);
            }
        } else if ("NOTIFY_PUBLIC_SET_RECEIVE".equals(action)) {
            long id = data.getLong("PUBLIC_ID");
            // Looked up before the result check so that the failure path can report the cached
            // value.
            PublicEntity entity = getFocusPublic(id);
            if (result == 1048579) {
                boolean receive = data.getBoolean("KEY");
                // The new flag is set on every cached copy with this id: followed, recommended,
                // search result and current.
                if (entity != null) {
                    entity.setReceiveMsg(receive);
                }
                entity = getRecommendPublic(id);
                if (entity != null) {
                    entity.setReceiveMsg(receive);
                }
                entity = findSearchResult(id);
                if (entity != null) {
                    entity.setReceiveMsg(receive);
                }
                if ((this.currentEntity != null) && (this.currentEntity.getPublicId() == id)) {
                    this.currentEntity.setReceiveMsg(receive);
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SET_RECEIVE_UI", 1048579, data);
            } else if (result == 1048580) {
                // On failure, KEY is overwritten with the followed account's current flag so the
                // screen can show the real state. For an id that is not followed, KEY is left as
                // it was sent.
                if (entity != null) {
                    data.putBoolean("KEY", entity.isReceiveMsg());
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SET_RECEIVE_UI", 1048580, data);
            }
        } else if ("NOTIFY_PUBLIC_MENU_MSG".equals(action)) {
            if (result == 1048579) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_MENU_MSG_UI", 1048579, data);
            } else if (result == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_MENU_MSG_UI", 1048580, null);
            }
        } else if ("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP".equals(action)) {
            // This branch ignores result and sends no UI broadcast.
            if (data != null) {
                long timeStamp = data.getLong("PUBLIC_CHANNEL_TIMESTAMP");
                SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
                long localTimestamp = settings.getLong(0L, "PUBLIC_CHANNEL_LOCAL_TIMESTAMP");
                // A zero server timestamp is not stored.
                if (timeStamp != 0) {
                    RcsAppContext.instance.getSettingsManager().getSettings().setLong(timeStamp, "PUBLIC_CHANNEL_SERVER_TIMESTAMP");
                }
                // A channel query is sent only when a local timestamp exists and differs from the
                // server's. For example, local 500 and server 600 trigger a query, while a local 0
                // never does.
                if (localTimestamp > 0L) {
                    if (localTimestamp != timeStamp) {
                        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildChannelQuery(0L));
                    }
                }
            }
        } else if ("NOTIFY_PUBLIC_CARD_INFO".equals(action)) {
            if (result == 1048579) {
                long id = data.getLong("PUBLIC_ID");
                // Every cached copy with this id is refreshed from the received KEY entity.
                PublicEntity entity = (PublicEntity) data.getSerializable("KEY");

                PublicEntity tmpEntity = getFocusPublic(id);
                if (tmpEntity != null) {
                    // Cached copies keep their identity and take the new fields through copyFrom,
                    // whereas currentEntity below is replaced by the received object itself.
                    tmpEntity.copyFrom(entity);
                }
                tmpEntity = findSearchResult(id);
                if (tmpEntity != null) {
                    tmpEntity.copyFrom(entity);
                }
                tmpEntity = getRecommendPublic(id);
                if (tmpEntity != null) {
                    tmpEntity.copyFrom(entity);
                }
                if ((this.currentEntity != null) && (this.currentEntity.getPublicId() == id)) {
                    this.currentEntity = entity;
                }
                broadcast.sendBroadcast("NOTIFY_PUBLIC_CARD_INFO_UI", 1048579, data);
            } else if (result == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_CARD_INFO_UI", 1048580, null);
            }
        }
    }

    // The names the screens call this manager by (the readable PublicManager's among them).

    /** A stored public account by id (PublicManager.getPublicAccountById). */
    public PublicEntity getPublicEntity(long id) {
        // Reads from the database, not from the in-memory maps.
        return PublicDAO.getOne(this.resolver, id);
    }

    /**
     * findPublicEntity, getPublicAccount and getPublicAccountById each delegate to the database
     * read in getPublicEntity.
     */
    public PublicEntity findPublicEntity(long id) {
        return getPublicEntity(id);
    }

    public PublicEntity getPublicAccount(long id) {
        return getPublicEntity(id);
    }

    public PublicEntity getPublicAccountById(long id) {
        return getPublicEntity(id);
    }

    /** A followed account by id, or null. */
    public PublicEntity getFollowedAccount(long id) {
        // Reads only the in-memory followed map.
        return getFocusPublic(id);
    }

    public PublicEntity findPublicFromFocusList(long id) {
        return getFocusPublic(id);
    }

    public PublicEntity findPublicFromSearchList(long id) {
        return findSearchResult(id);
    }

    public PublicEntity findPublicFromRecommondList(long id) {
        return getRecommendPublic(id);
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the map, although
     * the entities themselves are shared.
     */
    public ArrayList<PublicEntity> getFocusPublicList() {
        return new ArrayList<PublicEntity>(this.focusPublics.values());
    }

    public ArrayList<PublicEntity> getFollowedAccountList() {
        return getFocusPublicList();
    }

    public ArrayList<ContactItemViewModel> getFocusListForShow() {
        return getFocusViewModels();
    }

    public ArrayList<ContactItemViewModel> getSearchList() {
        // Converts searchResults as they stand, so the rows reflect every page received so far.
        return toViewModels(this.searchResults);
    }

    /** Every recommended account as list rows. */
    public ArrayList<ContactItemViewModel> getRecommondList() {
        return getAllRecommendViewModels();
    }

    public ArrayList<ContactItemViewModel> getRecommendPublicAccounts() {
        return getAllRecommendViewModels();
    }

    /** The recommended accounts that are followed, as list rows. */
    public ArrayList<ContactItemViewModel> getFollowedRecommondList() {
        return getVisibleRecommendViewModels();
    }

    public ArrayList<ContactItemViewModel> getFollowedPublicAccounts() {
        return getVisibleRecommendViewModels();
    }

    /** The accounts still worth suggesting (not pinned, not followed). */
    public ArrayList<PublicEntity> getRecommendList() {
        return getRecommendEntities();
    }

    public ContactItemViewModel convert(PublicEntity entity) {
        return toViewModel(entity);
    }

    public String getSearchContent() {
        // Only stored here; this class never reads lastSearchKey itself.
        return this.lastSearchKey;
    }

    public void setSearchContent(String content) {
        this.lastSearchKey = content;
    }
}
