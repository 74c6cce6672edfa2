/*
 * Shows the user's channel profiles in a list of rows of up to three and lets a selected channel
 * become a home-screen shortcut. refreshChannels reads the channel manager's list, falls back to
 * default channels when it is empty, and on a rebuild reorders it, calls buildRows to fill the
 * rows list the adapter reads, and flattens the rows back into flatChannels. The broadcast actions
 * registered in configureFilter reach onReceive, which triggers immediate refreshes, a delayed
 * refresh through refreshRunnable, or opens the channel after the one being played. The static
 * hidden flag follows pause, resume, hidden changes and play-next. bindViews builds the executor,
 * views and adapter before the first refresh, so it has to run before the other methods that use
 * them.
 */
package story;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.u_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.receiver.ShortCutReceiver;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;

import app.imaging.ImageUtils;
import app.chat.helper.ActivityUtils;
import app.core.RcsAppContext;
import app.contacts.BaseFragment;
import app.contacts.MainMenuCallbacks;
import util.StringUtils;
import app.background.tasks.TypedAsyncTask;
import app.channel.ui.ChannelAdapter;
import app.channel.ui.ProfileList;
import phonetype.ScreenUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.manager.AnaliyticsManager;
import app.socket.AnalyticsTracker;
import androidx.appcompat.view.ActionMode;
import app.list.ListSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import com.normevex.jiochatapp.R;

@SuppressLint("ClickableViewAccessibility")
public class CallFragment extends BaseFragment implements u_2.ActionModeOwner {
   public RecyclerView recyclerView;
   /**
    * When loaded, this is the channel manager's own list object, not a copy, so the clear and
    * re-add during a rebuild reorder the manager's list too.
    */
   public ArrayList channels;
   /**
    * Static, so every instance of this fragment shares one visibility flag; it is set false on
    * resume and before play-next, and true on pause or when hidden.
    */
   public static boolean hidden;
   /**
    * Size of the manager's list at the last load; refreshChannels reloads when the current size
    * differs from it, even without a rebuild.
    */
   public int channelCount;
   public ChannelProfileInfo selectedChannel;
   public RelativeLayout bottomBar;
   public TextView emptyText;
   public ActionMode actionMode;
   public ChannelAdapter adapter;
   public View loadingView;
   public View anchorView;
   public View rootView3;
   public RelativeLayout emptyView;
   public ThreadPoolExecutor executor;
   public LinearLayout contentLayout;
   public ChannelProfileInfo pendingShortcutChannel;
   public MainMenuCallbacks receiver;
   public boolean stopPending = false;
   public boolean resumeRefreshPending = false;
   /**
    * Channels in row order, rebuilt only on a rebuild refresh; it can include the default filler
    * channel that buildRows adds when one channel is left over.
    */
   public final ArrayList flatChannels = new ArrayList();
   /**
    * The same list object is given to the adapter in bindViews and assigned to adapter.items, so
    * buildRows changes what the adapter shows once it is notified.
    */
   public final ArrayList rows = new ArrayList();
   /**
    * Stays -1 until a play-next broadcast stores the id of the channel being played.
    */
   public long playingChannelId = -1L;
   /**
    * One shared instance, so removeCallbacks in onReceive can cancel an earlier delayed post
    * before posting it again.
    */
   public final FragmentRunnable refreshRunnable = new FragmentRunnable(this, 0);

   /**
    * Builds a launch intent that carries the channel's video ids and colour, then asks the
    * launcher through the install-shortcut broadcast to add it. A null channel does nothing, and
    * every exception is caught and dropped, so the caller gets no sign of failure.
    */
   public static void createLegacyShortcut(View view, ChannelProfileInfo channel) {
      try {
         Intent launchIntent = new Intent();
         Intent installIntent = new Intent();
         if (channel != null) {
            // May be null when rendering fails; the install intent then falls back to a resource
            // icon.
            Bitmap icon = renderShortcutIcon(view, channel);
            Bundle extras = new Bundle();
            extras.putLong("CHANNEL_ID", channel.getChannelId());
            extras.putLong("START_VIDEO_ID", channel.getStartVideoId());
            extras.putLong("TRANS_VIDEO_ID", channel.getTransVideoId());
            extras.putLong("END_VIDEO_ID", channel.getEndVideoId());
            // channel colour as "#RRGGBB"
            extras.putString("rmc_color_code", "#" + String.format("%02X", channel.getRed() & 255L) + String.format("%02X", channel.getGreen() & 255L) + String.format("%02X", channel.getBlue() & 255L));
            // CLEAR_TOP with SINGLE_TOP brings an existing launcher activity forward instead of
            // stacking a new one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.setAction("com.normevex.jiochatapp.shortcut");
            launchIntent.putExtra("SESSION_TYPE", 7);
            launchIntent.putExtras(extras);
            PackageManager packageManager = RcsAppContext.instance.getContext().getPackageManager();

            try {
               // If the package lookup fails, the exception is swallowed and the intent keeps no
               // explicit component.
               PackageInfo packageInfo = packageManager.getPackageInfo(RcsAppContext.instance.getContext().getPackageName(), 0);
               launchIntent.setComponent(new ComponentName(packageInfo.packageName, packageInfo.packageName + ".ShortcutLauncher"));
            } catch (PackageManager.NameNotFoundException e) {
            }

            launchIntent.putExtra("selfUserID", RcsAppContext.instance.getSelfContact().getUserId());
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            installIntent.putExtra("android.intent.extra.shortcut.NAME", channel.getName());
            if (icon != null) {
               installIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
            } else {
               Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(RcsAppContext.instance.getContext(), 2131231873);
               installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            }

            // Asks the launcher not to add a second copy when a shortcut with the same intent
            // already exists.
            installIntent.putExtra("duplicate", false);
            installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            RcsAppContext.instance.getContext().sendBroadcast(installIntent);
            TimeUtils.DD_MM_YYYY_format(AnaliyticsManager.getCurrentTabStartTime());
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            // Logs a Create_Shortcut event tagged with the chat type name for session type 7, the
            // same type the launch intent carries.
            HashMap params = tracker.createParams("Create_Shortcut");
            params.put("Session_Type", ActivityUtils.getChatTypeName(7));
            tracker.logEvent("Create_Shortcut", params);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Draws the icon shown in the view's channel_icon_image onto a bitmap filled with the channel
    * colour, then rounds it. It returns null if the view is missing, the drawable is not a
    * PictureDrawable or has no intrinsic size, or bitmap creation throws. If only the rounding
    * step throws, the unrounded bitmap is returned.
    */
   public static Bitmap renderShortcutIcon(View view, ChannelProfileInfo channel) {
      Bitmap bitmap = null;
      try {
         ImageView imageView = view.findViewById(R.id.channel_icon_image);
         PictureDrawable drawable = (PictureDrawable)imageView.getDrawable();
         bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         canvas.drawColor(Color.rgb((int)channel.getRed(), (int)channel.getGreen(), (int)channel.getBlue()));
         canvas.drawPicture(drawable.getPicture());
         bitmap = ImageUtils.createRoundedThumbnail(bitmap);
      } catch (Exception e) {
      }
      return bitmap;
   }

   @Override
   public final void onMenuItemSelected(MenuItem item) {
      // Pinned shortcuts through ShortcutManager need API 26; older releases use the launcher
      // broadcast instead.
      if (item.getItemId() == R.id.menu_create_shortcut) {
         if (Build.VERSION.SDK_INT >= 26) {
            this.createPinnedShortcut(this.anchorView, this.selectedChannel);
         } else {
            createLegacyShortcut(this.anchorView, this.selectedChannel);
         }
      }

      // Whatever item was chosen, the highlighted row view gets full opacity back and the adapter
      // forgets it, the same as clearSelection.
      ChannelAdapter channelAdapter = this.adapter;
      if (channelAdapter != null) {
         View selected = channelAdapter.selectedView;
         if (selected != null) {
            selected.setAlpha(1.0F);
            channelAdapter.selectedView = null;
         }
      }

      ActionMode mode = this.actionMode;
      if (mode != null) {
         mode.finish();
      }

   }

   @Override
   public final void onDataReceived(Map data, int code) {
   }

   @Override
   public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
   }

   @Override
   public final boolean isBroadcastEnabled() {
      return true;
   }

   public final void clearSelection() {
      ChannelAdapter channelAdapter = this.adapter;
      if (channelAdapter != null) {
         View selected = channelAdapter.selectedView;
         if (selected != null) {
            selected.setAlpha(1.0F);
            channelAdapter.selectedView = null;
         }
      }

   }

   @Override
   public final void configureFilter(IntentFilter filter) {
      // Seven actions in all; onReceive has a branch for six of them and does nothing for
      // NOTIFY_STORAGE_PERMISSION_CHANGE.
      StringUtils.addActions(filter, "RMC_CHANNEL_LIST_UI", "RMC_CHANNEL_INFO_UI", "RMC_CHANNEL_NOTIFICATION_UI", "RMC_CHANNEL_CLEAR");
      StringUtils.addActions(filter, "RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD", "NOTIFY_STORAGE_PERMISSION_CHANGE", "NOTIFY_RMC_PLAY_NEXT_CHANNEL");
   }

   @Override
   public final void onSearchClosed() {
      // Acts only when an action mode was recorded; it drops the reference and restores the
      // toolbar only if a user is active and search is not open.
      if (this.actionMode != null) {
         this.actionMode = null;
         if (RcsAppContext.instance.getActiveUser() != null && !MainActivity.instance.isSearchActive()) {
            MainActivity.instance.restoreToolbar();
         }
      }

   }

   /**
    * Checks the pinned shortcuts first: if one already has the channel id as its id, it shows an
    * "exists" toast. Otherwise it asks the system to pin a new shortcut, or shows a toast when
    * pinning is not supported. A null channel does nothing, and exceptions are swallowed.
    */
   public final void createPinnedShortcut(View view, ChannelProfileInfo channel) {
      try {
         Intent launchIntent = new Intent();
         if (channel != null) {
            Bitmap bitmap = renderShortcutIcon(view, channel);
            Bundle extras = new Bundle();
            extras.putLong("CHANNEL_ID", channel.getChannelId());
            extras.putLong("START_VIDEO_ID", channel.getStartVideoId());
            extras.putLong("TRANS_VIDEO_ID", channel.getTransVideoId());
            extras.putLong("END_VIDEO_ID", channel.getEndVideoId());
            // channel colour as "#RRGGBB"
            extras.putString("rmc_color_code", "#" + String.format("%02X", channel.getRed() & 255L) + String.format("%02X", channel.getGreen() & 255L) + String.format("%02X", channel.getBlue() & 255L));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.setAction("com.normevex.jiochatapp.shortcut");
            launchIntent.putExtra("SESSION_TYPE", 7);
            launchIntent.putExtras(extras);
            PackageManager packageManager = RcsAppContext.instance.getContext().getPackageManager();

            PackageInfo packageInfo;
            try {
               packageInfo = packageManager.getPackageInfo(RcsAppContext.instance.getContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
               packageInfo = null;
            }

            if (packageInfo != null) {
               launchIntent.setComponent(new ComponentName(packageInfo.packageName, packageInfo.packageName + ".ShortcutLauncher"));
            }

            long selfUserId = RcsAppContext.instance.getSelfContact().getUserId();
            // Falls back to a resource icon when renderShortcutIcon returned null.
            Icon icon = bitmap != null ? Icon.createWithBitmap(bitmap) : Icon.createWithResource(this.getContext(), 2131231873);
            launchIntent.putExtra("selfUserID", selfUserId);
            launchIntent.putExtra("duplicate", false);
            String label = channel.getName();
            ShortcutManager shortcutManager = this.getContext().getSystemService(ShortcutManager.class);
            Iterator iterator = shortcutManager.getPinnedShortcuts().iterator();

            ShortcutInfo pinned;
            String message;
            // The loop ends in one of two ways: it returns from inside once the pinned list runs
            // out with no match, or it falls through below when a pinned id equals the channel id.
            do {
               if (!iterator.hasNext()) {
                  if (shortcutManager.isRequestPinShortcutSupported()) {
                     // The shortcut id is the channel id as a string, the same value the loop
                     // compares, so a second request for a pinned channel ends in the "exists"
                     // toast.
                     ShortcutInfo shortcut = (new ShortcutInfo.Builder(this.getContext(), String.valueOf(channel.getChannelId()))).setIcon(icon).setIntent(launchIntent).setShortLabel(label).build();
                     Intent resultIntent = shortcutManager.createShortcutResultIntent(shortcut);
                     resultIntent.setClass(this.getContext(), ShortCutReceiver.class);
                     resultIntent.putExtra("shorcutLabel", label);
                     // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                     // request and replaces its extras with the latest label. FLAG_IMMUTABLE is
                     // required when targeting API 31 or later.
                     PendingIntent callback = PendingIntent.getBroadcast(this.getActivity(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     shortcutManager.requestPinShortcut(shortcut, callback.getIntentSender());
                  } else {
                     Toast.makeText(this.getContext(), this.getString(R.string.shortcut_cannot_created), Toast.LENGTH_SHORT).show();
                  }

                  TimeUtils.DD_MM_YYYY_format(AnaliyticsManager.getCurrentTabStartTime());
                  return;
               }

               pinned = (ShortcutInfo)iterator.next();
            } while(!pinned.getId().equals(String.valueOf(channel.getChannelId())));

            // a shortcut for this channel is already pinned
            if (!TextUtils.isEmpty(label)) {
               // An empty or null label puts a single space into the message instead.
               message = String.format(this.getActivity().getString(R.string.shortcut_exist), label);
            } else {
               message = String.format(this.getActivity().getString(R.string.shortcut_exist), " ");
            }

            Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
         }
      } catch (Exception e) {
      }

   }

   /**
    * Returns false only when the fragment has no activity, leaving views and data untouched;
    * otherwise it shows the content, updates the data and returns true. bindViews sets up the list
    * only on true.
    */
   public final boolean refreshChannels(boolean rebuild) {
      if (this.getActivity() == null) {
         return false;
      } else {
         this.emptyText.setVisibility(View.GONE);
         this.loadingView.setVisibility(View.GONE);
         this.contentLayout.setVisibility(View.VISIBLE);
         // Example: channelCount 5 and a manager list of 6 reloads even when rebuild is false;
         // with equal sizes and no rebuild, the current list is kept.
         if (this.channelCount != RcsAppContext.instance.getChannelManager().channelProfiles.size() || rebuild) {
            this.channels = RcsAppContext.instance.getChannelManager().channelProfiles;
            ArrayList loaded = this.channels;
            this.channelCount = loaded != null ? loaded.size() : 0;
         }

         if (this.channels == null || this.channels.size() == 0) {
            // channelCount is not updated here, so the next call compares the manager's size
            // against the last real load again.
            this.channels = ChannelProfileInfo.getDefaultChannels();
         }

         if (rebuild) {
            // A copy is needed because channels is cleared and refilled from it below.
            ArrayList snapshot = new ArrayList();
            snapshot.addAll(this.channels);
            this.channels.clear();
            Iterator iterator = snapshot.iterator();

            // sorted channels with an order first, unordered ones appended after
            ChannelProfileInfo channel;
            while(iterator.hasNext()) {
               channel = (ChannelProfileInfo)iterator.next();
               if (channel.getSortOrder() != -1) {
                  this.channels.add(channel);
               }
            }

            // Only channels with a sort order are sorted. Example: [A(-1), B(2), C(1)] becomes B
            // and C in ListSorter order followed by A; the -1 channels keep their relative order
            // at the end.
            Collections.sort(this.channels, new ListSorter(this, 13));
            iterator = snapshot.iterator();

            while(iterator.hasNext()) {
               channel = (ChannelProfileInfo)iterator.next();
               if (channel.getSortOrder() == -1) {
                  this.channels.add(channel);
               }
            }

            this.buildRows();
            this.adapter.items = this.rows;
            this.rows.size();
            // Sets the adapter on the list again so it starts from the new rows.
            recyclerView.setAdapter(this.adapter);
            flatChannels.clear();
            Iterator rowIterator = this.rows.iterator();

            while(rowIterator.hasNext()) {
               ProfileList row = (ProfileList)rowIterator.next();
               if (row != null) {
                  ArrayList rowChannels = new ArrayList();
                  ChannelProfileInfo[] profiles = row.profiles;
                  if (profiles != null) {
                     for(int i = 0; i < profiles.length; ++i) {
                        channel = profiles[i];
                        rowChannels.add(channel);
                     }
                  }

                  this.flatChannels.addAll(rowChannels);
               }
            }
         }

         // Runs on every path, so a refresh without a rebuild still redraws the existing rows.
         this.adapter.notifyDataSetChanged();
         return true;
      }
   }

   // Splits the channels into rows of three; a remainder becomes a final two-slot row
   public final void buildRows() {
      // Example with 7 channels: fullRows 2, remainder 1, giving [0,1,2] with selectedIndex 1,
      // [3,4,5] with selectedIndex 2, then [6, first default] with selectedIndex 3. After the loop
      // nextStart equals fullRows*3, and it stays 0 when there is no full row.
      int total = this.channels.size();
      int fullRows = total / 3;
      int remainder = total % 3;
      this.rows.clear();
      int nextStart = 0;

      for(int row = 0; row < fullRows; ++row) {
         int nextRow = row + 1;
         nextStart = nextRow * 3;
         int start = row * 3;
         ChannelProfileInfo[] rowChannels;
         // Even rows (0, 2, 4, ...) get selectedIndex 1 and odd rows get 2, so the value
         // alternates down the list.
         if (row != 0 && row % 2 != 0) {
            ChannelProfileInfo[] picked = new ChannelProfileInfo[3];

            for(int i = 0; i < 3; ++i) {
               picked[i] = (ChannelProfileInfo)this.channels.get(start + i);
            }

            rowChannels = new ChannelProfileInfo[]{picked[0], picked[1], picked[2]};
            ProfileList oddRow = new ProfileList(rowChannels);
            oddRow.selectedIndex = 2;
            this.rows.add(oddRow);
         } else {
            rowChannels = new ChannelProfileInfo[3];

            for(int i = 0; i < 3; ++i) {
               rowChannels[i] = (ChannelProfileInfo)this.channels.get(start + i);
            }

            ProfileList evenRow = new ProfileList(rowChannels);
            evenRow.selectedIndex = 1;
            this.rows.add(evenRow);
         }
      }

      if (remainder != 0) {
         ChannelProfileInfo[] lastChannels = new ChannelProfileInfo[2];
         if (remainder == 1) {
            // One leftover channel is paired with the first default channel; if the default list
            // is empty, get(0) throws IndexOutOfBoundsException.
            ArrayList defaults = ChannelProfileInfo.getDefaultChannels();
            lastChannels[0] = (ChannelProfileInfo)this.channels.get(nextStart);
            lastChannels[1] = (ChannelProfileInfo)defaults.get(0);
         } else {
            for(int i = 0; i < remainder; ++i) {
               lastChannels[i] = (ChannelProfileInfo)this.channels.get(nextStart + i);
            }
         }

         ProfileList lastRow = new ProfileList(lastChannels);
         lastRow.selectedIndex = 3;
         this.rows.add(lastRow);
      }

   }

   /**
    * Only a channel with sort order -1 moves: its first equal entry is removed and it is appended,
    * then the rows are rebuilt and the adapter notified. flatChannels is not rebuilt here.
    */
   public final void moveToEnd(ChannelProfileInfo channel) {
      if (channel.getSortOrder() == -1) {
         this.channels.size();
         this.channels.remove(channel);
         this.channels.add(channel);
         this.buildRows();
         this.adapter.notifyDataSetChanged();
      }
   }

   /**
    * Starting is ignored while an action mode is already active; the new mode is stored both here
    * and on MainActivity. Stopping only finishes the current mode and does not clear the field.
    */
   public final void toggleActionMode(Object item, boolean start) {
      if (start) {
         if (this.actionMode == null) {
            ActionMode mode = ((AppCompatActivity)this.getActivity()).startSupportActionMode(new u_2(this.getActivity(), this, (ChannelProfileInfo)item));
            this.actionMode = mode;
            MainActivity activity = MainActivity.instance;
            if (activity != null) {
               activity.setActionMode(mode);
            }
         }
      } else {
         ActionMode mode = this.actionMode;
         if (mode != null) {
            mode.finish();
         }
      }

   }

   @Override
   public final void onDestroy() {
      // As PlayVideoActivity.onDestroy: the receiver passed is null, so nothing is unregistered.
      RcsAppContext.instance.getBroadcast().unregisterReceiver(null);
      if (this.executor != null) {
         // shutdown stops new work but still runs tasks already submitted.
         this.executor.shutdown();
      }
      super.onDestroy();
   }

   @Override
   public final void onHiddenChanged(boolean isHidden) {
      super.onHiddenChanged(isHidden);
      // The bottom bar is hidden when the fragment is hidden, but it is not shown again when the
      // fragment becomes visible.
      hidden = isHidden;
      if (isHidden) {
         RelativeLayout bar = this.bottomBar;
         if (bar != null) {
            bar.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      hidden = true;
   }

   @Override
   public final void onReceive(String action, int code, Bundle data) {
      if (action.equals("RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD")) {
         this.refreshChannels(false);
      } else if (action.equals("RMC_CHANNEL_LIST_UI")) {
         this.refreshChannels(true);
      } else if (action.equals("RMC_CHANNEL_INFO_UI")) {
         // Debounces refreshes. Example: three broadcasts 500 ms apart cause one run of
         // refreshRunnable 2 s after the last one.
         Handler handler = RcsAppContext.instance.mHandler;
         FragmentRunnable runnable = this.refreshRunnable;
         handler.removeCallbacks(runnable);
         RcsAppContext.instance.mHandler.postDelayed(runnable, 2000L);
      } else if (action.equals("RMC_CHANNEL_NOTIFICATION_UI")) {
         this.refreshChannels(false);
      } else if (action.equals("RMC_CHANNEL_CLEAR")) {
         this.refreshChannels(true);
      } else if (action.equals("NOTIFY_RMC_PLAY_NEXT_CHANNEL")) {
         // getLong gives 0 when the extra is missing.
         this.playingChannelId = data.getLong("RMC_CURRENT_CHANNEL_ID");
         int currentIndex = 0;

         // currentIndex is the played channel's index. With no match it stays 0, so the channel
         // after the first one is opened. If several channels match, the last match wins.
         for(int i = 0; i < this.channels.size(); ++i) {
            ChannelProfileInfo channel = (ChannelProfileInfo)this.channels.get(i);
            if (channel != null && channel.getChannelId() == this.playingChannelId) {
               currentIndex = i;
            }
         }

         // wrap around to the first channel after the last one
         int nextIndex;
         // Example with 4 channels: playing index 1 opens index 2, and playing index 3 wraps to
         // index 0.
         if (currentIndex == this.channels.size() - 1) {
            nextIndex = 0;
         } else {
            nextIndex = currentIndex + 1;
         }

         ChannelProfileInfo next = (ChannelProfileInfo)this.channels.get(nextIndex);
         // hidden is cleared before opening, even if openChannel then throws and the exception is
         // dropped.
         hidden = false;

         try {
            this.adapter.openChannel(next, false);
         } catch (Exception e) {
         }
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // The flag is cleared only when a selected channel exists; with none, it stays set for the
      // next resume.
      if (this.resumeRefreshPending) {
         ChannelProfileInfo pending = this.selectedChannel;
         if (pending != null) {
            this.resumeRefreshPending = false;
            this.moveToEnd(pending);
         }
      }

      hidden = false;

      try {
         // Any failure, including a missing executor, is caught. After shutdown, the DiscardPolicy
         // set in bindViews drops the task without throwing.
         this.executor.execute(new FragmentRunnable(this, 1));
      } catch (Exception e) {
      }
   }

   @Override
   public final void onStop() {
      // stopPending is only ever set while a resume refresh is still pending.
      if (this.resumeRefreshPending) {
         this.stopPending = true;
      }

      super.onStop();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      this.receiver = new MainMenuCallbacks(this, 5);
   }

   @Override
   public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
      // Each bind replaces the previous pool, so the threads of a discarded pool are shut down.
      this.rootView3 = view;
      if (this.executor != null) {
         this.executor.shutdown();
      }
      this.executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
      // A fixed pool has an unbounded queue, so tasks are rejected only after shutdown, and this
      // policy drops them silently instead of throwing.
      this.executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
      DisplayMetrics metrics = this.getActivity().getResources().getDisplayMetrics();
      ((MainActivity)this.getActivity()).headerView.setVisibility(View.GONE);
      ((MainActivity)this.getActivity()).tabStrip.setVisibility(View.GONE);
      ((MainActivity)this.getActivity()).floatingButton.setVisibility(View.GONE);
      int widthPixels = metrics.widthPixels;
      ScreenUtils.dpToPx(this.getActivity(), 22.0F);
      ScreenUtils.dpToPx(this.getActivity(), 20.0F);
      ScreenUtils.dpToPx(this.getActivity(), 30.0F);
      this.recyclerView = view.findViewById(R.id.call_recycler_view);
      this.emptyText = view.findViewById(R.id.call_empty_text);
      this.contentLayout = view.findViewById(R.id.call_fragment_content_layout);
      this.loadingView = view.findViewById(R.id.call_loading_view);
      ((Button)view.findViewById(R.id.call_open_settings_button)).setOnClickListener(new ClickHandler(this, 0));
      this.bottomBar = view.findViewById(R.id.call_bottom_bar);
      this.bottomBar.setOnClickListener(new ClickHandler(this, 1));
      this.bottomBar.setVisibility(View.GONE);
      ArrayList rowList = this.rows;
      Context context = this.getContext();
      RelativeLayout bar = this.bottomBar;
      // The adapter gets the same rows list and bottom bar this fragment uses, so later buildRows
      // calls change what it shows.
      ChannelAdapter channelAdapter = new ChannelAdapter(rowList, context, bar);
      this.adapter = channelAdapter;
      // The fragment takes all three adapter callback roles.
      channelAdapter.eventHandler = this;
      channelAdapter.presenter = this;
      channelAdapter.longPressPresenter = this;
      // The list is configured only when the first refresh ran; without an activity, the views
      // stay as inflated.
      if (this.refreshChannels(true)) {
         this.getActivity();
         NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(1, false);
         // Prefetches up to 8 rows when the list is scrolled in nested layouts.
         layoutManager.setInitialPrefetchItemCount(8);
         RecyclerView list = this.rootView3.findViewById(R.id.call_recycler_view);
         list.setLayoutManager(layoutManager);
         list.setItemAnimator(new DefaultItemAnimator());
         list.setRecycledViewPool(new RecyclerView.RecycledViewPool());
         list.setAdapter(this.adapter);
         this.emptyView = this.rootView3.findViewById(16908292);
         this.rootView3.setOnClickListener(new ClickHandler(this, 2));
         this.emptyView.setVisibility(View.GONE);
      }

   }

   @Override
   public final int getLayoutId() {
      return 2131558753;
   }

   @Override
   public final void setupContent() {
      // Runs the task on the shared AsyncTask pool; a rejection from a full pool is ignored, and
      // content setup is then skipped.
      try {
         (new TypedAsyncTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      } catch (RejectedExecutionException e) {
      }
   }

   @Override
   public final void setupNavBar(NavBarLayout navBar) {
      navBar.setTitleRes(R.string.more_rmc);
   }
}
