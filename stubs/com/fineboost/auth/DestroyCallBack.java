// Stand-in for the fineboost YiFan auth SDK's DestroyCallBack: the result of deleting the account.
package com.fineboost.auth;

public interface DestroyCallBack {
    void onDestroySuccess();

    void onDestroyFailed(String message);
}
