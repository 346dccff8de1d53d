// Stand-in for the fineboost YiFan auth SDK's SType: the kind of social account a user logs in with.
package com.fineboost.auth.m;

import java.util.Locale;

public enum SType {
    OTHERS, FACEBOOK, GOOGLE, TWITER, AMAZON, WECHAT, QQ, HUAWEI, VIVO, MI, EMAIL, PHONE, ADJUST,
    PASSWORD, IDFA;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
