/*
 * Checks that the debug check, dispatched through DebugCheckExample, follows the application's
 * FLAG_DEBUGGABLE bit: true once it is set, false once it is cleared.
 */
package app.debugcheck;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Loaded by another program, not by the SDK's TemplateApp: a plain Application hosts it.
@Config(application = Application.class)
public class DebugFlagCheckTest {

    @Test
    public void debugFlagFollowsTheAppsDebuggableFlag() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // The OR sets only that bit, and the &= ~ below clears only it, leaving the other flags as
        // they were.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(true, DebugCheckExample.isDebuggable(app));
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(false, DebugCheckExample.isDebuggable(app));
    }
}
