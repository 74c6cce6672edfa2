/*
 * Keeps downloaded files in a storage directory built as sdcardDir/projectName/apiName, with icon,
 * img, other and start subfolders, each holding a .nomedia file. The constructor creates that tree
 * and then trims it. Files are addressed by a key that getFile resolves against the storage
 * directory, and exists, getInputStream, store, invalidate and delFile all go through it. The two
 * store methods copy a stream into that file in 2048-byte chunks, and the second reports progress
 * to a callback after each chunk. cleanup, cleanupSimple, clear and clear(byte) remove files in
 * different scopes, and clear rebuilds the folder tree afterwards.
 */
package com.android.api.model;

import android.os.Environment;

import com.android.api.network.StoreStatusCallback;
import com.android.api.utils.FinLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地文件存储管理类
 */
public class FileSysHandler implements IFileSysHandler
{
    /**100, 文件最小字节长度*/
    private static final int MIN_FILE_SIZE_IN_BYTES = 100;
    
    /**.nomedia, 文件名常量*/
    private static final String NOMEDIA = ".nomedia";
    
    /**FileSysHandler, TAG常量*/
    private final static String TAG = "FileSysHandler";
    
    /**
     * 本地文件存储目录
     */
    private File mStorageDirectory;
    
    /**
     * 初始化本地文件存储目录
     * @param sdcardDir sdcardDir
     * @param projectName 项目名称
     * @param apiName 接口名称
     */
    public FileSysHandler(File sdcardDir, String projectName, String apiName)
    {
        File mainDir = new File(sdcardDir, projectName);
        File storageDir = new File(mainDir, apiName);
        
        // createDirectories throws a RuntimeException if a folder or its .nomedia file cannot be
        // made, so construction fails rather than returning a handler without its folder tree.
        createDirectories(storageDir);
        
        // The field must be assigned before cleanupSimple runs, because cleanupSimple lists
        // mStorageDirectory.
        mStorageDirectory = storageDir;
        cleanupSimple();
    }
    
    /**
     * 本地文件是否存在
     * @param key 文件名
     */
    @Override
    public boolean exists(String key)
    {
        return getFile(key).exists();
    }
    
    /**
     * 返回本地文件对象
     * @param key 文件名
     */
    @Override
    public File getFile(String key)
    {
        // The key is appended after a separator, so a key that itself contains a separator, such
        // as img followed by a name, resolves into one of the subfolders; no folder is created
        // here.
        return new File(mStorageDirectory.toString() + File.separator + key);
    }
    
    /**
     * 获取本地文件的输入流 
     * @param key 文件名
     */
    @Override
    public InputStream getInputStream(String key) throws FileNotFoundException
    {
        return new FileInputStream(getFile(key));
    }
    
    /**
     * 将文件输入流保存到本地文件 
     * @param key 文件名
     * @param is 文件输入流
     */
    @Override
    public File store(String key, InputStream is) throws IOException
    {     
        is = new BufferedInputStream(is);
        File f = getFile(key);
        try 
        {     
            // open output 
            OutputStream os = new BufferedOutputStream(new FileOutputStream(
                    f));
            try
            {
                byte[] buffer = new byte[2048];
                int n;
                // Copying stops when read returns -1 at end of stream; the buffered output is
                // flushed by close in the finally block.
                while ((n = is.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
            finally
            {
                os.close();
            }
        } 
        catch (IOException e) 
        {
            // On an IOException while opening, copying or closing, the partial target is removed
            // with the recursive delFile before the exception is rethrown, so a failed copy does
            // not leave a truncated file under the key.
            delFile(f);
            throw e;
        }
        return f;
    }
    
    /**
     * 将文件输入流保存到本地文件, 带下载状态回调
     * @param key 文件名
     * @param token 回调时传回的标识
     * @param is 文件输入流
     * @param size 文件长度
     * @param cb 状态回调
     */
    @Override
    public File store(String key, int token, InputStream is, long size, 
            StoreStatusCallback cb) throws IOException
    {
        
        is = new BufferedInputStream(is);
        File f = getFile(key);

        try 
        {

            // open output 
            OutputStream os = new BufferedOutputStream(new FileOutputStream(
                    f));
            try
            {
                // The same StoreStatus, created with the expected total size, is given each chunk
                // length before the callback sees it; if every read fills the buffer, a 5000-byte
                // stream gives callbacks after chunks of 2048, 2048 and 904 bytes.
                StoreStatus st = new StoreStatus(size);

                byte[] buffer = new byte[2048];
                int n;
                while ((n = is.read(buffer)) > 0) 
                {
                    os.write(buffer, 0, n);
                    st.addReceivedSize(n);
                    cb.statusCallback(token, st);
                }
            }
            finally
            {
                os.close();
            }
        } 
        catch (IOException e) 
        {
            delFile(f);
            throw e;
        }
        
        return f;
    }
    
    /**
     * 清除存储在本地文件目录的文件
     * @param key 文件名
     */
    @Override
    public void invalidate(String key)
    {
        // Removes only a plain file or an empty directory under the key; unlike delFile it does
        // not recurse.
        getFile(key).delete();
    }
    
    /**
     * Clears small files.
     */
    @Override
    public void cleanup()
    {
        // only delete files not larger than MIN_FILE_SIZE_IN_BYTES, except the .nomedia file
        String[] files = mStorageDirectory.list();
        // list returns null when the directory cannot be read, in which case nothing is deleted.
        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                File f = new File(mStorageDirectory, files[i]);
                File nomediaFile = new File(mStorageDirectory, NOMEDIA );
                if (!f.equals(nomediaFile))
                {
                    // Entries of at most 100 bytes are deleted, except the .nomedia marker, which
                    // keeps the folder hidden from media scanning.
                    if (f.length() <= MIN_FILE_SIZE_IN_BYTES)
                    {
                        f.delete();
                    }
                }
            }
        }
    }
    
    /**
     *删除文件缓存
     */
    public void cleanupSimple()
    {
        String[] files = mStorageDirectory.list();
        // Only when there are more than 1000 entries, the last 50 names in the order list returns
        // them are deleted; with 1001 entries, indices 1000 down to 951 go. list does not sort its
        // result, so which files are removed is not fixed.
        if (files != null && files.length > 1000)
        {
            for (int i = files.length - 1; i > files.length - 1 - 50; i--)
            {
                File f = new File(mStorageDirectory, files[i]);
                f.delete();
            }
        }
    }
    
    /**
     * 删除存储目录下的所有文件
     */
    @Override
    public void clear()
    {
        // Deletes the storage directory itself along with its subfolders, then creates them
        // again.
        delFile(mStorageDirectory);
        // The tree is rebuilt at once so that later store calls find their parent folders, since
        // FileOutputStream does not create missing parents.
        createDirectories(mStorageDirectory);
    }
    
    @Override
    public void clear(byte type)
    {
        // Type codes 0x00 to 0x03 select the icon, img, other and start subfolders; any other code
        // leaves dirName null, and nothing is deleted.
        String dirName = null;
        switch (type)
        {
        case 0x00:
            dirName = "icon";
            break;
        case 0x01:
            dirName = "img";
            break;
        case 0x02:
            dirName = "other";
            break;
        case 0x03:
            dirName = "start";
            break;
        }
        
        if (dirName == null)
            return;
        
        // Everything inside the chosen subfolder is deleted, including its .nomedia file, while
        // the folder itself stays.
        delFileOfDir(new File(mStorageDirectory, dirName));

    }
    
    /**
     * Removes a file, or removes a directory depth-first, deleting its children before the
     * directory so that the directory is empty when its own delete runs. A path that is neither a
     * file nor a directory is ignored.
     */
    private void delFile(File file)
    {
        if (file.isFile())
        {
            FinLog.d(TAG, "Deleting: " + file.getName());
            file.delete();
        }
        else if (file.isDirectory())
        {
            String[] children = file.list();
            for (String childName : children)
            {
                delFile(new File(file, childName));
            }
            file.delete();
        }
    }
    
    /**
     * 根据文件名删除本地文件
     *  @param fileName 文件名
     */
    @Override
    public void delFile(String fileName)
    {
        // Resolves the name through getFile and deletes recursively only when something exists
        // there.
        File file = getFile(fileName);
        if(file.exists())
        {
            delFile(file);
        }
    }
    
    /**
     * Follows the same walk as delFile, but the directory itself is kept; a path that is not a
     * directory is left alone.
     */
    private void delFileOfDir(File file)
    {        
        if (file.isDirectory())
        {
            String[] children = file.list();
            for (String childName : children)
            {
                delFile(new File(file, childName));
            }
        }
    }
    
    /**
     * Creates the storage directory and its icon, img, other and start folders.
     */
    private static void createDirectories(File storageDir)
    {
        // Each call ensures a folder and its .nomedia file; the storage directory is handled
        // first, though mkdirs would also create it for the subfolders.
        createDirectory(storageDir);
        createDirectory(new File(storageDir, "icon"));
        createDirectory(new File(storageDir, "img"));
        createDirectory(new File(storageDir, "other"));
        createDirectory(new File(storageDir, "start"));
    }
    
    private static final void createDirectory(File storageDirectory)
    {
        if (!storageDirectory.exists())
        {
            // The log lines that follow record the state of the folder, its parent and its
            // grandparent, so a failed mkdirs can be diagnosed from the log.
            boolean isReallyNewlyCreated = storageDirectory.mkdirs();

            // for debugging purposes
            FinLog.d(TAG, "Trying to create storageDirectory: " + isReallyNewlyCreated);
            FinLog.d(TAG, "Exists: " + storageDirectory + " "
                    + storageDirectory.exists());
            FinLog
                    .d(TAG,
                            "State: " + Environment.getExternalStorageState());
            FinLog.d(TAG, "Isdir: " + storageDirectory + " "
                    + storageDirectory.isDirectory());
            FinLog.d(TAG, "Readable: " + storageDirectory + " "
                    + storageDirectory.canRead());
            FinLog.d(TAG, "Writable: " + storageDirectory + " "
                    + storageDirectory.canWrite());
            File tmp = storageDirectory.getParentFile();
            FinLog.d(TAG, "Exists: " + tmp + " " + tmp.exists());
            FinLog.d(TAG, "Isdir: " + tmp + " " + tmp.isDirectory());
            FinLog.d(TAG, "Readable: " + tmp + " " + tmp.canRead());
            FinLog.d(TAG, "Writable: " + tmp + " " + tmp.canWrite());
            tmp = tmp.getParentFile();
            FinLog.d(TAG, "Exists: " + tmp + " " + tmp.exists());
            FinLog.d(TAG, "Isdir: " + tmp + " " + tmp.isDirectory());
            FinLog.d(TAG, "Readable: " + tmp + " " + tmp.canRead());
            FinLog.d(TAG, "Writable: " + tmp + " " + tmp.canWrite());
        }
        
        // ensure the .nomedia file will be present in image directory
        File f = new File(storageDirectory, NOMEDIA );
        
        // The marker is checked every time, not only for new folders, so a folder whose .nomedia
        // was deleted gets it back.
        if (!f.exists())
        {
            try
            {
                boolean nomediaNewFile = f.createNewFile();
                FinLog.d(TAG, "Created file: " + f + " " + nomediaNewFile);
            }
            catch (IOException e)
            {
                FinLog.e(TAG, "Unable to create .nomedia file for some reason.", e);
                throw new IllegalStateException(
                        "Unable to create nomedia file.");
            }
        }
        
        // This final check covers both a failed mkdirs and a createNewFile that returned false
        // without throwing; either way the caller gets a RuntimeException.
        if (!storageDirectory.isDirectory() || !f.exists())
        {
            throw new RuntimeException(
                            "Unable to create storage directory and nomedia file.");
        }
    }
    
    /**
     * 将本地文件另存到另外一个文件
     * @param srcFile 原文件
     * @param targetFileName 目标文件名
     */
    @Override
    public String saveTo(File srcFile, String targetFileName)
    {
        // Moves srcFile into the storage directory by renaming it; the result of renameTo is not
        // examined, and the target path is returned as built.
        File targetFile = new File(mStorageDirectory, targetFileName);
        srcFile.renameTo(targetFile);
        return targetFile.getPath();
    }

}
