package org.webrtc.jni.android;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.StatsReport;

import app.contacts.CpuMonitor;

public class StatisticsParser {

  private static final int MAX_REQUIRED_BYTES_SAMPLE = 5;

  private static final byte INVALID = -1;

  private static final String key_Readable = "Readable";

  private static final String key_Writable = "Writable";

  private static final String key_LocalCandidateType = "LocalCandidateType";

  private static final String key_RemoteCandidateType = "RemoteCandidateType";

  private static final String key_requestsSent = "requestsSent";

  private static final String key_requestsReceived = "requestsReceived";

  private static final String key_responsesReceived = "responsesReceived";

  private static final String key_consentRequestsSent = "consentRequestsSent";

  private static final String key_responsesSent = "responsesSent";

  private static final String key_bytesReceived = "bytesReceived";

  private static final String key_bytesSent = "bytesSent";

  private static final String key_packetsDiscardedOnSend = "packetsDiscardedOnSend";

  private static final String key_packetsSent = "packetsSent";

  private static final String key_Rtt = "Rtt";

  private static final String key_ActiveConnection = "ActiveConnection";

  private static final String key_LocalAddress = "LocalAddress";

  private static final String key_RemoteAddress = "RemoteAddress";

  private static final String key_TransportType = "TransportType";

  private static final String key_ChannelId = "ChannelId";

  private static final String key_localCandidateId = "localCandidateId";

  private static final String key_remoteCandidateId = "remoteCandidateId";


  private CpuMonitor cpuMonitor;

  private String id;

  private long writableFalseTime = INVALID;

  private long readableFalseTime = INVALID;

  private long timeOut;

  private IReadWriteFalseCallback statisticsCallback;

  private String bytesReceivedValue;

  private String bytesSentValue;

  private boolean isReadable;

  private boolean isWritable;

  private String connectionStat;

  private String connectionStatsForServer;

  private String mediaStatsForServer;

  private String videoPreviewStatsForServer;

  private String videoSendStatsForServer;

  private String bytesSent = "bytesSent";
  private String framesEncoded = "framesEncoded";
  private String mediaType = "mediaType";
  private String sPacketsLost = "packetsLost";
  private String packetsSent = "packetsSent";
  private String adaptationChanges = "AdaptationChanges";
  private String AvgEncodeMs = "AvgEncodeMs";
  private String bandwidthLimitedResolution = "BandwidthLimitedResolution";
  private String sCodecName = "CodecName";
  private String cpuLimitedResolution = "CpuLimitedResolution";
  private String encodeUsagePercent = "EncodeUsagePercent";
  private String firsReceived = "FirsReceived";
  private String frameHeightInput = "FrameHeightInput";
  private String frameHeightSent = "FrameHeightSent";
  private String frameRateInput = "FrameRateInput";
  private String frameRateSent = "FrameRateSent";
  private String frameWidthInput = "FrameWidthInput";
  private String frameWidthSent = "FrameWidthSent";
  private String nacksReceived = "NacksReceived";
  private String plisReceived = "PlisReceived";
  private String rtt = "Rtt";
  private String viewLimitedResolution = "ViewLimitedResolution";

  private String bweStat;

  private String encoderStat;

  private String videoSendStat;

  private String videoRecvStat;

  private String videoReceiveStatsForServer;

  private String bytesReceived = "bytesReceived";

  private String framesDecoded = "framesDecoded";

  private String rPacketsLost = "packetsLost";

  private String packetsReceived = "packetsReceived";

  private String captureStartNtpTimeMs = "CaptureStartNtpTimeMs";

  private String rCodecName = "CodecName";

  private String currentDelayMs = "CurrentDelayMs";

  private String decodeMs = "DecodeMs";

  private String firsSent = "FirsSent";

  private String frameHeightReceived = "FrameHeightReceived";

  private String frameRateDecoded = "FrameRateDecoded";

  private String frameRateOutput = "FrameRateOutput";

  private String frameRateReceived = "FrameRateReceived";

  private String frameWidthReceived = "FrameWidthReceived";

  private String jitterBufferMs = "JitterBufferMs";

  private String maxDecodeMs = "MaxDecodeMs";

  private String minPlayoutDelayMs = "MinPlayoutDelayMs";

  private String nacksSent = "NacksSent";

  private String plisSent = "PlisSent";

  private String renderDelayMs = "RenderDelayMs";

  private String targetDelayMs = "TargetDelayMs";

  private String rPacketsLostValue;

  private  String packetsReceivedValue;

  private String actualEncBitrate = "ActualEncBitrate";

  private String receiveBandwidth = "ReceiveBandwidth";

  private String sendBandwidth = "SendBandwidth";

  private String bucketDelay = "BucketDelay";

  private String retransmitBitrate = "RetransmitBitrate";

  private String targetEncBitrate = "TargetEncBitrate";

  private String transmitBitrate = "TransmitBitrate";

  private String fps = "Fps";

  private String targetBR = "TargetBR";

  private String actualBR = "ActualBR";

  private String cpu = "CPU%";

  private String freq = "Freq";

  private final ArrayList<String> bytesSentList = new ArrayList<>();

  private final ArrayList<String> bytesReceiveList = new ArrayList<>();

  public StatisticsParser(Context context, boolean inUseCamera) {
    if (inUseCamera) {
      cpuMonitor = new CpuMonitor(context);
    }
  }

  public StatisticsParser(Context context, String id, boolean inUseCamera) {
    this(context, inUseCamera);
    this.id = id;
  }

  public StatisticsParser(Context context, String id) {
    this(context, id, isCPUReadSupported());
  }

  public void addIReadWriteFalseCallback(IReadWriteFalseCallback statisticsCallback, long timeOut) {
    this.statisticsCallback = statisticsCallback;
    this.timeOut = timeOut;
  }

  private void checkAndNotifyReadWriteFalseCallback() {
    if (statisticsCallback == null ||
        (isReadable && isWritable)) {
      // short circuit and ignore
      return;
    }

    boolean ignore = true;
    long currentTime = System.currentTimeMillis();

    if (isReadableFalseExceedsTimeOut(currentTime)) {
      readableFalseTime = INVALID;
      ignore = false;
    }
    if (isWritableFalseExceedsTimeOut(currentTime)) {
      writableFalseTime = INVALID;
      ignore = false;
    }
    if (ignore) return;

    statisticsCallback.onFalse(this);
  }

  private Map<String, String> getReportMap(StatsReport report) {
    Map<String, String> reportMap = new HashMap<>();
    for (StatsReport.Value value : report.values) {
      reportMap.put(value.name, value.value);
    }
    return reportMap;
  }

  public void parse(StatsReport[] reports, boolean isGuest) {
    updateEncoderStatistics(reports, isGuest);
    setStats(connectionStat);
    setStatsVideoSend(videoSendStat);
    setStatsVideoReceive(videoRecvStat);
    setStatsVideoBwe(bweStat, encoderStat);
    checkAndNotifyReadWriteFalseCallback();
  }

  public void removeIReadWriteFalseCallback() {
    statisticsCallback = null;
    timeOut = INVALID;
  }

  private void setStats(String stats) {

    if (TextUtils.isEmpty(stats)) return;

    String[] localArr = stats.split(System.getProperty("line.separator"));

    // fill it to HashMap
    Map<String, String> local_mapGot = new HashMap<>();
    for (String nextValue : localArr) {
      String[] splitkeyValue = nextValue.split("=");
      if (splitkeyValue == null || splitkeyValue.length != 2) continue;
      local_mapGot.put(splitkeyValue[0], splitkeyValue[1]);
    }

    // 1. bytes
    bytesReceivedValue = local_mapGot.containsKey(key_bytesReceived) ? local_mapGot.get(key_bytesReceived) : "";
    bytesSentValue = local_mapGot.containsKey(key_bytesSent) ? local_mapGot.get(key_bytesSent) : "";

    updateBytesReceiveSendList(bytesReceivedValue, bytesSentValue);

    ArrayList<String> localCommon = new ArrayList<>();
    localCommon.add(bytesReceivedValue);
    localCommon.add(bytesSentValue);
    localCommon.add(local_mapGot.containsKey(key_packetsSent) ? local_mapGot.get(key_packetsSent) : "");
    localCommon.add(local_mapGot.containsKey(key_Rtt) ? local_mapGot.get(key_Rtt) : "");
    localCommon.add(local_mapGot.containsKey(key_packetsDiscardedOnSend) ? local_mapGot.get(key_packetsDiscardedOnSend) : "");

    ArrayList<String> localConnection = new ArrayList<>();
    localConnection.add(local_mapGot.containsKey(key_LocalAddress) ? local_mapGot.get(key_LocalAddress) : "");
    localConnection.add(local_mapGot.containsKey(key_LocalCandidateType) ? local_mapGot.get(key_LocalCandidateType) : "");
    localConnection.add(local_mapGot.containsKey(key_RemoteAddress) ? local_mapGot.get(key_RemoteAddress) : "");
    localConnection.add(local_mapGot.containsKey(key_RemoteCandidateType) ? local_mapGot.get(key_RemoteCandidateType) : "");
    localConnection.add(local_mapGot.containsKey(key_Rtt) ? local_mapGot.get(key_Rtt) : "");
    localConnection.add(local_mapGot.containsKey(key_packetsDiscardedOnSend) ? local_mapGot.get(key_packetsDiscardedOnSend) : "");
    localConnection.add(local_mapGot.containsKey(key_TransportType) ? local_mapGot.get(key_TransportType) : "");

    isReadable = local_mapGot.containsKey(key_Readable) && local_mapGot.get(key_Readable).equalsIgnoreCase("true");
    isWritable = local_mapGot.containsKey(key_Writable) && local_mapGot.get(key_Writable).equalsIgnoreCase("true");

    // remember when readable / writable turned false, reset once it is true again

    if (readableFalseTime == INVALID && !isReadable
        || (readableFalseTime != INVALID && isReadable)) {
      readableFalseTime = isReadable ? INVALID : System.currentTimeMillis();
    }

    if (writableFalseTime == INVALID && !isWritable
        || (writableFalseTime != INVALID && isWritable)) {
      writableFalseTime = isWritable ? INVALID : System.currentTimeMillis();
    }

    // before updating keep values null
    mediaStatsForServer = null;
    connectionStatsForServer = null;

    mediaStatsForServer = TextUtils.join(",", localCommon);
    connectionStatsForServer = TextUtils.join(",", localConnection);

    localCommon.clear();
    localConnection.clear();
    local_mapGot.clear();
  }

  private boolean isReadableFalseExceedsTimeOut(long currentTime) {
    return !isReadable
        && readableFalseTime != INVALID
        && (currentTime - readableFalseTime >= timeOut);
  }

  private boolean isWritableFalseExceedsTimeOut(long currentTime) {
    return !isWritable
        && writableFalseTime != INVALID
        && (currentTime - writableFalseTime >= timeOut);
  }

  private void setStatsVideoBwe(String bweStat, String encoderStat) {

    Map<String, String> allStats = new HashMap<>();

    ArrayList<String> statsBwe = new ArrayList<>();

    if (!TextUtils.isEmpty(bweStat)) {
      String[] localArrBwe = bweStat.split(System.getProperty("line.separator"));

      // fill it to HashMap

      for (String nextValue : localArrBwe) {

        if (!nextValue.contains("=")) continue;

        String[] splitkeyValue = nextValue.split("=");

        if (splitkeyValue.length > 1) {
          allStats.put(splitkeyValue[0], splitkeyValue[1]);
        }

      }

      statsBwe.add(allStats.get(actualEncBitrate)); // 0
      statsBwe.add(allStats.get(receiveBandwidth)); // 1
      statsBwe.add(allStats.get(sendBandwidth));    // 2
      statsBwe.add(allStats.get(bucketDelay));      // 3
      statsBwe.add(allStats.get(retransmitBitrate));// 4
      statsBwe.add(allStats.get(targetEncBitrate)); // 5
      statsBwe.add(allStats.get(transmitBitrate));  // 6
    }

    // --- encoder start

    if (!TextUtils.isEmpty(encoderStat)) {
      String[] localEncoder = encoderStat.split(System.getProperty("line.separator"));

      for (String nextValue : localEncoder) {

        if (!nextValue.contains("=")) continue;

        String[] splitkeyValue = nextValue.split("=");

        if (splitkeyValue.length > 1) {
          allStats.put(splitkeyValue[0], splitkeyValue[1]);
        }

      }

      statsBwe.add(allStats.get(fps)); // 7
      statsBwe.add(allStats.get(targetBR)); // 8
      statsBwe.add(allStats.get(actualBR)); // 9
      statsBwe.add(allStats.get(cpu)); // 10
      statsBwe.add(allStats.get(freq)); // 11
    }

    videoPreviewStatsForServer = null;
    videoPreviewStatsForServer = TextUtils.join(",", statsBwe);

    statsBwe.clear();

  }

  private void setStatsVideoSend(String videoSendStat) {

    Map<String, String> allStats = new HashMap<>();

    if (!TextUtils.isEmpty(videoSendStat)) {

      String[] localKeyValuePairs = videoSendStat.split(System.getProperty("line.separator"));

      for (String nextValue : localKeyValuePairs) {

        if (!nextValue.contains("=")) continue;

        String[] splitkeyValue = nextValue.split("=");

        if (splitkeyValue.length > 1) {
          allStats.put(splitkeyValue[0], splitkeyValue[1]);
        }

      }

      ArrayList<String> statsVideoSend = new ArrayList<>();

      statsVideoSend.add(allStats.get(bytesSent));
      statsVideoSend.add(allStats.get(framesEncoded));
      statsVideoSend.add(allStats.get(mediaType));
      statsVideoSend.add(allStats.get(sPacketsLost));
      statsVideoSend.add(allStats.get(packetsSent));
      statsVideoSend.add(allStats.get(adaptationChanges));
      statsVideoSend.add(allStats.get(AvgEncodeMs));
      statsVideoSend.add(allStats.get(bandwidthLimitedResolution));
      statsVideoSend.add(allStats.get(sCodecName));
      statsVideoSend.add(allStats.get(cpuLimitedResolution));
      statsVideoSend.add(allStats.get(encodeUsagePercent));
      statsVideoSend.add(allStats.get(firsReceived));
      statsVideoSend.add(allStats.get(frameHeightInput));
      statsVideoSend.add(allStats.get(frameHeightSent));
      statsVideoSend.add(allStats.get(frameRateInput));
      statsVideoSend.add(allStats.get(frameRateSent));
      statsVideoSend.add(allStats.get(frameWidthInput));
      statsVideoSend.add(allStats.get(frameWidthSent));
      statsVideoSend.add(allStats.get(nacksReceived));
      statsVideoSend.add(allStats.get(plisReceived));
      statsVideoSend.add(allStats.get(rtt));
      statsVideoSend.add(allStats.get(viewLimitedResolution));

      videoSendStatsForServer = null;
      videoSendStatsForServer = TextUtils.join(",", statsVideoSend);
      statsVideoSend.clear();
    }

  }

  private void setStatsVideoReceive(String videoRecvStat) {

    Map<String, String> allStats = new HashMap<>();

    if (!TextUtils.isEmpty(videoRecvStat)) {

      String[] localKeyValuePairs = videoRecvStat.split(System.getProperty("line.separator"));

      for (String nextValue : localKeyValuePairs) {

        if (!nextValue.contains("=")) continue;

        String[] splitkeyValue = nextValue.split("=");

        if (splitkeyValue.length > 1) {
          allStats.put(splitkeyValue[0], splitkeyValue[1]);
        }
      }

      ArrayList<String> statsVideoReceive = new ArrayList<>();

      statsVideoReceive.add(allStats.get(bytesReceived));   // 0
      statsVideoReceive.add(allStats.get(framesDecoded));   // 1
      statsVideoReceive.add(allStats.get(mediaType));       // 2
      statsVideoReceive.add(rPacketsLostValue = allStats.get(rPacketsLost));      // 3
      statsVideoReceive.add(packetsReceivedValue = allStats.get(packetsReceived));  // 4
      statsVideoReceive.add(allStats.get(captureStartNtpTimeMs)); // 5
      statsVideoReceive.add(allStats.get(rCodecName));            // 6
      statsVideoReceive.add(allStats.get(currentDelayMs));        // 7
      statsVideoReceive.add(allStats.get(decodeMs));              // 8
      statsVideoReceive.add(allStats.get(firsSent));              // 9
      statsVideoReceive.add(allStats.get(frameHeightReceived));   // 10
      statsVideoReceive.add(allStats.get(frameRateDecoded));      // 11
      statsVideoReceive.add(allStats.get(frameRateOutput));       // 12
      statsVideoReceive.add(allStats.get(frameRateReceived));     // 13
      statsVideoReceive.add(allStats.get(frameWidthReceived));    // 14
      statsVideoReceive.add(allStats.get(jitterBufferMs));        // 15
      statsVideoReceive.add(allStats.get(maxDecodeMs));           // 16
      statsVideoReceive.add(allStats.get(minPlayoutDelayMs));     // 17
      statsVideoReceive.add(allStats.get(nacksSent));             // 18
      statsVideoReceive.add(allStats.get(plisSent));              // 19
      statsVideoReceive.add(allStats.get(renderDelayMs));         // 20
      statsVideoReceive.add(allStats.get(targetDelayMs));         // 21

      videoReceiveStatsForServer = null;
      videoReceiveStatsForServer = TextUtils.join(",", statsVideoReceive);

      statsVideoReceive.clear();
    }

  }

  private String getValue(String[] arr, String key){
    String value = "";

    for (String lineValue : arr) {
      if (lineValue.contains(key)) {
        String[] temp = lineValue.split("=");
        value = temp[1];
        break;
      }
    }

    return value;
  }

  private String getValue(HashMap<String, String> map, String key) {
    String value = "";
    if (map.containsKey(key)) value = map.get(key);
    return value;
  }

  private void updateBytesReceiveSendList(String bytesReceive, String bytesSend) {

    if (bytesSentList.size() >= MAX_REQUIRED_BYTES_SAMPLE) {
      bytesSentList.remove(0);
    }

    if (bytesReceiveList.size() >= MAX_REQUIRED_BYTES_SAMPLE) {
      bytesReceiveList.remove(0);
    }

    bytesReceiveList.add(bytesReceive);
    bytesSentList.add(bytesSend);
  }

  public String getBweStat() {
    return bweStat;
  }

  public String getEncoderStat() {
    return encoderStat;
  }

  public String getBytesReceivedValue() {
    return bytesReceivedValue;
  }

  public String getBytesSentValue() {
    return bytesSentValue;
  }

  public String getrPacketsLostValue() {
    return rPacketsLostValue;
  }

  public String getPacketsReceivedValue() {
    return packetsReceivedValue;
  }

  public String getConnectionStat() {
    return connectionStat;
  }

  public String getConnectionStatsForServer() {
    return connectionStatsForServer;
  }

  public String getMediaStatsForServer() {
    return mediaStatsForServer;
  }

  public ArrayList<String> getBytesSentList() {
      return bytesSentList;
  }

  public ArrayList<String> getBytesReceiveList() {
      return bytesReceiveList;
  }

  public String getVideoSendStat() {
    return videoSendStat;
  }

  public String getVideoRecvStat() {
    return videoRecvStat;
  }

  public String getVideoPreviewStatsForServer() {
    return videoPreviewStatsForServer;
  }

  public String getId() {
    return id;
  }

  private void updateEncoderStatistics(StatsReport[] reports, boolean isGuest) {
    StringBuilder encoderStats = new StringBuilder(128);

    StringBuilder bweStats = new StringBuilder();
    String fps = null;
    String targetBR = null;
    String actualBR = null;

    StringBuilder connectionStats = new StringBuilder();

    StringBuilder sendStats = new StringBuilder();

    StringBuilder recvStats = new StringBuilder();

    for (StatsReport report : reports) {

      if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send")) {

        Map<String, String> reportMap = getReportMap(report);
        String trackId = reportMap.get("googTrackId");
        if ((trackId != null) && trackId.contains("ARDAMSv0")) {

          fps = reportMap.get("googFrameRateSent");

          sendStats.append(report.id).append("\n");

          for (StatsReport.Value value : report.values) {
            String name = value.name.replace("goog", "");
            sendStats.append(name).append("=").append(value.value).append("\n");
          }
        }
      }
      else
        if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv")) {

          Map<String, String> reportMap = getReportMap(report);
          String bitrate = reportMap.get("googFrameWidthReceived");
          if (bitrate != null) {
            recvStats.append(report.id).append("\n");

            for (StatsReport.Value value : report.values) {
              String name = value.name.replace("goog", "");
              recvStats.append(name).append("=").append(value.value).append("\n");
            }
          }
      }
      else
        if (report.id.equals("bweforvideo")) {

          Map<String, String> reportMap = getReportMap(report);

          // Video enc.
          String targetBitrate = reportMap.get("googTargetEncBitrate");
          String actualBitrate = reportMap.get("googActualEncBitrate");

          targetBR = targetBitrate;
          actualBR = actualBitrate;

          bweStats.append(report.id).append("\n");

          for (StatsReport.Value value : report.values) {
            String name = value.name.replace("goog", "").replace("Available", "");
            bweStats.append(name).append("=").append(value.value).append("\n");
          }
        }
        else
          if (report.type.equals("googCandidatePair")) {

            // if candidate pair and googActiveConnection is true
            Map<String, String> reportMap = getReportMap(report);
            String activeConnection = reportMap.get("googActiveConnection");
            if ((activeConnection != null) && activeConnection.equals("true")) {

              connectionStats.append(report.id).append("\n");

              for (StatsReport.Value value : report.values) {
                String name = value.name.replace("goog", "");
                connectionStats.append(name).append("=").append(value.value).append("\n");
              }
            }
          }
    }

    bweStat = bweStats.toString();
    connectionStat = connectionStats.toString();
    videoSendStat = sendStats.toString();
    videoRecvStat = recvStats.toString();

    if (isGuest) {
      if (fps != null) {
        encoderStats.append("Fps=").append(fps).append("\n");
      }
      if (targetBR != null) {
        encoderStats.append("TargetBR=").append(targetBR).append("\n");
      }
      if (actualBR != null) {
        encoderStats.append("ActualBR=").append(actualBR).append("\n");
      }
    }

    if (cpuMonitor != null) {
      encoderStats.append("CPU%=").append(cpuMonitor.getCpuUsage()).append("/")
          .append(cpuMonitor.getNumCores()).append("\n");
      encoderStats.append("Freq=").append(cpuMonitor.getCurrentFreq());
    }

    encoderStat = encoderStats.toString();
  }

  public String getVideoReceiveStatsForServer() {
    return videoReceiveStatsForServer;
  }

  public String getVideoSendStatsForServer() {
    return videoSendStatsForServer;
  }

  public static boolean isCPUReadSupported() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
  }

  public interface IReadWriteFalseCallback {
    void onFalse(StatisticsParser statisticsParser);
  }

}
