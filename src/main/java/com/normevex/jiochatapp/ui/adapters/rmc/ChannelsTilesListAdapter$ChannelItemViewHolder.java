package com.normevex.jiochatapp.ui.adapters.rmc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

public class ChannelsTilesListAdapter$ChannelItemViewHolder
        extends RecyclerView.ViewHolder
{
    final ChannelsTilesListAdapter adapter;
    FrameLayout cardOne;
    TextView titleOne;
    TextView summaryOne;
    ImageView tileLogoOne;
    ImageView playIconOne;
    ImageView coverOne;
    ImageView extraOne;
    FrameLayout cardTwo;
    TextView titleTwo;
    TextView summaryTwo;
    ImageView tileLogoTwo;
    ImageView playIconTwo;
    ImageView coverTwo;
    FrameLayout cardThree;
    TextView titleThree;
    TextView summaryThree;
    ImageView tileLogoThree;
    ImageView playIconThree;
    ImageView coverThree;
    RelativeLayout container;
    
    /**
     * isThreeItemBottomList is true for the two-card layout, in which case the cardThree fields
     * stay null and must not be touched.
     */
    public ChannelsTilesListAdapter$ChannelItemViewHolder(ChannelsTilesListAdapter adapter, View view, boolean isThreeItemBottomList, View channelQualityView)
    {
        super(view);
        this.adapter = adapter;
    
        // All cards share the adapter as click and long-click listener; the adapter tells cards
        // apart by their tags.
        cardOne = view.findViewById(R.id.single_channel_card_one);
        titleOne = cardOne.findViewById(2131362072);
        summaryOne = cardOne.findViewById(2131364749);
        tileLogoOne = cardOne.findViewById(2131362063);
        playIconOne = cardOne.findViewById(2131363911);
        coverOne = cardOne.findViewById(2131362067);
        extraOne = cardOne.findViewById(R.id.img_channel_logo_head);
        
        cardOne.setOnClickListener(this.adapter);
        cardOne.setOnLongClickListener(this.adapter);
    
        cardTwo = view.findViewById(R.id.single_channel_card_two);
        titleTwo = cardTwo.findViewById(2131362074);
        summaryTwo = cardTwo.findViewById(2131364751);
        tileLogoTwo = cardTwo.findViewById(2131362065);
        playIconTwo = cardTwo.findViewById(2131363913);
        coverTwo = cardTwo.findViewById(2131362069);
        
        cardTwo.setOnClickListener(this.adapter);
        cardTwo.setOnLongClickListener(this.adapter);
    
        // the two-card row layout has no third card
        if (!isThreeItemBottomList)
        {
            cardThree = view.findViewById(R.id.single_channel_card_three);
            titleThree = cardThree.findViewById(2131362073);
            summaryThree = cardThree.findViewById(2131364750);
            tileLogoThree = cardThree.findViewById(2131362064);
            playIconThree = cardThree.findViewById(2131363912);
            coverThree = cardThree.findViewById(2131362068);
            
            cardThree.setOnClickListener(this.adapter);
            cardThree.setOnLongClickListener(this.adapter);
        }
    
        // The row container is sized to the full screen width and the static tile height and
        // centred in its parent.
        container = view.findViewById(R.id.card_four);
        RelativeLayout.LayoutParams containerParams
                = new RelativeLayout.LayoutParams(ChannelsTilesListAdapter.screenWidth, ChannelsTilesListAdapter.tileHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);
    }
}
