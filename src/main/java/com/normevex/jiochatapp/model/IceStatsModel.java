/*
 * Holds per-call connection statistics as plain fields: ICE candidate counters split into a local
 * and a remote set, plus call details such as server, codec, bit rate, timing strings and flags.
 * setIceStats is the only method with logic: it takes one candidate string at a time and raises
 * every counter whose keyword appears in it, picking the local or remote set from its flag.
 * Counters only grow through setIceStats, so the totals reflect every candidate passed in since
 * the object was created or the counters were last set directly. The rest of the class is getters
 * and setters that other code uses to fill in and read back the values.
 */
package com.normevex.jiochatapp.model;

import android.text.TextUtils;

import com.normevex.jiochatapp.av.util.AVUtil;

public class IceStatsModel {
	/**
	 * Local candidate counters, each raised by one in setIceStats when its keyword is found in a
	 * candidate reported as local; all start at zero.
	 */
	private int audioCandidates = 0;
	private int videoCandidates = 0;
	private int udp = 0;
	private int tcp = 0;
	private int srflx = 0;
	private int prflx = 0;
	private int local = 0;
	private int host = 0;
	private int relay = 0;
	/**
	 * Starts as an empty string rather than null, so getIceConnectionState returns "" until a
	 * state is set.
	 */
	private String iceConnectionState = "";
	private String server = null;
	private long mediaTime =0;
	private String userId = null;
	private boolean dtlsValue = false;
	/**
	 * The only boolean that starts true; dtlsValue and both relay IPv4 flags start false.
	 */
	private boolean voiceActivityDetection = true;
	private String kms = null;
	/**
	 * Remote counterparts of the local counters above, raised by setIceStats when isFromLocal is
	 * false.
	 */
	private int videoRemoteCandidates = 0;
	private int udpRemote = 0;
	private int tcpRemote = 0;
	private int srflxRemote = 0;
	private int prflxRemote = 0;
	private int localRemote = 0;
	private int hostRemote = 0;
	private int relayRemote = 0;
	private int audioRemoteCandidates = 0;
	/**
	 * These fields have no initializer, so bitRate reads 0 and the strings and hasCandidates read
	 * null or false until set.
	 */
	private int bitRate;
	private String turnCodec;
	private String sessionKey;
	private String iceCandidateGenerationTime;
	private String remoteIceCandidateAddTime;
	/**
	 * networkType and hasCandidates have setters here but no getters in this class.
	 */
	private String networkType;
	private boolean hasCandidates;
	/**
	 * The report tag in the stats digest; no caller sets it, so the digest carries it as null.
	 */
	private String reportTag;
	
	/**
	 * 是否有本地中继IPV4
	 */
	private boolean anyLocalRelayIPV4;
	
	/**
	 * 是否有远程中继IPV4
	 */
	private boolean anyRemoteRelayIPV4;
	
	/**
	 * @return the videoRemoteCandidates
	 */
	public int getVideoRemoteCandidates() {
		return videoRemoteCandidates;
	}

	/**
	 * @param videoRemoteCandidates the videoRemoteCandidates to set
	 */
	public void setVideoRemoteCandidates(int videoRemoteCandidates) {
		this.videoRemoteCandidates = videoRemoteCandidates;
	}

	/**
	 * @return the audioRemoteCandidates
	 */
	public int getAudioRemoteCandidates() {
		return audioRemoteCandidates;
	}

	/**
	 * @param audioRemoteCandidates the audioRemoteCandidates to set
	 */
	public void setAudioRemoteCandidates(int audioRemoteCandidates) {
		this.audioRemoteCandidates = audioRemoteCandidates;
	}

	/**
	 * @return the udpRemote
	 */
	public int getUdpRemote() {
		return udpRemote;
	}

	/**
	 * @param udpRemote the udpRemote to set
	 */
	public void setUdpRemote(int udpRemote) {
		this.udpRemote = udpRemote;
	}

	/**
	 * @return the tcpRemote
	 */
	public int getTcpRemote() {
		return tcpRemote;
	}

	/**
	 * @param tcpRemote the tcpRemote to set
	 */
	public void setTcpRemote(int tcpRemote) {
		this.tcpRemote = tcpRemote;
	}

	/**
	 * @return the srflxRemote
	 */
	public int getSrflxRemote() {
		return srflxRemote;
	}

	/**
	 * @param srflxRemote the srflxRemote to set
	 */
	public void setSrflxRemote(int srflxRemote) {
		this.srflxRemote = srflxRemote;
	}

	/**
	 * @return the prflxRemote
	 */
	public int getPrflxRemote() {
		return prflxRemote;
	}

	/**
	 * @param prflxRemote the prflxRemote to set
	 */
	public void setPrflxRemote(int prflxRemote) {
		this.prflxRemote = prflxRemote;
	}

	/**
	 * @return the localRemote
	 */
	public int getLocalRemote() {
		return localRemote;
	}

	/**
	 * @param localRemote the localRemote to set
	 */
	public void setLocalRemote(int localRemote) {
		this.localRemote = localRemote;
	}

	/**
	 * @return the hostRemote
	 */
	public int getHostRemote() {
		return hostRemote;
	}

	/**
	 * @param hostRemote the hostRemote to set
	 */
	public void setHostRemote(int hostRemote) {
		this.hostRemote = hostRemote;
	}

	/**
	 * @return the relayRemote
	 */
	public int getRelayRemote() {
		return relayRemote;
	}

	/**
	 * @param relayRemote the relayRemote to set
	 */
	public void setRelayRemote(int relayRemote) {
		this.relayRemote = relayRemote;
	}
	
	public boolean getDtlsValue(){
		return this.dtlsValue;
	}
	
	public void setDtlsValue(boolean dtlsValue){
		this.dtlsValue = dtlsValue;
	}
	
	public boolean isVoiceActivityDetection() {
        return voiceActivityDetection;
    }

    public void setVoiceActivityDetection(boolean vad) {
        this.voiceActivityDetection = vad;
    }
	
	public String getUserId(){
		return this.userId;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}

	/**
	 * @return the turnCodec
	 */
	public String getTurnCodec() {
		return turnCodec;
	}

	/**
	 * @param turnCodec the turnCodec to set
	 */
	public void setTurnCodec(String turnCodec) {
		this.turnCodec = turnCodec;
	}

	/**
	 * @return the bitRate
	 */
	public int getBitRate() {
		return bitRate;
	}

	/**
	 * @param bitRate the bitRate to set
	 */
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}
	
	public String getServer(){
		return this.server;
	}
	
	public void setServer(String server){
		this.server = server;
	}
	
	public long getMediaTime(){
		return this.mediaTime;
	}
	
	public void setMediaTime(long mediatime){
		this.mediaTime = mediatime;
	}
	
	public int getSrflx(){
		return this.srflx;
	}
	
	public void setSrflx(int srflx){
		this.srflx = srflx;
	}

	public int getAudioCandidates(){
		return this.audioCandidates;
	}
	
	public void setAudioCandidates(int audioCandidates){
		this.audioCandidates = audioCandidates;
	}
	
	public int getVideoCandidates(){
		return this.videoCandidates;
	}
	
	public void setVideoCandidates(int videoCandidates){
		this.videoCandidates = videoCandidates;
	}
	
	public int getUdp(){
		return this.udp;
	}
	
	public void setUdp(int udp){
		this.udp = udp;
	}
	
	public int getTcp(){
		return this.tcp;
	}
	
	public void setTcp(int tcp){
		this.tcp = tcp;
	}
	
	public int getPrflx(){
		return this.prflx;
	}
	
	public void setPrflx(int prflx){
		this.prflx = prflx;
	}
	
	public int getLocal(){
		return local;
	}
	
	public void setLocal(int local){
		this.local =local;
	}
	
	public int getHost(){
		return this.host;
	}
	
	public void setHost(int host){
		this.host = host;
	}
	
	public int getRelay(){
		return this.relay;
	}
	
	public void setRelay(int relay){
		this.relay = relay;
	}
	
	/**
	 * Returns the empty string, not null, before any state is set, unless a caller has passed null
	 * to the setter.
	 */
	public String getIceConnectionState(){
		return this.iceConnectionState;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getIceCandidateGenerationTime() {
		return iceCandidateGenerationTime;
	}

	public void setIceCandidateGenerationTime(String iceCandidateGenerationTime) {
		this.iceCandidateGenerationTime = iceCandidateGenerationTime;
	}

	public String getRemoteIceCandidateAddTime() {
		return remoteIceCandidateAddTime;
	}

	public void setRemoteIceCandidateAddTime(String remoteIceCandidateAddTime) {
		this.remoteIceCandidateAddTime = remoteIceCandidateAddTime;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setHasCandidates(boolean hasCandidates) {
		this.hasCandidates = hasCandidates;
	}

	public String getReportTag() {
		return reportTag;
	}

	public void setIceConnectionState(String iceConnectionState) {
		this.iceConnectionState = iceConnectionState;
	}
	
	public String getKms(){
		return this.kms;
	}
	
	public void setKms(String kms){
		this.kms = kms;
	}

	/**
	 * 判断是否有本地中继IPV4
	 */
	public boolean isAnyLocalRelayIPV4() {
		return anyLocalRelayIPV4;
	}

	/**
	 * @param anyLocalRelayIPV4
	 *            the anyLocalRelayIPV4 to set
	 */
	public void setAnyLocalRelayIPV4(boolean anyLocalRelayIPV4) {
		this.anyLocalRelayIPV4 = anyLocalRelayIPV4;
	}

	/**
	 * 判断是否有远程中继IPV4
	 */
	public boolean isAnyRemoteRelayIPV4() {
		return anyRemoteRelayIPV4;
	}

	/**
	 * @param anyRemoteRelayIPV4
	 *            the anyRemoteRelayIPV4 to set
	 */
	public void setAnyRemoteRelayIPV4(boolean anyRemoteRelayIPV4) {
		this.anyRemoteRelayIPV4 = anyRemoteRelayIPV4;
	}

	/**
	 * Counts one candidate line. Each keyword is checked in its own if, so a single call can raise
	 * several counters; for example a local candidate containing "audio", "udp" and "host" adds
	 * one to audioCandidates, udp and host and leaves the rest unchanged.
	 */
	public void setIceStats(String candidate, boolean isFromLocal) {
		// A null candidate is ignored and changes no counter.
		if (candidate != null) {
			// Either of the two tokens marks the candidate as audio.
			if(candidate.contains("audio") || candidate.contains("sdparta_0")) {
				if(isFromLocal) {
					setAudioCandidates(getAudioCandidates() + 1);
				} else {
					setAudioRemoteCandidates(getAudioRemoteCandidates() + 1);
				}
			} 
			// Not an else branch, so a string that matches both the audio and the video tokens is
			// counted under both.
			if (candidate.contains("video") || candidate.contains("sdparta_1")) {
				if(isFromLocal) {
					setVideoCandidates(getVideoCandidates() + 1);
				} else {
					setVideoRemoteCandidates(getVideoRemoteCandidates() + 1);
				}
			}
			if (candidate.contains("udp")) {
				if (isFromLocal) {
					setUdp(getUdp() + 1);
				} else {
					setUdpRemote(getUdpRemote() + 1);
				}
			}
			if (candidate.contains("tcp")) {
				if (isFromLocal) {
					setTcp(getTcp() + 1);
				} else {
					setTcpRemote(getTcpRemote() + 1);
				}
			}
			if (candidate.contains("srflx")) {
				if (isFromLocal) {
					setSrflx(getSrflx() + 1);
				} else {
					setSrflxRemote(getSrflxRemote() + 1);
				}
			}
			if (candidate.contains("prflx")) {
				if (isFromLocal) {
					setPrflx(getPrflx() + 1);
				} else {
					setPrflxRemote(getPrflxRemote() + 1);
				}
			}
			// This is a plain substring test, so "local" anywhere in the string counts, not only
			// as a candidate type.
			if (candidate.contains("local")) {
				if (isFromLocal) {
					setLocal(getLocal() + 1);
				} else {
					setLocalRemote(getLocalRemote() + 1);
				}
			}
			if (candidate.contains("host")) {
				if (isFromLocal) {
					setHost(getHost() + 1);
				} else {
					setHostRemote(getHostRemote() + 1);
				}
			}
			// Relay candidates also record whether an IPv4 address could be read from the string.
			if (candidate.contains("relay")) {
				String ip = AVUtil.getIPV4Address(candidate);
				// An empty or null result from the address lookup counts as no IPv4 address.
				boolean isIP4 = !TextUtils.isEmpty(ip);
				if (isFromLocal) {
					// The flag is only ever set to true here and is never cleared, so one relay
					// candidate with an IPv4 address keeps it true for later calls.
					if(isIP4) {
						setAnyLocalRelayIPV4(true);
					}
					// The relay counter goes up whether or not an IPv4 address was found.
					setRelay(getRelay() + 1);
				} else {
					if(isIP4) {
						setAnyRemoteRelayIPV4(true);
					}
					setRelayRemote(getRelayRemote() + 1);
				}
			}
		}
	}
}
