// Stand-in for the app's REST server (not the real one): keyword search over published docs and hot terms.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.jy.toutiao.standin.StandInServer.ok;

final class SearchApi {
    static final int HOT_COUNT = 10;

    private SearchApi() {
    }

    static void register(StandInServer s) {
        // every published doc whose title or text has the keyword, newest first, as one page (data.content);
        // each non-empty keyword is counted for /search/hot; a visitor may search
        s.api("/search", r -> {
            String kw = r.str("keyword").trim();
            List<DocSummary> found = kw.isEmpty() ? Collections.<DocSummary>emptyList() : r.st.published(d ->
                    d.s.getTitle().contains(kw) || d.content.replaceAll("<[^>]*>", "").contains(kw));
            if (!kw.isEmpty()) {
                r.st.searches.merge(kw, 1, Integer::sum);
            }
            return ok(State.page(found, 0, Math.max(found.size(), 1)));
        });
        // the most searched keywords, most first: key = rank, value = keyword, sort = times searched
        s.api("/search/hot", r -> {
            List<Map.Entry<String, Integer>> all = new ArrayList<>(r.st.searches.entrySet());
            all.sort((a, b) -> !a.getValue().equals(b.getValue()) ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
            List<KeyValueSort> hot = new ArrayList<>();
            for (int i = 0; i < Math.min(HOT_COUNT, all.size()); i++) {
                hot.add(new KeyValueSort(String.valueOf(i + 1), all.get(i).getKey(), all.get(i).getValue()));
            }
            return ok(hot);
        });
    }
}
