/*
 * Process-wide holder for the client's network info (IP, city, region) plus a code and message,
 * filled through setters and read by the request parameter builders.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.Track_Common_Info.MJSDK_Track_Common_Info;

public class MJSDK_NetCommonInfo {
    private int code = -1;
    private String msg = "";
    private String ip = "";
    private String city = "";
    private String region = "";

    /**
     * Created at class load, so the null branch in getInstance is not reached by the code here.
     */
    private static MJSDK_NetCommonInfo _g_instance = new MJSDK_NetCommonInfo();

    public static MJSDK_NetCommonInfo getInstance(){
        if(_g_instance == null){
            _g_instance = new MJSDK_NetCommonInfo();
        }
        return _g_instance;
    }

    public String getIp() {
        // A null or empty IP triggers MJSDK_PhpCommonMethod.getIp(), but the field is returned
        // right after, so the caller still gets that empty value unless the call has already set
        // it.
        if (ip == null || ip.equals("")){
            MJSDK_PhpCommonMethod.getIp();
        }
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
        // The city is also passed to MJSDK_Track_Common_Info.setNation, so the tracking info sees
        // each change.
        MJSDK_Track_Common_Info.setNation(city);
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
