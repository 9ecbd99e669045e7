/*
 * Stores user scripts as files under the app's "scripts" folder and indexes them for URL lookup.
 * saveScript parses the ==UserScript== header into a JavascriptRecord, writes the content to the
 * file named by the record's path, and reports whether the grants are none. rebuildIndex then
 * fills three shared maps in AppBootstrap from enabled, valid records, mapping each include,
 * exclude and match pattern to the ids that declared it. findMatchingIds reads those maps to
 * choose scripts for a page, and readScript loads a script's text from its file or its origin URL.
 */
package app.adblock;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.history.AppBootstrap;
import app.adblock.rules.JavascriptRecordManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

public class UserScriptUtils {
    /**
     * readScript returns this text for a record with no file path, so a new script starts from
     * this skeleton.
     */
    public static final String DEFAULT_SCRIPT_TEMPLATE =
            "// ==UserScript==\n" +
                    "// @name         New Userscript\n" +
                    "// @version      0.1\n" +
                    "// @author       You\n" +
                    "// @grant        none\n" +
                    "// ==/UserScript==\n" +
                    "\n" +
                    "(function() {\n" +
                    "    'use strict';\n" +
                    "\n" +
                    "    // Your code here...\n" +
                    "})();";
    private static final String SCRIPTS_DIR = "scripts";
    private static final String META_START = "==UserScript==";
    private static final String META_END = "==/UserScript==";
    private static final String KEY_NAME = "@name";
    private static final String KEY_DESCRIPTION = "@description";
    private static final String KEY_AUTHOR = "@author";
    private static final String KEY_NAMESPACE = "@namespace";
    private static final String KEY_ICON = "@icon";
    private static final String KEY_MATCH = "@match";
    private static final String KEY_INCLUDE = "@include";
    private static final String KEY_EXCLUDE = "@exclude";
    private static final String KEY_GRANT = "@grant";
    private static final String KEY_REQUIRE = "@require";
    private static final String KEY_CONNECT = "@connect";
    private static final String KEY_VERSION = "@version";
    private static final String GRANT_NONE = "none";
    private static final Pattern META_LINE_PATTERN = Pattern.compile("(.*)(@\\w*\\s+)(.*)");
    /**
     * Joins several values of one key into one stored string. saveScript prefixes each value with
     * it, so "a" then "b" become "~@!@~a~@!@~b". Splitting that gives an empty first element,
     * which indexRecordIds skips.
     */
    public static final String SEPARATOR = "~@!@~";
    public static final String FILE_EXTENSION = ".user.js";

    /**
     * Returns a new array one longer than ids with newId at the end, or a one-element array when
     * ids is null. The input array is not modified, and duplicates are kept.
     */
    private static int[] appendId(int[] ids, int newId) {
        if (ids == null) {
            return new int[]{newId};
        }
        int[] newIds = new int[ids.length + 1];
        System.arraycopy(ids, 0, newIds, 0, ids.length);
        newIds[ids.length] = newId;
        return newIds;
    }

    /**
     * path is relative to the scripts folder. A null or empty path, or a missing file, does
     * nothing, and the result of delete is ignored.
     */
    public static void deleteScript(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File filesDir = context.getFilesDir();
        File scriptsDir = new File(filesDir, SCRIPTS_DIR);
        File file = new File(scriptsDir, path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Appends the record's id to the cache entry of each non-empty pattern in the separator-joined
     * string, creating the entry on first use. A null string adds nothing.
     */
    private static void indexRecordIds(JavascriptRecord record, String patterns, Map<String, int[]> cache) {
        if (patterns == null) return;
        String[] matchRegexes = patterns.split(SEPARATOR);
        for (String regex : matchRegexes) {
            if (!TextUtils.isEmpty(regex)) {
                int[] ids = cache.get(regex);
                cache.put(regex, appendId(ids, record.getId()));
            }
        }
    }

    @WorkerThread
    public static String readScript(Context context, JavascriptRecord record) {
        File filesDir = context.getFilesDir();
        File scriptsDir = new File(filesDir, SCRIPTS_DIR);
        String filePath = record.getPath();
        if (TextUtils.isEmpty(filePath)) {
            return DEFAULT_SCRIPT_TEMPLATE;
        }
        File scriptFile = new File(scriptsDir, filePath);
        if (scriptFile.exists()) {
            return AdRuleFiles.readFile(scriptFile);
        }
        // The file is missing, so the script is downloaded from its origin URL instead, which
        // yields null on failure. With no origin URL the result is an empty string.
        if (record.getOriginUrl() != null) {
            return downloadScript(record.getOriginUrl());
        }
        return "";
    }

    /**
     * Opens the URL with default connection settings and reads the response stream as text through
     * StreamUtils. Any exception, such as a malformed URL or a network error, yields null.
     */
    @WorkerThread
    public static String downloadScript(String url) {
        try {
            URL urlObj = new URL(url);
            URLConnection urlConnection = urlObj.openConnection();
            try (InputStream inputStream = urlConnection.getInputStream()) {
                return StreamUtils.readText(inputStream);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ids from include (includeIndex) and match (matchIndex) patterns are merged. Any id whose
     * exclude (excludeIndex) pattern matches is then removed, even if it was also included.
     */
    public static Set<Integer> findMatchingIds(String url) {
        Set<Integer> result = new HashSet<>();
        result.addAll(collectMatchingIds(AppBootstrap.includeIndex, url));
        result.addAll(collectMatchingIds(AppBootstrap.matchIndex, url));
        result.removeAll(collectMatchingIds(AppBootstrap.excludeIndex, url));
        return result;
    }

    /**
     * Tests every pattern key against the URL and unions the ids of all patterns that match, so
     * the cost grows with the number of distinct patterns.
     */
    private static Set<Integer> collectMatchingIds(Map<String, int[]> cache, String url) {
        Set<Integer> ids = new HashSet<>();
        for (String regex : cache.keySet()) {
            if (wildcardMatches(url, regex)) {
                int[] matchedIds = cache.get(regex);
                if (matchedIds != null) {
                    for (int id : matchedIds) {
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }

    private static boolean wildcardMatches(String url, String conjunctRegx) {
        String regx = String.format("(%s)", Pattern.quote(conjunctRegx).replace("*", "\\E.*\\Q"));
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    /**
     * 将UserScript保存进文件之中，以及解析内容到Record之中。
     *
     * @param context 上下文
     * @param content UserScript脚本
     * @param record  存储
     * @return @grant 为空或为 none 时返回 true
     */
    public static boolean saveScript(Context context, String content, JavascriptRecord record) {
        // parse and build record
        int start = content.indexOf(META_START);
        int end = content.indexOf(META_END);
        StringBuilder grants = new StringBuilder();
        // The header is parsed only when both markers are found. Otherwise the record keeps its
        // current fields and only the file is written. meta runs from the start marker up to, but
        // not including, the end marker.
        if (end >= 0 && start >= 0) {
            String meta = content.substring(start, end);
            String[] lines = meta.split("\n");
            StringBuilder sbRequire = new StringBuilder();
            StringBuilder sbMatch = new StringBuilder();
            StringBuilder sbInclude = new StringBuilder();
            StringBuilder sbExclude = new StringBuilder();
            for (String line : lines) {
                Matcher matcher = META_LINE_PATTERN.matcher(line);
                // groupCount is always 3 for this pattern, so every line with an @-word followed
                // by whitespace gets this far. Keys not listed in the switch, such as @icon or
                // @connect, are skipped.
                if (matcher.matches() && matcher.groupCount() >= 3) {
                    String key = matcher.group(2);
                    String value = matcher.group(3);
                    if (key == null || value == null) continue;
                    value = value.trim();
                    key = key.trim();
                    switch (key) {
                        case KEY_NAME:
                            record.setName(value);
                            break;
                        case KEY_DESCRIPTION:
                            record.setDescription(value);
                            break;
                        case KEY_AUTHOR:
                            record.setAuthor(value);
                            break;
                        case KEY_VERSION:
                            record.setVersion(value);
                            break;
                        // Several @grant lines are concatenated with no separator. For example,
                        // "none" and "GM_xhr" give "noneGM_xhr", which is not "none", so
                        // saveScript returns false.
                        case KEY_GRANT:
                            grants.append(value);
                            break;
                        case KEY_REQUIRE:
                            sbRequire.append(SEPARATOR).append(value);
                            break;
                        case KEY_MATCH:
                            sbMatch.append(SEPARATOR).append(value);
                            break;
                        case KEY_INCLUDE:
                            sbInclude.append(SEPARATOR).append(value);
                            break;
                        case KEY_EXCLUDE:
                            sbExclude.append(SEPARATOR).append(value);
                            break;
                        case KEY_NAMESPACE:
                            record.setNamespace(value);
                            break;
                    }
                }

            }
            // save result
            record.setExclude(sbExclude.toString());
            // These four list fields are always overwritten, so a key removed from the header is
            // cleared. A key that is absent is stored as an empty string, not null.
            record.setInclude(sbInclude.toString());
            record.setMatch(sbMatch.toString());
            record.setRequire(sbRequire.toString());
        }

        // write to file
        File filesDir = context.getFilesDir();
        File scriptsDir = new File(filesDir, SCRIPTS_DIR);
        if (!scriptsDir.exists()) {
            scriptsDir.mkdir();
        }
        String filePath = record.getPath();
        // A null path marks a new record. It gets the first 10 hex characters of a random UUID
        // plus ".user.js", e.g. "3f9a0c1b2d.user.js". That path is stored on the record, so later
        // saves overwrite the same file.
        if (filePath == null) {    // new record
            String randomName = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            filePath = randomName + FILE_EXTENSION;
            record.setPath(filePath);
        }
        File file = new File(scriptsDir, filePath);
        AdRuleFiles.writeFile(file, content);
        // Returns true when no @grant value was found or the joined grants equal "none", ignoring
        // case. The file has already been written in either case.
        if (grants.length() > 0) {
            return GRANT_NONE.equals(grants.toString().toLowerCase());
        }
        return true;
    }

    /**
     * Clears and refills the three AppBootstrap maps while holding the AppBootstrap class lock.
     * Records that are disabled or invalid get no entries at all.
     */
    public static void rebuildIndex() {
        synchronized (AppBootstrap.class) {
            AppBootstrap.matchIndex.clear();
            AppBootstrap.excludeIndex.clear();
            AppBootstrap.includeIndex.clear();
            JavascriptRecordManager manager = new JavascriptRecordManager();
            List<JavascriptRecord> records = manager.getRecords();
            for (JavascriptRecord record : records) {
                if (!record.isEnable() || !record.isValid()) {
                    continue;
                }
                // rebuild index
                indexRecordIds(record, record.getInclude(), AppBootstrap.includeIndex);
                indexRecordIds(record, record.getExclude(), AppBootstrap.excludeIndex);
                indexRecordIds(record, record.getMatch(), AppBootstrap.matchIndex);
            }
        }
    }
}
