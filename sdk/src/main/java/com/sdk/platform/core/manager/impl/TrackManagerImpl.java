/*
 * Resolves the track id, track type and two hide flags once at construction and serves them
 * unchanged through the TrackManager getters. The track id and hide flags are committed to sp
 * under "official_track" the first time they are resolved, so later constructions reuse the stored
 * values and ignore any template or property changes. The track type is read from properties on
 * every construction.
 */
package com.sdk.platform.core.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.Sp;
import com.sdk.platform.core.entity.TrackHide;
import com.sdk.platform.core.entity.TrackType;
import com.sdk.platform.core.manager.TrackManager;

import java.util.Properties;

public class TrackManagerImpl implements TrackManager {

    private static final String KEY_TRACK = "track_id";
    private static final String KEY_HIDE_TAP = "hide_tap";
    private static final String KEY_HIDE_DOUYIN = "hide_douyin";
    // shared data
    private final TrackType trackType;
    private final TrackHide trackHide;
    private final String trackId;

    public TrackManagerImpl(Context context, Properties properties, BaseTemplate template) {
        // init sharedPreferences
        Sp sp = new Sp(context, "official_track");
        // pull type
        final String property = properties.getProperty("track_type");
        // An empty or missing track_type maps to TrackType.none; any other text must match a
        // constant name exactly, or valueOf throws IllegalArgumentException and the constructor
        // fails.
        trackType = TextUtils.isEmpty(property) ? TrackType.none : TrackType.valueOf(property);
        // pull track
        final String trackIdSp = sp.getString(KEY_TRACK);
        // On first run the template's id wins, then the track_id property, then "0"; the result is
        // committed so every later construction takes the else branch.
        if (TextUtils.isEmpty(trackIdSp)) {
            String id = template.trackId();
            if (TextUtils.isEmpty(id)) {
                id = properties.getProperty(KEY_TRACK, "0");
            }
            trackId = id;
            sp.commitString(KEY_TRACK, id);
        } else {
            trackId = trackIdSp;
        }
        // pull object
        final boolean hideTap = hide(sp, properties, KEY_HIDE_TAP);
        final boolean hideDouyin = hide(sp, properties, KEY_HIDE_DOUYIN);
        trackHide = new TrackHide(hideTap, hideDouyin);
    }

    @Override
    public String trackId() {
        return trackId;
    }

    @Override
    public TrackType trackType() {
        return trackType;
    }

    @Override
    public TrackHide trackHide() {
        return trackHide;
    }

    /**
     * Returns the stored flag if present; otherwise it falls back to the property or "false",
     * stores that text and parses it. parseBoolean is true only for "true" in any case, so a
     * property of "yes" yields false and is stored as "yes".
     */
    private boolean hide(Sp s, Properties p, String key) {
        String hide = s.getString(key);
        if (TextUtils.isEmpty(hide)) {
            hide = p.getProperty(key) == null ? "false" : p.getProperty(key);
            s.commitString(key, hide);
            return Boolean.parseBoolean(hide);
        }
        return Boolean.parseBoolean(hide);
    }
}
