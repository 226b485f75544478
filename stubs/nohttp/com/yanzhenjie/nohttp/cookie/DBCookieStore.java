// Stand-in for NoHttp's com.yanzhenjie.nohttp.cookie.DBCookieStore: the cookie store switch (the
// app turns it off, so no cookies are kept between requests).
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
    private boolean enable = true;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
