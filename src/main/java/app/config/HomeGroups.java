/*
 * Home-page groups: GROUPS maps each group key to a KeyedItem built from an icon, a title string
 * and that same key. DEFAULT_GROUPS is built from GROUPS and holds only the downloads entry.
 */
package app.config;

import c.a.c.n.menu.model.KeyedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sysavan.kitebrowser.R;

/**
 * 首页分组
 */
public class HomeGroups {

    public static final String HISTORY_GROUP = "group_histories";
    public static final String DOWNLOADS_GROUP = "group_downloads";
    public static final String SCRIPTS_GROUP = "group_scripts";
    public static final String BOOKMARKS_GROUP = "group_bookmarks";


    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance block adds the
     * four entries. Because it is declared before the static block, it is filled first; otherwise
     * GROUPS.get would hit null.
     */
    public static Map<String, KeyedItem> GROUPS = new HashMap<String, KeyedItem>() {
        {
            put(BOOKMARKS_GROUP, new KeyedItem(R.drawable.ic_round_bookmarks_24, R.string.bookmark, BOOKMARKS_GROUP));
            put(DOWNLOADS_GROUP, new KeyedItem(R.drawable.ic_round_cloud_download_24, R.string.download, DOWNLOADS_GROUP));
            put(HISTORY_GROUP, new KeyedItem(R.drawable.ic_round_history_24, R.string.history, HISTORY_GROUP));
            put(SCRIPTS_GROUP, new KeyedItem(R.drawable.ic_round_functions_24, R.string.script, SCRIPTS_GROUP));
        }
    };

    public static List<KeyedItem> DEFAULT_GROUPS;

    static {
        DEFAULT_GROUPS = new ArrayList<>();
        // Adds the very KeyedItem instance held in GROUPS, not a copy.
        DEFAULT_GROUPS.add(GROUPS.get(HomeGroups.DOWNLOADS_GROUP));
    }
}
