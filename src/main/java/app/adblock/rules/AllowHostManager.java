/*
 * The allowed-host counterpart of the blocked-host wrapper: bulk inserts AllowHost rows through
 * AllowHostDao, removes those tied to one filename, and checks whether a host is listed.
 */
package app.adblock.rules;

import app.dao.AllowHostDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.AllowHost;

public class AllowHostManager {
    private final AllowHostDao dao = new AllowHostDao();

    public void addHosts(List<AllowHost> list) {
        dao.insertList(list);
    }

    public void removeHostsOfFile(String filename) {
        dao.deleteByFilename(filename);
    }

    public boolean containsHost(String host) {
        return dao.existsByUrl(host);
    }
}
