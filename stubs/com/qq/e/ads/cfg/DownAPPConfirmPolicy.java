/* Stand-in of the GDT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
