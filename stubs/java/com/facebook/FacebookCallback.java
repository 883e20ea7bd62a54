// Stand-in for Facebook's sign-in and sharing client (a sign-in and social service, not rebuilt).
package com.facebook;

public interface FacebookCallback<RESULT>
{
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
