/*
 * Carries a list of image-text entries and converts it to and from the Cin wire body that
 * MessageBase subclasses exchange. parseBody reads an optional reply blob, then decodes each
 * remaining blob as a nested packet of tagged fields plus inner blobs for the image link and image
 * text. buildBody writes the same layout back out from list. The list field is the state both
 * methods share: parseBody replaces it and buildBody reads it, so setList or parseBody must run
 * before buildBody.
 */
package com.normevex.jiochatapp.model.chat;

import android.content.Context;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import util.StringUtils;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageImageText extends MessageBase {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Field tags inside each entry's nested packet; parseBody and buildBody must use the same
	 * values for a round trip to restore every field.
	 */
	private static final byte HEADER_DATE								= (byte) 0x04;
	private static final byte HEADER_TITLE								= (byte) 0x01;	
	private static final byte HEADER_IMAGEID 							= (byte) 0x02;
	private static final byte HEADER_IMAGESIZE 							= (byte) 0x03;
	private static final byte HEADER_ORDERID 							= (byte) 0x06;
	private static final byte HEADER_MODEL 								= (byte) 0x07;
	private static final byte HEADER_MESSAGEID 							= (byte) 0x10;
	private static final byte HEADER_IMAGETEXTTYPE 						= (byte) 0x08;
	private static final byte HEADER_IMAGE_THUMBSTATUS					= (byte) 0x0a;
	private static final byte HEADER_IMAGE_THUMBPATH					= (byte) 0x09;
	
	/**
	 * Joins the image directory path with the id and a .jpg suffix, so id "a1" gives the directory
	 * path followed by "a1.jpg"; no separator is added here.
	 */
	public static String getImagePath(Context context, String id){
		return PathUtils.getDirPath(context, Directory.DIR_IMAGE) + id + ".jpg";
	}
	
	/**
	 * Entries in wire order; replaced wholesale by parseBody and read by buildBody.
	 */
	ArrayList<ImageTextEntity> list;
	
	@Override
	public final void parseBody(byte[] body) {
		ArrayList<ImageTextEntity> imagetexts = new ArrayList<ImageTextEntity>();
		CinMessage packet = CinMessageReader.parse(body);
		ArrayList<CinBody> blobEntrys = packet.blobs;
		// Stays -1 when no tag 126 field appears; if several appear, the last one wins, and only
		// the value 0 triggers removal of a leading reply blob.
		int replayType = -1;
		// reply type
		for (CinHeader pf : packet.fields) {
			if (pf.tag == 126) {
				replayType = (int)pf.getLong();
			}
		}
		if(replayType == 0){
			if(packet.getBlob() != null){
				// blobEntrys is the same list as packet.blobs, so removing the reply blob here
				// keeps it out of the entry loop below; this step must come before that loop.
				super.replyMessageBlob = ((CinBody) packet.blobs.remove(0)).value;
			}
		}
		for(CinBody be : blobEntrys){
			byte[] blobValue = be.value;
			// Each remaining blob is itself a full Cin message holding one entry's fields and
			// inner blobs.
			CinMessage imagetextPacket = CinMessageReader.parse(blobValue);
			ImageTextEntity imageText = new ImageTextEntity();
			ArrayList<CinHeader> subFields = imagetextPacket.fields;
			for (CinHeader pf : subFields) {
				switch (pf.tag) {
				case HEADER_TITLE:
					imageText.setTitle(pf.getString());
					break;
				case HEADER_ORDERID:
					imageText.setOrderId(pf.getLong());
					break;
				case HEADER_MODEL:
					imageText.setModel(pf.getLong());
					break;
				case HEADER_IMAGETEXTTYPE:
					imageText.setImageTextType(pf.getLong());
					break;
				case HEADER_IMAGEID:
					imageText.setImageId(pf.getString());
					break;
				case HEADER_IMAGE_THUMBPATH:
					// The thumbnail path travels as raw bytes and is turned into a path string by
					// PathUtils.resolvePath.
					imageText.setThumbPath(PathUtils.resolvePath(pf.getBytes()));
					break;
				case HEADER_DATE:
					imageText.setDate(pf.getLong());
					break;
				case HEADER_IMAGESIZE:
					imageText.setImageSize(pf.getLong());
					break;
				case HEADER_MESSAGEID:
					imageText.setMessageId(pf.getString());
					break;
				// reply type
				case 126:
					replayType = (int)pf.getLong();
					break;
				case HEADER_IMAGE_THUMBSTATUS:
					imageText.setThumbStatus(pf.getLong());
					break;
				default:
					break;
				}
			}
			ArrayList<CinBody> imageBlobEntries = imagetextPacket.blobs;
			for(CinBody imageEntry : imageBlobEntries){
				// Inner blobs are sub-messages told apart by a marker header: tag 1 carries the
				// image link, tag 2 the image text. Others are ignored, and a later one of either
				// kind overwrites an earlier one.
				CinMessage imagePacket = CinMessageReader.parse(imageEntry.value);
				// tag 1: image link, tag 2: image text
				if(imagePacket.hasTag((byte) 1)){
					imageText.setImageLink(imagePacket.getBlob().getBytes());
				} else if (imagePacket.hasTag((byte) 2)){
					imageText.setImageText(imagePacket.getBlob().getBytes());
				}
			}
			imagetexts.add(imageText);
		}
		this.list = imagetexts;
	}
	
	@Override
	public final byte[] buildBody() {
		// Outer message with type byte 31; when a reply blob exists it goes first, after a tag 126
		// value of 0, matching what parseBody checks before removing it.
		CinMessage imagetextPacket = new CinMessage((byte) 31);
		if(super.replyMessageBlob != null){
			StringUtils.addLongField(0L, (byte) 126, imagetextPacket);
			imagetextPacket.addRaw(super.replyMessageBlob);
		}
		Iterator<ImageTextEntity> iterator = list.iterator();
		while(iterator.hasNext()){
			ImageTextEntity imageText = iterator.next();
			// Each entry becomes its own type-31 packet with all ten header fields written
			// unconditionally, followed by two inner blobs.
			CinMessage imagePacket = new CinMessage((byte) 31);
			CinHeader title = new CinHeader(imageText.getTitle(), HEADER_TITLE);
			imagePacket.addField(title);
			CinHeader imageId = new CinHeader(imageText.getImageId(), HEADER_IMAGEID);
			imagePacket.addField(imageId);
			CinHeader imageSize = new CinHeader(imageText.getImageSize(), HEADER_IMAGESIZE);
			imagePacket.addField(imageSize);
			CinHeader date = new CinHeader(imageText.getDate(), HEADER_DATE);
			imagePacket.addField(date);
			CinHeader orderId = new CinHeader(imageText.getOrderId(), HEADER_ORDERID);
			imagePacket.addField(orderId);
			CinHeader model = new CinHeader(imageText.getModel(), HEADER_MODEL);
			imagePacket.addField(model);
			CinHeader type = new CinHeader(imageText.getImageTextType(), HEADER_IMAGETEXTTYPE);
			imagePacket.addField(type);
			CinHeader imageThumbPath = new CinHeader(imageText.getThumbPath(), HEADER_IMAGE_THUMBPATH);
			imagePacket.addField(imageThumbPath);
			CinHeader status = new CinHeader(imageText.getThumbStatus(), HEADER_IMAGE_THUMBSTATUS);
			imagePacket.addField(status);
			CinHeader field = new CinHeader(imageText.getMessageId(), HEADER_MESSAGEID);
			imagePacket.addField(field);
			// The link is wrapped in a sub-message marked by a bare tag 1 header so parseBody can
			// tell it from the text sub-message marked by tag 2.
			CinMessage image = new CinMessage((byte) 31);
			CinHeader image2 = new CinHeader((byte) 1);
			image.addField(image2);
			CinBody be1 = new CinBody(imageText.getImageLink(), (byte) -1);
			image.addBlob(be1);
 			CinBody b1 = new CinBody(image.build(), (byte) -1);
			imagePacket.addBlob(b1);
			CinMessage image3 = new CinMessage((byte) 31);
			CinHeader image4 = new CinHeader((byte) 2);
			image3.addField(image4);
			CinBody be2 = new CinBody(imageText.getImageText(), (byte) -1);
			image3.addBlob(be2);
			CinBody b2 = new CinBody(image3.build(), (byte) -1);
			imagePacket.addBlob(b2);
			// The finished entry packet is serialized and added as one blob of the outer message,
			// giving one outer blob per list element.
			CinBody b3 = new CinBody(imagePacket.build(), (byte) -1);
			imagetextPacket.addBlob(b3);
		}
		return imagetextPacket.build();
	}
	/**
	 * Returns the field itself, so changes made through it show up in the next buildBody.
	 */
	public final ArrayList getList() {
		return list;
	}
	public final void setList(ArrayList list) {
		this.list = list;
	}
	
}
