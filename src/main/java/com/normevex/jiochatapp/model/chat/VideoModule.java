/*
 * Records a short video as several numbered segments in a temporary directory and then joins them
 * into one mp4. The constructor starts a handler thread and creates the output and temporary
 * directories. init must run before the other calls: it opens the camera, picks a preview size and
 * registers for surface events, so surface creation starts the preview. Each
 * startRecord/stopRecord pair writes one segment and subtracts its length from a shared time
 * budget, shown on a progress bar. When the budget runs out and segments exist, joining runs on a
 * pool task, and its success or failure is posted back to the handler as a message.
 */
package com.normevex.jiochatapp.model.chat;

import com.normevex.jiochatapp.application.RCSApplication;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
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
import android.widget.ProgressBar;

import com.dalnetix.https.ThreadPoolWrap;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.ApiHelper;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.ui.activitys.chat.VideoRecordActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.welnorel.android.ContactMp4FilesCallBack;
import org.welnorel.android.FfmpegController;
import android.view.WindowManager;

/**
 * Acts as the surface, recorder and concatenation callback at once, so one instance owns the
 * camera, the recorder and the segment files for a single recording session.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VideoModule implements MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, SurfaceHolder.Callback,
		ContactMp4FilesCallBack {
	/**
	 * Non-null only from startRecord until releaseMediaRecorder, so the null checks tell whether a
	 * recorder is live.
	 */
	private MediaRecorder mediaRecorder;
	private int desiredPreviewWidth;
	private int desiredPreviewHeight;
	private CamcorderProfile camcorderProfile;
	/**
	 * Either 0 or 1 once switchCamera has run; it picks the camera to open, the sensor info for
	 * the orientation hint, and the rotation mode used when joining.
	 */
	int cameraId = 0;
	private String currentVideoFilename;
	/**
	 * Set before a segment starts and cleared when it stops; it guards both stopRecord and the
	 * progress loop against running twice.
	 */
	private boolean recording = false;
	private SurfaceView surfaceView;
	VideoRecordActivity recordActivity;
	Parameters cameraParameters;
	private int zoomIndex;
	private int displayRotation;
	private int displayOrientation;
	ProgressBar progressBar;
	/**
	 * Total recording budget in milliseconds across all segments; it is also the progress bar
	 * maximum and each recorder's own duration cap.
	 */
	long maxDuration = 10000;
	/**
	 * Shrinks by each segment's measured length; startRecord refuses to start once it is zero or
	 * below.
	 */
	long remainingDuration = maxDuration;
	private long recordStartTime;
	private long elapsedTime = 0L;
	FfmpegController ffmpegController;
	boolean recordingStarted = false;
	/**
	 * -1 means no rotation is known, and the orientation hint then stays 0.
	 */
	int cameraRotation = -1;
	private Handler handler;
	Camera camera = null;
	public File tempFileDir = null;
	public File connectionVideoOutputDir = null;
	String currentCreateVideoFilePath = "";
	/**
	 * Incremented before each segment is named, so segments are called 1.mp4, 2.mp4 and so on
	 * until reSetFileindex sets it back to 0.
	 */
	private int fileIndex = 0;
	OrientationEventListener orientationListener = null;

	/**
	 * The handler runs on its own looper thread, so progress and concatenation messages are
	 * handled off the caller's thread.
	 */
	public VideoModule() {
		HandlerThread handlerThread = new HandlerThread(
				"Camera Handler Thread");
		handlerThread.start();
		handler = new CameraHandler(this, handlerThread.getLooper());
		connectionVideoOutputDir = new File(
				DirectoryBuilder.getAlbumDirectory(RCSApplication.getInstance(), (byte) 2));
		if (!connectionVideoOutputDir.exists()) {
			connectionVideoOutputDir.mkdirs();
		}
		tempFileDir = new File(connectionVideoOutputDir, "video_tmpdir");
		if (!tempFileDir.exists() || !tempFileDir.isDirectory())
			tempFileDir.mkdirs();
		FinLog.d("CAM_VideoModule", "temporary file path: "
				+ tempFileDir.getAbsolutePath());
	}

	public int getFileindex() {
		return this.fileIndex;
	}

	/**
	 * Starts a fresh session by resetting the segment numbering and the budget and by deleting the
	 * segment files, so old segments are not joined into the next video.
	 */
	public void reSetFileindex() {
		this.fileIndex = 0;
		this.remainingDuration = this.maxDuration;
		FileUtils.deleteFile(tempFileDir,false);
	}

	/**
	 * Opens the camera with a fixed id and computes the preview size; a camera open failure is
	 * logged and rethrown, so the rest of setup never runs without a camera.
	 */
	public void init(SurfaceView previewSurfaceView,
			VideoRecordActivity recordActivity, ProgressBar progressBar) {
		this.recordActivity = recordActivity;
		try {
			this.ffmpegController = new FfmpegController(this.recordActivity);
		} catch (FileNotFoundException localFileNotFoundException) {
			FinLog.logException(localFileNotFoundException);
		} catch (IOException localIOException) {
			FinLog.logException(localIOException);
		}
		this.surfaceView = previewSurfaceView;
		this.progressBar = progressBar;
		this.progressBar.setMax((int) this.maxDuration);
		// The chosen value is a profile quality level, high when fine levels exist and low
		// otherwise, and it is passed as the second argument to CamcorderProfile.get.
		int mCameraId = ApiHelper.HAS_FINE_RESOLUTION_QUALITY_LEVELS ? CamcorderProfile.QUALITY_HIGH
				: CamcorderProfile.QUALITY_LOW;
		this.camcorderProfile = CamcorderProfile.get(cameraId, mCameraId);
		try {
			this.camera = Camera.open(cameraId);
		} catch (Exception localRuntimeException) {
			FinLog.logException(localRuntimeException);
			// The caller is told that the camera could not be opened.
			throw localRuntimeException;
		}
		cameraParameters = camera.getParameters();
		// Any supported preview size with more pixels than the preferred video preview is removed;
		// for example, with a preferred size of 1280x720 (921600 pixels), 1920x1080 is dropped and
		// 640x480 is kept.
		if ((ApiHelper.HAS_GET_SUPPORTED_VIDEO_SIZE)
				&& (cameraParameters.getSupportedVideoSizes() != null)) {
			List<Size> localList = cameraParameters.getSupportedPreviewSizes();
			Size localSize = cameraParameters.getPreferredPreviewSizeForVideo();
			// previews larger than the preferred video preview size are dropped
			int maxPreviewSize = localSize.width * localSize.height;
			Iterator<Size> size = localList.iterator();
			while (size.hasNext()) {
				Size candidate = size.next();
				if (candidate.width * candidate.height > maxPreviewSize) {
					size.remove();
				}
			}
			// The remaining sizes are matched against the profile's frame aspect ratio, for
			// example 1280/720 ≈ 1.78.
			Size desiredSize = ChatTextFormatter.getOptimalPreviewSize(this.recordActivity,
					localList, (double) camcorderProfile.videoFrameWidth
							/ (double) camcorderProfile.videoFrameHeight);
			this.desiredPreviewWidth = desiredSize.width;
			this.desiredPreviewHeight = desiredSize.height;
		} else {
			this.desiredPreviewWidth = camcorderProfile.videoFrameWidth;
			this.desiredPreviewHeight = camcorderProfile.videoFrameHeight;
		}
		FinLog.d("CAM_VideoModule", "mDesiredPreviewWidth="
				+ this.desiredPreviewWidth + ". mDesiredPreviewHeight="
				+ this.desiredPreviewHeight);
		// Registering here is what makes surfaceCreated, and so startPreview, run once the preview
		// surface exists.
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The listener receives this module; if the device cannot detect orientation it stays
		// disabled and cameraRotation keeps whatever value it already has.
		orientationListener = new OrientationListener(this, recordActivity);
		if (this.orientationListener.canDetectOrientation()) {
			FinLog.d("CAM_VideoModule", "Can detect orientation");
			orientationListener.enable();
		} else {
			orientationListener.disable();
		}
	}

	/**
	 * Builds the camera parameters and restarts the preview on the registered surface; every
	 * failure is caught and logged, so a broken preview never reaches the caller as an exception.
	 */
	public void startPreview() {
		try {
			displayRotation = ChatTextFormatter.getDisplayRotation(recordActivity);
			// With surface texture support the orientation is computed as if the display rotation
			// were 0; otherwise the actual display rotation is used.
			if (ApiHelper.HAS_SURFACE_TEXTURE)
				displayOrientation = ChatTextFormatter.getCameraDisplayOrientation(0, cameraId);
			else
				displayOrientation = ChatTextFormatter.getCameraDisplayOrientation(displayRotation,
						cameraId);
			cameraParameters.setPreviewSize(desiredPreviewWidth,
					desiredPreviewHeight);
			cameraParameters.setPreviewFrameRate(camcorderProfile.videoFrameRate);

			// Each optional mode is applied only if the camera lists it; isModeSupported treats a
			// null list as unsupported.
			if (VideoModule.isModeSupported(Parameters.FLASH_MODE_OFF,
					cameraParameters.getSupportedFlashModes()))
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			else
				cameraParameters.getFlashMode();
			if (VideoModule.isModeSupported("",
					cameraParameters.getSupportedWhiteBalance()))
				cameraParameters
						.setWhiteBalance("");
			else
				cameraParameters.getWhiteBalance();
			if (cameraParameters.isZoomSupported())
				cameraParameters.setZoom(zoomIndex);
			if (VideoModule
					.isModeSupported(
							Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
							cameraParameters.getSupportedFocusModes()))
				this.cameraParameters
						.setFocusMode("continuous-video");
			// Asks the camera to tune for video and turns stabilization on only when the camera
			// reports the string "true" for support.
			cameraParameters.set("recording-hint", "true");
			if ("true".equals(cameraParameters
					.get("video-stabilization-supported")))
				cameraParameters.set("video-stabilization", "true");

			// The snapshot picture size is matched to the preview aspect ratio and written only
			// when it differs from the current size.
			Size localSize = ChatTextFormatter.getOptimalVideoSnapshotPictureSize(
					cameraParameters.getSupportedPictureSizes(),
					(double) desiredPreviewWidth
							/ (double) desiredPreviewHeight);
			if (!this.cameraParameters.getPictureSize().equals(localSize)) {
				cameraParameters.setPictureSize(localSize.width,
						localSize.height);
			}
			FinLog.d("CAM_VideoModule", "Video snapshot size is "
					+ localSize.width + "x" + localSize.height);
			int quality = CameraProfile.getJpegEncodingQualityParameter(
					cameraId, CameraProfile.QUALITY_HIGH);
			cameraParameters.setJpegQuality(quality);
			// A rejected parameter set is only logged, and the preview still restarts with
			// whatever settings the camera kept.
			try {
				camera.setParameters(cameraParameters);
			} catch (Exception e) {
				FinLog.logException(e);
			}
			// The preview is stopped before the display is attached and the orientation is set,
			// then started again.
			camera.stopPreview();
			try {
				camera.setPreviewDisplay(this.surfaceView.getHolder());
			} catch (IOException e) {
				FinLog.logException(e);
			}
			camera.setDisplayOrientation(displayOrientation);
			camera.startPreview();
		} catch (Exception e) {
			FinLog.e("CAM_VideoModule", "startPreview()" + e.toString());
		}
	}

	/**
	 * Reset comes before release, and the field is cleared so that later calls do nothing.
	 */
	public void releaseMediaRecorder() {
		FinLog.d("CAM_VideoModule", "Releasing media recorder.");
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * While recording, posts message 26 with the elapsed milliseconds after 10 ms, or stops the
	 * segment once the elapsed time reaches the remaining budget; for example, with 6000 ms left,
	 * an elapsed time of 6000 calls stopRecord.
	 */
	final void scheduleProgressUpdate() {
		if (!recording) {
			return;
		}
		elapsedTime = System.currentTimeMillis() - recordStartTime;
		if (elapsedTime < remainingDuration) {
			// message 26: progress update
			Message msg = handler.obtainMessage(26);
			msg.arg1 = (int) elapsedTime;
			handler.sendMessageDelayed(msg, 10);
		} else {
			stopRecord();
		}
	}

	/**
	 * Returns false for a null list, which the camera returns when a setting is not supported.
	 */
	private static boolean isModeSupported(String paramString,
			List<String> paramList) {
		return (paramList != null) && (paramList.indexOf(paramString) >= 0);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void onError(MediaRecorder arg0, int arg1, int arg2) {

	}

	@Override
	public void onInfo(MediaRecorder arg0, int arg1, int arg2) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * The segment is stopped before the preview, so the recorder is released before the surface
	 * goes away.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopRecord();
		if (camera != null)
			camera.stopPreview();
	}

	/**
	 * Records one new segment into the temporary directory; it does nothing once the budget is
	 * spent.
	 */
	@SuppressLint("NewApi")
	public void startRecord() {
		if (remainingDuration <= 0) {
			return;
		}
		// Shows the time already used; for example, with 7000 ms of 10000 left the bar shows 3000.
		progressBar.setProgress((int) (maxDuration - remainingDuration));

		recording = true;
		FinLog.d("CAM_VideoModule", "initializeRecorder");
		mediaRecorder = new MediaRecorder();
		// The camera must be unlocked before MediaRecorder can take it; the failure path locks it
		// again.
		this.camera.unlock();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// The profile is changed in place, so these codec, format and bitrate values also apply to
		// every later segment.
		this.camcorderProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
		this.camcorderProfile.audioCodec = 3;
		this.camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
		this.camcorderProfile.videoBitRate = 600000;
		this.mediaRecorder.setProfile(camcorderProfile);

		// The cap is the full budget rather than the remaining one; the earlier cut-off comes from
		// scheduleProgressUpdate.
		this.mediaRecorder.setMaxDuration((int) maxDuration);

		fileIndex++;
		currentVideoFilename = tempFileDir.getAbsolutePath() + "/" + fileIndex
				+ ".mp4";
		FinLog.d("CAM_VideoModule", "mCurrentVideoFilename : "
				+ currentVideoFilename);
		mediaRecorder.setOutputFile(currentVideoFilename);

		camera.stopPreview();
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
		} catch (IOException e) {
			FinLog.logException(e);
		}
		int mOrientation = ChatTextFormatter.getCameraDisplayOrientation(displayRotation, cameraId);

		try {
			camera.setDisplayOrientation(mOrientation);
			camera.startPreview();
		} catch (RuntimeException e) {
			FinLog.logException(e);
		}
		recordingStarted = true;
		mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());

		// For the front camera the hint is (sensor − rotation + 360) % 360, and for the back
		// camera it is (sensor + rotation) % 360; for example, sensor 270 with rotation 90 gives
		// 180 in front and 0 at the back.
		int orientation = 0;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo[] cameraInfo = new Camera.CameraInfo[numberOfCameras];
		for (int i = 0; i < numberOfCameras; i++) {
			cameraInfo[i] = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo[i]);
		}
		if (this.cameraRotation != -1)
			orientation = cameraInfo[this.cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (cameraInfo[this.cameraId].orientation
					- this.cameraRotation + 360) % 360
					: (cameraInfo[this.cameraId].orientation + this.cameraRotation) % 360;

		mediaRecorder.setOrientationHint(orientation);
		// Sends a pause command to music playback, keeps the screen on, then prepares and starts
		// the recorder; any failure clears the flag, releases the recorder and locks the camera
		// again, so no half-started recorder remains.
		if (mediaRecorder != null) {
			try {
				Intent localIntent = new Intent(
						"com.android.music.musicservicecommand");
				localIntent.putExtra("command", "pause");
				recordActivity.sendBroadcast(localIntent);
				recordActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				recordActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				mediaRecorder.prepare();
				mediaRecorder.start();
				// The start time is taken only after start succeeds, and both the progress loop
				// and stopRecord measure from it.
				recordStartTime = System.currentTimeMillis();
				scheduleProgressUpdate();
			} catch (Exception localIllegalStateException) {
				FinLog.logException(localIllegalStateException);
				recording = false;
				releaseMediaRecorder();
				this.camera.lock();
			}
		}
	}

	/**
	 * Returns at once when not recording, so the calls from surfaceDestroyed and the progress loop
	 * are harmless. A failed stop is logged and the recorder is still released.
	 */
	public void stopRecord() {
		if (!recording) {
			return;
		}
		recording = false;
		if (mediaRecorder != null) {
			try {
				mediaRecorder.setOnErrorListener(null);
				mediaRecorder.setOnInfoListener(null);
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				FinLog.e("CAM_VideoModule", "stop fail", e);
			}
			releaseMediaRecorder();
		}

		handler.removeMessages(26);
		elapsedTime = System.currentTimeMillis() - recordStartTime;
		// For example, 10000 ms left and a 3000 ms segment leave 7000, which is at most 8000, so
		// the status becomes STATUS_CANSTOP; at 0 or below, with segments present, joining starts
		// under a timestamp title.
		remainingDuration -= elapsedTime;
		if (remainingDuration <= 8000) {
			recordActivity
					.changeStatus(VideoRecordActivity.RecordStatus.STATUS_CANSTOP);
			if (remainingDuration <= 0 && isCanConnection()) {
				recordActivity
						.changeStatus(VideoRecordActivity.RecordStatus.STATUS_STOPPING);
				videoFileConn(String.valueOf(System.currentTimeMillis()));
			}
		}
		// Without surface texture support the camera is closed, opened again and previewed again
		// after every segment.
		if (!ApiHelper.HAS_SURFACE_TEXTURE) {
			closeCamera();
			openCamera();
			startPreview();
		}
	}
	/**
	 * Locks before releasing; any exception is logged, and then the field may still hold the old
	 * camera.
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
	 * A failed open is only logged and leaves the field as it was.
	 */
	public void openCamera() {
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			FinLog.e("CAM_VideoModule", "open camera fail!!!!!");
		}
	}

	/**
	 * Joining runs on the shared pool; if the pool rejects the task it is only logged, and then
	 * neither callback message is sent.
	 */
	public void videoFileConn(String title) {
		try {
			ThreadPoolWrap.getThreadPool().executeTask(
					new VideoFileConnTask(this, title, (byte) 0));
		} catch (RejectedExecutionException ex) {
			FinLog.logException(ex);
		}
	}
	/**
	 * True when the temporary directory holds at least one entry.
	 */
	public boolean isCanConnection() {
		return tempFileDir != null && tempFileDir.list().length != 0;
	}
	/**
	 * Only toggles the id between 0 and 1; the camera is not reopened here.
	 */
	public void switchCamera() {
		this.cameraId = (this.cameraId == 0 ? 1 : 0);
	}

	/**
	 * Called from the concatenation; it forwards the result as a message to the handler thread.
	 */
	@Override
	public void contactSuccess() {
		// message 8: concatenation succeeded
		handler.sendEmptyMessage(8);

	}
	@Override
	public void contactFail() {
		// message 9: concatenation failed
		handler.sendEmptyMessage(9);

	}
	public String getCurrentCreateVideoFilePath() {
		return currentCreateVideoFilePath;
	}
	/**
	 * Decides whether joining applies rotation: false on HTC devices or without surface texture
	 * support.
	 */
	@SuppressLint("DefaultLocale")
	public boolean isRotation() {
		String localString = Build.MANUFACTURER;
		return (!localString.toLowerCase().contains("htc"))
				&& (ApiHelper.HAS_SURFACE_TEXTURE);
	}

	/**
	 * Returns false both when the file is missing and when deleting it fails.
	 */
	public boolean deleteRecordFile() {
		File localFile = new File(currentCreateVideoFilePath);
		if (localFile.exists())
			return localFile.delete();
		return false;
	}
	/**
	 * Reports success only if the directory still exists and is now empty.
	 */
	public boolean deleteTempFiles() {
		FileUtils.deleteFile(tempFileDir,false);
		return (tempFileDir.exists()) && (tempFileDir.listFiles().length == 0);
	}

	// Joins all recorded segments in the directory into one mp4; rotation depends on the active camera
	static void concatVideoFiles(VideoModule module, File directory,
			String outputName, ContactMp4FilesCallBack callBack) {
		// A missing directory or a path that is not a directory does nothing, and no callback
		// fires.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			ArrayList<String> filePaths = new ArrayList<>();
			// Segments are sorted by their numeric file names so they are passed in recording
			// order.
			File[] files = directory.listFiles();
			// Sorting by name length first makes the numeric names order correctly: 2.mp4 (5
			// characters) comes before 10.mp4 (6 characters).
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					int diff = a.getName().length() - b.getName().length();
					return diff != 0 ? diff : a.getName().compareTo(b.getName());
				}
			});
			for (File segment : files) {
				filePaths.add(segment.getAbsolutePath());
			}
			// With rotation on, camera 0 passes mode 1 and camera 1 passes mode 2; any other id
			// passes nothing. Without rotation the flag is false and the mode is 0.
			if (module.isRotation()) {
				int currentCameraId = module.cameraId;
				if (currentCameraId == 0) {
					module.ffmpegController.contactMp4Files(filePaths, outputName,
							directory.getAbsolutePath() + "/", callBack, true, 1);
					return;
				}
				if (currentCameraId == 1) {
					module.ffmpegController.contactMp4Files(filePaths, outputName,
							directory.getAbsolutePath() + "/", callBack, true, 2);
					return;
				}
			} else {
				module.ffmpegController.contactMp4Files(filePaths, outputName,
						directory.getAbsolutePath() + "/", callBack, false, 0);
			}
		}
	}

}
