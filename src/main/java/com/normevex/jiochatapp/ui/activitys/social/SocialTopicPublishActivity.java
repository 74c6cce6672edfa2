/*
 * Composes a new social topic: text through an emoticon input fragment, a grid of pictures, users
 * to mention and an optional current position. Results from other screens come back through
 * onRegisterActivityResult by request code, filling pictureList or mentionList and refreshing the
 * grids; after each picture change updateSendState enables the title-bar button only when there is
 * text or at least one picture. Tapping the location row either asks for a position, clears a
 * pending lookup, or opens a popup to show or hide the address. The back key closes the input
 * panel first, then either finishes or asks before discarding a non-empty draft. imageUri survives
 * recreation through the saved instance state, and location updates are removed on pause.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.RcsAppContext;
import app.group.actions.ActionClickListener;
import listener.PublishActionListener;
import listener.PublishClickListener;
import listener.PublishListener;
import app.listener.TopicPublishState;
import app.dispatch2.UiHandler;
import app.chat.list.PictureGridAdapter;
import app.notify.DialogUtils;
import app.session.LocationResultCallback;
import app.social.friends.EmoticonFragment2;
import app.social.friends.EmoticonInputFragment;
import friends.InputToolbarFragment;
import toast.ToastUtils;

import com.bumptech.glide.e_2;
import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.social.MetionGridViewAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NoneScrollGridView;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.ui.viewsupport.social.KeyboardLayout;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SocialTopicPublishActivity extends BaseActivity implements View.OnClickListener {



  public NoneScrollGridView pictureGrid;
  public NoneScrollGridView mentionGrid;
  public PictureGridAdapter pictureAdapter;
  public MetionGridViewAdapter mentionAdapter;

  public LinearLayout mentionContainer;
  public TextView locationText;
  public TextView emptyText;

  public RelativeLayout mentionLayout;
  public Uri imageUri = null;
  public ImageView mentionIcon;
  public String cameraPath = null;
  /**
   * Mentioned contacts as returned by the picker or MetionActivity; onClick reads its elements as
   * ContactItemViewModel.
   */
  public ArrayList mentionList = new ArrayList();
  /**
   * Pictures chosen so far: request codes 1 and 4 append to it, code 0 replaces it, and the delete
   * tap removes by index.
   */
  public ArrayList pictureList = new ArrayList();
  public InputMethodManager inputMethodManager = null;

  public LinearLayout inputContainer;
  public KeyboardLayout keyboardLayout;
  public EmoticonInputFragment inputFragment;
  public EmoticonFragment2 emoticonFragment;

  public RCSLocation rcsLocation;
  public FusedLocationProviderClient locationClient;
  public Location location;
  public boolean locationEnabled = true;

  public final PublishActionListener softKeyListener = new PublishActionListener(this);
  public final PublishClickListener keyboardListener = new PublishClickListener(this, 4);
  public final PublishListener inputCallback = new PublishListener(this);
  public final PublishListener emoticonCallback = new PublishListener(this);
  public final ItemClickDispatcher mentionItemListener = new ItemClickDispatcher(this, 15);
  public final LocationResultCallback locationListener = new LocationResultCallback(this, 1);
  public final PublishClickListener clickAction0 = new PublishClickListener(this, 0);
  public final UiHandler locationHandler = new UiHandler(this, 10);
  public final PublishClickListener clickAction1 = new PublishClickListener(this, 1);
  public final PublishClickListener clickAction2 = new PublishClickListener(this, 2);

  static {
    // Updates are asked for every 5000 ms and no more often than every 16 ms, at priority 100, the
    // library's high-accuracy value.
    LocationRequest.Builder builder2 = new LocationRequest.Builder(5000L);
    builder2.setMinUpdateIntervalMillis(16L);
    builder2.setPriority(100);
    locationRequest = builder2.build();

    LatLng latlng = new LatLng(39.90804708429485d, 116.39566887170076d);

    CameraPosition.Builder builder = new CameraPosition.Builder();
    builder.target(latlng);
    builder.zoom(15.5f);
    builder.bearing(0.0f);
    builder.tilt(0.0f);
    builder.build();
  }

  /**
   * Shared by every instance; requestLocation passes it to the fused location client.
   */
  public static final LocationRequest locationRequest;



  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentfilter) {
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_social_topic_publish;
  }

  @Override
  public final void findViewById() {
    mentionIcon = this.findViewById(R.id.metionIcon);

    mentionLayout = this.findViewById(R.id.metionLayout);

    mentionContainer = this.findViewById(R.id.mentionContainer);

    locationText = this.findViewById(R.id.position);
    emptyText = this.findViewById(R.id.emptyText);
    pictureGrid = this.findViewById(R.id.pictureGrid);
    mentionGrid = this.findViewById(R.id.metionGrid);

    mentionAdapter = new MetionGridViewAdapter(this);
    pictureAdapter = new PictureGridAdapter(this, 0);

    inputContainer = this.findViewById(R.id.inputContainer);
    keyboardLayout = this.findViewById(R.id.keyboardLayout);

    // A fragment the system already restored is reused and only gets its callback again, so
    // recreation never adds a second copy; the toolbar and emoticon fragments below follow the
    // same rule.
    inputFragment = (EmoticonInputFragment) findFaragment(R.id.sendInputField_frg);
    if (inputFragment == null) {
      // The emoticon input keeps its own touch listener and map of inserted emoticons.
      EmoticonInputFragment newInputFragment = new EmoticonInputFragment();
      newInputFragment.callback = inputCallback;
      inputFragment = newInputFragment;
      addFragment(R.id.sendInputField_frg, newInputFragment, "input");
    } else {
      inputFragment.callback = inputCallback;
    }

    InputToolbarFragment toolbarFragment = (InputToolbarFragment) findFaragment(R.id.toolbar_frg);
    if (toolbarFragment == null) {
      toolbarFragment = new InputToolbarFragment(0);
      toolbarFragment.listener = softKeyListener;
      addFragment(R.id.toolbar_frg, toolbarFragment, "input");
    } else {
      toolbarFragment.listener = softKeyListener;
    }

    emoticonFragment = (EmoticonFragment2) findFaragment(R.id.emoticon_frg);
    if (emoticonFragment == null) {
      emoticonFragment = new EmoticonFragment2(emoticonCallback);
      addFragment(R.id.emoticon_frg, emoticonFragment, "emoticon");
    } else {
      emoticonFragment.callback = emoticonCallback;
    }

    // The emoticon panel starts hidden.
    hideFragment(emoticonFragment);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    mentionLayout.setOnClickListener(this);
    mentionContainer.setOnClickListener(this);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    locationClient = LocationServices.getFusedLocationProviderClient(this);

    // The grid held in mentionGrid shows pictures and pictureGrid shows mentions; each result case
    // sets the matching adapter again.
    mentionGrid.setAdapter(pictureAdapter);
    mentionGrid.setOnItemClickListener(mentionItemListener);
    mentionGrid.setOnTouchListener(new ScreenTouchListener(this, 6));

    // The input panel starts hidden; the back key hides it again before anything else.
    inputContainer.setVisibility(View.GONE);

    keyboardLayout.listener = new PublishListener(this);

    // Posted, so it runs on the UI thread only after initData and the current message have
    // finished.
    keyboardLayout.post(new PublishClickListener(this, 3));
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK, such as a cancel, leaves the draft untouched.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 0: {
          // Code 0 replaces the whole list: with 2 pictures before and 3 returned, the grid shows
          // 3.
          pictureList = (ArrayList) data.getSerializableExtra("list");
          mentionGrid.setAdapter(pictureAdapter);
          pictureAdapter.pictures = pictureList;
          pictureAdapter.notifyDataSetChanged();

          updateSendState();
          break;
        }
        case 1: {
          if (data != null) {
            ArrayList picturelist = (ArrayList) data.getSerializableExtra("list");
            // Code 1 appends instead, so 2 pictures plus 3 returned give 5.
            pictureList.addAll(picturelist);
            mentionGrid.setAdapter(pictureAdapter);
            pictureAdapter.pictures = pictureList;
            pictureAdapter.notifyDataSetChanged();
          }
          updateSendState();
          break;
        }
        case 2: {
          if (data != null) {
            mentionList = (ArrayList) data.getSerializableExtra("data");
            // A null or empty list hides the grid and icon and shows emptyText, which isDraftClean
            // reads.
            if (mentionList != null && mentionList.size() > 0) {
              pictureGrid.setVisibility(View.VISIBLE);
              mentionIcon.setVisibility(View.VISIBLE);
              emptyText.setVisibility(View.GONE);
              pictureGrid.setAdapter(mentionAdapter);
              // The adapter refreshes itself when its items change
              mentionAdapter.setData(mentionList);

            } else {
              pictureGrid.setVisibility(View.GONE);
              mentionIcon.setVisibility(View.GONE);
              emptyText.setVisibility(View.VISIBLE);
            }
          }
          break;
        }
        case 3: {
          // Code 3 goes on to the image processor only when imageUri, kept across recreation, is
          // set.
          if (imageUri != null) {
            NavigationUtils.openImageProcessor(this, 4, "");
          }
          break;
        }
        case 4: {
          if (data != null) {
            String path = data.getStringExtra("big_img_out_path");
            // No output path shows an error and returns before updateSendState runs.
            if (path == null) {
              ToastUtils.showError(R.string.image_modify_failure, SocialTopicPublishActivity.this);
              return;
            }

            PictureInfo picture = new PictureInfo();
            picture.path = path;
            // The edited picture is added already selected, at the end of the list.
            picture.isSelected = true;
            pictureList.add(picture);
            mentionGrid.setAdapter(pictureAdapter);
            pictureAdapter.pictures = pictureList;
            pictureAdapter.notifyDataSetChanged();
          }
          updateSendState();
          break;
        }
      }
    }
  }

  public final void updateRightButton(boolean isEnabled) {
    // Binds a new callback on each call, carrying the enabled flag.
    navBarLayout.bindNavCallback(new TopicPublishState(this, isEnabled, 0));
  }

  public final void requestLocation() {
    TimeZone timeZone = TimeZone.getDefault();
    // The id is matched by substring, so any time zone id containing Shanghai takes the branch
    // below.
    String id = timeZone.getID();
    // Devices in the China time zone do not look up a position
    if (id.indexOf("Shanghai") > -1) {
      Criteria criteria = new Criteria();

      criteria.setAccuracy(Criteria.ACCURACY_COARSE);

      criteria.setAltitudeRequired(false);

      criteria.setBearingRequired(false);

      criteria.setCostAllowed(false);

      // In that branch the row shows the no-permission text in grey, the state a later tap resets
      // to no_position.
      locationText.setText(getString(R.string.no_position_permission));
      locationText.setTextColor(Color.parseColor("#888888"));
      return;
    }

    int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

    // Without Google Play services available, the method returns with the row text unchanged.
    if (code != ConnectionResult.SUCCESS) {
      return;
    }

    // Updates are asked for only when fine or coarse location permission is granted, delivered on
    // the calling thread's looper.
    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
      locationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper());
    }

    if (locationClient != null) {
      locationClient.removeLocationUpdates(locationListener);
    }

    // Every path past the two early returns ends with the row showing the no-permission text in
    // grey.
    locationText.setText(getString(R.string.no_position_permission));
    locationText.setTextColor(Color.parseColor("#888888"));
  }

  /**
   * Reports whether leaving needs no confirmation: the location row must show one of the two
   * no-position texts, the empty-mention text must be shown, and the text field must be empty with
   * the adapter counting two items and fewer than nine pictures.
   */
  public final boolean isDraftClean() {
    if (!getString(R.string.no_position).equals(locationText.getText()) && !getString(R.string.no_position_permission).equals(locationText.getText())) return false;
    if (!emptyText.isShown()) return false;
    // Once the location and mention checks pass, empty text and a count of 2 give true; any typed
    // text gives false.
    if (((ArrayList) pictureAdapter.pictures).size() < 9 && pictureAdapter.getCount() == 2 && TextUtils.isEmpty(inputFragment.editText.getText())) {
      return true;
    } else {
      return false;
    }
  }

  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.metionLayout:
      // With no mentions yet the contact picker opens, limited to 10 picks; otherwise
      // MetionActivity opens with the current list. Both return under request code 2.
      if (mentionList == null || mentionList.size() <= 0) {
        Intent it = new Intent();

        it.setClass(this, ContactPickerActivity.class);

        it.putExtra("picker_selection_type", 1);

        it.putExtra("picker_hide_group", false);

        it.putExtra("KEY", true);

        it.putExtra("picker_count_limit", 10);
        ArrayList list = new ArrayList();
        for (int i = 0; i < mentionList.size(); i++) {
          ContactItemViewModel item = (ContactItemViewModel) mentionList.get(i);
          list.add(Long.valueOf(item.id));
        }
        it.putExtra("picker_checked_id_list", list);
        it.putExtra("picker_contact_type", 5);
        launchActivityForResult(it, 2);
      } else {
        Intent it = new Intent(this, MetionActivity.class);
        it.putExtra("data", mentionList);
        launchActivityForResult(it, 2);
      }
      break;
    case R.id.mentionContainer:

      // When e_2.isLocationEnabled returns false, a confirm dialog is shown in place of any
      // lookup.
      if (e_2.isLocationEnabled(this)) {
        if (getString(R.string.no_position).equals(locationText.getText())) {
          requestLocation();
        } else {
          if (getString(R.string.no_position_permission).equals(locationText.getText())) {
            // A tap on the no-permission state drops pending message 3001 and location updates,
            // then resets the row to no_position.
            locationHandler.removeMessages(3001);

            if (locationClient != null) {
              locationClient.removeLocationUpdates(locationListener);
            }

            locationText.setText(getString(R.string.no_position));
            locationText.setTextColor(Color.parseColor("#888888"));

          } else {
            // Any other text means a position is shown; the popup, anchored to the content layout,
            // offers showing or hiding the address.
            final ShareMenuPopup menupopup = new ShareMenuPopup(this, true);
            menupopup.anchorView = mContentLayout;

            menupopup.addTextItem(R.string.value_address, getString(R.string.value_address), true);
            menupopup.addTextItem(R.string.value_hide_address, getString(R.string.value_hide_address), true);
            menupopup.listener = new PublishListener(this);
            menupopup.show();
          }
        }
      } else {
        DialogUtils.showConfirmDialog(this, 0, null, getString(R.string.reject_query_location_permission), getString(R.string.enable), getString(R.string.cancel), new PublishActionListener(this), true);
      }
      break;
    case R.id.delete_frg: {
      // The delete view's tag holds the picture's index in pictureList.
      int pos = (Integer) v.getTag();
      pictureList.remove(pos);
      pictureAdapter.notifyDataSetChanged();
      updateSendState();
      break;
    }
    }
  }

  public final void updateSendState() {
    // Either a picture or non-empty text enables sending: one picture and no text enables, no
    // pictures and no text disables.
    if ((pictureList != null && pictureList.size() > 0) || !TextUtils.isEmpty(inputFragment.editText.getText())) {
      updateRightButton(true);
    } else {
      updateRightButton(false);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    if (savedInstanceState != null) {
      // Restored before super.onCreate, so imageUri is in place for anything the base class calls
      // during creation.
      imageUri = (Uri) savedInstanceState.get("imageUri");
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setTitleRes(R.string.social_compose_title);
    navBar.setButtonIcon(R.drawable.chat_name_new_friends_day, new ActionClickListener(this, 14));
    // The button starts disabled until updateSendState finds content.
    updateRightButton(false);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("imageUri", imageUri);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Location updates stop whenever the screen leaves the foreground.
    if (locationClient != null) {
      locationClient.removeLocationUpdates(locationListener);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clears the shared pending list on the app context once the screen is gone.
    RcsAppContext.instance.pendingList = null;
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // A back press while the input panel shows only hides it and returns false, so the base
      // class never sees that press.
      if (inputContainer.isShown()) {
        inputContainer.setVisibility(View.GONE);
        return false;
      }

      boolean isDraftClean = isDraftClean();

      // A clean draft finishes at once; otherwise a discard choice dialog is shown, with its
      // answer going to a PublishListener.
      if (isDraftClean) {
        finish();
      } else {
        DialogUtils.showChoiceDialog(this, 0, null, getString(R.string.topic_discard), getString(R.string.enable), getString(R.string.cancel), 0, new PublishListener(this));
      }
    }
    // Back presses not consumed above, including those that finish or open the dialog, still reach
    // the base class.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onPermissionRequestResult(Map results, int requestCode) {
  }
}
