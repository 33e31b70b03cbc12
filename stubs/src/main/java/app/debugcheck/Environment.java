package app.debugcheck;

import android.content.Context;

/**
 * Stand-in for the dispatcher's environment (outside code, not rebuilt): the app context the host
 * gives it.
 */
public class Environment {
    private static final Environment INSTANCE = new Environment();

    private volatile Context context;

    public static Environment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
