/*
 * Fans host lifecycle callbacks and game events out to an ordered list of Base components, which a
 * subclass fills through initializeBases while this constructor runs. Every forwarding method
 * walks the list in insertion order. Subclasses find a component by type with getBaseClass, and
 * can build optional components by class name with createBaseClass, which yields null when the
 * class cannot be loaded or constructed. Only initSDK shields the loop from a throwing component;
 * elsewhere an exception stops the remaining components and reaches the caller.
 */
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

    /**
     * Filled once during construction and only read afterwards; its order is both the dispatch
     * order for every forwarded call and the search order of getBaseClass.
     */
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
        // The subclass override runs before the subclass's own field initializers and constructor
        // body. The four protected fields above are already set, but any subclass field the
        // override assigns must have no initializer, or Java resets it once this constructor
        // returns.
        initializeBases(bases);
    }

    /**
     * Read from PlatformHolder rather than from constructor arguments, so the result follows
     * whatever activity PlatformHolder holds at call time.
     */
    protected Activity getActivity() {
        return PlatformHolder.getActivity();
    }

    protected Application getApplication() {
        return PlatformHolder.getApplication();
    }

    @Override
    public void attachAppBaseContext(Context base, Application application) {
        // Plain forward in list order with no per-component catch; the lifecycle methods below
        // follow the same pattern.
        for (Base impl : bases) {
            impl.attachAppBaseContext(base, application);
        }
    }

    @Override
    public void onAppCreate() {
        for (Base impl : bases) {
            impl.onAppCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base, Activity activity) {
        for (Base impl : bases) {
            impl.attachBaseContext(base, activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (Base impl : bases) {
            impl.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (Base impl : bases) {
            impl.onStart();
        }
    }

    @Override
    public void onRestart() {
        for (Base impl : bases) {
            impl.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (Base impl : bases) {
            impl.onResume();
        }
    }

    @Override
    public void onPause() {
        for (Base impl : bases) {
            impl.onPause();
        }
    }

    @Override
    public void onStop() {
        for (Base impl : bases) {
            impl.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Base impl : bases) {
            impl.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Base impl : bases) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (Base impl : bases) {
            impl.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (Base impl : bases) {
            impl.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        for (Base impl : bases) {
            impl.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (Base impl : bases) {
            impl.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Base impl : bases) {
            impl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initSDK(Launch launch) {
        for (Base impl : bases) {
            // Each component is isolated here: an exception is logged and the loop moves on, so
            // one failing component does not keep later ones from initializing.
            try {
                impl.initSDK(launch);
            } catch (Exception e) {
                PlatformLog.e(e);
            }
        }
    }

    @Override
    public void loginSuccess(boolean newUser) {
        for (Base impl : bases) {
            impl.loginSuccess(newUser);
        }
    }

    @Override
    public void paySuccess(String cpOrderId, PlatformProduct platformProduct) {
        for (Base impl : bases) {
            impl.paySuccess(cpOrderId, platformProduct);
        }
    }

    @Override
    public void tripartiteEvent(String eventKey, String eventValue) {
        for (Base impl : bases) {
            // The manager-level name tripartiteEvent maps onto each component's eventTripartite.
            impl.eventTripartite(eventKey, eventValue);
        }
    }

    @Override
    public void roleCreate() {
        for (Base impl : bases) {
            impl.roleCreate();
        }
    }

    @Override
    public void roleUpgrade() {
        for (Base impl : bases) {
            impl.roleUpgrade();
        }
    }

    @Override
    public void gameStarted() {
        for (Base impl : bases) {
            impl.gameStarted();
        }
    }

    /**
     * Called once, from the constructor, with the empty list; implementations add components in
     * the order they should receive events.
     */
    protected abstract void initializeBases(List<Base> bases);

    @SuppressWarnings("unchecked")
    protected <T> T getBaseClass(Class<T> cls) {
        // Returns the first component in list order whose runtime class is cls or a subtype of it,
        // so with two matches the earlier one wins; returns null when nothing matches.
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
            // Keeps the loaded class only if it implements Base, and then needs a public
            // constructor taking (PlatformInfo, GameInfo, SdkCallback). A class that exists but is
            // not a Base yields null with no log line.
            Class<Base> baseClass = Base.class;
            Class<?> implClass = Class.forName(className);
            if (baseClass.isAssignableFrom(implClass)) {
                Constructor<?> constructor = implClass.getConstructor(PlatformInfo.class, GameInfo.class, SdkCallback.class);
                Base base = (Base) constructor.newInstance(platformInfo, gameInfo, callback);
                Log.d("SDKPlatform", "Create base:" + className);
                return base;
            }
        } catch (Throwable tx) {
            // Catching Throwable turns a missing class, a missing constructor or a linkage error
            // into null. When the constructor itself throws, reflection wraps the error in
            // InvocationTargetException, so the cause's message is the one worth logging.
            PlatformLog.e(tx.getCause() != null ? tx.getCause().getMessage() : tx.getMessage());
        }
        return null;
    }

}
