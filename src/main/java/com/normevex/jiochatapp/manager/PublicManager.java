/*
 * Keeps in-memory copies of public accounts (followed ones keyed by id, recommended ones, search
 * results and one separately held scanned entity) and keeps them in step with broadcasts carrying
 * server replies. The constructor registers for those broadcasts and loads the followed and
 * recommended accounts from the database through the ContentResolver. onReceive then reloads,
 * appends or patches the entities that share a reply's id, and re-broadcasts each outcome under a
 * matching "_UI" action. Screens read the caches through getters, through converters that build
 * ContactItemViewModel rows, and through loadNextPageAccounts, which pages by
 * COUNT_NUMBER_PER_PAGE.
 */
package com.normevex.jiochatapp.manager;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.PublicBroker;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import app.notification.NotificationChannels;
import com.normevex.jiochatapp.core.worker.PublicWorker;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import settings.ServiceSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicManager extends TBaseManager implements DataBroadcast.DataBroadcasterListener {
    /**
     * Page size for loadNextPageAccounts: one call returns at most this many entities.
     */
    public static final int COUNT_NUMBER_PER_PAGE = 20;
    public static final String TAG = "PublicManager";

    /**
     * Search results: replaced by a reply whose "index" is 0 and extended by one whose index is
     * positive, so after a first reply it is the very list instance taken from that bundle.
     */
    private List<PublicEntity> mSearchList = new ArrayList<PublicEntity>();
    private List<PublicEntity> mRecommandList = new ArrayList<PublicEntity>();
    /**
     * Followed accounts keyed by public id, so findPublicFromFocusList is a direct lookup and
     * adding the same id again replaces the entry instead of duplicating it.
     */
    private Map<Long,PublicEntity> mFocusListMap = new HashMap<Long,PublicEntity>();
    private BroadcastReceiver mReceiver;
    private String mSearchContent;
    /**
     * Entity given through setScanPublicEntity; set-focus, set-receive and card-info replies patch
     * it when its id matches.
     */
    private PublicEntity mScanPublicEntity;
    private ContentResolver mCr;


    /**
     * The recommended list is built from the values of the map the DAO returns, so its order is
     * that map's iteration order, not necessarily the server's.
     */
    public PublicManager(ContentResolver cr) {
        onRegisterReceiver();
        this.mCr = cr;
        mFocusListMap = PublicDAO.getFocusPublicMap(mCr);
        mRecommandList = new java.util.ArrayList<>(PublicRecommendDAO.getRecommendPublicList(mCr).values());
    }

    /**
     * Returns a new list on each call, so callers can sort or trim it without touching the map;
     * the entities inside are still the cached instances.
     */
    public List<PublicEntity> getFocusPublicList() {
          return new ArrayList<>(mFocusListMap.values());
    }

    /**
     * Returns the live list, not a copy; a later search reply may append to it or replace the
     * field with another list.
     */
    public List<PublicEntity> getSearChList() {
        return mSearchList;
    }

    public PublicEntity findPublicFromFocusList(long publicId) {
       return mFocusListMap.get(publicId);
    }

    /**
     * Linear scan that returns the first entity with the id, or null when none matches or the list
     * is empty.
     */
    public PublicEntity findPublicFromSearchList(long publicId) {
        for (PublicEntity entity : mSearchList) {
            if (publicId == entity.getPublicId()) {
                return entity;
            }
        }
        return null;
    }

    public PublicEntity findPublicFromRecommondList(long publicId) {
        for (PublicEntity entity : mRecommandList) {
            if (publicId == entity.getPublicId()) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle bundle) {
        DataBroadcast broadcast = RCSAppContext.getInstance()
                .getBroadcast();
        if ("NOTIFY_PUBLIC_GET_FOCUS".equals(action)) {
            if (resultCode == 1048579) {
                // On 1048579 both caches are rebuilt from the database rather than from the
                // bundle, and the UI broadcast follows the reload, so listeners read the refreshed
                // maps.
                mFocusListMap = PublicDAO.getFocusPublicMap(mCr);
                mRecommandList = new java.util.ArrayList<>(PublicRecommendDAO.getRecommendPublicList(mCr).values());
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_GET_FOCUS_UI",
                        resultCode);

            } else if (resultCode == 1048580) {
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_GET_FOCUS_UI",
                        resultCode);
            }
        } else if ("NOTIFY_PUBLIC_SEARCH".equals(action)) {
            if (resultCode == 1048579) {
                ArrayList<PublicEntity> mList;
                // An index of 0 starts a fresh result set; a positive index adds the next batch.
                // For example, 20 results with index 0 followed by 5 results with a positive index
                // leaves 25 entries.
                if (bundle.getLong("index") > 0l) {
                    mList = (ArrayList<PublicEntity>) bundle
                            .getSerializable("KEY");
                    mSearchList.addAll(mList);
                } else {
                    mList = (ArrayList<PublicEntity>) bundle
                            .getSerializable("KEY");
                    mSearchList = mList;
                }
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_SEARCH_UI",
                        resultCode, bundle);
            } else if (resultCode == 1048580) {
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_SEARCH_UI",
                        resultCode);
            }
        } else if (action.equals("NOTIFY_PUBLIC_GET_RECOMMEND_LIST")) {
            if (resultCode == 1048579) {
                mRecommandList = new java.util.ArrayList<>(PublicRecommendDAO.getRecommendPublicList(mCr).values());
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI", resultCode, bundle);
            } else {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI", 1048580);
            }

        }else if ("NOTIFY_PUBLIC_GET_MENU".equals(action)) {
            // The id is copied into a new bundle so the UI gets it under both result codes, while
            // the menu list itself stays only in the cache.
            long publicId = bundle.getLong("PUBLIC_ID");
            Bundle b = new Bundle();
            b.putLong("PUBLIC_ID", publicId);
            if (resultCode == 1048579) {
                ArrayList list = (ArrayList) bundle
                        .getSerializable("KEY");
                // Only the followed entity receives the menu; copies held only in the search or
                // recommended lists keep their old menus.
                PublicEntity entity =findPublicFromFocusList(publicId);
                if (entity != null) {
                    entity.setMenuList(list);
                }
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_GET_MENU_UI",
                        resultCode, b);
            } else if (resultCode == 1048580) {
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_GET_MENU_UI",
                        resultCode, b);
            }
        } else if ("NOTIFY_PUBLIC_SET_FOCUS".equals(action)) {
            if (resultCode == 1048579) {
                long publicId = bundle.getLong("PUBLIC_ID");
                boolean isAttentive = bundle.getBoolean("KEY");
                boolean isRecommendChange = bundle.getBoolean("PUBLIC_RECOMMEND_CHANGE");
                long channelPinToChat = bundle.getLong("PUBLIC_CHANNEL_PINTOCHAT");
                long channelIsForward = bundle.getLong("PUBLIC_CHANNEL_IS_FORWARD");

                PublicEntity recommendEntity = null;
                // The recommended copy is updated first, so when it exists it is the instance that
                // later goes into the focus map.
                if (isRecommendChange) {
                    recommendEntity = handleRecommend(publicId, isAttentive, channelPinToChat, channelIsForward);
                    if (recommendEntity != null) {
                        broadcast.sendBroadcast("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI", 1048579, bundle);
                    }
                }

                PublicEntity searchPublicEntity = null;
                // Follow path: a search-result copy is written back to the database in full. When
                // the id is in neither list, a minimal row with the follow flag and pin value is
                // written, card info is requested when an account is present, and a placeholder
                // holding only id and flags is built.
                if (isAttentive) {

                     searchPublicEntity = handleSearch(publicId, isAttentive, channelPinToChat, channelIsForward);
                    if (searchPublicEntity != null) {
                        ContentValues contentValues = PublicDAO.getContentValues(searchPublicEntity);
                        PublicDAO.updateOne(mCr, publicId, contentValues);
                    } else  {
                        // When only the recommended copy exists, nothing is written to the
                        // database here; that recommended instance is what enters the focus map
                        // below.
                        if (recommendEntity == null) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("public_is_attentive", 1);
                            contentValues.put("public_pin_to_chat", channelPinToChat);
                            PublicDAO.updateOne(mCr, publicId, contentValues);

                            if (RCSAppContext.getInstance().mAccount != null) {
                                RCSAppContext.getInstance().getAidlManager().sendCinMessage(PublicBroker.requestPublicCardInfo(publicId, 0L));
                            }
                            PublicEntity entity = new PublicEntity();
                            entity.setPublicId(publicId);
                            entity.setIsAttentive(isAttentive);
                            entity.setPinToChat(channelPinToChat);
                            entity.setIsForward(channelIsForward);
                            searchPublicEntity = entity;
                        }
                    }

                    // If the id is in both lists, the focus map shares the recommended object; the
                    // search copy still got its flags from handleSearch.
                    if (recommendEntity != null) {
                        addToFocusList(recommendEntity);
                    } else if (searchPublicEntity != null) {
                        addToFocusList(searchPublicEntity);
                    }

                } else {
                    // Unfollow path: the id leaves the focus map and any search copy gets the new
                    // flags; no database write happens in this branch.
                    mFocusListMap.remove(publicId);
                    handleSearch(publicId, isAttentive, channelPinToChat, channelIsForward);
                    if (isRecommendChange) {
                        recommendEntity = handleRecommend(publicId, isAttentive, channelPinToChat, channelIsForward);
                        if (recommendEntity != null) {
                            broadcast.sendBroadcast("NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI", 1048579, bundle);
                        }

                    }

                }

                // The scanned entity only has its follow flag changed here; its pin and forward
                // values are left as they were.
                if (mScanPublicEntity != null && mScanPublicEntity.getPublicId() == publicId) {
                    mScanPublicEntity.setIsAttentive(isAttentive);
                }

                // Only a pin value of exactly 1 rebuilds the notification channels from the
                // current user settings.
                if (channelPinToChat == 1L){
                    ServiceSettings userSetting = RCSAppContext.getInstance().getSettingManager().getUserSetting();
                    NotificationChannels.createNotificationChannels(RCSAppContext.getInstance().getContext(),userSetting);

                }

                // The incoming bundle is forwarded, so the UI receives the same id and flags that
                // the reply carried.
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SET_FOCUS_UI", 1048579, bundle);
            } else if (resultCode == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_SET_FOCUS_UI", 1048580, bundle);
            }
        } else if ("NOTIFY_PUBLIC_SET_RECEIVE".equals(action)) {
            long publicId = bundle.getLong("PUBLIC_ID");
            // Looked up before the result check so the 1048580 branch can report the cached value.
            PublicEntity entity = findPublicFromFocusList(publicId);
            if (resultCode == 1048579) {
                boolean isReceiveMessage = bundle.getBoolean("KEY");
                if (entity != null) {
                    entity.setIsReceiveMessage(isReceiveMessage);
                }
                // The flag is applied to every cached copy with this id, since the lists can hold
                // separate instances for one account.
                PublicEntity recommendEntity = findPublicFromRecommondList(publicId);
                if (recommendEntity != null) {
                    recommendEntity.setIsReceiveMessage(isReceiveMessage);
                }
                PublicEntity mSearchPublicEntity = findPublicFromSearchList(publicId);
                if (mSearchPublicEntity != null) {
                    mSearchPublicEntity.setIsReceiveMessage(isReceiveMessage);
                }
                if (mScanPublicEntity != null && mScanPublicEntity.getPublicId() == publicId) {
                    mScanPublicEntity.setIsReceiveMessage(isReceiveMessage);
                }
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_SET_RECEIVE_UI",
                        resultCode, bundle);
            } else if (resultCode == 1048580) {
                if (entity != null) {
                    // On 1048580 the bundle's "KEY" is overwritten with the cached receive flag;
                    // for an account not in the focus map the reply's own value is passed on.
                    bundle.putBoolean("KEY", entity.isReceiveMessage());
                }
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_SET_RECEIVE_UI",
                        resultCode, bundle);
            }

        } else if ("NOTIFY_PUBLIC_MENU_MSG".equals(action)) {
            if (resultCode == 1048579) {
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_MENU_MSG_UI",
                        resultCode, bundle);
            }
            else if (resultCode == 1048580) {
                broadcast.sendBroadcast("NOTIFY_PUBLIC_MENU_MSG_UI",
                        resultCode);

            }
        }else if ("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP".equals(action)) {
            if(bundle != null) {

                long lastUpdatedTimestamp = bundle.getLong("PUBLIC_CHANNEL_TIMESTAMP");

                long localTimeStamp = RCSAppContext.getInstance().getSettingManager().getUserSetting().getPublicChannelLocalTimestamp();
                // The server timestamp is stored only when non-zero.
                if((lastUpdatedTimestamp != 0)) {
                    RCSAppContext.getInstance().getSettingManager().getUserSetting().setPublicChannelServerTimestamp(lastUpdatedTimestamp);
                }

                FinLog.d(TAG,"localTimeStamp:: "+localTimeStamp +" lastUpdatedTimestamp "+lastUpdatedTimestamp);
                // A refresh of the followed list is requested only when a local timestamp exists
                // and differs from the server's. Local 500 with server 700 refreshes, local 500
                // with server 0 also refreshes, and local 0 never does.
                if (localTimeStamp > 0   &&  (localTimeStamp != lastUpdatedTimestamp)) {
                    RCSAppContext.getInstance().getAidlManager().sendCinMessage(
                            PublicWorker.requestPublicGetFocus(0L, 0L));
                }
            }
        } else if ("NOTIFY_PUBLIC_CARD_INFO".equals(action)) {
            if (resultCode == 1048579) {
                long publicId = bundle.getLong("PUBLIC_ID");
                PublicEntity entity = (PublicEntity) bundle.getSerializable("KEY");
                PublicEntity focusPublicEntity = findPublicFromFocusList(publicId);
                if (focusPublicEntity != null) {
                    // Copying into the cached instances keeps every reference to them current; the
                    // scanned entity below is instead replaced by the reply object.
                    focusPublicEntity.Copy(entity);
                }
                PublicEntity searchPublicEntity = findPublicFromSearchList(publicId);
                if (searchPublicEntity != null) {
                    searchPublicEntity.Copy(entity);
                }
                PublicEntity recommendPublicEntity = findPublicFromRecommondList(publicId);
                if (recommendPublicEntity != null) {
                    recommendPublicEntity.Copy(entity);
                }
                if (mScanPublicEntity != null && mScanPublicEntity.getPublicId() == publicId) {
                    mScanPublicEntity= entity;
                }
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_CARD_INFO_UI", resultCode, bundle);

            } else if (resultCode == 1048580) {
                broadcast.sendBroadcast(
                        "NOTIFY_PUBLIC_CARD_INFO_UI", resultCode);
            }
        }
    }

    @Override
    public void onRegisterReceiver() {
        // The flag makes repeated calls register only one receiver.
        if (!isRegisterReceiver()) {
            registerReceiver();
            setRegisterReceiver(true);
        }
    }

    @Override
    public void onUnRegisterReceiver() {
        // Clearing the flag lets a later onRegisterReceiver build and register a fresh receiver.
        setRegisterReceiver(false);
        RCSAppContext.getInstance().getBroadcast()
                .unregisterReceiver(mReceiver);
    }

    private void registerReceiver() {
        // The receiver wraps this listener, so every action added to the filter below is delivered
        // to onReceive.
        mReceiver = RCSAppContext.getInstance().getBroadcast()
                .getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_PUBLIC_GET_ALL");
        intentFilter.addAction("NOTIFY_PUBLIC_GET_FOCUS");
        intentFilter.addAction("NOTIFY_PUBLIC_GET_MENU");
        intentFilter.addAction("NOTIFY_PUBLIC_SEARCH");
        intentFilter.addAction("NOTIFY_PUBLIC_SET_FOCUS");
        intentFilter.addAction("NOTIFY_PUBLIC_SET_RECEIVE");
        intentFilter.addAction("NOTIFY_PUBLIC_MENU_MSG");
        intentFilter.addAction("NOTIFY_PUBLIC_CARD_INFO");
        intentFilter.addAction("NOTIFY_PUBLIC_GET_RECOMMEND_LIST");
        intentFilter.addAction("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP");
        intentFilter.addAction("NOTIFY_PP_AGENT_LEFT");
        RCSAppContext.getInstance().getBroadcast()
                .registerReceiver(mReceiver, intentFilter);
    }

    public List<ContactItemViewModel> getFocusListForShow() {
        // Row order follows the HashMap's iteration, not the order in which accounts were
        // followed.
        return convertByPublicAccountList(new ArrayList<PublicEntity>(mFocusListMap.values()));
    }

    public List<ContactItemViewModel> getSearchList() {
        return convertByPublicAccountList(mSearchList);
    }

    public List<ContactItemViewModel> getRecommondList() {
        return convertByPublicAccountList(mRecommandList);
    }

    /**
     * Only recommended accounts whose view model has isFollow set are kept.
     */
    public List<ContactItemViewModel> getFollowedRecommondList() {
        return convertByFollowedPublicAccountList(mRecommandList);
    }

    public List<ContactItemViewModel> convertByPublicAccountList(
            List<PublicEntity> fromList) {
        // Null or empty input gives an empty list. An entity whose conversion throws is logged and
        // skipped, while a null entity adds a null row because convert returns null.
        List<ContactItemViewModel> resultList = new ArrayList<>();
        if (fromList != null && fromList.size() > 0) {
            for (int i = 0; i < fromList.size(); i++) {
                PublicEntity entity = fromList.get(i);
                try {
                    resultList.add(convert(entity));
                } catch (Exception e) {
                    FinLog.e("ContactConvertSearchResultModel",
                            "ContactConvertSearchResultModel >> convert > NullPointer");
                }
            }
        }
        return resultList;
    }

    public List<ContactItemViewModel> convertByFollowedPublicAccountList(
            List<PublicEntity> fromList) {
        List<ContactItemViewModel> resultList = new ArrayList<>();
        if (fromList != null && fromList.size() > 0) {
            for (int i = 0; i < fromList.size(); i++) {
                PublicEntity entity = fromList.get(i);
                try {
                    ContactItemViewModel viewModel= convert(entity);
                    // A null entity gives a null model whose field access throws and lands in the
                    // catch, so unlike the plain converter this one drops nulls.
                    if(viewModel.isFollow){
                        resultList.add(viewModel);
                    }

                } catch (Exception e) {
                    FinLog.e("ContactConvertSearchResultModel",
                            "ContactConvertSearchResultModel >> convert > NullPointer");
                }
            }
        }
        return resultList;
    }

    public ContactItemViewModel convert(PublicEntity publicEntity) {
        // Returns null for null input; otherwise it passes name, id, portrait, description,
        // official flag and follow state, with constant type 4 and fixed values for the other
        // arguments.
        if (publicEntity == null)
            return null;
        byte type = 4;
        String name = publicEntity.getName();
        return new ContactItemViewModel(name, null, "", "",
                publicEntity.getPublicId(),
                -1L, 3L, publicEntity.getPortraitId(),
                publicEntity.getDescrpiton(), type, null,
                false, -1, publicEntity.isOfficial(),
                publicEntity.isAttentive());
    }

    public PublicEntity getPublicAccountById(long id) {
        // Reads straight from the database and bypasses all cached lists.
        return PublicDAO.getOne(mCr,id);
    }

    public void clearSearchList() {
        mSearchList.clear();
    }

    public void clearRecommondList() {
        mRecommandList.clear();
    }

    // type 0 pages through the recommended list, type 1 through the search results
    public ArrayList<PublicEntity> loadNextPageAccounts(int offset, int type) {
        // Returns up to COUNT_NUMBER_PER_PAGE entries starting at offset. With 45 recommended
        // entries, offset 40 gives 5 and offset 20 gives 20; an offset at or past the end, or a
        // type other than 0 or 1, gives an empty list.
        ArrayList<PublicEntity> result = new ArrayList<PublicEntity>();
        int conuter = 0;
        if (type == 0) {
            if (mRecommandList.size() > offset) {
                for (int i = offset; i < mRecommandList.size(); i++) {
                    result.add(mRecommandList.get(i));
                    conuter++;
                    if (conuter == COUNT_NUMBER_PER_PAGE) {
                        break;
                    }
                }
            } else {
                return result;
            }
        } else if (type == 1) {
            if (mSearchList.size() > offset) {
                for (int i = offset; i < mSearchList.size(); i++) {
                    result.add(mSearchList.get(i));
                    conuter++;
                    if (conuter == COUNT_NUMBER_PER_PAGE) {
                        break;
                    }
                }
            } else {
                return result;
            }
        }
        return result;
    }

    private PublicEntity handleSearch(long publicId, boolean isAttentive, long channelPinToChat, long channelIsForward) {
        // Sets the flags on the first search entity with this id and returns it, or null when none
        // matches; handleRecommend does the same for the recommended list.
        if (mSearchList.size() > 0) {
            for (PublicEntity entity : mSearchList) {
                if (entity.getPublicId() == publicId) {
                    entity.setIsAttentive(isAttentive);
                    entity.setPinToChat(channelPinToChat);
                    entity.setIsForward(channelIsForward);
                    return entity;
                }
            }
        }
        return null;
    }

    private PublicEntity handleRecommend(long publicId, boolean isAttentive, long channelPinToChat, long channelIsForward ) {
        if (mRecommandList.size() > 0) {
            for (PublicEntity entity : mRecommandList) {
                if(entity.getPublicId() == publicId) {
                    entity.setIsAttentive(isAttentive);
                    entity.setPinToChat(channelPinToChat);
                    entity.setIsForward(channelIsForward);
                    return entity;
                }
            }
        }
        return null;
    }

    public void setSearchContent(String content) {
        mSearchContent = content;
    }

    public String getSearchContent() {
        return mSearchContent;
    }

    public void setScanPublicEntity(PublicEntity entity) {
        mScanPublicEntity = entity;
    }
    public PublicEntity getScanPublicEntity() {
        return mScanPublicEntity;
    }
    public void addToFocusList(PublicEntity entity) {
        // Null is ignored; an entity with an existing id replaces the earlier one.
        if (entity != null) {
            mFocusListMap.put(entity.getPublicId(),entity);
        }

    }
}
