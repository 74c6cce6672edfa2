/*
 * Supplies the carousel info holder with a JioCarouselInfoView and a fixed grey timestamp style,
 * then picks the assistant icon each time data arrives. The constructor installs the view and
 * style once. Each update lets the superclass handle the data first, then sets an icon chosen by
 * the data's agent type.
 */
package com.normevex.jiochatapp.ui.holder;

import android.graphics.Color;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.viewsupport.welrolix.JioCarouselInfoView;
import com.welrolix.convesationui.views.carousel.CarouselInfoContainer;
import com.welrolix.convesationui.views.carousel.CarouselInfoHolder;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.CarouselData;
import com.welrolix.nanoengine.model.configuration.TimestampStyle;
import com.welrolix.sdkcore.utils.UtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JioCarouselInfoViewHolder extends com.welrolix.convesationui.views.carousel.CarouselInfoHolder {

    /**
     * Built during field initialisation, before the constructor body runs, with the context from
     * RcsAppContext rather than the container's. The three-argument constructor is the only one
     * that inflates the text layout.
     */
    private JioCarouselInfoView infoView = new JioCarouselInfoView(RcsAppContext.instance.getContext(), null, 0);

    public JioCarouselInfoViewHolder(@Nullable CarouselInfoContainer view) {
        super(view);
        setInfoView(infoView);
        // The empty pattern never stays: JioCarouselInfoView.setTimestampStyle overwrites it with
        // a 12- or 24-hour pattern before the style is applied.
        infoView.setTimestampStyle(new TimestampStyle("", UtilsKt.getPx(12), Color.parseColor("#a8a8a8"), null));
    }

    @Override
    public @NotNull
    CarouselInfoHolder update(@Nullable Object successData) {
        super.update(successData);
        if (successData instanceof CarouselData) {
            // A Live agent gets the big assistant image; every other agent type gets the
            // successdata image.
            int val =  ((CarouselData) successData).getAgentType() == AgentType.Live ? R.drawable.ic_jio_assistant_big_image : R.drawable.ic_jio_assistant_successdata_image;
            // With no view or context the icon is not changed, and data that is not CarouselData
            // keeps whatever icon super.update set.
            if(getView()!=null && getView().getContext()!=null) {
                setIcon(getView().getContext().getResources().getDrawable(val));
            }
        }
        return this;
    }
}
