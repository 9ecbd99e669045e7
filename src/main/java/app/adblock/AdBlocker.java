/*
 * Decides whether a URL should be blocked, using one shared instance that is created when the
 * class loads. shouldBlock reduces the URL to a path with no scheme, query, trailing slash or
 * port, and takes the host from it. It checks the allow list first, then the custom block list,
 * then the ad host list, trying each with both the path and the host. The enabled flag starts from
 * the adBlock setting (default true) and gates only shouldBlock. isBlocked consults only the
 * download block list.
 */
package app.adblock;

import app.adblock.rules.AdHostManager;
import app.adblock.rules.AllowHostManager;
import app.adblock.rules.CustomBlockUrlManager;
import app.adblock.rules.DownloadBlockUrlManager;
import app.settings.AppSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdBlocker
{
    private static final String TAG = "AdBlocker";
    /**
     * Group 2 is the colon and one to five digits. Because group 1 is greedy, the last such run in
     * the string is the one captured.
     */
    private static Pattern portPattern = Pattern.compile("(.*)(:[0-9]{1,5})(.*)");
    /**
     * 广告域名
     */
    private final AdHostManager adHosts;
    /**
     * 白名单路径
     */
    private final AllowHostManager allowHosts;
    /**
     * URL黑名单
     */
    private final CustomBlockUrlManager customBlockUrls;
    private final DownloadBlockUrlManager downloadBlockUrls;
    /**
     * Eager creation means the constructor, and its AppSettings read, runs during class
     * initialization, so settings must be usable before the first getInstance call.
     */
    private final static AdBlocker INSTANCE = new AdBlocker();
    private boolean enabled;

    private AdBlocker()
    {
        adHosts = new AdHostManager();
        allowHosts = new AllowHostManager();
        customBlockUrls = new CustomBlockUrlManager();
        downloadBlockUrls = new DownloadBlockUrlManager();
        this.enabled = AppSettings.getInstance().adBlock.getBoolean(true);
    }

    public static AdBlocker getInstance()
    {
        return INSTANCE;
    }

    /**
     * Checks only the download block list and ignores the enabled flag.
     */
    public boolean isBlocked(String url)
    {
        return downloadBlockUrls.isDownloadBlocked(url);
    }

    public boolean shouldBlock(String url)
    {
        if (!enabled)
            return false;

        long startTimeInMillis = System.currentTimeMillis();

        // Some URLs have a '?' at the end.
        String baseUrl = url.replace("https://", "").replace("http://", "").split("\\?")[0];
        // Strip trailing slashes.
        if (baseUrl.endsWith("/"))
        {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        Matcher matcher = portPattern.matcher(baseUrl);
        if (matcher.matches())
        {
            String port = matcher.group(2);
            if (port != null)
            {
                // Example: "host.com:8080/path" matches with group 2 ":8080" and becomes
                // "host.com/path".
                baseUrl = baseUrl.replace(port,"");
            }
        }

        // The host is the text before the first slash, so "host.com/path" gives "host.com". A
        // string with no slash is used whole.
        String host = baseUrl.split("/")[0];

        // Returns if the URL is in the whitelist.
        if (allowHosts.containsHost(baseUrl) || allowHosts.containsHost(host))
        {
            // An allow-list hit overrides every block list below.
            return false;
        }

        // Both the full path and the bare host are tried against custom block URLs and ad hosts.
        return customBlockUrls.isUrlBlocked(baseUrl)
                || customBlockUrls.isUrlBlocked(host)
                || adHosts.containsHost(baseUrl)
                || adHosts.containsHost(host);
    }

    /**
     * Only the in-memory flag changes. Nothing here writes the value back to AppSettings, so a new
     * process starts again from the setting.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
