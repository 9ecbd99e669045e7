/*
 * Checks whether a media URL found on a page is a playable video and reports each match. sniff
 * hands every pair of page and media URL to one background thread per sniffer, so checks run one
 * at a time in the order they were submitted. Each check sends a GET with a fixed mobile user
 * agent and with Referer and Origin built from the media URL. On a 200 response it maps the
 * Content-Type to a format, and it confirms m3u8 or unknown types by reading the first body line.
 * Each match is posted through EventBusUtils as a CompositeKey of page URL, media URL and format;
 * failures are only logged.
 */
package app.sniffer;

import android.net.Uri;
import android.util.Log;

import app.events.CompositeKey;
import app.events.EventBusUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoSniffer {
    private static final String TAG = "VideoSniffer";
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String USER_AGENT_HEADER = "user-agent";
    /**
     * Fixed mobile browser user agent sent with every check.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1";
    public static final String REFERER_HEADER = "Referer";
    public static final String ORIGIN_HEADER = "Origin";
    /**
     * Matches the whole Content-Type value exactly and case-sensitively. "video/mp4" maps to mp4,
     * but "video/mp4; charset=x" or a missing header matches nothing and falls through to the m3u8
     * body check. No type appears in two sets, so the map's iteration order cannot change the
     * result.
     */
    private static final Map<String, Set<String>> FORMAT_MIME_TYPES;
    private static int counter = 0;

    static {
        FORMAT_MIME_TYPES = new HashMap<>();
        FORMAT_MIME_TYPES.put("m3u8", new HashSet<>(Arrays.asList(new String[]{"application/octet-stream", "application/vnd.apple.mpegurl", "application/mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl"})));
        FORMAT_MIME_TYPES.put("mp4", new HashSet<>(Arrays.asList(new String[]{"video/mp4", "application/mp4", "video/h264"})));
        FORMAT_MIME_TYPES.put("flv", new HashSet<>(Collections.singletonList("video/x-flv")));
        FORMAT_MIME_TYPES.put("f4v", new HashSet<>(Collections.singletonList("video/x-f4v")));
        FORMAT_MIME_TYPES.put("mpeg", new HashSet<>(Collections.singletonList("video/vnd.mpegurl")));
    }

    /**
     * Created by the first sniff call and reused for later ones.
     */
    private ExecutorService executor;

    private VideoSniffer() {
    }

    public static VideoSniffer newInstance() {
        return new VideoSniffer();
    }

    /**
     * Returns at once. The result arrives later only as a posted event, and nothing is posted when
     * the URL is not recognized.
     */
    public void sniff(String pageUrl, String mediaUrl) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        SnifferRunnable runnable = new SnifferRunnable(pageUrl, mediaUrl);
        executor.execute(runnable);
    }

    /**
     * 本类是页面嗅探的主要功能
     */
    public static class SnifferRunnable implements Runnable {
        /**
         * 页面URL
         */
        private final String pageUrl;
        /**
         * 媒体资源URL
         */
        private final String mediaUrl;

        public SnifferRunnable(String pageUrl, String mediaUrl) {
            this.pageUrl = pageUrl;
            this.mediaUrl = mediaUrl;
        }

        /**
         * 检查m3u8文件中正文是否是#EXTM3U开头
         *
         * @param httpURLConnection
         * @throws IOException
         */
        private void checkM3u8Playlist(HttpURLConnection httpURLConnection) throws IOException {
            // Reads only the first line, decoded with the platform default charset. Nothing is
            // posted unless that line starts with the tag.
            InputStream inputStream = httpURLConnection.getInputStream();
            try (BufferedInputStream bis = new BufferedInputStream(inputStream); BufferedReader br = new BufferedReader(new InputStreamReader(bis))) {
                String line = br.readLine();
                if (line != null && line.startsWith("#EXTM3U")) {
                    EventBusUtils.post(new CompositeKey(pageUrl, mediaUrl, "m3u8"));
                }
            }
            httpURLConnection.disconnect();
        }

        /**
         * 请求URL并根据返回的Content-Type判断
         *
         * @throws IOException
         */
        private void requestAndDetect() throws IOException {
            // A malformed URL throws MalformedURLException, which is an IOException, so run logs
            // it.
            URL realUrl = new URL(mediaUrl);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty(VideoSniffer.USER_AGENT_HEADER, VideoSniffer.USER_AGENT);
            conn.setRequestProperty(VideoSniffer.USER_AGENT_HEADER.toLowerCase(), VideoSniffer.USER_AGENT);
            // 添加Referer和Origin请求头
            Uri uri = Uri.parse(mediaUrl);
            // Keeps only the scheme and host, dropping any port and path.
            String refererUrl = uri.getScheme() + "://" + uri.getHost();
            conn.setRequestProperty(REFERER_HEADER, refererUrl);
            conn.setRequestProperty(ORIGIN_HEADER, refererUrl);
            conn.connect();
            // Only status 200 counts; any other status, including 206, is logged and nothing is
            // posted.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { // 连接成功
                String contentType = conn.getHeaderField(CONTENT_TYPE_HEADER); // 根据Content-Type判断资源类型
                String format = null;
                // Stops at the first set that contains the type; format stays null when none does.
                for (Map.Entry<String, Set<String>> entry : FORMAT_MIME_TYPES.entrySet()) {
                    if (entry.getValue().contains(contentType)) {
                        format = entry.getKey();
                        break;
                    }
                }
                if ("m3u8".equals(format)) { // 如果是m3u8文件进一步验证正文
                    checkM3u8Playlist(conn);
                } else {
                    // Formats other than m3u8 are reported on the Content-Type alone, without
                    // reading the body.
                    if (format != null) {
                        EventBusUtils.post(new CompositeKey(pageUrl, mediaUrl, format));
                    } else { // 如果媒体类型无法识别就检查是否m3u8格式
                        checkM3u8Playlist(conn);
                    }
                }
            } else {
                // 链接不可访问
                Log.d(TAG, "http error,url: " + realUrl + " responseCode: " + responseCode);
            }
            conn.disconnect();
        }

        /**
         * Only IOException is caught and logged here.
         */
        @Override
        public void run() {
            try {
                requestAndDetect();
            } catch (IOException e) {
                Log.e(TAG, "SnifferRunnable url: " + mediaUrl, e);
            }
        }
    }
}
