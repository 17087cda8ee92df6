// Stand-in for com.youth.banner.listener.OnBannerListener (youth5201314 Banner 1.4.x, not served by
// any registry): a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
