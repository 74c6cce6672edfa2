/*
 * Reads SMS base groups, and the details of one group, from the content provider through their
 * DAOs, using the content resolver of the context passed to each call. The manager keeps no state,
 * so each read fetches a new list.
 */
package com.normevex.jiochatapp.manager;

import android.content.ContentResolver;
import android.content.Context;

import com.normevex.jiochatapp.database.dao.SmsBaseDetailDAO;
import com.normevex.jiochatapp.database.dao.SmsBaseGroupDAO;
import com.normevex.jiochatapp.model.chat.SmsBaseDetail;
import com.normevex.jiochatapp.model.chat.SmsBaseGroup;

import java.util.ArrayList;

public class SmsBaseManager {
	public void GetGroupsRequest(long ver) {
    }
    public ArrayList<SmsBaseGroup> GetSmsBaseGroupsFromDB(Context context) {
        ContentResolver cr = context.getContentResolver();
        return SmsBaseGroupDAO.getAll(cr);
    }

    public void getSmsDetailsRequest(long groupid, int num) {
       
    }
    /**
     * groupId selects which group's details the DAO returns.
     */
    public ArrayList<SmsBaseDetail> getSmsDetailsFromDB(Context context, long groupId){
    	ContentResolver cr = context.getContentResolver();
    	return SmsBaseDetailDAO.getList(cr,groupId);
    }
}
