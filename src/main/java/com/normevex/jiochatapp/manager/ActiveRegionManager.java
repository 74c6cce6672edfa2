/*
 * Keeps the list of active regions read through ActiveRegionDAO in the shared items list and
 * returns it sorted. When the database has no regions, it asks the app context to update them. It
 * then marks as enabled only the region abbreviations stored in SimpleConfig as a "#"-separated
 * string.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import app.list.ListSorter;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAO;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.utils.SimpleConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActiveRegionManager extends TBaseManager implements DataBroadcasterListener {

	public ArrayList<ActiveRegion> items;
	public ContentResolver resolver;
	public Comparator<ActiveRegion> sorter = new ListSorter(this, 5);

	/**
	 * onRegisterReceiver runs before resolver and items are assigned; it is empty, so the order
	 * has no effect.
	 */
	public ActiveRegionManager(ContentResolver cr) {
		onRegisterReceiver();
		resolver = cr;
		items = new ArrayList<ActiveRegion>();
	}

	/** RcsAppContext.getFeedManager sets sorter, resolver and items itself. */
	public ActiveRegionManager() {
	}

	@Override
	public void onRegisterReceiver() {

	}

	@Override
	public void onUnRegisterReceiver() {

	}

	/**
	 * If the database has no rows, regions are updated and every row is set to not enabled. Each
	 * abbreviation in the config is then enabled, so "AB#CD" gives two updateEnabled calls. items
	 * is not reread after these updates, so the new rows show up on a later call.
	 */
	public ArrayList<ActiveRegion> getActiveRegions(){
		if(getRegions().size() <= 0){
			try {
				RcsAppContext.instance.updateRegions(true);
				String abbrs = SimpleConfig.getString("ACTIVEREGIONABBRS");
				if(!TextUtils.isEmpty(abbrs)){
					
					String[] abbrsArray = abbrs.split("#");
					if(abbrsArray != null && abbrsArray.length > 0){
						ActiveRegionDAO.updateNotEnabled(resolver);
						for(int i = 0; i< abbrsArray.length; i++){
							ActiveRegionDAO.updateEnabled(resolver, abbrsArray[i]);
						}
					}
				}
			} catch (IOException e) {
				FinLog.logException(e);
			}
		}
		Collections.sort(items, sorter);
		return items;
	}

	public ArrayList<ActiveRegion> getRegions(){
		// items is replaced only when the DAO returns rows; an empty result keeps the earlier
		// contents. The same list instance is returned each time.
		ArrayList<ActiveRegion> regions = ActiveRegionDAO.getActiveRegions(resolver);
		if(regions.size() > 0){
			items.clear();
			items.addAll(regions);
			regions.clear();
		}
		return items;
	}

	@Override
	public void onReceive(String action, int event, Bundle params) {
		
	}
}
