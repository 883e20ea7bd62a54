// Stand-in for Google Play services' tasks (a sign-in and store service's client, not rebuilt).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T>
{
    void onComplete(Task<T> task);
}
