/*
 * Events a socket reports to its owner: connection changes and byte counts sent or received.
 */
package com.dalnetix.cinclient.socket;

public interface ICinSocketCallback {

	public void onconnected(boolean authenticated);

	public void connectFailed();

	public void disconnected();

	public void onSendBack(int sentBytes);

	public void onRecvBack(int recvBytes);
}
