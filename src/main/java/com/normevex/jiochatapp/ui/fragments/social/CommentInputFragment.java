/*
 * Runs the comment input bar: an EditText with send and emoticon buttons whose clicks and touches
 * are reported to an OperateListener. Smileys are inserted as their code text, covered by an
 * ImageSpan sized from the font size captured in init. deleteContent removes a selection, a
 * caller-given length, or one character before the cursor. setEditText and addInputText store the
 * text in mContent and post a task to the EditText, which applies it when it runs.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.EmoticonModel;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;

/**
 * the fragment of input
 */
@SuppressLint("ValidFragment")
public class CommentInputFragment extends BaseFragment implements View.OnClickListener {

	    public  EditText mInputContent;
        private ImageButton mSendButton;
        private ImageButton mEmoticonButton;
        
		
		OperateListener mListener;
	    int mFontSize = 0;
	    String mContent;
	    private String hintString;
		
		/**
		 * Records each smiley code inserted since the last send, keyed by its code. A repeated
		 * code overwrites the earlier entry, and the map is cleared after a successful send.
		 */
		private HashMap<String,EmoticonModel> useLocalEmojMap = new HashMap<String,EmoticonModel>();
		
		/**
		 * Reads mContent when it runs, not when it is posted, so the latest value stored wins.
		 */
		private Runnable mRefreshEditText = new RefreshEditTextTask(this);
		
		@SuppressLint("ClickableViewAccessibility")
		private View.OnTouchListener mEditTextTouchListener = new EditTextTouchListener2(this);
		
		public CommentInputFragment() {
			
		}
		
		/**
		 * The hint is applied in createView, so a fragment built with the no-argument constructor
		 * shows a null hint.
		 */
		public CommentInputFragment(OperateListener listener,String hint) {
			mListener = listener;
			hintString = hint;
		}
		
		public void setListener(OperateListener listener) {
			mListener = listener;
		}
		
		@Override
		protected void setBroadcaseFilter(IntentFilter intentFilter) {
			
		}
		
		@Override
		protected boolean registerReceiver() {
			return false;
		}
		
		@Override
		public void onReceive(String action, int resultCode, Bundle bundle) {
			
		}
		
		@Override
		public int getLayoutId() {
			return  R.layout.fragment_comment_input;
		}

		@Override
		public void initTitle(NavBarLayout navBar) {

		}

		@Override
		public void createView(LayoutInflater inflater, ViewGroup container, View rootView, Bundle bun) {
			mSendButton = rootView.findViewById(R.id.btn_send);
			mInputContent = rootView.findViewById(R.id.et_input);
			mEmoticonButton = rootView.findViewById(R.id.btn_emoticon);
			
			mSendButton.setOnClickListener(this);
			mEmoticonButton.setOnClickListener(this);
			mInputContent.setOnTouchListener(mEditTextTouchListener);
			mInputContent.setHint(hintString);
			hasNavBar = false;
		}
		
		@Override
		public void init(Bundle arg0) {
			 // Captured once. createImageSpan scales smiley images from it, so smileys added
			 // before init would get size 0.
			 mFontSize = (int)mInputContent.getTextSize();
		}
		
		/**
		 * The span covers the code text itself, so getText and send still return the code while
		 * the box shows the image. The insertion point is the end of the current selection.
		 */
		public void addContent(int resId, String code) {
			EmoticonModel emoticonModel = new EmoticonModel();
			emoticonModel.smileyCode = code;
			useLocalEmojMap.put(code,emoticonModel);
			ImageSpan imageSpan = createImageSpan(resId);
			SpannableStringBuilder builder = new SpannableStringBuilder(code);
			builder.setSpan(imageSpan, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mInputContent.getText().insert(mInputContent.getSelectionEnd(), builder);
			
		}
		
		public int getEndSmileyLength(CharSequence src) {
			return RcsAppContext.instance.getInviteManager().getLengthOnEndIsSmiley(src);
		}
		
       /**
        * Text from the start of the box up to the cursor. It is the kind of sequence
        * getEndSmileyLength measures for a trailing smiley.
        */
       public CharSequence getInputSelectContent() {
        	   return  mInputContent.getText().subSequence(0, mInputContent.getSelectionEnd());
        }
       
        public void deleteContent(int delta) {
        	
        		int selectionStart = mInputContent.getSelectionStart();
         	int selectionEnd = mInputContent.getSelectionEnd();
         	// A non-empty selection is deleted as a whole, and delta is ignored.
         	if (selectionEnd != selectionStart) {
         		mInputContent.getText().delete(selectionStart, selectionEnd);
         		return ;
         	} 
         	// With the cursor at the start of the box there is nothing before it to delete.
         	if (selectionStart <=0) {
         		return ;
         	}
         	if(delta>0){
         		// Removes delta characters before the cursor. For example, a cursor at 10 with
         		// delta 4 deletes positions 6 to 10. A delta of 0 or less falls back to one
         		// character.
         		mInputContent.getText().delete(selectionStart - delta, selectionStart);
         	}else{
         		mInputContent.getText().delete(selectionStart - 1, selectionStart);
         	}        
        }
        
        
        private Runnable mUpdateEditText = new UpdateEditTextTask(this);
        
        /**
         * fill the editText
         */
        public void setEditText(String content) {
        	// Replaces the whole box content. The work is posted so that it runs on the view's
        	// message queue.
        	mContent = content;
        	mInputContent.post(mRefreshEditText);
        }
        
        public String getEditText() {
        	// Returns "" before createView has found the EditText. Otherwise it returns the text
        	// trimmed of surrounding whitespace.
        	if (mInputContent == null) {
        		return "";
        	}
        	return mInputContent.getText().toString().trim();
        }
        
        /**
         * add content to the editText
         */
        public void addInputText(String url) {
        	// Unlike setEditText, this inserts at the cursor and keeps the existing text. Both
        	// share mContent, so a later call overwrites a pending one.
        	mContent = url;
        	mInputContent.post(mUpdateEditText);
        }
        
    
        @Override
    	public void onClick(View v) {
    		int id = v.getId();
    		switch (id) {
    		case R.id.btn_emoticon:
    			if (mListener != null) {
    				mListener.onEmoticonClick();
    			}			
    			break;
    		case R.id.btn_send:
    			String data = null;
    			if(mListener != null){
    				data =  mInputContent.getText().toString().trim();
    				// Whitespace-only input is not sent, and the smiley map is kept until
    				// something is actually sent.
    				if(!TextUtils.isEmpty(data)){
    					mListener.onSendClick(data);
    					useLocalEmojMap.clear();
    				}
    			
    			}
    			break;
    		}
    	}

    private ImageSpan createImageSpan(int resourceId) {
		Drawable d = getActivity().getResources().getDrawable(resourceId);
		// Smileys are drawn at 1.6 times the text size. For example, a 40 px font gives a 64 px
		// square image aligned to the bottom of the line.
		double fontSize = mFontSize * 1.6;
		int size = (int) fontSize;
		d.setBounds(0, 0, size, size);
		return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
	}

    public interface OperateListener {
    	
    	public void onSendClick(String text);
    	public void onEmoticonClick();
    	public void onEditTextUp();
    }

    /** Puts the pending text in the box and the cursor at its end. */
    static final class RefreshEditTextTask implements Runnable {
        private final CommentInputFragment fragment;

        RefreshEditTextTask(CommentInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.mInputContent.setText(fragment.mContent);
            fragment.mInputContent.setSelection(fragment.mInputContent.length());
        }
    }

    /** Inserts the pending text at the cursor and moves the cursor to the end. */
    static final class UpdateEditTextTask implements Runnable {
        private final CommentInputFragment fragment;

        UpdateEditTextTask(CommentInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (fragment.mContent == null) {
                return;
            }
            fragment.mInputContent.getText().insert(fragment.mInputContent.getSelectionStart(), fragment.mContent);
            fragment.mInputContent.setSelection(fragment.mInputContent.length());
        }
    }

    /** Lifting the finger from the box tells the listener; the touch goes on to the box. */
    static final class EditTextTouchListener2 implements View.OnTouchListener {
        private final CommentInputFragment fragment;

        EditTextTouchListener2(CommentInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && fragment.mListener != null) {
                fragment.mListener.onEditTextUp();
            }
            // Returning false lets the EditText handle the touch as well, so focus and cursor
            // placement still work.
            return false;
        }
    }
}
