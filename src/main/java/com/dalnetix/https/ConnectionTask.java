package com.dalnetix.https;

/**
 * Runs a connection on a pool thread and hands a parsed response to its request's callback;
 * failures were already reported by the connection.
 */
class ConnectionTask<T> implements Runnable {

	private final Connection<T> connection;

	ConnectionTask(Connection<T> connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		Request<T> request = connection.getRequest();
		Response<T> response = connection.execute();
		request.setResponse(response);
		if (response.getData() != null && request.getCallback() != null) {
			request.getCallback().call(response);
		}
	}
}
