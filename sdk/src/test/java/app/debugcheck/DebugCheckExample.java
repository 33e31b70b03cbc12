package app.debugcheck;

import android.content.Context;

/**
 * The dispatcher's host (example): it gives the environment the app and runs DebugFlagCheck through
 * a dispatcher.
 */
final class DebugCheckExample {
    static Object isDebuggable(Context app) throws Throwable {
        Environment.getInstance().setContext(app);
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.register("isDebuggable", new DebugFlagCheck());
        return dispatcher.dispatch(0L, "isDebuggable", null);
    }
}
