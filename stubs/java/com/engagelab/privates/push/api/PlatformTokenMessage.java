// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): part of the replacement that MTPushPrivatesApi describes.
package com.engagelab.privates.push.api;

public class PlatformTokenMessage
{
    private final String _m_token;

    public PlatformTokenMessage(String token) { _m_token = token; }

    @Override
    public String toString() { return "PlatformTokenMessage{token=" + _m_token + "}"; }
}
