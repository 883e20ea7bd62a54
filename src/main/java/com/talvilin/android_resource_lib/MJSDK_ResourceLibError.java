/*
 * Integer error codes that the resource component reports, covering bad parameters, malformed JSON
 * and component version mismatches.
 */
package com.talvilin.android_resource_lib;

public class MJSDK_ResourceLibError {

    // 参数错误
    public static final int C_Unity_ParmErr = 10102;

    // Json格式错误
    public static final int C_Unity_JsonErr = 10100;

    // 相关组件版本错误
    public static final int C_Unity_ComponentVersionErr = 10002;
}
