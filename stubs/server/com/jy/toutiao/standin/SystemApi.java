// Stand-in for the app's REST server (not the real one): start ad and the images it serves.
package com.jy.toutiao.standin;

import static com.jy.toutiao.standin.StandInServer.ok;

final class SystemApi {
    private SystemApi() {
    }

    static void register(StandInServer s) {
        // data is ""; the answer always carries the ad (a past window means "no ad")
        s.api("/system/start_ads", r -> ok(r.st.ad));
        // uploaded images by name, any other name gets a generated placeholder
        s.page("/img/", r -> {
            String name = r.path.substring("/img/".length());
            byte[] img = r.st.images.get(name);
            return img != null ? img : State.png(name);
        });
    }
}
