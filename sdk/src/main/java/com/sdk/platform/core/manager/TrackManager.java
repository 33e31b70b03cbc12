package com.sdk.platform.core.manager;

import com.sdk.platform.core.entity.TrackHide;
import com.sdk.platform.core.entity.TrackType;

/**
 * Track Manager
 *
 * */
public interface TrackManager {

    /**
     * Get Track ID
     *
     * @return trackId
     */
    String trackId();

    /**
     * Get Track Type
     *
     * @return trackType
     */
    TrackType trackType();

    /**
     * Get Track Hide
     *
     * @return trackHide
     */
    TrackHide trackHide();

}
