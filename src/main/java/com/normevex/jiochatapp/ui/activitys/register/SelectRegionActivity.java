/*
 * Lists regions received in the intent extra mActiveRegions, marks the one at the passed index as
 * selected, and returns the tapped region with its index to the caller. A side bar and a search
 * view are wired to dispatcher and handler objects built with this activity and an integer. The
 * static loadRegions locks the activity, replaces activeRegions with the feed manager's regions,
 * chooses selectedIndex from the saved abbreviation, and attaches flag drawable ids found by
 * reflection on R.drawable. When searchResults holds entries, onItemClick maps the tapped position
 * back into activeRegions before returning it. initData ends by starting a BackgroundTask with no
 * arguments.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.RegionAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.SideBar;

import search.ContactListListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.session.CallbackDispatcher;

import app.core.RcsAppContext;



import app.chat.message.BackgroundTask;

import com.normevex.jiochatapp.utils.SimpleConfig;

public class SelectRegionActivity extends BaseActivity implements AdapterView.OnItemClickListener, ContactListListener {

	public ListView listView;
	public CustomSearchView searchView;
	public SideBar sideBar;
	public TextView letterHint;

	public RegionAdapter adapter;
	/**
	 * Set by loadRegions to the matching region, or 0 when the abbreviation is not found.
	 */
	public int selectedIndex = 0;
	/**
	 * Starts as a synchronized list but is replaced by whatever list initData or loadRegions
	 * assigns, so synchronization only holds for this initial list.
	 */
	public List activeRegions = Collections.synchronizedList(new ArrayList());
	public final Handler handler = new Handler();

	public static void loadRegions(SelectRegionActivity activity) {
		// Locks on the activity instance, so other code synchronizing on the same activity sees
		// activeRegions and selectedIndex change together.
		synchronized (activity) {
			activity.activeRegions = RcsAppContext.instance.getFeedManager().getRegions();
			String currentAbbr = SimpleConfig.getString("CURRENT_ABBR");
			if (!TextUtils.isEmpty(currentAbbr)) {
				activity.indexOfRegion(currentAbbr);
			} else {
				// With no saved abbreviation, "in" is the one looked up.
				currentAbbr = "in";
			}
			// Matching ignores case, so a saved "IN" finds a region whose abbreviation is "in"; -1
			// falls back to index 0.
			int index = activity.indexOfRegion(currentAbbr);
			if (index >= 0) {
				activity.selectedIndex = index;
			} else {
				activity.selectedIndex = 0;
			}

			// A new list, but it holds the same region objects, so setting flag ids below also
			// changes the entries in activeRegions.
			List regions = new ArrayList();
			if (activity.activeRegions != null && activity.activeRegions.size() > 0) {
				regions.addAll(activity.activeRegions);
				for (ActiveRegion region : (ArrayList<ActiveRegion>) regions) {
					// Look up the flag drawable named after the region abbreviation
					String regionId = "region_" + region.getAbbr();
					try {
						Field field = R.drawable.class.getField(regionId);
						if (field != null) {
							// The field is static, so the argument to getInt is ignored.
							region.setFlagResId(field.getInt(field.getName()));
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}

	/**
	 * Null gives a new empty list; one region or none is returned without first letters; otherwise
	 * first letters are set in place and the same list is returned. substring(0, 1) requires every
	 * name to be non-empty.
	 */
	public static List buildLetterIndex(List regions) {
		if (regions == null)
			return new ArrayList();
		if (regions.size() < 2) {
			return regions;
		}
		for (int i = 0; i < regions.size(); ++i) {
			ActiveRegion region = (ActiveRegion) regions.get(i);
			region.setFirstLetter(region.getName().substring(0, 1));
		}
		return regions;
	}

	@Override
	public final void onSearchResult(String message, List activeRegions, boolean success) {

	}

	@Override
	public final int getLayoutId() {
		return R.layout.select_region_layout;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {

	}

	@Override
	public final boolean registerReceiver() {
		return false;
	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public final void onPermissionRequestResult(Map permissionsResult, int requestCode) {

	}

	@Override
	public final void findViewById() {
		sideBar = findViewById(R.id.sb_letter);
		letterHint = findViewById(R.id.select_letter);
		listView = findViewById(R.id.lv_content);

		View sv = findViewById(R.id.layout_search);
		searchView = sv.findViewById(R.id.search_view);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		// Defaults to 0 when the caller passes no index.
		int index = getIntent().getIntExtra("index", 0);
		activeRegions = buildLetterIndex((ArrayList) getIntent().getSerializableExtra("mActiveRegions"));

		sideBar.hintView = letterHint;
		sideBar.listener = new CallbackDispatcher(this, 26);

		adapter = new RegionAdapter();
		adapter.regions = activeRegions;
		adapter.context = this;
		// Requires a non-empty list with index in range; the name marks the selected row.
		adapter.selectedName = ((ActiveRegion) activeRegions.get(index)).getName();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickDispatcher(this, 8));
		listView.setOnItemClickListener(this);
		searchView.searchListener = searchListener;
		searchView.closeListener = searchCloseListener;
		searchView.init();
		searchView.setHint(getString(R.string.contact_search_tip));
		searchView.reset();

		try {
			BackgroundTask task = new BackgroundTask(this);
			// Exceptions from starting the task are ignored and setup still completes.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {});
		} catch (Exception e) {

		}
	}

	@Override
	public final void initTitle(NavBarLayout navBarLayout) {
		navBarLayout.setBackButton(this);
		navBarLayout.setTitleRes(R.string.user_information_select_region_code);
	}

	@Override
	public final boolean checkUserInfo() {
		return false;
	}

	/**
	 * Search hits; when a tapped position falls inside this list it refers to an entry here, not
	 * in activeRegions.
	 */
	public final List searchResults = Collections.synchronizedList(new ArrayList());

	/**
	 * Linear search returning the first entry whose abbreviation matches ignoring case, skipping
	 * null entries and null abbreviations; -1 when nothing matches or the list is null.
	 * currentAbbr must be non-null.
	 */
	public final int indexOfRegion(String currentAbbr) {
		if (activeRegions != null) {
			for (int i = 0; i < activeRegions.size(); i++) {
				ActiveRegion rg = (ActiveRegion) activeRegions.get(i);
				if ((rg != null) && (rg.getAbbr() != null) && (currentAbbr.equalsIgnoreCase(rg.getAbbr()))) {
					return i;
				}
			}
		}
		return -1;
	}

	public final app.device.ActionHandler searchListener = new app.device.ActionHandler(this, 23);
	public final ActionHandler searchCloseListener = new ActionHandler(this, 24);

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		try {
			// With three search hits and position 1 tapped, the hit at 1 is found in
			// activeRegions, say at 17, and 17 is returned; positions past the hits are used as
			// they stand.
			if ((searchResults != null) && (position < searchResults.size())) {
				ActiveRegion item = (ActiveRegion) searchResults.get(position);
				position = activeRegions.indexOf(item);
			}
			// If the hit is not in activeRegions, indexOf gives -1, get throws, the exception is
			// swallowed and no result is set.
			intent.putExtra("region", (ActiveRegion) activeRegions.get(position));
			intent.putExtra("index", position);
			// -1 is the value of Activity.RESULT_OK.
			setResult(-1, intent);
		} catch (Exception e) {

		}
		// Runs whether or not a result was set, so the caller always gets control back.
		finish();
	}
}
