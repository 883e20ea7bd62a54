// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): part of the replacement that MTPushPrivatesApi describes.
package com.engagelab.privates.push.api;

public class CustomMessage
{
    private final String _m_messageId;
    private final String _m_content;
    private final String _m_extras;

    public CustomMessage(String messageId, String content, String extras)
    {
        _m_messageId = messageId;
        _m_content = content;
        _m_extras = extras;
    }

    public String getMessageId() { return _m_messageId; }

    public String getContent() { return _m_content; }

    public String getExtras() { return _m_extras; }

    @Override
    public String toString() { return "CustomMessage{messageId=" + _m_messageId + ", content=" + _m_content + ", extras=" + _m_extras + "}"; }
}
