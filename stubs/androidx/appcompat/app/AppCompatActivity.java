/*
 * Stand-in for androidx.appcompat's AppCompatActivity (appcompat is not served here):
 * a plain android.app.Activity, whose theme gives the action bar.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
