/*
 * Lazily created singleton with host-list helpers. Both sort methods order entries by host id,
 * ignoring case, and then move the entry whose id equals Constant.CURRENTHOSTID to the front.
 * getHostAlias finds the alias the current user gave a host.
 */
package com.velrifen.jiaweishi.mainnew.util;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.Host;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilyUtils {
    public static FamilyUtils instance;

    private FamilyUtils() {
    }

    public static FamilyUtils getInstance() {
        if (instance == null) {
            instance = new FamilyUtils();
        }
        return instance;
    }

    public void sortGatewayItemList(List<AddGatewayItemBean> list) {
        Collections.sort(list, new Comparator<AddGatewayItemBean>() {
            @Override
            public int compare(AddGatewayItemBean h1, AddGatewayItemBean h2) {
                // Every element must have a non-null host id, or this comparison throws a
                // NullPointerException.
                return h1.getHostId().compareToIgnoreCase(h2.getHostId());
            }
        });
        AddGatewayItemBean item = null;
        // Only the first match is moved. For example, ids [b, A, c] with current id c sort to [A,
        // b, c] and end as [c, A, b].
        for (AddGatewayItemBean host : list) {
            // Equals is called on Constant.CURRENTHOSTID, so it must be non-null whenever the list
            // is not empty.
            if (Constant.CURRENTHOSTID.equals(host.getHostId())) {
                item = host;
                break;
            }
        }
        if (item != null) {
            list.remove(item);
            list.add(0, item);
        }
    }

    public void sortHostList(List<Host> hosts) {
        Collections.sort(hosts, new Comparator<Host>() {
            @Override
            public int compare(Host h1, Host h2) {
                return h1.getHostId().compareToIgnoreCase(h2.getHostId());
            }
        });
        Host item = null;
        for (Host host : hosts) {
            if (Constant.CURRENTHOSTID.equals(host.getHostId())) {
                item = host;
                break;
            }
        }
        if (item != null) {
            hosts.remove(item);
            hosts.add(0, item);
        }
    }

    public String getHostAlias(Host host) {
        String alias;
        // Returns null when the host has no family list or when no family's user id matches
        // Constant.USERID; otherwise the first match wins.
        if (host.getFamilies() == null) {
            alias = null;
        } else {
            alias = null;
            for (Family family : host.getFamilies()) {
                // Each family's user id must be non-null, since equals is called on it.
                if (family.getUserId().equals(Constant.USERID)) {
                    alias = family.getHostAlias();
                    break;
                }
            }
        }
        return alias;
    }
}
