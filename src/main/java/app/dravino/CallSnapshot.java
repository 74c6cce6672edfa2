package app.dravino;

import android.content.Context;
import android.os.Bundle;

import app.call.CallControlState;
import app.call.CallParticipant;
import app.call.CallSession;
import app.chat.notify.SyncPacketHandler;
import app.command.Marker2;
import app.command.CommandListener;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.util.AVException;
import app.rtc.MediaEngine;
import app.rtc.MediaTask;

import java.util.concurrent.ExecutorService;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.audio.AudioDeviceModule;

/**
 * Local microphone, speaker and camera state of a call, plus forwarding of
 * camera errors to the UI callback.
 */
public final class CallSnapshot implements CameraVideoCapturer.CameraEventsHandler {

  public final Marker2 callContext;
  public final CallSession callData;
  public final CommandListener uiCallback;
  /**
   * Not set by the constructor. The audio-module steps below run only when it is non-null.
   */
  public P2PCallSession session;

  public CallSnapshot(Context context, Marker2 callContext, CommandListener uiCallback) {
    this.callContext = callContext;
    // callContext must be a CallManager, or this cast throws ClassCastException.
    this.callData = ((CallManager) callContext).session;
    this.uiCallback = uiCallback;
  }

  /** Initialises WebRTC for the process before the call's factory is built (DispatchRunnable 22). */
  public final void init(boolean internalTracer) {
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(
        RcsAppContext.instance.getContext()).setEnableInternalTracer(internalTracer).createInitializationOptions());
  }

  /**
   * Applies a microphone change to the audio module and the media engine.
   * {@code updateLocal} also stores it in the local options, {@code sendPacket}
   * signals it to the peer.
   */
  public final void updateMicMute(boolean target, boolean updateLocal, boolean sendPacket) {
    // With updateLocal set, audioEnabled becomes !target, so muteRequested below equals target.
    if (updateLocal) {
      callData.local.options.audioEnabled = !target;
    }
    // muteRequested is true only when target is true and the stored mic option is disabled. For
    // example, target=true with audioEnabled=false gives muteRequested=true and doMute=false. doMute
    // is always its inverse.
    boolean muteRequested = target && !callData.local.options.audioEnabled;
    boolean doMute = !muteRequested;

    if (session != null) {
      MediaEngine localEngine = session.rtcFactory;
      if (localEngine != null) {
        AudioDeviceModule alsm = localEngine.audioDeviceModule;
        if (alsm != null) {
          alsm.setMicrophoneMute(muteRequested);
        }
      }
    }

    MediaEngine localEngine = session != null ? session.rtcFactory : null;
    if (localEngine != null) {
      // Engine work goes through the shared executor. It is skipped when the executor is null or
      // shut down, so the engine then keeps its previous state.
      ExecutorService executor = MediaEngine.executor;
      if (executor != null && !executor.isShutdown()) {
        executor.execute(new com.google.android.exoplayer2.audio.MicMuteTask(3, localEngine, muteRequested));
      }
    }

    if (sendPacket) {
      try {
        CallManager cm = (CallManager) callContext;
        // Without a connected call the AVException is swallowed by the empty catch. No packet is
        // sent and the caller is not told.
        if (cm.connected == false) {
          throw new AVException(AVException.Type.NO_CALL_ONGOING);
        }
        CallSession cd = cm.session;
        // The value is 4 when doMute is true and 5 otherwise.
        CallManager.sendPacket(
            SyncPacketHandler.buildTimedRequest(
                cd.local.userId,
                cd.remote.userId,
                doMute ? 4L : 5L,
                cd.peerName));
      } catch (AVException exp) {
      }
    }
  }

  /**
   * An incoming call with bluetooth on switches bluetooth through the call controller. Every other
   * case goes to the speakerphone path. Recording and playout are then re-enabled before the
   * session is told the user entered.
   */
  public final void resumeAudio() {
    CallControlState options = ((CallManager) callContext).session.local.options;
    if (options.bluetoothConnected && !((CallManager) callContext).session.local.video) {
      RcsAppContext.instance.getCallManager().avHelper.toggleBluetooth();
    } else {
      setSpeakerphone(true);
    }
    if (session != null) {
      MediaEngine rtcFactory = session.rtcFactory;
      if (rtcFactory != null) {
        if (rtcFactory.peerConnection != null) {
          rtcFactory.peerConnection.setAudioRecording(true);
        }
        if (rtcFactory.peerConnection != null) {
          rtcFactory.peerConnection.setAudioPlayout(true);
        }
      }
      session.onUserEnter();
    }
  }

  /** Stores the local Bluetooth choice (the flag AVActivity's toggle flips). */
  public final void setBluetooth(boolean on) {
    callData.local.options.bluetoothEnabled = on;
  }

  public final void setSpeakerphone(boolean speaker) {
    if (speaker) {
      if (session != null) {
        MediaEngine rtcFactory = session.rtcFactory;
        if (rtcFactory != null) {
          AudioDeviceModule alsm = rtcFactory.audioDeviceModule;
          if (alsm != null) {
            alsm.setSpeakerMute(false);
          }
        }
      }

      // The UI is told the stored speakerOn option, not the argument. So setSpeakerphone(true)
      // reports turnSpeakerOff when speakerOn is false. The false branch sends no command.
      Command cmd = callData.local.options.speakerOn ? Command.turnSpeakerOn : Command.turnSpeakerOff;
      uiCallback.onCommand(cmd, null);
    } else {
      if (session != null) {
        MediaEngine rtcFactory = session.rtcFactory;
        if (rtcFactory != null) {
          AudioDeviceModule alsm = rtcFactory.audioDeviceModule;
          if (alsm != null) {
            alsm.setSpeakerMute(true);
          }
        }
      }
    }
  }

  /**
   * Applies a local video change for video calls, mirroring {@link #updateMicMute}.
   *
   * @param target              true = close (mute) local video; false = open (unmute)
   * @param updateLocaleOptions whether to write the local videoEnabled flag
   * @param sendPacket          whether to signal the change to the peer
   */
  public final void updateVideoState(boolean target, boolean updateLocaleOptions, boolean sendPacket) {
    // Non-video calls are ignored entirely. There is no engine change, no UI callback and no
    // packet.
    if (callData.callType != CallType.VIDEO) {
      return;
    }

    boolean videoEnabled = !target;
    CallParticipant local = callData.local;
    if (updateLocaleOptions) {
      local.options.videoEnabled = videoEnabled;
    }

    // cameraOff is true only when target is true and videoEnabled is stored false. With
    // updateLocaleOptions set, it equals target.
    boolean cameraOff = (target && !local.options.videoEnabled);

    if (cameraOff) {
      MediaEngine rtcFactory = session != null ? session.rtcFactory : null;
      if (rtcFactory != null) {
        ExecutorService executor = MediaEngine.executor;
        if (executor != null && !executor.isShutdown()) {
          // Task code 6 is used on the camera-off path and 4 on the other.
          executor.execute(new MediaTask(rtcFactory, 6));
        }
      }
    } else {
      MediaEngine rtcFactory = session.rtcFactory;
      if (rtcFactory != null) {
        ExecutorService executor = MediaEngine.executor;
        if (executor != null && !executor.isShutdown()) {
          executor.execute(new MediaTask(rtcFactory, 4));
        }
      }
    }

    // The UI is notified even when the executor step was skipped, and before any packet is sent.
    Command cmd = Command.peerStatusChange;
    uiCallback.onCommand(cmd, null);

    if (!sendPacket) {
      return;
    }

    try {
      CallManager cm = (CallManager) callContext;
      // The value is 1 when the camera stays on and 0 when it is off. A missing call is swallowed,
      // as in updateMicMute.
      long opt = (cameraOff == false ? 1 : 0);
      if (cm.connected == false) {
        throw new AVException(AVException.Type.NO_CALL_ONGOING);
      }
      CallSession cd = cm.session;
      CallManager.sendPacket(
          SyncPacketHandler.buildTimedRequest(
              cd.local.userId, cd.remote.userId, opt, cd.peerName));
    } catch (AVException exp) {
    }
  }

  /**
   * Only camera errors reach the UI. All other camera events below are ignored.
   */
  @Override
  public void onCameraError(String errorDescription) {
    Bundle extras = com.google.android.gms.internal.location.a_2.bundleOf("type", errorDescription);
    uiCallback.onCommand(Command.cameraError, extras);
  }

  @Override
  public void onCameraDisconnected() {

  }

  @Override
  public void onCameraFreezed(String errorDescription) {

  }

  @Override
  public void onCameraOpening(String cameraName) {

  }

  @Override
  public void onFirstFrameAvailable() {

  }

  @Override
  public void onCameraClosed() {

  }
}
