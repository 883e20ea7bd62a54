/*
 * Keeps an estimate of server time in epoch seconds. setCurTime stores a server-given value, and
 * on its first call starts a Timer that adds one every second. getCurTime falls back to local time
 * until a value has been set.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MJSDK_TimeManager {
    public final static String TAG = "MJSDK_TimeManager";

    private static volatile long curTime;    // 发送心跳之后由服务端给出时间并往后运行
    private static Timer timer;
    public static long getCurTime(){
        long time = curTime;
        // Zero means no server time has arrived yet, so local epoch seconds are returned instead.
        if(time == 0){
            time = new Date().getTime()/1000;
            AppLog.e(TAG, "curTime == 0, 返回本地时间 :"+time);
        }
        return time;
    }

    public static synchronized void setCurTime(long time){
        curTime = time;
        // Only one Timer is ever started. Later calls only overwrite the value, and the existing
        // timer keeps counting from it.
        if(timer != null){
            return;
        }
        doLoop();
    }

    private static void doLoop(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MJSDK_TimeManager.class) {
                    curTime ++;
                }
            }
        }, 1000, 1000);
    }
}
