/*
 * Keeps the social cover images current for the active user and for contacts. A successful set
 * stores the cover id and size in the user settings and posts true, and a failed set posts false.
 * When a cover is fetched, the code compares the id with the stored one and checks the cached file
 * at the social cover directory plus the cover id. It queues a download only if the id is new, or
 * if the file is missing or its length differs from the reported size.
 */
package com.normevex.jiochatapp.core.worker.social;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.social.SocialCoverBroker;
import com.dalnetix.cinclient.brokers.social.SocialCoverBroker.SocialCoverListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;

public class SocialCoverWorker extends SocialCoverBroker implements SocialCoverBroker.SocialCoverListener {

	public SocialCoverWorker() {
		super();
    // Registers on the core CinClient rather than the sync task used by the other social workers.
    this.init(CoreContext.getInstance().mCinClient, this);
	}
	
	@Override
	public void onSetCoverOk(String coverId, int size) {
		CoreContext.getInstance().getSettingManager().getUserSetting().setSocialSelfCoverID(coverId);
		CoreContext.getInstance().getSettingManager().getUserSetting().setSocialSelfCoverSize(size);
		CoreService.sendToMain("NOTIFY_SOCIAL_SET_COVER", true);
	}

	@Override
	public void onSetCoverFailed(CinTransaction transaction) {
		CoreService.sendToMain("NOTIFY_SOCIAL_SET_COVER", false);
	}

	@Override
	public void onGetCoverOk(long userId, String coverId, int coverSize) {
		// A null or empty cover id queues nothing.
		if(TextUtils.isEmpty(coverId)){
			return;
		}
		
		if(userId == CoreContext.getInstance().mActiveUser.userId){
			String selfCoverId = CoreContext.getInstance().getSettingManager().getUserSetting().getSocialSelfCoverID();
			// For the same cover id, the file is fetched again only if it is damaged or missing.
			// For example, coverSize 20480 with a 10000-byte file gets queued.
			if(!TextUtils.isEmpty(selfCoverId) && selfCoverId.equals(coverId)){
				File dirFile = new File(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_COVER)+coverId);
				if(!dirFile.exists() || dirFile.length() != coverSize){
					CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialCoverToDownload(userId, coverId, coverSize);
				}
			}else{
				// With no stored self cover id, or a different one, the download is queued without
				// checking the disk.
				CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialCoverToDownload(userId, coverId, coverSize);
			}
		}else{
			ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
			SocialContact contact = SocialContactDAO.get(resolver, userId);
			// An unknown contact (null) queues nothing, so covers are fetched only for contacts
			// already stored.
			if(contact!=null){
				if(TextUtils.isEmpty(contact.coverId) || !contact.coverId.equals(coverId)){
					CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialCoverToDownload(userId, coverId, coverSize);
				}else{
					File dirFile = new File(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_SOCIAL_COVER)+coverId);
					if(!dirFile.exists() || dirFile.length() != coverSize){
						CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendSocialCoverToDownload(userId, coverId, coverSize);
					}
				}
			}
		}
	}

	@Override
	public void onGetCoverFailed(long user_id, CinTransaction transaction) {
	}

}
