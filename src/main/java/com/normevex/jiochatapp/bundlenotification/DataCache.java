/*
 * Memoizes the sessions, contacts, groups, public accounts and portrait bitmaps that notification
 * building looks up, each in its own HashMap. On a miss, sessions, contacts and groups are read
 * through their DAO and the result is stored. Public accounts are read through PublicDAO without
 * being stored, and a bitmap is stored only when one is found. clear() empties every map, so the
 * next lookups reload.
 */
package com.normevex.jiochatapp.bundlenotification;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalnetix.cinclient.entity.PublicEntity;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.HashMap;

public class DataCache {
    private final Context context;
    private final HashMap<String, RCSSession> sessionCache;
    private final HashMap<Long, TContact> contactCache;
    private final HashMap<Long, RCSGroup> groupCache;
    private final HashMap<Long, PublicEntity> publicEntityCache;
    /**
     * Keyed by the id:crc string that getBitmap builds.
     */
    private final HashMap<String, Bitmap> bitmapCache;

    public DataCache(Context context) {
        this.context = context;
        this.sessionCache = new HashMap();
        this.contactCache = new HashMap();
        this.groupCache = new HashMap();
        this.publicEntityCache = new HashMap();
        this.bitmapCache = new HashMap();
    }

    public RCSSession getRcsSession(String sessionId) {
        RCSSession rcsSession = (RCSSession) this.sessionCache.get(sessionId);
        if (rcsSession == null) {
            rcsSession = SessionDAO.getSessionBySessionId(this.context.getContentResolver(), sessionId);
            // A null load is stored too, but get still returns null for it, so the next call
            // queries again; the same holds for contacts and groups.
            this.sessionCache.put(sessionId, rcsSession);
        }
        return rcsSession;
    }

    public TContact getTContact(long peerId) {
        TContact tContact = (TContact) this.contactCache.get(Long.valueOf(peerId));
        if (tContact == null) {
            tContact = RCSContactDataDAO.getContactByUserId(this.context.getContentResolver(), peerId);
            this.contactCache.put(Long.valueOf(peerId), tContact);
        }
        return tContact;
    }

    public RCSGroup getRcsGroup(long groupId) {
        RCSGroup rcsGroup = (RCSGroup) this.groupCache.get(Long.valueOf(groupId));
        if (rcsGroup == null) {
            // Groups are read through the core context's content resolver, not this.context.
            rcsGroup = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), groupId);
            this.groupCache.put(Long.valueOf(groupId), rcsGroup);
        }
        return rcsGroup;
    }

    public PublicEntity getPublicEntity(long publicId) {
        PublicEntity pb = (PublicEntity) this.publicEntityCache.get(Long.valueOf(publicId));
        return pb == null ? PublicDAO.getOne(this.context.getContentResolver(), publicId) : pb;
    }

    public Bitmap getBitmap(long peerId, String portraitCrc) {
        // The key joins id and CRC, so a changed portrait gets a fresh entry; for example 42 and
        // "ab" give "42:ab".
        String id = peerId + ":" + portraitCrc;
        Bitmap iconBitmap = (Bitmap) this.bitmapCache.get(id);
        if (iconBitmap == null) {
            iconBitmap = NotificationMessageUtils.getIconBitmap(peerId, portraitCrc);
            // A null icon is not stored, so the next call for the same key tries again.
            if (iconBitmap != null) {
                this.bitmapCache.put(id, iconBitmap);
            }
        }
        return iconBitmap;
    }

    /**
     * Not cached: each call queries RCSContactDataDAO directly.
     */
    public ArrayList<TContact> getContactsByContactId(long contactId) {
        return RCSContactDataDAO.getDataByContactId(this.context.getContentResolver(), contactId);
    }

    /**
     * Empties all five maps, so later lookups reload through the DAOs and icons are fetched again.
     */
    public void clear() {
        this.sessionCache.clear();
        this.contactCache.clear();
        this.groupCache.clear();
        this.publicEntityCache.clear();
        this.bitmapCache.clear();
    }

    /** The shrunk callers' names of getRcsSession / getRcsGroup. */
    public RCSSession getSession(String sessionId) {
        return getRcsSession(sessionId);
    }

    public RCSGroup getGroup(long groupId) {
        return getRcsGroup(groupId);
    }
}
