/*
 * Hands connections to the shared thread pool and defines the callbacks through which results,
 * failures and timeouts are reported.
 */
package com.dalnetix.https;

public class DataLoader {


	public static <T> void excute(Connection<T> conn) {
	    ConnectionTask task = new ConnectionTask(conn);
	    ThreadPoolWrap.getThreadPool().executeTask(task);		
	}

	/**
	 * 加载数据回调接口。</br>
	 *
	 * @param <T>
	 *            回调的数据需要用户自定义处理，所以使用泛型
	 */
	public interface DataLoadCallback<T> {

		public void timeOut(String url);

		public void requestFail(String url);

		public void call(Response<T> response);
	}

}
