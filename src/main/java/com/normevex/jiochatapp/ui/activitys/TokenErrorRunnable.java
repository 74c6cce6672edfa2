/*
 * Handles a failed token generation for the JioCare web view. It logs a fixed error code and key
 * through Checks.logError, using the application context. It then shows the JioCare web error
 * string on the JioCareWebviewActivity held in owner.target. Every branch of the switch runs the
 * same two steps, so type does not change the outcome.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.core.RcsAppContext;
import app.session.TaskRunnable;
import util.Checks;
import com.normevex.jiochatapp.R;

public final class TokenErrorRunnable implements Runnable
{
	public final int type;
	public final TaskRunnable owner;

	public TokenErrorRunnable(TaskRunnable owner, int type)
	{
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		TaskRunnable owner = this.owner;
		switch (this.type)
		{
			case 0:
				Checks.logError(RcsAppContext.instance.getContext(), "SERVER_RUNTIME_EXCEPTION_002", "002_normevex_token_generation_failed");
				// owner.target must be a JioCareWebviewActivity, or this cast throws
				// ClassCastException; the same holds in each branch.
				JioCareWebviewActivity webview = (JioCareWebviewActivity) owner.target;
				webview.showError(webview.getResources().getString(R.string.jiocare_web_error_message));
				break;
			case 1:
				Checks.logError(RcsAppContext.instance.getContext(), "SERVER_RUNTIME_EXCEPTION_002", "002_normevex_token_generation_failed");
				JioCareWebviewActivity webview1 = (JioCareWebviewActivity) owner.target;
				webview1.showError(webview1.getResources().getString(R.string.jiocare_web_error_message));
				break;
			default:
				Checks.logError(RcsAppContext.instance.getContext(), "SERVER_RUNTIME_EXCEPTION_002", "002_normevex_token_generation_failed");
				JioCareWebviewActivity webview2 = (JioCareWebviewActivity) owner.target;
				webview2.showError(webview2.getResources().getString(R.string.jiocare_web_error_message));
		}
	}
}
