// Stand-in for Google Play services' tasks (a sign-in and store service's client, not rebuilt): a
// task that is already complete, with a result or an exception; listeners hear of it on the main
// looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T>
{
    private final T _m_result;
    private final Exception _m_exception;

    public Task(T result, Exception exception)
    {
        _m_result = result;
        _m_exception = exception;
    }

    public boolean isSuccessful() { return _m_exception == null; }

    public Exception getException() { return _m_exception; }

    public T getResult()
    {
        if (_m_exception != null)
            throw new IllegalStateException(_m_exception);
        return _m_result;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X
    {
        if (exceptionType.isInstance(_m_exception))
            throw exceptionType.cast(_m_exception);
        return getResult();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
