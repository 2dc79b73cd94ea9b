/* Stand-in of the GDT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.qq.e.ads;

import android.app.Activity;

/**
 * The SDK's own activity; its presence tells that the SDK is on the class path.
 */
public class ADActivity extends Activity {
}
