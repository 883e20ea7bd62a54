// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): part of the replacement that MTPushPrivatesApi describes.
package com.engagelab.privates.push.api;

public class NotificationMessage
{
    private final String _m_title;
    private final String _m_content;

    public NotificationMessage(String title, String content)
    {
        _m_title = title;
        _m_content = content;
    }

    public String getTitle() { return _m_title; }

    public String getContent() { return _m_content; }

    @Override
    public String toString() { return "NotificationMessage{title=" + _m_title + ", content=" + _m_content + "}"; }
}
