package com.android.api.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.api.http.dataloader.DownLoadDataForm;
import com.android.api.http.dataloader.HttpClientConnectionUtil;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * HttpClientDataLoader is a middle layer code for finishing a data loader
 * task. You can use this util to do http data loader tasks.
 * 
 */
public class HttpClientDataLoader {

	/**
	 * 将图片内容解析成字节数组<br/>
	 * 保存下载的图片文件，并且转换为bitmap<br/>
	 *  BitmapFactory.Options options 是设定bitmap的各种属性  <br/>
	 *  例如options.inPreferredConfig = Bitmap.Config.ARGB_8888; <br/>
	 * 
	 * @param saveFilePath
	 *            保存的路径
	 */
	public static Bitmap downLoadBM(DownLoadDataForm downLoadDataForm, BitmapFactory.Options options, String saveFilePath) {
		HttpClientConnectionUtil utilities = new HttpClientConnectionUtil(downLoadDataForm);
		Bitmap bitmap = null;
		try {
			byte[] picData = utilities.getResponseByteArray();
			// Saves the bytes before decoding, so the file is written even if decoding fails.
			FileUtils.saveByteToFile(new File(saveFilePath), picData);
			// Decodes only non-null data; the options branch applies just when options are
			// supplied.
			if (options != null && picData != null) {
				bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
			} else if (picData != null) {
				bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
			}
		} catch (IOException e) {
			FinLog.logException(e);
		}
		return bitmap;
	}

	/**
	 * 获取下载的内容byte数组<br/>
	 * 保存为文件
	 */
	public static File downLoadFile(DownLoadDataForm downLoadDataForm, File saveFile) {
		HttpClientConnectionUtil utilities = new HttpClientConnectionUtil(downLoadDataForm);
		try {
			byte[] fileBtData = utilities.getResponseByteArray();
			if (null != fileBtData) {
				FileUtils.saveByteToFile(saveFile, fileBtData);
			}
		} catch (IOException e) {
			FinLog.logException(e);
		}
		return saveFile;
	}

	/**
	 * this method loads the response data and returns it as a byte array.
	 * <p>
	 * 获取下载的内容byte数组.<br/>
	 * 没有自动关闭连接。
	 * 
	 * @return response byte array, or null on failure
	 */
	public static byte[] downLoadByteArr(DownLoadDataForm downLoadDataForm) {
		HttpClientConnectionUtil utilities = new HttpClientConnectionUtil(downLoadDataForm);
		try {
			byte[] byteArr = utilities.getResponseByteArray();
			return byteArr;
		} catch (IOException e) {
			FinLog.logException(e);
			utilities.close();
		}
		return null;
	}

	/**
	 * 美化了HttpEntity的获取,需要手动关闭链接HttpClientConnectionUtil<br>
	 */
	public static HttpEntity downLoadHttpEntity(DownLoadDataForm downLoadDataForm) {
		HttpClientConnectionUtil utilities = new HttpClientConnectionUtil(downLoadDataForm);
		try {
			return utilities.getResponseEntity();
		} catch (ClientProtocolException e1) {
			FinLog.logException(e1);
		} catch (IOException e) {
			FinLog.logException(e);
		}
		utilities.close();
		return null;
	}

	/**
	 * 下载内容并返回字符串
	 */
	public static String downLoadStr(DownLoadDataForm downLoadDataForm) {
		HttpClientConnectionUtil utilities = new HttpClientConnectionUtil(downLoadDataForm);
		try {
			utilities.initConnect();
			String content = utilities.readStringData();
			// Closed on success here and again at the end on failure, so each path closes the
			// connection once.
			utilities.close();
			return content;
		} catch (ClientProtocolException e) {
			FinLog.logException(e);
		} catch (IOException e) {
			FinLog.logException(e);
		}
		utilities.close();
		return null;
	}
}
