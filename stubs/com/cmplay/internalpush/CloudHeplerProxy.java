// Stand-in for the maker's cloud config service, which can't be had here: it keeps the receivers
// told of config changes.
package com.cmplay.internalpush;

import android.content.BroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class CloudHeplerProxy {
    private static final List<BroadcastReceiver> sReceivers = new ArrayList<BroadcastReceiver>();

    public static synchronized void addReceiver(BroadcastReceiver receiver) {
        sReceivers.add(receiver);
    }

    public static synchronized void unInit() {
        sReceivers.clear();
    }
}
