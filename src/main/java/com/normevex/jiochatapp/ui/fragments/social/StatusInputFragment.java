/*
 * Runs a status text box in which emoticons are shown as image spans over their text codes. The
 * host edits it through addContent, deleteContent, setEditText and addInputText; the last two
 * store the text in mContent and post a runnable, so the box changes later on the view's thread,
 * not at once. mFontSize is read in init from the box's text size and sets the emoticon size.
 * Lifting a finger from the box tells the OperateListener.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.EmoticonModel;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;

/**
 * 
 * @ClassName: StatusInputFragment
 * @Description:输入框fragment
 */
@SuppressLint("ValidFragment")
public class StatusInputFragment extends BaseFragment {
	/**
	 * Stays 0 until init runs, and a 0 value gives emoticon images zero width and height.
	 */
	int mFontSize = 0;
	public EditText mInputContent;
	/**
	 * Pending text for the posted runnables; each run reads whatever value it holds at that time,
	 * so two quick calls both use the later text.
	 */
	String mContent;
	StatusInputFragment.OperateListener mListener;
	/**
	 * Emoticon models keyed by smiley code; adding the same code again replaces the entry.
	 */
	private HashMap<String, EmoticonModel> useLocalEmojMap = new HashMap<String, EmoticonModel>();

	private Runnable mRefreshEditText = new RefreshEditTextRunnable(this);

	private View.OnTouchListener mEditTextTouchListener = new EditTextTouchListener(this);

	private Runnable mUpdateEditText = new UpdateEditTextRunnable(this);

	public StatusInputFragment() {
		super();
	}

	public StatusInputFragment(StatusInputFragment.OperateListener listener) {
		super();
		this.mListener = listener;
	}

	public void setListener(StatusInputFragment.OperateListener paramOperateListener) {
		this.mListener = paramOperateListener;
	}

	@Override
	protected boolean registerReceiver() {
		return false;
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter arg0) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.social_status_input;
	}

	@Override
	public void init(Bundle bundle) {
		// mInputContent comes from createView, so that must run before this.
		mFontSize = (int) mInputContent.getTextSize();
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {
	}

	@Override
	public void onReceive(String arg0, int arg1, Bundle arg2) {
		
	}

	@Override
	public void createView(LayoutInflater layoutinflater, ViewGroup viewgroup, View view, Bundle bundle) {
		mInputContent = ((EditText) view.findViewById(R.id.et_status_input));
		mInputContent.setOnTouchListener(mEditTextTouchListener);
		this.hasNavBar = false;
	}

	/**
	 * 添加表情到输入框
	 * 
	 * @param drawId
	 * @param smileyCode
	 */
	public void addContent(int drawId, String smileyCode) {

		// The code text stays in the box and the span covering all its characters draws the image
		// in its place. The emoticon goes in at the selection end without replacing any selected
		// text.
		EmoticonModel model = new EmoticonModel();
		model.smileyCode = smileyCode;
		useLocalEmojMap.put(smileyCode, model);

		ImageSpan imageSpan = this.createImageSpan(drawId);
		SpannableStringBuilder sb = new SpannableStringBuilder(smileyCode);
		sb.setSpan(imageSpan, 0, smileyCode.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.mInputContent.getText().insert(this.mInputContent.getSelectionEnd(), sb);
	}

	/**
	 * 选中尾部内容是不是表情,返回表情长度
	 * 
	 * @param cs
	 * @return
	 */
	public int getEndSmileyLength(CharSequence cs) {
		return RcsAppContext.instance.getInviteManager().getLengthOnEndIsSmiley(cs);
	}

	/**
	 * 获取默认的输入控件数据源
	 * 
	 * @return
	 */
	public CharSequence getInputSelectContent() {
		// Text from the start up to the cursor, which is the part getEndSmileyLength checks to
		// learn how many characters deleteContent should remove.
		return this.mInputContent.getText().subSequence(0, this.mInputContent.getSelectionEnd());
	}

	/**
	 * 默认删除的方式（删除一位或者删除选中的内容）
	 * 
	 * @param smileyLength
	 *            :字符长度
	 */
	public void deleteContent(int smileyLength) {
		// A selection is removed whole; otherwise, with the cursor after position 0, smileyLength
		// characters go if it is positive, else one. For "hi:)" with the cursor at 4 and
		// smileyLength 2, the range 2 to 4 is deleted, leaving "hi"; with the cursor at 0 nothing
		// happens.
		int selectionStart = this.mInputContent.getSelectionStart();
		int selectionEnd = this.mInputContent.getSelectionEnd();
		if (selectionEnd != selectionStart) {
			// 处理选中的内容
			Editable edit = mInputContent.getText();
			edit.delete(selectionStart, selectionEnd);
		} else if (selectionStart > 0) {
			if (smileyLength > 0) {
				Editable edit = mInputContent.getText();
				edit.delete(selectionStart - smileyLength, selectionStart);
			} else {
				Editable edit = mInputContent.getText();
				edit.delete(selectionStart - 1, selectionStart);
			}
		}
	}

	/**
	 * 切换输入框文字
	 * 
	 * @param text
	 */
	public void setEditText(String text) {
		mContent = text;
		// Posting delays the change until the view's queue runs it, and mContent is read only
		// then.
		mInputContent.post(mRefreshEditText);
	}

	public String getEditText() {
		// Before createView there is no box, so an empty string is returned.
		if (mInputContent == null)
			return "";
		return mInputContent.getText().toString().trim();
	}

	public void addInputText(String text) {
		mContent = text;
		mInputContent.post(mUpdateEditText);
	}

	private ImageSpan createImageSpan(int drawId) {
		Drawable d = getActivity().getResources().getDrawable(drawId);
		// Emoticons are drawn as squares 1.6 times the text size; a 20 px size gives 32 by 32.
		double size = mFontSize * 1.6;
		d.setBounds(0, 0, (int) size, (int) size);
		// Bottom alignment sets the image on the line's bottom rather than on the text baseline.
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		return span;
	}

    public static interface OperateListener
    	  {
    	    public void onEditTextUp();
    	  }

    /** Puts the pending text in the box and the cursor at its end. */
    static final class RefreshEditTextRunnable implements Runnable {
        private final StatusInputFragment fragment;

        RefreshEditTextRunnable(StatusInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.mInputContent.setText(fragment.mContent);
            fragment.mInputContent.setSelection(fragment.mInputContent.length());
        }
    }

    /** Inserts the pending text at the cursor and moves the cursor to the end. */
    static final class UpdateEditTextRunnable implements Runnable {
        private final StatusInputFragment fragment;

        UpdateEditTextRunnable(StatusInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // A null mContent leaves the box unchanged.
            if (fragment.mContent == null) {
                return;
            }
            fragment.mInputContent.getText().insert(fragment.mInputContent.getSelectionStart(), fragment.mContent);
            fragment.mInputContent.setSelection(fragment.mInputContent.length());
        }
    }

    /** Lifting the finger from the box tells the listener; the touch goes on to the box. */
    static final class EditTextTouchListener implements View.OnTouchListener {
        private final StatusInputFragment fragment;

        EditTextTouchListener(StatusInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && fragment.mListener != null) {
                fragment.mListener.onEditTextUp();
            }
            return false;
        }
    }
}
