// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt): part of the
// plain stand-in that UserMessagingPlatform describes.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings
{
    final int debugGeography;
    final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(int debugGeography, List<String> testDeviceHashedIds)
    {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public static class DebugGeography
    {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder
    {
        private int _m_geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private final List<String> _m_ids = new ArrayList<>();

        public Builder(Context context) { }

        public Builder setDebugGeography(int geography) { _m_geography = geography; return this; }

        /**
         * The ids are only stored in this stub, unlike the UMP SDK, which applies the debug
         * geography only on listed test devices.
         */
        public Builder addTestDeviceHashedId(String id) { _m_ids.add(id); return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(_m_geography, _m_ids); }
    }
}
