/*
 * Version record that adds a component tag and builds its print header from it, e.g. tag Pay gives
 * "MJSDK Component: Pay Version: ".
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

public class MJSDK_ComponentVersion extends  _AMJSDK_Common_BasicVersion {
    private  String  _m_sTag;

    public MJSDK_ComponentVersion(String sTag, int major, int minor, int build, int fix){
        super(major, minor, build, fix);
        _m_sTag = sTag;
    }

    public String  getTag()
    {
        return _m_sTag;
    }

    @Override
    protected String getPrintHeader(){
        return "MJSDK Component: " + _m_sTag +" Version: ";
    }
}
