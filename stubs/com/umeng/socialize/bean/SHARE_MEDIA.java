// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social SDK, not served by any
// registry): only the platform the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
