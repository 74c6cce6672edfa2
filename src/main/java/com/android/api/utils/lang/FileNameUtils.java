package com.android.api.utils.lang;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileNameUtils {
	public static String generalDateFileName(String extName) {

		// The HH pattern is a 24-hour clock, so times twelve hours apart give different digits.
		// Milliseconds have no padding: 5 ms appends "5", not "005".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		//当前系统时间中的 毫秒
		String fileName = dateFormat.format(new Date()) + Calendar.getInstance().get(Calendar.MILLISECOND);
		//得到 带有后缀名称的新文件名称
		fileName = fileName + "." + extName;
		return fileName;
	}


	/**
	 * 获取文件扩展名（不含“点”）
	 * @param fileName
	 * @return 扩展文件名
	 */
	public static String getExtendFileNameNoPoint(String fileName) {
		if(LocalStringUtils.isEmpty(fileName)) {
			return null;
		}
		// Only the last dot counts: "a.tar.gz" gives "gz". A name without a dot gives "", and null
		// or empty gives null.
		int findex = fileName.lastIndexOf(".");
		if(findex != -1) {
			return fileName.substring(findex +1);
		}
		return "";
	} 

	/**
	 * 获取没有扩展名的文件名
	 * @param fileName
	 * @return 不含扩展名的文件名
	 */
	public static String getFileNameWithoutExtName(String fileName) {
		if(LocalStringUtils.isEmpty(fileName)) {
			return null;
		}
		// "a.tar.gz" gives "a.tar"; ".bashrc" gives "".
		int findex = fileName.lastIndexOf(".");
		if(findex != -1) {
			return fileName.substring(0,findex);
		}
		return fileName;
	}

}
