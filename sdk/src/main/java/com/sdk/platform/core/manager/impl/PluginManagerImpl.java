/*
 * Builds the plugin list by loading each class named in PLUGINS_CLASS_NAMES by reflection,
 * skipping any class that is not packaged. Lifecycle and game events then reach the loaded plugins
 * through the inherited forwarding methods.
 */
package com.sdk.platform.core.manager.impl;

import android.app.Application;

import com.sdk.platform.base.Base;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.manager.PluginManager;

import java.util.List;

public class PluginManagerImpl extends BaseManagerImpl implements PluginManager {

    //插件列表
    private static final String[] PLUGINS_CLASS_NAMES = new String[]{
            "com.sdk.plugin.dych.DychPlugin",
    };

    public PluginManagerImpl(Application application, PlatformInfo platformInfo, GameInfo gameInfo, SdkCallback callback) {
        super(application, platformInfo, gameInfo, callback);
    }

    @Override
    protected void initializeBases(List<Base> bases) {
        // Names are tried in array order, which also becomes the plugins' dispatch order.
        for (String className : PLUGINS_CLASS_NAMES) {
            Base base = createBaseClass(className, platformInfo, gameInfo, callback);
            if (base != null) bases.add(base);
        }
    }

    @Override
    public void eventTripartite(String eventKey, String eventValue) {
        // Bridges the PluginManager method name to the inherited tripartiteEvent, which calls
        // eventTripartite on each loaded plugin.
        tripartiteEvent(eventKey, eventValue);
    }
}
