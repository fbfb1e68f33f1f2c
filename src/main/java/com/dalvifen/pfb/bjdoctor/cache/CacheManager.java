/*
 * Static front over the CommonDao singleton that keeps string responses keyed by URL. Saving
 * writes only when NetworkUtil reports a network. Reads either return the string or pass it to a
 * listener. Removal deletes the entry. With a null context or empty URL, the read and remove calls
 * do nothing or return null.
 */
package com.dalvifen.pfb.bjdoctor.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dalvifen.pfb.bjdoctor.util.NetworkUtil;

/**
 * Data cache
 *
 */
public class CacheManager {

    public static void saveCacheInfo(Context ctx, String url, String value) {
        // 没有网络的时候，不用保存
        if (NetworkUtil.isNetworkAvailable(ctx)) {
            CommonDao.getInstance(ctx).saveData(url, value);
        }
    }

    public static void getCacheInfo(Context ctx, String url, int requestCode,
                                    DataCacheListener listener) {
        // A missing context, URL or listener ends the call silently; the listener is also not
        // called on a cache miss, so callers get no miss signal.
        if (ctx == null || TextUtils.isEmpty(url) || (listener == null)) {
            return;
        }
        String venueInfo = CommonDao.getInstance(ctx).get(url);
        if (!TextUtils.isEmpty(venueInfo)) {
            listener.responseCacheSuccess(requestCode, venueInfo);
        }
    }

    public static String getCacheInfo(Context ctx, String url) {
        if (ctx == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return CommonDao.getInstance(ctx).get(url);
    }

    public static void removeCacheInfo(Context ctx, String url) {
        if (ctx == null || TextUtils.isEmpty(url)) {
            return;
        }
        CommonDao.getInstance(ctx).removeCache(url);
    }

    /**
     * Callback through which getCacheInfo delivers a cached hit together with the caller's request
     * code.
     */
    public interface DataCacheListener {
        void responseCacheSuccess(int requestCode, String jsonValue);
    }

}
