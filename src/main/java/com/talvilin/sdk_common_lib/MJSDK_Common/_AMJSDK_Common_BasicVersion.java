/*
 * Holds a four-part version (major, minor, build, fix) fixed at construction. It prints the
 * version after a subclass header and checks it against a required minimum, logging and reporting
 * an SDK step when it falls short. Subclasses only supply the print header.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_TrackError;

public abstract class _AMJSDK_Common_BasicVersion
{

    public static final String TAG = "_AMJSDK_Common_BasicVersion";


    private int _m_iMajorVersion = 0;

    private int _m_iMinorVersion = 0;

    private int _m_iBuildVersion = 0;

    private int _m_iFixVersion = 0;


    public _AMJSDK_Common_BasicVersion(int iMajorVersion, int iMinorVersion, int iBuildVersion,
                                       int iFixVersion)
    {
        _m_iMajorVersion = iMajorVersion;
        _m_iMinorVersion = iMinorVersion;
        _m_iBuildVersion = iBuildVersion;
        _m_iFixVersion = iFixVersion;
    }


    public int getMajorVersion()
    {
        return _m_iMajorVersion;
    }

    public int getMinorVersion()
    {
        return _m_iMinorVersion;
    }

    public int getBuildVersion()
    {
        return _m_iBuildVersion;
    }

    public int getFixVersion()
    {
        return _m_iFixVersion;
    }


    public void printVersion()
    {
        System.out.println(getPrintHeader() + _m_iMajorVersion + "." + _m_iMinorVersion + "." + _m_iBuildVersion + "." + _m_iFixVersion);
    }

    protected abstract String getPrintHeader();


    public boolean judgeVersionIsEnough(int iMajorVersion, int iMinorVersion,
                                        int iBuildVersion, int iFixVersion)
    {
        // Parts are compared from the most significant down, so a part of 10 or more stays in its
        // place.
        int[] iCurAllVersion = {_m_iMajorVersion, _m_iMinorVersion, _m_iBuildVersion, _m_iFixVersion};
        int[] iTargetVersion = {iMajorVersion, iMinorVersion, iBuildVersion, iFixVersion};
        int iOrder = 0;
        // The loop stops at the first part that differs, so later parts do not matter once an
        // earlier one decides.
        for (int i = 0; i < iCurAllVersion.length && iOrder == 0; i++)
            iOrder = Integer.compare(iCurAllVersion[i], iTargetVersion[i]);

        if (iOrder < 0)
        {
            String targetVersion = iMajorVersion + "." + iMinorVersion + "." + iBuildVersion + "." + iFixVersion;
            String curVersion = _m_iMajorVersion + "." + _m_iMinorVersion + "." + _m_iBuildVersion + "." + _m_iFixVersion;

            AppLog.e(TAG, "组件依赖版本错误, getPrintHeader()=" + getPrintHeader() + ", targetVersion=" + targetVersion + ", curVersion=" + curVersion);

            // Besides logging, the mismatch is reported as an SDK step before returning false.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_TrackError.C_Sdk_ComponentVersionErr, "组件依赖版本错误, getPrintHeader()=" + getPrintHeader() + ", targetVersion=" + targetVersion + ", curVersion=" + curVersion);

            return false;
        }


        return true;
    }
}
