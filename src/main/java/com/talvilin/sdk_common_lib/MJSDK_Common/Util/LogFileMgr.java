/*
 * Collects timestamped log lines in memory and, every three seconds on a Timer thread, appends
 * them to one file per instance, named as a debug or release prefix plus creation milliseconds
 * plus ".txt". On the first non-empty flush it adds that file name to a dash-joined list kept
 * through SharedPreferencesMgr. When the list grows past three names, the oldest files are deleted
 * and the list is shortened. init must run first, because it sets the context, chooses the name,
 * may ask for storage permissions and starts the timer. addCurLog and the timer task share curLog
 * under this object's lock.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LogFileMgr
{

    //存本地的日志文件个数
    private static final int maxLogFile = 3;
    //每timer时间保存一次
    private static final int intervalTime = 3;

    /**
     * Set on the first flush so that the stored name list is updated only once per instance.
     */
    private boolean isCreatFile = false;
    private String curFileName;
    /**
     * Text waiting since the last flush; the timer task clears it after writing.
     */
    private String curLog = "";
    private Timer timer = null;
    private TimerTask task = null;

    private Context _context;
    private boolean _isShowLog;

    private static final String TAG = "LogFileMgr";

    //debug名称
    private static final String debugLogName = "mjsdklog";
    //release名称
    private static final String releaseLogName = "mjsdkreleaselog";

    public LogFileMgr(){}

    /**
     * When storage permission has to be requested, c is cast to Activity, so it must be one in
     * that case.
     */
    public void init(Context c, boolean isLog)
    {
        _context = c;
        _isShowLog = isLog;
        if (_isShowLog)
        {
            curFileName = debugLogName + new Date().getTime() + ".txt";
            //判断是否有SD卡写权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                //判断是否有权限
                if (!(_context.getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                        _context.getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                {
                    //没有SD读写权限，动态申请
                    AppLog.e(TAG, "申请WRITE_EXTERNAL_STORAGE、READ_EXTERNAL_STORAGE权限");
                    String[] vertifyPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                    MJSDK_CommonMethod.commonRequestPermissions((Activity) _context, vertifyPermissions, 125);
                }
            }
        }
        else
        {
            curFileName = releaseLogName + new Date().getTime() + ".txt";
        }


        // The timer starts whatever the permission state is.
        checkWriteLogFile();
    }

    public synchronized void addCurLog(String curLogString)
    {
        // Whole seconds since the epoch, so each entry looks like "1234: message\n".
        long currentMilli = new Date().getTime()/1000;
        String curData = currentMilli + ": ";
        curData += curLogString +  "\n";
        // Called from the caller's thread while the timer thread reads and clears this field; both
        // hold this object's lock.
        curLog += curData;
    }

    //定时写日志文件
    private void checkWriteLogFile()
    {
        timer = new Timer();
        task = new TimerTask()
        {
            public void run()
            {
                try
                {
                    // This is the same lock as the synchronized addCurLog, so no line can be added
                    // between the write and the clear and then lost.
                    synchronized (LogFileMgr.this)
                    {
                        if (!curLog.equals(""))
                        {
                            writeLogFile();
                        }
                        // If writeLogFile throws, this clear is skipped and the text is written
                        // again at the next tick.
                        curLog = "";
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        // The first run comes after 3000 ms, then every 3000 ms.
        timer.schedule(task, intervalTime * 1000, intervalTime * 1000);
    }

    private void writeLogFile()
    {
        if (!isCreatFile)
        {
            // The flag is set before the list work, so a failure below is not repeated on later
            // flushes.
            isCreatFile = true;
            String spLogNames = SharedPreferencesMgr.getSharedPreferencesData(_context, _isShowLog);
            if (spLogNames.equals(""))
            {
                spLogNames = curFileName;
            }
            else
            {
                // For example, the stored "a.txt-b.txt" becomes "a.txt-b.txt-c.txt" for the
                // current file c.txt; the generated names contain no dash.
                spLogNames += "-" + curFileName;
            }

            AppLog.e(TAG, "spLogNames: " + spLogNames);
            checkLocalLogFiles(spLogNames);
        }

        FileSaveUtil.writeFile(_context, curFileName, curLog);
    }

    private void checkLocalLogFiles(String spLogNames)
    {
        String saveLogNames = "";

        if (spLogNames.equals(""))
        {
            AppLog.e(TAG, "spLogNames为空字符串");
            return;
        }

        String[] logNames = spLogNames.split("-");
        AppLog.e(TAG, "logNames.length=" + logNames.length);
        // Example with four names [a,b,c,d]: the loop deletes a, and the second loop stores
        // "b-c-d".
        if (logNames.length > maxLogFile)
        {
            final String dirPath = _context.getExternalFilesDir(null).toString();
            //删除多的文件
            for (int i = 0; i < logNames.length - maxLogFile; i++)
            {
                FileSaveUtil.delLogFile(dirPath, logNames[i]);
            }

            //保存剩下文件
            for (int j = 1; j < logNames.length; j++)
            {
                if (j == (logNames.length - 1))
                {
                    saveLogNames += logNames[j];
                }
                else
                {
                    saveLogNames += logNames[j] + "-";
                }
            }

            SharedPreferencesMgr.setSharedPreferencesData(_context, saveLogNames, _isShowLog);
        }
        else
        {
            // Three names or fewer are stored unchanged, including the newly added one.
            SharedPreferencesMgr.setSharedPreferencesData(_context, spLogNames, _isShowLog);
        }
    }
}
