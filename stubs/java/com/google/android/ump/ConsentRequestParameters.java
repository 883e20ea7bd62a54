// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt): part of the
// plain stand-in that UserMessagingPlatform describes.
package com.google.android.ump;

public class ConsentRequestParameters
{
    final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(ConsentDebugSettings debugSettings) { this.debugSettings = debugSettings; }

    public static class Builder
    {
        private ConsentDebugSettings _m_debug;

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { _m_debug = settings; return this; }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(_m_debug); }
    }
}
