package com.sydabex.fashiondisco;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.stub.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Starts the API server stand-in once and points the app at it; waits for the app's server replies. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.ToastWithView.class)
public abstract class AppTestBase {
    /**
     * On the app's target (SDK 28) a text toast has its own view, which ToastHelper styles;
     * Robolectric's toast has none, so give it the text view a device has.
     */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected View getView() {
            if (super.getView() == null) {
                TextView message = new TextView(RuntimeEnvironment.getApplication());
                message.setId(android.R.id.message);
                setView(message);
            }
            return super.getView();
        }
    }

    static ApiServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) server = ApiServer.start(0);
        System.setProperty("fashiondisco.server", "http://127.0.0.1:" + server.port());
    }

    /** Runs the main looper until the condition holds: replies come back on background threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for the app's delayed posts. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
