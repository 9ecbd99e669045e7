/*
 * Thin wrapper over AdHostDao that stores blocked-host rows in bulk, drops every row loaded from
 * one filename, and answers whether a given host is listed.
 */
package app.adblock.rules;

import app.dao.AdHostDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.AdHost;

public class AdHostManager {
    private final AdHostDao dao = new AdHostDao();

    public void addHosts(List<AdHost> list) {
        dao.insertList(list);
    }

    public void removeHostsOfFile(String filename) {
        dao.deleteByFilename(filename);
    }

    public boolean containsHost(String host) {
        return dao.existsByUrl(host);
    }
}
