/*
 * Plays the looping typing-indicator animation on a view's iv_animation image and stops it again;
 * start must come before stop for anything to play.
 */
package com.normevex.jiochatapp.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;

public class TypingTextAnimation {

	private ImageView imageView = null;
	private AnimationDrawable animationDrawable = null;
	public TypingTextAnimation(){
		
	}
	
	public void start(View view){
		imageView = view.findViewById(R.id.iv_animation);
		imageView.setBackgroundResource(R.drawable.animation_typing_text);
		// Stops any animation left from an earlier start, so two drawables never run at once.
		if(animationDrawable != null){
			animationDrawable.stop();
			animationDrawable = null;
		}
		// The background was just set to the typing drawable, so the cast relies on that resource
		// being an animation list.
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.setOneShot(false);
		animationDrawable.start();
		
	}
	
	/**
	 * Safe to call without start; both references are cleared so the view can be released.
	 */
	public void stop(){
		if(animationDrawable != null){
			animationDrawable.stop();			
		}
		imageView = null;
		animationDrawable = null;
	}
}
