/*
 * Shows a grid of device images or videos for a gallery picker, either as a list of folders or as
 * the images of one folder. Loading runs on a background thread started by getData each time the
 * fragment resumes with storage permission. Progress comes back as messages to the handler created
 * in onStart, and that handler swaps the views and the adapter. A content observer registered in
 * onStart, and removed in onDestroy, shares the same handler. The grid's column count depends on
 * orientation and on whether folders or images are shown; the fragment can also start the camera
 * and ask for storage and camera permissions.
 */
package camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.z0_2;
import androidx.core.content.FileProvider;
import androidx.emoji2.text.w_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.BaseLauncherActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;
import com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.GridSpacingDecoration;
import com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.ProgressWheel;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import androidx.core.app.ActivityCompat;

import app.gallery.picker.AlbumAdapter;
import app.gallery.picker.ImageAdapter;
import app.listener.MultiDispatchListener;
import app.model.util.NamedItemList;
import app.notify.DialogUtils;
import app.contacts.DispatchTask;
import selection.ImageSelectionHost;

import util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageFolderFragment extends Fragment
        implements ImageSelectionHost {

    /**
     * The one grid view; it holds either folderAdapter or imageAdapter, and isFolderMode tells
     * which one by checking the adapter it currently holds.
     */
    public RecyclerView recyclerView;
    public ImageAdapter imageAdapter;
    public AlbumAdapter folderAdapter;
    public TextView emptyView;
    public View rootView;
    public Context context;
    public Parcelable savedLayoutState;
    public List folders;
    public GridLayoutManager layoutManager;
    public GridSpacingDecoration spacingDecoration;
    /**
     * columnCount is the span for the image grid (3 portrait, 5 landscape); selectedColumnCount is
     * the span for the folder list (2 portrait, 4 landscape). Both are set in updateColumnCount.
     */
    public int columnCount, selectedColumnCount;
    public Dialog permissionDialog;
    public Handler handler;
    public Thread loaderThread;
    public w_2 mediaObserver;
    public int mode;
    public ArrayList preloadedFolders, preloadedImages;

    public ProgressWheel progressWheel;
    public boolean videoMode = false;
    /**
     * The parent directory name of the first image in the folder that is open, also shown as the
     * screen title.
     */
    public String selectedFolder = "";
    /**
     * Subdirectory under the public Pictures directory that receives camera captures.
     */
    public String captureDirName;
    /**
     * A "file:" URI string for the most recent photo capture target, set in launchCamera.
     */
    public String photoUri;

    /**
     * When true, the next call to requestStoragePermission only clears this flag and returns.
     */
    public boolean skipPermissionRequest = false;

    /**
     * Hides the spinner and the grid and shows the empty view. The host must be a
     * GalleryPickerActivity; its own empty text is kept when customEmptyText is set.
     */
    public static void showEmptyView(ImageFolderFragment imageFolderFragment) {
        imageFolderFragment.progressWheel.setVisibility(View.GONE);
        imageFolderFragment.recyclerView.setVisibility(View.GONE);
        if (!((GalleryPickerActivity)imageFolderFragment.getActivity()).customEmptyText)
            imageFolderFragment.emptyView.setText(imageFolderFragment.getResources().getString(R.string.emptyImage));
        imageFolderFragment.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads one folder's images into the image grid. The adapter's images list is the same object
     * as preloadedImages, so clearing it here also replaces preloadedImages' contents.
     * folderImages must be non-null and non-empty, because its first item's path gives the folder
     * name.
     */
    public static void setFolderImages(ImageFolderFragment imageFolderFragment, ArrayList folderImages) {
        List list = imageFolderFragment.imageAdapter.images;
        if (list != null) {
            list.clear();

            if (folderImages != null) {
                list.addAll(folderImages);
            }
        }
        imageFolderFragment.applySpanCount(imageFolderFragment.columnCount);

        imageFolderFragment.recyclerView.setAdapter(imageFolderFragment.imageAdapter);

        // The title comes from the first image's parent directory, so a folder's images are
        // expected to share that directory.
        imageFolderFragment.selectedFolder = new File(((Image) folderImages.get(0)).path).getParentFile().getName();
        GalleryPickerActivity activity = GalleryPickerActivity.instance;
        if (activity != null) {
            activity.setTitleText(imageFolderFragment.selectedFolder);
        }
    }

    /**
     * Builds a confirm dialog with a Settings button and a Cancel button, showing the given
     * message and icon i. Its click handling is built from the activity and the showSettings flag.
     */
    public static Dialog createPermissionDialog(FragmentActivity activity, String msg, int i, boolean showSettings) {
        String settings = activity.getResources().getString(R.string.label_setting);

        return DialogUtils.showConfirmDialog(activity, msg, "", settings, activity.getResources().getString(R.string.cancel), new z0_2(5, activity, showSettings), true, i);
    }

    /**
     * Linear scan of folders that returns the first entry whose name equals folderName, skipping
     * null entries and entries with a null name. It returns null when nothing matches; folders
     * itself must not be null.
     */
    public final NamedItemList findFolder(String folderName) {
        for (NamedItemList folder : (List<NamedItemList>) folders) {
            if (folder != null && folder.name != null && folder.name.equals(folderName))
                return folder;
        }
        return null;
    }

    /**
     * True when folders are enabled and the grid has no adapter yet or shows the AlbumAdapter.
     * Before onCreateView sets any adapter, this therefore reports folder mode whenever folders
     * are enabled.
     */
    public final boolean isFolderMode() {
        if (GalleryPickerActivity.foldersEnabled && recyclerView != null) {
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null || adapter instanceof AlbumAdapter)
                return true;
        }
        return false;
    }

    /**
     * With folders enabled and one folder's images showing, back returns to the folder list and
     * sets the title back to the folder label. In every other case it only sets a cancelled result
     * on the activity.
     */
    public final void handleBack() {
        if (GalleryPickerActivity.foldersEnabled && !isFolderMode()) {
            resetAdapter();
            // The title string needs a context, which onDetach clears, so the relabel is skipped
            // once the fragment is detached.
            if (isAdded() && context != null) {
                String folderLabel = context.getString(R.string.folder_label);
                GalleryPickerActivity galleryPickerActivity = GalleryPickerActivity.instance;
                if (galleryPickerActivity != null) {
                    galleryPickerActivity.setTitleText(folderLabel);
                }
            }
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }

    }

    /**
     * Orientation 1 is portrait. For example, landscape while showing images gives columnCount 5
     * and selectedColumnCount 4, and the grid gets span 5. A new GridLayoutManager is built on
     * every call, so the layoutManager field always points to the one the grid uses.
     */
    public final void updateColumnCount(int orientation) {
        boolean isPortrait = (orientation == 1); // ORIENTATION_PORTRAIT
        columnCount = isPortrait ? 3 : 5;
        selectedColumnCount = isPortrait ? 2 : 4;

        int spanCount = isFolderMode() ? selectedColumnCount : columnCount;
        getActivity();
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        applySpanCount(spanCount);
    }

    /**
     * Storage permission flow: ask directly when a rationale should be shown or on the very first
     * request; after that, show a dialog that offers the settings screen. Request code 10
     * identifies this request to the host activity.
     */
    public final void requestStoragePermission() {
        // Skip this request once when the flag is set
        if (skipPermissionRequest) {
            skipPermissionRequest = false;
            return;
        }

        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        String[] permissions;
        boolean granted;

        // From API 33 the media-read permissions replace external storage, and the rationale check
        // looks at READ_MEDIA_IMAGES only.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
            granted = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            granted = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (granted) {
            ((BaseLauncherActivity) requireActivity()).requestPermissionLauncher(permissions, 10);
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The same "writeExternalRequested" flag records the first request on every API level,
            // so only one direct request is made before the dialog path takes over.
            if (!prefs.getBoolean("writeExternalRequested", false)) {
                ((BaseLauncherActivity) requireActivity()).requestPermissionLauncher(permissions, 10);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("writeExternalRequested", true);
                editor.apply();
            } else {
                String msg;
                if (Build.VERSION.SDK_INT >= 33) {
                    msg = getResources().getString(R.string.galleryPermDialogMessageMedia);
                } else {
                    msg = getResources().getString(R.string.galleryPermDialogMessage);
                }
                permissionDialog = createPermissionDialog(requireActivity(), msg, R.drawable.ic_file_upload_white_48dp, true);
            }
        }
    }

    /**
     * Switches the grid back to the folder list. The selection is cleared, the album adapter is
     * given the current folders, the folder span is applied, and any saved scroll state is
     * restored.
     */
    public final void resetAdapter() {
        ImageAdapter adapter = imageAdapter;
        if (adapter != null) {
            List list = adapter.selectedImages;
            if (list != null) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }

        AlbumAdapter albumAdapter = folderAdapter;
        if (albumAdapter != null) {
            albumAdapter.albums = folders;
            albumAdapter.notifyDataSetChanged();
        }

        applySpanCount(selectedColumnCount);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(folderAdapter);
        }

        // The span is set before the layout state is restored so that the restored position
        // matches the folder column count.
        if (savedLayoutState != null) {
            layoutManager.setSpanCount(selectedColumnCount);
            this.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
        }

    }

    /**
     * Removes the previous spacing decoration before adding a new one; without that, spacing from
     * earlier calls would pile up. Any NullPointerException, such as one from calling before the
     * views or layout manager exist, is swallowed and the update is abandoned.
     */
    public final void applySpanCount(int spanCount) {
        try {
            layoutManager.setSpanCount(spanCount);
            GridSpacingDecoration gridSpacingDecoration = this.spacingDecoration;
            if (gridSpacingDecoration != null) {
                this.recyclerView.removeItemDecoration(gridSpacingDecoration);
            }

            int resources = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
            GridSpacingDecoration decoration = new GridSpacingDecoration();
            decoration.columns = spanCount;
            decoration.spacing = resources;
            decoration.includeEdge = false;
            this.spacingDecoration = decoration;
            this.recyclerView.addItemDecoration(decoration);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Starts a fresh load. A loader still running is interrupted and then joined, so the calling
     * thread waits for it to end; only one loader thread at a time is kept in loaderThread.
     */
    public final void getData() {
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
        }

        Thread loaderThread = this.loaderThread;
        if (loaderThread != null && loaderThread.isAlive()) {
            this.loaderThread.interrupt();
            try {
                this.loaderThread.join();
            } catch (InterruptedException e) {
            }
        }

        // The task gets this fragment and reports back through handler, which onStart creates.
        DispatchTask dispatchTask = new DispatchTask(this);
        this.loaderThread = new Thread(dispatchTask);
        this.loaderThread.start();
    }

    /**
     * The host must implement FragmentInteractionListener, or attaching fails with a
     * RuntimeException. The context is stored first so it is available from here until onDetach.
     */
    @Override
    public final void onAttach(Context context2) {
        this.context = context2;
        super.onAttach(context2);

        if (context2 instanceof FragmentInteractionListener) {
            return;
        }
        throw new RuntimeException(context2.toString() + " must implement OnFragmentInteractionListener");
    }

    /**
     * Rebuilds the grid columns for the new orientation.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        updateColumnCount(configuration.orientation);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Inflates the layout, styles the progress wheel with the theme's activated control color, and
     * builds both adapters. The image adapter gets this fragment as its listener and uses the
     * videoMode flag for single selection. It sets the initial column count, so this must run
     * before applySpanCount or resetAdapter can do anything.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_folder, viewGroup, false);
        this.rootView = view;

        final RelativeLayout rlRoot = this.rootView.findViewById(R.id.rlRoot);

        ProgressWheel wheel = this.rootView.findViewById(R.id.progressWheel1);
        this.progressWheel = wheel;
        wheel.barColor = ChatTextFormatter.getAttrColor(R.attr.colorControlActivated, getContext());
        wheel.setupPaints();
        if (!wheel.spinning) {
            wheel.invalidate();
        }
        this.emptyView = this.rootView.findViewById(R.id.emptyView);

        this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
        FragmentActivity activity = getActivity();
        ArrayList arrayList = this.preloadedImages;
        ArrayList arrayList2 = this.preloadedFolders;
        boolean z = this.videoMode;
        ImageAdapter imageAdapter = new ImageAdapter();
        imageAdapter.context = activity;
        imageAdapter.images = arrayList;
        // selectedImages is the same list object as preloadedFolders, so clearing the selection
        // below also empties that field's list.
        imageAdapter.selectedImages = arrayList2;
        imageAdapter.listener = this;
        imageAdapter.inflater = LayoutInflater.from(activity);
        imageAdapter.singleSelect = z;
        this.imageAdapter = imageAdapter;

        FragmentActivity activity2 = getActivity();
        MultiDispatchListener row_listenerArr = new MultiDispatchListener(this, 13);

        this.folderAdapter = new AlbumAdapter(activity2, row_listenerArr, Glide.with(this), this.videoMode);

        updateColumnCount(getResources().getConfiguration().orientation);

        List selected = imageAdapter.selectedImages;
        if (selected != null) {
            selected.clear();
        }
        imageAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Stops the loader, unregisters the media observer, and drops any pending handler messages, so
     * nothing queued runs after the fragment is gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        Thread loaderThread = this.loaderThread;
        if (loaderThread != null && loaderThread.isAlive()) {
            this.loaderThread.interrupt();
            try {
                this.loaderThread.join();
            } catch (InterruptedException e) {
            }
        }

        getActivity().getContentResolver().unregisterContentObserver(this.mediaObserver);
        this.mediaObserver = null;

        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Loading happens on every resume that has storage permission; without it, the permission
        // flow starts instead.
        if (PermissionUtils.hasStoragePermission(getActivity())) {
            getData();
            return;
        }
        requestStoragePermission();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on the thread that calls onStart, so view changes made from these messages happen
        // on the UI thread.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The loader's reports (DispatchTask 5): 2001 loading, 2002 loaded, 2003 failed.
                ImageFolderFragment fragment = ImageFolderFragment.this;
                if (message.what == 2001) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.progressWheel.setVisibility(View.VISIBLE);
                    fragment.progressWheel.spin();
                } else if (message.what == 2003 || fragment.preloadedImages.isEmpty()) {
                    showEmptyView(fragment);
                } else if (message.what == 2002) {
                    fragment.progressWheel.stopSpinning();
                    fragment.progressWheel.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    // Folder mode shows the folders; otherwise the grid of all the loaded items.
                    if (GalleryPickerActivity.foldersEnabled) {
                        fragment.resetAdapter();
                    } else {
                        fragment.applySpanCount(fragment.columnCount);
                        fragment.recyclerView.setAdapter(fragment.imageAdapter);
                        fragment.imageAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
        // onStart can run many times, so the previous observer is removed before a new one is
        // registered, which avoids duplicate callbacks.
        if (this.mediaObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(this.mediaObserver);
        }
        this.mediaObserver = new w_2(this, handler, 5);

        // Only the top-level content URI is observed (notifyForDescendants is false): the video
        // collection in video mode, otherwise the image URI from PathUtils.
        if (this.videoMode) {
            getActivity().getContentResolver().registerContentObserver(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, this.mediaObserver);
        } else {
            getActivity().getContentResolver().registerContentObserver(PathUtils.getImageContentUri(), false, this.mediaObserver);
        }
    }

    /**
     * Creates a capture file named "IMG_" plus a yyyyMMdd_HHmmss timestamp, with random characters
     * added by createTempFile and a .jpg suffix, in the capture directory under Pictures. When the
     * file can't be created, a toast reports it; when no app can take a picture, a different toast
     * is shown.
     */
    public final void launchCamera() {
        if (new Intent("android.media.action.IMAGE_CAPTURE").resolveActivity(getActivity().getPackageManager()) != null) {

            File parentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), this.captureDirName);
            File file = null;
            if (parentFile.exists() || parentFile.mkdirs()) {
                String prefix = StringUtils.concat("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                try {
                    file = File.createTempFile(prefix,
                            ".jpg",
                            parentFile);
                } catch (IOException e) {
                }
            }

            if (file != null) {
                if (!this.videoMode) {
                    // The camera app gets a FileProvider content URI (authority is the package
                    // name plus ".files"), while photoUri keeps the plain file path for later use.
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".files", file);
                    this.photoUri = "file:" + file.getAbsolutePath();

                    File directory = new File((new File(file.getAbsolutePath())).getParent());
                    if (!directory.exists()) {
                        directory.mkdir();
                    }

                    File file2 = new File(file.getAbsolutePath());
                    Uri fromFile = Uri.fromFile(file2);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", contentUri);
                    ((BaseLauncherActivity) getContext()).launchActivityForResult(intent, 2000);
                    return;
                }
                // In video mode a temporary file is still created first, but the video intent
                // carries no output extra and uses request code 1. Nothing happens when no app
                // handles it.
                Intent intent2 = new Intent("android.media.action.VIDEO_CAPTURE");
                if (intent2.resolveActivity(getActivity().getPackageManager()) != null) {
                    ((BaseLauncherActivity) getContext()).launchActivityForResult(intent2, 1);
                    return;
                }
                return;
            }
            Toast.makeText(getActivity(), getString(R.string.error_creating_temp_file), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity(), getString(R.string.error_camera_access), Toast.LENGTH_LONG).show();
    }

    /**
     * Camera permission flow, like requestStoragePermission but with the "cameraRequested" flag
     * and request code 0. The final dialog is built with showSettings false. Below API 23 the
     * camera is launched directly.
     */
    public final void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.hasCameraPermission(getActivity())) {
                launchCamera();
            } else {
                String[] strArr = {Manifest.permission.CAMERA};
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA);
                if (b) {
                    ((BaseLauncherActivity) this.requireActivity()).requestPermissionLauncher(strArr, 0);
                } else if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("cameraRequested", false)) {
                    ((BaseLauncherActivity) this.requireActivity()).requestPermissionLauncher(strArr, 0);
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    edit.putBoolean("cameraRequested", true);
                    edit.apply();
                } else {
                    permissionDialog = createPermissionDialog(requireActivity(), getResources().getString(R.string.cameraPermDialogMessage), R.drawable.ic_camera_white_48dp, false);
                }
            }
        } else {
            launchCamera();
        }
    }

    /** What the picker screen hosting this fragment implements (checked in onAttach). */
    public interface FragmentInteractionListener {
    }
}
