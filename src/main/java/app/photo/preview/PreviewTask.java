/*
 * Loads data in the background for one of two screens and applies the result on the UI thread,
 * with `mode` choosing the path. In mode 0 it writes a JPEG thumbnail of a selected video into the
 * image directory, then builds one preview page: thumbnail strip entry, image or video view and,
 * for photos, an editing state. In mode 1 it shows a blocking progress dialog, builds the contact
 * picker's list from a source chosen by the fragment's contact type, and then fills the header,
 * adapter and selection. Fields `position` and `target` carry different values in each mode, and
 * the AsyncTask call order fills them in.
 */
package app.photo.preview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.normevex.jiochatapp.manager.GroupManager;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.m0_2;

import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.common.ContactFilter;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.photoeditorsdk.BrushDrawingView;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

import androidx.viewpager.widget.PagerAdapter;
import app.contacts.ContactPickerFragment;
import app.core.RcsAppContext;
import app.group.actions.BackgroundLoadTask;
import app.listener.MultiDispatchListener;
import app.session.ContactSearchCache;
import app.social.ContactNotifyManager;
import contact.sort.ContactSortHelper;
import logging.ViewHelper;
import handlers.AdapterClickListener;
import com.dalnetix.util.CinHelper;
import phonetype.ScreenUtils;
import app.photo.edit.PhotoEditorState;
import palette.DrawingPanel;

/**
 * An AsyncTask runs onPreExecute, then doInBackground on a worker thread, then onPostExecute.
 * Every method here switches on `mode`, so the constructor used decides which branch runs in all
 * three.
 */
public final class PreviewTask extends AsyncTask {
    // 0: builds a video thumbnail for a preview page, 1: loads the contact list of the picker
    public int mode;
    /**
     * Holds the PhotoVideoPreviewActivity in mode 0 and the ContactPickerFragment in mode 1. Each
     * branch casts it back to the type its constructor stored.
     */
    public final Object host;
    // page index in mode 0, title string resource in mode 1
    public int position;
    /**
     * In mode 0 this is the page view passed to the constructor. In mode 1 it starts null and is
     * replaced by the ProgressDialog created in onPreExecute, which onPostExecute later dismisses.
     */
    public KeyEvent.Callback target;

    /**
     * Sets up a thumbnail-and-page task for the page at `position` of the activity's
     * selectedImages, bound later into `view`.
     */
    public PreviewTask(PhotoVideoPreviewActivity context, int position, View view) {
        super();
        mode = 0;
        host = (Object) context;
        this.position = position;
        target = view;
    }

    /**
     * Delegates to the three-argument constructor, so the trailing int has no effect on the task.
     */
    public PreviewTask(PhotoVideoPreviewActivity context, int position, View view, int unused) {
        this(context, position, view);
    }

    /**
     * Sets up a contact-list task. `position` stays 0 and `target` stays null here, because
     * doInBackground and onPreExecute assign them.
     */
    public PreviewTask(ContactPickerFragment contactPickerFragment) {
        super();
        mode = 1;
        host = (Object) contactPickerFragment;
    }

    /**
     * Delegates to the one-argument constructor and ignores the int.
     */
    public PreviewTask(ContactPickerFragment contactPickerFragment, int unused) {
        this(contactPickerFragment);
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // Mode 0 takes the first case. Every other mode value, not only 1, falls to the
        // contact-list branch.
        switch (mode) {
            case 0: {
                PhotoVideoPreviewActivity previewActivity = ((PhotoVideoPreviewActivity) host);

                // `position` must be a valid index into selectedImages. The entry's path is the
                // video file the thumbnail is read from.
                String path = ((Image) previewActivity.selectedImages.get(this.position)).path;

                // The returned path reaches onPostExecute as its argument.
                return createThumbnail(path, previewActivity);
            }
            default: {
                // Sets a default header string before dispatching. A contact type with no case
                // below still leaves a usable resource id for onPostExecute.
                this.position = R.string.filter_all;
                ContactPickerFragment cp = (ContactPickerFragment) host;
                int contactType = cp.contactType;
                ContactFilter filter = cp.contactFilter;
                // Each case stores its finished list in cp.menuHelper.contactList and sets
                // `position` to the header string that matches it. Types -1 and 0 share one case.
                switch (contactType) {
                    case -1:
                    case 0: {
                        ContactSearchCache searchCache = RcsAppContext.instance.getSessionManager();
                        ArrayList list = new ArrayList<>();
                        // Each map value is a list of TContact. Iterating a ConcurrentHashMap does
                        // not throw if the map changes during the loop.
                        Iterator iterator = ((ConcurrentHashMap) searchCache.contactsByUid).entrySet().iterator();
                        while (iterator.hasNext()) {
                            for (TContact contact : (ArrayList<TContact>) ((Map.Entry) iterator.next()).getValue()) {
                                // Unlike case 4, every qualifying contact of an entry is kept
                                // here, not just the first one.
                                if (contact.isRegistered() && contact.isSysContact()) {
                                    list.add(contact);
                                }
                            }
                        }
                        // Applies the fragment's ContactFilter to the raw contacts, then converts
                        // the survivors into view models.
                        ArrayList models = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(ContactSearchCache.filterContacts(list, filter));
                        // The fragment's static helper edits `models` in place, before the list is
                        // sorted and published.
                        ContactPickerFragment.removeFilteredContacts(cp, models);
                        Collections.sort(models, ContactSortHelper.getContactComparator());
                        cp.menuHelper.contactList = models;
                        this.position = R.string.contact_count;
                        // When groups are shown, they are sorted on their own and inserted at
                        // index 0. Groups therefore come before contacts, and onPostExecute's
                        // count includes them.
                        if (!cp.hideGroup) {
                            ArrayList groups;
                            if (RcsAppContext.instance.getContactCache() != null) {
                                // A non-negative groupIdNotSelected asks the cache for the groups
                                // other than that id. The value -1 or lower lists all groups.
                                if (cp.groupIdNotSelected > -1L) {
                                    GroupManager contactCache = RcsAppContext.instance.getContactCache();
                                    long excludedGroupId = cp.groupIdNotSelected;
                                    groups = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(contactCache.getUnselectedGroups(
                                            excludedGroupId));
                                } else {
                                    groups = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(RcsAppContext.instance.getContactCache().queryAllGroups());
                                }
                            } else {
                                groups = null;
                            }
                            Collections.sort(groups, ContactSortHelper.getContactComparator());
                            ((List) cp.menuHelper.contactList).addAll(0, groups);
                        }
                        break;
                    }
                    case 1: {
                        // Unlike case 0, contacts are not limited to registered system contacts
                        // here, and removeFilteredContacts is not applied.
                        ArrayList allContacts = RcsAppContext.instance.getSessionManager().getAllContacts();
                        ArrayList filtered = ContactSearchCache.filterContacts(allContacts, filter);
                        ArrayList models = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(filtered);
                        Collections.sort(models, ContactSortHelper.getContactComparator());
                        cp.menuHelper.contactList = models;
                        this.position = R.string.filter_all;
                        ArrayList groups;
                        if (RcsAppContext.instance.getContactCache() != null) {
                            groups = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(RcsAppContext.instance.getContactCache().queryAllGroups());
                        } else {
                            groups = null;
                        }
                        Collections.sort(groups, ContactSortHelper.getContactComparator());
                        ((List) cp.menuHelper.contactList).addAll(0, groups);
                        // Only the temporary source lists are cleared. `models` has already been
                        // stored as the picker's list.
                        allContacts.clear();
                        filtered.clear();
                        break;
                    }
                    case 3: {
                        ArrayList members;
                        if (RcsAppContext.instance.getContactCache() != null) {
                            // This lists members of the group whose id is held in the fragment's
                            // lastClickTime. onPostExecute reads the same field to show that
                            // group's name.
                            members = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(RcsAppContext.instance.getContactCache().getGroupMembers(cp.lastClickTime));
                        } else {
                            members = null;
                        }
                        Collections.sort(members, ContactSortHelper.getContactComparator());
                        cp.menuHelper.contactList = members;
                        this.position = R.string.groupMember;
                        break;
                    }
                    case 4: {
                        // Builds the list from the same per-uid map as case 0, but it keeps
                        // unblocked registered contacts. No ContactFilter is applied and no groups
                        // are added.
                        ContactSearchCache searchCache = RcsAppContext.instance.getSessionManager();
                        ArrayList list = new ArrayList<>();
                        Iterator iterator = ((ConcurrentHashMap) searchCache.contactsByUid).entrySet().iterator();
                        while (iterator.hasNext()) {
                            // only the first matching contact of each entry is taken
                            for (TContact contact : (ArrayList<TContact>) ((Map.Entry) iterator.next()).getValue()) {
                                if (!contact.isBlocked() && contact.isRegistered()) {
                                    list.add(contact);
                                    break;
                                }
                            }
                        }
                        // Removes both the current user and any contact that CinHelper.isAssistant
                        // flags. A contact that matches neither falls through to continue and is
                        // kept.
                        if (cp.hideAssistant) {
                            ListIterator listIterator = list.listIterator();
                            while (listIterator.hasNext()) {
                                TContact contact = (TContact) listIterator.next();
                                if (!CinHelper.isAssistant(contact.getUserId())
                                        && contact.getUserId() != RcsAppContext.instance.activeUser.userId) {
                                    continue;
                                }
                                listIterator.remove();
                            }
                        }
                        // Converting here, after the assistant and self removal, means the removed
                        // contacts never become view models.
                        ArrayList models = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(list);
                        Collections.sort(models, ContactSortHelper.getContactComparator());
                        this.position = R.string.contact_count;
                        cp.menuHelper.contactList = models;
                        break;
                    }
                    case 5: {
                        // The social contact manager's `contacts` list is used when present.
                        // Otherwise one is rebuilt from the ids in the social contact table.
                        ContactNotifyManager socialManager = RcsAppContext.instance.getSocialContactManager();
                        List socialContacts = socialManager.contacts;
                        if (socialContacts == null) {
                            ArrayList list = new ArrayList<>();
                            socialContacts = list;
                            List<Long> allIds = SocialContactDAO.getAllIds(socialManager.resolver);
                            ContactSearchCache searchCache = RcsAppContext.instance.getSessionManager();
                            // An id with no matching contact in the session cache is skipped, so
                            // the list can be shorter than allIds.
                            for (Long id : allIds) {
                                TContact contact = searchCache.getContact(id);
                                if (contact != null) {
                                    list.add(com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L));
                                }
                            }
                        }
                        // A copy of the list is sorted and handed to the adapter, so the manager's
                        // cache and the picker do not share one list object.
                        socialContacts = new ArrayList(socialContacts);
                        Collections.sort(socialContacts, ContactSortHelper.getContactComparator());
                        this.position = R.string.contact_count;
                        cp.menuHelper.contactList = socialContacts;
                        break;
                    }
                    case 6: {
                        ArrayList allContacts = RcsAppContext.instance.getSessionManager().getAllContacts();
                        ArrayList filtered = ContactSearchCache.filterContacts(allContacts, filter);
                        ArrayList models = new ArrayList<>();
                        // Keeps contacts that have a non-empty phone number and are RCS-active. A
                        // contact whose checks throw is skipped rather than aborting the whole
                        // load.
                        for (int i = 0; i < filtered.size(); i++) {
                            TContact contact = (TContact) filtered.get(i);
                            if (contact != null) {
                                try {
                                    if (!TextUtils.isEmpty(contact.getPhoneNumber()) && contact.isRcsActive()) {
                                        ContactItemViewModel model = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L);
                                        // `contains` uses the model's equals, so an entry equal to
                                        // one already added is dropped. For example, two contacts
                                        // that convert to equal models yield one row.
                                        if (!models.contains(model)) {
                                            models.add(model);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        ContactPickerFragment.removeFilteredContacts(cp, models);
                        Collections.sort(models, ContactSortHelper.getContactComparator());
                        cp.menuHelper.contactList = models;
                        this.position = R.string.filter_all;
                        ArrayList groups;
                        if (RcsAppContext.instance.getContactCache() != null) {
                            groups = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(RcsAppContext.instance.getContactCache().queryAllGroups());
                        } else {
                            groups = null;
                        }
                        Collections.sort(groups, ContactSortHelper.getContactComparator());
                        ((List) cp.menuHelper.contactList).addAll(0, groups);
                        allContacts.clear();
                        filtered.clear();
                        break;
                    }
                    case 7: {
                        ArrayList allContacts = RcsAppContext.instance.getSessionManager().getAllContacts();
                        ArrayList filtered = ContactSearchCache.filterContacts(allContacts, filter);
                        ArrayList models = new ArrayList<>();
                        // Same as case 6 except the RCS-active check and the duplicate check are
                        // absent, so every contact with a phone number is converted.
                        for (int i = 0; i < filtered.size(); i++) {
                            TContact contact = (TContact) filtered.get(i);
                            if (contact != null) {
                                try {
                                    if (!TextUtils.isEmpty(contact.getPhoneNumber())) {
                                        models.add(com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        ContactPickerFragment.removeFilteredContacts(cp, models);
                        Collections.sort(models, ContactSortHelper.getContactComparator());
                        cp.menuHelper.contactList = models;
                        this.position = R.string.filter_all;
                        ArrayList groups;
                        if (RcsAppContext.instance.getContactCache() != null) {
                            groups = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(RcsAppContext.instance.getContactCache().queryAllGroups());
                        } else {
                            groups = null;
                        }
                        Collections.sort(groups, ContactSortHelper.getContactComparator());
                        ((List) cp.menuHelper.contactList).addAll(0, groups);
                        allContacts.clear();
                        filtered.clear();
                        break;
                    }
                    case 8: {
                        ArrayList members;
                        if (RcsAppContext.instance.getContactCache() != null) {
                            // Same as case 3, but the group id comes from groupIdForCall.
                            members = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(RcsAppContext.instance.getContactCache().getGroupMembers(cp.groupIdForCall));
                        } else {
                            members = null;
                        }
                        Collections.sort(members, ContactSortHelper.getContactComparator());
                        cp.menuHelper.contactList = members;
                        this.position = R.string.groupMember;
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // For list type 1, entries the user has already chosen are removed from the
                // freshly built list. The match is by id when checkedIds is non-empty, and
                // otherwise by phone number.
                if (cp.listType == 1) {

                    ArrayList checkedIds = cp.checkedIds;
                    if (checkedIds.size() > 0) {
                        // Matches are collected first and removed afterwards, which avoids
                        // modifying the list while iterating it. Example: list [A(id 1), B(id 2),
                        // C(id 3)] with checkedIds [2] gives targetList [B], leaving [A, C].
                        ArrayList targetList = new ArrayList();
                        Iterator it = ((List) cp.menuHelper.contactList).iterator();
                        while (it.hasNext()) {
                            ContactItemViewModel model = (ContactItemViewModel) it.next();
                            if (checkedIds.contains(model.id)) {
                                targetList.add(model);
                            }
                        }

                        Iterator iterator = targetList.iterator();

                        while (iterator.hasNext()) {
                            ((List) cp.menuHelper.contactList).remove((ContactItemViewModel) iterator.next());
                        }

                    } else {
                        // This is used only when checkedIds is empty. Entries whose telnum is in
                        // checkedNumbers are removed in the same two-pass way.
                        ArrayList checkedNumbers = cp.checkedNumbers;
                        if (checkedNumbers.size() > 0) {
                            ArrayList targetList = new ArrayList();
                            for (Object obj : (List) cp.menuHelper.contactList) {
                                if (checkedNumbers.contains(((ContactItemViewModel) obj).telnum)) {
                                    targetList.add(obj);
                                }
                            }
                            Iterator iterator = targetList.iterator();
                            while (iterator.hasNext()) {
                                ((List) cp.menuHelper.contactList).remove((ContactItemViewModel) iterator.next());
                            }
                        }
                    }
                }
                // Mode 1 passes its result through the fragment's fields, so onPostExecute ignores
                // this return value.
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 0: {

                String thumbnailPath = (String) o;

                PhotoVideoPreviewActivity previewActivity = ((PhotoVideoPreviewActivity) host);


                // The page is bound only while the activity is alive, since bindPreviewPage
                // touches its views and fragment manager. `position` and `target` are the values
                // given to the constructor.
                if (!previewActivity.isFinishing() && !previewActivity.isDestroyed() && thumbnailPath != null) {
                    bindPreviewPage(previewActivity, this.position, (View) this.target);
                }

                return;
            }
            default: {
                super.onPostExecute(o);

                ContactPickerFragment cp = ((ContactPickerFragment) host);


                // The count includes any groups prepended in doInBackground. For example, 10
                // contacts plus 2 groups gives 12.
                cp.defaultSelection = ((List) cp.menuHelper.contactList).size();

                // The header text has three sources, tried in order: the filter's own format
                // string when hasFilter is set, the group name for contact type 3, or the string
                // id left in `position` by doInBackground.
                if (cp.hasFilter) {

                    if (cp.getActivity() != null && !cp.getActivity().isFinishing()
                            && !(cp.contactFilter == null || cp.headerText == null)) {


                        // The filter's string is used as a format with the count as its argument.
                        // This runs only when the activity is alive and both the filter and the
                        // header view exist.
                        String string = String.format(cp.contactFilter.r(cp.getActivity()), Integer.valueOf(cp.defaultSelection));
                        cp.headerText.setText(string);
                    }
                } else if (cp.contactType == 3) {
                    RCSGroup group = null;
                    if (RcsAppContext.instance.getContactCache() != null) {
                        group = RcsAppContext.instance.getContactCache().getGroupById(cp.lastClickTime);
                    }
                    cp.headerText.setText(group != null ? group.groupName : null);
                } else {
                    // `position` holds a string resource id here, not an index. For contact_count
                    // with 12 entries, the resource is formatted with 12.
                    cp.headerText.setText(cp.getResources().getString(this.position, Integer.valueOf(cp.defaultSelection)));
                }
                // An empty header is hidden unless the picker is in group mode.
                if (cp.headerText.getText().length() == 0 && !cp.enterGroupMode) {
                    cp.headerText.setVisibility(View.GONE);
                }


                // With no entries, the header layout is shown instead of the bottom bar, and in
                // key mode the empty-state container is shown as well.
                if (((List) cp.menuHelper.contactList).size() <= 0) {
                    cp.headerLayout.setVisibility(View.VISIBLE);
                    cp.bottomBar.setVisibility(View.GONE);
                    if (cp.isKeyMode) {
                        cp.emptyContainer.setVisibility(View.VISIBLE);
                    }

                } else {
                    cp.headerLayout.setVisibility(View.GONE);
                    cp.bottomBar.setVisibility(View.VISIBLE);
                }
                cp.contactAdapter.setItems((List) cp.menuHelper.contactList);

                cp.contactList.setAdapter(cp.contactAdapter);

                // Fast scroll is enabled only above 15 entries. A list of 16 enables it, while 15
                // disables it.
                if (((List) cp.menuHelper.contactList).size() > 15) {
                    cp.contactList.setFastScrollEnabled(true);
                } else {
                    cp.contactList.setFastScrollEnabled(false);
                }

                // A non-zero lastSelection is used as a background resource id for the root view.
                if (cp.lastSelection != 0) {
                    cp.rootView.setBackgroundResource(cp.lastSelection);
                }

                if (cp.checkedResults != null && cp.checkedResults.size() > 0) {

                    // Previously checked results are reported again to the fragment once the list
                    // exists.
                    cp.notifySelectionChanged(cp.checkedResults);

                    // When at least as many results are checked as the list holds, a
                    // BackgroundLoadTask runs on the shared thread pool. A failure to start it is
                    // ignored.
                    if (cp.enterGroupMode && cp.showSelectAll && cp.checkedResults.size() >= ((List) cp.menuHelper.contactList).size()) {
                        try {
                            BackgroundLoadTask groupMemberLoadTask = new BackgroundLoadTask(cp, null, 1);
                            groupMemberLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);


                        } catch (Exception unused) {
                        }
                    }
                }
                ((ProgressDialog) this.target).dismiss();


                // `target` was set to the dialog in onPreExecute, so the dialog is dismissed only
                // after the list and header are in place.
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Only mode 1 shows a dialog. Mode 0 just runs the base behaviour.
        switch (mode) {
            case 1:
                super.onPreExecute();

                // Replaces `target` with the dialog that onPostExecute dismisses. It is built on
                // the fragment's activity, so that activity must exist when the task starts.
                target = (KeyEvent.Callback) new ProgressDialog(((ContactPickerFragment) host).getActivity());

                ((ProgressDialog) target).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ((ProgressDialog) target).requestWindowFeature(1);
                ((ProgressDialog) target).setCancelable(false);
                ((ProgressDialog) target).show();


                ((ProgressDialog) target).setContentView(R.layout.progressamitation);


                // Android's Dialog requires requestWindowFeature to be called before any content
                // is added, hence before show. setContentView comes after show, so the custom
                // layout replaces the dialog's default content.
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * Builds the UI for one preview page. It appends a thumbnail to the activity's top bar, shows
     * either the photo or a video poster with a play button, and for photos attaches a
     * PhotoEditorState that it registers in pageFragments under `position`.
     */
    final void bindPreviewPage(PhotoVideoPreviewActivity photoVideoPreviewActivity, int position, View pageView) {
        // The top bar's top padding is reused as the right margin between thumbnails in the strip.
        final int itemMargin = photoVideoPreviewActivity.topBar.getPaddingTop();

        LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        thumbParams.setMargins(0, 0, itemMargin, 0);


        final ImageView imageView = pageView.findViewById(R.id.editResult);
        // The activity keeps a single resultImageView field, so the page bound most recently
        // replaces the previous one.
        photoVideoPreviewActivity.resultImageView = (ImageView) imageView;
        ImageView playbackToggle = pageView.findViewById(R.id.playPause);
        ImageView videoThumbnail = pageView.findViewById(R.id.videoThumbnail);
        VideoView videoView = pageView.findViewById(R.id.videoStreem);
        ImageView thumbnailView = new ImageView(photoVideoPreviewActivity);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setLayoutParams((ViewGroup.LayoutParams) thumbParams);

        PagerAdapter pagerAdapter = photoVideoPreviewActivity.viewPager.getAdapter();
        // With more than one page, the thumbnail's description gets a 1-based page number
        // appended. For example, position 2 reads as the superMode text followed by " 3".
        if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
            thumbnailView.setContentDescription(photoVideoPreviewActivity.getResources().getString(R.string.superMode));
        } else {
            thumbnailView.setContentDescription(photoVideoPreviewActivity.getResources().getString(R.string.superMode) + " " + (position + 1));
        }


        // The shrunk delegate androidx.core.widget.h_2(1) is in no file; the default delegate stands in.
        androidx.core.view.ViewCompat.setAccessibilityDelegate(thumbnailView, new androidx.core.view.AccessibilityDelegateCompat());
        // The helper receives the page's main image view. The thumbnail got its accessibility
        // delegate on the line before.
        ViewHelper.setupAccessibility(imageView);


        // Clicking the thumbnail passes this page's index to the activity-bound listener.
        thumbnailView.setOnClickListener(new AdapterClickListener(photoVideoPreviewActivity, position, 1));


        if (!photoVideoPreviewActivity.isVideo) {
            photoVideoPreviewActivity.resultImageView.setOnTouchListener(new ScreenTouchListener(photoVideoPreviewActivity, 2));
        }

        if (!photoVideoPreviewActivity.isVideo) {
            photoVideoPreviewActivity.resultImageView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.fitCenter();
            // The image is loaded only when the entry, its path, the resolved Uri and the Uri's
            // path are all non-null. Otherwise the result view stays empty.
            if (photoVideoPreviewActivity.selectedImages.get(position) != null && photoVideoPreviewActivity.selectedImages.get(position).path != null) {
                Uri uri = photoVideoPreviewActivity.selectedImages.get(position).getUri(photoVideoPreviewActivity.getBaseContext(), photoVideoPreviewActivity.isVideo);
                if (uri != null && uri.getPath() != null) {
                    Glide.with(photoVideoPreviewActivity).load(uri).apply(options).into(photoVideoPreviewActivity.resultImageView);
                }
            }


            // The strip thumbnail is set to 90 dp square and loaded only when the screen did not
            // come from video capture. getLayoutParams returns the thumbParams set above, so
            // margin and size live on one object.
            if (!photoVideoPreviewActivity.isFromVideo) {
                thumbnailView.getLayoutParams().height = ScreenUtils.dpToPx(photoVideoPreviewActivity.getBaseContext(), 90.0f);
                thumbnailView.getLayoutParams().width = ScreenUtils.dpToPx(photoVideoPreviewActivity.getBaseContext(), 90.0f);
                if (photoVideoPreviewActivity.selectedImages.get(position) != null && photoVideoPreviewActivity.selectedImages.get(position).path != null) {
                    Uri uri2 = photoVideoPreviewActivity.selectedImages.get(position).getUri(photoVideoPreviewActivity.getBaseContext(), photoVideoPreviewActivity.isVideo);
                    if (uri2 != null && uri2.getPath() != null) {
                        Glide.with(photoVideoPreviewActivity).load(uri2).apply(options).into(thumbnailView);
                    }
                }
            }
        } else {
            // A video page starts with the poster and play button visible and the VideoView
            // hidden. VideoPlayClickListener receives all three views to switch between them.
            videoThumbnail.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            playbackToggle.setVisibility(View.VISIBLE);
            if (!photoVideoPreviewActivity.isFromVideo) {
                thumbnailView.getLayoutParams().height = ScreenUtils.dpToPx(photoVideoPreviewActivity.getBaseContext(), 90.0f);
                thumbnailView.getLayoutParams().width = ScreenUtils.dpToPx(photoVideoPreviewActivity.getBaseContext(), 90.0f);
                // Returning here also skips loading the poster and adding the thumbnail to the top
                // bar.
                if (photoVideoPreviewActivity.isFinishing() || photoVideoPreviewActivity.isDestroyed()) {
                    return;
                }
                RequestOptions options2 = new RequestOptions();
                options2.fitCenter();

                Glide.with(photoVideoPreviewActivity).load(photoVideoPreviewActivity.selectedImages.get(position).getUri(photoVideoPreviewActivity.getBaseContext(), photoVideoPreviewActivity.isVideo)).apply(options2).into(thumbnailView);
            }

            // Unlike the photo branch, this Uri is not null-checked before loading.
            Glide.with(photoVideoPreviewActivity).load(photoVideoPreviewActivity.selectedImages.get(position).getUri(photoVideoPreviewActivity.getBaseContext(), photoVideoPreviewActivity.isVideo)).into(videoThumbnail);

            playbackToggle.setImageResource(R.drawable.play);
            playbackToggle.setContentDescription(photoVideoPreviewActivity.getResources().getString(R.string.videoLoadingFailedPlay));
            playbackToggle.setOnClickListener(new VideoPlayClickListener(photoVideoPreviewActivity, position, videoView, videoThumbnail, playbackToggle));
        }
        // Each bound page appends one more thumbnail, so the strip's order follows the order in
        // which pages are bound.
        photoVideoPreviewActivity.topBar.addView((View) thumbnailView);
        if (!photoVideoPreviewActivity.isVideo) {
            // The editing state starts with no selection (-1), edit mode 0 and an empty undo
            // history. It records this page's image path and index.
            PhotoEditorState photoEditorState = new PhotoEditorState();
            photoEditorState.selectedIndex = -1;
            photoEditorState.editMode = 0;
            photoEditorState.editHistory = new Stack();
            String imagePath = photoVideoPreviewActivity.selectedImages.get(position).path;
            photoEditorState.imagePath = imagePath;
            photoEditorState.position = position;
            ImageView resultView = photoVideoPreviewActivity.resultImageView;
            // The result view's parent must be a RelativeLayout, or this cast throws.
            RelativeLayout parent = (RelativeLayout) resultView.getParent();

            photoEditorState.activity = photoVideoPreviewActivity;

            photoEditorState.brushView = (BrushDrawingView) pageView.findViewById(R.id.drawingView);
            photoEditorState.stickerList = (RecyclerView) pageView.findViewById(R.id.toolList);
            RelativeLayout optionsContainer = pageView.findViewById(R.id.filterRoot);
            // The tool panel is the view with id topPanel and the bottom bar the one with id
            // bottomPanel.
            photoEditorState.toolPanel = (LinearLayout) pageView.findViewById(R.id.topPanel);
            photoEditorState.topBar = pageView.findViewById(R.id.whiteBackground);
            photoEditorState.bottomBar = (RelativeLayout) pageView.findViewById(R.id.bottomPanel);
            photoEditorState.toolbar = pageView.findViewById(R.id.doneEditing);
            photoEditorState.drawPreview = (ImageView) pageView.findViewById(R.id.backEditing);


            // The editor object receives the activity, the result view's parent, the result view,
            // the options container, the brush view and a new list. It is then stored as the
            // state's editorState.
            m0_2 editor = new m0_2();
            editor.a = photoEditorState.activity;
            editor.b = parent;
            editor.c = resultView;
            editor.d = optionsContainer;
            editor.e = photoEditorState.brushView;
            editor.h = new ArrayList();
            photoEditorState.editorState = editor;
            photoEditorState.editorState.f = photoEditorState;
            photoEditorState.brushView.m = photoEditorState;
            // photoEditorState is used as the click listener for every editing control, so it must
            // implement View.OnClickListener.
            pageView.findViewById(R.id.seekbarLayout).setOnClickListener(photoEditorState);
            photoEditorState.items = new ArrayList();
            // These twelve palette colours are stored in this order, and the state's colour
            // choices follow it.
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.black));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.blue));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.blueDiff));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.blueMore));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.orange));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.pink1));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.pink3));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.pinknew));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.pointColorPrimaryDark));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.white));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.yellow1));
            photoEditorState.items.add(photoEditorState.activity.getResources().getColor(R.color.yellownew));
            pageView.findViewById(R.id.addTextLayout).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.seekbarLayout).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.treeLayout).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.penLayout).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.filterImages).setOnClickListener(photoEditorState);

            pageView.findViewById(R.id.text).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.clicks_imageview).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.imgRed).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.clicks_imageview).setOnClickListener(photoEditorState);
            pageView.findViewById(R.id.backEditing).setOnClickListener(photoEditorState);
            photoEditorState.panel = (RecyclerView) pageView.findViewById(R.id.extractRegion);

            photoEditorState.targetView = resultView;
            // A task built from the state, the result view and the page view is posted to the
            // result view's message queue and runs 2500 ms later, on the UI thread.
            resultView.postDelayed(new android.support.v4.media.f_2((Object) photoEditorState, 19, resultView, pageView), 2500L);
            resultView.setOnClickListener((View.OnClickListener) photoEditorState);
            // Editing controls start visible for a photo page, and the activity's bottom bar is
            // shown with them.
            photoEditorState.toolPanel.setVisibility(View.VISIBLE);
            photoVideoPreviewActivity.bottomBar.setVisibility(View.VISIBLE);
            // the drawing panel fragment is shared by all pages and attached only once
            if (PhotoEditorState.listener == null) {
                DrawingPanel drawingPanel = new DrawingPanel();
                PhotoEditorState.listener = drawingPanel;
                // The panel's listener is built from the state of the first page that reaches this
                // point. Later pages reuse the same panel without rebinding it.
                drawingPanel.listener = new MultiDispatchListener(photoEditorState, 14);
                FragmentManager fragmentManager = photoVideoPreviewActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.add(R.id.fragmentPlus, PhotoEditorState.listener, null);
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // instance state, but the transaction can then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
            photoVideoPreviewActivity.filterOverlay.setVisibility(View.GONE);
            // Registers this page's editing state under its index, so a rebind of the same index
            // replaces the earlier entry.
            photoVideoPreviewActivity.pageFragments.put(position, photoEditorState);
        }
    }


    /**
     * Writes a JPEG thumbnail of the video at `path` into the image directory and returns its
     * absolute path. The file is named "thumb_" plus the current time in milliseconds.
     */
    private String createThumbnail(String path, PhotoVideoPreviewActivity photoVideoPreviewActivity) {
        String dirsPath = PathUtils.getDirectoryPath(photoVideoPreviewActivity, Directory.DIR_IMAGE);


        File thumbFile = new File(new File(dirsPath).getAbsolutePath(), "thumb_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        // The new file's path is queued on the activity's pending-delete list before anything is
        // written, so it is listed even if writing later fails.
        ArrayList pathsToDeleteList = photoVideoPreviewActivity.pendingDeletePaths;
        if (pathsToDeleteList != null) {
            pathsToDeleteList.add(thumbFile.getAbsoluteFile().toString());
        }

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            int width;
            int height;
            try {
                // The retriever is released in the finally block whether or not reading the
                // metadata throws.
                retriever.setDataSource(path);
                // fails for a file without a readable duration
                Long.parseLong(retriever.extractMetadata(9));
                // A missing value makes Integer.valueOf throw, which skips writing the file. The
                // two values are the target size for extractThumbnail.
                width = Integer.valueOf(retriever.extractMetadata(18)).intValue();
                height = Integer.valueOf(retriever.extractMetadata(19)).intValue();
            } finally {
                retriever.release();
            }
            Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
            // The stream is closed in the finally block even if scaling or compressing throws.
            FileOutputStream out = new FileOutputStream(thumbFile);
            try {
                Bitmap tempBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, width, height, 2);
                // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
        }

        // The path is built before the try block, so it is returned even when an exception stopped
        // the file from being written.
        return thumbFile.getAbsolutePath();
    }
}
