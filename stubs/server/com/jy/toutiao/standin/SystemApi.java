// Stand-in for the app's REST server (not the real one): start ad and the images it serves.
package com.jy.toutiao.standin;

import com.google.gson.JsonObject;
import com.jy.toutiao.model.entity.system.vo.CheckVersionRsp;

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
        // data is ""; compares the form's version with the newest one, part by part ("1.10" > "1.9")
        s.api("/system/check_version", r -> {
            boolean newer = compare(r.st.appVersion, r.form.get("version")) > 0;
            JsonObject o = new JsonObject(); // CheckVersionRsp has no setters
            o.addProperty("hasNewVersion", newer);
            o.addProperty("newVerDesc", newer ? r.st.appVersionDesc : "已是最新版本");
            o.addProperty("url", newer ? r.st.appUrl : "");
            return ok(StandInServer.GSON.fromJson(o, CheckVersionRsp.class));
        });
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }
}
