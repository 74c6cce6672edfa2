package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A channel's stories: header 1 marks it (2 = content), 3 the content version; each body holds a
 * story (header 1 its id) whose bodies are its pages.
 */
public class ChannelContentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long serChContentVer;
	private final ArrayList<ContentInfo> contInf = new ArrayList<ContentInfo>();

	public void parseFromMsg(CinMessage msg) {
		CinHeader version = msg.getHeader((byte) 3);
		if (version != null) {
			serChContentVer = version.getInt64();
		}
		for (CinBody body : msg.getBodys()) {
			CinMessage story = CinHelper.parseMsgFromBody(body);
			ContentInfo content = new ContentInfo();
			if (story.containsHeader((byte) 1)) {
				content.setContentID(story.getHeader((byte) 1).getInt64());
			}
			ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
			for (CinBody pageBody : story.getBodys()) {
				PageInfo page = new PageInfo();
				page.applyHeaders(CinHelper.parseMsgFromBody(pageBody));
				pages.add(page);
			}
			content.setPageInfo(pages);
			contInf.add(content);
		}
	}

	public long getSerChContentVer() {
		return serChContentVer;
	}

	public ArrayList<ContentInfo> getContInf() {
		return contInf;
	}

	/** The channel's preview text; none of the content message's headers carries it here. */
	private String channelPreviewContent;

	public String getChannel_preview_content() {
		return channelPreviewContent;
	}

	/** Adds the stories of one more content message (a body of the channel info response). */
	public void addContent(CinMessage msg) {
		parseFromMsg(msg);
	}
}
