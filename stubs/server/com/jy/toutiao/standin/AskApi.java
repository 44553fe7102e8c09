// Stand-in for the app's REST server (not the real one): writing questions and answers, and the question page.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.ask.manager.DelAskReq;
import com.jy.toutiao.model.entity.ask.manager.PublishAnswerReq;
import com.jy.toutiao.model.entity.ask.manager.SaveAskReq;
import com.jy.toutiao.model.entity.ask.vo.AskDetailVo;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.jy.toutiao.standin.PageApi.esc;
import static com.jy.toutiao.standin.StandInServer.check;
import static com.jy.toutiao.standin.StandInServer.ok;

final class AskApi {
    private static final int ASK = DocTypeEnum.ask.getCode();
    private static final int ANSWER = DocTypeEnum.askAnswer.getCode();

    private AskApi() {
    }

    static void register(StandInServer s) {
        // answer id -> question id
        Map<Long, Long> answerOf = new HashMap<>();
        s.api("/ask/save_ask", r -> {
            SaveAskReq req = r.as(SaveAskReq.class);
            check(req.checkParam());
            return PublishApi.save(r, ASK, req.getDocId(), req.getTitle(), req.getContent());
        });
        s.api("/ask/publish", r -> PublishApi.publish(r, PublishApi.own(r, r.num("docId"), false)));
        s.api("/ask/detail_init", r -> ok(PublishApi.detail(PublishApi.own(r, r.num("docId"), false), AskDetailVo.class)));
        s.api("/ask/del_ask", r -> {
            CommRes<String> res = PublishApi.delete(r, r.as(DelAskReq.class).getDocIds(), false);
            recount(r.st, answerOf);
            return res;
        });
        s.api("/ask/redo_ask", r -> {
            CommRes<String> res = PublishApi.redo(PublishApi.own(r, r.num("docId"), false));
            recount(r.st, answerOf);
            return res;
        });
        // an answer to a published question, shown at once
        s.api("/ask/publish_answer", r -> {
            State.User u = r.login();
            PublishAnswerReq req = r.as(PublishAnswerReq.class);
            check(req.checkParam());
            State.Doc q = r.st.doc(req.getDocId());
            if (q == null || q.s.getDocType() != ASK || q.s.getStatuss() != State.PUBLISHED) {
                throw new StandInServer.Fail("doc_404", "问题不存在");
            }
            State.Doc a = r.st.addDoc(u, ANSWER, State.PUBLISHED, "", "回答：" + q.s.getTitle(), "", new ArrayList<>());
            PublishApi.fill(a, a.s.getTitle(), req.getContent());
            answerOf.put(a.s.getId(), q.s.getId());
            recount(r.st, answerOf);
            return new CommRes<>(CommRes.SUCCESS, "回答已发表", String.valueOf(a.s.getId()));
        });
        // GET /ask/{idCode}: the question and its published answers, the viewer from the _tk cookie;
        // POST /ask/{idCode}?fav=true|false: the page's own favourite toggle
        s.page("/ask/", r -> {
            State.Doc q = r.st.docByIdCode(r.path.substring("/ask/".length()));
            if (q == null || q.s.getDocType() != ASK) {
                return new StandInServer.Html("<html><body>问题不存在</body></html>");
            }
            State.User u = r.st.byToken(r.cookies.get("_tk"));
            boolean followed = u != null && r.st.follows(u.id).contains(q.s.getUid());
            StringBuilder answers = new StringBuilder();
            for (DocSummary a : r.st.published(d -> Long.valueOf(q.s.getId()).equals(answerOf.get(d.s.getId())))) {
                answers.append("<li><a href=\"javascript:JyTouTiao.toDetail('").append(a.getIdCode()).append("')\">")
                        .append(esc(a.getAuthor())).append("：").append(esc(a.getDescription())).append("</a></li>");
            }
            String rec = PageApi.links(r.st.published(d -> d != q && d.s.getDocType() == ASK));
            return PageApi.page(r, u, q, "AnswerDetail", followed,
                    " <button onclick=\"JyTouTiao.publishAnswer('" + q.s.getIdCode() + "')\">写回答</button>",
                    "<h3>" + q.s.getAnswerCnt() + " 个回答</h3><ul id=\"answers\">" + answers + "</ul>"
                            + (rec.isEmpty() ? "" : "<h3>相关问题</h3><ul>" + rec + "</ul>"));
        });
    }

    /** Each question's answerCnt = its published answers. */
    private static void recount(State st, Map<Long, Long> answerOf) {
        Map<Long, Integer> counts = new HashMap<>();
        for (State.Doc d : st.docs) {
            Long q = answerOf.get(d.s.getId());
            if (q != null && d.s.getStatuss() == State.PUBLISHED) {
                counts.merge(q, 1, Integer::sum);
            }
        }
        for (State.Doc d : st.docs) {
            if (d.s.getDocType() == ASK) {
                d.s.setAnswerCnt(counts.getOrDefault(d.s.getId(), 0));
            }
        }
    }
}
