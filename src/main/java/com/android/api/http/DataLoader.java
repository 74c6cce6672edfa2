/*
 * Static helpers that fetch one HTTP response through a SimpleDataloader built from a
 * DownLoadDataForm and return it as a Bitmap, raw bytes, gunzipped bytes or text. The byte methods
 * take the body from getResponseByteArray, and the gzip method reuses downLoadByteArr before
 * inflating it. downLoadStr instead opens the connection itself and reads its stream line by line.
 * Each method logs an IOException through FinLog and returns null instead of passing it on.
 */
package com.android.api.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.api.http.dataloader.DownLoadDataForm;
import com.android.api.http.dataloader.SimpleDataloader;
import com.android.api.utils.FinLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPInputStream;

/**
 * The DataLoader is a middle layer code for finishing a data loader task. You
 * can use this util to do http data loader tasks.
 * 
 */
public class DataLoader {

	/**
	 * Buffer size, in chars, for the reader in downLoadStr.
	 */
	public static final int DEFAULT_INPUT_BUFFER = 8192;

	public static Bitmap downLoadBM(DownLoadDataForm downLoadDataForm) {
		SimpleDataloader dataloader = new SimpleDataloader(downLoadDataForm);
		Bitmap bitmap = null;
		try {
			byte[] picData = dataloader.getResponseByteArray();
			// BitmapFactory returns null for bytes it cannot decode, so a null result covers both
			// a failed download and an undecodable image.
			bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
		} catch (IOException e) {
			FinLog.logException(e);
		}
		return bitmap;
	}

	public static byte[] downLoadByteArr(DownLoadDataForm downLoadDataForm) {
		SimpleDataloader dataloader = new SimpleDataloader(downLoadDataForm);
		try {
			return dataloader.getResponseByteArray();
		} catch (IOException e) {
			FinLog.logException(e);
		}
		return null;
	}

	/**
	 * this method can load a gzip format data, and ungzip it, and return a byte
	 * array , unzipped data;
	 * <p>
	 * 方法，获取http链接，并且带有gzip格式的数据，将压缩的内容，返回一个byte数组，解压缩好的数据.
	 * 
	 * @return unzipped byte array<br>
	 *         解压缩后的byte数组数据
	 */
	public static byte[] downLoadByteArrUnzip(DownLoadDataForm downLoadDataForm) {
		byte[] zipdata = null;
		ByteArrayInputStream byteStream = null;
		GZIPInputStream zipStream = null;
		ByteArrayOutputStream bos = null;
		try {
			zipdata = DataLoader.downLoadByteArr(downLoadDataForm);
			if (zipdata == null) {
				return null;
			}
			byteStream = new ByteArrayInputStream(zipdata);

			CRC32 crc = new CRC32();
			crc.update(zipdata);
			CheckedInputStream cis = new CheckedInputStream(byteStream, crc);

			// The GZIP header is read when this stream is built, so input that is not gzip fails
			// here and lands in the outer catch.
			zipStream = new GZIPInputStream(cis);

			try {
				bos = new ByteArrayOutputStream(1024);
				// The buffer is only as large as the compressed input, and inflated output is
				// usually larger, so the loop may run several times while bos grows.
				byte[] buffer = new byte[zipdata.length];
				int len;
				while ((len = zipStream.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				bos.flush();
				byte[] unizipData = bos.toByteArray();
				return unizipData;
			} catch (IOException e) {
				FinLog.logException(e);
			}
		} catch (IOException e) {
			FinLog.logException(e);
		} finally {
			try {
				if (zipStream != null)
					zipStream.close();
			} catch (IOException e) {
				FinLog.logException(e);
			}
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				FinLog.logException(e);
			}
		}
		return null;
	}

	public static String downLoadStr(DownLoadDataForm downLoadDataForm) {
		SimpleDataloader dataloader = new SimpleDataloader(downLoadDataForm);
		try {
			// This path reads the connection's stream directly rather than calling
			// getResponseByteArray, so the connection is initialised first.
			dataloader.initConnectioin();
			InputStream in = dataloader.connection.getInputStream();
			String nextLine = null;
			BufferedReader dd = new BufferedReader(new InputStreamReader(in),
					DEFAULT_INPUT_BUFFER);
			StringBuilder stringBuilder = new StringBuilder();
			try {
				while (null != (nextLine = dd.readLine())) {
					// readLine drops the line terminator, so every line, the last included, ends
					// with one newline; a body of a\r\nb comes back as a\nb\n.
					stringBuilder.append(nextLine + "\n");
				}
			} catch (IOException e) {
				FinLog.logException(e);
				return null;
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}
			return stringBuilder.toString();
		} catch (IOException e) {
			FinLog.logException(e);
		} finally {
			// Disconnect runs on success and failure alike, after the inner finally has closed the
			// stream.
			if (dataloader.connection != null)
				dataloader.connection.disconnect();
		}
		return null;
	}
}
