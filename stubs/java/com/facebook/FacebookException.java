// Stand-in for Facebook's sign-in and sharing client (a sign-in and social service, not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException
{
    public FacebookException(String message)
    {
        super(message);
    }
}
