/*
 * Provides a contact row for search results: a contact cell is inflated once and filled from a
 * ContactItemViewModel in bindView. bindView sets the name, number and portrait, then colors the
 * matched characters in one of three modes: index matches on showPYName and the name, a substring
 * match on the number, or no highlight. Each span it builds is stored back on the view model, so a
 * later bind of the same model reuses it instead of building it again.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;

public class SearchResultLayout extends FrameLayout {

	private View contentView;

	public SearchResultLayout(Context context) {
		super(context);
		// With a null parent the cell's root layout attributes are dropped, and FrameLayout's
		// default params apply when it is added.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.phone_contacts_cell, null);
		addView(contentView);
	}

	public void bindView(ContactItemViewModel viewModel) {
		TextView peopleNameTxt = (TextView) contentView
				.findViewById(R.id.phone_contacts_name_txt);

		TextView secondInfoTxt = (TextView) contentView
				.findViewById(R.id.phone_contacts_second_info_txt);
		TextView firstInfoTxt = (TextView) contentView
				.findViewById(R.id.phone_contacts_first_info_txt);
		RelativeLayout headFrame = (RelativeLayout) contentView
				.findViewById(R.id.phone_contacts_head_frame);
		ContactHeaderView headImg = ((ContactHeaderView) contentView
				.findViewById(R.id.phone_contacts_head_img));
		TextView msgTv = contentView.findViewById(R.id.msg_tv);
		// Stores the head image and message view, in that order, on the frame's tag before the
		// frame is passed to setContactPortrait.
		headFrame.setTag(new View[] { headImg, msgTv });
		peopleNameTxt
				.setText(viewModel.name);
		String telnum = viewModel.telnum;
		secondInfoTxt.setText(telnum);
		CommonPortrait.setContactPortrait(
				headFrame,
				viewModel,
				R.drawable.pic_head);
		headImg.setMarkEnable(false);
		headImg.setTag(viewModel);
		if (null != viewModel.indexs) {
			// The span is built once per model and only for a non-empty showPYName; otherwise
			// pySpan stays null and the first info text is cleared.
			if (null == viewModel.pySpan
					&& !TextUtils.isEmpty(viewModel.showPYName)) {
				SpannableStringBuilder style = new SpannableStringBuilder(
						viewModel.showPYName);
				for (int i = 0; i < viewModel.indexs.length; i++) {
					int index = viewModel.indexs[i];
					// A negative entry ends the list: indexs {0, 3, -1, 5} colors characters 0 and
					// 3 only, each one character wide.
					if (index < 0) {
						break;
					}
					int color = getContext().getResources().getColor(
							R.color.pin_search_txt_color);
					ForegroundColorSpan span = new ForegroundColorSpan(color);
					style.setSpan(span, index, index + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				viewModel.pySpan = style;
			}
			firstInfoTxt.setText(viewModel.pySpan);

			// Without nameIndexs the name keeps the plain text set earlier.
			if (null != viewModel.nameIndexs) {
				if (null != viewModel.nameSpan) {
					peopleNameTxt.setText(viewModel.nameSpan);
				} else {
					if (!TextUtils.isEmpty(viewModel.name)) {
						SpannableStringBuilder nameSpan = new SpannableStringBuilder(
								viewModel.name);
						for (int i = 0; i < viewModel.nameIndexs.size(); i++) {
							int index = viewModel.nameIndexs.get(i).intValue();
							int color = getContext().getResources().getColor(
									R.color.pin_search_txt_color);
							ForegroundColorSpan span = new ForegroundColorSpan(
									color);
							nameSpan.setSpan(span, index, index + 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						viewModel.nameSpan = nameSpan;
					}
					// If the name was empty, no span is built and the name text is set to null.
					peopleNameTxt.setText(viewModel.nameSpan);
				}
			}
		} else if (viewModel.group != null) {
			// highlight the matched group within the number
			if (null == viewModel.telnumSpan
					&& !TextUtils.isEmpty(viewModel.telnum)) {
				SpannableStringBuilder style = new SpannableStringBuilder(
						viewModel.telnum);
				// Colors the first occurrence only: telnum "5551234" with group "123" gives start
				// 3 and colors characters 3 to 5.
				int start = viewModel.telnum.indexOf(viewModel.group);
				int color = getContext().getResources().getColor(
						R.color.pin_search_txt_color);
				ForegroundColorSpan span = new ForegroundColorSpan(color);
				style.setSpan(span, start, start + viewModel.group.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewModel.telnumSpan = style;
			}
			// Replaces the plain number set earlier with the highlighted copy.
			secondInfoTxt.setText(viewModel.telnumSpan);
			firstInfoTxt.setText(viewModel.showPYName);
		} else {
			firstInfoTxt.setText(viewModel.showPYName);
		}
	}

}
