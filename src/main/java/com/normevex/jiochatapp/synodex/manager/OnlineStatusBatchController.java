package com.normevex.jiochatapp.synodex.manager;

import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.List;

/**
 * This class handles batch requests for online status updated for room members
 */
public class OnlineStatusBatchController extends RoomBatchController
{
	/**
	 * Buffer is how many items past the visible range are also checked.
	 */
	public OnlineStatusBatchController(int buffer)
	{
		super(buffer);
		// Clears the requested list so every member's online status can be asked for again.
		init();
	}

	@Override
	public void init()
	{
		isFirstAPICall = true;
		videoRoomManager.roomMembers.clearTimestamps();
	}

	/**
	 * Checks if online status for group should be called again for its members
	 * @param group
	 * @return true if call is required
	 *         <ul>
	 *         <li>group is valid & should be checked for online status
	 *         <li>online status was never called
	 *         </ul>
	 */
	@Override
	public boolean isUpdateRequired(RCSGroup group)
	{
		// Skips rooms in the invalid list and rooms whose online status was already requested.
		return !invalidIdList.contains(group.groupId)
		        && videoRoomManager.roomMembers.isExpired(group.groupId);
	}

	/**
	 * This method calls the sendMemberIds API
	 * @param groupList
	 * @throws VideoRoomException
	 */
	@Override
	public void onUpdateRequireList(List<RCSGroup> groupList) throws VideoRoomException
	{
		// Sends all filtered groups in one request, as a list of their ids.
		videoRoomManager.sendMemberIds(RoomUtils.getIdList(groupList));
	}
}
