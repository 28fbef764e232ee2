/* Stand-in (stubs/): a plain replacement for the ad SDK, which no registry here serves. */
package com.bytedance.sdk.openadsdk;

/** An ad request: its code id, the accepted view size in dp and the number of ads. */
public class AdSlot {
    String codeId;
    float width;
    float height;
    int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * In this stub the orientation, load type and deep-link settings are ignored, whereas the
         * real builder records them in the slot.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
