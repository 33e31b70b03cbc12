package com.bytedance.sdk.openadsdk.mediation;

/**
 * Stand-in for the Pangle SDK's mediation constants (outside code, not rebuilt): whether an ad can
 * be shown.
 */
public class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
