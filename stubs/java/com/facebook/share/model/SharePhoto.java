// Stand-in for Facebook's sharing client (a social service, not rebuilt): one photo to share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto
{
    private final Bitmap _m_bitmap;

    private SharePhoto(Bitmap bitmap) { _m_bitmap = bitmap; }

    public Bitmap getBitmap() { return _m_bitmap; }

    public static class Builder
    {
        private Bitmap _m_bitmap;

        public Builder setBitmap(Bitmap bitmap) { _m_bitmap = bitmap; return this; }

        public SharePhoto build() { return new SharePhoto(_m_bitmap); }
    }
}
