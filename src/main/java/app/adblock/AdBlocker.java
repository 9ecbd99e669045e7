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
     * Greedy first group makes group 2 the last ":digits" run, e.g. "host:8080/a" gives ":8080".
     */
    private static Pattern portPattern = Pattern.compile("(.*)(:[0-9]{1,5})(.*)");
    /**
     * 广告域名
     */
    private final AdHostManager domainRules;
    /**
     * 白名单路径
     */
    private final AllowHostManager pathRules;
    /**
     * URL黑名单
     */
    private final CustomBlockUrlManager keywordRules;
    private final DownloadBlockUrlManager regexRules;
    /**
     * Built during class initialisation, so AppSettings is read the first time AdBlocker is
     * touched.
     */
    private final static AdBlocker INSTANCE = new AdBlocker();
    private boolean enabled;

    private AdBlocker()
    {
        domainRules = new AdHostManager();
        pathRules = new AllowHostManager();
        keywordRules = new CustomBlockUrlManager();
        regexRules = new DownloadBlockUrlManager();
        this.enabled = AppSettings.getInstance().adBlock.getBoolean(true);
    }

    public static AdBlocker getInstance()
    {
        return INSTANCE;
    }

    /**
     * Checks only the regex rules and ignores the enabled flag.
     */
    public boolean isBlocked(String url)
    {
        return regexRules.isDownloadBlocked(url);
    }

    public boolean shouldBlock(String url)
    {
        // When disabled nothing is blocked; the initial state comes from settings, defaulting to
        // true.
        if (!enabled)
            return false;

        long startTimeInMillis = System.currentTimeMillis();

        // Some URLs have a '?' at the end.
        String baseUrl = url.replace("https://", "").replace("http://", "").split("\\?")[0];
        // Strip trailing slashes.
        if (baseUrl.endsWith("/"))
        {
            // Only one trailing slash is removed.
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        Matcher matcher = portPattern.matcher(baseUrl);
        if (matcher.matches())
        {
            String port = matcher.group(2);
            if (port != null)
            {
                // Drops the port so "ads.example.com:8080/x" is matched as "ads.example.com/x".
                baseUrl = baseUrl.replace(port,"");
            }
        }

        // Text before the first slash, e.g. "ads.example.com/x/y" gives "ads.example.com".
        String host = baseUrl.split("/")[0];

        // Returns if the URL is in the whitelist.
        if (pathRules.containsHost(baseUrl) || pathRules.containsHost(host))
        {
            return false;
        }

        // Both the full path and the bare host are tried against keyword and domain rules.
        boolean result = keywordRules.isUrlBlocked(baseUrl)
                || keywordRules.isUrlBlocked(host)
                || domainRules.containsHost(baseUrl)
                || domainRules.containsHost(host);

        return result;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
