// Small working replacement for TikTok's Business SDK (a client of its maker's server, not served):
// one event and its properties.
package com.tiktok.appevents.base;

import java.util.Map;
import java.util.TreeMap;

public class TTBaseEvent
{
    private final String _m_name;
    private final Map<String, Object> _m_properties;

    private TTBaseEvent(String name, Map<String, Object> properties)
    {
        _m_name = name;
        _m_properties = properties;
    }

    public String getEventName() { return _m_name; }

    public Map<String, Object> getProperties() { return _m_properties; }

    public static Builder newBuilder(String eventName) { return new Builder(eventName); }

    public static class Builder
    {
        private final String _m_name;
        private final Map<String, Object> _m_properties = new TreeMap<>();

        Builder(String name) { _m_name = name; }

        public Builder addProperty(String key, Object value) { _m_properties.put(key, value); return this; }

        public TTBaseEvent build() { return new TTBaseEvent(_m_name, _m_properties); }
    }
}
