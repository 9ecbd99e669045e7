/*
 * Reads one rule file in a single pass into two de-duplicated sets, then swaps them into the block
 * and allow tables under that file's name. Each line is tried first as a hosts line, then as a
 * bare host, then as a ||host rule; the first form that matches wins. Re-parsing a file replaces
 * its rows instead of adding to them.
 */
package app.text.crypto;

import app.adblock.rules.AdHostManager;
import app.adblock.rules.AllowHostManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.sysavan.kitebrowser.data.entity.AdHost;
import me.sysavan.kitebrowser.data.entity.AllowHost;

/**
 * 解析广告规则文件，并用其中的规则替换该文件原有的规则。
 * <p>
 * Reads hosts-file lines ("0.0.0.0 ads.example.com"), plain host lists, and Adblock-style host
 * rules ("||ads.example.com^", "||ads.example.com/path", and "@@||..." for allowed ones). The
 * rules are stored the way AdBlocker.shouldBlock looks them up: host, or host and path, without
 * scheme, port, query or trailing slash. Comments, cosmetic rules, and rules with options,
 * wildcards or regular expressions are skipped.
 */
public class AdRuleParser {
    /**
     * Requires at least two dot-separated labels, so a bare "localhost" fails; lines are
     * lowercased first, so uppercase is not needed.
     */
    private static final Pattern HOST = Pattern.compile("[a-z0-9_-]+(\\.[a-z0-9_-]+)+");
    /**
     * Group 2 is everything after the address; "::1?" accepts both "::" and "::1".
     */
    private static final Pattern HOSTS_LINE = Pattern.compile("(0\\.0\\.0\\.0|127\\.0\\.0\\.1|::1?)\\s+(.+)");
    /**
     * ||host, an optional path, and an optional trailing separator ^ or |.
     */
    private static final Pattern ADBLOCK_RULE = Pattern.compile("\\|\\|([a-z0-9_.-]+)(/[^*^|$?]*)?[\\^|]?");

    private final File file;

    public AdRuleParser(File file) {
        this.file = file;
    }

    /**
     * @return the number of rules stored, or -1 when the file cannot be read
     */
    public int parseFile() {
        // LinkedHashSet drops repeated rules and keeps file order, so the returned count is the
        // number of distinct rules.
        Set<String> blocked = new LinkedHashSet<>();
        Set<String> allowed = new LinkedHashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Locale.ROOT keeps lowercasing independent of the device language, and lines that
                // differ only in case collapse into one rule.
                parseLine(line.trim().toLowerCase(Locale.ROOT), blocked, allowed);
            }
        } catch (IOException e) {
            Logger.logErrorWithException("AdRuleParser", e.getMessage(), e);
            // Returns before any rows are removed, so a file that fails to read keeps its previous
            // rules.
            return -1;
        }

        // Rows are tagged with the bare file name, so two files with the same name in different
        // folders replace each other's rows.
        String filename = file.getName();
        List<AdHost> adHosts = new ArrayList<>();
        for (String url : blocked) {
            adHosts.add(new AdHost(url, filename));
        }
        List<AllowHost> allowHosts = new ArrayList<>();
        for (String url : allowed) {
            allowHosts.add(new AllowHost(url, filename));
        }
        AdHostManager adHostManager = new AdHostManager();
        AllowHostManager allowHostManager = new AllowHostManager();
        // Removal must come before adding; in the other order, the fresh rows would be deleted
        // too.
        adHostManager.removeHostsOfFile(filename);
        allowHostManager.removeHostsOfFile(filename);
        adHostManager.addHosts(adHosts);
        allowHostManager.addHosts(allowHosts);
        // An empty or all-comment file returns 0 and leaves that file with no rows.
        return adHosts.size() + allowHosts.size();
    }

    private static void parseLine(String line, Set<String> blocked, Set<String> allowed) {
        // "!" and "[" start Adblock comments and headers, "#" a hosts comment.
        if (line.isEmpty() || line.startsWith("!") || line.startsWith("#") || line.startsWith("[")) {
            return;
        }
        Matcher hostsLine = HOSTS_LINE.matcher(line);
        if (hostsLine.matches()) {
            // A hosts line may name several hosts and end with a # comment.
            for (String host : hostsLine.group(2).split("#")[0].trim().split("\\s+")) {
                if (HOST.matcher(host).matches() && !host.startsWith("localhost")) {
                    blocked.add(host);
                }
            }
            return;
        }
        if (HOST.matcher(line).matches()) {
            blocked.add(line);
            return;
        }
        boolean allow = line.startsWith("@@");
        // Example: "@@||cdn.example.com^" is matched without its "@@" and goes to allowed.
        Matcher rule = ADBLOCK_RULE.matcher(allow ? line.substring(2) : line);
        if (rule.matches()) {
            String url = rule.group(1) + (rule.group(2) == null ? "" : rule.group(2));
            // Example: "||ads.example.com/banner/^" gives "ads.example.com/banner", and "||a.com/"
            // gives "a.com".
            while (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            (allow ? allowed : blocked).add(url);
        }
    }
}
