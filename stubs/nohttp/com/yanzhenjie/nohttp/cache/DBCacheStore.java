// Stand-in for NoHttp's com.yanzhenjie.nohttp.cache.DBCacheStore: the response cache switch (the
// app turns it off, so nothing is cached).
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
    private boolean enable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
