/*
 * Reads whole files into memory in 512 KB chunks, with optional progress reporting, and returns
 * null instead of throwing when the file is missing or reading fails.
 */
package com.ll.survey.cmpts.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件操作工具类.
 */
public final class FileUtils {

    private static int bufferSize = 512 * 1024;

    private FileUtils() {
        // Throwing here blocks creating an instance even by reflection; every member is static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public interface ProgressListener {
        void onProgress(double progress);
    }

    /**
     * Progress is reported as a fraction from 0 to 1. For a file of 1,048,576 bytes it reports 0,
     * then 0.5 after the first 524,288-byte chunk, then 1.0.
     */
    public static byte[] readBytesWithProgress(File srcFile, ProgressListener progressListener) {
        if (!isExistingFile(srcFile)) return null;

        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile), bufferSize);
            ByteArrayOutputStream bos = null;

            try {
                bos = new ByteArrayOutputStream();
                byte[] data = new byte[bufferSize];
                if (progressListener == null) {
                    for (int len; (len = bis.read(data, 0, bufferSize)) != -1; ) {
                        bos.write(data, 0, len);
                    }
                } else {
                    // available() gives the bytes not yet read, which at this point is the whole
                    // file, and serves as the divisor. Storing it as a double makes the division
                    // fractional.
                    double fileSize = bis.available();
                    // The 0 is always sent first, so an empty file, where the loop never runs,
                    // reports only 0.
                    progressListener.onProgress(0);
                    int write = 0;
                    for (int len; (len = bis.read(data, 0, bufferSize)) != -1; ) {
                        bos.write(data, 0, len);
                        write += len;
                        progressListener.onProgress((write / fileSize));
                    }
                }

                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether reading succeeded or not; an IOException during
                // closing is only printed.
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] readBytes(File srcFile) {
        return readBytesWithProgress(srcFile, null);
    }

    private static boolean isExistingFile(File file) {
        return file != null && file.exists();
    }
}
