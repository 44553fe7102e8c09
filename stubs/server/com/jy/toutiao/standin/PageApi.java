// Stand-in for the app's REST server (not the real one): the article web page shown in the app's WebView.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.List;

final class PageApi {
    private PageApi() {
    }

    static void register(StandInServer s) {
        // GET /d/{idCode}: the page, the viewer taken from the _tk cookie the app sets when logged in;
        // POST /d/{idCode}?fav=true|false: the page's own favourite toggle
        s.page("/d/", r -> {
            State.Doc d = r.st.docByIdCode(r.path.substring("/d/".length()));
            if (d == null) {
                return new StandInServer.Html("<html><body>文章不存在</body></html>");
            }
            State.User u = r.st.byToken(r.cookies.get("_tk"));
            List<DocSummary> same = r.st.published(o -> o != d && o.channelCode.equals(d.channelCode) && !d.channelCode.isEmpty());
            String rec = links(same);
            return page(r, u, d, "DocDetail", true, "", rec.isEmpty() ? "" : "<h3>相关推荐</h3><ul>" + rec + "</ul>");
        });
    }

    /**
     * A doc's web page for the viewer u: POST ?fav=true|false toggles u's favourite; otherwise the page, whose script
     * object jsName offers collect4Native(bool), with its own buttons after 收藏 / 分享 and tail at the end.
     */
    static Object page(StandInServer.Req r, State.User u, State.Doc d, String jsName, boolean authorFlag,
                       String buttons, String tail) {
        String key = d.s.getId() + ":" + d.s.getDocType();
        if (r.form.containsKey("fav") && u != null) {
            if (Boolean.parseBoolean(r.form.get("fav"))) {
                r.st.favs(u.id).add(key);
            } else {
                r.st.favs(u.id).remove(key);
            }
            return new StandInServer.Html("ok");
        }
        boolean faved = u != null && r.st.favs(u.id).contains(key);
        return new StandInServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(d.s.getTitle()) + "</title>"
                + "<script>var " + jsName + "={faved:" + faved + ",collect4Native:function(b){" + jsName + ".faved=b;"
                + "document.getElementById('fav').innerText=b?'已收藏':'收藏';},"
                + "fav:function(){" + (u == null ? "JyTouTiao.login();" : "var b=!" + jsName + ".faved,x=new XMLHttpRequest();"
                + "x.open('POST',location.pathname+'?fav='+b);x.onload=function(){" + jsName + ".collect4Native(b);"
                + "JyTouTiao.toFav(String(b));};x.send();") + "}};"
                + "window.onload=function(){var m=document.querySelectorAll('#content img');"
                + "for(var i=0;i<m.length;i++){m[i].onclick=function(){JyTouTiao.showPic(this.src);};}};</script>"
                + "</head><body><h2>" + esc(d.s.getTitle()) + "</h2><p><a href=\"javascript:JyTouTiao.toUserHomePage('"
                + d.s.getUid() + "'," + authorFlag + ")\">" + esc(d.s.getAuthor()) + "</a> " + d.s.getPubDateStr() + "</p>"
                + "<div id=\"content\">" + d.content + "</div><p><button id=\"fav\" onclick=\"" + jsName + ".fav()\">"
                + (faved ? "已收藏" : "收藏") + "</button> <button onclick=\"JyTouTiao.share()\">分享</button>" + buttons
                + (u == null ? " <a href=\"javascript:JyTouTiao.login()\">登录</a>" : "") + "</p>" + tail + "</body></html>");
    }

    /** Up to three other docs, each opening through the bridge's recNews. */
    static String links(List<DocSummary> docs) {
        StringBuilder rec = new StringBuilder();
        for (int i = 0; i < Math.min(3, docs.size()); i++) {
            rec.append("<li><a href=\"javascript:JyTouTiao.recNews('").append(docs.get(i).getIdCode())
                    .append("')\">").append(esc(docs.get(i).getTitle())).append("</a></li>");
        }
        return rec.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
