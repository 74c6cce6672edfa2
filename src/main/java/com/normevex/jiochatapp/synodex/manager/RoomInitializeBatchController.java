package com.normevex.jiochatapp.synodex.manager;

import com.dalnetix.cinclient.brokers.GroupBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles batch requests for initialize api
 */
public class RoomInitializeBatchController extends RoomBatchController
{
	/**
	 * Ids already sent an initialize request; reset only by init().
	 */
	private List<Long> requestedIds;

	public RoomInitializeBatchController(int buffer)
	{
		super(buffer);
		init();
	}

	@Override
	public void init()
	{
		isFirstAPICall = true;
		requestedIds = new ArrayList<Long>();
	}

	/**
	 * Checks if initialize should be called again
	 * @param group
	 * @return true if call is required
	 *         <ul>
	 *         <li>is valid group
	 *         <li>initialize was not called for this one
	 *         <li>room is empty
	 *         <li>version is 0 or less
	 *         </ul>
	 */
	@Override
	public boolean isUpdateRequired(RCSGroup group)
	{
		// Only rooms with no members and a version of 0 or less are initialized, each at most
		// once.
		return !invalidIdList.contains(group.groupId) && !requestedIds.contains(group.groupId)
		        && group.getGroupMemberList().size() == 0 && group.version <= 0;
	}

	/**
	 * This method calls the initialize API for group
	 * @param groupList
	 */
	@Override
	public void onUpdateRequireList(List<RCSGroup> groupList)
	{
		for (RCSGroup group : groupList)
		{
			final long groupId = group.groupId;
			// Checked again so a group is never requested twice within the same batch.
			if (isUpdateRequired(group))
			{
				// keep a track
				requestedIds.add(groupId);

				// Version 0 is passed.
				final CinRequest initializeRequest = GroupBroker.initialize(groupId, 0L);
				RcsAppContext.instance.getMainListener().sendCinMessage(initializeRequest);
			}
		}
	}
}
