package app.debugcheck;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the dispatcher that runs check handlers (outside code, not rebuilt): a handler is
 * registered under a function name and dispatch runs it.
 */
public class Dispatcher {

    public abstract static class Handler {
        protected abstract Object handle(long xmasterkey, String funcName, Object funcTarget) throws Throwable;
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    public void register(String funcName, Handler handler) {
        handlers.put(funcName, handler);
    }

    /** Runs the handler registered under funcName; null when there is none. */
    public Object dispatch(long xmasterkey, String funcName, Object funcTarget) throws Throwable {
        Handler handler = handlers.get(funcName);
        return handler == null ? null : handler.handle(xmasterkey, funcName, funcTarget);
    }
}
