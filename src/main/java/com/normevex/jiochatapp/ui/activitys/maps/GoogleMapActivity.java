/*
 * Shows a map screen that either displays a location handed in through the intent (read-only) or
 * follows the device's location so the user can share it. findViewById reads the intent extras and
 * sets isReadOnly, which initTitle then uses to pick the nav bar callback. initData creates the
 * fused location client; onResume requests updates through it and onPause removes them. onResume
 * also checks location services, showing a settings dialog when they are off, and requests the map
 * asynchronously while none is held. When the contact picker returns with request code 1,
 * onRegisterActivityResult builds a location message from currentLocation, forwards it to the
 * first picked contact and closes the screen.
 */
package com.normevex.jiochatapp.ui.activitys.maps;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.e_2;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.menu.FinishOnClickListener;
import app.menu.NavItem;

import java.util.ArrayList;
import java.util.Map;

import app.notify.BackgroundTask;
import app.notify.DialogUtils;

import app.dispatch2.UiHandler;

import app.session.CallbackDispatcher;

import app.maps.CurrentLocationCallback;
import app.maps.MapReadyCallback;
import app.maps.MapSnapshotCallback;
import app.maps.SnapshotMenuListener;



public class GoogleMapActivity extends BaseActivity {
    /**
     * Start at 0.0 from the constructor and are replaced by the shared location's coordinates in
     * findViewById when one is passed in.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Records whether the location services check passed on the most recent onResume.
     */
    public boolean locationEnabled;

    public FusedLocationProviderClient fusedLocationClient;
    public GoogleMap googleMap;

    public int zoomLevel = 14;
    public final float defaultZoom = 16f;

    /**
     * True only when the intent carried an RCSLocation under "KEY". It then hides the centre
     * balloon and selects the read-only nav callback.
     */
    public boolean isReadOnly;
    public RCSLocation sharedLocation;
    /**
     * Starts as the shared location and is the only source of coordinates and address for the
     * outgoing message.
     */
    public RCSLocation currentLocation;
    public int shareType;
    public String filePath = "";
    public final Handler mainHandler = new Handler();
    public BackgroundTask mapLoader;

    public Dialog permissionDialog;
    public String addressText = "";
    public String directionsText = "";

    public String messageId;
    public NavItem mapState;

    public ImageView iconView;
    public TextView addressView;
    public View overlay;
    public ProgressBar progressBar;

    /**
     * Built once in the static block: 5000 ms preferred interval, 16 ms minimum interval, high
     * accuracy priority.
     */
    public static final LocationRequest LOCATION_REQUEST;

    public final UiHandler locationHandler = new UiHandler(this, 8);

    public GoogleMapActivity() {
        latitude = 0.0;
        longitude = 0.0;
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
    }

    /**
     * Wraps the coordinates in an RCSLocation with a fixed address text, then posts it as
     * Message.obj to the activity's locationHandler.
     */
    public static void sendLocationMessage(GoogleMapActivity activity, double latitude, double longitude) {
        RCSLocation loc = new RCSLocation();
        loc.latitude = latitude;
        loc.longitude = longitude;
        loc.address = "Tap here to get directions";

        Message msg = new Message();
        msg.obj = loc;

        Handler handler = activity.locationHandler;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_google_map;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag hides the centre icon and its label. The event still goes to super, so the map
        // keeps receiving the gesture.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            iconView.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void findViewById() {
        overlay = findViewById(R.id.center_label_layout);
        iconView = findViewById(R.id.rcs_plus_location_baloon_icon);
        addressView = findViewById(R.id.rcs_plus_location_baloon_text);
        progressBar = findViewById(R.id.progress_bar);

        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is absent, which leaves the screen in share mode with
            // coordinates at 0.0.
            sharedLocation = (RCSLocation) intent.getSerializableExtra("KEY");
            currentLocation = sharedLocation;
            // Replaces the "" default with the "path" extra. This becomes null if the extra is
            // missing and is later used as the message thumbnail path.
            filePath = intent.getStringExtra("path");

            if (sharedLocation != null) {
                latitude = sharedLocation.latitude;
                longitude = sharedLocation.longitude;
            }

            shareType = intent.getIntExtra("type", 0);
            messageId = intent.getStringExtra("message_id");
        }

        if (sharedLocation != null) {
            isReadOnly = true;
            iconView.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            findViewById(R.id.rcs_plus_location_baloon).setVisibility(View.GONE);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setButtonIcon(R.drawable.ic_base_ui_back_ic_back_no_circle, new FinishOnClickListener(this, 1));
        navBar.setTitleRes(R.string.spotb_common_this_device);

        // Depends on findViewById having set isReadOnly already; otherwise the share menu callback
        // is always chosen.
        if (isReadOnly) {
            navBar.bindNavCallback(new ActionHandler(this, 17));
        } else {
            navBar.bindNavCallback(new SnapshotMenuListener(this));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reads the client into a local before the null check, because onPause can run before
        // initData has created the client.
        FusedLocationProviderClient client = fusedLocationClient;
        if (client != null) {
            client.removeLocationUpdates(locationCallback);
        }
    }

    public final CurrentLocationCallback locationCallback = new CurrentLocationCallback(this);

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> map, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 (the contact picker) is handled; every other
        // result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data == null) {
                    return;
                }

                ArrayList<ContactItemViewModel> items =
                        (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");

                // A missing or empty selection sends nothing and keeps the screen open.
                if (items == null || items.size() <= 0) {
                    return;
                }

                // Only the first selected contact receives the message, even if several were
                // picked.
                ContactItemViewModel selected = items.get(0);

                if (currentLocation == null) {
                    return;
                }

                MessageMultiple message = (MessageMultiple) MessageFactory.createMessage(this, 9, null);
                // currentLocation is set by this point, either from the intent or from a
                // location update.
                message.setLatitude((long) (currentLocation.latitude * 1000000));
                // The longitude gets the same scaling as the latitude: multiplied by 1,000,000 and
                // truncated toward zero, so 77.5946123 becomes 77594612.
                message.setLongitude((long) (currentLocation.longitude * 1000000));
                message.setContent(currentLocation.address);
                message.setThumbPath(filePath);

                // modelType 1 marks the target as a group for forwarding; any other value sends to
                // a single contact.
                NavigationUtils.forwardSingleMessage(
                        this,
                        selected.modelType == 1L,
                        selected.contactId,
                        message
                );

                // Closes the map once the message has been handed off.
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!e_2.isLocationEnabled(this)) {
            locationEnabled = false;

            // Any earlier dialog is dismissed first, so repeated resumes while services stay off
            // leave only one dialog showing.
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }

            permissionDialog = DialogUtils.showConfirmDialog(
                    this,
                    0,
                    null,
                    getString(R.string.location_services_desc),
                    getString(R.string.location_services_settings),
                    getString(R.string.common_cancel),
                    dialogCallback,
                    false
            );
        } else if (!locationEnabled) {
            locationEnabled = true;
        }

        // The map is only requested while no GoogleMap is held, so later resumes do not request it
        // again.
        if (googleMap == null) {
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map_fragment);
            mapFragment.getMapAsync(new MapReadyCallback(this));
        }

        // Fine location is preferred and coarse is the fallback, with the same request for both.
        // If neither permission is granted, no updates are requested. Failures are printed and
        // otherwise ignored.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            try {
                fusedLocationClient.requestLocationUpdates(
                        LOCATION_REQUEST,
                        locationCallback,
                        Looper.myLooper()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            try {
                fusedLocationClient.requestLocationUpdates(
                        LOCATION_REQUEST,
                        locationCallback,
                        Looper.myLooper()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final app.device.ActionHandler dialogCallback = new app.device.ActionHandler(this, 17);

    static {
        LOCATION_REQUEST = new LocationRequest.Builder(5000L)
                .setMinUpdateIntervalMillis(16L)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build();
    }

    public final MapSnapshotCallback mapReadyCallback = new MapSnapshotCallback(this);

    /**
     * Adds "Send to" (item 1) every time and "Open in" (item 3) only when the screen was opened
     * with a message id. The chosen item goes to a CallbackDispatcher.
     */
    public static void showShareMenu(GoogleMapActivity activity) {
        ShareMenuPopup popup = new ShareMenuPopup(activity, true);
        // Anchors the popup to the activity's content layout.
        popup.anchorView = activity.mContentLayout;

        popup.addTextItem(
                1,
                activity.getString(R.string.spotb_common_send_to),
                false
        );

        if (!TextUtils.isEmpty(activity.messageId)) {
            popup.addTextItem(
                    3,
                    activity.getString(R.string.spotb_common_open_in),
                    false
            );
        }

        popup.listener = new CallbackDispatcher(activity, 20);
        popup.show();
    }
}
