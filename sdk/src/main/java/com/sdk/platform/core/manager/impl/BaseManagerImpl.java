package com.sdk.platform.core.manager.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sdk.platform.base.Base;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.manager.BaseManager;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.PlatformProduct;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseManagerImpl implements BaseManager {

    private final List<Base> bases = new ArrayList<>();

    protected final Application application;
    protected final PlatformInfo platformInfo;
    protected final GameInfo gameInfo;
    protected final SdkCallback callback;

    public BaseManagerImpl(Application application, PlatformInfo platformInfo, GameInfo gameInfo, SdkCallback callback) {
        this.application = application;
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
        this.callback = callback;
        initializeBases(bases);
    }

    protected Activity getActivity() {
        return PlatformHolder.getActivity();
    }

    protected Application getApplication() {
        return PlatformHolder.getApplication();
    }

    @Override
    public void attachAppBaseContext(Context base, Application application) {
        for (Base eT : bases) {
            eT.attachAppBaseContext(base, application);
        }
    }

    @Override
    public void onAppCreate() {
        for (Base eT : bases) {
            eT.onAppCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base, Activity activity) {
        for (Base eT : bases) {
            eT.attachBaseContext(base, activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (Base eT : bases) {
            eT.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (Base eT : bases) {
            eT.onStart();
        }
    }

    @Override
    public void onRestart() {
        for (Base eT : bases) {
            eT.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (Base eT : bases) {
            eT.onResume();
        }
    }

    @Override
    public void onPause() {
        for (Base eT : bases) {
            eT.onPause();
        }
    }

    @Override
    public void onStop() {
        for (Base eT : bases) {
            eT.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Base eT : bases) {
            eT.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Base eT : bases) {
            eT.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (Base eT : bases) {
            eT.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (Base eT : bases) {
            eT.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        for (Base eT : bases) {
            eT.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (Base eT : bases) {
            eT.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Base eT : bases) {
            eT.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initSDK(Launch launch) {
        for (Base eT : bases) {
            try {
                eT.initSDK(launch);
            } catch (Exception e) {
                PlatformLog.e(e);
            }
        }
    }

    @Override
    public void loginSuccess(boolean offline) {
        for (Base eT : bases) {
            eT.loginSuccess(offline);
        }
    }

    @Override
    public void paySuccess(String cpOrderId, PlatformProduct platformProduct) {
        for (Base eT : bases) {
            eT.paySuccess(cpOrderId, platformProduct);
        }
    }

    @Override
    public void tripartiteEvent(String jsonEventJson, String cpEventJson) {
        for (Base eT : bases) {
            eT.eventTripartite(jsonEventJson, cpEventJson);
        }
    }

    @Override
    public void roleCreate() {
        for (Base eT : bases) {
            eT.roleCreate();
        }
    }

    @Override
    public void roleUpgrade() {
        for (Base eT : bases) {
            eT.roleUpgrade();
        }
    }

    @Override
    public void gameStarted() {
        for (Base eT : bases) {
            eT.gameStarted();
        }
    }

    protected abstract void initializeBases(List<Base> bases);

    @SuppressWarnings("unchecked")
    protected <T> T getBaseClass(Class<T> cls) {
        for (Base base : bases) {
            if (cls.isAssignableFrom(base.getClass())) {
                return (T) base;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected Base createBaseClass(String className, PlatformInfo platformInfo, GameInfo gameInfo, SdkCallback callback) {
        try {
            Class<Base> baseClass = Base.class;
            Class<?> implClass = Class.forName(className);
            if (baseClass.isAssignableFrom(implClass)) {
                Constructor<?> constructor = implClass.getConstructor(PlatformInfo.class, GameInfo.class, SdkCallback.class);
                Base base = (Base) constructor.newInstance(platformInfo, gameInfo, callback);
                Log.d("SDKPlatform", "Create base:" + className);
                return base;
            }
        } catch (Throwable tx) {
            PlatformLog.e(tx.getCause() != null ? tx.getCause().getMessage() : tx.getMessage());
        }
        return null;
    }

}
