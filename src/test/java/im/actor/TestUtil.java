/*
 * Test helpers. waitFor keeps draining the Robolectric main looper and polls a condition, failing
 * the test after about ten seconds. QueryProvider stubs every ContentProvider write and type call,
 * so a test subclass only has to supply query.
 */
package im.actor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until work handed to other threads has come back.
 */
public class TestUtil {
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted back from other threads, so waitFor(()
            // -> true) simply drains it once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives other threads time to post results before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out");
    }

    /** A content provider that only answers queries, as the tests' phone book and media store. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
