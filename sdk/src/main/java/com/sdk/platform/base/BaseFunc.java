package com.sdk.platform.base;

import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.launch.Launch;

/**
 * Base of the platform functions (terms, survey, placard, event, logger, web view, midas).
 */
public abstract class BaseFunc extends Base {

    public BaseFunc(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    /**
     * Stores the launch data, then lets the function start with it.
     */
    @Override
    public final void initSDK(Launch launch) throws Exception {
        super.initSDK(launch);
        initSDK();
    }

    /**
     * 启动数据 launch 已可用
     */
    public void initSDK() throws Exception {
    }
}
