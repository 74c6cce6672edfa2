/*
 * Gathers static helpers for device files, media store content, network downloads and zip
 * archives. Path helpers build or clean File objects. Byte helpers read whole files into memory
 * and write byte arrays back. Each download method opens a connection through getURLConnection,
 * buffers the body with readBytes, saves it with saveByteToFile and closes it with
 * disconnectURLConnection. Zip downloads then pass the saved archive to unzip, which checks each
 * entry against the target directory, extracts it and deletes the archive. Many methods catch
 * exceptions and log them through FinLog, then report failure as false, null or an empty string
 * instead of throwing.
 */
package com.android.api.utils.lang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.api.R;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.bitmap.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();

	public static final int BUFSIZE = 2 * 1024;
	/**
	 * These are the status codes returned by copyFile(String, String). Other (0) means source and
	 * destination are equal, OK (1) means the copy completed, and IO (2) means an IOException was
	 * logged.
	 */
	public static final int Other = 0;
	public static final int OK = Other + 1;
	public static final int IO = Other + 2;
	/**
	 * This is both the byte array length and the BufferedInputStream buffer size used by zip.
	 */
	private static final int BUFFER = 80000; // Buffer size

	/**
	 * Only paths ending in the separator are accepted. "/a/b/" is created, while "/a/b" returns
	 * false without touching the disk. An existing directory counts as success, and mkdirs creates
	 * every missing ancestor.
	 */
	public static boolean prepareDir(String paramString) {
	    if(!paramString.endsWith(File.separator)) {
	    	return false;
	    }

		boolean flag = true;
		File localFile = new File(paramString);
		if (!localFile.exists()) {
			flag = localFile.mkdirs();
		}

		FinLog.d(TAG, "prepareDir_create folder:" + paramString + ",result:" + flag);
		return flag;
	}

	/**
	 * Missing parent directories are created first, with the separator appended because prepareDir
	 * requires it. Then an empty file is created. Returns false when the file already exists or
	 * creation fails; an IOException is logged.
	 */
	public static boolean createFile(String paramString) {
		File localFile = new File(paramString);
		if(!localFile.getParentFile().exists()){
			File parentFile = localFile.getParentFile();
			prepareDir(parentFile.getAbsolutePath() + File.separator);
		}
		boolean flag = false;
		try {
			flag = localFile.createNewFile();
		} catch (IOException e) {
		    FinLog.logException(e);
		}
		FinLog.i("createFile", "create folder:" + paramString + ",result:" + flag);
		return flag;
	}

	/**
	 * Sizes of at least 1,048,576 bytes use MB and smaller positive sizes use KB. For example,
	 * 1536 gives 1536/1024 = 1.5, formatted "1.50 KB", and 3,145,728 gives "3.00 MB". The trailing
	 * space in the pattern becomes a suffix, so a space separates number and unit. Zero or
	 * negative sizes return "0.00KB" with no space.
	 */
	public static String getFileSize(long size) {
		float fileSize = size;
		String formatStr;

		if (size >= 1024 * 1024) {
			formatStr = "#.00 ";
			DecimalFormat df = new DecimalFormat(formatStr);

			return df.format(fileSize / (1024 * 1024)) + "MB";
		} else if (size < 1024 * 1024 && size > 1024) {
			formatStr = "#.00 ";
			DecimalFormat df = new DecimalFormat(formatStr);

			return df.format(fileSize / 1024) + "KB";
		} else if (size > 0 && size <= 1024) {
			// A leading 0 is used because values in this band are at most 1.0. With "#.00", a 512
			// byte file would print ".50" instead of "0.50".
			formatStr = "0.00 ";
			DecimalFormat df = new DecimalFormat(formatStr);

			return df.format(fileSize / 1024) + "KB";
		} else {
			return "0.00KB";
		}
	}

	/**
	 * Uses the same size bands as getFileSize but with one decimal place. For example, 1536 gives
	 * "1.5 KB", 512 gives "0.5 KB" and 0 gives "0.0KB".
	 */
	public static String getFileSizeWithSingleDecimal(long size) {
		float fileSize = size;
		String formatStr;

		if (size >= 1024 * 1024) {
			formatStr = "#.0 ";
			DecimalFormat df = new DecimalFormat(formatStr);

			return df.format(fileSize / (1024 * 1024)) + "MB";
		} else if (size < 1024 * 1024 && size > 1024) {
			formatStr = "#.0 ";
			DecimalFormat df = new DecimalFormat(formatStr);

			return df.format(fileSize / 1024) + "KB";
		} else if (size > 0 && size <= 1024) {
			formatStr = "0.0 ";
			DecimalFormat df = new DecimalFormat(formatStr);

			return df.format(fileSize / 1024) + "KB";
		} else {
			return "0.0KB";
		}
	}
	
	/**
	 * Drops everything before the first "/sd". For example, "/storage/sdcard0/x" becomes
	 * "/sdcard0/x". Paths without "/sd" are returned unchanged.
	 */
	public static String formatPath(String path){
		if(path.indexOf("/sd") >= 0){
			path = path.substring(path.indexOf("/sd"));
		}
		return path;
	}

	/**
	 * The string is resolved one of three ways. A content URI is looked up through its _data
	 * column, a file URI uses its path, and anything else is treated as a plain path. The array is
	 * sized from available() and filled one byte at a time. On any exception the method logs it
	 * and returns whatever buffer was allocated, or null if none was.
	 */
	public static byte[] fileToByteArray(Context applicationContext, String paramString) {

		FileInputStream fileInputStream = null;
		byte[] buffer = null;
		try {
			File file = null;
			String scheme = Uri.parse(paramString).getScheme();
			if ("content".equals(scheme)) {
				String[] arrayOfString = { "_data" };
				Cursor localCursor = applicationContext.getContentResolver()
						.query(Uri.parse(paramString), arrayOfString, null, null, null);
				int column_index = localCursor
						.getColumnIndexOrThrow("_data");
				localCursor.moveToFirst();
				file = new File(localCursor.getString(column_index));
				if (localCursor != null) {
					localCursor.close();
				}
			} else if ("file".equals(scheme)) {
				file = new File(Uri.parse(paramString).getPath());
			} else {
				file = new File(paramString);
			}
			fileInputStream = new FileInputStream(file);
			buffer = new byte[fileInputStream.available()];
			int index = 0;
			int read;
			while ((read = fileInputStream.read()) != -1) {
				buffer[index] = (byte) read;
				index++;
			}
		} catch (Exception e) {
			FinLog.logException(e);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}
		}

		return buffer;
	}
	
	/**
	 * A null file gives null instead of throwing.
	 */
	public static Uri getUri(File file) {
		if (file != null) {
			return Uri.fromFile(file);
		}
		return null;
	}
	
	/**
	 * Only the URI path is used and the scheme is ignored. A null URI or null path gives null.
	 */
	public static File getFile(Uri uri) {
		if (uri != null) {
			String filePath = uri.getPath();
			if (filePath != null) {
				return new File(filePath);
			}
		}
		return null;
	}
	
	/**
	 * A slash is inserted only when dirPath lacks a trailing one. For example, ("/a", "b.txt") and
	 * ("/a/", "b.txt") both give /a/b.txt.
	 */
	public static File getFile(String dirPath, String fileName){
		String split = "/";
		if(dirPath.endsWith(split)){
			split = "";
		}
		return new File(dirPath + split + fileName);
	}

	/**
	 * Maps a URI to a file path, choosing the method by API level. Below API 19, non-content URIs
	 * use their path, and content URIs use their last segment as an id looked up in the external
	 * video table. From API 19 on, file URIs use their path; document URIs use the part after the
	 * colon of the document id as the video id; other URIs are queried directly for the data
	 * column. Every query branch casts context to Activity. Returns null when no path is found.
	 */
	@SuppressLint("NewApi")
	public static File contentUriToFile(Context context, Uri uri) {
		if (uri == null || uri.toString() == null) {
			return null;
		}
		String result = null;
		if (Build.VERSION.SDK_INT < 19) {
			if (!uri.toString().contains("content://")) {
				result = uri.getPath();
			} else {
				int dex2 = uri.toString().lastIndexOf("/");
				String imgId = uri.toString().substring(dex2 + 1);
				String[] proj = { MediaStore.Video.Media.DATA };
				Cursor cursor = ((Activity) context).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{imgId}, null);

				if (cursor != null) {
					try {
						int column_index = cursor.getColumnIndex(proj[0]);
						if (cursor.moveToFirst()) {
							result = cursor.getString(column_index);
						}
					}catch (Exception e) {
						FinLog.logException(e);
					}finally {
						cursor.close();
					}
				}
			}
		} else {
			if (!uri.toString().contains("file://")) {
				String[] proj = { MediaStore.Video.Media.DATA };
				if (uri.toString().contains("document")) {
					String docId = DocumentsContract.getDocumentId(uri); 
					if (!TextUtils.isEmpty(docId)) {
						if (docId.contains(":")) {
							// A document id like video:42 yields 42. Ids without a colon skip the
							// lookup and leave result null.
							String imgId = docId.split(":")[1]; //表示解析后的ID
							Cursor cursor = ((Activity) context).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{imgId}, null);
							if (cursor != null) {
								try {
									int column_index = cursor.getColumnIndex(proj[0]);
									if (cursor.moveToFirst()) {
										result = cursor.getString(column_index);
									}
								}catch (Exception e) {
									FinLog.logException(e);
								}finally {
									cursor.close();
								}
							}
						}
					}
				} else {
					Cursor cursor = ((Activity) context).getContentResolver().query(uri, proj, null, null, null);
					if (cursor != null) {
						try {
							// getColumnIndexOrThrow throws when the provider has no data column.
							// That exception is caught and logged, which leaves result null.
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
							cursor.moveToFirst();
							result = cursor.getString(column_index);
						}catch (Exception e) {
							FinLog.logException(e);
						}finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				}
			} else {
				result = uri.getPath();
			}
		}

		if (result != null) {
			File file = new File(result);
			return file;
		}
		return null;
	}
	
	/**
	 * Returns null instead of throwing when the file cannot be opened. The caller owns the
	 * returned stream and must close it.
	 */
	public static InputStream getFileInputStream(File file) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			FinLog.logException(e);
		}
		return inputStream;
	}

	/**
	 * Returns false for a missing file or a failed delete. Exceptions, such as one from a null
	 * argument, are logged rather than thrown.
	 */
	public static boolean deleteFile(File file) {
		boolean result = false;
		try {
			result = file.delete();
		} catch (Exception e) {
			FinLog.logException(e);
		}
		return result;
	}

	/**
	 * Existence is checked first, so a missing path returns false without an error.
	 */
	public static boolean deleteFile(String path) {
		boolean result = false;
		try {
			File imageFile = new File(path);
			if (imageFile.exists()) {
				result = imageFile.delete();
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
		return result;
	}
	
	/**
	 * For a directory, files are deleted at every level and subdirectories are emptied
	 * recursively. The directories themselves, including the top one, remain. A plain file path is
	 * deleted directly. Failures are logged, not thrown.
	 */
	public static void delete(String filePath){
		try{
			File file=new File(filePath);
			if(file.exists()){
				if(file.isDirectory()){
					for(File f:file.listFiles()){
						if(f.isDirectory()){
							delete(f.getAbsolutePath());
						}else{
							f.delete();
						}
					}
				}else{
					file.delete();
				}
			}
		}catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * 删除单个文件或文件夹，如果删除的是文件夹，则根据是否包含自己的形参删除。
	 * 
	 * @param file
	 * @param isContainSelf
	 *            是否包含自己，即是否需要删除该形参所对应的文件或文件夹。这个值不影响删除单个文件
	 */
	public static void deleteFile(File file, boolean isContainSelf) {
		if ((file == null) || (!file.exists())) {
			return;
		}
		if (!file.isDirectory()) {// 如果是文件，直接删除
			file.delete();
		} else {
			// Children are always deleted with isContainSelf set to true, so the whole subtree
			// below is removed. Only the top directory depends on the flag.
			File[] files = file.listFiles();
			if ((files.length == 0) && (isContainSelf)){
				file.delete();
			}
			for (File delfile : files) {// 如果是文件夹，递归的思想
				deleteFile(delfile, true);
			}
			if (isContainSelf) {
				file.delete();
			}
		}
	}

	/**
	 * Deletes each existing path. Returns true only if every attempted delete succeeded; missing
	 * paths are skipped and count as success. A null array returns false.
	 */
	public static boolean deleteFileArrays(String[] paths) {
		boolean result = true;
		if (paths != null) {
			for (String path : paths) {
				File file = new File(path);
				if (file.exists()) {
					// delete is evaluated before the &&, so an earlier failure does not stop later
					// deletions.
					result = file.delete() && result;
				}
			}
		} else {
			return false;
		}
		return result;
	}

	public static File getFile(File dir, String fileName) {
		return getFile(dir.getAbsolutePath(), fileName);
	}

	/** 根据file对象获取没带文件名称的路径，形如：/sdcard */
	public static File getPathWithoutFilename(File sourceFile) {
		if (sourceFile != null) {
			if (sourceFile.isDirectory()) {// 当且仅当传入的是：一个文件夹时
				return sourceFile;
			} else {
				String filename = sourceFile.getName();
				String filepath = sourceFile.getAbsolutePath();

				// The name is cut off the absolute path. For example, /sdcard/a.jpg minus a.jpg
				// leaves /sdcard/, and dropping the trailing slash gives /sdcard.
				int index = filepath.length() - filename.length();
				String tmp = filepath.substring(0, index);
				if (tmp.endsWith("/")) {
					tmp = tmp.substring(0, tmp.length() - 1);
				}
				File result = new File(tmp);
				return result;
			}
		} else {
			return null;
		}
	}

	/**
	 * Reads the whole file into memory through a 1 KB buffer. After an OutOfMemoryError or another
	 * exception the method logs it and still returns the bytes read so far, because the conversion
	 * happens after the finally block. Returns null only when the output stream was never created,
	 * for example when the file cannot be opened.
	 */
	public static byte[] getByteArrayByFile(File file) {
		byte[] returnByte = null;
		BufferedInputStream inputStream = null;
		ByteArrayOutputStream output = null;
		int BUFFER_SIZE = 1024;
		byte[] buffer = new byte[BUFFER_SIZE];
		int read;

		try {
			inputStream = new BufferedInputStream(new FileInputStream(file));
			output = new ByteArrayOutputStream();
			while ((read = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
		} catch (OutOfMemoryError e) {
			FinLog.logError(e);
		} catch (Exception e) {
			FinLog.logException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
					output.close();
				} catch (Exception e2) {
					FinLog.logException(e2);
				}
			}
		}

		if (output != null) {
			returnByte = output.toByteArray();
		}
		return returnByte;
	}
	
	/**
	 * Null or empty data leaves any existing file untouched. Otherwise the old file is deleted,
	 * parent directories are created, and the bytes are written in one call. Failures are logged
	 * and the method returns nothing either way.
	 */
	public static void saveByteToFile(File filePath, byte[] data) {
		FileOutputStream outputStream = null;
		try {
			if (data != null) {
				if (data.length != 0) {
					if(filePath.exists()){
						filePath.delete();
					}
					filePath.getParentFile().mkdirs();
					filePath.createNewFile();
					outputStream = new FileOutputStream(filePath);
					outputStream.write(data);
					outputStream.flush();
				}
			}
		} catch (FileNotFoundException notFoundE){
			FinLog.logException(notFoundE);
		} catch (IOException ioE) {
			FinLog.logException(ioE);
		} catch (Exception e){
			FinLog.logException(e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}
		}

	}

	/**
	 * Writes the chunks to the path in list order and truncates any existing file. Parent
	 * directories must already exist, because a FileNotFoundException is only logged.
	 */
	public static void saveByteToPath(String filePath, ArrayList<byte[]> data) {
		File file = new File(filePath);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			
			for(int i = 0; i < data.size(); i++){
				outputStream.write(data.get(i));
			}
			
			outputStream.flush();
		} catch (FileNotFoundException notFoundE){
			FinLog.logException(notFoundE);
		} catch (IOException ioE) {
			FinLog.logException(ioE);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}
		}

	}

    /**
     * Deletes and recreates the file, then writes each chunk in order. Unlike the byte[] overload,
     * this one creates no parent directories and writes even an empty list, which leaves an empty
     * file.
     */
    public static void saveByteToFile(File filePath, ArrayList<byte[]> data) {
        FileOutputStream outputStream = null;
        try {
            if (filePath.exists()) {
            	filePath.delete();
            }
            filePath.createNewFile();
            outputStream = new FileOutputStream(filePath);
            for (int i = 0; i < data.size(); i++) {
                outputStream.write(data.get(i));
            }
            outputStream.flush();
        } catch (FileNotFoundException notFoundE) {
	        FinLog.logException(notFoundE);
        } catch (IOException ioE) {
	        FinLog.logException(ioE);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
	                FinLog.logException(e);
                }
            }
        }

    }
    
	/**
	 * Overwrites filePath with data. A FileNotFoundException is logged, while write errors
	 * propagate to the caller as IOException.
	 */
	public static void saveByteToSDCard(Context appContext, File filePath,
			byte[] data) throws IOException {
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(filePath);
			outputStream.write(data);
			outputStream.flush();
		} catch (FileNotFoundException notFoundE) {
			FinLog.logException(notFoundE);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}
		}

	}

	/**
	 * 如果文件已经存在，则直接覆盖存储
	 * 
	 * @param mContext
	 * @param data
	 * @param path
	 * @return 最终存储图片绝对路径
	 * @throws java.io.IOException
	 */
	public static String saveByteToData(Context mContext, Bitmap data,
			String path) throws IOException {
		File file = new File(path);
		// 根据给定的路径创建一个file
		FileOutputStream outputStream = new FileOutputStream(file);
		// Compresses the bitmap as JPEG at quality 85. When compress reports failure, the stream
		// is closed and an IOException with no message is thrown. The path is returned only after
		// a successful encode.
		boolean finishFlag = data.compress(Bitmap.CompressFormat.JPEG, 85,
				outputStream);
		// 把bitmap输出到指定的文件中去
		if (!finishFlag) {
			outputStream.close();
			throw new IOException();
		}
		outputStream.flush();
		outputStream.close();
		return path;

	}

	/**
	 * Asks the media scanner to index the file by broadcasting its file URI. A null context does
	 * nothing.
	 */
	public static void refreshAlbum(Context mContext, File filePath) {
		if (mContext != null) {
			Uri photoPath = Uri.fromFile(filePath);
			mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
							photoPath));
		}
	}

	public static void refreshAlbum(Context mContext, Uri filePath) {
		if (mContext != null) {
			mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
							filePath));
		}
	}

	/**
	 * Equal names return Other without touching the disk, a completed copy in 4 KB chunks returns
	 * OK, and a logged IOException returns IO. IOExceptions from the close calls in the finally
	 * block still propagate, which is why IOException is declared.
	 */
	public static int copyFile(String scrFile, String desFile) 
			throws IOException {
		if (scrFile.equals(desFile)) {
			return Other;
		}

		InputStream fis = null; // Stream to read file

		OutputStream fos = null; // Stream to write file
		try {
			fis = new FileInputStream(scrFile);
			fos = new FileOutputStream(desFile);

			byte[] bufer = new byte[4096];
			int read = 0;
			while ((read = fis.read(bufer)) > 0) {
				fos.write(bufer, 0, read);
			}
			fis.close();
			fos.close();

			return OK; // NORMAL EXIT
		} catch (IOException e) {
			FinLog.logException(e);
		} finally {
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}

		return IO;
	}

	/**
	 * Streams the input into the file in 8 KB chunks and returns true on success. The output is
	 * closed here, but the input stream is left for the caller to close.
	 */
	public static boolean copyFile(InputStream inputStream, String mTextPath) {

		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(mTextPath);
			byte[] buf = new byte[8192];
			int len;
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.flush();
			return true;
		} catch (IOException e) {
			FinLog.logException(e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}

		}

		return false;
	}

	/**
	 * Decodes the file as UTF-8 one character at a time. Any IOException, including a missing
	 * file, yields an empty string.
	 */
	public static String readFile(File file) {

		FileInputStream inputStream = null;
		String line = "";
		try {
			inputStream = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
			StringBuffer sb = new StringBuffer();
			int c = 0;
			while ((c = reader.read()) != -1) {
				sb.append((char) c);
			}
			return sb.toString();

		} catch (IOException e) {
			FinLog.logException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					FinLog.logException(e);
				}
			}
		}
		return line;
	}
	
	/**
	 * Reads lines with the platform default charset and appends "\n" after each line, so a file
	 * without a final newline gains one. A directory or a missing file returns an empty string. A
	 * read error returns the lines read before it.
	 */
	public static String ReadTxtFile(String strFilePath) {
		String content = ""; // 文件内容字符串
		// 打开文件
		File file = new File(strFilePath);
		// 如果path是传递过来的参数，可以做一个非目录的判断
		if (file.isDirectory()) {
			FinLog.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				InputStreamReader inputreader = new InputStreamReader(
						instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				// 分行读取
				while ((line = buffreader.readLine()) != null) {
					content += line + "\n";
				}
				instream.close();
			} catch (java.io.FileNotFoundException e) {
				FinLog.d("TestFile", "The File doesn't not exist.");
			} catch (IOException e) {
				FinLog.d("TestFile", e.getMessage());
			}
		}
		return content;
	}

	/**
	 * Splits the file into ceil(totalTime / splitTime) parts of equal byte length, named
	 * <name>_<i>.amr and placed beside the source. For example, totalTime 25 and splitTime 10 give
	 * 3 parts. A 5000 byte file then gives parts of 2000 bytes, with the last part clamped to the
	 * remaining 1000. A zero splitTime or totalTime throws ArithmeticException.
	 */
	public static String[] splitAmrFileByTime(Context context, String mp3Path,
			int totalTime, int splitTime) throws IOException {
		File file = new File(mp3Path);
		if (!file.exists() || file.isDirectory()) {
			throw new IOException(
					context.getString(R.string.no_sd_make_this_error));
		}
		File parentDir = file.getParentFile();
		byte[] prefix = "#!AMR\n".getBytes();
		int partNum = (totalTime + splitTime - 1) / splitTime;
		String[] newFilePaths = new String[partNum];
		FileOutputStream fos = null;
		byte[] fileData = getByteArrayByFile(file);
		int dataPartLen = fileData.length * splitTime / totalTime;
		for (int i = 0; i < partNum; i++) {

			File newFile = new File(parentDir, file.getName() + "_" + i
					+ ".amr");
			fos = new FileOutputStream(newFile);

			// The first slice starts at byte 0 of the source, so it keeps whatever header the
			// source has. Each later slice gets the "#!AMR\n" prefix written before its data.
			if (i != 0) {
				fos.write(prefix);
			}
			int startPot = i * dataPartLen;
			int endPot = startPot + dataPartLen;
			if (endPot > fileData.length) {
				endPot = fileData.length;
			}
			byte[] dataPart = new byte[endPot - startPot];
			int dataPot = 0;
			for (int j = startPot; j < endPot; j++) {
				dataPart[dataPot++] = fileData[j];
			}
			fos.write(dataPart);
			fos.close();
			newFilePaths[i] = newFile.getAbsolutePath();
		}
		fos.close();
		return newFilePaths;
	}

	/**
	 * 分割二进制数组
	 * 
	 * @param dataBuffer
	 * @param size
	 * @param spiltLen
	 * @return
	 */
	public static ArrayList<byte[]> splitBuffer(byte[] dataBuffer, int size,
			int spiltLen) {
		ArrayList<byte[]> dataList = new ArrayList<byte[]>();
		// A non-positive size or spiltLen, a null buffer, or a buffer shorter than size gives an
		// empty list.
		if (spiltLen <= 0 || size <= 0 || dataBuffer == null
				|| dataBuffer.length < size) {
			return dataList;
		}
		byte[] curData;
		int dataPot = 0;
		int length = 0;
		// Cuts the first size bytes into chunks of spiltLen, with the last chunk holding the
		// remainder. For example, size 10 and spiltLen 4 give chunk lengths 4, 4 and 2.
		while ((size - dataPot) > 0) {
			length = size - dataPot;
			if (spiltLen < length) {
				length = spiltLen;
			}
			curData = new byte[length];
			System.arraycopy(dataBuffer, dataPot, curData, 0, length);
			dataPot += length;
			dataList.add(curData);
		}
		return dataList;
	}

	/**
	 * Copies the file dirPath into pictureDirPath as <uuidStr>.jpg and triggers a media scan.
	 * Returns a localized status: the save_ok text followed by the new path, file_exist when the
	 * name is taken, or save_failed after an exception. pictureDirPath is concatenated directly,
	 * so it needs a trailing separator.
	 */
	public static String saveToAlbum(Context activity, String pictureDirPath, 
			String uuidStr, File dirPath) {
		String imgName = uuidStr + ".jpg";
		File saveFile = new File(pictureDirPath);
		if (!saveFile.exists()) {
			saveFile.mkdirs();
		}
		String tempPath = pictureDirPath + imgName;
		try {
			File parentFileDir = new File(tempPath);
			if (!parentFileDir.exists()) {
				saveByteToFile(parentFileDir,
						getByteArrayByFile(dirPath));
				refreshAlbum(activity, parentFileDir);
				return activity.getString(R.string.save_ok) + tempPath;
			} else {
				return activity.getString(R.string.file_exist);
			}

		} catch (Exception ex) {
			FinLog.logException(ex);
		}
		return activity.getString(R.string.save_failed);
	}

	//content:// 类型的uri 转成：/XXX/XX.png
	public static String getFilePath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		String path = "";
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			if (cursor.moveToFirst() && columnIndex >= 0) {
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			int index = uri.toString().indexOf("file://");
			if (index >= 0) {
				path = uri.toString().substring(index + "file://".length());
			} else {
				path = uri.toString();
			}
		}
		return path;
	}

	/**
	 * 获取照片的旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return
	 */
	public static int getImageRotateDegrees(String path) {
		int degrees = 0;
		try {
			if (TextUtils.isEmpty(path)) {
				return degrees;
			}
			ExifInterface exifInterface = new ExifInterface(path);
			// A missing orientation reads as -1 and, like normal or mirrored orientations, maps to
			// 0. Only the three rotation tags map to 90, 180 or 270.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					-1);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (IOException e) {
			FinLog.logException(e);
		}
		return degrees;
	}

	/**
	 * 返回目录中不重名的文件名
	 * 
	 * @param path
	 * @param fileName
	 * @return
	 */
	public static String getFileName(String path, String fileName) {

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// path and fileName are joined without a separator, so path must end with one.
		File newFile = new File(path + fileName);

		// 文件名已不存在
		if (!newFile.exists()) {
			return fileName;
		}

		// 文件名已存在
		String suffix = "";// 文件后缀名
		// Splits on every dot and treats only the last piece as the suffix. For example, a.b.txt
		// becomes base a.b with suffix .txt. A name without a dot keeps an empty suffix.
		String[] splitName = fileName.split("\\.");
		String newName;
		int length = splitName.length;
		StringBuilder builder = new StringBuilder();
		if (length != 1) {
			for (int i = 0; i < length - 1; i++) {
				if (i > 0) {
					builder.append(".");
				}
				builder.append(splitName[i]);
			}
			newName = builder.toString();
			suffix = "." + splitName[length - 1];
		} else {
			newName = fileName;
		}
		// Tries base(1)suffix, base(2)suffix and so on until a name is free. For example, if
		// photo.jpg is taken the result is photo(1).jpg, or photo(2).jpg if that is also taken.
		int index = 1;
		while (true) {
			fileName = newName + "(" + index + ")" + suffix;
			newFile = new File(path + fileName);
			if (!newFile.exists()) {
				return fileName;
			}
			index++;
		}
	}

	/**
	 * 根据uri对象获取File文件对象
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static File getFile(Context context, Uri uri) {
		File file = null;
		// Resolves the path the same way as getFilePath. A non-empty path is wrapped in a File,
		// and null is returned when nothing was found.
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		String path = "";
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			if (cursor.moveToFirst() && columnIndex >= 0) {
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			int index = uri.toString().indexOf("file://");
			if (index >= 0) {
				path = uri.toString().substring(index + "file://".length());
			} else {
				path = uri.toString();
			}
		}
		if (!TextUtils.isEmpty(path)) {
			file = new File(path);
		}
		return file;
	}

	public static int removeImageFromLib(Context context, String imagePath) {
		// Deletes external image rows whose data column equals imagePath exactly and returns the
		// number of rows deleted.
		return context.getContentResolver().delete(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media.DATA + "=?", new String[] { imagePath });
	}

	public static int removeVideoFromLib(Context context, String path) {
		return context.getContentResolver().delete(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Media.DATA + "=?", new String[] { path });
	}
	
	/**
	 * Extracts an existing, non-empty archive into unZipPath without clearing that directory
	 * first. Returns false for a null, missing or empty archive, or when extraction fails.
	 */
	public static boolean unZipAndSaveSoundFiles(File zipFile, String unZipPath) {
		try {
			if (zipFile != null && zipFile.exists() && zipFile.length() > 0) {
				return unzip(zipFile.getAbsolutePath(), unZipPath, false);
			}
			return false;
		} catch (Exception e) {
			 FinLog.logException(e);
		}
		return false;
	}
	/**
	 * Deletes the files under unZipPath with delete, recreates the directory with prepareDir, and
	 * extracts with replace set. prepareDir only acts on a trailing separator, but unzip also
	 * creates the directory.
	 */
	public static boolean unZipAndSaveMiniappFiles(File zipFile, String unZipPath) {
		try {
			if (zipFile != null && zipFile.exists() && zipFile.length() > 0) {
				delete(unZipPath);
				prepareDir(unZipPath);
				return unzip(zipFile.getAbsolutePath(), unZipPath, true);
			}
			return false;
		} catch (Exception e) {
			 FinLog.logException(e);
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static float getSoundFileVersion(String url) {
		// Reads the whole response as text and parses it as a float. For example, a body of
		// "1.5\n" gives 1.5, because parseFloat trims surrounding whitespace. A missing
		// connection, a read error or an unparsable body returns 0.0.
		URLConnection conn = getURLConnection(url);
		if (conn != null) {
			try {
				InputStream is = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuilder result = new StringBuilder();
				String line;
				 while ((line = reader.readLine()) != null) {
					 result.append(line);
					 result.append('\n');
				 }
				 return Float.parseFloat(new String(result));
			} catch (IOException e) {
				FinLog.logException(e);
			}catch (Exception e) {
				FinLog.logException(e);
				} finally {
				disconnectURLConnection(conn);
			}
		}

		return 0.0f;
	}

	public static boolean downloadSoundFile(String unZipPath, String targetPath, String url) {

		URLConnection conn = getURLConnection(url);
		if (conn != null) {
			try {
				// targetPath is joined to "audio.zip" without a separator. unzip deletes this
				// archive only after a successful extraction.
				File zipFile = new File(targetPath + "audio.zip");

				InputStream is = conn.getInputStream();
				byte[] responseBytes = FileUtils.readBytes(is);
				if (responseBytes != null) {
					saveByteToFile(zipFile, responseBytes);
				}

				return unZipAndSaveSoundFiles(zipFile, unZipPath);
			} catch (Exception e) {
				FinLog.logException(e);
			} finally {
				disconnectURLConnection(conn);
			}
		}

		return false;
	}
	
	public static boolean downloadMiniAppZipFile(String unZipPath, String targetPath, String url, String fileName, Map<String,String> map) {
		URLConnection conn = getURLConnection(url);
		if (conn != null) {
			try {
				File zipFile = new File(targetPath + fileName);
				
				// The userid and token headers from map must be set here, before getInputStream
				// sends the request. The archive is saved as targetPath + fileName.
				conn.setRequestProperty("userid", map.get("userid"));
				conn.setRequestProperty("token", map.get("token"));
				InputStream is = conn.getInputStream();
				byte[] responseBytes = FileUtils.readBytes(is);
				if (responseBytes != null) {
					saveByteToFile(zipFile, responseBytes);
				}
				
				return unZipAndSaveMiniappFiles(zipFile, unZipPath);
			} catch (Exception e) {
				FinLog.logException(e);
			} finally {
				disconnectURLConnection(conn);
			}
		}
		
		return false;
	}

	/**
	 * Captured once from HttpsURLConnection's default when the class loads. getURLConnection
	 * applies it to every HTTPS connection.
	 */
	static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	
	/**
	 * Writes the raw downloaded bytes to path and decodes the same bytes, using options when they
	 * are given. Returns null when the connection or download fails, and decodeByteArray also
	 * gives null for bytes it cannot decode.
	 */
	public static Bitmap downloadBitmap(File path, String url, BitmapFactory.Options options) {
		URLConnection conn = getURLConnection(url);
		if (conn != null) {
			try {
				InputStream is = conn.getInputStream();
				byte[] responseBytes = FileUtils.readBytes(is);
				if (responseBytes != null) {
					saveByteToFile(path, responseBytes);
					if (options != null) {
						return BitmapFactory.decodeByteArray(responseBytes, 0,
								responseBytes.length, options);
					}
					return BitmapFactory.decodeByteArray(responseBytes, 0,
							responseBytes.length);
				}
			} catch (Exception e) {
				FinLog.logException(e);
			} finally {
				disconnectURLConnection(conn);
			}
		}
		return null;
	}

	/**
	 * 下载广告图片，并保存到指定路径
	 * 
	 * @param path
	 * @param url
	 * @return
	 */
	public static boolean downloadBannerImage(File path, String url) {
	    if(!TextUtils.isEmpty(url)){
    		URLConnection conn = getURLConnection(url);
    		if (conn != null) {
    			try {
    				InputStream is = conn.getInputStream();
    				byte[] responseBytes = FileUtils.readBytes(is);
    				if (responseBytes != null) {
    					// true means a body was downloaded. The bitmap passed to
    					// saveBitmapToSDCard is null if the bytes do not decode.
    					BitmapUtils.saveBitmapToSDCard(path, BitmapFactory.decodeByteArray(
    							responseBytes, 0, responseBytes.length));
    					return true;
    				}
    			} catch (Exception e) {
    				FinLog.logException(e);
    			} finally {
    				disconnectURLConnection(conn);
    			}
    		}
	    }
		return false;
	}

	/**
	 * 下载文件，并保存到指定路径，包括文件名
	 * 
	 * @param path
	 * @param url
	 * @return
	 */
	public static File downLoadFile(File path, String url) {
		// Returns path after saving the body, or null when the connection or read fails. An empty
		// body still returns path, although saveByteToFile writes nothing for zero bytes.
		URLConnection conn = getURLConnection(url);
		if (conn != null) {
			try {
				InputStream is = conn.getInputStream();
				byte[] responseBytes = FileUtils.readBytes(is);
				if (responseBytes != null) {
					saveByteToFile(path, responseBytes);
					return path;
				}
			} catch (Exception e) {
				FinLog.logException(e);
			} finally {
				disconnectURLConnection(conn);
			}
		}
		return null;
	}

	/**
	 * Builds a connection with 30 second connect and read timeouts (30 * 1000 ms) but does not
	 * connect. The request is sent when a caller first reads the input stream. A malformed URL is
	 * logged and gives null.
	 */
	static URLConnection getURLConnection(String url) {
		FinLog.d(TAG, "getURLConnection:: " + url);
		try {
			URL urlObj = new URL(url);
			URLConnection conn = urlObj.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
		
			if (conn instanceof HttpsURLConnection) {
				HttpsURLConnection urlConn = (HttpsURLConnection) conn;
				urlConn.setHostnameVerifier(hostnameVerifier);
			}
			return conn;
		} catch (Exception e) {
			FinLog.logException(e);
			return null;
		}
	}

	/**
	 * Only HTTP and HTTPS connections are disconnected. Other connection types, and null, are left
	 * alone.
	 */
	static void disconnectURLConnection(URLConnection conn) {
		if (conn instanceof HttpsURLConnection) {
			HttpsURLConnection urlConn = (HttpsURLConnection) conn;
			urlConn.disconnect();
		} else if (conn instanceof HttpURLConnection) {
			HttpURLConnection urlConn = (HttpURLConnection) conn;
			urlConn.disconnect();
		}
	}

	/**
	 * Drains the stream to its end in 1 KB reads and returns all the bytes, or an empty array but
	 * never null. The stream is not closed here, and IOExceptions propagate.
	 */
	public static byte[] readBytes(InputStream inStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		return outputStream.toByteArray();
	}
	
    public static void zip(String[] files, String zipFile) {
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(zipFile)));
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < files.length; i++) {
                FileInputStream fi = new FileInputStream(files[i]);
                origin = new BufferedInputStream(fi, BUFFER);
                // Each entry is named after the text following the last slash, so
                // /sdcard/a/log.txt becomes log.txt. Two inputs with the same file name make
                // putNextEntry throw a ZipException, which is logged and ends the archive.
                ZipEntry entry = new ZipEntry(files[i].substring(files[i]
                        .lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            out.close();
        } catch (Exception ex) {
            FinLog.logException(ex);
        } finally {
            if (origin != null) {
                try {
                    origin.close();
                } catch (IOException e) {
                    FinLog.logException(e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    FinLog.logException(e);
                }
            }
        }
    }
	
	/**
	 * Creates location first, then extracts every entry of zipFile below it, checking each name
	 * before any file is touched. An existing file at an entry's path is deleted first. Directory
	 * entries are created, and file entries are copied in 1 KB reads; with replace set, parent
	 * directories are made first. The archive is deleted after the last entry. Any exception logs
	 * and returns false, leaving already extracted entries in place.
	 */
	public static boolean unzip(String zipFile, String location, boolean replace) {
		dirChecker(location);
		ZipInputStream zin = null;
		try {
			FileInputStream fin = new FileInputStream(zipFile);
			zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				// This check must run before the delete and write below, so a name such as ../x is
				// rejected before anything outside location is removed or written.
				checkEntryInside(location, ze.getName());
				File f = new File(location + "/" + ze.getName());
				if(f.exists()) {
					f.delete();
				}
				
				if (ze.isDirectory()) {
					dirChecker(location + "/" + ze.getName());
				} else {
					if(replace) {
						File file = new File(location + "/" + ze.getName());
						
						if (!file.exists()) {
							file.getParentFile().mkdirs();
							file.createNewFile();
						}
					}
					
					FileOutputStream fout = new FileOutputStream(location + "/" + ze.getName());
					BufferedOutputStream bufout = new BufferedOutputStream(fout);
					try {
						byte[] buffer = new byte[1024];
						int read = 0;
						while ((read = zin.read(buffer)) != -1) {
							bufout.write(buffer, 0, read);
						}

						zin.closeEntry();
					} finally {
						bufout.close();
						fout.close();
					}
				}
			}
			zin.close();
			
			// Reached only after every entry succeeded, so a failed extraction keeps the archive.
			delete(zipFile);
		} catch (Exception e) {
			FinLog.logException(e);
			return false;
		} finally {
			if (zin != null) {
				try {
					zin.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	/**
	 * Compares canonical paths, which resolve .. and symbolic links. For example, with location
	 * /data/x, entry a/b.txt resolves inside, while ../y.txt resolves to /data/y.txt and throws.
	 * The separator is appended to the base before the prefix test, so a sibling such as /data/xy
	 * is not taken as inside /data/x.
	 */
	private static void checkEntryInside(String location, String entryName) throws IOException {
		String base = new File(location + "/").getCanonicalPath();
		String target = new File(location + "/" + entryName).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
	}

	/**
	 * Creates dir and any missing ancestors when dir is not already a directory. A failed mkdirs
	 * is ignored.
	 */
	private static void dirChecker(String dir) {
		File f = new File(dir);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}
}
