package com.normevex.jiochatapp.model.calllog;

/**
 * This is the missedcall model,stores the userName,number of audio and video
 * missed call, Userimage thumnail and last call
 */
public class MissedCallModel {

	private String userName = null;
	private int noOfAudioMissedCall = 0;
	private int noOfVideoMissedCall = 0;
	private String userImagePath = null;
	private String sessionId = null;
	private boolean isLastCallAudio = false;
	private long dateTime = 0;

	/**
	 * Returns the sessionid of missedCal
	 * 
	 * @return sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Returns true if last call is audioCall
	 * 
	 * @return false if last call id video call
	 */
	public boolean isLastCallAudio() {
		return isLastCallAudio;
	}

	/**
	 * Set true if last call is audiocall
	 * 
	 * @param isLastCallAudio
	 */
	public void setLastCallAudio(boolean isLastCallAudio) {
		this.isLastCallAudio = isLastCallAudio;
	}

	/**
	 * Set the session Id
	 * 
	 * @param sessionId
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Get the username of that missedcall
	 * 
	 * @return Username as string
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Set the user name of misedcall
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Get the number of audio missedcall
	 * 
	 * @return no of audio missedCall as integer
	 */
	public int getNoOfAudioMissedCall() {
		return noOfAudioMissedCall;
	}

	/**
	 * Set no of audio missedcall
	 * 
	 * @param noOfAudioMissedCall
	 */
	public void setNoOfAudioMissedCall(int noOfAudioMissedCall) {
		this.noOfAudioMissedCall = noOfAudioMissedCall;
	}

	/**
	 * Returns the number of video missed call
	 * 
	 * @return integer
	 */
	public int getNoOfVideoMissedCall() {
		return noOfVideoMissedCall;
	}

	/**
	 * Set the number of vido missed call
	 * 
	 * @param noOfVideoMissedCall
	 */
	public void setNoOfVideoMissedCall(int noOfVideoMissedCall) {
		this.noOfVideoMissedCall = noOfVideoMissedCall;
	}

	/**
	 * Return the usser thumnail image of that missed call
	 * 
	 * @return file path as string
	 */
	public String getUserImagePath() {
		return userImagePath;
	}

	/**
	 * Set the image file pth of user thumbnail
	 * 
	 * @param userImagePath
	 */
	public void setUserImagePath(String userImagePath) {
		this.userImagePath = userImagePath;
	}

	/**
	 * Returns the last call date and ime of missedcall
	 * 
	 * @return
	 */
	public long getDateTime() {
		return dateTime;
	}

	/**
	 * Set the missedcall date and time
	 * 
	 * @param dateTime
	 */
	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * Two models are equal when their session ids match, both nulls included; counts, name and
	 * time do not matter. hashCode is not overridden, so hash-based collections will not treat
	 * equal models as the same key.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj != null && obj instanceof MissedCallModel) {

			MissedCallModel mmodel = (MissedCallModel) obj;
			// A null session id is treated as equal only to another null session id.
			if (this.sessionId == null ? mmodel.sessionId == null
					: this.sessionId.equals(mmodel.sessionId)) {
				return true;
			}

		}
		return false;
	}
}
