// Stand-in for the fineboost YiFan auth SDK's AuthCallBack: the result of a login.
package com.fineboost.auth;

import com.fineboost.auth.m.YFUser;

public interface AuthCallBack {
    void onSuccess(YFUser user);

    void onFailed(int code, String message);
}
