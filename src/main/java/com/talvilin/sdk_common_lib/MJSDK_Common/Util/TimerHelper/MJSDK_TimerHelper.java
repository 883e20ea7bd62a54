/*
 * Runs a processor's process() once, after a fixed delay in milliseconds, on a Timer thread, and
 * can cancel that run. startTimer creates the Timer and task, and stopTimer cancels both and
 * clears the fields. Exceptions from either call are logged and not rethrown.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.Timer;
import java.util.TimerTask;

public class MJSDK_TimerHelper
{
    private static String TAG = "MJSDK_TimerHelper";

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private MJSDK_TimerProcessor mProcessor = null;
    private int mDelayMs;

    public MJSDK_TimerHelper(int iDelayMs, MJSDK_TimerProcessor timerProcessor)
    {
        this.mProcessor = timerProcessor;
        this.mDelayMs = iDelayMs;
    }

    public void startTimer()
    {
        try
        {
            // A daemon Timer thread does not keep the JVM alive on its own.
            mTimer = new Timer(true);

            mTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // With a null processor the timer fires and does nothing.
                    if (mProcessor != null)
                    {
                        mProcessor.process();
                    }
                }
            };

            // Runs once with no period; a negative mDelayMs makes schedule throw, which the catch
            // logs.
            mTimer.schedule(mTimerTask, mDelayMs);
        }
        catch (Exception e)
        {
            AppLog.e(TAG,"startTimer exception:" + e.getMessage());
        }
    }

    /**
     * Both fields are null-checked, so calling this twice, or before startTimer, does nothing
     * more.
     */
    public void stopTimer()
    {
        try
        {
            if (mTimer != null)
            {
                // Cancelling the Timer discards its scheduled task and ends its thread after any
                // run in progress.
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerTask != null)
            {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
        catch (Exception e)
        {
            AppLog.e(TAG,"stopTimer exception:" + e.getMessage());
        }
    }


}
