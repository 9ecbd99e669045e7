/*
 * Talks to a WebDAV server over OkHttp using blocking calls on the caller's thread. Each request
 * method joins the base URL and a path, sends one request (MKCOL, PROPFIND, GET or PUT), and turns
 * the status into a return value or an exception. An interceptor on the shared client adds the
 * Basic Authorization header from the authHeader field to every request, so setBaseUrl and
 * setBasicAuth are expected before any request method is called.
 */
package app.browser.core.webdav;

import android.text.TextUtils;
import android.util.Base64;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class WebDavClient {
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private String baseUrl;
    /**
     * The interceptor reads authHeader each time a request is sent, not when the client is built,
     * so a later setBasicAuth call applies to every following request.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().addHeader(AUTHORIZATION_HEADER, authHeader).build());
                }
            }).build();
    private String authHeader;

    public static WebDavClient newInstance() {
        return new WebDavClient();
    }

    /**
     * Sends MKCOL with no body and prints the response status message rather than a body; any
     * exception, including a network failure, ends the call without reaching the caller.
     */
    public void createDirectory(String directoryName) {
        try {
            // Plain concatenation with no separator added: a base URL ending in "/dav/" plus
            // "notes" gives ".../dav/notes", so one of the two parts must supply the slash.
            String url = String.format("%s%s", baseUrl, directoryName);
            final Request request = new Request.Builder().method("MKCOL", null).url(url).build();
            String body = httpClient.newCall(request).execute().message();
            System.out.println(body);
        } catch (Exception ignored) {

        }
    }

    public boolean exists(String filename) throws Exception {
        String url = String.format("%s%s", baseUrl, filename);

        // Depth 0 limits PROPFIND to the resource itself, so the reply does not list the children
        // of a directory.
        Request request = new Request.Builder().url(url).method("PROPFIND", null).addHeader("Depth", "0").build();
        final Response response = httpClient.newCall(request).execute();
        // An unsuccessful 404 returns false. Any other unsuccessful response
        // throws with the body text, or "unknown error" when the body is empty.
        if (!response.isSuccessful() && response.code() == 404) {
            return false;
        }

        if (!response.isSuccessful()) {
            final byte[] bytes = response.body().bytes();
            String errmsg = new String(bytes);
            throw new RuntimeException(TextUtils.isEmpty(errmsg) ? "unknown error" : errmsg);
        }
        return true;
    }

    /**
     * A 404 and an empty file both give an empty string, so the two cases cannot be told apart.
     * Other failures throw with the error body or "Network error". The body is decoded with the
     * platform default charset.
     */
    public String readText(String filepath) throws IOException {
        String url = String.format("%s%s", baseUrl, filepath);

        Request request = new Request.Builder().get().url(url).build();
        final Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful() && response.code() == 404) {
            return "";
        }
        if (!response.isSuccessful()) {
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                throw new RuntimeException(new String(responseBody.bytes()));
            } else {
                throw new RuntimeException("Network error");
            }
        }
        final ResponseBody resourceBody = response.body();
        if (resourceBody != null) {
            return new String(resourceBody.bytes());
        } else {
            return "";
        }
    }

    /**
     * Returns true on any successful status, and every other outcome throws, so the result is
     * never false.
     */
    public boolean upload(String filepath, String content) throws IOException {
        String url = String.format("%s%s", baseUrl, filepath);

        // A null media type sends the text with no Content-Type header.
        final RequestBody requestBody = RequestBody.create(null, content);
        Request request = new Request.Builder().put(requestBody).url(url).build();
        final Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                throw new RuntimeException(new String(responseBody.bytes()));
            } else {
                throw new RuntimeException("Network error");
            }
        }
        return true;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBasicAuth(String username, String password) {
        byte[] auth = String.format("%s:%s", username, password).getBytes(StandardCharsets.UTF_8);
        // Base64.DEFAULT adds line breaks and a trailing newline, which the replace removes. For
        // user "a" and password "b", "a:b" encodes to YTpi and the header becomes "Basic YTpi".
        byte[] encoded = Base64.encode(auth, Base64.DEFAULT);
        this.authHeader = "Basic " + new String(encoded, StandardCharsets.UTF_8).replace("\n", "");
    }
}
