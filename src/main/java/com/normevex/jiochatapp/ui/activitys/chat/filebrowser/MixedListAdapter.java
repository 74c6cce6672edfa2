/*
 * Backs Android list views with five kinds of rows: file search results, session ranges, contacts,
 * sync notification records and call log sections. The constructor called fixes which kind through
 * mode, and every adapter method switches on it. The five untyped fields source, shared, extra,
 * data and inflater hold different objects in each mode, so each cast is valid only for the mode
 * its constructor set. getCount, getItem and getView read the same backing store for a given mode.
 * Only the file mode can replace that store later, through setFiles, and the caller then has to
 * call notifyDataSetChanged. The sync record mode declares four view types so that recycled rows
 * keep their own layout and holder.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import app.imaging.ImageUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import contact.sort.AvatarDisplayHelper;
import app.calllog.ui.CallLogSection;
import app.calllog.ui.CallLogStrings;
import app.chat.click.ContactListLoader;
import app.core.RcsAppContext;
import app.session.FavoriteTypeRegistry;
import app.io.FileUtils;
import app.chat.list.SocialItemHolder;
import app.group.actions.ActionClickListener;
import sync.record.CallSyncRecord;
import sync.record.ChatMessageRecord;
import sync.record.ChatSyncRecord;
import sync.record.ContactSyncRecord;
import sync.record.SyncRecord;
import util.StringUtils;
import dates.DateUtils2;

import com.dalnetix.cinclient.entity.SessionRange;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.adapters.AdapterMarker;
import com.normevex.jiochatapp.ui.calllog.CallTypeIconsView;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import com.normevex.jiochatapp.R;

public final class MixedListAdapter extends BaseAdapter {
  // 0: files, 1: session ranges, 2: contacts, 3: sync records, otherwise call log sections
  public final int mode;
  /**
   * Backing store in modes 0 and 3 (a File array and a list of SyncRecord), the Context used for
   * strings in mode 1, and the BaseActivity used as the context in mode 4.
   */
  public Object source;
  /**
   * Helper fixed at construction: a path-to-Drawable icon cache in mode 0, a click listener for
   * row views in modes 1 and 2, a createdTime-to-ChatMessageRecord cache in mode 3, and the
   * CallLogSection array that is the backing store in mode 4.
   */
  public final Object shared;
  /**
   * Mode 0 keeps the FileFilterType that picks row icons, mode 1 an AdapterMarker, mode 2 a
   * ContactListLoader and mode 4 the label strings; in mode 3 getView overwrites it with the
   * current row's message text.
   */
  public Object extra;
  /**
   * Mode 0 holds a WeakReference to the context, modes 1 and 2 the list of rows, mode 4 a language
   * code; in mode 3 getView stores the record being bound here, so its value only means something
   * during that call.
   */
  public Object data;
  /**
   * A LayoutInflater in every mode except 3, where it holds the Context passed in and is cast to
   * Context for inflating and for resources.
   */
  public Object inflater;

  /**
   * Starts with an empty File array, so getCount is 0 until setFiles runs. The inflater comes from
   * the context read back through the WeakReference just stored, and getView later casts that
   * reference to FileSearchActivity to load APK icons.
   */
  public MixedListAdapter(Context context, FileFilterType fileFilterType) {
    super();
    mode = 0;
    inflater = null;
    extra = null;
    shared = new HashMap();
    source = new File[0];
    data = new WeakReference<>(context);
    inflater = LayoutInflater.from((Context) ((WeakReference) data).get());
    extra = fileFilterType;
  }

  /**
   * The sections array is kept as given, not copied, and becomes the row store; the language code
   * is looked up once here from the current settings language index.
   */
  public MixedListAdapter(BaseActivity baseActivity, LayoutInflater layoutInflater, CallLogStrings callLogStrings, CallLogSection[] callLogSections) {
    super();
    mode = 4;
    source = baseActivity;
    inflater = layoutInflater;
    extra = callLogStrings;
    shared = callLogSections;
    int prefValue = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
    FavoriteTypeRegistry.getInstance();
    data = FavoriteTypeRegistry.getLanguageCode(prefValue);
  }

  /**
   * Rows come from data, which starts as an empty list; the shared listener is built with this
   * adapter and the number 17 and receives each row's SessionRange through the button tag.
   */
  public MixedListAdapter(Context context, AdapterMarker adapterMarker) {
    super();
    mode = 1;
    inflater = null;
    data = new ArrayList();
    shared = new ActionClickListener(this, 17);
    source = context;
    extra = adapterMarker;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Like mode 1, but the rows are TContact objects and the listener, built with the number 20,
   * receives the contact set as the header view's tag.
   */
  public MixedListAdapter(Context context) {
    super();
    mode = 2;
    data = new ArrayList();
    extra = new ContactListLoader(this);
    shared = new ActionClickListener(this, 20);
    source = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * A null list is replaced by an empty one, so getCount, getRecord and getViewTypeCount work
   * without a null check.
   */
  public MixedListAdapter(Context context, List<SyncRecord> list) {
    super();
    mode = 3;
    data = null;
    shared = new HashMap<Long, ChatMessageRecord>();
    inflater = context;
    if (list == null) {
      list = new ArrayList<SyncRecord>();
    }
    source = list;
  }

  /**
   * Copies the vector into a fresh File array that replaces source; synchronized so two calls on
   * this adapter cannot interleave their copies. The new array is assigned before the loop, so if
   * reading an element throws, the exception is dropped and the slots after it stay null. Valid
   * only in mode 0.
   */
  public final synchronized void setFiles(Vector vector) {
    try {
      source = new File[vector.size()];
      for (int i = 0; i < vector.size(); i++) {
        ((File[]) source)[i] = (File) vector.elementAt(i);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Returns null instead of throwing for a position outside the list, for example -1 or size();
   * getItem and getView use it in mode 3.
   */
  public final SyncRecord getRecord(int i) {
    if (i >= 0 && i < ((List) source).size()) {
      return (SyncRecord) ((List) source).get(i);
    }
    return null;
  }

  @Override
  public final int getCount() {
    // Each mode counts its own backing store: the File array, the data list, the record list or
    // the section array.
    switch (mode) {
      case 0:
        return ((File[]) source).length;
      case 1:
        return ((ArrayList) data).size();
      case 2:
        return ((List) data).size();
      case 3:
        return ((List) source).size();
      default:
        return ((CallLogSection[]) shared).length;
    }
  }

  @Override
  public final Object getItem(int i) {
    // Modes 0, 1 and 4 index directly and throw for a bad position; modes 2 and 3 return null
    // instead.
    switch (mode) {
      case 0:
        return ((File[]) source)[i];
      case 1:
        return ((ArrayList) data).get(i);
      case 2:
        if (i < 0 || i >= ((List) data).size()) {
          return null;
        } else {
          return (TContact) ((List) data).get(i);
        }
      case 3:
        return getRecord(i);
      default:
        return ((CallLogSection[]) shared)[i];
    }
  }

  @Override
  public final long getItemId(int i) {
    // Every mode uses the position as the id except mode 2, which returns 0 for each contact, so
    // ids there do not tell rows apart.
    switch (mode) {
      case 0:
        return i;
      case 1:
        return i;
      case 2:
        return 0L;
      case 3:
        return i;
      default:
        return i;
    }
  }

  @Override
  public final int getItemViewType(int i) {
    // In mode 3 the record's own type field is the view type, which a ListView needs in the range
    // 0 to getViewTypeCount() minus 1; with a count of 4, types 1, 2 and 3 fit. Other modes keep
    // the single default type.
    switch (mode) {
      case 3:
        return ((SyncRecord) ((List) source).get(i)).type;
      default:
        return super.getItemViewType(i);
    }
  }

  @Override
  public final android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewGroup) {
    switch (mode) {
      case 0:
        View relativeLayout;
        // Reuses the recycled row when there is one, since every row in this mode has the same
        // layout.
        if (view == null) {
          relativeLayout = (RelativeLayout) ((LayoutInflater) inflater).inflate(R.layout.layout_file_search_item, null);
        } else {
          relativeLayout = view;
        }
        ImageView icon = relativeLayout.findViewById(2131363833);
        TextView name = relativeLayout.findViewById(2131363834);
        TextView size = relativeLayout.findViewById(2131363835);
        File file = ((File[]) source)[i];
        FileFilterType ext = (FileFilterType) extra;
        // Audio, image, video and document rows each get one fixed icon; only application rows
        // need to open the package file itself.
        switch (ext) {
          case audio:
            icon.setImageResource(2131231442);
            break;
          case image:
            icon.setImageResource(2131231444);
            break;
          case video:
            icon.setImageResource(2131231446);
            break;
          case doc:
            icon.setImageResource(2131231443);
            break;
          case application:
            Drawable applicationIcon;
            // Icons already loaded are reused by absolute path, so the same APK is not parsed
            // again each time its row is bound.
            if (((HashMap) shared).containsKey(file.getAbsolutePath())) {
              applicationIcon = (Drawable) ((HashMap) shared).get(file.getAbsolutePath());
              icon.setImageDrawable(applicationIcon);
              break;
            }
            // If the weak reference has been cleared this is null; the getResources call below
            // then throws inside the try, which ends in the default icon.
            FileSearchActivity activity = (FileSearchActivity) ((WeakReference) data).get();
            String apkPath = file.getAbsolutePath();
            // Reads the icon of an APK that is not installed through the hidden PackageParser API
            try {
              // Parses the archive without it being installed and reads its applicationInfo to get
              // the package icon resource id, with 0 as the flags argument.
              Class<?> parserClass = Class.forName("android.content.pm.PackageParser");
              Object parser = parserClass.getConstructor().newInstance();
              Object parsedPackage = parserClass.getMethod("parsePackage", File.class, int.class)
                  .invoke(parser, new File(apkPath), 0);
              ApplicationInfo info = (ApplicationInfo) parsedPackage.getClass()
                  .getDeclaredField("applicationInfo").get(parsedPackage);
              String packageName = info.packageName;
              // A new AssetManager given the APK path lets a Resources object resolve the APK's
              // own resource ids, built with this device's display metrics and configuration.
              Class<?> assetManagerClass = Class.forName("android.content.res.AssetManager");
              Object assetManager = assetManagerClass.getConstructor().newInstance();
              assetManagerClass.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager, apkPath);
              Class<Resources> resourcesClass = Resources.class;
              Resources resources = activity.getResources();
              Resources apkResources = resourcesClass.getConstructor(assetManager.getClass(),
                  resources.getDisplayMetrics().getClass(),
                  resources.getConfiguration().getClass())
                  .newInstance(assetManager, resources.getDisplayMetrics(),
                  resources.getConfiguration());
              int iconRes = info.icon;
              // An icon id of 0 means the package declares no icon, which also leads to the
              // default icon.
              if (iconRes != 0) {
                applicationIcon = apkResources.getDrawable(iconRes);
              } else {
                applicationIcon = null;
              }
            } catch (Exception e) {
              // Any reflection or parse failure lands here and gives the default icon.
              applicationIcon = null;
            }
            // Only loaded icons are cached; after a failure nothing is stored, so the next bind of
            // the same file tries the parse again.
            if (applicationIcon != null) {
              icon.setImageDrawable(applicationIcon);
              ((HashMap) shared).put(file.getAbsolutePath(), applicationIcon);
              break;
            }
            icon.setImageResource(2131231441);
            break;
          default:
            break;
        }
        name.setText(file.getName());
        // The size text comes from the file length in bytes; File.length gives 0 for a file that
        // no longer exists.
        size.setText(FileUtils.formatFileSize(file.length()));
        return relativeLayout;
      case 1:
        // A new row is inflated on every call; the recycled view is not reused in this mode.
        View ad = ((LayoutInflater) inflater).inflate(R.layout.list_item_contact_restore, null);
        SessionRange range = (SessionRange) ((ArrayList) data).get(i);
        TextView lastCallDate = ad.findViewById(R.id.last_call_date);
        TextView name2 = ad.findViewById(R.id.name2);
        Button joinAd = ad.findViewById(R.id.join_ad);
        // The range count is passed as a string into a format resource.
        name2.setText(
            ((Context) source).getString(R.string.general_cloudnumber, String.valueOf(range.count)));
        long lCallEndTime = range.end;
        // The end time is read as epoch milliseconds and formatted with the English locale
        // whatever the device language is; 0 or a negative value leaves the date empty.
        if (lCallEndTime > 0L) {
          lastCallDate.setText(
              new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(
                  new Date(lCallEndTime)));
        } else {
          lastCallDate.setText("");
        }
        // The button carries its SessionRange as a tag, so the one listener shared by all rows can
        // tell which range was tapped.
        joinAd.setTag(range);
        joinAd.setOnClickListener((View.OnClickListener) shared);
        return ad;
      case 2:
        View avatarLayout;
        TContact tContact;
        if (view != null) {
          avatarLayout = view;
        } else {
          avatarLayout = ((LayoutInflater) inflater).inflate(R.layout.list_item_multiple_member, viewGroup, false);
        }
        if (i < 0 || i >= ((List) data).size()) {
          tContact = null;
        } else {
          tContact = (TContact) ((List) data).get(i);
        }
        TextView textView = avatarLayout.findViewById(R.id.text_view);
        RelativeLayout newAvatarLayout = avatarLayout.findViewById(R.id.new_avatar_layout);
        ContactHeaderView contactHeaderView = avatarLayout.findViewById(R.id.contact_header_view);
        // The avatar layout is tagged with the header view and a second text view together, so
        // code holding the layout can reach both without another lookup.
        View[] viewArray = {contactHeaderView, (TextView) avatarLayout.findViewById(2131364419)};
        newAvatarLayout.setTag(viewArray);
        // The contact reaches the shared listener as the header's tag, in the same way as the
        // SessionRange in mode 1.
        contactHeaderView.setTag(tContact);
        contactHeaderView.setOnClickListener((View.OnClickListener) shared);
        textView.setText(tContact.getDisplayName());
        AvatarDisplayHelper.showAvatar(newAvatarLayout, tContact, 2131231215,
            false);
        tContact.getDisplayName();
        return avatarLayout;
      case 3:
        // The record is kept in the data field for the rest of this call.
        data = getRecord(i);
        View socialItemView;
        int type = ((SyncRecord) data).type;
        Bitmap bitmap2 = null;
        // Message records are cached by the row's createdTime, so each topic is fetched from the
        // content manager once; a failed fetch is not cached and falls back to an empty record, so
        // it is tried again on the next bind.
        ChatMessageRecord chatMessageRecord = (ChatMessageRecord) ((HashMap) shared).get(((SyncRecord) data).createdTime);
        if (chatMessageRecord == null) {
          ChatMessageRecord loadedRecord = RcsAppContext.instance.getSocialContentManager().getTopic(((SyncRecord) data).createdTime, false);
          if (loadedRecord != null) {
            chatMessageRecord = loadedRecord;
            ((HashMap) shared).put(((SyncRecord) data).createdTime, loadedRecord);
          } else {
            chatMessageRecord = DateUtils2.emptyRecord();
          }
        }
        // Only the first attached file supplies the thumbnail; the message text always goes to
        // extra for the footer, with null turned into "".
        if (chatMessageRecord.files != null && chatMessageRecord.files.size() > 0) {
          bitmap2 = ImageUtils.decodeBitmap(((MediaFileInfo) chatMessageRecord.files.get(0)).description);
        }
        if (chatMessageRecord.content == null) {
          extra = "";
        } else {
          extra = chatMessageRecord.content;
        }
        // Each record type has its own layout and holder; taking the holder from the recycled
        // view's tag works because getItemViewType keeps recycled views within one type.
        switch (type) {
          case 1:
            ContactSyncRecord contactSyncRecord = (ContactSyncRecord) (SyncRecord) data;
            SocialItemHolder socialItemHolder;
            if (view == null) {
              socialItemHolder = new SocialItemHolder();
              socialItemView = View.inflate((Context) inflater, R.layout.layout_item_socialcommentnotify_at, null);
              socialItemHolder.titleText = (TextView) socialItemView.findViewById(2131365477);
              socialItemHolder.subtitleText = (TextView) socialItemView.findViewById(R.id.subtitle_text);
              socialItemHolder.bodyText = (TextView) socialItemView.findViewById(R.id.body_text);
              socialItemHolder.thumbnail = (ImageView) socialItemView.findViewById(R.id.thumbnail);
              socialItemHolder.footerText = (TextView) socialItemView.findViewById(R.id.footer_text);
              socialItemView.setTag(socialItemHolder);
            } else {
              socialItemView = view;

              socialItemHolder = (SocialItemHolder) socialItemView.getTag();
            }
            // The group is looked up by the record's groupId; when no contact is found, the raw id
            // is shown as the title.
            TContact groupContact = RcsAppContext.instance.getSessionManager().getContact(contactSyncRecord.groupId);
            socialItemHolder.bodyText.setText(((Context) inflater).getResources().getString(R.string.general_noti_mention));
            if (groupContact != null) {
              socialItemHolder.titleText.setText(groupContact.getDisplayName());
            } else {
              socialItemHolder.titleText.setText("" + contactSyncRecord.groupId);
            }
            // Records updated today show only the time of day; older ones show the full date and
            // time.
            if (DateUtils2.isToday(contactSyncRecord.updatedTime, System.currentTimeMillis())) {
              socialItemHolder.subtitleText.setText(DateUtils2.formatTime(contactSyncRecord.updatedTime));
            } else {
              socialItemHolder.subtitleText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(contactSyncRecord.updatedTime)));
            }
            // Thumbnail and footer text are shown one at a time: a decoded image hides the text,
            // otherwise the message text fills the footer.
            if (bitmap2 != null) {
              socialItemHolder.footerText.setVisibility(View.GONE);
              socialItemHolder.thumbnail.setVisibility(View.VISIBLE);
              socialItemHolder.thumbnail.setImageBitmap(bitmap2);
            } else {
              socialItemHolder.footerText.setVisibility(View.VISIBLE);
              socialItemHolder.thumbnail.setVisibility(View.GONE);
              // The size passed to getSmileyCharSequence is 1.7 times the footer text size, cut
              // down by the int cast; for example 15 px text gives 25.5, passed as 25.
              socialItemHolder.footerText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence((String) extra, (int) (1.7D * socialItemHolder.footerText.getTextSize()), true));
            }
            break;
          case 2:
            ChatSyncRecord chatSyncRecord = (ChatSyncRecord) (SyncRecord) data;
            SocialItemHolder socialItemHolder1;

            if (view == null) {
              socialItemHolder1 = new SocialItemHolder();
              socialItemView = View.inflate((Context) inflater, R.layout.layout_item_socialcommentnotify_comment, null);
              socialItemHolder1.titleText = (TextView) socialItemView.findViewById(2131365481);
              socialItemHolder1.subtitleText = (TextView) socialItemView.findViewById(2131365482);
              socialItemHolder1.bodyText = (TextView) socialItemView.findViewById(2131365479);
              socialItemHolder1.thumbnail = (ImageView) socialItemView.findViewById(R.id.thumbnail);
              socialItemHolder1.footerText = (TextView) socialItemView.findViewById(R.id.footer_text);
              socialItemView.setTag(socialItemHolder1);
            } else {
              socialItemView = view;

              socialItemHolder1 = (SocialItemHolder) view.getTag();
            }
            TContact senderContact;

            // The sender id is kept in the duration field; the signed-in user's own contact is
            // checked first, then the session manager.
            if (RcsAppContext.instance.getSelfContact().getUserId() == chatSyncRecord.duration) {
              senderContact = RcsAppContext.instance.getSelfContact();
            } else {
              senderContact = RcsAppContext.instance.getSessionManager().getContact(chatSyncRecord.duration);
            }
            if (senderContact != null) {
              socialItemHolder1.titleText.setText(senderContact.getDisplayName());
            } else {
              socialItemHolder1.titleText.setText("" + chatSyncRecord.duration);
            }
            // A positive size field holds the id of the contact replied to and adds a reply prefix
            // naming them, or their raw id if no contact is found; fileName supplies the comment
            // text in every case.
            if (chatSyncRecord.size > 0L) {
              TContact receiverContact = RcsAppContext.instance.getSessionManager().getContact(chatSyncRecord.size);
              if (receiverContact != null) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(((Context) inflater).getResources().getString(R.string.general_noti_reply, receiverContact.getDisplayName()))
                    .append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(chatSyncRecord.fileName, (int) (1.7D * socialItemHolder1.footerText.getTextSize()), true));
                socialItemHolder1.bodyText.setText(spannableStringBuilder);
              } else {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(((Context) inflater).getResources()
                    .getString(R.string.general_noti_reply, StringUtils.concatToString(new StringBuilder(), chatSyncRecord.size, "")))
                    .append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(chatSyncRecord.fileName, (int) (1.7D * socialItemHolder1.footerText.getTextSize()), true));
                socialItemHolder1.bodyText.setText(spannableStringBuilder);
              }
            } else {
              socialItemHolder1.bodyText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(chatSyncRecord.fileName, (int) (1.7D * socialItemHolder1.footerText.getTextSize()), true));
            }
            if (DateUtils2.isToday(chatSyncRecord.updatedTime, System.currentTimeMillis())) {
              socialItemHolder1.subtitleText.setText(DateUtils2.formatTime(chatSyncRecord.updatedTime));
            } else {
              socialItemHolder1.subtitleText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(chatSyncRecord.updatedTime)));
            }
            if (bitmap2 != null) {
              socialItemHolder1.footerText.setVisibility(View.GONE);
              socialItemHolder1.thumbnail.setVisibility(View.VISIBLE);
              socialItemHolder1.thumbnail.setImageBitmap(bitmap2);
            } else {
              socialItemHolder1.footerText.setVisibility(View.VISIBLE);
              socialItemHolder1.thumbnail.setVisibility(View.GONE);
              socialItemHolder1.footerText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence((String) extra, (int) (1.7D * socialItemHolder1.footerText.getTextSize()), true));
            }

            break;
          case 3:
            CallSyncRecord callSyncRecord = (CallSyncRecord) (SyncRecord) data;
            SocialItemHolder socialItemHolder2;

            if (view == null) {
              socialItemHolder2 = new SocialItemHolder();
              socialItemView = View.inflate((Context) inflater, R.layout.layout_item_socialcommentnotify_praise, null);
              socialItemHolder2.titleText = (TextView) socialItemView.findViewById(2131365484);
              socialItemHolder2.subtitleText = (TextView) socialItemView.findViewById(2131365486);
              socialItemHolder2.badge = (ImageView) socialItemView.findViewById(R.id.badge);
              socialItemHolder2.thumbnail = (ImageView) socialItemView.findViewById(R.id.thumbnail);
              socialItemHolder2.footerText = (TextView) socialItemView.findViewById(R.id.footer_text);
              socialItemView.setTag(socialItemHolder2);
            } else {
              socialItemView = view;
              socialItemHolder2 = (SocialItemHolder) view.getTag();
            }
            // The contact id for this row is held in callDuration, and the raw id is the title
            // when no contact matches.
            TContact callContact = RcsAppContext.instance.getSessionManager().getContact(callSyncRecord.callDuration);
            if (callContact != null) {
              socialItemHolder2.titleText.setText(callContact.getDisplayName());
            } else {
              socialItemHolder2.titleText.setText("" + callSyncRecord.callDuration);
            }
            if (DateUtils2.isToday(callSyncRecord.updatedTime, System.currentTimeMillis())) {
              socialItemHolder2.subtitleText.setText(DateUtils2.formatTime(callSyncRecord.updatedTime));
            } else {
              socialItemHolder2.subtitleText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(callSyncRecord.updatedTime)));
            }
            if (bitmap2 != null) {
              socialItemHolder2.footerText.setVisibility(View.GONE);
              socialItemHolder2.thumbnail.setVisibility(View.VISIBLE);
              socialItemHolder2.thumbnail.setImageBitmap(bitmap2);
            } else {
              socialItemHolder2.footerText.setVisibility(View.VISIBLE);
              socialItemHolder2.thumbnail.setVisibility(View.GONE);
              socialItemHolder2.footerText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence((String) extra, (int) (1.7D * socialItemHolder2.footerText.getTextSize()), true));
            }

            break;
          default:
            // Other record types return the recycled view as it was passed in.
            return view;
        }
        return socialItemView;
      default:
        View relativeLayout1;
        // Recycled rows are reused; each field bound below is set again on every call, so values
        // from the previous section do not remain.
        if (view == null) {
          relativeLayout1 = ((LayoutInflater) inflater).inflate(R.layout.call_detail_history_item, viewGroup, false);
        } else {
          relativeLayout1 = view;
        }
        CallLogSection section = ((CallLogSection[]) shared)[i];
        CallTypeIconsView callTypeIconsView = relativeLayout1.findViewById(R.id.call_type_icons_view);
        TextView name3 = relativeLayout1.findViewById(R.id.name3);
        TextView time = relativeLayout1.findViewById(2131362655);
        TextView ic_rbt_time = relativeLayout1.findViewById(R.id.ic_rbt_time);
        relativeLayout1.findViewById(2131362121).setVisibility(View.GONE);
        // Only the first entry of a section sets its icon and label, so the entries list must not
        // be empty.
        int type1 = ((Integer) section.entries.get(0));
        // A recycled icon view still holds the previous row's call types and width and height, so
        // they are cleared before the one new type is added.
        callTypeIconsView.callTypes.clear();
        callTypeIconsView.width = 0;
        callTypeIconsView.height = 0;
        callTypeIconsView.invalidate();
        callTypeIconsView.add(type1);
        // Types without a case here, including 1 and 4, keep the missed label.
        String label = ((CallLogStrings) extra).labelMissed;
        switch (type1) {
          case 1:
            break;
          case 2:
            label = ((CallLogStrings) extra).labelIncoming;
            break;
          case 3:
            // labelUnanswered holds the missed calls text (calldetails_missedcalls).
            label = ((CallLogStrings) extra).labelUnanswered;
            break;
          case 4:
            break;
          case 10:
            label = ((CallLogStrings) extra).labelIncoming;
            break;
          case 11:
            label = ((CallLogStrings) extra).labelRejected;
            break;
          case 12:
            label = ((CallLogStrings) extra).labelBlocked;
            break;
          case 13:
            label = ((CallLogStrings) extra).labelVoicemail;
            break;
          case 21:
            label = ((CallLogStrings) extra).labelVideo;
            break;
          case 22:
            label = ((CallLogStrings) extra).labelRcs;
            break;
          case 23:
            label = ((CallLogStrings) extra).labelSip;
            break;
          case 32:
            label = ((CallLogStrings) extra).labelHeader;
            break;
          case 41:
            label = ((CallLogStrings) extra).labelSubtitle;
            break;
          case 42:
            label = ((CallLogStrings) extra).labelTitle;
            break;
        }

        name3.setText(label);
        Context callContext = ((Context) source);
        Locale formatLanguage = Locale.ENGLISH;
        long millis = System.currentTimeMillis();
        Calendar.getInstance().setTimeInMillis(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(section.startTime);
        Date callTime = calendar.getTime();
        // The date pattern comes from the context, and the time part follows the device's 24-hour
        // setting: HH:mm shows 14:05 where hh:mm a shows 02:05 PM.
        String datePattern = DateUtils2.getDatePattern(callContext);
        String timePattern = (DateFormat.is24HourFormat(callContext) ? StringUtils.concat(datePattern, " HH:mm") : StringUtils.concat(datePattern, " hh:mm a"));
        time.setText(new SimpleDateFormat(timePattern, formatLanguage).format(callTime));
        // Type 4, and type 3 with no positive endTime, have no duration to show, so the duration
        // view is hidden.
        if (type1 == 4 || (type1 == 3 && section.endTime <= 0)) {
          ic_rbt_time.setVisibility(View.GONE);
          return relativeLayout1;
        }
        ic_rbt_time.setVisibility(View.VISIBLE);
        // endTime is read as seconds and split into hours, minutes and seconds: 3725 gives 62
        // minutes and 5 seconds, then 1 hour and 2 minutes, shown as 1°2'5''. With 125 the hour
        // step is skipped and the text is 2'5''.
        long remainSeconds = section.endTime;
        long minutes = 0;
        long hours = 0;
        if (remainSeconds >= 60) {
          minutes = remainSeconds / 60;
          remainSeconds -= minutes * 60;
          if (minutes >= 60) {
            hours = minutes / 60;
            minutes -= hours * 60;
          }
        }
        // A zero duration shows 0'0'' only for the types listed in the else branch; any other type
        // gets an empty string.
        String durationText = "";
        if (hours != 0 || minutes != 0 || remainSeconds != 0) {
          // Type 3 shows the whole endTime value through a string resource.
          if (type1 == 3) {
            durationText = ((Context) source).getString(R.string.call_log_sys_detail_ring_down_duration, String.valueOf(section.endTime));
          } else {
            durationText = (hours != 0 ? hours + "°" + minutes : minutes) + "'" + remainSeconds + "''";
          }
        } else if (type1 == 2 || type1 == 12 || type1 == 32 || type1 == 22 || type1 == 32 || type1 == 41 || type1 == 42) {
          durationText = "0'0''";
        }

        ic_rbt_time.setText(durationText);
        return relativeLayout1;
    }
  }

  @Override
  public final int getViewTypeCount() {
    // Four view types in mode 3 cover the record types 1 to 3 that getItemViewType returns; other
    // modes use the default single type.
    switch (mode) {
      case 3:
        return 4;
      default:
        return super.getViewTypeCount();
    }
  }
}
