// Stand-in for Facebook's sharing client (a social service, not rebuilt): a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent
{
    private final Uri _m_url;

    private ShareLinkContent(Uri url) { _m_url = url; }

    public Uri getContentUrl() { return _m_url; }

    public static class Builder
    {
        private Uri _m_url;

        public Builder setContentUrl(Uri url) { _m_url = url; return this; }

        public ShareLinkContent build() { return new ShareLinkContent(_m_url); }
    }
}
