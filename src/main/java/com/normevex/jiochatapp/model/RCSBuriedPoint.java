/*
 * Record of one counted event with public long ids, a click count, a creation time and a mobile
 * number, each reachable directly or through getter and setter pairs that add no checks.
 */
package com.normevex.jiochatapp.model;

public class RCSBuriedPoint {
	/**
	 * The numeric fields start at 0, so an unset id or count reads as 0, while mMobile_number
	 * starts null.
	 */
	public long mModule_id = 0;
	public long mSubmodule_id = 0;
	/**
	 * The getter and setter keep the Fuction spelling, so callers must use that exact name.
	 */
	public long mFuction_id = 0;
	public long mSystem_id = 0;
	public long mClick_count = 0;
	public long mCreate_time = 0;
	public String mMobile_number;

	public String getMobileNumber() {
		return mMobile_number;
	}

	public void setMobileNumber(String mMobile_number) {
		this.mMobile_number = mMobile_number;
	}

	public long getModule_id() {
		return mModule_id;
	}

	public void setModule_id(long mModule_id) {
		this.mModule_id = mModule_id;
	}

	public long getSubmodule_id() {
		return mSubmodule_id;
	}

	public void setSubmodule_id(long mSubmodule_id) {
		this.mSubmodule_id = mSubmodule_id;
	}

	public long getFuction_id() {
		return mFuction_id;
	}

	public void setFuction_id(long mFuction_id) {
		this.mFuction_id = mFuction_id;
	}

	public long getSystem_id() {
		return mSystem_id;
	}

	public void setSystem_id(long mSystem_id) {
		this.mSystem_id = mSystem_id;
	}

	public long getClick_count() {
		return mClick_count;
	}

	public void setClick_count(long mClick_count) {
		this.mClick_count = mClick_count;
	}

	public long getCreate_time() {
		return mCreate_time;
	}

	public void setCreate_time(long mCreate_time) {
		this.mCreate_time = mCreate_time;
	}

}
