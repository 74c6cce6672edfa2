/*
 * Shows an HTML ad full screen, taking the ad view, config and WebView from the object returned by
 * c_2.a(), and its settings from the launching Intent's extras. onCreate sets the window flags,
 * finds layout views by resource name and sets the orientation. It then installs a WebView client
 * whose callbacks attach the WebView, reveal it, run the impression script and start the trackers.
 * An uncached ad is loaded from its HTML data and path through loadHtml; a cached one is attached
 * and revealed after 100 ms. The close button, the back key and cleanup each stop the trackers and
 * call the ad view, then after 500 ms destroy the WebView and call finishAd.
 */
package com.dorvero.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FullscreenHtmlAdActivity extends Activity {
	/**
	 * Static, so one value is shared by every instance: set true in onResume, false in onPause and
	 * onBackPressed.
	 */
	public static boolean isResumed = false;
	c_2 adManager;
	b_2 adConfig;
	VmaxAdView adView;
	private s webView;
	private RelativeLayout webViewContainer;
	RelativeLayout fullscreenLayout;
	private com.dorvero.android.ads.common.t webViewClient;
	private ImageView closeButton;
	private ProgressBar loadingIndicator;
	private Bundle intentExtras;

	/**
	 * Filled from the extras in onCreate and read later by handleImpression and setupTracking.
	 */
	private String impressionScript, viewabilityType, apiName;
	private boolean adNotCached, autoRotateOn, isCompanionAd = false;
	/**
	 * Restored by finishAd when autoRotateOn is false.
	 */
	private int prevOrientation;

	/**
	 * Created in setupTracking; close, back and cleanup stop these trackers and null the fields,
	 * so a second teardown skips them.
	 */
	public com.dorvero.android.ads.d.a_2 moatTracker;
	public com.dorvero.android.ads.d.c.b_2 viewabilityTracker;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			int keyeventno = com.dorvero.android.ads.util.c_2.l(this);

			// When the device mode check returns 4, a DPAD centre press is turned into a touch at
			// the screen's centre so the WebView gets a tap.
			if (keyeventno == 4) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
					long downTime = event.getDownTime();
					long eventTime = event.getEventTime();
					int action = event.getAction();
					int[] size = new int[2];
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					size[0] = metrics.widthPixels;
					size[1] = metrics.heightPixels;
					// Halving the metrics gives the centre: on a 1080x1920 display the tap lands
					// at (540, 960).
					int width = size[0] / 2;
					int height = size[1] / 2;
					// The key event's times and action are reused as they are; KeyEvent and
					// MotionEvent both use 0 for down and 1 for up, so a key press and release
					// become a touch press and release.
					MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, action, width, height, 0);

					webView.dispatchTouchEvent(motionEvent);
				}
			}
		} catch (Exception e) {
		}

		// The key always reaches the default handling as well, whether or not a touch was
		// injected.
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Holds the first failure met; if it is set at the end, it is logged and the activity
        // finishes.
        String error = null;
        intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			boolean isKeepScreenOnFlagRequired = intentExtras.getBoolean("keepScreenOn");
			isCompanionAd = intentExtras.getBoolean("isCompanionAd");
			if (isKeepScreenOnFlagRequired) {
				Window window = getWindow();
				// Besides keeping the screen on, these flags wake the device and show the ad over
				// the lock screen.
				window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			}
			// Immersive full screen without status and navigation bars
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			adManager = c_2.a();
			if (adManager != null && intentExtras != null) {
				adView = adManager.b();
				adConfig = adManager.c();
				webView = adManager.d();
				// Layout, ids and drawable are looked up by name at runtime, so they resolve
				// against whatever resources the host package holds.
				setContentView(getResources().getIdentifier("vmax_activity_fullscreen_html_ad", "layout", getPackageName()));
				webViewContainer = findViewById(getResources().getIdentifier("webViewContainer", "id", getPackageName()));
				closeButton = findViewById(getResources().getIdentifier("iv_close_button", "id", getPackageName()));
				if (com.dorvero.android.ads.util.c_2.l(this) == 4) {
					closeButton.setImageResource(getResources().getIdentifier("vmax_back_arrow", "drawable", this.getPackageName()));
				}
				loadingIndicator = findViewById(getResources().getIdentifier("waitImg", "id", getPackageName()));
				fullscreenLayout = findViewById(getResources().getIdentifier("fullscreenHtmlLayout", "id", getPackageName()));
				String backgroundColor = intentExtras.getString("bgColor");

				String crData = intentExtras.getString("htmlData");
				String htmlURL = intentExtras.getString("htmlPath");
				apiName = intentExtras.getString("apiName");
				adNotCached = intentExtras.getBoolean("adNotCached");
				impressionScript = intentExtras.getString("impressionHeader");
				viewabilityType = intentExtras.getString("viewAbilityType");
				autoRotateOn = intentExtras.getBoolean("autoRotateOn");
				prevOrientation = intentExtras.getInt("prevOrientation");
				// -1 is the default when the extra is absent, and it means no orientation is
				// requested.
				int screenOrientation = intentExtras.getInt("screen_orientation", -1);

				if (webView != null) {
					if (fullscreenLayout != null) {
						// Black is left as the layout's own background; any other value is parsed,
						// and Color.parseColor throws IllegalArgumentException on text it cannot
						// read.
						if (!backgroundColor.equalsIgnoreCase("#000000")) {
							fullscreenLayout.setBackgroundColor(Color.parseColor(backgroundColor));
						}
					}
					// remove white loading background
					webView.setBackgroundColor(Color.parseColor("#00000000"));

					if (adView != null) {
						adView.setFullscreenHTMLActivityContenxt(FullscreenHtmlAdActivity.this);
					}
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (moatTracker != null) {
								moatTracker.d();
								moatTracker = null;
							}
							if (viewabilityTracker != null) {
								viewabilityTracker.e();
								viewabilityTracker = null;
							}
							if (adView != null) {
								adView.x();
								adView.l();
							}
							// The trackers and ad view are told first; the WebView is destroyed
							// and the activity finished only after 500 ms.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (webView != null) {
										webView.clearCache(true);
										webView.destroy();
									}
									if (adManager != null) {
										adManager.e();
									}

									finishAd();
								}
							}, 500L);
						}
					});

					if (screenOrientation != -1) {
						if (screenOrientation == 0) {
							// ActivityInfo value 0 is SCREEN_ORIENTATION_LANDSCAPE; it is widened
							// to 6, SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so either landscape side
							// is allowed. Other values pass through unchanged.
							setRequestedOrientation(6);
						} else {
							setRequestedOrientation(screenOrientation);
						}
					}

					// Hidden until callback b() or the delayed cached path shows it.
					webView.setVisibility(View.GONE);
					webViewClient = new com.dorvero.android.ads.common.t(true, new com.dorvero.android.ads.common.j.d_2() {
						@Override
						public void a() {

							// A view can have only one parent and addView throws
							// IllegalStateException otherwise, so the WebView is detached from any
							// earlier parent first.
							if (webView.getParent() != null) {
								((ViewGroup) webView.getParent()).removeView(webView);
							}
							webViewContainer.addView(webView);
							webView.requestFocus();
							webView.setFocusable(true);
							webView.setFocusableInTouchMode(true);

						}

						@Override
						public void b() {
							// Callback b() runs the script text from util c_2.z, swaps the spinner
							// for the close button and WebView, and starts the impression and
							// tracking steps.
							webView.evaluateJavascript(com.dorvero.android.ads.util.c_2.z(FullscreenHtmlAdActivity.this,
									"vmax_mraid.js", FullscreenHtmlAdActivity.class), null);
							loadingIndicator.setVisibility(View.GONE);
							closeButton.setVisibility(View.VISIBLE);
							webView.setVisibility(View.VISIBLE);
							handleImpression();
							adView.j();
							setupTracking(webView);
							if (moatTracker != null) {
								moatTracker.c();
							}
							if ((viewabilityTracker != null)) {
								viewabilityTracker.d();
							}
						}

						@Override
						public void c() {
							Log.d("vmax", "FullScreen HTML didWebViewInteract");
							if (adView != null) {
								// Interaction is passed on to adView.i() after a 500 ms delay.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										adView.i();
									}
								}, 500);
							}
						}
					}, this);
					webViewClient.f(adConfig);
					webView.setWebViewClient(webViewClient);

					// Detached here too, because both load paths below call addView.
					if (webView.getParent() != null) {
						((ViewGroup) webView.getParent()).removeView(webView);
					}
					loadingIndicator.setVisibility(View.VISIBLE);
					// Uncached ads go through loadHtml and are revealed by callback b(); cached
					// ones skip loading and are revealed directly after 100 ms.
					if (adNotCached) {
						webViewContainer.addView(webView);
						loadHtml(crData, htmlURL);
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								webViewContainer.addView(webView);
								loadingIndicator.setVisibility(View.GONE);
								// Companion ads skip webViewClient.c.
								if (!isCompanionAd) {
									webViewClient.c(webView);
								}
								if (webViewClient != null) {
									webViewClient.g(false);
								}

								webView.requestFocus();
								webView.setFocusable(true);
								webView.setFocusableInTouchMode(true);
								webView.setVisibility(View.VISIBLE);
								closeButton.setVisibility(View.VISIBLE);
								// Unlike callback b(), this path does not call setupTracking.
								handleImpression();
								adView.j();
								if (moatTracker != null) {
									moatTracker.c();
								}
								if (viewabilityTracker != null) {
									viewabilityTracker.d();
								}
							}
						}, 100);
					}
				} else {
					error = "WebView is Null";
				}
			} else {
				error = "Container is Null";
			}
		} else {
			error = "Ad cannot be launched";
		}
        if (error != null) {
			Log.e("vmax",error);
            finish();
        }
	}

	/**
	 * The anonymous a_2 subclass overrides c, which calls f_2.a with the HTML data and path, and
	 * f, which receives that result.
	 */
	private void loadHtml(final String crData, final String htmlURL) {
		new com.dorvero.android.ads.util.a_2() {
			@Override
			protected Object c(Object[] par) {
				return com.dorvero.android.ads.util.f_2.a(crData, htmlURL, FullscreenHtmlAdActivity.this);
			}

			@Override
			protected void f(Object feedObj) {
				com.dorvero.android.ads.util.d_2 feedRequestResponse = (com.dorvero.android.ads.util.d_2) feedObj;
				try {
					if (webViewClient != null) {
						webViewClient.g(false);
					}
					if (feedRequestResponse != null && webView != null) {
						webView.loadUrl("file://" + feedRequestResponse.c(htmlURL));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.k(new Void[0]);
	}

	/**
	 * Only non-null views are added, so the list handed to the viewability tracker may be empty.
	 */
	private List<View> collectViews() {
		List<View> views = new ArrayList<>();
		if (closeButton != null) {
			views.add(closeButton);
		}
		if (loadingIndicator != null) {
			views.add(loadingIndicator);
		}
		return views;
	}

	private void finishAd() {
		try {
			if (webView != null) {
				webView.setOnTouchListener(null);
			}
			adView.x();
			// Orientation is restored only from API 26 (O) on: unspecified when autoRotateOn is
			// set, otherwise the orientation saved in prevOrientation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (autoRotateOn) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				} else {
					setRequestedOrientation(prevOrientation);
				}
			}
			finish();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs only when apiName equals "2", ignoring case, and the script is non-empty. It is posted
	 * to the main looper and skipped when webView.a() returns true. It is called from callback b()
	 * and from the cached path.
	 */
	public void handleImpression() {
		if (apiName.equalsIgnoreCase("2")) {
			if (impressionScript != null && !TextUtils.isEmpty(impressionScript)) {
				android.os.Handler h = new android.os.Handler(Looper.getMainLooper());
				h.post(new Runnable() {
					@Override
					public void run() {
						Log.d("vmax", "Handling impression for Interstitial Ads");
						if (webView != null && !webView.a()) {
							webView.evaluateJavascript(impressionScript, null);
						}
					}
				});
			}
		}
	}

	/**
	 * The first tracker is created only when the type string matches; the viewability tracker is
	 * always created. Exceptions are swallowed, so a tracking failure never stops the ad showing.
	 */
	void setupTracking(final WebView webView) {
		try {
			if (viewabilityType.equalsIgnoreCase("Moat")) {
				moatTracker = new com.dorvero.android.ads.d.a_2(getApplication());
				moatTracker.h(webView);
			}
			//Init viewability going on from here
			viewabilityTracker = new com.dorvero.android.ads.d.c.b_2(getApplication());
			viewabilityTracker.i(webView, collectViews());
		} catch (Exception e) {
		}
	}

	/**
	 * Same teardown as the close button, plus clearing the touch listener and calling
	 * webViewClient.b() before finishing.
	 */
	public void cleanup() {
		if (moatTracker != null) {
			moatTracker.d();
			moatTracker = null;
		}
		if (viewabilityTracker != null) {
			viewabilityTracker.e();
			viewabilityTracker = null;
		}
		if (adView != null) {
			adView.x();
			adView.l();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.setOnTouchListener(null);
					webView.clearCache(true);
					webView.destroy();
				}
				if (webViewClient != null) {
					webViewClient.b();
				}
				if (adManager != null) {
					adManager.e();
				}

				finishAd();
			}
		}, 500L);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity stays open until the delayed finishAd
		// runs.
		isResumed = false;
		if (moatTracker != null) {
			moatTracker.d();
			moatTracker = null;
		}
		if (viewabilityTracker != null) {
			viewabilityTracker.e();
			viewabilityTracker = null;
		}
		if (adView != null) {
			adView.x();
			adView.l();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.clearCache(true);
					webView.destroy();
				}
				if (adManager != null) {
					adManager.e();
				}
				finishAd();
			}
		}, 500L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The WebView may already have been destroyed by a delayed teardown; any exception
			// from destroying it again is swallowed.
			if (webView != null) {
				webView.destroy();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Reapplied whenever the window regains focus; the layout flags keep content sized as
			// if the bars were hidden, so it does not resize when they reappear.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}
	}
}
