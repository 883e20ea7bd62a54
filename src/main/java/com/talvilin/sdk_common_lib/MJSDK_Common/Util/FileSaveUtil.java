/*
 * Appends a line of text to a named file in the app's external files directory, creating the
 * directory if needed, and deletes a file by directory and name. LogFileMgr uses these to write
 * and trim its log files.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util;

import android.content.Context;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.io.File;
import java.io.RandomAccessFile;

public class FileSaveUtil
{
    private static final String TAG = "FileSaveUtil";

    //写入文件
    public static void writeFile(Context context, String fileName, String logInfo)
    {
        String contentSign = "\n";
        String content = logInfo + contentSign;

        try
        {
            // If there is no directory to use, the exception goes to the catch below, which only
            // prints and logs it.
            String dirPath = context.getExternalFilesDir(null).toString();
            AppLog.e(TAG, "---writeFile FILE_PATH: " + dirPath);
            AppLog.e(TAG, "---writeFile fileName: " + fileName);

            File dir = new File(dirPath);
            if (!dir.exists())
            {
                dir.mkdirs();

                // If mkdirs could not create the directory, nothing is written.
                if (!dir.exists())
                {
                    return;
                }
            }
            File file = new File(dirPath, fileName);
            // "rw" mode creates the file when it is absent.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw"))
            {
                long fileLength = file.length();
                // Seeking to the current length makes each call append after the existing text.
                raf.seek(fileLength);
                raf.write(content.getBytes());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.e(TAG, "writeFile Exception");
        }
    }

    //删除文件
    public static void delLogFile(String dirPath, String fileName)
    {
        AppLog.e(TAG, "fileName: " + fileName);
        File deleteFile = new File(dirPath, fileName);
        // A missing file is left alone and nothing else happens.
        if (deleteFile.exists())
        {
            AppLog.e(TAG, "file.delete()");
            deleteFile.delete();
        }
    }
}
