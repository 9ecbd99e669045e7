package app.adblock.rules;

import app.dao.AdHostDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.AdHost;

public class AdHostManager {
    private final AdHostDao dao = new AdHostDao();

    public void addHosts(List<AdHost> list) {
        dao.insertList(list);
    }

    public void removeHost(String str) {
        dao.deleteByFilename(str);
    }

    public boolean containsHost(String str) {
        return dao.existsByUrl(str);
    }
}
