/*
 * Keeps URLs whose downloads are blocked in DownloadBlockUrlDao; entries are saved without the
 * http or https scheme and checked with existsByUrl.
 */
package app.adblock.rules;

import app.dao.DownloadBlockUrlDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.DownloadBlockUrl;

public class DownloadBlockUrlManager {
    private final DownloadBlockUrlDao dao = new DownloadBlockUrlDao();

    public void addDownloadBlockUrl(String str) {
        String url = str.replaceAll("https://", "").replaceAll("http://", "");
        DownloadBlockUrl downloadBlockUrl = new DownloadBlockUrl(url);
        dao.insert(downloadBlockUrl);
    }

    public void replaceDownloadBlockUrls(List<DownloadBlockUrl> list) {
        // Only inserts; clearDownloadBlockUrls must be called first to replace the list.
        dao.insertList(list);
    }

    public void clearDownloadBlockUrls() {
        dao.deleteAll();
    }

    public boolean isDownloadBlocked(String url) {
        // No scheme is stripped here, unlike in addDownloadBlockUrl.
        return dao.existsByUrl(url);
    }

    public List<DownloadBlockUrl> getDownloadBlockUrls() {
        return dao.getAll();
    }
}
