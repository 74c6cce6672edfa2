// Stand-in (plain): the native voice and video engine (a JNI library) of the old peer-to-peer
// call session, which is not shipped. No engine runs here: every engine call answers -1
// (failed), which AvSession logs and handles as it does an engine failure; the calls that
// return nothing do nothing.
package org.webrtc.jni.android;

import android.content.Context;
import android.view.SurfaceView;

public class ViEAndroidJavaAPI {
    private static final int FAILED = -1;

    public ViEAndroidJavaAPI(Context context) {
    }

    public int VoE_Create(Context context) { return FAILED; }
    public int VoE_Init(boolean enableTrace) { return FAILED; }
    public int VoE_Terminate() { return FAILED; }
    public int VoE_CreateChannel() { return FAILED; }
    public int VoE_CreateReceiveChannel(long userId) { return FAILED; }
    public int VoE_DeleteChannel() { return FAILED; }
    public int VoE_DeleteReceiveChannel(int channel) { return FAILED; }
    public void VoE_RegisterTransport() { }
    public int VoE_SetSpeakerVolume(int volume) { return FAILED; }
    public int VoE_SetReceiveCodec(int channel, String codec) { return FAILED; }
    public int VoE_SetSendCodec(int channel, String codec) { return FAILED; }
    public int VoE_StartReceive(int channel) { return FAILED; }
    public int VoE_StartPlayout(int channel) { return FAILED; }
    public int VoE_StartSend(int channel) { return FAILED; }
    public int VoE_StopPlayout(int channel) { return FAILED; }
    public int VoE_StopReceive(int channel) { return FAILED; }
    public int VoE_StopSend(int channel) { return FAILED; }
    public void VoE_SendDtmf(int key, boolean outOfBand) { }

    public int Create() { return FAILED; }
    public int Init(boolean enableTrace) { return FAILED; }
    public int Terminate() { return FAILED; }
    public void CreateTransport(long userId, int port, String host, IUdpTransportCallback callback) { }
    public void DestroyTransport() { }
    public int CreateChannel() { return FAILED; }
    public int CreateReceiveChannel(long userId) { return FAILED; }
    public int DeleteChannel() { return FAILED; }
    public int DeleteReceiveChannel(int channel) { return FAILED; }
    public void RegisterTransport() { }
    public int StartCamera(int cameraId, int width, int height) { return FAILED; }
    public int StopCamera(int cameraId) { return FAILED; }
    public void SetRotation(int cameraId, int degrees) { }
    public int SetReceiveCodec(int channel, String codec) { return FAILED; }
    public int SetSendCodec(int channel, String codec, int width, int height) { return FAILED; }
    public int StartReceive(int channel) { return FAILED; }
    public int StopReceive(int channel) { return FAILED; }
    public int StartRender(int channel) { return FAILED; }
    public int StopRender(int channel) { return FAILED; }
    public int StartSend(int channel) { return FAILED; }
    public int StopSend(int channel) { return FAILED; }
    public int AddRemoteRenderer(int channel, SurfaceView view) { return FAILED; }
    public int RemoveRemoteRenderer(int channel) { return FAILED; }
    public int GetFractionPacketLoss() { return 0; }
}
