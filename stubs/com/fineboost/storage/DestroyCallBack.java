// Stand-in for the fineboost YiFan storage SDK's DestroyCallBack: the result of deleting the user's data.
package com.fineboost.storage;

public interface DestroyCallBack {
    void onDestroySuccess();

    void onDestroyFailed(String message);
}
