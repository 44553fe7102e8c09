// Stand-in for the app's REST server (not the real one): the admins' review of submitted docs.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.admin.CheckDocReq;
import com.jy.toutiao.model.entity.admin.DelNowReq;
import com.jy.toutiao.model.entity.common.ComListReq;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.List;
import java.util.stream.Collectors;

import static com.jy.toutiao.standin.StandInServer.ok;

final class AdminApi {
    private static final int UNCHECKED = DocStatusEnum.unchecked.getCode();
    private static final int NOPASS = DocStatusEnum.nopasss.getCode();

    private AdminApi() {
    }

    static void register(StandInServer s) {
        // every user's docs of one status, newest first: awaiting review, rejected, approved (= published)
        s.api("/doc/tocheck_list", r -> list(r, UNCHECKED));
        s.api("/doc/nopass_list", r -> list(r, NOPASS));
        s.api("/doc/pass_list", r -> list(r, State.PUBLISHED));
        // result 3 publishes a doc awaiting review (into its channel's lists, as the newest), 4 rejects it
        s.api("/doc/check", r -> {
            admin(r);
            CheckDocReq req = r.as(CheckDocReq.class);
            StandInServer.check(req.checkParam());
            State.Doc d = r.st.doc(req.getDocId());
            if (d == null || d.s.getStatuss() != UNCHECKED) {
                throw new StandInServer.Fail("doc_404", "没有待审核的这篇文章");
            }
            if (req.getResult() != State.PUBLISHED && req.getResult() != NOPASS) {
                throw new StandInServer.Fail("param_error", "审核结果错误");
            }
            d.s.setStatuss(req.getResult());
            if (req.getResult() == State.PUBLISHED) {
                d.time = System.currentTimeMillis();
                d.s.setPubDateStr(State.date(d.time));
            }
            return ok(req.getResult() == State.PUBLISHED ? "已通过" : "已驳回");
        });
        // deletes a rejected or approved doc for good
        s.api("/doc/del_now", r -> {
            admin(r);
            DelNowReq req = r.as(DelNowReq.class);
            StandInServer.check(req.checkParam());
            State.Doc d = r.st.doc(req.getDocId());
            if (d == null || (d.s.getStatuss() != NOPASS && d.s.getStatuss() != State.PUBLISHED)) {
                throw new StandInServer.Fail("doc_404", "只能删除已审核的文章");
            }
            r.st.docs.remove(d);
            return ok("已删除");
        });
    }

    private static void admin(StandInServer.Req r) {
        if (!r.login().isAdmin) {
            throw new StandInServer.Fail("no_auth", "没有管理权限");
        }
    }

    private static Object list(StandInServer.Req r, int status) {
        admin(r);
        ComListReq req = r.as(ComListReq.class);
        List<DocSummary> docs = r.st.docs.stream().filter(d -> d.s.getStatuss() == status)
                .sorted((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.s.getId(), a.s.getId()))
                .map(d -> d.s).collect(Collectors.toList());
        return ok(State.page(docs, req.getPageIndex(), req.getPageSize()));
    }
}
