/*
 * Holds the resource component's version as four static parts and checks whether it meets a
 * caller's minimum. judgeResourceVersionIsEnough packs the current and target parts into arrays
 * and hands them to compareVersion, which compares part by part from the most significant. A
 * result below zero logs the error, sends an sdkStep report and returns false.
 * printResourceLibVersion writes the same dotted version to standard output.
 */
package com.talvilin.android_resource_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_TrackError;

public class MJSDK_ResourceLib_Version extends MJSDK_ComponentVersion {

    public static final String TAG = "MJSDK_ResourceLib_Version";

    //当前资源版本
    public static int majorVersion = 0;     //主要版本
    public static int minorVersion = 2;     //小版本
    public static int buildVersion = 15;    //打包版本
    public static int fixVersion = 0;       //热更版本

    /**
     * The parameters shadow the static fields, so building an instance reports these values under
     * the name MJSDK_Resource but leaves the static current version unchanged.
     */
    public MJSDK_ResourceLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_Resource", majorVersion, minorVersion, buildVersion, fixVersion);
    }

    //判断资源版本是否是符合要求的
    public static boolean judgeResourceVersionIsEnough(int targetMajorVersion, int targetMinorVersion, int targetBuildVersion, int targetFixVersion) {
        int[] curVersion = {majorVersion, minorVersion, buildVersion, fixVersion};
        int[] targetVersion = {targetMajorVersion, targetMinorVersion, targetBuildVersion, targetFixVersion};

        boolean b_judgeResult = compareVersion(targetVersion, curVersion) >= 0;
        if (!b_judgeResult) {
            //如果版本不合法，做一个错误警告
            String tarVerStr = targetMajorVersion + "." + targetMinorVersion + "." + targetBuildVersion + "." + targetFixVersion;
            String curVerStr = majorVersion + "." + minorVersion + "." + buildVersion + "." + fixVersion;

            AppLog.e(TAG, "组件依赖版本错误"
                    + ", getPrintHeader()=MJSDK_Resource"
                    + ", targetVersion=" + tarVerStr
                    + ", curVersion=" + curVerStr);
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_TrackError.C_Sdk_ComponentVersionErr, "组件依赖版本错误"
                    + ", getPrintHeader()=MJSDK_Resource"
                    + ", targetVersion=" + tarVerStr
                    + ", curVersion=" + curVerStr);
            return false;
        }

        return true;
    }

    //1=curVersion比targetVersion更新,0=版本相同,-1=curVersion过时或长度不一致
    private static int compareVersion(int[] targetVersion, int[] curVersion) {
        //输入array变量长度不一致，无法比较
        if (targetVersion.length != curVersion.length)
            return -1;

        //逐级比较每一个版本位，找出符合条件的版本
        for (int i = 0, arrayLength = curVersion.length; i < arrayLength; i++) {
            //target版本的第i位比cur版本的第i位数字更小，说明cur版本更新
            if (targetVersion[i] < curVersion[i]) {
                return 1;
            } else if (targetVersion[i] > curVersion[i]) {
                return -1;
            }
        }

        //所有版本位都相同，说明两个版本完全一样
        return 0;
    }

    //打印资源版本
    public static void printResourceLibVersion() {
        // This goes through System.out rather than AppLog.
        System.out.println("MJSDK_Resource_Version=" + majorVersion + "." + minorVersion + "." + buildVersion + "." + fixVersion);
    }
}
