/*
 * Handles only requests with method 81 and event 0, passing the sender ID from From and the body
 * text to onSwitchingRequest. Every other request is dropped without a callback.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientEvent;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

public class VolteToJioReceived {
    private CinClientEvent clientEvent;
    public VolteToJioReceived(CinClientEvent clientEvent){
    	this.clientEvent = clientEvent;
    }
	public void receive(CinRequest request) {
		if(request.getMethod() == 81){
			int event = (int) request.Event.getInt64();
			switch (event) {
				case 0:	
				{
					String jsonStr = request.getBody().getString();
					long callerId = request.From.getInt64();
					clientEvent.onSwitchingRequest(callerId, jsonStr);
				}
					break;
				default:
					break;
			}
		}
		
	}
}
