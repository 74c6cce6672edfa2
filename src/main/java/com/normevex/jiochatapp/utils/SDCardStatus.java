/*
 * Reports free and total byte counts for the internal data partition and for external storage from
 * StatFs block counts, and formats a byte count as a comma-grouped string in bytes, KiB or MiB.
 */
package com.normevex.jiochatapp.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardStatus {

    /**
     * External storage counts as available only when its state is exactly MEDIA_MOUNTED, so a
     * read-only mount does not qualify.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Bytes are blocks times block size, both longs; for example 1,000 free blocks of 4,096
        // bytes give 4,096,000.
        return availableBlocks * blockSize;
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }
    @SuppressWarnings("deprecation")
	public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } else {
            // -1 marks unmounted external storage, so callers must check for it before comparing
            // sizes.
            return -1;
        }
    }
    @SuppressWarnings("deprecation")
	public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Divides by 1024 at most twice, so MiB is the largest unit and 5 GiB gives 5,120MiB. Integer
     * division truncates, so 1,536,000 bytes give 1500 KiB, then 1MiB.
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KiB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MiB";
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        // Commas are inserted from the right every three digits; 1000 bytes stays below 1024, gets
        // no suffix and becomes 1,000.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }
}
