// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt): part of the
// plain stand-in that UserMessagingPlatform describes.
package com.google.android.ump;

public class FormError
{
    private final int _m_code;
    private final String _m_message;

    public FormError(int code, String message)
    {
        _m_code = code;
        _m_message = message;
    }

    public int getErrorCode() { return _m_code; }

    public String getMessage() { return _m_message; }
}
