/*
 * Base class for loaders that fetch data off the main thread: subclasses implement loadData, and
 * loadInBackground runs it on the loader's worker thread. On start, the loader delivers result at
 * once when it is non-null and otherwise forces a new load.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 抽象的异步网络请求异步加载器
 */
public abstract class AbstractAsyncNetRequestTaskLoader<D> extends AsyncTaskLoader<D> {

    public static final String TAG = AbstractAsyncNetRequestTaskLoader.class.getSimpleName();

    private D result;
    protected Context context;

    public AbstractAsyncNetRequestTaskLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        D cachedData = result;
        // 使用缓存数据判断是否需要加载
        if (cachedData == null) {
            forceLoad();
        } else {
            deliverResult(cachedData);
        }
    }

    @Override
    public D loadInBackground() {
        try {
            // Any exception from loadData is printed, and the load delivers null instead.
            return loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void deliverResult(D data) {
        super.deliverResult(data);
    }

    protected abstract D loadData() throws Exception;

}
