/*
 * Caches emoticon records in memory in front of EmoticonDAO, as an outer map keyed by package id
 * (as a string) whose inner maps are keyed by file id. The key "-1" is a bucket for single
 * emoticons looked up by file id alone. Package lookups fill the cache from the database, and
 * saving a package replaces its rows in the database and drops its cache entry. Construction
 * resets emoticon status in the database and registers for "NOTIFY_SINGLE_EMOTICON_DOWNLOAD"
 * broadcasts. Each such broadcast hands its params to an EmoticonDownloadTask on the shared thread
 * pool.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalnetix.https.ThreadPoolWrap;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageMultiple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class EmoticonManager implements DataBroadcasterListener{

	private HashMap<String, HashMap<String, EmoticonBean>> mEmoticonMap;						//cache by package id
	private BroadcastReceiver mReceiver = null;
	private Comparator<EmoticonBean> mEmoticonComparator  = new EmoticonComparator(this);

	public EmoticonManager(){
		mEmoticonMap = new HashMap<String, HashMap<String, EmoticonBean>>();
		EmoticonDAO.resetStatus(RcsAppContext.instance.getContext().getContentResolver());
		registerReceiver();
	}

	@Override
	public void onReceive(String action, final int event, final Bundle params) {
		if("NOTIFY_SINGLE_EMOTICON_DOWNLOAD".equals(action)){
			try{
				// If the pool rejects the task, the download request is dropped and only logged.
				ThreadPoolWrap.getThreadPool().executeTaskNow(new EmoticonDownloadTask(this, params, event));
			} catch(RejectedExecutionException e){
				FinLog.logException(e);
			}
		} 
	} 

	/**
	 * get the emoticons by package id
	 * @param emoticonPackageId
	 */
	public List<EmoticonBean> getEmoticonByPackageId(long emoticonPackageId){
		// A cached package with an empty map counts as a miss, so it is read from the database
		// again on every call.
		if(mEmoticonMap.containsKey(String.valueOf(emoticonPackageId))){
			HashMap<String, EmoticonBean> map = mEmoticonMap.get(String.valueOf(emoticonPackageId));
			if(map.size() > 0)
				return mapToOrderList(map);
		}

		HashMap<String, EmoticonBean> map = EmoticonDAO.getEmoticonByPackageId(RcsAppContext.instance.getContext().getContentResolver(), emoticonPackageId);
		// The database result is cached even when it is empty; this is why the size check above
		// exists.
		mEmoticonMap.put(String.valueOf(emoticonPackageId), map);
		return mapToOrderList(map);
	}

	/**
	 * get the emoticon information by file id
	 * @param fileId
	 */
	public EmoticonBean getEmoticonBean(String fileId){
		EmoticonBean  emoticonBean = null;
		// Every bucket, "-1" included, is searched and the first match wins. HashMap iteration
		// order is not fixed, so a file id held by two buckets may resolve to either one.
		Iterator<Map.Entry<String, HashMap<String, EmoticonBean>>> iterator = mEmoticonMap.entrySet().iterator();
		while (iterator.hasNext()) {  
			HashMap<String, EmoticonBean> map = iterator.next().getValue();
			if(map.containsKey(fileId)){
				emoticonBean = map.get(fileId);
				break;
			}
		}

		if(emoticonBean == null){
			emoticonBean = EmoticonDAO.getEmoticon(RcsAppContext.instance.getContext().getContentResolver(), fileId);
			if(emoticonBean != null){
				HashMap<String, EmoticonBean> map = new HashMap<String, EmoticonBean>();
				map.put(fileId, emoticonBean);
				// put replaces the whole "-1" bucket, so it only ever holds the emoticon from the
				// latest such database lookup.
				mEmoticonMap.put("-1", map);
			}
		}

		return emoticonBean;
	}

	/**
	 * get the emoticon information by package id and file id
	 * @param packageId
	 * @param fileId
	 */
	public EmoticonBean getEmoticonBean(String packageId, String fileId){
		EmoticonBean  emoticonBean = null;

		// On a miss under packageId, the database is queried by file id alone, and the result is
		// cached in "-1" rather than under packageId.
		HashMap<String, EmoticonBean> map = mEmoticonMap.get(packageId);
		if(map != null){
			if(map.containsKey(fileId)){
				emoticonBean = map.get(fileId);
			}
		}

		if(emoticonBean == null){
			emoticonBean = EmoticonDAO.getEmoticon(RcsAppContext.instance.getContext().getContentResolver(), fileId);
			if(emoticonBean != null){
				HashMap<String, EmoticonBean> map1 = new HashMap<String, EmoticonBean>();
				map1.put(fileId, emoticonBean);
				mEmoticonMap.put("-1", map1);
			}
		}

		return emoticonBean;
	}

	/**
	 * save the emoticon information to database and cache
	 * @param emoticons
	 */
	public void saveEmoticon(List<EmoticonBean> emoticons){
		// An empty list is a no-op. Every item is treated as belonging to the package of the first
		// one, which decides what is deleted and uncached.
		if(emoticons.size() == 0)
			return;

		// Dropping the package entry makes the next getEmoticonByPackageId read the new rows back
		// from the database.
		if(mEmoticonMap.containsKey(String.valueOf(emoticons.get(0).getPackageId())))
			mEmoticonMap.remove(String.valueOf(emoticons.get(0).getPackageId()));
		
		//update the database
		EmoticonDAO.delete(RcsAppContext.instance.getContext().getContentResolver(), emoticons.get(0).getPackageId());
		EmoticonDAO.bulkInsert(RcsAppContext.instance.getContext().getContentResolver(), emoticons);
		
		//update the emoticon Map
		if(mEmoticonMap.containsKey("-1")){
			HashMap<String, EmoticonBean> map = mEmoticonMap.get("-1");
			for(EmoticonBean emoticon : emoticons){
				if(map.containsKey(emoticon.getFileId())){
					map.remove(emoticon.getFileId());
				}
			}
		}
	}

	public EmoticonBean createEmoticon(MessageMultiple message){
		EmoticonBean emoticon = new EmoticonBean();
		emoticon.setFileId(message.getFileId());
		emoticon.setPackageId(message.getStickerPackageId());
		emoticon.setFileSize(message.getFileSize());
		// The path is the single-emoticon directory followed by the file id. Width and height come
		// from the message's latitude and longitude fields, cast to int.
		emoticon.setPath(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE) + message.getFileId());
		emoticon.setStatus(1);
		emoticon.setPackageToken(message.getContent());
		emoticon.setWidth((int) message.getLatitude());
		emoticon.setHeight((int) message.getLongitude());
		EmoticonDAO.insert(RcsAppContext.instance.getContext().getContentResolver(), emoticon);
		return emoticon;
	}

	public void clear(){
		mEmoticonMap.clear();
	}

	private List<EmoticonBean> mapToOrderList(HashMap<String, EmoticonBean> map){
		List<EmoticonBean> result = new ArrayList<EmoticonBean>();
		Iterator<Map.Entry<String, EmoticonBean>> iterator = map.entrySet().iterator();

		HashMap<String, EmoticonBean> maps = null;
		// Besides building the list, this removes any "-1" entry whose file id belongs to this
		// package. That way a file loaded as part of a package is not also kept as a single.
		if(mEmoticonMap.containsKey("-1")){
			maps = mEmoticonMap.get("-1");
		}

		while (iterator.hasNext()) {  
			Map.Entry<String, EmoticonBean> entry = iterator.next();  
			result.add(entry.getValue());
			if(maps!= null && maps.containsKey(entry.getKey())){
				maps.remove(entry.getKey());
			}
		}
		// HashMap order is arbitrary, so sorting with EmoticonComparator is what gives callers a
		// stable order.
		Collections.sort(result, mEmoticonComparator);
		return result;
	}

	private void registerReceiver(){
		mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("NOTIFY_SINGLE_EMOTICON_DOWNLOAD");
		RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, filter);
	}
}
