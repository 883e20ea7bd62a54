// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): part of the replacement that MTPushPrivatesApi describes.
package com.engagelab.privates.push.api;

import java.util.Arrays;

public class TagMessage
{
    private final int _m_sequence;
    private final int _m_code;
    private final String[] _m_tags;

    public TagMessage(int sequence, int code, String[] tags)
    {
        _m_sequence = sequence;
        _m_code = code;
        _m_tags = tags;
    }

    public int getSequence() { return _m_sequence; }

    public int getCode() { return _m_code; }

    public String[] getTags() { return _m_tags; }

    @Override
    public String toString()
    {
        return "TagMessage{sequence=" + _m_sequence + ", code=" + _m_code + ", tags=" + Arrays.toString(_m_tags) + "}";
    }
}
