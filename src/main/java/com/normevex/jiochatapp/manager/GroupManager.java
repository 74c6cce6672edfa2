/*
 * Keeps an in-memory list of the user's groups in step with the database and with incoming group
 * events. The constructor registers for group and logout broadcast actions and queues refreshTask
 * on a thread pool. That task reloads groupList from GroupDAO, attaches member ids from
 * GroupMappingDAO and broadcasts a UI refresh. onReceive sorts events by action: some patch the
 * cache inline, others hand work to the executor, and most finish by updating the session manager
 * and sending UI refresh broadcasts. groupList stays null until the first reload finishes and
 * again after logout, and most paths skip cache work while it is null.
 */
package com.normevex.jiochatapp.manager;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;

import app.notify.SelfCardHandler;
import androidx.appcompat.app.CinRequestHandler;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import app.core.RcsAppContext;

import app.session.SessionManager;

import androidx.coordinatorlayout.widget.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import com.android.api.broadcast.DataBroadcast;

public final class GroupManager implements DataBroadcast.DataBroadcasterListener {
  /**
   * Fifty worker threads; the constructor installs DiscardPolicy, so any task the pool rejects is
   * dropped silently instead of throwing RejectedExecutionException.
   */
  private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(50);
  /**
   * Shared reload task, queued both by refreshGroups and by the NOTIFY_GROUP_LIST_REFRESH event;
   * it replaces groupList wholesale with a fresh database read, so cached edits made in between
   * are superseded.
   */
  private Runnable refreshTask =
      new Runnable() {
        @Override
        public final void run() {
          // The new list is published before member ids are filled, so another thread may briefly
          // see groups whose member ids are not yet set.
          GroupManager.this.groupList = GroupDAO.getGroupList(resolver);
          fillMemberIds(GroupManager.this);
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, null);
        }
      };
  /**
   * Obtained during field initialization, which runs before the constructor body registers it with
   * the filter.
   */
  private BroadcastReceiver receiver =
      RcsAppContext.instance.getBroadcast().getReceiver(this);
  public List<RCSGroup> groupList;
  public ContentResolver resolver;
  /**
   * Group waiting for entry confirmation; the NOTIFY_GROUP_ENTER branch adds it to the cache and
   * database only when the event's group_id matches its groupId.
   */
  private RCSGroup pendingGroup;

  public GroupManager(ContentResolver contentResolver) {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("NOTIFY_GROUP_LIST_REFRESH");
    intentFilter.addAction("NOTIFY_GROUP_INIT");
    intentFilter.addAction("NOTIFY_GROUP_CREATED");
    intentFilter.addAction("NOTIFY_GROUP_UPDATE");
    intentFilter.addAction("NOTIFY_GROUP_MEMBER_CHANGED");
    intentFilter.addAction("NOTIFY_GROUP_MEMBER_INVITE");
    intentFilter.addAction("NOTIFY_GROUP_KICK_USER");
    intentFilter.addAction("NOTIFY_GROUP_QUIT");
    intentFilter.addAction("NOTIFY_GROUP_ENTER");
    intentFilter.addAction("NOTIFY_GROUP_PORTRAIT_CHANGE");
    intentFilter.addAction("NOTIFY_GET_GROUP_PROFILE");
    intentFilter.addAction("NOTIFY_TRANSFER_GROUP_ADMIN");
    intentFilter.addAction("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS");
    intentFilter.addAction("NOTIFY_USER_BECOME_ADMIN");
    intentFilter.addAction("NOTIFY_LOG_OUT");
    intentFilter.addAction("NOTIFY_PRE_LOG_OUT");
    RcsAppContext.instance.getBroadcast().registerReceiver(this.receiver, intentFilter);
    this.resolver = contentResolver;
    // The load runs on a worker thread, so the constructor returns before groupList is filled.
    refreshGroups();
    this.executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
  }

  // Loads the member ids of every cached group from the database.
  static void fillMemberIds(GroupManager groupManager) {
    if ((groupManager.groupList != null) && (groupManager.groupList.size() != 0)) {
      ArrayList<RCSGroup> arrayList = new ArrayList<RCSGroup>();
      // Iterates a snapshot so concurrent changes to groupList cannot shift the index; the
      // RCSGroup objects are shared, so the cached instances receive the member ids.
      arrayList.addAll(groupManager.groupList);
      for (int i = 0; i < arrayList.size(); i++) {
        RCSGroup rcsGroup = arrayList.get(i);
        if (rcsGroup != null) {
          rcsGroup.setMemberIds(groupManager.getGroupMemberIds(rcsGroup.groupId));
        }
      }
    }
  }

  // Merges the group into the cached entry, or caches it if it exists in the database.
  private synchronized void upsertGroup(RCSGroup rcsGroup) {
    boolean bl;
    // Only groups with groupType 0, the MESSAGE code from getGroupTypeCode, are merged; a null
    // group or a null cache is ignored.
    if ((this.groupList != null) && (rcsGroup != null) && (rcsGroup.groupType == 0)) {
      bl = false;
      // Scans from the end and stops at the first id match, so if ids repeat only the last
      // matching entry is updated.
      for (int i = this.groupList.size() - 1; i >= 0; --i) {
        RCSGroup localGroup = this.groupList.get(i);
        if (localGroup.groupId != rcsGroup.groupId) continue;
        this.updateGroupFields(localGroup, rcsGroup);
        bl = true; break;
      }
      if (!bl) {
        // A group missing from the cache is appended only when the database has a row for its id;
        // the incoming object is what gets cached.
        RCSGroup dbGroup = GroupDAO.getGroup(this.resolver, rcsGroup.groupId);
        if (dbGroup != null) {
          this.groupList.add(rcsGroup);
        }
      }
    }
  }

  /**
   * With no cache yet, reads the group from the database and attaches member ids. Once the cache
   * exists, only cached groups are found, and a miss returns null with no database lookup.
   */
  public final RCSGroup getGroupById(long l) {
    if (this.groupList == null) {
      RCSGroup rcsGroup = GroupDAO.getGroupForSession(this.resolver, l);
      if (rcsGroup != null) {
        rcsGroup.setMemberIds(this.getGroupMemberIds(l));
      }
      return rcsGroup;
    }
    // Copying first keeps the loop clear of concurrent modification by worker threads.
    ArrayList<RCSGroup> arrayList = new ArrayList<RCSGroup>();
    arrayList.addAll(this.groupList);
    for (RCSGroup rcsGroup : arrayList) {
      if (rcsGroup.groupId != l) continue;
      return rcsGroup;
    }
    return null;
  }

  public final void sendGroupCard(long l) {
    // Builds a card request for user id l that carries the card version stored for that user, then
    // sends it through the main listener.
    RcsAppContext.instance.getMainListener().send(
        SelfCardHandler.buildCardRequest(
            l, RCSContactDataDAO.getCardVersionByUserId(this.resolver, l), false));
  }

  public final List<RCSGroup> searchGroups(String s) {
    List<RCSGroup> groups = this.groupList;
    // A null or empty query returns the cache itself, not a copy, and that may be null.
    if (TextUtils.isEmpty(s)) {
      return groups;
    }
    ArrayList<RCSGroup> localGroups = new ArrayList<RCSGroup>();
    // Matching is a case-insensitive substring test on groupName: the query "Team" matches "My
    // team chat". A null cache yields an empty list.
    String string = s.toLowerCase();
    if (groups != null) {
      for (RCSGroup localGroup : groups) {
        if ((localGroup != null)
            && (localGroup.groupName != null)
            && (localGroup.groupName.toLowerCase().contains(string))) {
          localGroups.add(localGroup);
        }
      }
      // The sort comparator is built from the query as typed, not the lowercased form.
      Collections.sort(localGroups, new h_2(s));
    }
    return localGroups;
  }

  @Override
  public final void onReceive(String s, int n, Bundle bundle) {
    if ("NOTIFY_GROUP_LIST_REFRESH".equals(s)) {
      // A reload runs only for code 1048579 and only once a cache exists, so this event is ignored
      // before the first load and after logout.
      if ((1048579 == n) && (this.groupList != null)) {
        // This guard, repeated before each execute call, skips the work once the pool is shut down
        // or terminating.
        boolean bl = this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminating();
        if (bl) {
          this.executor.execute(this.refreshTask);
        }
      }
    } else if (!"NOTIFY_GROUP_CREATED".equals(s) && !"NOTIFY_GROUP_JOIN".equals(s)) {
      if (("NOTIFY_GROUP_UPDATE".equals(s)) || ("NOTIFY_GROUP_PORTRAIT_CHANGE".equals(s))) {
        if (1048577 == n) {
          // The content extra is expected to hold an RCSGroup; upsertGroup ignores a null one, but
          // the UI broadcast is still sent.
          RCSGroup rcsGroup = (RCSGroup) bundle.getSerializable("content");
          this.upsertGroup(rcsGroup);
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance
                .getGroupMessageManager()
                .updateGroup(rcsGroup, true);
          }
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
        }
      } else if ("NOTIFY_GROUP_INIT".equals(s)) {
        RCSGroup rcsGroup = (RCSGroup) bundle.getSerializable("content");
        // Member ids are read on a worker thread before the merge, and the session manager gets
        // false here where other branches pass true.
        if (rcsGroup != null) {
          boolean bl = this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminating();
          if (bl) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                  List<Long> memberIds = getGroupMemberIds(rcsGroup.groupId);
                  rcsGroup.setMemberIds(memberIds);
                  upsertGroup(rcsGroup);
                  if (RcsAppContext.instance.getGroupMessageManager() != null) {
                    RcsAppContext.instance
                        .getGroupMessageManager()
                        .updateGroup(rcsGroup, false);
                  }
                  RcsAppContext.instance
                      .getBroadcast()
                      .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
                }
              });
          }
        }
      } else if ("NOTIFY_GET_GROUP_PROFILE".equals(s)) {
        // A missing extra reads as 0. status is narrowed to int for msgType; the lookup runs on
        // the calling thread, and the task does nothing when no group was found.
        long l = bundle.getLong("group_id");
        long l2 = bundle.getLong("status");
        RCSGroup rcsGroup = this.getGroupById(l);
        boolean bl = this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminating();
        if (bl) {
          this.executor.execute(new Runnable() {
              @Override
              public final void run() {
                if (rcsGroup != null) {
                  rcsGroup.msgType = (int) l2;
                  upsertGroup(rcsGroup);
                }
              }
            });
        }
      } else if ("NOTIFY_GROUP_MEMBER_CHANGED".equals(s)) {
        long l = bundle.getLong("group_id");
        // A missing VERSION gives 0, which MemberSyncTask treats as no version change.
        long l3 = bundle.getLong("VERSION", 0L);
        boolean bl = this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminating();
        if (bl) {
          this.executor.execute(new MemberSyncTask(l, l3, bundle));
        }
      } else if ((!"NOTIFY_GROUP_MEMBER_INVITE".equals(s))
          && (!"NOTIFY_GROUP_KICK_USER".equals(s))) {
        if ("NOTIFY_GROUP_QUIT".equals(s)) {
          // Quit events with code 1048580 are ignored entirely.
          if (1048580 == n) return;
          long l = bundle.getLong("group_id");
          // A missing group_id reads as 0, which skips both the cache removal and the session
          // cleanup.
          if ((this.groupList != null) && (l > 0L)) {
            boolean bl = false;
            // Removal holds the same instance lock as upsertGroup, so a merge and a removal cannot
            // interleave on the list.
            synchronized (this) {
              for (int i = this.groupList.size() - 1; i >= 0; --i) {
                RCSGroup localGroup = this.groupList.get(i);
                if (localGroup.groupId != l) continue;
                this.groupList.remove(i);
                bl = true;
                break;
              }
            }
            // The UI is refreshed only when a cached entry was actually removed.
            if (bl) {
              RcsAppContext.instance
                  .getBroadcast()
                  .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, null);
            }
          }
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
            // Sessions are pruned only when the session manager holds this group;
            // removeClosedSessions itself takes no group id.
            if ((l > 0L) && (sessionManager.containsGroup(l))) {
              sessionManager.removeClosedSessions();
              RcsAppContext.instance
                  .getBroadcast()
                  .sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
            }
          }
        } else if ("NOTIFY_GROUP_ENTER".equals(s)) {
          long l = bundle.getLong("group_id");
          // The pending group is committed only for code 1048579 with a matching id: it is cached
          // if the cache exists, inserted in the database, and a request carrying the group id as
          // a header is sent. The NOTIFY_GROUP_ENTER_UI broadcast goes out for every enter event
          // and passes n through unchanged.
          if ((1048579 == n)
              && (this.pendingGroup != null)
              && (l == this.pendingGroup.groupId)) {
            if (this.groupList != null) {
              this.groupList.add(this.pendingGroup);
            }
            GroupDAO.insert(this.resolver, this.pendingGroup);
            CinMessage groupRequest = CinRequestHandler.createRequest(7L, (byte) 16);
            groupRequest.addHeader(new CinHeader((byte) 2, l));
            RcsAppContext.instance.getMainListener().send(groupRequest);
          }
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_GROUP_ENTER_UI", n, bundle);
        } else if ("NOTIFY_TRANSFER_GROUP_ADMIN".equals(s)) {
          long l = bundle.getLong("group_id");
          // The group is re-read from the database so the cached copy and the session manager pick
          // up the stored admin change.
          RCSGroup rcsGroup = GroupDAO.getGroup(this.resolver, l);
          this.upsertGroup(rcsGroup);
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().updateGroup(rcsGroup, true);
          }
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_TRANSFER_GROUP_ADMIN_UI", n, bundle);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, bundle);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
        } else if ("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS".equals(s)) {
          // Same steps as the transfer branch; only the order and action names of the broadcasts
          // differ.
          long l = bundle.getLong("group_id");
          RCSGroup rcsGroup = GroupDAO.getGroup(this.resolver, l);
          this.upsertGroup(rcsGroup);
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().updateGroup(rcsGroup, true);
          }
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, bundle);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI", n, bundle);
        } else if ("NOTIFY_USER_BECOME_ADMIN".equals(s)) {
          // Same steps again, ending with an action specific to the current user becoming admin.
          long l = bundle.getLong("group_id");
          RCSGroup rcsGroup = GroupDAO.getGroup(this.resolver, l);
          this.upsertGroup(rcsGroup);
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().updateGroup(rcsGroup, true);
          }
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, bundle);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_USER_BECOME_ADMIN_UI", n, bundle);
        } else if ("NOTIFY_PRE_LOG_OUT".equals(s) || "NOTIFY_LOG_OUT".equals(s)) {
          // Clearing and nulling the cache makes later events skip cache work until refreshGroups
          // runs again.
          if (this.groupList != null) {
            this.groupList.clear();
            this.groupList = null;
          }
        }
      } else {
        // Runs only while a cache exists; a group missing from the cache ends handling with no
        // broadcast.
        long l = bundle.getLong("group_id");
        if (this.groupList != null) {
          RCSGroup rcsGroup = this.getGroupById(l);
          if (rcsGroup == null) return;
          rcsGroup.setMemberIds(this.getGroupMemberIds(rcsGroup.groupId));
          this.upsertGroup(rcsGroup);
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance
                .getGroupMessageManager()
                .updateGroup(rcsGroup, true);
          }
          // The refreshed group is written back into the bundle under content so UI receivers get
          // the updated member ids.
          bundle.putSerializable("content", rcsGroup);
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
        }
      }
    } else {
      long l;
      // Only code 1048579 adds the group, read from the database with its member ids and appended
      // directly rather than through upsertGroup.
      if (1048579 == n) {
        l = bundle.getLong("group_id");
        RCSGroup rcsGroup;
        if ((this.groupList != null) && (l > 0L) && ((rcsGroup = GroupDAO.getGroup(this.resolver, l)) != null)) {
          rcsGroup.setMemberIds(this.getGroupMemberIds(rcsGroup.groupId));
          this.groupList.add(rcsGroup);
        }
      }
      // Sent for every created or join event whatever the code, and with 1048577 where other
      // refreshes use 1048581.
      RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048577, bundle);
    }
  }

  /**
   * Resolves each member id from GroupMappingDAO to a contact held by the session manager, keeping
   * the DAO's order; no member ids give an empty list.
   */
  public final List<TContact> getGroupMembers(long l) {
    List<Long> groupMemberUserId = GroupMappingDAO.getGroupMemberUserId(this.resolver, l);
    ArrayList<TContact> tContactList = new ArrayList<TContact>();
    if (groupMemberUserId.size() > 0) {
      for (Long userId : groupMemberUserId) {
        long l2 = userId;
        TContact tContact = RcsAppContext.instance.getSessionManager().getContactByUserId(l2);
        // Unknown users and the current user both get a bare entry holding only the user id.
        // Blacklisted contacts are left out completely.
        if ((tContact == null) || (tContact.getUserId() == RcsAppContext.instance.getActiveUser().userId)) {
          // Unknown contacts and the current user get a bare placeholder entry.
          tContact = new TContact();
          tContact.setUserId(l2);
          tContactList.add(tContact);
          continue;
        }
        if (tContact.isBlack()) continue;
        tContactList.add(tContact);
      }
    }
    return tContactList;
  }

  /**
   * Called by the constructor; does nothing once the pool is shut down or terminating.
   */
  public final void refreshGroups() {
    boolean bl = this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminating();
    if (bl) {
      this.executor.execute(this.refreshTask);
    }
  }

  /**
   * Copies fields from the second group into the first and returns true only when a non-empty name
   * was copied. Portrait fields and addMemberRights are always overwritten. Count and version
   * change only when positive; msgType and creatorId change when above -1, so an incoming msgType
   * of -1 keeps the old value and 0 replaces it.
   */
  public final boolean updateGroupFields(RCSGroup rcsGroup, RCSGroup rcsGroup2) {
    boolean bl;
    if (!TextUtils.isEmpty(rcsGroup2.groupName)) {
      rcsGroup.groupName = rcsGroup2.groupName;
      bl = true;
    } else {
      bl = false;
    }
    if (rcsGroup2.groupMaxCount > 0) {
      rcsGroup.groupMaxCount = rcsGroup2.groupMaxCount;
    }
    rcsGroup.portraitId = rcsGroup2.portraitId;
    rcsGroup.portraitSize = rcsGroup2.portraitSize;
    rcsGroup.addMemberRights = rcsGroup2.addMemberRights;
    if (rcsGroup2.version > 0L) {
      rcsGroup.version = rcsGroup2.version;
    }
    if (rcsGroup2.msgType > -1) {
      rcsGroup.msgType = rcsGroup2.msgType;
    }
    if (rcsGroup2.creatorId > -1L) {
      rcsGroup.creatorId = rcsGroup2.creatorId;
    }
    // Member ids are reloaded from the database, not copied from the incoming group, and only when
    // that group lists any.
    if (rcsGroup2.getMemberIds().size() > 0) {
      rcsGroup.setMemberIds(this.getGroupMemberIds(rcsGroup2.groupId));
    }
    return bl;
  }

  public final void updateGroup(RCSGroup rcsGroup) {
    // Merges into the cache before writing the database row, and upsertGroup caches a new group
    // only if its row already exists.
    this.upsertGroup(rcsGroup);
    GroupDAO.update(this.resolver, rcsGroup);
  }

  /**
   * MESSAGE maps to 0 and ROOM to 1; ALL falls to the default and gives -1.
   */
  public static final int getGroupTypeCode(GroupType groupType) {
    switch (groupType) {
      case MESSAGE:
        return 0;
      case ROOM:
        return 1;
      default:
        return -1;
    }
  }

  public final List<RCSGroup> queryAllGroups() {
    // Reads the database directly, bypassing the cache and its member ids.
    return GroupDAO.getGroupList(this.resolver);
  }

  public final List<RCSGroup> getUnselectedGroups(long l) {
    return GroupDAO.getGroupListNotSelected(this.resolver, l);
  }

  public final List<Long> getGroupMemberIds(long l) {
    return GroupMappingDAO.getGroupMemberUserId(this.resolver, l);
  }

  /**
   * Returns the live cache list, not a copy; it is null before the first load and after logout.
   */
  public final List<RCSGroup> getGroupList() {
    return this.groupList;
  }

  public final List<RCSGroup> getRoomList(String keyword) {
    // Answered from the database, not from the cache.
    return GroupDAO.getRoomList(this.resolver, keyword);
  }

  public final RCSGroup getPendingGroup() {
    return this.pendingGroup;
  }

  public final void setPendingGroup(RCSGroup rcsGroup) {
    // Must be set before the NOTIFY_GROUP_ENTER event for that group arrives, or the event commits
    // nothing.
    this.pendingGroup = rcsGroup;
  }

  public enum GroupType {
    ALL,
    MESSAGE,
    ROOM
  }

  /**
   * Carries one member-change event onto the pool, with the group id, version and extras captured
   * when the event was received.
   */
  private final class MemberSyncTask implements Runnable {
    long groupId;
    long version;
    Bundle extras;

    public MemberSyncTask(long l, long l2, Bundle bundle) {
      this.groupId = l;
      this.version = l2;
      this.extras = bundle;
    }

    @Override
    public final void run() {
      // Does nothing without a cache or when the group is not cached; only a positive version
      // replaces the stored one.
      if (GroupManager.this.groupList != null) {
        RCSGroup rcsGroup = GroupManager.this.getGroupById(this.groupId);
        if (rcsGroup != null) {
          if (this.version > 0L) {
            rcsGroup.version = this.version;
          }
          rcsGroup.setMemberIds(
              GroupManager.this.getGroupMemberIds(rcsGroup.groupId));
          GroupManager.this.upsertGroup(rcsGroup);
          if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance
                .getGroupMessageManager()
                .updateGroup(rcsGroup, true);
          }
          // The original event extras are forwarded with the UI refresh.
          RcsAppContext.instance
              .getBroadcast()
              .sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, this.extras);
        }
      }
    }
  }
}
