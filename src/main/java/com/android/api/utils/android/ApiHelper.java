package com.android.api.utils.android;

import android.os.Build;

/**
 * What the platform offers the camera and video recorder, by its version.
 */
public class ApiHelper {

	/** CamcorderProfile has the fine quality levels (480P, 720P ...) from Honeycomb on. */
	public static final boolean HAS_FINE_RESOLUTION_QUALITY_LEVELS =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/** Camera.Parameters.getSupportedVideoSizes exists from Honeycomb on. */
	public static final boolean HAS_GET_SUPPORTED_VIDEO_SIZE =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/** The camera can preview into a SurfaceTexture from Honeycomb on. */
	public static final boolean HAS_SURFACE_TEXTURE =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
}
