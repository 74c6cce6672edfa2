/*
 * Fills the fields of a published item from a CinMessage by header type. Unknown headers are
 * skipped, and fields with no header keep their earlier values, so reusing an instance can mix
 * data from two messages.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * When a header repeats, the last one in message order wins.
 */
public class PublicPPMessageEntity {
	public String _type;
	public String _title;
	public String _description;
	public String _datetime;
	public String _imageId;
	public long _imageSize;
	public String _url;
	
	public void parseFromMsg(CinMessage msg){
		for(CinHeader header : msg.getHeaders()){
			// The codes do not follow field order: 2 is the description, 6 the datetime and 7 the
			// title.
			switch(header.getType()){
			case 1:
				this._type = header.getString();
				break;
			case 2:
				this._description = header.getString();
				break;
			case 3:
				this._imageId = header.getString();
				break;
			case 4:
				this._imageSize = header.getInt64();
				break;
			case 5:
				this._url = header.getString();
				break;
			case 6:
				this._datetime = header.getString();
				break;
			case 7:
				this._title = header.getString();
				break;	
			}
		}
	}
}
