// Stand-in for the app's REST server (not the real one): writing articles, picture upload and "my works".
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.DelDocReq;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.news.DocDetailVo;
import com.jy.toutiao.model.entity.news.SaveArticleReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.jy.toutiao.standin.StandInServer.check;
import static com.jy.toutiao.standin.StandInServer.ok;

final class PublishApi {
    static final int DRAFT = DocStatusEnum.draft.getCode();
    static final int UNCHECKED = DocStatusEnum.unchecked.getCode();
    private static final int ARTICLE = DocTypeEnum.article.getCode();
    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");

    private PublishApi() {
    }

    static void register(StandInServer s) {
        // docId 0 creates a draft article, otherwise updates the caller's own draft; data = the doc id
        s.api("/doc/save_article", r -> {
            SaveArticleReq req = r.as(SaveArticleReq.class);
            check(req.checkParam());
            return save(r, ARTICLE, req.getDocId(), req.getTitle(), req.getContent());
        });
        s.api("/doc/publish", r -> publish(r, own(r, r.num("docId"), true)));
        s.api("/doc/detail_init", r -> ok(detail(own(r, r.num("docId"), true), DocDetailVo.class)));
        s.api("/doc/del_article", r -> delete(r, r.as(DelDocReq.class).getDocIds(), true));
        s.api("/doc/redo_article", r -> redo(own(r, r.num("docId"), true)));
        // the caller's docs of one status, newest first
        s.api("/doc/my_article", r -> {
            State.User u = r.login();
            long status = r.num("statuss");
            List<State.Doc> mine = r.st.docs.stream()
                    .filter(d -> d.s.getUid() == u.id && d.s.getStatuss() == status)
                    .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
            return ok(State.page(mine.stream().map(d -> d.s).collect(Collectors.toList()),
                    (int) r.num("pageIndex"), (int) r.num("pageSize")));
        });
        // multipart part "img"; stored and served under /img/
        s.api("/upload/doc_img", r -> {
            r.login();
            byte[] img = r.files.get("img");
            if (img == null || img.length == 0) {
                throw new StandInServer.Fail("param_error", "没有图片");
            }
            String name = "doc_img_" + (r.st.images.size() + 1) + ".jpg";
            r.st.images.put(name, img);
            UploadRes res = StandInServer.GSON.fromJson("{\"url\":\"" + r.st.root + "/img/" + name + "\"}", UploadRes.class);
            return ok(Collections.singletonList(res));
        });
    }

    /** The caller's own doc: an article, or (article false) a question or answer. */
    static State.Doc own(StandInServer.Req r, long docId, boolean article) {
        State.User u = r.login();
        State.Doc d = r.st.doc(docId);
        if (d == null || d.s.getUid() != u.id || (d.s.getDocType() == ARTICLE) != article) {
            throw new StandInServer.Fail("doc_404", "文章不存在");
        }
        return d;
    }

    static CommRes<String> save(StandInServer.Req r, int docType, long docId, String title, String content) {
        State.Doc d;
        if (docId == 0) {
            d = r.st.addDoc(r.login(), docType, DRAFT, "", title, "", new ArrayList<>());
        } else {
            d = own(r, docId, docType == ARTICLE);
            if (d.s.getStatuss() != DRAFT) {
                throw new StandInServer.Fail("status_error", "只能修改草稿");
            }
        }
        fill(d, title, content == null ? "" : content);
        return new CommRes<>(CommRes.SUCCESS, "已经保存", String.valueOf(d.s.getId()));
    }

    /** Title, body, its text as description and its first three pictures as covers. */
    static void fill(State.Doc d, String title, String content) {
        List<String> covers = new ArrayList<>();
        Matcher m = IMG.matcher(content);
        while (m.find() && covers.size() < 3) {
            covers.add(m.group(1));
        }
        String text = content.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        d.s.setTitle(title);
        d.content = content;
        d.s.setDescription(text.length() > 60 ? text.substring(0, 60) : text);
        d.s.setCoverImgs(covers);
        d.s.setCoverType(covers.size());
        d.time = System.currentTimeMillis();
        d.s.setPubDateStr(State.date(d.time));
    }

    /** A draft goes to review. */
    static CommRes<String> publish(StandInServer.Req r, State.Doc d) {
        if (d.s.getStatuss() != DRAFT) {
            throw new StandInServer.Fail("status_error", "只能发表草稿");
        }
        d.s.setStatuss(UNCHECKED);
        return new CommRes<>(CommRes.SUCCESS, "已提交审核", String.valueOf(d.s.getId()));
    }

    /** The draft as the editor reads it back. */
    static <T extends DocDetailVo> T detail(State.Doc d, Class<T> type) {
        if (d.s.getStatuss() != DRAFT) {
            throw new StandInServer.Fail("status_error", "只能编辑草稿");
        }
        T vo = StandInServer.GSON.fromJson(StandInServer.GSON.toJsonTree(d.s), type);
        vo.setContent(d.content);
        return vo;
    }

    /** Withdraws the doc back to the drafts. */
    static CommRes<String> redo(State.Doc d) {
        if (d.s.getStatuss() == DRAFT) {
            throw new StandInServer.Fail("status_error", "已是草稿");
        }
        d.s.setStatuss(DRAFT);
        return new CommRes<>(CommRes.SUCCESS, "已撤回到草稿", String.valueOf(d.s.getId()));
    }

    /** docIds "1,2": all must be the caller's own, then all go. */
    static CommRes<String> delete(StandInServer.Req r, String docIds, boolean article) {
        List<State.Doc> gone = new ArrayList<>();
        for (String id : (docIds == null ? "" : docIds).split(",")) {
            gone.add(own(r, id.trim().isEmpty() ? 0 : Long.parseLong(id.trim()), article));
        }
        r.st.docs.removeAll(gone);
        return new CommRes<>(CommRes.SUCCESS, "已删除", docIds);
    }
}
