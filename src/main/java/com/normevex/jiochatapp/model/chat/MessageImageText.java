package com.normevex.jiochatapp.model.chat;

import android.content.Context;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.e_2;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import helper.PacketHelper;
import protocol.BlobEntry;
import protocol.Packet;
import protocol.PacketField;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageImageText extends MessageBase {
	private static final long serialVersionUID = 1L;
	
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
	
	public static String getImagePath(Context context, String id){
		return PathUtils.getDirPath(context, Directory.DIR_IMAGE) + id + ".jpg";
	}
	
	ArrayList<ImageTextEntity> list;
	
	@Override
	public final void parseBody(byte[] body) {
		ArrayList<ImageTextEntity> imagetexts = new ArrayList<ImageTextEntity>();
		Packet packet = e_2.y(body);
		ArrayList<BlobEntry> blobEntrys = packet.blobs;
		int replayType = -1;
		for(BlobEntry be : blobEntrys){
			byte[] blobValue = be.value;
			Packet imagetextPacket = e_2.y(blobValue);
			ImageTextEntity imageText = new ImageTextEntity();
			ArrayList<PacketField> subFields = imagetextPacket.fields;
			for (PacketField pf : subFields) {
				switch (pf.tag) {
				case HEADER_TITLE:
					imageText.setTitle(pf.getBytes());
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
					imageText.setImageId(pf.getBytes());
					break;
				case HEADER_IMAGE_THUMBPATH:
					imageText.setThumbPath(PathUtils.resolvePath(pf.getBytes()));
					break;
				case HEADER_DATE:
					imageText.setDate(pf.getLong());
					break;
				case HEADER_IMAGESIZE:
					imageText.setImageSize(pf.getLong());
					break;
				case HEADER_MESSAGEID:
					imageText.setMessageId(pf.getBytes());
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
			if(replayType == 0){
				if(packet.getBlob() != null){
					super.replyMessageBlob = ((BlobEntry) packet.blobs.remove(0)).value;
				}
			}
			ArrayList<BlobEntry> imageBlobEntries = imagetextPacket.blobs;
			for(BlobEntry imageEntry : imageBlobEntries){
				Packet imagePacket = e_2.y(imageEntry.value);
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
		Packet imagetextPacket = new Packet((byte) 31);
		if(super.replyMessageBlob != null){
			PacketHelper.addLongField(0L, (byte) 126, imagetextPacket);
			imagetextPacket.addRaw(super.replyMessageBlob);
		}
		Iterator<ImageTextEntity> iterator = list.iterator();
		while(iterator.hasNext()){
			ImageTextEntity imageText = iterator.next();
			Packet imagePacket = new Packet((byte) 31);
			PacketField title = new PacketField(imageText.getTitle(), HEADER_TITLE);
			imagePacket.addField(title);
			PacketField imageId = new PacketField(imageText.getImageId(), HEADER_IMAGEID);
			imagePacket.addField(imageId);
			PacketField imageSize = new PacketField(imageText.getImageSize(), HEADER_IMAGESIZE);
			imagePacket.addField(imageSize);
			PacketField date = new PacketField(imageText.getDate(), HEADER_DATE);
			imagePacket.addField(date);
			PacketField orderId = new PacketField(imageText.getOrderId(), HEADER_ORDERID);
			imagePacket.addField(orderId);
			PacketField model = new PacketField(imageText.getModel(), HEADER_MODEL);
			imagePacket.addField(model);
			PacketField type = new PacketField(imageText.getImageTextType(), HEADER_IMAGETEXTTYPE);
			imagePacket.addField(type);
			PacketField imageThumbPath = new PacketField(imageText.getThumbPath(), HEADER_IMAGE_THUMBPATH);
			imagePacket.addField(imageThumbPath);
			PacketField status = new PacketField(imageText.getThumbStatus(), HEADER_IMAGE_THUMBSTATUS);
			imagePacket.addField(status);
			PacketField field = new PacketField(imageText.getMessageId(), HEADER_MESSAGEID);
			imagePacket.addField(field);
			Packet image = new Packet((byte) 31);
			PacketField image2 = new PacketField((byte) 1);
			image.addField(image2);
			BlobEntry be1 = new BlobEntry(imageText.getImageLink(), (byte) -1);
			image.addBlob(be1);
 			BlobEntry b1 = new BlobEntry(image.build(), (byte) -1);
			imagePacket.addBlob(b1);
			Packet image3 = new Packet((byte) 31);
			PacketField image4 = new PacketField((byte) 2);
			image3.addField(image4);
			BlobEntry be2 = new BlobEntry(imageText.getImageText(), (byte) -1);
			image3.addBlob(be2);
			BlobEntry b2 = new BlobEntry(image3.build(), (byte) -1);
			imagePacket.addBlob(b2);
			BlobEntry b3 = new BlobEntry(imagePacket.build(), (byte) -1);
			imagetextPacket.addBlob(b3);
		}
		return imagetextPacket.build();
	}
	public final ArrayList getList() {
		return list;
	}
	public final void setList(ArrayList list) {
		this.list = list;
	}
	
}
