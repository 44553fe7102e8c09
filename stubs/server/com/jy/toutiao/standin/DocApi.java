// Stand-in for the app's REST server (not the real one): document lists and summaries.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.UserArticleListReq;

import java.util.Set;

import static com.jy.toutiao.standin.StandInServer.ok;

final class DocApi {
    private static final int ARTICLE = DocTypeEnum.article.getCode();
    private static final int ASK = DocTypeEnum.ask.getCode();
    private static final int ANSWER = DocTypeEnum.askAnswer.getCode();

    private DocApi() {
    }

    static void register(StandInServer s) {
        // a channel's published docs, newest first; "recommend" = every article, "ask" = every question,
        // "follow" = docs by the authors the token's user follows (none for a visitor)
        s.api("/doc/list", r -> {
            DocListReq req = r.as(DocListReq.class);
            String code = req.getChannelCode() == null ? "" : req.getChannelCode();
            State.User u = r.user();
            Set<Long> followed = u == null ? null : r.st.follows(u.id);
            return ok(State.page(r.st.published(d -> {
                switch (code) {
                    case "recommend":
                        return d.s.getDocType() == ARTICLE;
                    case "ask":
                        return d.s.getDocType() == ASK;
                    case "follow":
                        return followed != null && followed.contains(d.s.getUid());
                    default:
                        return code.equals(d.channelCode);
                }
            }), req.getPageIndex(), req.getPageSize()));
        });
        s.api("/doc/get_summary", r -> {
            State.Doc d = r.st.docByIdCode(r.str("idCode"));
            if (d == null) {
                throw new StandInServer.Fail("doc_404", "文章不存在");
            }
            return ok(d.s);
        });
        // a user's published articles / questions and answers (profile tabs)
        s.api("/doc/user_article_list", r -> {
            UserArticleListReq req = r.as(UserArticleListReq.class);
            long uid = r.num("userId"); // the request class has no getter for it
            return ok(State.page(r.st.published(d -> d.s.getUid() == uid && d.s.getDocType() == ARTICLE),
                    req.getPageIndex(), req.getPageSize()));
        });
        s.api("/ask/user_ask_list", r -> {
            UserAskListReq req = r.as(UserAskListReq.class);
            return ok(State.page(r.st.published(d -> d.s.getUid() == req.getUserId()
                    && (d.s.getDocType() == ASK || d.s.getDocType() == ANSWER)), req.getPageIndex(), req.getPageSize()));
        });
    }
}
