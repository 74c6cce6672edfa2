package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Receives the key version and the hex-encoded public key.
 */
public interface IdamGetPublicKeyHandler$IdamGetPublicKeyListener extends BaseHttpHandler$BaseHttpListener {
	public void onGetPublicKeyOk(int keyVersion, String publicKey);

}
