/*
 * Holds a list of ClientImageInfo records for a multi-image message, with byte-size totals and Cin
 * body conversion. parseBody rebuilds the list from the body's blobs after reading the
 * forward-friendship flag and stripping a leading reply blob; buildBody writes the reply blob, one
 * blob per image and the flag back out.
 */
package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import util.StringUtils;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.util.ArrayList;
import java.util.List;

public class MessageImages extends MessageBase {
	private static final long serialVersionUID = -1767003037967854480L;
	private List<ClientImageInfo> mImgInfos = null;
	public int pos;
	public int size;
	
	public final int getImgInfoCount(){
		return mImgInfos == null ? 0 : mImgInfos.size();
	}
	
	/**
	 * Adds to priorSize the size of each entry before index pos, plus its thumbnail size when it
	 * has a thumb; e.g. priorSize 10, entries of 100 (thumb 20) and 50 (no thumb), pos 2 gives
	 * 180. pos must not exceed the entry count.
	 */
	public final int computeSizeUpTo(int pos, int priorSize) {
		for (int i = 0; i < pos; i++) {
			priorSize += mImgInfos.get(i).getSize();
			if (mImgInfos.get(i).hasThumb())
				priorSize += mImgInfos.get(i).getThumbSize();
		}
		return priorSize;
	}
	
	/**
	 * Same sum as computeSizeUpTo over every entry starting from 0; needs mImgInfos to be set.
	 */
	public final int getTotalSize(){
		int totalSize = 0;
		for (ClientImageInfo info : mImgInfos) {
			totalSize += info.getSize();
			if (info.hasThumb())
				totalSize += info.getThumbSize();
		}
		return totalSize;
	}
	
	public final ClientImageInfo getImgInfo(int i){
		return mImgInfos.get(i);
	}
	
	public final List<ClientImageInfo> getImgInfos(){
		return mImgInfos;
	}
	
	public final void setImgInfos(List list){
		mImgInfos = list;
	}
	
	@Override
	public final void parseBody(byte[] body) {
		// A null body leaves any existing list untouched.
		if (body == null) {
			return;
		}
		mImgInfos = new ArrayList<ClientImageInfo>();
		CinMessage p = CinMessageReader.parse(body);
		ArrayList<CinHeader> fields = p.fields;
		int replayType = -1;
		for(CinHeader pf : fields){
			switch (pf.tag) {
			// forward friendship flag
			case 25:
				setForwardFriendship(pf.getLong() == 1);
				break;
			// reply type
			case 126:
				replayType = (int)pf.getLong();
			}
		}
		ArrayList<CinBody> blobs = p.blobs;
		if(replayType == 0){
			if(p.getBlob() != null){
				// blobs is the same list as p.blobs, so this removal keeps the reply blob out of
				// the image loop.
				super.replyMessageBlob = ((CinBody) p.blobs.remove(0)).value;
			}
		}
		for (CinBody imgBlob : blobs) {
			ClientImageInfo imgInfo = new ClientImageInfo();
			imgInfo.parse(imgBlob);
			mImgInfos.add(imgInfo);
		}
	}

	@Override
	public final byte[] buildBody() {
		CinMessage p = new CinMessage((byte) 1);
		if(super.replyMessageBlob != null) {
			StringUtils.addLongField(0L, (byte) 126, p);
			p.addRaw(super.replyMessageBlob);
		}
		if (mImgInfos != null) {
			for (ClientImageInfo info : mImgInfos) {
				p.addBlob(info.toBlob());
			}
		}
		// The flag is always written, as 1 or 0, after the image blobs.
		CinHeader friendshipField = new CinHeader(isForwardFriendship() ? 1L : 0L, (byte) 25);
		p.addField(friendshipField);
		return p.build();
	}
	
	/**
	 * Creates the list on first use so images can be added before any parse or set.
	 */
	public final void addImgInfo(ClientImageInfo info){
		if(mImgInfos == null){
			mImgInfos = new ArrayList<ClientImageInfo>();
		}
		mImgInfos.add(info);
	}
}
