package com.normevex.jiochatapp.synodex.manager;

import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;
import java.util.List;

import room.session.RoomController;

/**
 * This class handles batch requests for various APIs
 */
public abstract class RoomBatchController
{
	/**
	 * While true, each scroll position change triggers an update; it turns false after the first
	 * successful request.
	 */
	protected boolean isFirstAPICall;

	protected final int buffer;

	protected final RoomController videoRoomManager;

	protected final List<Long> invalidIdList;

	private int firstIndex;

	private int visibleCount;

	private int totalCount;

	private ArrayList<RCSGroup> groups;

	public RoomBatchController(int buffer)
	{
		this.buffer = buffer;
		videoRoomManager = RcsAppContext.instance.getCallManager().roomManager;
		invalidIdList = RoomUtils.getInvalidRoomIdList();
	}

	/**
	 * Sets grid position details
	 * @param firstIndex : first visible index on screen
	 * @param visibleCount : total visible items
	 * @param totalCount : total items
	 */
	public void setPositions(int firstIndex, int visibleCount, int totalCount)
	{
		this.firstIndex = firstIndex;
		this.visibleCount = visibleCount;
		this.totalCount = totalCount;

		if (isFirstAPICall)
		{
			update();
		}
	}

	/**
	 * Sets groups list
	 * @param groups
	 */
	public void setGroups(ArrayList<RCSGroup> groups)
	{
		this.groups = groups;

		update();
	}

	/**
	 * Calls the API
	 */
	public void update()
	{
		// Nothing is requested while offline; isFirstAPICall stays true so the next position
		// change tries again.
		if (!RcsAppContext.getNetworkMonitor().isNetworkConnected())
		{
			return;
		}

		final List<RCSGroup> filteredList = new ArrayList<RCSGroup>();
		if (groups != null && !groups.isEmpty())
		{
			// we check groups from the first visible item to first visible
			// item + visible count + buffer
			final int startIndex = firstIndex;
			// Example: first index 10, 8 visible, buffer 5 and 100 total check indexes 10 to 23;
			// with 20 total the end is clamped to 19.
			int endIndex = startIndex + visibleCount + buffer;
			if (endIndex >= totalCount)
			{
				endIndex = totalCount - 1;
			}
			for (int index = startIndex; index <= endIndex; index++)
			{
				// Indexes outside the groups list are skipped.
				if (index >= 0 && index < groups.size())
				{
					final RCSGroup group = groups.get(index);
					if (isUpdateRequired(group))
					{
						filteredList.add(group);
					}
				}
			}
		}

		if (!filteredList.isEmpty())
		{
			try
			{
				onUpdateRequireList(filteredList);
			} catch (Exception e)
			{
				FinLog.logException(e);
				// On failure isFirstAPICall stays set so the next position change retries.
				return;
			}
			// last thing
			isFirstAPICall = false;
		}
	}

	public abstract void init();

	/**
	 * This method can be implemented in child classes to filter out items in
	 * the passed list
	 * @param group
	 * @return true if whether group should be added in list
	 */
	public abstract boolean isUpdateRequired(RCSGroup group);

	/**
	 * Child classes can call the proper API
	 * @param groupList
	 * @throws VideoRoomException
	 */
	public abstract void onUpdateRequireList(List<RCSGroup> groupList) throws VideoRoomException;
}
