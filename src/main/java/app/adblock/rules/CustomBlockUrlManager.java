/*
 * Keeps a user list of blocked URLs in CustomBlockUrlDao; URLs are stored without the http or
 * https scheme and looked up with existsByUrl.
 */
package app.adblock.rules;

import app.dao.CustomBlockUrlDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.CustomBlockUrl;

public class CustomBlockUrlManager {
    private final CustomBlockUrlDao dao = new CustomBlockUrlDao();

    public void addBlockUrl(String str) {
        String url = str.replaceAll("https://", "").replaceAll("http://", "");
        CustomBlockUrl customBlockUrl = new CustomBlockUrl(url);
        dao.insert(customBlockUrl);
    }

    /**
     * Only inserts; call clearBlockUrls first to get a true replacement.
     */
    public void replaceBlockUrls(List<CustomBlockUrl> list) {
        dao.insertList(list);
    }

    public void clearBlockUrls() {
        dao.deleteAll();
    }

    public boolean isUrlBlocked(String url) {
        return dao.existsByUrl(url);
    }

    public List<CustomBlockUrl> getBlockUrls() {
        return dao.getAll();
    }
}
