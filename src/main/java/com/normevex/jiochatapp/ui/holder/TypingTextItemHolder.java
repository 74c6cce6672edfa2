/*
 * Shows an animated typing indicator in the left view of its layout, which is inflated with no
 * right view. displayItemView starts the animation only when the bound message's direction is
 * neither 0 nor 2. initView must run before any display call, because it creates the
 * TypingTextAnimation that setUpTypingText uses.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.TypingTextAnimation;

public class TypingTextItemHolder extends AbsMessageItemHolder{
    
    private TypingTextAnimation typingAnimation;
    
    public TypingTextItemHolder() {
        super();
    }

    @Override
    public View initView(Activity context, final MessageAdapter adapter) {
        mContext = context;
        mAdapter = adapter; 
        this.type = 11;
        typingAnimation = new TypingTextAnimation();
        convertView = LayoutInflater.from(context).inflate(R.layout.jc_chat_view_new_typing, null);
        initView(convertView, R.id.typingview_leftview, 0);
        return convertView;
    }

    @Override
    public void displayItemView(Activity context, Object curItem,int position, int preType, int nextType, boolean isLastItem) {
        super.displayItemView(context, curItem, position, preType, nextType, isLastItem);
        if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
            setUpTypingText(mMsg, mLeftView);
        } 
    }

    @Override
    public boolean need2Refresh(Object curItem) {
        // Always true, so each bind reaches setUpTypingText and starts the animation again.
        return true;
    }
    
    public void setUpTypingText(MessageBase message,View rootView){
        rootView.setVisibility(View.VISIBLE);
        typingAnimation.start(rootView);
    }
}
