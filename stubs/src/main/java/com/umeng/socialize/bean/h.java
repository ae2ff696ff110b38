// Stand-in for com.umeng.socialize.bean.h, the share platform type of the old (obfuscated) Umeng social SDK that the
// old game-box login screen names (not served by Maven Central).
package com.umeng.socialize.bean;

public enum h {
    QQ, SINA, WEIXIN
}
