package app.session;

import androidx.appcompat.widget.t3_2;
import app.core.AppContextHolder;
import app.message.ConnectionState;
import com.normevex.jiochatapp.manager.KeepAliveManager;

/**
 * taskId 0 closes the sync task, 1 reconnects when needed, and any other value hands off to
 * sendKeepAlive.
 */
public final class DelayedTask implements Runnable
{
	public final int taskId;
	public final KeepAliveManager owner;

	public DelayedTask(KeepAliveManager sessionManager, int task)
	{
		this.taskId = task;
		this.owner = sessionManager;
	}

	@Override
	public void run()
	{
		final KeepAliveManager pushConnectionManager;

		switch (taskId)
		{
		case 0:
			try
			{
				if (AppContextHolder.instance != null
						&& AppContextHolder.instance.syncTask != null)
				{
					t3_2 transferManager = AppContextHolder.instance.coreListener.getImageCache();

					boolean hasPendingNonPushMessages =
						!((androidx.lifecycle.a0_2) transferManager.f).a.isEmpty()
						|| !((androidx.lifecycle.a0_2) transferManager.e).a.isEmpty();

					// The sync task is closed only when both queues are empty.
					if (!(hasPendingNonPushMessages)) {
						AppContextHolder.instance.syncTask.disconnect();
					}
				}
			} catch (Exception exception) {}
			// Exceptions in cases 0 and 1 are dropped without any retry.
			break;

		case 1:
			try
			{
				if (AppContextHolder.instance != null
						&& AppContextHolder.instance.bootstrap != null)
				{
					boolean isWorking = KeepAliveManager.mIsForeground;
					AppContextHolder context = AppContextHolder.instance;
					ConnectionState syncTask = context.syncTask;
					// Reconnects when there is no sync task or it is neither connected nor
					// connecting; the old task is cleared first and a new connection made, as the
					// core's start makes it (AppBootstrap.reconnect would find no task to reconnect).
					if (syncTask == null
							|| !(AppContextHolder.instance.syncTask.isConnected()
									|| AppContextHolder.instance.syncTask.isConnecting()))
					{
						AppContextHolder.instance.syncTask = null;
						AppContextHolder.instance.bootstrap.initializeConnection();
					}
				}
				else
				{
					boolean isWorking = KeepAliveManager.mIsForeground;
				}
			} catch (Exception exception) {}
			break;

		default:
			pushConnectionManager = this.owner;
			// Locks this task object, not the owner, so only runs of the same instance are
			// serialized.
			synchronized (this)
			{
				pushConnectionManager.sendKeepAlive(KeepAliveManager.mIsForeground);
			}

		}

	}
}
