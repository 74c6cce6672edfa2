/*
 * Tracks which network requests belong to which callback and delivers their results. A subclass
 * records each request id against a weakly held callback with recordCall. When the HttpHandler
 * reports completion or failure, DefaultApiReqeust erases that id with removeCall and then
 * forwards the result only if the callback still exists. cancelReqeust by callback looks the ids
 * up in callMap and asks the handler to cancel each one. Every read and write of callMap
 * synchronizes on the map itself, so recording, removal and the cancel lookup can run on different
 * threads.
 */
package com.android.api.common;

import android.content.Context;

import com.android.api.exception.BaseException;
import com.android.api.model.BaseModel;
import com.android.api.network.ApiCallback;
import com.android.api.network.ApiReqeust;
import com.android.api.network.HttpHandler;
import com.android.api.utils.FinLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseApi {
	protected HttpHandler handler;
	protected Context context;

	/**
	 * Maps each callback reference to the request ids still pending for it. WeakReference keeps
	 * identity equality, so a lookup matches only the same WeakReference instance that was
	 * recorded. Because the callback is held weakly, this map does not keep it alive.
	 */
	protected Map<WeakReference<ApiCallback<BaseModel>>, List<Integer>> callMap;

	public BaseApi(HttpHandler handler, Context context) {
		this.handler = handler;
		this.context = context;

		callMap = new HashMap<WeakReference<ApiCallback<BaseModel>>, List<Integer>>();
	}

	/**
	 * Appends requestId to the list for this reference and creates the list on first use. A
	 * repeated id is stored again, so it must also be removed twice.
	 */
	protected final void recordCall(
			WeakReference<ApiCallback<BaseModel>> weakCallback, int requestId) {

		synchronized (callMap) {
			if (callMap.containsKey(weakCallback)) {
				callMap.get(weakCallback).add(requestId);
			} else {
				List<Integer> listCalls = new ArrayList<Integer>();
				listCalls.add(requestId);
				callMap.put(weakCallback, listCalls);
			}
		}
	}

	protected final void removeCall(
			WeakReference<ApiCallback<BaseModel>> weakCallback, int requestId) {

		synchronized (callMap) {
			// A null reference is only logged. The lookup below still runs and, with no null key
			// stored, finds nothing.
			if (weakCallback == null) {
				FinLog.d("Api", "Null");
			}
			List<Integer> listRequestIds = callMap.get(weakCallback);
			if (listRequestIds != null && listRequestIds.contains(requestId)) {
				// The id is removed by the index from indexOf because remove(int) on a
				// List<Integer> would treat the id as a position. Only the first matching
				// occurrence goes.
				listRequestIds.remove(listRequestIds.indexOf(requestId));
				// An emptied list drops its key, so the map keeps no entries for callbacks with
				// nothing pending.
				if (listRequestIds.size() == 0) {
					callMap.remove(weakCallback);
				}
			}
		}
	}

	/**
	 * Cancels through the handler only and leaves callMap as it is. The id leaves the map only
	 * when removeCall runs for it.
	 */
	public void cancelReqeust(int requestId) {
		handler.cancelRequest(requestId);
	}

	/**
	 * Finds the recorded ids by comparing each referent with callback by identity and copies them
	 * while holding the lock. It then cancels each id outside the lock, so the handler is called
	 * without the map locked and without walking a list that removeCall may change.
	 */
	public void cancelReqeust(ApiCallback<BaseModel> callback) {
		List<Integer> listRequestIds = null;

		synchronized (callMap) {
			Iterator<WeakReference<ApiCallback<BaseModel>>> iterator = callMap
					.keySet().iterator();
			while (iterator.hasNext()) {
				WeakReference<ApiCallback<BaseModel>> weakCallback = iterator
						.next();
				// A cleared reference returns null and is skipped, so a collected callback never
				// matches.
				if (weakCallback.get() != null && weakCallback.get() == callback) {
					listRequestIds = new ArrayList<Integer>(callMap.get(weakCallback));
				}
			}
		}

		if (listRequestIds != null && listRequestIds.size() > 0) {
			List<Integer> listRequestIdsCopy = new ArrayList<Integer>();
			for (Integer requestId : listRequestIds) {
				listRequestIdsCopy.add(requestId);
			}

			for (Integer requestId : listRequestIdsCopy) {
				handler.cancelRequest(requestId);
			}
		}

	}

	/**
	 * 默认通用数据回调
	 */
	public class DefaultApiReqeust<T extends BaseModel> extends ApiReqeust<T> {
		/**
		 * This must be the same instance that was given to recordCall, or removeCall will not find
		 * the entry.
		 */
		private WeakReference<ApiCallback<BaseModel>> weakCallback;
		private String successMessage;
		private String failMessage;
		private int successResId;
		private int failResId;

		/**
		 * Each constructor passes its URL, body stream, list or files info to the matching
		 * ApiReqeust constructor and keeps the weak callback. The message and resource id variants
		 * also store those values.
		 */
		public DefaultApiReqeust(int requsetId, URI url,
				InputStream bodyInputStream,
				WeakReference<ApiCallback<BaseModel>> weakCallback) {
			super(requsetId, url, bodyInputStream);

			this.weakCallback = weakCallback;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				InputStream bodyInputStream,
				WeakReference<ApiCallback<BaseModel>> weakCallback,
				String successMessage, String failMessage) {
			super(requsetId, url, bodyInputStream);

			this.weakCallback = weakCallback;
			this.successMessage = successMessage;
			this.failMessage = failMessage;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				InputStream bodyInputStream,
				WeakReference<ApiCallback<BaseModel>> weakCallback,
				int successResId, int failResId) {
			super(requsetId, url, bodyInputStream);

			this.weakCallback = weakCallback;
			this.successResId = successResId;
			this.failResId = failResId;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				List obj, InputStream bodyInputStream,
				WeakReference<ApiCallback<BaseModel>> weakCallback) {
			super(requsetId, url, obj, bodyInputStream);

			this.weakCallback = weakCallback;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				WeakReference<ApiCallback<BaseModel>> weakCallback) {
			super(requsetId, url);

			this.weakCallback = weakCallback;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				WeakReference<ApiCallback<BaseModel>> weakCallback,
				String successMessage, String failMessage) {
			super(requsetId, url);

			this.weakCallback = weakCallback;
			this.successMessage = successMessage;
			this.failMessage = failMessage;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				WeakReference<ApiCallback<BaseModel>> weakCallback,
				int successResId, int failResId) {
			super(requsetId, url);

			this.weakCallback = weakCallback;
			this.successResId = successResId;
			this.failResId = failResId;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				List obj, WeakReference<ApiCallback<BaseModel>> weakCallback) {
			super(requsetId, url, obj);

			this.weakCallback = weakCallback;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				List obj, WeakReference<ApiCallback<BaseModel>> weakCallback,
				String successMessage, String failMessage) {
			super(requsetId, url, obj);

			this.weakCallback = weakCallback;
			this.successMessage = successMessage;
			this.failMessage = failMessage;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				List obj, WeakReference<ApiCallback<BaseModel>> weakCallback,
				int successResId, int failResId) {
			super(requsetId, url, obj);

			this.weakCallback = weakCallback;
			this.successResId = successResId;
			this.failResId = failResId;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				InputStream bodyInputStream, String filesInfo,
				WeakReference<ApiCallback<BaseModel>> weakCallback) {
			super(requsetId, url, bodyInputStream, filesInfo);

			this.weakCallback = weakCallback;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				InputStream bodyInputStream, String filesInfo,
				WeakReference<ApiCallback<BaseModel>> weakCallback,
				String successMessage, String failMessage) {
			super(requsetId, url, bodyInputStream, filesInfo);

			this.weakCallback = weakCallback;
			this.successMessage = successMessage;
			this.failMessage = failMessage;

		}

		public DefaultApiReqeust(int requsetId, URI url,
				InputStream bodyInputStream, String filesInfo,
				WeakReference<ApiCallback<BaseModel>> weakCallback,
				int successResId, int failResId) {
			super(requsetId, url, bodyInputStream, filesInfo);

			this.weakCallback = weakCallback;
			this.successResId = successResId;
			this.failResId = failResId;
		}

		public DefaultApiReqeust(int requsetId, URI url,
				List obj, InputStream bodyInputStream, String filesInfo,
				WeakReference<ApiCallback<BaseModel>> weakCallback) {
			super(requsetId, url, obj, bodyInputStream, filesInfo);

			this.weakCallback = weakCallback;
		}

		/**
		 * Clears the bookkeeping before delivering, so the id leaves callMap even when the
		 * callback has been collected and nothing is delivered. onFailure below follows the same
		 * order.
		 */
		@Override
		public void onComplete(int requsetId, T model) {
			// http回调
			BaseApi.this.removeCall(weakCallback, requsetId);
			ApiCallback<BaseModel> callback = weakCallback.get();
			if (callback != null) {
				callback.onComplete(requsetId, model);
			}
		}

		@Override
		public void onFailure(int requsetId, BaseException e) {
			// http回调
			BaseApi.this.removeCall(weakCallback, requsetId);
			ApiCallback<BaseModel> callback = weakCallback.get();
			if (callback != null) {
				callback.onFailure(requsetId, e);
			}
		}
	}

}
