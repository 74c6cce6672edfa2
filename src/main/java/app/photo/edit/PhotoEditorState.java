/*
 * Hosts the photo editing tools of a preview page and handles their clicks. Undo rests on
 * editHistory, a stack of Integer markers: recordBrushDrawing pushes 1 for each brush stroke, and
 * addOnPhoto pushes 2 through recordViewType for each emoji or text view placed on the photo. The
 * imgRed button pops the top marker and reverses that one action. Text goes through a popup opened
 * by showTextEditor and is placed by addText, while setScribbleMode switches the brush view and
 * its colour strip on and off. Saving builds a timestamped name and passes it, with the album
 * directory, to editorState.e.
 */
package app.photo.edit;

import session.CallSessionHolder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.view.menu.y_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.m0_2;

import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.photoeditorsdk.BrushDrawingView;
import com.photoeditorsdk.ViewType;

import app.listener.MultiTypeListener;
import app.listener.ViewCallbackHandler;
import app.socket.AnalyticsTracker;
import app.ui.listeners.EditorActionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import palette.ColorAdapter;
import palette.DrawingPanel;

import tabs.BaseTabFragment;

/**
 * Drives the photo editing tools of the preview screen.
 */
public final class PhotoEditorState extends BaseTabFragment implements View.OnClickListener, CallSessionHolder {

    public static DrawingPanel listener;

    /**
     * Every click first hides the toolbar and the preview controls and leaves scribble mode. Each
     * case then shows again only what it needs.
     */
    @Override
    public final void onClick(View view) {
        this.toolbar.setVisibility(View.GONE);

        setScribbleMode(false);
        ((PhotoVideoPreviewActivity) this.activity).handleControlsVisibility(8);

        // The handleControlsVisibility calls take View visibility values: 8 is GONE and 0 is
        // VISIBLE.
        switch (view.getId()) {
            case R.id.backEditing:
                setScribbleMode(false);
                ((PhotoVideoPreviewActivity) this.activity).handleControlsVisibility(0);
                break;
            case R.id.seekbarLayout:
                FragmentActivity activity = this.activity;
                // The crop runs only when the host really is the preview activity, so any other
                // host does nothing for this button.
                if (activity instanceof PhotoVideoPreviewActivity) {
                    PhotoVideoPreviewActivity preview = (PhotoVideoPreviewActivity) activity;
                    int position = preview.viewPager.getCurrentItem();
                    preview.cropCurrentImage();
                }
                break;
            case R.id.treeLayout:
                AnalyticsTracker.getInstance().logEvent("Edit_Img_Emoji");
                // Opens the emoji overlay and hides the tool panel; a picked emoji comes back
                // through addEmoji, which closes the overlay again.
                PhotoVideoPreviewActivity preview = (PhotoVideoPreviewActivity) this.activity;
                preview.filterOverlay.setVisibility(View.VISIBLE);
                this.toolPanel.setVisibility(View.GONE);
                ((PhotoVideoPreviewActivity) this.activity).handleControlsVisibility(8);
                break;
            case R.id.portrait_text_view: {
                BrushDrawingView state = this.brushView;
                // Removes the most recent brush marker from history so imgRed cannot undo the same
                // stroke again. marker is an int, so remove(int) deletes by index, not by value.
                // The stroke is undone even when no marker was found.
                int marker = this.editHistory.lastIndexOf(1);
                if (marker >= 0) {
                    this.editHistory.remove(marker);
                }
                state.undo();
                break;
            }
            case R.id.penLayout:
                AnalyticsTracker.getInstance().logEvent("Edit_Img_Scribble");
                this.setScribbleMode(true);
                break;
            case R.id.clicks_imageview:
                this.saveEditedImage();
                break;
            case R.id.text: {
                AnalyticsTracker.getInstance().logEvent("Edit_Img_Text");
                m0_2 state = editorState;
                // Clears the text view kept by addText, then opens an empty editor; -1 means the
                // default white colour.
                state.i = null;
                this.showTextEditor(-1, "");
                break;
            }
            case R.id.imgRed:
                ((PhotoVideoPreviewActivity) this.activity).handleControlsVisibility(0);
                Stack stateStack = this.editHistory;

                // Only the top marker is undone. For example, adding an emoji and then drawing
                // leaves [2, 1]: the first tap pops 1 and undoes the stroke, and the second pops 2
                // and takes the emoji off the photo.
                if (!stateStack.empty()) {
                    if (((Integer) stateStack.peek()).intValue() == 1) {
                        stateStack.pop();
                        this.brushView.undo(); // Undo of draw here.
                    } else if (((Integer) stateStack.peek()).intValue() == 2) {
                        stateStack.pop();
                        // Undo of the last added view here.
                        m0_2 editor = this.editorState;
                        // Added views sit in this list in the order they were placed, so removing
                        // the last entry undoes the newest one.
                        List views = (List) editor.h;
                        if (views.size() > 0) {
                            ((RelativeLayout) editor.b).removeView((View) views.remove(views.size() - 1));
                            if (editor.f != null) {
                                views.size();
                            }
                        }
                    }
                }
                // With nothing left to undo, scribble mode ends and the top and bottom bars come
                // back.
                if (stateStack.isEmpty()) {
                    this.setScribbleMode(false);
                }
                break;

            default:
                break;
        }
    }
    /**
     * Holds only the markers 1 (brush stroke) and 2 (view added on the photo).
     */
    public Stack editHistory;
    /** The page photo's snapshot the filter tiles and a chosen filter are made from. */
    public Bitmap sourceBitmap;
    /**
     * Its b field serves as the RelativeLayout that added views go into, h as the list of those
     * views, e as the brush view and i as the latest text view.
     */
    public m0_2 editorState;
    public int editMode;
    public View rootView;
    public BrushDrawingView brushView;
    public RelativeLayout bottomBar;
    public View topBar;
    public LinearLayout toolPanel;
    public RecyclerView stickerList;
    public RecyclerView colorList;
    public EditText textInput;
    public ImageView drawPreview;

    /**
     * A value of -1 stands for the default white.
     */
    public int textColor;
    public FragmentActivity activity;
    /**
     * Set to 1 when the text popup opens with existing text; addText resets it to 0 after placing
     * the view.
     */
    public int hasText;
    /**
     * Passed to both colour adapters, the one in the text popup and the one in scribble mode.
     */
    public ArrayList items;
    /** The page of the preview this editor edits, and its picture's path. */
    public int position;
    public String imagePath;
    public int selectedIndex;
    /** The page's photo. */
    public ImageView targetView;
    /** The page's filter list. */
    public View panel;

    /**
     * A number of -1 leaves the number out of the name. Any other number goes right before the
     * timestamp, so 3 gives IMG_3 followed by the timestamp and .jpg.
     */
    public final String createImageFile(int number) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String fileName;
        if (number == -1) {
            fileName = "IMG_" + timeStamp + ".jpg";
        } else {
            fileName = "IMG_" + number + timeStamp + ".jpg";
        }
        return editorState.e(PathUtils.getDirectoryPath(this.activity, Directory.DIR_ALBUM_IMAGE), fileName);
    }

    /**
     * Hides the bars, tool panel and both lists while the file is written, then shows the bars and
     * tool panel again. The sticker and colour lists stay hidden. It returns the string given back
     * by editorState.e.
     */
    public final String saveEditedImage() {
        this.setPanelsVisibility(8);
        this.toolPanel.setVisibility(View.GONE);
        if (this.stickerList != null) {
            this.stickerList.setVisibility(View.GONE);
        }
        if (this.colorList != null) {
            this.colorList.setVisibility(View.GONE);
        }

        // Save image.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The timestamp counts to the second, so two saves within one second produce the same file
        // name.
        String timeStamp = sdf.format(new Date());
        String fileName = "IMG_" + timeStamp + ".jpg";

        String savedPath = editorState.e(PathUtils.getDirectoryPath(this.activity, Directory.DIR_ALBUM_IMAGE),
                fileName);

        this.setPanelsVisibility(0);
        this.toolPanel.setVisibility(View.VISIBLE);
        return savedPath;
    }

    /**
     * Takes a View visibility value and applies it to the top and bottom bars only.
     */
    public final void setPanelsVisibility(int v) {
        this.topBar.setVisibility(v);
        this.bottomBar.setVisibility(v);
    }

    /**
     * The cases are ViewType ordinals, so reordering the ViewType constants changes which case
     * runs.
     */
    public final void recordViewType(ViewType type) {
        ((PhotoVideoPreviewActivity) this.activity).handleControlsVisibility(0);
        Stack stateStack = this.editHistory;

        // Cases are ViewType ordinals.
        switch (type.ordinal()) {
            // Besides recording the addition, this case shows the tool panel and the preview
            // controls again.
            case 3:
                stateStack.add(2);
                this.toolPanel.setVisibility(View.VISIBLE);
                ((PhotoVideoPreviewActivity) this.activity).handleControlsVisibility(0);
                break;
            case 2:
                stateStack.add(2);
                break;
            case 1:
                int textFlag = this.hasText;
                // No marker is pushed while hasText is 1, so re-placing text that the popup opened
                // with leaves history unchanged.
                if (textFlag == 0) {
                    stateStack.add(2);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only BRUSH_DRAWING pushes a marker; every other type is ignored here.
     */
    public final void recordBrushDrawing(ViewType type) {
        switch (type) {
            case BRUSH_DRAWING:
                this.editHistory.add(1);
                break;
            default:
                break;
        }
    }

    public final void showTextEditor(int color, String text) {
        this.textColor = color;
        // The string keys are the layout inflater and input method service names.
        View popupView = ((LayoutInflater) this.activity.getSystemService("layout_inflater"))
                .inflate(R.layout.add_text_popup_window, null);
        this.textInput = popupView.findViewById(R.id.add_text_edit);
        ImageView doneButton = popupView.findViewById(R.id.backEditing);
        this.colorList = popupView.findViewById(R.id.add_text_color_list);

        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(0, false);
        this.colorList.setLayoutManager(layoutManager);

        ColorAdapter adapter = new ColorAdapter(
                activity, items
        );
        adapter.listener = new ViewCallbackHandler(this, 15);
        this.colorList.setAdapter(adapter);

        // The literal string "null" and blank text count as no text, so the field starts empty and
        // hasText is left unchanged.
        if (text != null && !text.equals("null") && !text.trim().equals("")) {
            this.hasText = 1;
            this.textInput.setText(text);
            this.textInput.setSelection(text.length());
        }
        this.textInput.setTextColor(color == -1 ? this.activity.getResources().getColor(R.color.white) : color);

        PopupWindow popupWindow = new PopupWindow(this.activity);
        popupWindow.setContentView(popupView);
        // -1 is MATCH_PARENT, so the popup covers the screen; gravity 48 is TOP.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(popupView, 48, 0, 0);

        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(2, 0);

        doneButton.setOnClickListener(new androidx.appcompat.widget.c_2(9, this, popupWindow));
        this.textInput.setOnEditorActionListener(new EditorActionListener(this, 5));
        popupWindow.setOnDismissListener(new y_2(this, 1));
    }

    /** Shows or hides the page's filter list. */
    public final void setFilterVisibility(int v) {
        this.panel.setVisibility(v);
    }

    /**
     * Puts a view on the photo, centred in the view the photo sits in, and records it for undo as
     * an addition of the given kind.
     */
    public final void addOnPhoto(View view, ViewType type) {
        // -2 is WRAP_CONTENT, so the view keeps its own size and is centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) this.editorState.b).addView(view, params);
        ((List) this.editorState.h).add(view);
        recordViewType(type);
    }

    /** The emoji picked in the emoji panel goes on the photo; the panel closes. */
    public final void addEmoji(String emoji) {
        android.widget.TextView view = new android.widget.TextView(this.activity);
        view.setText(emoji);
        // The size is in scaled pixels.
        view.setTextSize(48);
        ((PhotoVideoPreviewActivity) this.activity).filterOverlay.setVisibility(View.GONE);
        addOnPhoto(view, ViewType.EMOJI);
    }

    /** The text typed in the text popup goes on the photo in the chosen colour. */
    public final void addText() {
        String text = this.textInput.getText().toString();
        // Blank or whitespace-only text places nothing, but hasText is still reset.
        if (text.trim().length() > 0) {
            android.widget.TextView view = new android.widget.TextView(this.activity);
            view.setText(text);
            view.setTextSize(28);
            view.setTextColor(this.textColor == -1 ? this.activity.getResources().getColor(R.color.white) : this.textColor);
            // Remembered so that a later press of the text button can clear it.
            this.editorState.i = view;
            addOnPhoto(view, ViewType.TEXT);
        }
        this.hasText = 0;
    }

    public final void setToolbarVisibility(int v) {
        this.toolbar.setVisibility(v);
    }

    public final void setScribbleMode(boolean enable) {
        BrushDrawingView drawingView = (BrushDrawingView) this.editorState.e;
        // The brush view may be null; the panel changes below run either way. Turning the mode off
        // only disables drawing and leaves the view visible.
        if (drawingView != null) {
            drawingView.drawingEnabled = enable;
            if (enable) {
                drawingView.setVisibility(View.VISIBLE);
                drawingView.setupBrush();
            }
        }

        if (enable) {
            this.setPanelsVisibility(8);
            this.drawPreview.setVisibility(View.VISIBLE);

            // A new adapter and layout manager are built each time the mode is turned on.
            this.stickerList.setVisibility(View.VISIBLE);

            NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(0, false);
            this.stickerList.setLayoutManager(layoutManager);

            ColorAdapter adapter = new ColorAdapter(
                    activity, items
            );

            adapter.listener = new MultiTypeListener(this, 13);
            this.stickerList.setAdapter(adapter);
        } else {
            this.setPanelsVisibility(0);
            this.drawPreview.setVisibility(View.GONE);

            this.stickerList.setVisibility(View.GONE);
        }
    }

}
