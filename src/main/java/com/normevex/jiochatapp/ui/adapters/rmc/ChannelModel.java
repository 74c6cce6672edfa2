/*
 * Holds one row of channels as an array, together with a row type from the four constants and a
 * text field.
 */
package com.normevex.jiochatapp.ui.adapters.rmc;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelModel {
	
	
	public static final int CHANNEL_HEADER = 0;
	public static final int CHANNEL_EVEN_ROW = 1;
	public static final int CHANNEL_ODD_ROW = 2;
	public static final int CHANNEL_REMAINING_ROW = 3;
	
	public ChannelProfileInfo[] data;
	public int type;
	public String text;


	public ChannelModel(){}
	
	public ChannelModel(ChannelProfileInfo[] data){
		this.data=data;
	}
	public void setType(int type){
		this.type=type;
	}
	public int getType(){
		return type;
	}
	public ChannelProfileInfo[] getData(){
		return data;
	}

	/**
	 * Copies the array into a new list, so changes to the list leave data untouched. A null array
	 * gives an empty list.
	 */
	public List<ChannelProfileInfo> getChannelsData() {
		List<ChannelProfileInfo> channels = new ArrayList<ChannelProfileInfo>();
		if(null != data){
		for(ChannelProfileInfo channel:data){
			channels.add(channel);
		}
		}
		
		return channels;
	}

}
