/* Stand-in of the Vungle ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.vungle.warren;

/**
 * How an ad plays; the stand-in plays every ad the same way.
 */
public class AdConfig {
}
