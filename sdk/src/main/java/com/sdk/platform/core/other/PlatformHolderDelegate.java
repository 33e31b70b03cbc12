/*
 * Fans lifecycle, login and payment events out to the template and managers held in
 * PlatformHolder. Most events go to the template first, then the function manager, then the plugin
 * manager, and each missing target is skipped. loginFailed reaches only the template, and the
 * midas events reach only the function manager, and only when it reports midasAvailable. The
 * private lookups log an error and return null when a holder slot is empty or of another type, so
 * events sent before setup are dropped for those targets.
 */
package com.sdk.platform.core.other;

import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.manager.PluginManager;
import com.sdk.platform.core.manager.impl.BaseManagerImpl;
import com.sdk.platform.core.manager.impl.FuncManagerImpl;
import com.sdk.platform.core.manager.impl.PluginManagerImpl;
import com.sdk.platform.model.bean.launch.PlatformProduct;

public class PlatformHolderDelegate {

    /**
     * Each target is looked up and null-checked on its own, so a missing template does not stop
     * the managers from getting the event.
     */
    public static void roleCreate() {
        BaseTemplate base = template();
        if (base != null) {
            base.roleCreate();
        }
        FuncManagerImpl f = funcManager();
        PluginManagerImpl p = pluginManager();
        if (f != null) {
            f.roleCreate();
        }
        if (p != null) {
            p.roleCreate();
        }
    }

    public static void roleUpgrade() {
        BaseTemplate base = template();
        if (base != null) {
            base.roleUpgrade();
        }
        FuncManagerImpl f = funcManager();
        PluginManagerImpl p = pluginManager();
        if (f != null) {
            f.roleUpgrade();
        }
        if (p != null) {
            p.roleUpgrade();
        }
    }

    public static void gameStarted() {
        BaseTemplate base = template();
        if (base != null) {
            base.gameStarted();
        }
        FuncManagerImpl f = funcManager();
        PluginManagerImpl p = pluginManager();
        if (f != null) {
            f.gameStarted();
        }
        if (p != null) {
            p.gameStarted();
        }
    }

    public static void loginSuccess(boolean newUser) {
        BaseTemplate base = template();
        if (base != null) {
            base.loginSuccess(newUser);
        }
        FuncManagerImpl f = funcManager();
        PluginManagerImpl p = pluginManager();
        if (f != null) {
            f.loginSuccess(newUser);
        }
        if (p != null) {
            p.loginSuccess(newUser);
        }
    }

    /**
     * The managers are not told of login failures; only the template hook runs.
     */
    public static void loginFailed(boolean apiError, final int code, final String msg) {
        BaseTemplate base = template();
        if (base != null) {
            base.loginFailed(apiError, code, msg);
        }
    }

    public static void paySuccess(String sn, PlatformProduct product) {
        BaseTemplate base = template();
        if (base != null) {
            base.paySuccess(sn, product);
        }
        FuncManagerImpl f = funcManager();
        PluginManagerImpl p = pluginManager();
        if (f != null) {
            f.paySuccess(sn, product);
        }
        if (p != null) {
            p.paySuccess(sn, product);
        }
    }

    /**
     * Without an available midas channel these calls do nothing, so callers need no checks of
     * their own.
     */
    public static void midasPaySuccess() {
        FuncManagerImpl f = funcManager();
        if (f != null && f.midasAvailable()) {
            f.midasPaySuccess();
        }
    }

    public static void midasPayFailed(final String msg) {
        FuncManagerImpl f = funcManager();
        if (f != null && f.midasAvailable()) {
            f.midasPayFailed(msg);
        }
    }

    public static void midasPayCancel() {
        FuncManagerImpl f = funcManager();
        if (f != null && f.midasAvailable()) {
            f.midasPayCancel();
        }
    }

    /**
     * Logs on every call while no template is set, then returns null.
     */
    private static BaseTemplate template() {
        BaseTemplate baseTemplate = PlatformHolder.getTemplate();
        if (baseTemplate != null) {
            return baseTemplate;
        } else {
            PlatformLog.e("BaseTemplate Is Null!!!!");
        }
        return null;
    }

    /**
     * Accepts any BaseManagerImpl instance and returns it as FuncManagerImpl; a null slot fails
     * the instanceof test and yields null with a log.
     */
    private static FuncManagerImpl funcManager() {
        FuncManager f = PlatformHolder.getFuncManager();
        if (f instanceof BaseManagerImpl) {
            return (FuncManagerImpl) f;
        }
        PlatformLog.e("FuncManager Is Null!!!!");
        return null;
    }

    /**
     * The same lookup for the plugin manager, but the type test is on PluginManagerImpl itself.
     */
    private static PluginManagerImpl pluginManager() {
        PluginManager p = PlatformHolder.getPluginManager();
        if (p instanceof PluginManagerImpl) {
            return (PluginManagerImpl) p;
        }
        PlatformLog.e("PluginManager Is Null!!!!");
        return null;
    }
}
