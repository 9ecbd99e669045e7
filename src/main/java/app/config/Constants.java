/*
 * App-wide constants: http and https prefixes, the app's own URL scheme, paging and buffer sizes,
 * platform names with the user agent strings keyed by them, and several fixed URLs.
 * CODE_VIEW_TEMPLATE takes a single %s, the code to show, and places it inside a pre/code block
 * that the highlight script from the app assets colours when the page loads. USER_AGENTS is filled
 * once, in the static block that runs when the class is first loaded.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public final static boolean DEBUG = false;
    public final static String HTTPS_PREFIX = "https://";
    public final static String HTTP_PREFIX = "http://";

    /**
     * SCHEME_PREFIX is this name followed by "://", so change both together.
     */
    public final static String SCHEME_NAME = "kbrowser";
    public final static String SCHEME_PREFIX = "kbrowser://";
    public final static String HOME_PAGE_KEY = "home.page";
    public final static String INTENT_HOST = "intent";

    public final static int LIST_PAGE_SIZE = 200;
    public final static int BUFFER_SIZE = 1024;

    /**
     * 文本处理 Intent action
     */
    public final static String ACTION_PROCESS_TEXT = "android.intent.action.PROCESS_TEXT";

    /**
     * Request code for the file chooser; a result is matched to it by comparing against the
     * requestCode passed to onActivityResult.
     */
    public final static int FILE_CHOOSER_REQUEST_CODE = 0x2010;


    /**
     * 查看源码模板
     *
     */
    public final static String CODE_VIEW_TEMPLATE =
            "<!DOCTYPE html>  \n" +
                    "<html>  \n" +
                    "<head>  \n" +
                    "<link rel=\"stylesheet\"\n" +
                    "      href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/10.7.2/styles/vs.min.css\">\n" +
                    "<script src=\"file:///android_asset/highlight.js\"></script> \n" +
                    "<script>\n" +
                    "    hljs.initHighlightingOnLoad();\n" +
                    "</script></head>  \n" +
                    "<body>  \n" +
                    "<pre class=\"hljs\">  <code>\n" +
                    "%s \n" +
                    "</code> </pre>  \n" +
                    "  \n" +
                    "</body>  \n" +
                    "</html>  ";
    /**
     * Only iphone, ipad and pc get entries in USER_AGENTS, so a lookup for android or custom
     * returns null.
     */
    public static final String PLATFORM_ANDROID = "android";
    public static final String PLATFORM_IPHONE = "iphone";
    public static final String PLATFORM_IPAD = "ipad";
    public static final String PLATFORM_PC = "pc";
    public static final String PLATFORM_CUSTOM = "custom";
    //user agent
    public static final Map<String, String> USER_AGENTS = new HashMap<>();

    static {
        // The keys are the platform constants above, so the same string selects both a platform
        // and its user agent.
        USER_AGENTS.put(PLATFORM_IPHONE, "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_3_3 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8J2 Safari/6533.18.5");
        USER_AGENTS.put(PLATFORM_IPAD, "Mozilla/5.0 (iPad; U; CPU OS 4_3_3 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8J2 Safari/6533.18.5");
        USER_AGENTS.put(PLATFORM_PC, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_0) AppleWebKit/535.11 (KHTML, like Gecko) Chrome/17.0.963.56 Safari/535.11");
    }

    public static final boolean ANALYTICS_ENABLED = true;

    /**
     * Greasy Fork 的URL
     */
    public static final String GREASY_FORK_URL = "https://greasyfork.org/scripts";
    public static final String PRIVACY_POLICY_URL =
            "https://policy.example/kite/privacy/cn.html";

    public static final String USER_AGREEMENT_URL =
            "https://policy.example/kite/agreement/cn.html";


    public static final String AUTHOR_SITE_URL = "https://author.example/";
}
