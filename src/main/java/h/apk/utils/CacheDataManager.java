/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. getTotalCacheSize adds up bytes through the recursive
 * getFolderSize and passes the total to getFormatSize for a string with a unit suffix.
 * clearAllCache walks the same two directories through deleteDir.
 */
package h.apk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 数据管理类（用于管理缓存数据）
 */
public final class CacheDataManager{
    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when the storage state is MEDIA_MOUNTED; otherwise
        // the total covers the internal cache alone.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除文件夹内的文件
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A plain file is deleted directly. For a directory, the loop below recurses into each
        // child, so files at every depth are removed while the directories themselves stay in
        // place.
        if (!dir.isDirectory()) {
            return dir.delete();
        }
        String[] children = dir.list();
        // list() returns null when the directory can't be read, and then nothing in it is deleted.
        if (children == null) {
            return false;
        }
        for (String child : children) {
            deleteDir(new File(dir, child));
        }
        return false;
    }

    /**
     * 获取文件夹大小
     *
     * @param file          File
     *
     * @return              Folder size in bytes
     */
    private static long getFolderSize(File file) {
        long size = 0;
        // getExternalCacheDir can return null. A null file throws NullPointerException here, the
        // catch swallows it, and the size is 0. An exception part way through keeps the bytes
        // already summed.
        try {
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            for (File child : files) {
                if (child.isDirectory()) {
                    size = size + getFolderSize(child);
                } else {
                    size = size + child.length();
                }
            }
        } catch (Exception e) {

        }
        return size;
    }

    /**
     * 转换文件大小单位(b/kb/mb/gb)
     *
     * @param size          bytes
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        //  小于1K
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        //  小于1M
        if (megaByte < 1) {
            // setScale rounds half-up to two decimals and toPlainString avoids exponent notation;
            // the M, GB and TB branches do the same.
            BigDecimal result = new BigDecimal(kiloByte);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        //  小于1G
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(megaByte);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        //  小于1T
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(gigaByte);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }
}
