// Stand-in for Google Play services' ApiException (a sign-in service's client, not rebuilt).
package com.google.android.gms.common.api;

public class ApiException extends Exception
{
    private final int _m_statusCode;

    public ApiException(int statusCode, String message)
    {
        super(statusCode + ": " + message);
        _m_statusCode = statusCode;
    }

    public int getStatusCode() { return _m_statusCode; }
}
