// Small replacement for androidx.browser's CustomTabsIntent (an AAR not served here): a VIEW intent
// that asks the browser for a custom tab, launched with the url.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CustomTabsIntent
{
    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    public final Intent intent;

    private CustomTabsIntent(Intent intent)
    {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url)
    {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static class Builder
    {
        public CustomTabsIntent build()
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_SESSION, null);
            intent.putExtras(extras);
            return new CustomTabsIntent(intent);
        }
    }
}
