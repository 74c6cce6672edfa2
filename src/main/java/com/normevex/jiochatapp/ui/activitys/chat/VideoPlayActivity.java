/*
 * A full-screen player for one video, given either as a local path or as a URL that VideoDiskUtils
 * maps to a cache path. initData picks the source: an existing file plays at once, and a missing
 * cached file is first fetched by DownloadVideoTask, which ends in the normal or the failed state.
 * changeStatus sets which controls show for each DoStatus and, in the normal and pause states,
 * starts playback; the media completion and error callbacks also go through it. The save, delete
 * and back controls start a background copy, open a confirm dialog, or finish with a result flag
 * that tells the caller whether the file was deleted.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import java.util.Map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.VideoDiskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import android.content.DialogInterface;
import android.os.Environment;
import toast.ToastUtils;

import org.welnorel.android.MediaUtils;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener{
	public static final String TAG = VideoPlayActivity.class.getSimpleName();
	/**
	 * The last state passed to changeStatus, which then switches on it.
	 */
	private DoStatus mCurSatus = DoStatus.STATUS_NORMAL;
	VideoView mVideoView;
	Context mContext;
	private ProgressBar mProgressBar;
	private ImageView mBack;
	ImageView mSave;
	TextView mDisplayDownloadPersent;
	/**
	 * The local file that plays: taken from the intent path, or derived from the URL in initData.
	 * The download, save and delete code all read it.
	 */
	String mCurPlayVideoFileName = "";
	/**
	 * Non-empty only when the intent gave a URL; then the delete button is hidden and save can
	 * run.
	 */
	private String mCurPlayVideoUrl = "";
	private ImageView mDelVideoBtn = null;
	ProgressDialog mProgressDialog = null;
	private TextView mVideoDisplay;
	private TextView mVideoLoadErrorAlert = null;
	/**
	 * Kept so that onStop can cancel a download that is still running.
	 */
	private DownloadVideoTask mDownloadVideoTask = null;

	@Override
	public int getLayoutId() {
		return R.layout.video_showlayout;
	}

	@Override
	public void initTitle(NavBarLayout mNavBarLayout) {
	}

	@Override
	public void findViewById() {
		mVideoView = findViewById(R.id.vv_videoview);
		mProgressBar = findViewById(R.id.pb_progressbar);
		mBack = findViewById(R.id.iv_back);
		mSave = findViewById(R.id.iv_save);
		mDisplayDownloadPersent = findViewById(R.id.tv_progress);
		mVideoDisplay = findViewById(R.id.tv_videodisplay);
		// Built once here; SaveVideoTask shows and dismisses it around each copy.
		mProgressDialog = DialogFactory.createIndeterminateProgressDialog(
				this, "", getString(R.string.save_video_message), true,
				false, null);
		mDelVideoBtn = findViewById(R.id.iv_delvideo);
		mDelVideoBtn.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
		mVideoLoadErrorAlert = findViewById(R.id.tv_video_load_fail_meg);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// When both extras are non-empty the path is played, but the URL still hides the delete
		// button and lets save run.
		mCurPlayVideoFileName = getIntent().getStringExtra(
				"com.normevex.jiochatapp.beside.videopath");
		mCurPlayVideoUrl = getIntent().getStringExtra(
				"com.normevex.jiochatapp.beside.videourl");
		mContext = this;
		if (!TextUtils.isEmpty(mCurPlayVideoFileName)) {
			File file = new File(mCurPlayVideoFileName);
			// A path to a missing file sets no state, so nothing is given to the video view.
			if (file.exists()) {
				changeStatus(DoStatus.STATUS_NORMAL);
			}
		} else if (!TextUtils.isEmpty(mCurPlayVideoUrl)) {
			// The download writes to this cache path, so a later opening finds the file there and
			// plays it without fetching.
			mCurPlayVideoFileName = VideoDiskUtils.getVideoFilePath(mContext,
					mCurPlayVideoUrl);

			File videoFile = new File(mCurPlayVideoFileName);
			if (videoFile.exists()) {
				changeStatus(DoStatus.STATUS_NORMAL);
			} else {
				// Progress views are switched on before the task starts, so its updates land on a
				// visible label.
				changeStatus(DoStatus.STATUS_DOWNLOADING);
				mDownloadVideoTask = new DownloadVideoTask(VideoPlayActivity.this);
				// Runs on the shared pool instead of the default serial executor, so it does not
				// wait behind other AsyncTasks.
				mDownloadVideoTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { mCurPlayVideoUrl });
			}
		}
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		// Delete is offered only when no URL was given.
		if (!TextUtils.isEmpty(mCurPlayVideoUrl)) {
			mDelVideoBtn.setVisibility(View.GONE);
		} else {
			mDelVideoBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These window flags are applied before the base class's onCreate runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		checkNetWork();
		// Pairs with the pause in onPause, so coming back to the screen resumes the video.
		mVideoView.start();
	}

	private void checkNetWork() {
	}

	@Override
	public void onPause() {
		super.onPause();
		mVideoView.pause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// After cancel(true), doInBackground deletes the partial file and onPostExecute is not
		// called, so no state change reaches the stopped screen.
		if (mDownloadVideoTask != null && !mDownloadVideoTask.isCancelled()) {
			mDownloadVideoTask.cancel(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player once the screen is gone.
		mVideoView.stopPlayback();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult2Caller(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			setResult2Caller(false);
			break;
		case R.id.iv_save:
			// Disabled at once so repeated taps start only one save; SaveVideoTask enables it
			// again if the copy fails.
			mSave.setEnabled(false);
			if (!TextUtils.isEmpty(mCurPlayVideoUrl)) {
				// Passes the cached file first and the URL second; the task reads them as args[0]
				// and args[1].
				new SaveVideoTask(this)
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { mCurPlayVideoFileName,
										mCurPlayVideoUrl });
			}
			break;
		case R.id.iv_delvideo:
			// Paused while the dialog is up; DeleteDialogDismissListener starts it again.
			mVideoView.pause();
			if (!TextUtils.isEmpty(mCurPlayVideoFileName)) {
				File file = new File(mCurPlayVideoFileName);
				// For a missing file no dialog opens and playback stays paused.
				if (file != null && file.exists()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							VideoPlayActivity.this);
					builder.setTitle(getString(R.string.message_delete_title));
					builder.setCancelable(true);
					builder.setPositiveButton(android.R.string.ok,
							new DeleteConfirmListener(this));
					builder.setNegativeButton(android.R.string.cancel,
							new DeleteCancelListener(this));
					Dialog dialog = builder.create();
					// The buttons, the back key and a tap outside all dismiss the dialog, so each
					// way out ends in the dismiss listener.
					dialog.setCanceledOnTouchOutside(true);
					dialog.setOnDismissListener(new DeleteDialogDismissListener(this));
					dialog.show();
				}
			}
			break;
		}
	}

	final void changeStatus(DoStatus status) {
		// Hides the progress views first; each case then sets the rest.
		invisibleAllView();
		
		mCurSatus = status;
		switch (mCurSatus) {
		case STATUS_DOWNLOADING:
			mProgressBar.setVisibility(View.VISIBLE);
			mVideoLoadErrorAlert.setVisibility(View.GONE);
			mDisplayDownloadPersent.setVisibility(View.VISIBLE);
			mVideoDisplay.setVisibility(View.GONE);
			mSave.setVisibility(View.GONE);
			break;
		case STATUS_PLAYING:
			mProgressBar.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mDisplayDownloadPersent.setVisibility(View.GONE);
			mVideoDisplay.setVisibility(View.VISIBLE);
			break;
		case STATUS_PAUSE:
			mProgressBar.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mDisplayDownloadPersent.setVisibility(View.GONE);
			mVideoDisplay.setVisibility(View.VISIBLE);
			// Reached from onCompletion, so starting again here replays the finished video.
			mVideoView.start();
			break;
		case STATUS_DOWNLOADFAIL:
			// Used both for a failed download and for any playback error reported to onError.
			mVideoLoadErrorAlert.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mDisplayDownloadPersent.setVisibility(View.GONE);
			mVideoDisplay.setVisibility(View.GONE);
			break;
		case STATUS_NORMAL:
			mVideoLoadErrorAlert.setVisibility(View.GONE);
			// Save shows only for a URL video that is not already found among the system video
			// files.
			if ((!TextUtils.isEmpty(mCurPlayVideoUrl) &&
					!VideoDiskUtils.isExistInSystemVieoFile(mCurPlayVideoUrl))) {
				mSave.setVisibility(View.VISIBLE);
			} else {
				mSave.setVisibility(View.GONE);
			}
			// Each time this state is entered the file is reloaded from its path and started.
			mVideoView.setVideoPath(mCurPlayVideoFileName);
			
			String duration = MediaUtils.getVideoDuration(mCurPlayVideoFileName);
			File file = new File(mCurPlayVideoFileName);
			mVideoDisplay.setVisibility(View.VISIBLE);
			if (file.exists()) {
				mVideoDisplay.setText(getVideoDescr(file.length(), duration));
			}
			
			mProgressBar.setVisibility(View.GONE);
			mDisplayDownloadPersent.setVisibility(View.GONE);
			
			mVideoView.start();
			break;
		}
	}

	/**
	 * Whole percent, cut down rather than rounded: 4096 of 8192 gives "50%", and 8191 of 8192
	 * gives "99%". The cast to float keeps progress/reach from becoming 0 before it is scaled.
	 */
	final String getParent(int progress, int reach) {
		return ((int) ((float) progress / reach * 100)) + "%";
	}

	private String getVideoDescr(long fileLength, String duration) {
		return "";
	}

	private void invisibleAllView() {
		mProgressBar.setVisibility(View.GONE);
		mDisplayDownloadPersent.setVisibility(View.GONE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		FinLog.d(TAG, "onError()" + "what = " + what + " extra = " + extra);
		changeStatus(DoStatus.STATUS_DOWNLOADFAIL);
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		changeStatus(DoStatus.STATUS_PAUSE);
	}

	final void setResult2Caller(boolean isDel) {
		// Every exit sends RESULT_OK; the delete flag is true only when it comes from
		// DeleteConfirmListener.
		Intent videoIntent = new Intent();
		videoIntent.putExtra("com.normevex.jiochatapp.beside.video_delete", isDel);
		setResult(RESULT_OK, videoIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press is handled here and true is returned, so the key counts as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult2Caller(false);
			return true;
		}
		// Other keys return false without calling super, so the Activity's default key handling is
		// skipped.
		return false;
	}
	
	@Override
	public boolean registerReceiver() {
		return false;
	}
	
	@Override
	public void setBroadcaseFilter(IntentFilter filter) {
	}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }

	/**
	 * Fetches the video URL into the cache path (mCurPlayVideoFileName), showing the percentage
	 * read; plays it when done, or shows the load failure. A cut or failed download leaves no
	 * partial file behind, so the next opening fetches it again.
	 */
	static final class DownloadVideoTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * doInBackground reads the activity's path on the worker thread, and the other callbacks
		 * update its views on the main thread.
		 */
		final VideoPlayActivity activity;

		DownloadVideoTask(VideoPlayActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			File target = new File(activity.mCurPlayVideoFileName);
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				// Any response code but 200 returns false before the target file is opened.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				// This is -1 when the server sends no length; onProgressUpdate then shows no
				// percentage.
				int total = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int read = 0;
					int n;
					while ((n = in.read(buffer)) != -1) {
						// Checked once per 8 KB buffer, so a cancel stops the copy within one
						// chunk.
						if (isCancelled()) {
							break;
						}
						out.write(buffer, 0, n);
						read += n;
						// The running byte count and the total reach onProgressUpdate as values[0]
						// and values[1].
						publishProgress(read, total);
					}
				} finally {
					// The streams close even when a read or write throws; the outer catch then
					// deletes what was written.
					out.close();
					in.close();
				}
				if (isCancelled()) {
					target.delete();
					return false;
				}
				return true;
			} catch (Exception e) {
				FinLog.logException(e);
				target.delete();
				return false;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Skipped when the length is unknown (-1) or zero, which also keeps getParent from
			// dividing by zero.
			if (values[1] > 0) {
				activity.mDisplayDownloadPersent.setText(activity.getParent(values[0], values[1]));
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Success enters the normal state, which loads and plays the file just written.
			activity.changeStatus(ok ? DoStatus.STATUS_NORMAL : DoStatus.STATUS_DOWNLOADFAIL);
		}
	}

	/**
	 * Copies the played video (path, URL) into the public Movies folder behind the "saving"
	 * dialog; the save button goes once it is there, and comes back if the copy failed.
	 */
	static final class SaveVideoTask extends AsyncTask<String, Void, Boolean> {
		final VideoPlayActivity activity;

		SaveVideoTask(VideoPlayActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			// Passes the file path, the activity as context and the URL, in that order.
			return VideoDiskUtils.saveToSystemVideoDir(args[0], activity, args[1]);
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			activity.mProgressDialog.dismiss();
			if (ok) {
				// The button is hidden rather than enabled again, matching the normal-state rule
				// that a saved video shows no save button.
				activity.mSave.setVisibility(View.GONE);
				ToastUtils.showToast(activity, activity.getString(R.string.shared_saved_to,
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath()));
			} else {
				activity.mSave.setEnabled(true);
				ToastUtils.showToast(R.string.shared_save_failed, activity);
			}
		}
	}

	/** Delete confirmed: the local video file goes and the caller is told it was deleted. */
	static final class DeleteConfirmListener implements DialogInterface.OnClickListener {
		final VideoPlayActivity activity;

		DeleteConfirmListener(VideoPlayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			new File(activity.mCurPlayVideoFileName).delete();
			// This finishes the screen, so the dismiss listener sees isFinishing and does not
			// start playback again.
			activity.setResult2Caller(true);
		}
	}

	/** Delete declined: the dialog closes. */
	static final class DeleteCancelListener implements DialogInterface.OnClickListener {
		final VideoPlayActivity activity;

		DeleteCancelListener(VideoPlayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** The delete dialog gone: playback, paused when it opened, goes on unless the screen is closing. */
	static final class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
		final VideoPlayActivity activity;

		DeleteDialogDismissListener(VideoPlayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			if (!activity.isFinishing()) {
				activity.mVideoView.start();
			}
		}
	}
}
