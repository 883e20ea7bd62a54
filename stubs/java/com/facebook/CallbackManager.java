// Stand-in for Facebook's sign-in and sharing client (a sign-in and social service, not rebuilt):
// hands an activity result to the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
    /** What a registered callback does with the result of its screen. */
    public interface ResultHandler
    {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> _m_handlers = new HashMap<>();

    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }

    public void registerHandler(int requestCode, ResultHandler handler)
    {
        _m_handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ResultHandler handler = _m_handlers.get(requestCode);
        if (handler == null)
            return false;
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
