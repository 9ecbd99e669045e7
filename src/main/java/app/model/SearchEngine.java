package app.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.text.crypto.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索引擎
 */
public class SearchEngine {
    private String name;
    private String alias;
    private String iconAsset;
    private String host;
    private String path;
    /**
     * Written directly before the encoded query, so it must carry its own "=": a value of "q="
     * gives "?q=hello".
     */
    private String queryParam;
    private String suffix;

    /**
     * 缓存图标
     */
    private Bitmap icon;

    public static SearchEngine create(String name, String alias, String iconAsset, String host, String path, String param, String suffix) {
        SearchEngine engine = new SearchEngine();
        engine.name = name;
        engine.alias = alias;
        engine.iconAsset = iconAsset;
        engine.host = host;
        engine.path = path;
        engine.queryParam = param;
        engine.suffix = suffix;
        return engine;
    }

    /**
     * Uses form encoding with UTF-8, so spaces become "+" and "a b&c" becomes "a+b%26c". The
     * deprecated fallback, which uses the platform default charset, runs only if UTF-8 is reported
     * as unsupported.
     */
    private String encodeQuery(String q) {
        String value;
        try {
            value = URLEncoder.encode(q, "utf8");
        } catch (UnsupportedEncodingException e) {
            Logger.logErrorWithException("COMMON_LOG", e.getMessage(), e);
            value = URLEncoder.encode(q);
        }
        return value;
    }

    public String buildUrl(String query) {
        return "https://" + host + "/" + path + "?" + queryParam + encodeQuery(query) + suffix;
    }

    public Bitmap loadIcon(Context context) {
        // The bitmap is cached on this instance, so the asset is read at most once while that
        // succeeds. If opening fails or decoding returns null, null is returned and the next call
        // tries again.
        if (icon == null) {
            AssetManager assets = context.getAssets();
            try (InputStream in = assets.open(iconAsset)) {
                icon = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.logErrorWithException("COMMON_LOG", e.getMessage(), e);
            }
        }
        return icon;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getIconAsset() {
        return iconAsset;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getPath() {
        return path;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setIconAsset(String iconAsset) {
        this.iconAsset = iconAsset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }
}
