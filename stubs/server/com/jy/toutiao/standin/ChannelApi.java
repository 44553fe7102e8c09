// Stand-in for the app's REST server (not the real one): the channel catalogue and each user's channels.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.ChannelSaveAllReq;
import com.jy.toutiao.model.entity.channel.UserChannelVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.jy.toutiao.standin.StandInServer.GSON;
import static com.jy.toutiao.standin.StandInServer.ok;

final class ChannelApi {
    private ChannelApi() {
    }

    static void register(StandInServer s) {
        // allChannels = the catalogue, isDefault exactly for the user's choice; myChannels = that choice in tab order
        s.api("/channel/init", r -> {
            State.User u = r.user();
            List<UserChannelVo> mine = u == null ? null : r.st.channels.get(u.id);
            if (mine == null) {
                mine = r.st.catalogue.stream().filter(UserChannelVo::getIsDefault).collect(Collectors.toList());
            }
            Set<String> chosen = mine.stream().map(UserChannelVo::getChannelCode).collect(Collectors.toSet());
            ChannelAllInOneVo vo = new ChannelAllInOneVo();
            vo.setAllChannels(copies(r.st.catalogue, chosen));
            vo.setMyChannels(copies(mine, chosen));
            return ok(vo);
        });
        s.api("/channel/saveall", r -> {
            State.User u = r.login();
            r.st.channels.put(u.id, new ArrayList<>(r.as(ChannelSaveAllReq.class).getChannels()));
            return ok("保存成功");
        });
    }

    private static List<UserChannelVo> copies(List<UserChannelVo> list, Set<String> chosen) {
        List<UserChannelVo> out = new ArrayList<>();
        for (UserChannelVo c : list) {
            UserChannelVo copy = GSON.fromJson(GSON.toJson(c), UserChannelVo.class);
            copy.setIsDefault(chosen.contains(c.getChannelCode()));
            out.add(copy);
        }
        return out;
    }
}
