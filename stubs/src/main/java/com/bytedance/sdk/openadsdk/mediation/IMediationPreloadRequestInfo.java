package com.bytedance.sdk.openadsdk.mediation;

import java.util.List;

/**
 * Stand-in for a Pangle preload request (outside code, not rebuilt): the code ids to preload.
 */
public interface IMediationPreloadRequestInfo {
    List<String> getCodeIds();
}
