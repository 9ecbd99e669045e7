package app.browser.core.webdav;

import android.text.TextUtils;
import android.util.Base64;

import d.c0;
import d.d0;
import d.e0;
import d.f0;
import d.w;
import d.z;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Every request sent through httpClient carries an Authorization header whose value is built by
 * setBasicAuth.
 */
public class WebDavClient {
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private String baseUrl;
    private final z httpClient = new z.b_2()
            .a(new w() {
                @Override
                public e0 a(w.a_2 chain) throws IOException {
                    // authHeader is read on each request, not when the client is built, so
                    // credentials set later still apply. Call setBasicAuth before the first
                    // request.
                    return chain.h(chain.b().h().a(AUTHORIZATION_HEADER, getAuthHeader(WebDavClient.this)).b());
                }
            }).d();
    private String authHeader;

    public static String getAuthHeader(WebDavClient that) {
        return that.authHeader;
    }

    public static WebDavClient newInstance() {
        return new WebDavClient();
    }

    public void createDirectory(String directoryName) {
        try {
            // baseUrl and the path are joined with no separator, so one of them must supply the
            // slash.
            String url = String.format("%s%s", baseUrl, directoryName);
            final c0 request = new c0.a_2().j("MKCOL", null).q(url).b();
            // Errors are never passed to the caller; the response body is only printed.
            String body = httpClient.c(request).i().B();
            System.out.println(body);
        } catch (Exception ignored) {

        }
    }

    public boolean exists(String filename) throws Exception {
        String url = String.format("%s%s", baseUrl, filename);

        c0 request = new c0.a_2().q(url).j("PROPFIND", null).a("Depth", "0").b();
        final e0 response = httpClient.c(request).i();
        // With w() false and g() equal to 404 this returns false. Any other case with w() false
        // throws with the body text, or "unknown error" when the body is empty.
        if (!response.w() && response.g() == 404) {
            return false;
        }

        if (!response.w()) {
            final byte[] bytes = response.b().d();
            String errmsg = new String(bytes);
            throw new RuntimeException(TextUtils.isEmpty(errmsg) ? "unknown error" : errmsg);
        }
        return true;
    }

    public String readText(String filepath) throws IOException {
        String url = String.format("%s%s", baseUrl, filepath);

        c0 request = new c0.a_2().f().q(url).b();
        final e0 response = httpClient.c(request).i();
        // As in exists, a 404 reads as an empty string. A successful response with no body also
        // gives "".
        if (!response.w() && response.g() == 404) {
            return "";
        }
        if (!response.w()) {
            final f0 responseBody = response.b();
            if (responseBody != null) {
                throw new RuntimeException(new String(responseBody.d()));
            } else {
                throw new RuntimeException("Network error");
            }
        }
        final f0 resourceBody = response.b();
        if (resourceBody != null) {
            return new String(resourceBody.d());
        } else {
            return "";
        }
    }

    public boolean upload(String filepath, String content) throws IOException {
        String url = String.format("%s%s", baseUrl, filepath);

        final d0 requestBody = d0.d(null, content);
        c0 request = new c0.a_2().m(requestBody).q(url).b();
        final e0 response = httpClient.c(request).i();
        // Returns true or throws; it never returns false.
        if (!response.w()) {
            final f0 responseBody = response.b();
            if (responseBody != null) {
                throw new RuntimeException(new String(responseBody.d()));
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
        byte[] encoded = Base64.encode(auth, Base64.DEFAULT);
        // Base64.DEFAULT wraps long output and ends with a newline, so newlines are removed to
        // keep the header on one line. The 9 bytes of "user:pass" encode to 12 characters.
        this.authHeader = "Basic " + new String(encoded, StandardCharsets.UTF_8).replace("\n", "");
    }
}
