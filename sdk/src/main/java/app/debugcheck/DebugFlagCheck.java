/*
 * Reports whether the running app is marked debuggable, as a Dispatcher.Handler whose handle
 * returns a Boolean.
 */
package app.debugcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * DebugFlagCheck:
 * This class checks if the application is marked as debuggable.
 */
final class DebugFlagCheck extends Dispatcher.Handler {

    /**
     * The arguments are ignored; the result is true only when FLAG_DEBUGGABLE is set in the app's
     * flags.
     */
    @Override
    protected final Object handle(long xmasterkey, String funcName, Object funcTarget) throws Throwable {
        try {
            Context context = Environment.getInstance().getContext();
            // Without a context the flags cannot be read, so this reports not debuggable.
            if (context == null) {
                return false;
            }
            return context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable t) {
            // Any error, including from the context lookup, is reported as not debuggable instead
            // of being thrown.
            return false;
        }
    }

}
