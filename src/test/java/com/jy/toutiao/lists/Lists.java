package com.jy.toutiao.lists;

import android.support.v7.widget.RecyclerView;

import com.jy.toutiao.standin.State;

import java.util.Collections;

import static com.jy.toutiao.TestSupport.st;

/** Steps only the lists tests take: server docs and the row count of a list that may have no adapter yet. */
final class Lists {

    private Lists() {
    }

    static State.Doc doc(State.User author, int docType, int status, String title) {
        return st().addDoc(author, docType, status, "xiaoxue_yuwen", title, "<p>" + title + "</p>",
                Collections.<String>emptyList());
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
