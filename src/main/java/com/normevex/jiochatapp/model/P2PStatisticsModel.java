/*
 * Holds five preformatted statistics strings for a peer-to-peer session (ICE counters, ICE
 * servers, ICE connection, device and miscellaneous), each null until set.
 */
package com.normevex.jiochatapp.model;

public class P2PStatisticsModel {
	private String iceCounterStats = null;
	
	private String iceServerStats = null;
	
	private String iceConnectionStats = null;
	
	private String deviceStats=null;
	
	/**
	 * Has no initializer but, like the other four fields, is null by default.
	 */
	private String miscellaneous;
	
	public String getDeviceStats(){
		return this.deviceStats;
	}
	
	public void setDeviceStats(String deviceStats){
		this.deviceStats = deviceStats;
	}
	
	public String getIceCounterStats(){
		return this.iceCounterStats;
	}
	
	public void setIceCounterStats(String iceCounterStats){
		this.iceCounterStats = iceCounterStats;
	}
	
	public String getIceServerStats(){
		return this.iceServerStats;
	}
	
	public void setIceServerStats(String iceServerStats){
		this.iceServerStats = iceServerStats;
	}
	
	public String getIceConnectionStats(){
		return this.iceConnectionStats;
	}
	
	public void setIceConnectionStats(String iceConnectionStats){
		this.iceConnectionStats = iceConnectionStats;
	}
	
	public String getMiscellaneous(){
		return this.miscellaneous;
	}
	
	public void setMiscellaneous(String miscellaneous){
		this.miscellaneous = miscellaneous;
	}
}
