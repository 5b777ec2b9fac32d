// Stand-in for XBanner (com.stx.xhb.xbanner), not served here:
// one banner item: what its image is made from, and its title.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
