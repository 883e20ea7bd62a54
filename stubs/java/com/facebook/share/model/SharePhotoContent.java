// Stand-in for Facebook's sharing client (a social service, not rebuilt): photos to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent
{
    private final List<SharePhoto> _m_photos;

    private SharePhotoContent(List<SharePhoto> photos) { _m_photos = photos; }

    public List<SharePhoto> getPhotos() { return _m_photos; }

    public static class Builder
    {
        private final List<SharePhoto> _m_photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) { _m_photos.add(photo); return this; }

        public SharePhotoContent build() { return new SharePhotoContent(_m_photos); }
    }
}
