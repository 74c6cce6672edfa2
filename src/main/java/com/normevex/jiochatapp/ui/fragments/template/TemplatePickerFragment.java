/*
 * Shows a grid of template choices built from two parallel resource arrays, icons and titles, and
 * reports a tapped cell to an ITemplatePickerListener. newInstance stores a message in the
 * fragment arguments. createView reads that message back, fills the grid through
 * TemplatePickerAdapter and attaches a click listener that carries the message. On a tap,
 * getSelectedTemplateTypeId turns the grid position into a TemplateType id, which goes with the
 * message to the listener if one was set through setListener.
 */
package com.normevex.jiochatapp.ui.fragments.template;

import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.model.template.TemplateGridInfo;
import com.normevex.jiochatapp.ui.adapters.template.TemplatePickerAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.listener.template.ITemplatePickerListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.List;

public class TemplatePickerFragment extends BaseFragment
{
	/**
	 * Read by TemplateItemClickListener at tap time, so it may be set before or after the view is
	 * built; while it is null, taps are dropped.
	 */
	ITemplatePickerListener mListener;

	private GridView gridView;

	public static TemplatePickerFragment newInstance(String message) 
	{
		TemplatePickerFragment fragment = new TemplatePickerFragment();

		Bundle args = new Bundle();
		// This key must match the one read back in createView.
		args.putString("TEMPLATE_MESSAGE", message);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container, View v, Bundle savedState) 
	{
		gridView= v.findViewById(R.id.gridview);

		// Assumes the fragment came from newInstance; a fragment with no arguments gets null from
		// getArguments() and this line throws.
		String message = getArguments().getString("TEMPLATE_MESSAGE");

		// getTemplateGridList returns null when the icon and title arrays differ in length, and
		// that value goes straight to the adapter.
		TemplatePickerAdapter mTemplateAdapter = new TemplatePickerAdapter(getActivity(), getTemplateGridList());
		gridView.setAdapter(mTemplateAdapter);

		gridView.setOnItemClickListener(new TemplateItemClickListener(this, message));
	}

	public void setListener(ITemplatePickerListener listener)
	{
		this.mListener = listener;
	}

	private List<TemplateGridInfo> getTemplateGridList()
	{
		TypedArray icons = getResources().obtainTypedArray(R.array.icons);
		String[] titles = getResources().getStringArray(R.array.titles);

		// Icons and titles are paired by index, so a length mismatch yields null instead of a
		// partial list.
		if(titles.length != icons.length())
		{
			return null;
		}

		List<TemplateGridInfo> list = new ArrayList<TemplateGridInfo>();

		for(int position=0;position<titles.length;position++)
		{
			list.add(new TemplateGridInfo(icons.getDrawable(position), titles[position]));
		}

		// Recycled only after every drawable has been read; the TypedArray must not be touched
		// afterwards.
		icons.recycle();

		return list;
	}

	/**
	 * Position is the grid index, so the case order must follow the order of the titles and icons
	 * arrays. For example, position 2 yields the invoice list id, and any position outside 0 to 7
	 * leaves the result at -1.
	 */
	final int getSelectedTemplateTypeId(int position)
	{
		int templateTypeId = -1;

		switch (position) 
		{
		case 0:
			templateTypeId = TemplateType.TEMPLATE_GENERIC_LIST.getId();
			break;
		case 1:
			templateTypeId = TemplateType.TEMPLATE_BIRTHDAY_LIST.getId();
			break;
		case 2:
			templateTypeId = TemplateType.TEMPLATE_INVOICE_LIST.getId();
			break;
		case 3:
			templateTypeId = TemplateType.TEMPLATE_TASK_LIST.getId();
			break;
		case 4:
			templateTypeId = TemplateType.TEMPLATE_MONTHLY_BUDGET_LIST.getId();
			break;
		case 5:
			templateTypeId = TemplateType.TEMPLATE_LOG_BOOK_LIST.getId();
			break;
		case 6:
			templateTypeId = TemplateType.TEMPLATE_CHECK_LIST.getId();
			break;
		case 7:
			templateTypeId = TemplateType.TEMPLATE_DAILY_TIME_TABLE_LIST.getId();
			break;
		}
		return templateTypeId;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_template_picker;
	}

	@Override
	public void initTitle(NavBarLayout navbar) {
		
	}

	@Override
	protected boolean registerReceiver() {
		return false;
	}

	@Override
	public void init(Bundle bundle) {
		
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
		
	}

	@Override
	public void onReceive(String action, int modeType, Bundle bundle) {
		
	}

	/** A tapped cell hands its template type id and the message on to the listener. */
	static final class TemplateItemClickListener implements android.widget.AdapterView.OnItemClickListener
	{
		private final TemplatePickerFragment fragment;
		private final String message;

		TemplateItemClickListener(TemplatePickerFragment fragment, String message)
		{
			this.fragment = fragment;
			this.message = message;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
		{
			if (fragment.mListener != null)
			{
				fragment.mListener.onTemplateSelected(fragment.getSelectedTemplateTypeId(position), message);
			}
		}
	}
}
