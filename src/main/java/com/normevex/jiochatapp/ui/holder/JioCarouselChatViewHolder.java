/*
 * Subclasses the library carousel chat holder but keeps its behaviour: the constructor forwards
 * both arguments and bind only calls super.bind.
 */
package com.normevex.jiochatapp.ui.holder;

import com.welrolix.convesationui.viewholder.CarouselChatViewHolder;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.convesationui.views.carousel.CarouselViewHolder;

public class JioCarouselChatViewHolder extends CarouselChatViewHolder {
    public JioCarouselChatViewHolder(CarouselViewHolder carouselViewHolder, ChatElementController controller) {
        super(carouselViewHolder, controller);
    }

    @Override
    public void bind() {
        super.bind();
    }
}
