/*
 * RecyclerView adapter that lists leaderboard entries, one row each, with rank, name, score and a
 * round profile image loaded by Glide. onBindViewHolder marks every holder as not recyclable and
 * binds the entry at its position. getItemCount treats a null list as empty, and rows for null
 * entries keep their inflated state.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galsavik.jiogamessdk.activity.LeaderBoardActivity;
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeadersItem;
import com.galsavik.jiogamessdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public final class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> {
    public final Context context;
    public final List<LeadersItem> leaders;

    public static final class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentRow;

        public final TextView textRanking;
        public final TextView name;
        public final TextView score;
        public final ImageView profileImage;

        public LeaderBoardViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder in row_item_leaderboard, so binding only sets
            // values.
            View findViewById = itemView.findViewById(R.id.textView_ranking);
            this.textRanking = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.textView_name);
            this.name = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.scoreTxt);
            this.score = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.imageView_profile);
            this.profileImage = (ImageView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.parentRowItemLeaderBoard);
            this.parentRow = (LinearLayout) findViewById5;
        }

        public void bind(LeadersItem leaders) {
            if (leaders != null) {
                textRanking.setText(String.valueOf(leaders.getRank()));
                name.setText(leaders.getName());
                score.setText(String.valueOf(leaders.getScore()));
                // The URL is the profile image with an AkaToken query parameter from Utils
                // appended, so "u.png" with token t gives "u.png?AkaToken=t". A null profile image
                // yields "null?AkaToken=...".
                RequestBuilder request = (RequestBuilder) Glide.with(profileImage.getContext()).load(leaders.getProfileImage() + "?AkaToken=" + Utils.Companion.getCdnToken()).centerCrop();
                // Options: default_user shows while loading and on error, with no fade animation,
                // full disk caching, and a circular crop applied after the center crop.
                com.bumptech.glide.request.BaseRequestOptions options = new com.bumptech.glide.request.RequestOptions();
                ((RequestBuilder) request.apply(((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) options.error(R.drawable.default_user)).dontAnimate()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).circleCrop())
                        .placeholder(R.drawable.default_user)).into(profileImage);

                profileImage.setContentDescription("Profile image of "+ leaders.getName());
                textRanking.setContentDescription(String.valueOf(leaders.getRank()));
                name.setContentDescription(leaders.getName());
                score.setContentDescription(String.valueOf(leaders.getScore()));
                // The row description joins the three values, so name "P1", rank 3 and score 120
                // read "P1 on rank 3 with 120 points".
                parentRow.setContentDescription(leaders.getName()+" on rank "+leaders.getRank()+" with "+leaders.getScore()+" points");
            }
        }
    }

    public LeaderBoardAdapter(LeaderBoardActivity leaderBoardActivity, ArrayList<LeadersItem> arrayList) {
        this.context = leaderBoardActivity;
        this.leaders = arrayList;
    }

    @Override
    public LeaderBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.row_item_leaderboard, parent, false);
        return new LeaderBoardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(LeaderBoardViewHolder holder, int position) {
        List<LeadersItem> list = leaders;
        // A non-recyclable holder is not returned to the pool when it leaves the screen, so each
        // row is bound in a holder of its own.
        holder.setIsRecyclable(false);
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        List<LeadersItem> list = leaders;
        // A null list reports zero rows, so no bind happens.
        return list != null ? list.size() : 0;
    }
}
