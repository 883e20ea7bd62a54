// Small working replacement for AppsFlyer's client (a client of its maker's server, not served).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener
{
    void onSuccess();

    void onError(int code, String description);
}
