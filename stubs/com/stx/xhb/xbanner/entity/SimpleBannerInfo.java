// Stand-in for XBanner (com.stx.xhb.xbanner), not served here:
// a banner item the caller fills in by overriding both getters.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
