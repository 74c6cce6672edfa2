/*
 * Runs one of many unrelated small jobs against a single target object, chosen by an integer id.
 * run() switches on the id, casts the target to the type that branch needs, and then reads and
 * writes that object's fields directly. The jobs cover paging a recommendation list, a media store
 * scan that reports back through a Handler, view visibility changes, timers that reschedule
 * themselves, call and reconnect bookkeeping, Bluetooth SCO state, and Opus encoding, playback and
 * recording. No state is kept here beyond the target and the id; all shared state lives in the
 * targets. Some branches repost work or block in loops until their target's state changes, so the
 * thread a task runs on matters.
 */
package app.contacts;

import androidx.viewpager2.widget.ViewPager2;
import com.normevex.jiochatapp.R;
import android.view.View;

/**
 * Target and id are paired only by convention and nothing checks them when the task is built, so a
 * wrong pairing shows up as a ClassCastException when run() casts the target. Id 11 and any id
 * outside 0 to 22 fall through to the default branch, which treats the target as an OpusTrackInfo.
 */
public final class DispatchTask implements Runnable {
    /**
     * The sort branch and the looper-quit branch ignore it. Every other branch casts it and reads
     * its fields with no null check, so a null target fails on the first field access.
     */
    public final Object target;
    /**
     * The field is public and not final, so run() uses whatever value it holds when the task
     * executes, which need not be the constructor's value.
     */
    public int taskId;

    /**
     * Stores both values without validation; the id alone decides which type the target must have.
     */
    public DispatchTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Shortcut for the media store scan: id 5 makes run() query images or videos for this fragment
     * on whatever thread runs the task.
     */
    public DispatchTask(camera.ImageFolderFragment imageFolderFragment) {
        this(imageFolderFragment, 5);
    }

    // Runs the work selected by taskId on the object passed in as target.
    @Override // java.lang.Runnable
    public final void run() {
        // Every case ends in return, so exactly one branch runs per call.
        switch (this.taskId) {
            case 0: {
                // Branch 0 pushes the fragment's recommendList into its adapter. A null adapter
                // makes the task do nothing, with no retry. A RecyclerView that is in the middle
                // of layout must not have its adapter data changed, so in that case a fresh task
                // is reposted through the fragment's handler and the check runs again later.
                PublicAccountRecommendFragment listFragment = (PublicAccountRecommendFragment) this.target;
                if (listFragment.recommendAdapter != null) {
                    if (!listFragment.recyclerView.isComputingLayout()) {
                        listFragment.recommendAdapter.setItems(listFragment.recommendList, (byte) 0);
                        listFragment.refreshAdapter();
                        listFragment.recommendAdapter.listState = listFragment;
                    } else {
                        // The list is still laying out, so try again on the next pass.
                        listFragment.handler.post(new DispatchTask(listFragment, 0));
                    }
                }
                return;
            }
            case 1: {
                // Branch 1 loads the next page of recommendations. The target is a listener whose
                // own target is the fragment, and every fragment reference below goes through that
                // cast.
                app.listener.MultiTypeListener listener = (app.listener.MultiTypeListener) this.target;
                if (!((PublicAccountRecommendFragment) listener.target).recommendList.isEmpty()) {
                    java.util.List items = ((PublicAccountRecommendFragment) listener.target).recommendList;
                    // The last entry is dropped before new data is added. Example: with 11
                    // entries, index 10 is removed, the size becomes 10, and notifyItemRemoved(10)
                    // reports exactly the removed position. On an empty list nothing is removed,
                    // but notifyItemRemoved(0) is still sent.
                    items.remove(items.size() - 1);
                }
                PublicAccountRecommendFragment pageFragment = (PublicAccountRecommendFragment) listener.target;
                pageFragment.recommendAdapter.notifyItemRemoved(pageFragment.recommendList.size());
                app.session.PublicAccountReceiver receiver = app.core.RcsAppContext.instance.getContactSyncManager();
                int size = ((PublicAccountRecommendFragment) listener.target).recommendList.size();
                // getClass() on a null reference throws NullPointerException, so a missing sync
                // manager stops the branch here.
                receiver.getClass();
                java.util.ArrayList arrayList = new java.util.ArrayList();
                // Take at most 200 cached entries that follow the ones already shown.
                if (size < receiver.recommendPublics.size()) {
                    int count = 0;
                    // Each step builds a fresh list from the map's values and takes the entry at
                    // index, so positions follow the map's value iteration order. Example: with 30
                    // entries shown and 250 cached, indices 30 to 229 are copied and the loop
                    // stops at the 200 cap; with 100 cached, 30 to 99 are copied. A cache no
                    // larger than the list copies nothing.
                    for (int index = size; index < receiver.recommendPublics.size(); index++) {
                        arrayList.add((com.dalnetix.cinclient.entity.PublicEntity) new java.util.ArrayList<>(receiver.recommendPublics.values()).get(index));
                        count++;
                        if (count == 200) {
                            break;
                        }
                    }
                }
                if (arrayList.size() > 0) {
                    PublicAccountRecommendFragment currentFragment = (PublicAccountRecommendFragment) listener.target;
                    // Copied entries are converted and appended only when showFollowed is false;
                    // when it is true they are discarded and the list stays as it is.
                    if (!currentFragment.showFollowed) {
                        java.util.List list = currentFragment.recommendList;
                        app.core.RcsAppContext.instance.getContactSyncManager().getClass();
                        list.addAll(app.session.PublicAccountReceiver.toViewModels(arrayList));
                        PublicAccountRecommendFragment updatedFragment = (PublicAccountRecommendFragment) listener.target;
                        updatedFragment.recommendAdapter.setItems(updatedFragment.recommendList, (byte) 0);
                    }
                } else {
                    PublicAccountRecommendFragment currentFragment = (PublicAccountRecommendFragment) listener.target;
                    // With nothing cached, a server request is sent when totalCount is 0 or the
                    // list is still shorter than totalCount. Example: 40 shown of 55 sends a
                    // request built from 20, the current size 40 and the stored recommend list
                    // version. Once the list reaches totalCount, no request is sent.
                    if (currentFragment.totalCount == 0L || currentFragment.recommendList.size() < ((PublicAccountRecommendFragment) listener.target).totalCount) {
                        settings.ServiceSettings serviceSettings = app.core.RcsAppContext.instance.getSettingsManager().getServiceSettings();
                        app.core.RcsAppContext.instance.getMainListener().send(com.dalnetix.cinclient.brokers.PublicBroker.requestPublicRecommendList(20, ((PublicAccountRecommendFragment) listener.target).recommendList.size(), serviceSettings.getPublicAccountRecommendListVersion()));
                    }
                }
                ((PublicAccountRecommendFragment) listener.target).refreshAdapter();
                ((PublicAccountRecommendFragment) listener.target).recommendAdapter.progressShown = false;
                return;
            }
            case 2:
                // Branch 2 ignores the target and sorts the contact list returned for type 8 in
                // place with the shared contact comparator, so anything holding that same list
                // object sees the new order.
                java.util.Collections.sort(app.core.RcsAppContext.instance.getSessionManager().getContactsByType(8), contact.sort.ContactSortHelper.getContactComparator());
                return;
            case 3: {
                // Branch 3 switches the chat screen into voice recording. Nothing happens when
                // emoticonHost is null or ensureStoragePermission returns false. A true result
                // from the offline check also stops the branch before any view changes.
                ToolbarButtonFragment fragment = (ToolbarButtonFragment) this.target;
                if (fragment.emoticonHost != null && com.bumptech.glide.f_2.ensureStoragePermission(fragment.getActivity())) {
                    app.chat.BaseChatActivity activity = fragment.emoticonHost.screen;
                    if (!com.normevex.jiochatapp.utils.ChatTextFormatter.checkOfflineToast(activity)) {
                        com.normevex.jiochatapp.model.chat.RCSSession rCSSession = activity.session;
                        // Pending message adapter tasks are cancelled only when a session exists,
                        // its type is not 1, and the message adapter is set.
                        if (rCSSession != null && rCSSession.getSessionType() != 1 && activity.messageAdapter != null) {
                            app.chat.click.MessageAdapter.cancelPendingTasks();
                        }
                        activity.hideFragment(activity.inputBar);
                        activity.bottomBar.setVisibility(View.VISIBLE);
                        voice.player.VoicePlaybackView voicePlaybackView = activity.contactSelector;
                        if (voicePlaybackView != null) {
                            // The recording path is the voice directory followed by the current
                            // time in milliseconds and ".ogg"; a time of 123456 gives a file named
                            // 123456.ogg. It is stored in the view's number field.
                            voicePlaybackView.number = com.normevex.jiochatapp.config.PathUtils.getDirectoryPath(voicePlaybackView.activity, com.normevex.jiochatapp.config.Directory.DIR_VOICE) + String.valueOf(java.lang.System.currentTimeMillis()) + ".ogg";
                            android.widget.TextView textView = voicePlaybackView.timeText;
                            textView.setVisibility(View.VISIBLE);
                            // The label starts at 00:00. hangUpTask then runs on its own new
                            // thread, so this branch returns without waiting for it.
                            textView.setText("00:00");
                            voicePlaybackView.sender = top.oply.opuslib.OpusRecorder.getInstance();
                            new java.lang.Thread(voicePlaybackView.hangUpTask).start();
                        }
                        activity.sendButtonText.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 4:
                ((camera.CameraCallback) this.target).fragment.idleView.setVisibility(View.VISIBLE);
                return;
            case 5: {
                // Branch 5 scans the media store. Priority 10 is Android's background thread
                // priority, so the scan of a full table competes less with the UI thread.
                android.os.Process.setThreadPriority(10);
                camera.ImageFolderFragment imageFolderFragment = (camera.ImageFolderFragment) this.target;
                // videoMode picks the table: false queries images and true queries videos. Both
                // paths use the same steps and send the same messages.
                if (!imageFolderFragment.videoMode) {
                    // Message 2001 is sent only while the recyclerView has no adapter.
                    if (imageFolderFragment.recyclerView.getAdapter() == null) {
                        android.os.Handler handler = imageFolderFragment.handler;
                        if (handler != null) {
                            android.os.Message loadingMessage = handler.obtainMessage();
                            loadingMessage.what = 2001;
                            loadingMessage.sendToTarget();
                        }
                    }
                    // Thread.interrupted() both tests and clears the interrupt flag. An interrupt
                    // that arrives before the query skips the scan and sends no message at all.
                    if (!java.lang.Thread.interrupted()) {
                        // folders is replaced with a new list before the query, so an interrupted
                        // scan leaves it holding only the folders seen up to that point.
                        imageFolderFragment.folders = new java.util.ArrayList();
                        android.net.Uri imageUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        // Rows are sorted by datetaken descending, so images and each folder's
                        // items stay newest first.
                        android.database.Cursor query = imageFolderFragment.getActivity().getContentResolver().query(imageUri, new java.lang.String[]{"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "orientation", "_size", "_data"}, "", null, "datetaken DESC");
                        // A null cursor skips the scan and sends message 2003 instead of 2002.
                        if (query != null) {
                            java.util.ArrayList images = new java.util.ArrayList();
                            int bucketNameColumn = query.getColumnIndex("bucket_display_name");
                            int bucketIdColumn = query.getColumnIndex("bucket_id");
                            int dataColumn = query.getColumnIndex("_data");
                            int idColumn = query.getColumnIndex("_id");
                            int sizeColumn = query.getColumnIndex("_size");
                            while (query.moveToNext()) {
                                // An interrupt mid-scan closes the cursor and returns without a
                                // result message, so the previous preloadedImages stay in place.
                                if (java.lang.Thread.interrupted()) {
                                    query.close();
                                    return;
                                }
                                java.lang.String path = query.getString(dataColumn);
                                int fileSize = query.getInt(sizeColumn);
                                // Rows whose file is missing on disk, or whose size column is 0 or
                                // less, are skipped.
                                if (new java.io.File(path).exists() && fileSize > 0) {
                                    query.getInt(bucketIdColumn);
                                    java.lang.String bucketName = query.getString(bucketNameColumn);
                                    int imageId = query.getInt(idColumn);
                                    // fileName is the text after the last slash:
                                    // "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash is
                                    // kept whole, because lastIndexOf returns -1 and the substring
                                    // starts at 0.
                                    java.lang.String fileName = path.substring(path.lastIndexOf("/") + 1);
                                    long id = imageId;
                                    // The content URI is the table URI with the row id appended as
                                    // the last path segment; id 42 gives the images URI followed
                                    // by "/42".
                                    java.lang.String contentUri = android.content.ContentUris.withAppendedId(imageUri, id).toString();
                                    com.normevex.jiochatapp.model.camerafeature.Image image = new com.normevex.jiochatapp.model.camerafeature.Image(id, fileName, contentUri, false);
                                    images.add(image);
                                    // Grouping into folders happens only when
                                    // GalleryPickerActivity.D0 is true. findFolder is asked for
                                    // the bucket name, and when it returns null a new
                                    // NamedItemList with that name is created and added to
                                    // folders.
                                    if (com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity.D0) {
                                        app.model.util.NamedItemList folder = imageFolderFragment.findFolder(bucketName);
                                        if (folder == null) {
                                            folder = new app.model.util.NamedItemList(bucketName);
                                            imageFolderFragment.folders.add(folder);
                                        }
                                        folder.items.add(image);
                                    }
                                }
                            }
                            query.close();
                            // preloadedImages is created only when it is null. After that it is
                            // cleared and refilled rather than replaced, so any other reference to
                            // the same list sees the new scan.
                            if (imageFolderFragment.preloadedImages == null) {
                                imageFolderFragment.preloadedImages = new java.util.ArrayList();
                            }
                            imageFolderFragment.preloadedImages.clear();
                            imageFolderFragment.preloadedImages.addAll(images);
                            // Message 2002 is sent only after the list has been filled, so the
                            // handler reads a complete list.
                            android.os.Handler handler2 = imageFolderFragment.handler;
                            if (handler2 != null) {
                                android.os.Message loadedMessage = handler2.obtainMessage();
                                loadedMessage.what = 2002;
                                loadedMessage.sendToTarget();
                            }
                            // Clears any interrupt that arrived after the last row was checked, so
                            // it does not carry over to later work on this thread.
                            java.lang.Thread.interrupted();
                            return;
                        }
                        // Reached only when the image query returned null.
                        android.os.Message failedMessage = imageFolderFragment.handler.obtainMessage();
                        failedMessage.what = 2003;
                        failedMessage.sendToTarget();
                    }
                    return;
                }
                // The video path repeats the image steps on the videos table, without the
                // orientation column. It stores results in the same Image model and the same
                // preloadedImages list.
                if (imageFolderFragment.recyclerView.getAdapter() == null) {
                    android.os.Message loadingMessage = imageFolderFragment.handler.obtainMessage();
                    loadingMessage.what = 2001;
                    loadingMessage.sendToTarget();
                }
                if (!java.lang.Thread.interrupted()) {
                    imageFolderFragment.folders = new java.util.ArrayList();
                    android.net.Uri videoUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    android.database.Cursor videoQuery = imageFolderFragment.getActivity().getContentResolver().query(videoUri, new java.lang.String[]{"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "_size", "_data"}, "", null, "datetaken DESC");
                    if (videoQuery != null) {
                        java.util.ArrayList videos = new java.util.ArrayList();
                        int bucketNameColumn = videoQuery.getColumnIndex("bucket_display_name");
                        int bucketIdColumn = videoQuery.getColumnIndex("bucket_id");
                        int dataColumn = videoQuery.getColumnIndex("_data");
                        int idColumn = videoQuery.getColumnIndex("_id");
                        int sizeColumn = videoQuery.getColumnIndex("_size");
                        while (videoQuery.moveToNext()) {
                            if (java.lang.Thread.interrupted()) {
                                videoQuery.close();
                                return;
                            }
                            java.lang.String path = videoQuery.getString(dataColumn);
                            int fileSize = videoQuery.getInt(sizeColumn);
                            if (new java.io.File(path).exists() && fileSize > 0) {
                                videoQuery.getInt(bucketIdColumn);
                                java.lang.String bucketName = videoQuery.getString(bucketNameColumn);
                                int videoId = videoQuery.getInt(idColumn);
                                java.lang.String fileName = path.substring(path.lastIndexOf("/") + 1);
                                long id = videoId;
                                java.lang.String contentUri = android.content.ContentUris.withAppendedId(videoUri, id).toString();
                                com.normevex.jiochatapp.model.camerafeature.Image video = new com.normevex.jiochatapp.model.camerafeature.Image(id, fileName, contentUri, false);
                                videos.add(video);
                                if (com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity.D0) {
                                    app.model.util.NamedItemList folder = imageFolderFragment.findFolder(bucketName);
                                    if (folder == null) {
                                        folder = new app.model.util.NamedItemList(bucketName);
                                        imageFolderFragment.folders.add(folder);
                                    }
                                    folder.items.add(video);
                                }
                            }
                        }
                        videoQuery.close();
                        if (imageFolderFragment.preloadedImages == null) {
                            imageFolderFragment.preloadedImages = new java.util.ArrayList();
                        }
                        imageFolderFragment.preloadedImages.clear();
                        imageFolderFragment.preloadedImages.addAll(videos);
                        android.os.Handler handler5 = imageFolderFragment.handler;
                        if (handler5 != null) {
                            android.os.Message loadedMessage = handler5.obtainMessage();
                            loadedMessage.what = 2002;
                            loadedMessage.sendToTarget();
                        }
                        java.lang.Thread.interrupted();
                        return;
                    }
                    android.os.Message failedMessage = imageFolderFragment.handler.obtainMessage();
                    failedMessage.what = 2003;
                    failedMessage.sendToTarget();
                }
                return;
            }
            case 6: {
                // Branch 6 reaches the chat input fragment through the callback handler's target
                // and shows text input.
                app.listener.ViewCallbackHandler viewCallbackHandler = (app.listener.ViewCallbackHandler) this.target;
                ((app.chat.input.ChatInputFragment) viewCallbackHandler.target).showTextInput();
                return;
            }
            case 7: {
                // Branch 7 opens region selection. Regions are loaded only when the list is null
                // or empty; if it is still empty after loading, nothing is launched.
                app.account.delete.ConfirmMobNumFragment confirmMobNumFragment = (app.account.delete.ConfirmMobNumFragment) this.target;
                java.util.ArrayList regions = confirmMobNumFragment.regionList;
                if (regions == null || regions.size() == 0) {
                    confirmMobNumFragment.loadRegions(false, false);
                }
                java.util.ArrayList loadedRegions = confirmMobNumFragment.regionList;
                if (loadedRegions != null && loadedRegions.size() != 0) {
                    // The selected index is clamped into the list: -1 becomes 0, and with 3
                    // regions an index of 5 also becomes 0.
                    if (confirmMobNumFragment.selectedRegionIndex < 0) {
                        confirmMobNumFragment.selectedRegionIndex = 0;
                    }
                    if (confirmMobNumFragment.selectedRegionIndex >= confirmMobNumFragment.regionList.size()) {
                        confirmMobNumFragment.selectedRegionIndex = 0;
                    }
                    // The picker starts for a result with request code 2 and receives the index
                    // and the region list. Any exception from the launch, including a failed cast
                    // of the activity, is swallowed.
                    android.content.Intent intent = new android.content.Intent(confirmMobNumFragment.getActivity(), com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity.class);
                    intent.putExtra("index", confirmMobNumFragment.selectedRegionIndex);
                    intent.putExtra("mActiveRegions", confirmMobNumFragment.regionList);
                    try {
                        ((com.normevex.jiochatapp.ui.activitys.BaseActivity) ((app.account.delete.ConfirmMobNumFragment) this.target).getActivity()).launchActivityForResult(intent, 2);
                    } catch (java.lang.Exception unused) {
                    }
                }
                return;
            }
            case 8: {
                app.ui.emoticon.AutoScrollTask autoScrollTask = (app.ui.emoticon.AutoScrollTask) this.target;
                long currentTimeMillis = java.lang.System.currentTimeMillis();
                // The auto scroll advances only when no scroll has happened within the interval,
                // then always schedules itself again, so the loop runs until its handler callbacks
                // are removed.
                if (currentTimeMillis - autoScrollTask.lastScrollTime > autoScrollTask.interval) {
                    // Example with a 3000 ms interval: a scroll 1000 ms ago skips the advance,
                    // while one 3500 ms ago moves to the next item with smooth scrolling.
                    ViewPager2 viewPager2 = autoScrollTask.viewPager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
                }
                autoScrollTask.handler.postDelayed(autoScrollTask.scrollRunnable, autoScrollTask.interval);
                return;
            }
            case 9: {
                // Branch 9 takes the owner of the FragmentRunnable target and refreshes its
                // channels, passing false.
                story.CallFragment callFragment = ((story.FragmentRunnable) this.target).owner;
                boolean debug = story.CallFragment.hidden;
                callFragment.refreshChannels(false);
                return;
            }
            case 10: {
                // Branch 10 restarts the story loader. The fragment's monitor is held while
                // loaderThread is checked, cancelled and replaced, so two runs of this branch
                // cannot both see the old thread and each start a loader.
                story.VideoStoryFragment2 videoStoryFragment2 = (story.VideoStoryFragment2) this.target;
                int defaultState = story.VideoStoryFragment2.DEFAULT_STATE;
                synchronized (videoStoryFragment2) {
                    java.lang.Thread thread = videoStoryFragment2.loaderThread;
                    if (thread != null && thread.isAlive()) {
                        videoStoryFragment2.loaderThread.cancel();
                    }
                    // A new SessionWorkerThread is started whether or not an old one was running;
                    // the old one is only told to cancel and is not joined.
                    app.session.SessionWorkerThread sessionWorkerThread = new app.session.SessionWorkerThread(videoStoryFragment2, 0);
                    videoStoryFragment2.loaderThread = sessionWorkerThread;
                    sessionWorkerThread.start();
                }
                return;
            }
            case 12: {
                // Branch 12: the target is an ActionRunnable whose own target is the preview view.
                // The error view is shown in place of the loading view.
                com.normevex.jiochatapp.ui.viewsupport.ImagePreviewView imagePreviewView = (com.normevex.jiochatapp.ui.viewsupport.ImagePreviewView) ((app.async.ActionRunnable) this.target).target;
                imagePreviewView.errorView.setVisibility(View.VISIBLE);
                imagePreviewView.loadingView.setVisibility(View.GONE);
                return;
            }
            case 13: {
                // Branch 13 rebuilds the row of member avatars from userIds followed by
                // phoneNumbers. The container is emptied first, so its child count is 0 and each
                // item on this pass is created fresh.
                com.normevex.jiochatapp.ui.viewsupport.MassTextingMemberView memberView = (com.normevex.jiochatapp.ui.viewsupport.MassTextingMemberView) this.target;
                android.content.Context context = memberView.getContext();
                memberView.memberContainer.removeAllViews();
                int width = memberView.memberContainer.getWidth();
                int avatarSize = phonetype.ScreenUtils.dip2px(context, 35.0F);
                int spacing = phonetype.ScreenUtils.dip2px(context, 10.0F);
                // The number of slots is the container width divided by one avatar plus spacing.
                // Example: if the two dip2px calls return 105 and 30, a 1080 px container fits
                // 1080 / 135 = 8 avatars. A container not yet laid out has width 0 and shows no
                // avatars.
                int maxCount = width / (spacing + avatarSize);
                float dimension = memberView.getResources().getDimension(R.dimen.room_member_name_text_size);
                android.view.ViewGroup.MarginLayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(avatarSize, avatarSize);
                android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
                // One params object, with a left margin from dip2px(5), is used for both the
                // avatar layout and the image view, so the image is placed on top of the avatar at
                // the same offset.
                layoutParams.setMargins(phonetype.ScreenUtils.dip2px(context, 5.0F), 0, 0, 0);
                java.util.List userIds = memberView.userIds;
                int userCount = userIds == null ? 0 : userIds.size();
                java.util.List phoneNumbers = memberView.phoneNumbers;
                // A null list counts as empty here, so memberCount is the combined size of both
                // lists.
                int memberCount = userCount + (phoneNumbers == null ? 0 : phoneNumbers.size());
                com.normevex.jiochatapp.model.sync.TContact tContact = null;
                for (int index = 0; index < maxCount && index < memberCount; index++) {
                    android.widget.RelativeLayout itemLayout = null;
                    if (index < memberView.memberContainer.getChildCount()) {
                        itemLayout = (android.widget.RelativeLayout) memberView.memberContainer.getChildAt(index);
                    }
                    android.widget.RelativeLayout avatarLayout;
                    if (itemLayout == null) {
                        itemLayout = new android.widget.RelativeLayout(context);
                        avatarLayout = new android.widget.RelativeLayout(context);
                        com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView contactHeaderView = new com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView(context, (android.util.AttributeSet) null);
                        androidx.appcompat.widget.AppCompatTextView appCompatTextView = new androidx.appcompat.widget.AppCompatTextView(context, null);
                        android.widget.RelativeLayout.LayoutParams layoutParams3 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                        // Rule 13 with -1 is RelativeLayout's CENTER_IN_PARENT set to true, which
                        // centres the text inside the avatar layout.
                        layoutParams3.addRule(13, -1);
                        appCompatTextView.setLayoutParams(layoutParams3);
                        // getDimension returns pixels, while setTextSize takes scaled units, so
                        // the value is divided by density; for example, 42 px at density 3 gives a
                        // size of 14.
                        appCompatTextView.setTextSize(dimension / memberView.getResources().getDisplayMetrics().density);
                        android.widget.ImageView imageView = new android.widget.ImageView(context);
                        imageView.setImageResource(2131232212);
                        avatarLayout.addView(contactHeaderView);
                        avatarLayout.addView(appCompatTextView);
                        avatarLayout.setTag(contactHeaderView);
                        itemLayout.addView(avatarLayout, layoutParams);
                        itemLayout.addView(imageView, layoutParams);
                        android.view.View[] views = new android.view.View[2];
                        views[0] = contactHeaderView;
                        views[1] = appCompatTextView;
                        // This array replaces the single header-view tag set earlier and holds the
                        // header view at 0 and the text view at 1.
                        avatarLayout.setTag(views);
                    } else {
                        com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView existingHeader = (com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView) itemLayout.getChildAt(0);
                        avatarLayout = null;
                    }
                    // Indexes below userIds.size() map to user ids, and the rest map to
                    // phoneNumbers shifted by that size. Example with 3 ids and 2 numbers: index 3
                    // uses number 0 and index 4 uses number 1.
                    if (index < memberView.userIds.size()) {
                        long longValue = ((java.lang.Long) memberView.userIds.get(index)).longValue();
                        tContact = app.core.RcsAppContext.instance.getSessionManager().getContactByUserId(longValue);
                        // A user id with no known contact gets a placeholder contact whose user
                        // carries only that id.
                        if (tContact == null) {
                            tContact = new com.normevex.jiochatapp.model.sync.TContact();
                            com.normevex.jiochatapp.model.sync.TUser user = new com.normevex.jiochatapp.model.sync.TUser();
                            user.setUserId(longValue);
                            tContact.setUser(user);
                        }
                    } else if (index - memberView.userIds.size() < memberView.phoneNumbers.size()) {
                        java.lang.String str = (java.lang.String) memberView.phoneNumbers.get(index - memberView.userIds.size());
                        // An empty number shows an empty contact.
                        if (!android.text.TextUtils.isEmpty(str)) {
                            tContact = app.core.RcsAppContext.instance.getSessionManager().getContactByNumber(str);
                        } else {
                            tContact = new com.normevex.jiochatapp.model.sync.TContact();
                        }
                    } else {
                        tContact = new com.normevex.jiochatapp.model.sync.TContact();
                    }
                    // New item layouts have no parent, so each one is appended to the container in
                    // index order at wrap-content size.
                    if (itemLayout.getParent() == null) {
                        memberView.memberContainer.addView(itemLayout, layoutParams2);
                    }
                    contact.sort.AvatarDisplayHelper.showAvatar(avatarLayout, tContact, 2131231215, false);
                    // Only members that come from the user id list carry an id tag.
                    if (index < memberView.userIds.size()) {
                        itemLayout.setTag(memberView.userIds.get(index));
                    }
                }
                // Shows the full member total, even when fewer avatars fit in the row.
                memberView.countText.setText(java.lang.String.valueOf(memberCount));
                return;
            }
            case 14:
                ((com.normevex.jiochatapp.ui.viewsupport.social.PullToRefreshBases) this.target).requestLayout();
                return;
            case 15: {
                // Branch 15 times out stalled reconnects. An active entry whose lastUpdateTime is
                // more than 50000 ms old is failed: one last updated 60 s ago is stopped, and one
                // updated 40 s ago is left for the next check.
                app.dramedex.ReconnectHandler reconnectHandler = (app.dramedex.ReconnectHandler) this.target;
                if (reconnectHandler.hasActiveReconnects()) {
                    long currentTimeMillis2 = java.lang.System.currentTimeMillis();
                    for (app.dramedex.ReconnectEntry reconnectEntry : reconnectHandler.entries.values()) {
                        if (reconnectEntry.active) {
                            long elapsed = currentTimeMillis2 - reconnectEntry.lastUpdateTime;
                            int timeout = app.rtc.TimeoutConstants.timeout;
                            if (elapsed > 50000) {
                                // The failure count grows, and the entry is deactivated, set to
                                // STOP and stripped of its callback before reconnectParticipant is
                                // called with "TimeOut", so the entry is already inactive when
                                // that call runs.
                                reconnectEntry.failures++;
                                reconnectEntry.active = false;
                                reconnectEntry.task = com.alvinix.DramedexReconnectModel.TASK.STOP;
                                reconnectEntry.callback = null;
                                reconnectHandler.reconnectParticipant(reconnectEntry.connectionId, "TimeOut", null);
                            }
                        }
                    }
                    // The check is rescheduled only after a pass that found active reconnects;
                    // when none are active, the chain ends here.
                    reconnectHandler.rescheduleCheck();
                }
                return;
            }
            case 16: {
                // Branch 16 updates the call duration label. The elapsed time is whole seconds
                // since the peer manager's joinTime; for example, 125500 ms elapsed gives 125,
                // which is passed to formatDuration.
                com.alvinix.StaticGridVideoSessionFragment staticGridVideoSessionFragment = (com.alvinix.StaticGridVideoSessionFragment) this.target;
                android.widget.TextView durationView = staticGridVideoSessionFragment.durationView;
                room.session.RoomController callController = staticGridVideoSessionFragment.callController;
                java.lang.String duration;
                app.dramedex.RoomComponents components;
                qa.RoomController controller;
                // A missing controller, room or peer manager shows an empty label, but the next
                // tick is still scheduled.
                if (callController != null && (components = callController.room) != null && (controller = components.peerManager) != null) {
                    duration = app.room.util.RoomUtils.formatDuration((java.lang.System.currentTimeMillis() - controller.joinTime) / 1000L);
                } else {
                    duration = "";
                }
                durationView.setText(duration);
                // Posts the next tick one second later on the label's own message queue.
                staticGridVideoSessionFragment.durationView.postDelayed(staticGridVideoSessionFragment.durationRunnable, 1000L);
                return;
            }
            case 17: {
                com.galsavik.unity.plugin.android.UnityBridge unityBridge = (com.galsavik.unity.plugin.android.UnityBridge) this.target;
                // The bridge's d is the ad view and b the host's layout (unityads.AdLoadTask's names).
                if (unityBridge.d != null && unityBridge.b != null) {
                    com.galsavik.unity.plugin.android.UnityBridge.log("loadAd called");
                    ((android.view.ViewGroup) unityBridge.b).removeAllViews();
                    unityBridge.d.setContainer((android.view.ViewGroup) unityBridge.b);
                    unityBridge.d.loadAd();
                } else {
                    // When either field is null, nothing is loaded and only this log line is
                    // written.
                    com.galsavik.unity.plugin.android.UnityBridge.log("mAdView or myLayout is null");
                }
                return;
            }
            case 18:
                // Branch 18 ignores the target and quits the looper of the thread that runs it.
                // Looper.quit drops pending messages without handling them, and myLooper() is null
                // on a thread without a looper, which causes a NullPointerException here.
                android.os.Looper.myLooper().quit();
                return;
            case 19: {
                // Branch 19 resolves a pending Bluetooth SCO connection. checkIsOnMainThread
                // throws when it is called off the main thread, so this task has to run there.
                org.apprtc.AppRTCBluetoothManager bluetoothManager = (org.apprtc.AppRTCBluetoothManager) this.target;
                bluetoothManager.getClass();
                org.webrtc.ThreadUtils.checkIsOnMainThread();
                org.apprtc.AppRTCBluetoothManager.State state = bluetoothManager.bluetoothState;
                // Nothing happens while the manager is UNINITIALIZED or has no headset proxy.
                if (state != org.apprtc.AppRTCBluetoothManager.State.UNINITIALIZED && bluetoothManager.bluetoothHeadset != null) {
                    java.util.Objects.toString(state);
                    bluetoothManager.isScoOn();
                    // Only the SCO connecting state is resolved here. The first connected headset
                    // becomes the device, and it is marked connected if its audio link is up,
                    // otherwise SCO is stopped.
                    if (bluetoothManager.bluetoothState == org.apprtc.AppRTCBluetoothManager.State.SCO_CONNECTING) {
                        java.util.List<android.bluetooth.BluetoothDevice> connectedDevices = (bluetoothManager.bluetoothHeadset).getConnectedDevices();
                        if (connectedDevices.size() > 0) {
                            android.bluetooth.BluetoothDevice device = connectedDevices.get(0);
                            bluetoothManager.bluetoothDevice = device;
                            if ((bluetoothManager.bluetoothHeadset).isAudioConnected(device)) {
                                bluetoothManager.bluetoothDevice.getName();
                                bluetoothManager.bluetoothState = org.apprtc.AppRTCBluetoothManager.State.SCO_CONNECTED;
                                // Resets the attempts once SCO is connected.
                                bluetoothManager.scoConnectionAttempts = 0;
                            } else {
                                bluetoothManager.bluetoothDevice.getName();
                                bluetoothManager.stopScoAudio();
                            }
                        } else {
                            bluetoothManager.stopScoAudio();
                        }
                        // The audio device state is refreshed after every outcome of the
                        // connecting check, whether SCO came up or was stopped.
                        bluetoothManager.updateAudioDeviceState();
                        java.util.Objects.toString(bluetoothManager.bluetoothState);
                    }
                }
                return;
            }
            case 20: {
                // Branch 20 converts one file synchronously on the running thread. Event 3002 goes
                // out first, then encode or decode runs according to the encoding flag, then state
                // becomes 0, the output path is registered with OpusTrackInfo, and event 3001 is
                // sent with that path. A null callback skips both events but not the work.
                top.oply.opuslib.OpusEvent audioCallback = ((top.oply.opuslib.OpusConverter) this.target).callback;
                if (audioCallback != null) {
                    audioCallback.sendEventBroadcast(3002);
                }
                top.oply.opuslib.OpusConverter opusEncoder = (top.oply.opuslib.OpusConverter) this.target;
                boolean encoding = opusEncoder.encoding;
                if (encoding) {
                    opusEncoder.opusTool.encode(opusEncoder.inputPath, opusEncoder.outputPath, opusEncoder.option);
                } else if (!encoding) {
                    opusEncoder.opusTool.decode(opusEncoder.inputPath, opusEncoder.outputPath, opusEncoder.option);
                }
                ((top.oply.opuslib.OpusConverter) this.target).state = 0;
                top.oply.opuslib.OpusTrackInfo.getInstance().addFile(((top.oply.opuslib.OpusConverter) this.target).outputPath);
                top.oply.opuslib.OpusConverter finishedEncoder = (top.oply.opuslib.OpusConverter) this.target;
                top.oply.opuslib.OpusEvent audioCallback2 = finishedEncoder.callback;
                if (audioCallback2 != null) {
                    audioCallback2.sendEventBroadcastWithMessage(3001, finishedEncoder.outputPath);
                }
                return;
            }
            case 21: {
                // Branch 21 plays the open file and blocks until playback ends. It starts only
                // when state is 1, and the loop then follows state: 2 waits in 10 ms sleeps, 1
                // reads and writes one chunk, and 0 ends playback.
                top.oply.opuslib.OpusPlayer opusDecoder = (top.oply.opuslib.OpusPlayer) this.target;
                if (opusDecoder.state == 1) {
                    java.nio.ByteBuffer directByteBuffer = java.nio.ByteBuffer.allocateDirect(opusDecoder.bufferSize);
                    while (opusDecoder.state != 0) {
                        if (opusDecoder.state == 2) {
                            // Paused: wait until playback resumes or stops.
                            try {
                                java.lang.Thread.sleep(10L);
                            } catch (java.lang.Exception sleepException) {
                                sleepException.toString();
                            }
                        } else if (opusDecoder.state == 1) {
                            // The lock is held only around the native read and the size query, so
                            // other holders of the lock cannot act on opusTool between filling the
                            // buffer and reading its size.
                            opusDecoder.lock.lock();
                            opusDecoder.opusTool.readOpusFile(directByteBuffer, opusDecoder.bufferSize);
                            int readSize = opusDecoder.opusTool.getSize();
                            opusDecoder.lock.unlock();
                            if (readSize != 0) {
                                ((java.nio.Buffer) directByteBuffer).rewind();
                                byte[] bytes = new byte[readSize];
                                directByteBuffer.get(bytes);
                                opusDecoder.audioTrack.write(bytes, 0, readSize);
                            }
                            opusDecoder.updateProgress();
                            // A nonzero finished flag ends the loop even while state is still 1,
                            // after the last chunk's progress update.
                            if (opusDecoder.opusTool.getFinished() != 0) {
                                break;
                            }
                        }
                    }
                    // State is forced to 0 however the loop ended, and event 1001 is then sent.
                    if (opusDecoder.state != 0) {
                        opusDecoder.state = 0;
                    }
                    top.oply.opuslib.OpusEvent audioCallback3 = opusDecoder.callback;
                    if (audioCallback3 != null) {
                        audioCallback3.sendEventBroadcast(1001);
                    }
                }
                return;
            }
            case 22: {
                top.oply.opuslib.OpusRecorder audioRecorder = (top.oply.opuslib.OpusRecorder) this.target;
                // Branch 22 records until state leaves 1. The progress time is reset to 0, and a
                // Timer runs an app.core.DispatchTask for the recorder every 1000 ms, starting
                // after a 1000 ms delay.
                java.util.Timer timer = new java.util.Timer();
                audioRecorder.timer = timer;
                audioRecorder.progressTracker.setTime(0L);
                timer.schedule(new app.core.DispatchTask((top.oply.opuslib.OpusRecorder) this.target), 1000L, 1000L);
                top.oply.opuslib.OpusRecorder recorder = (top.oply.opuslib.OpusRecorder) this.target;
                if (recorder.state == 1) {
                    // Each pass rewinds and refills one direct buffer. A read result of -3 is
                    // AudioRecord.ERROR_INVALID_OPERATION and is skipped; any other result,
                    // including other negative codes, is passed to writeAudioData.
                    java.nio.ByteBuffer directByteBuffer2 = java.nio.ByteBuffer.allocateDirect(recorder.bufferSize);
                    while (recorder.state == 1) {
                        ((java.nio.Buffer) directByteBuffer2).rewind();
                        int read = recorder.audioRecord.read(directByteBuffer2, recorder.bufferSize);
                        if (read != -3) {
                            try {
                                recorder.writeAudioData(read, directByteBuffer2);
                            } catch (java.lang.Exception exc) {
                                if (recorder.callback != null) {
                                    recorder.callback.sendEventBroadcast(2003);
                                }
                                com.android.api.utils.FinLog.logException(exc);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // The default branch, also taken for id 11, loads the target's file cast to File.
                // It then sends the play-track broadcast with the play list when a callback is
                // set.
                top.oply.opuslib.OpusTrackInfo music = (top.oply.opuslib.OpusTrackInfo) this.target;
                music.loadFile((java.io.File) music.file);
                top.oply.opuslib.OpusEvent audioCallback4 = music.callback;
                if (audioCallback4 != null) {
                    audioCallback4.sendPlayTrackBroadcast(music.playList);
                }
                return;
            }
        }
    }
}
