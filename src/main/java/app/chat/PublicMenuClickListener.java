/*
 * Serves as the click handler for two unrelated lists, with the constructor that built it setting
 * the mode. The public-menu constructor sets kind 0: a click logs analytics and, depending on menu
 * type, either asks the server for the entry's message or opens its content in a web view, then
 * dismisses the menu popup. The filter constructor sets kind 1: a click applies the item's filter
 * to a bitmap made from the photo editor's source image and moves the selection mark. The generic
 * fields take their meaning from the kind.
 */
package app.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.PopupWindow;

import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import effect.EffectGroup;
import filters.FilterAdapter;
import filters.FilterItem;
import filters.FilterViewHolder;
import app.photo.edit.PhotoEditorState;
import app.notify.PublicAccountHandler;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cinclient.entity.PublicMenuEntity;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.R;

public final class PublicMenuClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * For kind 0, primary is the parent menu entity and secondary the clicked entry; for kind 1,
     * primary is the filter item and secondary its view holder.
     */
    public final Object secondary;
    /**
     * For kind 0 this is the menu type; for kind 1 it is the adapter position.
     */
    public final int type;
    public final Object primary;
    /**
     * For kind 0 this is the public chat activity; for kind 1 it is the filter adapter.
     */
    public final Object target;

    public PublicMenuClickListener(FilterAdapter adapter, int position, FilterItem item, FilterViewHolder holder) {
        kind = 1;
        this.target = adapter;
        type = position;
        primary = item;
        secondary = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object target = this.target;
        int type = this.type;
        switch (kind) {
            case 0:
                {
                    AnalyticsTracker analytics = AnalyticsTracker.getChannelEvents();
                    PublicChatActivity activity = (PublicChatActivity) target;
                    String channelKey = activity.mediaPath;
                    String menuName = ((PublicMenuEntity) primary).getName();
                    PublicMenuEntity entity = (PublicMenuEntity) secondary;
                    // The channel, the parent menu's name and the entry's name are logged before
                    // any network check, so offline taps are recorded too.
                    analytics.logMenuClick(channelKey, menuName, entity.getName());
                    // Type 0 sends a request for the entry's key and type 1 opens web content; any
                    // other type only logs and then dismisses the popup.
                    if (type == 0) {
                        if (NetworkStateMonitor.isNetworkAvailable(activity)) {
                            View loadingView = activity.loadingView;
                            // The loading view comes from a ViewStub that is inflated on first use
                            // and afterwards just made visible. A stub can be inflated only once,
                            // which is why the cached view is checked first.
                            if (loadingView != null) {
                                loadingView.setVisibility(View.VISIBLE);
                            } else {
                                activity.loadingView = ((ViewStub) activity.findViewById(R.id.social_comment_notify_adapter_time_view)).inflate();
                            }
                            CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                            long userId = RcsAppContext.instance.getActiveUser().userId;
                            long publicId = activity.publicEntity.getPublicId();
                            connection.send(PublicAccountHandler.buildMessageRequest(userId, entity.getKey(), publicId));
                        } else {
                            ToastUtils.showMessage(R.string.network_hint_no, activity);
                        }
                    } else if (type == 1) {
                        if (NetworkStateMonitor.isNetworkAvailable(activity)) {
                            MessageForward forward = new MessageForward();
                            forward.setContent(entity.getContent());
                            forward.setText(entity.getContent());
                            PublicEntity publicEntity = activity.publicEntity;
                            if (publicEntity != null) {
                                forward.setPublicId(publicEntity.getPublicId());
                                forward.setPublicName(activity.publicEntity.getName());
                            }
                            try {
                                CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                                long userId = RcsAppContext.instance.getActiveUser().userId;
                                long publicId = ((PublicChatActivity) target).publicEntity.getPublicId();
                                // The request key is interface_ plus the third
                                // underscore-separated part of the entry key, so key a_b_c gives
                                // interface_c. If the key has fewer than three parts, or anything
                                // else throws, the catch discards it and the web view still opens.
                                connection.send(PublicAccountHandler.buildMessageRequest(userId, "interface_" + ((PublicMenuEntity) secondary).getKey().split("_")[2], publicId));
                            } catch (Exception e) {}
                            NavigationUtils.openPublicWebView(activity, forward);
                        } else {
                            ToastUtils.showMessage(R.string.network_hint_no, activity);
                        }
                    }
                    // Every kind-0 path reaches this dismissal, including offline taps and unknown
                    // types.
                    PopupWindow menuPopup = activity.menuPopup;
                    if (menuPopup != null) {
                        menuPopup.dismiss();
                    }
                    return;
                }
            default:
                // Applies the chosen filter to the preview and moves the selection mark.
                if (type == 5 || FilterAdapter.selectedPosition != type) {
                    FilterAdapter adapter = (FilterAdapter) target;
                    FilterViewHolder selectedHolder = adapter.selectedHolder;
                    if (selectedHolder != null) {
                        selectedHolder.selectionMark.setVisibility(View.INVISIBLE);
                    }
                    PhotoEditorState listener = adapter.listener;
                    EffectGroup filter = ((FilterItem) primary).filter;
                    PhotoEditorState preview = listener;
                    Bitmap source = preview.sourceBitmap;
                    // The filter is applied to a bitmap built from sourceBitmap at its own width
                    // and height. sourceBitmap is not reassigned here, so each choice starts from
                    // the same input rather than from the previously filtered image.
                    Bitmap bitmap = filter.apply(Bitmap.createScaledBitmap(source, source.getWidth(), preview.sourceBitmap.getHeight(), false));
                    preview.targetView.setImageBitmap(null);
                    preview.targetView.setImageBitmap(bitmap);
                    FilterViewHolder holder = (FilterViewHolder) secondary;
                    holder.selectionMark.setVisibility(View.VISIBLE);
                    // The static position and the adapter's holder are updated together so the
                    // next selection can hide this holder's mark.
                    FilterAdapter.selectedPosition = type;
                    adapter.selectedHolder = holder;
                }
                return;
        }
    }

    public PublicMenuClickListener(PublicChatActivity activity, PublicMenuEntity parentEntity, PublicMenuEntity entity, int menuType) {
        kind = 0;
        this.target = activity;
        primary = parentEntity;
        secondary = entity;
        type = menuType;
    }
}
