// Stand-in for Facebook's sharing client (a social service, not rebuilt).
package com.facebook.share;

public interface Sharer
{
    class Result
    {
        private final String _m_postId;

        public Result(String postId) { _m_postId = postId; }
    }
}
