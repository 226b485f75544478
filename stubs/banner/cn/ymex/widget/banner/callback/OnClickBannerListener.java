// Stand-in for ymex banner's cn.ymex.widget.banner.callback.OnClickBannerListener: told which page
// (view, item, position) the user tapped.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface OnClickBannerListener<V extends View, T> {
    void onClickBanner(V view, T data, int position);
}
