/*
 * Serializable holder of six public string fields with no behavior; the fixed serialVersionUID
 * lets Java serialization match stored instances to this class.
 */
package com.normevex.jiochatapp.model.chat;

import java.io.Serializable;

public class JioMoney implements Serializable{

	private static final long serialVersionUID = -282094091165435435L;
	
	
	public String jiomoneyTransactionID;
	
	public String jiomoneyTransactionRefID;
	
	public String jiomoneyTransactionAmount;
	
	public String jiomoneyTransactionErrorCode;
	
	public String jiomoneyTransactionType;
	
	public String jiomoneyTransactionStatus;
}
