/* Stand-in for androidx AppCompatActivity, which no registry serves here: a plain platform Activity. */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends the platform Activity directly, unlike androidx, where AppCompatActivity extends
 * FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
