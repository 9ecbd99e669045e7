package app.adblock.rules;

import app.dao.AllowHostDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.AllowHost;

public class AllowHostManager {
    private final AllowHostDao dao = new AllowHostDao();

    public void addHosts(List<AllowHost> list) {
        dao.insertList(list);
    }

    public void removeHost(String str) {
        dao.deleteByFilename(str);
    }

    public boolean containsHost(String str) {
        return dao.existsByUrl(str);
    }
}
