/*
 * Shows a list of avatar JSON objects as rows, each with a loaded image and a badge marking the
 * one selected row. A tap stores the row in selectedPosition. onAvatarClick then asks RecyclerView
 * to rebind both the old and the new selection, using previousPosition to remember which badge to
 * clear. Binding the selected row shows its badge and passes its JSON object to onItemClicked, so
 * the callback runs from bindItem during the rebind, not straight from the click. Each row's
 * holder picks an image URL from its object and loads it with Glide.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galsavik.jiogamessdk.utils.Utils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class AvatarListAdapter extends RecyclerView.Adapter {

    /**
     * Used only for Glide loads; when it is null, rows are bound but no image request is made.
     */
    public final Context context;

    /**
     * Receives the selected item's JSON object each time the selected row is bound.
     */
    public final Function1<JSONObject, kotlin.Unit> onItemClicked;

    /**
     * Kept by reference and read by position; changes made to this list by its owner only show
     * after a matching notify call.
     */
    public final ArrayList<JSONObject> items;

    /**
     * Row whose badge was last shown, or -1 before the first tap; the next tap rebinds it so its
     * badge is hidden.
     */
    public int previousPosition;

    /**
     * Row the user last tapped, or -1 while none is selected, so no badge shows at start.
     */
    public int selectedPosition;

    public AvatarListAdapter(ArrayList<JSONObject> arrayList, Context context, Function1<JSONObject, kotlin.Unit> onItemClicked) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
        this.context = context;
        this.onItemClicked = onItemClicked;
        this.items = arrayList;
        this.selectedPosition = -1;
        this.previousPosition = -1;
    }

    public final void bindItem(AvatarViewHolder avatarViewHolder, int position) {
        Intrinsics.checkNotNullParameter(avatarViewHolder, "holder");
        // Each bind installs a new listener that captures the position of this bind.
        avatarViewHolder.itemView.setOnClickListener(view -> onAvatarClick(this, position, view));
        // The rebind after a tap reaches here for the tapped row, which is where the callback
        // fires; it fires again whenever that row is rebound later, for example on scrolling back
        // into view.
        if (position == this.selectedPosition) {
            avatarViewHolder.binding.badgeIcon.setVisibility(View.VISIBLE);
            Function1<JSONObject, kotlin.Unit> function1 = this.onItemClicked;
            JSONObject itemAt = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(itemAt, "items[position]");
            function1.invoke(itemAt);
        } else {
            // Hiding is needed because holders are recycled and may still carry a badge from
            // another row.
            avatarViewHolder.binding.badgeIcon.setVisibility(View.GONE);
        }
        Object itemAt2 = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(itemAt2, "items[position]");
        avatarViewHolder.loadAvatar((JSONObject) itemAt2, this.context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) viewHolder;
        bindItem(avatarViewHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_avatar, viewGroup, false);
        // viewId is reassigned before each lookup so that the exception below names the first view
        // that is missing.
        int viewId = R.id.imageViewAvatar;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
        if (imageView != null) {
            // The layout root must be a ConstraintLayout, or this cast fails.
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            viewId = R.id.selectImage;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, viewId);
            if (imageView2 != null) {
                return new AvatarViewHolder(new MaxJoiningFeeBinding(constraintLayout, imageView, imageView2));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }

    /**
     * Only notifies and never binds directly. Trace: a first tap on row 3 sets selected to 3,
     * skips the -1 previous, stores 3 and rebinds row 3. A tap on row 5 then rebinds row 3 (badge
     * hidden), stores 5 and rebinds row 5 (badge shown, callback fired).
     */
    public static final void onAvatarClick(AvatarListAdapter avatarListAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(avatarListAdapter, "this$0");
        avatarListAdapter.selectedPosition = position;
        int previous = avatarListAdapter.previousPosition;
        if (previous != -1) {
            avatarListAdapter.notifyItemChanged(previous);
            position = avatarListAdapter.selectedPosition;
        }
        avatarListAdapter.previousPosition = position;
        avatarListAdapter.notifyItemChanged(avatarListAdapter.selectedPosition);
    }

    public final class AvatarViewHolder extends RecyclerView.ViewHolder {

        public final MaxJoiningFeeBinding binding;

        public AvatarViewHolder(MaxJoiningFeeBinding maxJoiningFeeBinding) {
            super(maxJoiningFeeBinding.getRootLayout());
            Intrinsics.checkNotNullParameter(maxJoiningFeeBinding, "binding");
            this.binding = maxJoiningFeeBinding;
        }

        /**
         * Prefers the 100X100 entry, then 150X150, then 200X200; with none of these keys the URL
         * base is empty. The CDN token from Utils is appended as an AkaToken query parameter.
         * Glide loads the result with center-crop and circle-crop options, shows default_user
         * while loading and on error, and reports through AvatarLoadListener.
         */
        public final void loadAvatar(JSONObject avatarSizes, Context context) {
            Intrinsics.checkNotNullParameter(avatarSizes, "items");
            Utils.Companion companion = Utils.Companion;
            companion.log(0, "ProfileAvatarAdapter.kt", "items : " + avatarSizes);
            try {
                String imageUrl;
                if (avatarSizes.has("100X100")) {
                    imageUrl = avatarSizes.getString("100X100");
                    if (imageUrl == null) {
                        imageUrl = "";
                    }
                } else if (avatarSizes.has("150X150")) {
                    imageUrl = avatarSizes.getString("150X150");
                    if (imageUrl == null) {
                        imageUrl = "";
                    }
                } else if (avatarSizes.has("200X200")) {
                    imageUrl = avatarSizes.getString("200X200");
                    if (imageUrl == null) {
                        imageUrl = "";
                    }
                } else {
                    imageUrl = "";
                }
                String avatarUrl = imageUrl + "?AkaToken=" + companion.getCdnToken();
                if (context != null) {
                    RequestBuilder options = Glide.with(context).load(avatarUrl).centerCrop()
                            .listener(new AvatarLoadListener()).apply(new RequestOptions().circleCrop());
                    int defaultUser = R.drawable.default_user;
                    ((RequestBuilder) ((RequestBuilder) options.error(defaultUser)).placeholder(defaultUser)).into(binding.crownIcon);
                }
            } catch (Exception exception) {
                // A JSONException from getString or any error while building the request is
                // printed and logged, and the image view is left unchanged.
                exception.printStackTrace();
                Utils.Companion errorCompanion = Utils.Companion;
                errorCompanion.log(1, "ProfileAvatarAdapter.kt", "Error:" + exception.getMessage());
            }
        }
    }
}
