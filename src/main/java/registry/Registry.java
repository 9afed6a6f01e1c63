/*
 * Sets up a channel, a dispatcher and an empty pending list, then passes an f4.e_2 built around
 * this registry to the source. That source is cast to t_2, so a source of any other kind fails
 * with ClassCastException. The fields are assigned before this is handed out, so whatever the hub
 * is given sees them already set.
 */
package registry;

import fh.t_2;

import hs.g0_2;

import java.util.ArrayList;

public final class Registry {
    public volatile ih.a_2 dispatcher;
    public final ArrayList pending;
    public volatile jh.b_2 channel;

    public Registry(ei.a_2<dh.a_2> source) {
        jh.c_2 channel = new jh.c_2();
        g0_2 dispatcher = new g0_2();

        this.channel = channel;
        pending = new ArrayList();
        this.dispatcher = dispatcher;

        f4.e_2 serviceHub = new f4.e_2(this);
        ((t_2) source).a(serviceHub);
    }
}
