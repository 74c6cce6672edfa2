/*
 * Drives short video capture with the legacy Camera and MediaRecorder APIs for a recording
 * activity, capped at 10 seconds. init opens the camera and picks a preview size, startPreview
 * configures and starts the preview, startRecord hands the unlocked camera to a MediaRecorder and
 * starts it, and stopRecord stops it and returns the output path. While recording,
 * updateRecordProgress and ImageHandler pass message 26 back and forth on a private HandlerThread
 * to advance the progress bar until the cap is hit. OrientationListener keeps orientationOffset
 * current so the recording gets the matching rotation hint.
 */
package com.normevex.jiochatapp.model.chat;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.CameraProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.api.utils.FinLog;
import com.android.api.utils.android.ApiHelper;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.ui.activitys.chat.FunFilmRecordActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class FunFilmModule
		implements SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener {

	/**
	 * Callbacks to the activity: onStop when the time cap ends recording, onStartError when the
	 * recorder fails to start.
	 */
	public interface FunFilmRecordListener {
		public void onStop();

		public void onStartError();
	}

	// 手机型号
	private final static String[] excludedModels = new String[] {
			"GT-I9500", "GT-I9508", "GT-I9505", "GT-I9502", "GT-I959" };
	private FunFilmRecordActivity activity;
	private static final String TAG = "FunFilmModule";
	private SurfaceView surfaceView;
	private CamcorderProfile mProfile;
	/**
	 * Package-private so ImageHandler can move it; its values are elapsed milliseconds.
	 */
	ProgressBar progressBar;
	private MediaRecorder mediaRecorder;
	// 摄像头ID
	private int cameraId = 0;
	// 预览宽高
	private int previewWidth;
	private int previewHeight;

	// 控制摄像头拍摄角度
	int orientationOffset = -1;
	/**
	 * Display rotation read in startPreview and reused by startRecord; mDisplayOrientation is the
	 * preview rotation in degrees that getDegrees returns.
	 */
	private int mDisplayRotation;
	private int mDisplayOrientation;
	// 录像开始时间
	private long mRecordStartTime;
	// 正在录像时间
	private long mElapsedTime = 0;
	// 最大时间10s
	private long mMaxDuration = 10000;
	// 录像中状态
	boolean recording = false;
	// 录像开始错误
	private boolean mStartErrorPending = false;
	// 视频保存路径
	private String mCurrentVideoFilename;
	// 预览缩放比例
	private int mZoom;
	/**
	 * Read in init, changed and applied in startPreview, and queried for video sizes in
	 * startRecord, so init must have opened the camera before either runs.
	 */
	Camera.Parameters parameters;
	boolean recordingStarted = false;
	private String thumbTempPath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_IMAGE)
			+ "videoThumbTemp.jpg";

	/**
	 * Null until init or openCamera succeeds, and again after closeCamera or, on the one model
	 * checked in surfaceDestroyed, after the surface goes away.
	 */
	Camera camera = null;
	public File connectionVideoOutputDir = null;

	OrientationEventListener mOrientationListener = null;
	private FunFilmRecordListener mListener = null;
	private Handler mHandler;

	/**
	 * Starts a dedicated looper thread so progress messages are handled off the caller's thread,
	 * and creates the album directory for recorded videos when it is missing.
	 */
	public FunFilmModule() {
		HandlerThread cameraHandlerThread = new HandlerThread(
				"Camera Handler Thread");
		cameraHandlerThread.start();
		mHandler = new ImageHandler(this, cameraHandlerThread.getLooper());
		connectionVideoOutputDir = new File(
				DirectoryBuilder.getAlbumDirectory(RCSApplication.getInstance(), (byte) 2));
		if (!connectionVideoOutputDir.exists()) {
			connectionVideoOutputDir.mkdirs();
		}
	}

	public String getImagePaht() {
		return thumbTempPath;
	}

	public int getDegrees() {
		return mDisplayOrientation;
	}

	public void init(SurfaceView surfaceView, FunFilmRecordActivity ctx,
			ProgressBar progressBar) {
		this.activity = ctx;
		this.surfaceView = surfaceView;
		this.progressBar = progressBar;
		// Progress is counted in milliseconds, so the bar's max is the 10000 ms cap and arg1 of
		// message 26 maps straight onto it.
		progressBar.setMax((int) mMaxDuration);
		// QUALITY_HIGH when the device has fine resolution levels, else QUALITY_LOW; the profile's
		// frame size is the fallback preview size and its frame rate sets the preview rate.
		mProfile = CamcorderProfile.get(cameraId,
				ApiHelper.HAS_FINE_RESOLUTION_QUALITY_LEVELS ? CamcorderProfile.QUALITY_HIGH :
						CamcorderProfile.QUALITY_LOW);

		try {
			camera = Camera.open(cameraId);
			parameters = camera.getParameters();
			if (ApiHelper.HAS_GET_SUPPORTED_VIDEO_SIZE) {
				boolean aa = false;
				// A device whose model string matches an entry in excludedModels skips size
				// matching and uses the profile's frame size.
				for (String m : excludedModels) {
					if (android.os.Build.MODEL.equals(m)) {
						aa = true;
						break;
					}

				}
				if (!aa) {

					// Preview sizes larger in area than the preferred video preview size are
					// dropped; e.g. with a preferred 1280x720 (921600 pixels), 1920x1080 goes and
					// 640x480 stays. The rest go to getOptimalPreviewSize with the profile's
					// width-to-height ratio.
					if (parameters.getSupportedVideoSizes() != null) {
						List<Camera.Size> supportedSize = parameters
								.getSupportedPreviewSizes();
						Camera.Size size = parameters
								.getPreferredPreviewSizeForVideo();
						int size_s = size.width * size.height;
						Iterator<Camera.Size> iterator = supportedSize
								.iterator();
						while (iterator.hasNext()) {
							Camera.Size ss = iterator.next();

							int s = ss.width * ss.height;
							if (s > size_s) {
								iterator.remove();
							}
						}

						Camera.Size sizee = ChatTextFormatter.getOptimalPreviewSize(
								this.activity, supportedSize,
								(double) mProfile.videoFrameWidth
										/ (double) mProfile.videoFrameHeight);
						previewWidth = sizee.width;
						previewHeight = sizee.height;
					} else {
						previewWidth = mProfile.videoFrameWidth;
						previewHeight = mProfile.videoFrameHeight;
					}
				} else {
					previewWidth = mProfile.videoFrameWidth;
					previewHeight = mProfile.videoFrameHeight;

				}
			} else {

				previewWidth = mProfile.videoFrameWidth;
				previewHeight = mProfile.videoFrameHeight;
			}
			FinLog.d("FunFilmModule", "mDesiredPreviewWidth="
					+ previewWidth + ". mDesiredPreviewHeight="
					+ previewHeight);

		} catch (Exception ex) {
			// Any failure opening or querying the camera is only logged; camera or parameters can
			// then stay null, and the surface and orientation setup below still runs.
			FinLog.logException(ex);
		}
		// This registration is how surfaceDestroyed later stops recording and the preview.
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Enabled only when the sensor can report orientation; otherwise orientationOffset stays
		// -1 and startRecord uses a rotation hint of 0.
		mOrientationListener = new OrientationListener(this,
				this.activity);
		if (mOrientationListener.canDetectOrientation()) {
			FinLog.d(TAG, "Can detect orientation");
			mOrientationListener.enable();
		} else {
			mOrientationListener.disable();
		}

	}

	/**
	 * Start the camera preview
	 */
	public void startPreview() {
		try {
			mDisplayRotation = ChatTextFormatter.getDisplayRotation(activity);
			// With surface textures the orientation is computed for rotation 0, otherwise for the
			// current display rotation; setDisplayOrientation applies the result below.
			if (ApiHelper.HAS_SURFACE_TEXTURE) {
				mDisplayOrientation = ChatTextFormatter.getCameraDisplayOrientation(0, cameraId);
			} else {
				mDisplayOrientation = ChatTextFormatter.getCameraDisplayOrientation(
						mDisplayRotation, cameraId);
			}

			// Uses the size chosen in init, so init has to run first.
			parameters.setPreviewSize(previewWidth, previewHeight);
			// 帧率
			parameters.setPreviewFrameRate(mProfile.videoFrameRate);

			boolean ends = listContains(Camera.Parameters.FLASH_MODE_OFF,
					parameters.getSupportedFlashModes());
			if (ends) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

			} else {
				parameters.getFlashMode();
			}
			boolean endss = listContains("",
					parameters.getSupportedWhiteBalance());
			if (endss) {
				parameters.setWhiteBalance("");
			} else {
				parameters.getWhiteBalance();

			}

			// 设置缩放长度
			if (parameters.isZoomSupported()) {
				parameters.setZoom(mZoom);
			}
			// 设置聚焦模式
			if (listContains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
					parameters.getSupportedFocusModes())) {
				parameters.setFocusMode(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			// 设置录制模式
			parameters.set("recording-hint", "true");
			// 开启视频防抖
			if ("true".equals(
					parameters.get("video-stabilization-supported"))) {
				parameters.set("video-stabilization", "true");
			}
			// 设置照片尺寸
			List<Camera.Size> supportedTakePictureSizes = parameters
					.getSupportedPictureSizes();
			// Asks getOptimalVideoSnapshotPictureSize for a picture size matching the preview's
			// aspect ratio, e.g. 1280/720 ≈ 1.78, and writes it only when it differs from the
			// current picture size.
			Camera.Size optimalSize = ChatTextFormatter.getOptimalVideoSnapshotPictureSize(
					supportedTakePictureSizes, (double) previewWidth
							/ previewHeight);
			Camera.Size original = parameters.getPictureSize();
			if (!original.equals(optimalSize)) {
				parameters.setPictureSize(optimalSize.width,
						optimalSize.height);
			}
			FinLog.d(
					TAG,
					"Video snapshot size is " + optimalSize.width + "x"
							+ optimalSize.height);

			// Set JPEG quality.
			int jpegQuality = CameraProfile.getJpegEncodingQualityParameter(
					cameraId, CameraProfile.QUALITY_HIGH);
			parameters.setJpegQuality(jpegQuality);

			try {
				// A rejected parameter set is logged, and the preview still starts with the
				// camera's existing parameters.
				camera.setParameters(parameters);

			} catch (Exception ex) {
				FinLog.e(TAG, ex.toString());
			}
			// The preview is stopped before the display surface is set and restarted only after
			// the orientation is applied.
			camera.stopPreview();
			try {
				camera.setPreviewDisplay(surfaceView.getHolder());
			} catch (
					IOException e) {
				FinLog.logException(e);
			}
			// 设置预览角度，解决界面显示方向
			camera.setDisplayOrientation(mDisplayOrientation);
			// 启动预览
			camera.startPreview();

		} catch (RuntimeException e) {
			// Runtime exceptions reach the caller; checked ones are logged and the preview may be
			// left unstarted.
			throw e;
		} catch (Exception ex) {
			FinLog.e(TAG, "startPreview()" + ex.toString());
		}
	}

	@Override
	public void onError(MediaRecorder arg0, int arg1, int arg2) {

	}

	@Override
	public void onInfo(MediaRecorder arg0, int arg1, int arg2) {

	}

	/**
	 * Resets before releasing and nulls the field, so calling it again once the recorder is gone
	 * does nothing.
	 */
	public void releaseMediaRecorder() {
		FinLog.d(TAG, "Releasing media recorder.");
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * Computes elapsed time from mRecordStartTime; under the cap it posts message 26 with the
	 * elapsed ms after 10 ms and ImageHandler calls back here, forming a loop. E.g. at 9995 ms
	 * another tick is posted; at 10003 ms stopRecord runs and onStop is called. The early return
	 * once recording is false ends the loop.
	 */
	final void updateRecordProgress() {
		if (!recording)
			return;
		mElapsedTime = System.currentTimeMillis() - mRecordStartTime;
		if (mElapsedTime < mMaxDuration) {
			// recording progress message
			Message msg = mHandler.obtainMessage(26);
			msg.arg1 = (int) mElapsedTime;
			mHandler.sendMessageDelayed(msg, 10);
		} else {
			stopRecord();
			if (mListener != null) {
				mListener.onStop();
			}
		}

	}

	public void setListener(FunFilmRecordListener listener) {
		mListener = listener;
	}

	/**
	 * A null list, meaning the camera reported no options, counts as not supported.
	 */
	private static boolean listContains(String value, List<String> list) {
		if (list == null)
			return false;

		int indexof = list.indexOf(value);
		return indexof >= 0;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

	}

	/**
	 * Re-enables orientation tracking when the surface comes back, pairing with the disable in
	 * surfaceDestroyed.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (mOrientationListener != null && mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		}
	}

	/**
	 * Stops any recording and the preview; on the one model named below the camera is also
	 * released and nulled, while on others it stays held until closeCamera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		stopRecord();
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
		if (camera != null) {
			camera.stopPreview();
			if (android.os.Build.MODEL.equals("SM-N900")) {
				camera.release();
				camera = null;
			}
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void startRecord() {
		// Set before anything can fail; the prepare/start failure path below resets it.
		recording = true;
		FinLog.d(TAG, "initializeRecorder");
		mediaRecorder = new MediaRecorder();

		if (android.os.Build.MODEL.equals("SM-N900")) {
			camera.stopPreview();
		}
		// The camera has to be unlocked before MediaRecorder.setCamera so the recorder can drive
		// it; the failure paths lock it again.
		camera.unlock();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// Overwrites the profile's codecs, container and bitrate (H.264 video, AAC audio, MPEG-4
		// file at 1,500,000 bits per second) while keeping its frame rate.
		mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
		mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
		mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
		mProfile.videoBitRate = 1500000;
		mediaRecorder.setProfile(mProfile);
		mediaRecorder.setMaxDuration((int) mMaxDuration);

		// The preview size becomes the video size only when it exactly matches a supported video
		// size; otherwise the profile's frame size applies.
		if (ApiHelper.HAS_GET_SUPPORTED_VIDEO_SIZE) {
			List<Camera.Size> videoSize = parameters.getSupportedVideoSizes();
			if (videoSize != null) {
				for (Camera.Size ss : videoSize) {
					int width = ss.width;
					int height = ss.height;
					if (width == previewWidth && height == previewHeight) {
						mediaRecorder.setVideoSize(previewWidth, previewHeight);
						break;
					}

				}
			}
		}

		// 输出路径
		mCurrentVideoFilename = connectionVideoOutputDir.getAbsolutePath()
				+ "/" + System.currentTimeMillis() + ".mp4";
		// The file is named by the current time in milliseconds inside the album directory, so
		// each start writes a new file and stopRecord and getOutputFilePath return the latest one.
		FinLog.i(this, "mCurrentVideoFilename : " + mCurrentVideoFilename);
		mediaRecorder.setOutputFile(mCurrentVideoFilename);
		// The preview is restarted with the rotation for the current display rotation before the
		// recorder takes its preview surface.
		camera.stopPreview();
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
		} catch (
				IOException e) {
			FinLog.logException(e);
		}

		int degrees = ChatTextFormatter.getCameraDisplayOrientation(mDisplayRotation,
				cameraId);
		try {
			camera.setDisplayOrientation(degrees);
			camera.startPreview();
		} catch (RuntimeException e) {
			FinLog.logException(e);
		}

		recordingStarted = true;
		mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
		// Info for every camera is read, but only the entry at cameraId is used, for its facing
		// and sensor orientation.
		Camera.CameraInfo[] info = new Camera.CameraInfo[Camera
				.getNumberOfCameras()];
		for (int i = 0; i < info.length; i++) {
			info[i] = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info[i]);
		}

		int orientation = 0;
		// With orientation unknown the hint stays 0. Front cameras subtract the device offset,
		// back cameras add it: sensor 270 with offset 90 gives (270-90+360)%360=180 for front, and
		// sensor 90 with offset 90 gives 180 for back.
		if (orientationOffset != OrientationEventListener.ORIENTATION_UNKNOWN) {
			Camera.CameraInfo cameraInfo = info[cameraId];

			orientation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (cameraInfo.orientation
					- orientationOffset + 360)
					% 360
					: (cameraInfo.orientation + orientationOffset) % 360;
		}
		mediaRecorder.setOrientationHint(orientation);

		// 录像开始错误
		if (mStartErrorPending) {
			// Reports onStartError and locks the camera back without starting the recorder.
			mStartErrorPending = false;
			if (mListener != null) {
				mListener.onStartError();
			}
			camera.lock();
			return;
		}
		if (null != mediaRecorder) {
			try {
				// Broadcasts the music-service pause command to ask music players to pause, and
				// sets keep-screen-on on the activity window during capture.
				Intent intente = new Intent("com.android.music.musicservicecommand");
				intente.putExtra("command", "pause");
				activity.sendBroadcast(intente);
				activity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				activity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// prepare must come before start; the start time is taken just after start, so
				// progress and the 10 s cap count from the real start.
				mediaRecorder.prepare();
				mediaRecorder.start();
				mRecordStartTime = System.currentTimeMillis();

				updateRecordProgress();
			} catch (Exception ex) {
				// On failure the recorder is released, the camera relocked, recording cleared and
				// onStartError fired.
				FinLog.logException(ex);
				releaseMediaRecorder();
				camera.lock();
				recording = false;
				if (mListener != null) {
					mListener.onStartError();
				}
				return;
			}
		}
	}

	/**
	 * Removes pending message 26 first so the progress loop stops, then stops and releases the
	 * recorder if recording. Returns the last output path whether or not anything was stopped,
	 * which is null before any recording.
	 */
	@SuppressWarnings("deprecation")
	public synchronized String stopRecord() {
		mHandler.removeMessages(26);

		if (recording) {
			recording = false;
			if (mediaRecorder != null) {

				try {
					mediaRecorder.setOnErrorListener(null);
					mediaRecorder.setOnInfoListener(null);
					// stop() throws if no data was captured. It is then logged, and the recorder
					// is still released.
					mediaRecorder.stop();
					releaseMediaRecorder();
				} catch (RuntimeException e) {
					FinLog.e(TAG, "stop fail", e);
					releaseMediaRecorder();
				}

			}
		}
		return mCurrentVideoFilename;
	}

	/**
	 * Locks before release so the camera is taken back from any recorder; errors are logged, and
	 * the field is nulled only when release succeeds.
	 */
	public void closeCamera() {
		try {
			if (camera != null) {
				camera.lock();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}

	}

	/**
	 * Opens the current cameraId; if opening fails, camera keeps its previous value and only a log
	 * line records it.
	 */
	public void openCamera() {
		try {
			camera = Camera.open(cameraId);

		} catch (RuntimeException e) {
			FinLog.e(TAG, "open camera fail!!!!!");
		}

	}

	/**
	 * Only toggles cameraId between 0 and 1; the new id takes effect the next time openCamera or
	 * init opens a camera.
	 */
	public void switchCamera() {
		if (cameraId == 0) {
			cameraId = 1;
		} else {
			cameraId = 0;
		}
	}

	public String getOutputFilePath() {
		return mCurrentVideoFilename;
	}

	/**
	 * False when the manufacturer name contains the listed substring or surface textures are
	 * unavailable.
	 */
	public boolean isRotation() {

		return !Build.MANUFACTURER.toLowerCase().contains("htc")
				&& ApiHelper.HAS_SURFACE_TEXTURE;
	}

	/**
	 * Deletes the latest output file; returns false when it doesn't exist or deletion fails.
	 */
	public boolean deleteRecordFile() {
		File file = new File(mCurrentVideoFilename);
		if (file.exists()) {
			return file.delete();
		} else {
			return false;
		}
	}


	/**
	 * The recorder's own thread: message 26 (posted by updateRecordProgress with the elapsed time
	 * in arg1) moves the progress bar and posts the next update, while recording (as the newer
	 * FunFilmRecorder's handler does).
	 */
	static final class ImageHandler extends Handler {
		final FunFilmModule module;

		ImageHandler(FunFilmModule module, android.os.Looper looper) {
			super(looper);
			this.module = module;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 26 && module.recording) {
				module.progressBar.setProgress(msg.arg1);
				module.updateRecordProgress();
			}
		}
	}

	/**
	 * Keeps the device's orientation, rounded to the nearest quarter turn, in orientationOffset,
	 * which the recording's rotation hint reads.
	 */
	static final class OrientationListener extends OrientationEventListener {
		final FunFilmModule module;

		OrientationListener(FunFilmModule module, android.content.Context context) {
			super(context);
			this.module = module;
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// Unknown readings are ignored, so the last known offset is kept.
			if (orientation == ORIENTATION_UNKNOWN) {
				return;
			}
			// Integer division rounds to the nearest multiple of 90: 130 gives (175/90)*90=90, and
			// 350 gives 360%360=0.
			module.orientationOffset = ((orientation + 45) / 90 * 90) % 360;
		}
	}
}
