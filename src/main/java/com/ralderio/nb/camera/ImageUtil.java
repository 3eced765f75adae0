package com.ralderio.nb.camera;

import android.net.Uri;
import android.text.TextUtils;

import com.gartalix.gona.net.ApiClient;

/**
 * Resource addresses from the server may be relative to the image host (ApiClient.tfsUrl); these
 * make them absolute. Absolute or empty addresses pass unchanged.
 */
public class ImageUtil {

    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return ApiClient.tfsUrl + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String buildUrl(String url) {
        return getImageUrl(url);
    }

    public static String toImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String normalizeUrl(String url) {
        return getImageUrl(url);
    }

    public static String getFullUrl(String url) {
        return getImageUrl(url);
    }

    public static String resolveUrl(String url) {
        return getImageUrl(url);
    }

    public static String getLineContentUrl(String url) {
        return getImageUrl(url);
    }

    public static String getNeedKnowUrl(String url) {
        return getImageUrl(url);
    }

    public static String formatContent(String url) {
        return getImageUrl(url);
    }

    /** The viewer shows the full image behind each grid thumbnail address. */
    public static String toOriginalUrl(String url) {
        return getImageUrl(url);
    }

    /** Escapes spaces and non-ASCII characters, keeping the URL's own delimiters. */
    public static String encodeUrl(String url) {
        return TextUtils.isEmpty(url) ? url : Uri.encode(getImageUrl(url), ":/?#[]@!$&'()*+,;=%~");
    }
}
