package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Built from a packet by applyHeaders; fields whose tags are absent from the packet keep their
 * previous values.
 */
public class PageInfo implements Serializable {

	private static final byte HEADER_CONTENT_TYPE = 3;

	private static final byte HEADER_LOCATION_COLUMN_INDEX = 2;

	private static final byte HEADER_LOCATION_PAGE_INDEX = 1;

	private static final byte HEADER_PAGE_CONTENT_CLASSIFICATION = 17;
	private static final byte HEADER_PAGE_CONTENT_SOURCE = 6;

	private static final byte HEADER_PAGE_DISPLAY_SOURCE = 7;

	private static final byte HEADER_PAGE_ID = 5;
	private static final byte HEADER_VIDEO_ID = 4;

	private static final long serialVersionUID = 4619758159052669625L;

	public static final int MEDIA_VIDEO = 1;
	public static final int MEDIA_STREAM = 2;
	public static final int MEDIA_HTML = 3;

	private String resourceURI;

	private long contentType;
	private long locPageIndex;
	private long locColIndex;
	private String pageContentClassification;

	private String pageContentSource;

	private String pageDisplaySource;

	private long pageId;

	private String readMoreUrl;

	private String cephDashUrl;

	private String filepath; // file name without its extension

	private long videoID;

	/**
	 * Copies each known header tag into its field and ignores unknown tags. A later field with the
	 * same tag overwrites an earlier one. The payload is read only after the header loop, so
	 * contentType is already set when the values are checked.
	 */
	public final void applyHeaders(CinMessage packet) {
		final ArrayList<CinHeader> fields = packet.fields;

		for (CinHeader field : fields) {
			switch (field.tag) {
				case HEADER_LOCATION_PAGE_INDEX:
				{
					this.locPageIndex = field.asLong();
					break;
				}

				case HEADER_LOCATION_COLUMN_INDEX:
				{
					this.locColIndex = field.asLong();
					break;
				}
				case HEADER_CONTENT_TYPE:
				{
					// Only the first byte is kept, so the stored content type lies in the byte
					// range. An empty data array throws here.
					this.contentType = field.data[0];
					break;
				}

				case HEADER_PAGE_ID:
				{
					this.pageId = field.asLong();
					break;
				}

				case HEADER_PAGE_CONTENT_SOURCE:
				{
					this.pageContentSource = field.asString();
					break;
				}

				case HEADER_PAGE_DISPLAY_SOURCE:
				{
					this.pageDisplaySource = field.asString();
					break;
				}
				case HEADER_PAGE_CONTENT_CLASSIFICATION:
					this.pageContentClassification = field.asString();
					break;
			}
		}

		// Setting the resource URI also derives filepath and videoID from it.
		if (packet.getPayloadField() != null) {
			this.resourceURI = packet.getPayloadField().asString();
			parseFilepath(resourceURI);// 设置文件路径
		}
		ArrayList<CinBody> values = packet.values;
		// the dash url sits at index 1 and the read-more url at index 3
		if (values != null && values.size() == 4) {
			// The dash url is taken only for content type 1 (MEDIA_VIDEO). The read-more url is
			// taken for any type, but only when exactly four values are present.
			if (contentType == 1)
				cephDashUrl = values.get(1).asString();
			readMoreUrl = values.get(3).asString();
		}
	}

	/**
	 * @return the cephDashUrl
	 */
	public final String getCephDashUrl() {
		return cephDashUrl;
	}

	/**
	 * @return the contentType
	 */
	public final long getContentType() {
		return contentType;
	}

	/**
	 * @return the locColIndex
	 */
	public final long getLocColIndex() {
		return locColIndex;
	}

	/**
	 * @return the locPageIndex
	 */
	public final long getLocPageIndex() {
		return locPageIndex;
	}

	/**
	 * @return the pageContentClassification
	 */
	public final String getPageContentClassification() {
		return pageContentClassification;
	}

	/**
	 * @return the pageContentSource
	 */
	public final String getPageContentSource() {
		return pageContentSource;
	}

	/**
	 * @return the pageDisplaySource
	 */
	public final String getPageDisplaySource() {
		return pageDisplaySource;
	}

	/**
	 * @return the pageId
	 */
	public final long getPageId() {
		return pageId;
	}

	/**
	 * @return the readMoreUrl
	 */
	public final String getReadMoreUrl() {
		return readMoreUrl;
	}

	/**
	 * @return the resourceURI
	 */
	public final String getResourceURI() {
		return resourceURI;
	}

	public final long getVideoID() {
		return videoID;
	}

	/**
	 * @param cephDashUrl the cephDashUrl to set
	 */
	public final void setCephDashUrl(String cephDashUrl) {
		this.cephDashUrl = cephDashUrl;
	}

	/**
	 * @param contentType the contentType to set
	 */
	public final void setContentType(long contentType) {
		this.contentType = contentType;
	}

	/**
	 * Keeps the last path segment without its final extension and hashes it into videoID. For
	 * "a/b/clip.mp4", filepath becomes "clip". A path with no slash is used whole. A null path
	 * throws.
	 */
	public final void parseFilepath(String fullPath) {
		int sperPos = fullPath.lastIndexOf('/');
		String filename = fullPath.substring(sperPos + 1, fullPath.length());
		if (filename != null) {
			filepath = filename;
			int dotPos = filename.lastIndexOf(".");
			if (dotPos != -1) {
				filename = filename.substring(0, dotPos);
			}
			filepath = filename;

			// The hash is widened to long before negation, so even Integer.MIN_VALUE becomes
			// positive: -2147483648 gives 2147483648.
			long checksum = filepath.hashCode();
			if (checksum < 0) {
				checksum = -checksum;
			}
			videoID = checksum;
		}
	}

	/**
	 * @param locColIndex the locColIndex to set
	 */
	public final void setLocColIndex(long locColIndex) {
		this.locColIndex = locColIndex;
	}

	/**
	 * @param locPageIndex the locPageIndex to set
	 */
	public final void setLocPageIndex(long locPageIndex) {
		this.locPageIndex = locPageIndex;
	}

	/**
	 * @param pageContentClassification the pageContentClassification to set
	 */
	public final void setPageContentClassification(String pageContentClassification) {
		this.pageContentClassification = pageContentClassification;
	}

	/**
	 * @param pageContentSource the pageContentSource to set
	 */
	public final void setPageContentSource(String pageContentSource) {
		this.pageContentSource = pageContentSource;
	}

	/**
	 * @param pageDisplaySource the pageDisplaySource to set
	 */
	public final void setPageDisplaySource(String pageDisplaySource) {
		this.pageDisplaySource = pageDisplaySource;
	}

	/**
	 * @param pageId the pageId to set
	 */
	public final void setPageId(long pageId) {
		this.pageId = pageId;
	}

	/**
	 * @param readMoreUrl the readMoreUrl to set
	 */
	public final void setReadMoreUrl(String readMoreUrl) {
		this.readMoreUrl = readMoreUrl;
	}

	/**
	 * @param resourceURI the resourceURI to set
	 */
	public final void setResourceURI(String resourceURI) {
		this.resourceURI = resourceURI;
		// Like the payload branch of applyHeaders, this also recomputes filepath and videoID.
		parseFilepath(resourceURI);
	}

	public final void setVideoID(long videoID) {
		this.videoID = videoID;
	}

	/** Whether a page of this content type is a video. */
	public static boolean isVideo(long contentType) {
		return contentType == MEDIA_VIDEO;
	}

	// The names other callers read the same values under
	public final void parse(CinMessage packet) { applyHeaders(packet); }
	public final long getType() { return contentType; }
	public final long getVideoId() { return videoID; }
	public final void setVideoId(long videoId) { this.videoID = videoId; }
	public final String getSourceName() { return pageDisplaySource; }
	public final String getActionUrl() { return readMoreUrl; }
	public final String getRelatedLinkUrl() { return readMoreUrl; }
	public final String getVideoUrl() { return cephDashUrl; }
}
