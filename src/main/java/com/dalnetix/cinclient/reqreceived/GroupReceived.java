/*
 * Decodes group and room notification requests by their event code, pulls fields from numbered
 * headers and bodies, and calls the matching CinClientEvent method. Headers read through
 * containsHeader are optional and default to 0, false or null. The others are read directly, so
 * the request is expected to carry them. Unknown event codes fall through the switch with no
 * callback.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientEvent;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;

import java.util.HashMap;
import java.util.Iterator;

public class GroupReceived {

	private CinClientEvent clientEvent;

	public GroupReceived(CinClientEvent clientEvent) {
		this.clientEvent = clientEvent;
	}

	public void receive(CinRequest req) {
		int event = (int) req.Event.getInt64();
		long user_id;
		long version;
		String portraitUrl;
		long device;
		long flag;
		byte[] value;

		// Locals such as gid, gname, info, gtype, set, operatorId, importantId, important, itr and
		// list are declared inside one case and reused by later cases. This is legal because a
		// switch body is one scope, but wrapping a case in braces or removing its declarations
		// would stop the later cases from compiling.
		switch (event) {
		case 24: // group portrait changed
			user_id = req.From.getInt64();
			version = req.containsHeader((byte) 21) == true ?
					req.getHeader((byte) 21).getInt64() : 0;
			portraitUrl = req.containsHeader((byte) 7) == true ?
					req.getHeader((byte) 7).getString() : null;
			device = req.containsHeader((byte) 20) == true?
					req.getHeader((byte) 20).getInt64() : 0;
			flag = req.containsHeader((byte) 22) ? 
					req.getHeader((byte) 22).getInt64() : 0;
			// value is null when the request has no body, and otherwise holds the bytes returned
			// by getBody().
			value = req.getBody() != null ? req.getBody().getValue() : null;

			clientEvent.onGroupPortraitChanged(user_id, version, portraitUrl, device, flag,
					value);
			break;
		case 16: // group joined
			user_id = req.From.getInt64();
			long gid = req.getHeader((byte) 18).getInt64();
			String gname = req.getHeader((byte) 23).getString();
			String info = req.getHeader((byte) 22).getString();
			int gtype = (int) req.getHeader((byte) 19).getInt64();
			int set = (int) req.getHeader((byte) 64).getInt64();
			clientEvent.onGroupJoined(user_id, gid, gname, gtype, info, set);
			break;
		case 17: // group info changed
			user_id = req.From.getInt64();
			gid = req.getHeader((byte) 18).getInt64();
			gname = req.getHeader((byte) 23).getString();
			version = req.getHeader((byte) 21).getInt64();
			gtype = (int) req.getHeader((byte) 19).getInt64();
			info = req.getHeader((byte) 22).getString();
			clientEvent.onGroupInfoChanged(user_id, gid, gname, version, gtype, info);
			break;
		case 18: // group members added
			user_id = req.From.getInt64();
			long operatorId = req.getHeader((byte) 21).getInt64();
			long importantId = req.containsHeader((byte) 18) ?
					req.getHeader((byte) 18).getInt64() : 0;
			String important = req.containsHeader((byte) 23) ?
					req.getHeader((byte) 23).getString() : null;
			// Each body is parsed as a nested message whose header 1 is a member id and header 2 a
			// name. A repeated id keeps the last name seen, and a request with no bodies gives an
			// empty map.
			Iterator<CinBody> itr = req.getBodys().iterator();
			HashMap<Long, String> list = new HashMap<Long, String>();
			while(itr.hasNext()) {
				CinMessage member = CinHelper.parseMsgFromBody(itr.next());
				long pid = member.getHeader((byte) 1).getInt64();
				String pname = member.getHeader((byte) 2).getString();
				list.put(pid, pname);
			}
			// Header 10 is required here and only the value 1 means invite; header 19 likewise
			// sets forAdmin only when it equals 1.
			boolean invite = (req.getHeader((byte) 10)
					.getInt64() == 1) ? true : false;
			boolean forAdmin = false;
			if (req
					.containsHeader((byte) 19)) {
				forAdmin = req.getHeader(
						(byte) 19).getInt64() == 1 ? true
						: false;
			}
			clientEvent.onGroupBuddyUpdate(user_id, operatorId, importantId, important, list, invite,
					forAdmin);
			break;
		case 19: // group members left
			user_id = req.From.getInt64();
			// Unlike case 18, the operator header 21 is optional here and defaults to 0, and no
			// invite or admin flags are read.
			operatorId = req.containsHeader((byte) 21) ?
					req.getHeader((byte) 21).getInt64() : 0;
			importantId = req.containsHeader((byte) 18) ?
					req.getHeader((byte) 18).getInt64() : 0;
			important = req.containsHeader((byte) 23) ?
					req.getHeader((byte) 23).getString() : null;
			itr = req.getBodys().iterator();
			list = new HashMap<Long, String>();
			while(itr.hasNext()) {
				CinMessage member = CinHelper.parseMsgFromBody(itr.next());
				long pid = member.getHeader((byte) 1).getInt64();
				String pname = member.getHeader((byte) 2).getString();
				list.put(pid, pname);
			}
			clientEvent.onGroupBuddyLeave(user_id, operatorId, importantId, important, list);
			break;
		case 20: // group settings changed
			user_id = req.From.getInt64();
			set = (int) req.getHeader((byte) 10).getInt64();
			clientEvent.onGroupSetChanged(user_id, set);
			break;
		case 48: // group admin updated
			user_id = req.From.getInt64();
			importantId = req.containsHeader((byte) 19) ? 
					req.getHeader((byte) 19).getInt64() : 0;
			important = req.containsHeader((byte) 23) ?
					req.getHeader((byte) 23).getString() : null;
			operatorId = req.containsHeader((byte) 21) ?
					req.getHeader((byte) 21).getInt64() : 0;
			clientEvent.onGroupAdminUpdated(user_id, importantId, important, operatorId);
			break;
		case 49: // group admin updated, sent to the new admin
			user_id = req.From.getInt64();
			// For the new admin the id comes from header 21 and the name from header 18, whereas
			// case 48 takes the id from header 19 and the name from header 23.
			importantId = req.containsHeader((byte) 21) ?
					req.getHeader((byte) 21).getInt64() : 0;
			important = req.containsHeader((byte) 18) ?
					req.getHeader((byte) 18).getString() : null;
			clientEvent.onGroupAdminUpdatedForNewAdmin(user_id, importantId, important);
			break;
		case 21: // joined groups need sync
			user_id = req.From.getInt64();
			clientEvent.onGroupJoinedSyncNotify(user_id);
			break;
		case 51: // peer joined or left room
			// All four values are read without presence checks: the sender, headers 18 and 19 as
			// 64-bit numbers, and header 23 as a string.
			clientEvent.onPeerJoinLeftRoomStatus(
				req.From.getInt64(),
				req.getHeader((byte) 18).getInt64(),
				req.getHeader((byte) 19).getInt64(),
				req.getHeader((byte) 23).getString());
			break;
		case 52: // room deleted
			clientEvent.onRoomDeleted(req.From.getInt64());
			break;
		}
	}

}
