// Stand-in for the app's REST server (not the real one): its in-memory state and the small seed.
package com.jy.toutiao.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.system.vo.StartAdsRsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Everything the server knows, changed only by requests (and by the seed). Access is serialized on this object:
 * the server handles each request inside synchronized (state).
 */
public final class State {
    public static final String ADMIN_MOBILE = "13800000000";
    public static final String ADMIN_PASSWORD = "admin123";
    public static final int PUBLISHED = DocStatusEnum.checked.getCode();
    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final class User {
        public long id;
        public String mobile = "", password, userName, avatar, wxCode, qqOpenId;
        public boolean isAdmin;
        public int userCate = 1;
        /** The last profile the app saved (update_account_info JSON), null before. */
        public JsonObject profile;
    }

    /** A document: its summary as the app reads it plus what only the server holds. */
    public static final class Doc {
        public DocSummary s;
        public String channelCode = "", content = "";
        public long time;
    }

    public static final class Msg {
        public final MessageVo vo = new MessageVo();
        public long time;
    }

    public final String root;
    public final List<UserChannelVo> catalogue;
    public final JsonArray provinces;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Doc> docs = new ArrayList<>();
    /** uid -> the uids that user follows. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** uid -> favourites as "docId:docType", oldest first. */
    public final Map<Long, Set<String>> favs = new HashMap<>();
    /** uid -> the user's saved channel list (the tab order). */
    public final Map<Long, List<UserChannelVo>> channels = new HashMap<>();
    public final List<Msg> messages = new ArrayList<>();
    public final Map<String, byte[]> images = new HashMap<>();
    /** keyword -> times searched through /search (what /search/hot ranks). */
    public final Map<String, Integer> searches = new HashMap<>();
    /** /feedback/add: each as sent, plus "byUid". */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** The newest app version /system/check_version knows, its description and download link. */
    public String appVersion = "1.0", appVersionDesc = "", appUrl = "";
    /** The start ad; change it with setAd. */
    public StartAdsRsp ad;
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 1, nextDocId = 1001, nextMsgId = 1;

    State(String root) throws IOException {
        this.root = root;
        catalogue = StandInServer.GSON.fromJson(read("src/main/assets/allChannels.json"),
                new TypeToken<List<UserChannelVo>>() {}.getType());
        provinces = JsonParser.parseString(read("stubs/server/com/jy/toutiao/standin/poi.json")).getAsJsonArray();
        User admin = addUser(ADMIN_MOBILE, ADMIN_PASSWORD, "管理员");
        admin.isAdmin = true;
        seed();
    }

    private void seed() {
        User[] authors = {addUser("13800000001", "123456", "教育观察"), addUser("13800000002", "123456", "校园快讯"),
                addUser("13800000003", "123456", "招生办老师")};
        // channel, author, cover images, docType, title
        Object[][] seed = {
                {"tuisong", 0, 1, 1, "今日推送：新学期校园安全提示"},
                {"tuisong", 1, 0, 1, "今日推送：全民阅读月活动启动"},
                {"daxue_xinwen", 1, 3, 1, "多所高校公布新学期开学安排"},
                {"daxue_xinwen", 1, 1, 1, "大学生创新创业大赛决赛落幕"},
                {"daxue_zhaosheng", 2, 0, 1, "强基计划招生简章发布"},
                {"daxue_zhaosheng", 2, 2, 1, "高校春季招聘会信息汇总"},
                {"xiaoxue_yuwen", 0, 3, 1, "如何培养孩子的阅读习惯"},
                {"xiaoxue_yuwen", 0, 1, 1, "古诗词背诵的五个小方法"},
                {"xiaoxue_shuxue", 0, 1, 1, "数学思维训练从生活开始"},
                {"chuzhong_yingyu", 1, 0, 1, "初中英语听力提分技巧"},
                {"gaokao_zhaosheng", 2, 3, 1, "高考志愿填报常见误区"},
                {"zixun", 1, 2, 1, "教育部发布义务教育新课标解读"},
                {"ask", 0, 0, 7, "孩子不爱写作业怎么办？"},
                {"ask", 2, 0, 7, "高考选科应该怎么选？"},
                {"", 1, 0, 8, "回答：先和孩子一起定一个小计划"},
        };
        long now = System.currentTimeMillis();
        for (int i = seed.length - 1; i >= 0; i--) {
            Object[] d = seed[i];
            List<String> covers = new ArrayList<>();
            for (int c = 0; c < (Integer) d[2]; c++) {
                covers.add(root + "/img/cover" + i + "_" + c + ".png");
            }
            String title = (String) d[4];
            StringBuilder content = new StringBuilder("<p>" + title + "。</p><p>这是一篇示例文章的正文，介绍相关的最新动态。</p>");
            covers.forEach(c -> content.append("<p><img src=\"").append(c).append("\"></p>"));
            Doc doc = addDoc(authors[(Integer) d[1]], (Integer) d[3], PUBLISHED, (String) d[0], title,
                    content.toString(), covers);
            doc.time = now - i * 3600_000L;
            doc.s.setPubDateStr(date(doc.time));
        }
        setAd(root + "/img/start_ad.png", root + "/d/" + docs.get(docs.size() - 1).s.getIdCode(),
                now / 1000 - 3600, now / 1000 + 7 * 24 * 3600);
    }

    /** The ad /system/start_ads answers from now on; its window in epoch seconds, both ends inclusive. */
    public synchronized void setAd(String imgUrl, String url, long startTime, long endTime) {
        JsonObject o = new JsonObject(); // StartAdsRsp has no setters
        o.addProperty("imgUrl", imgUrl);
        o.addProperty("url", url);
        o.addProperty("startTime", startTime);
        o.addProperty("endTime", endTime);
        ad = StandInServer.GSON.fromJson(o, StartAdsRsp.class);
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    public synchronized User addUser(String mobile, String password, String userName) {
        User u = new User();
        u.id = nextUid++;
        u.mobile = mobile;
        u.password = password;
        u.userName = userName;
        u.avatar = root + "/img/avatar" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    public User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Signs the user in: a new token, answered as the app's LoginRsp. */
    public LoginRsp login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return loginRsp(u, token);
    }

    public LoginRsp loginRsp(User u, String token) {
        LoginRsp rsp = new LoginRsp(token, u.id);
        rsp.setUserName(u.userName);
        rsp.setAvatar(u.avatar);
        rsp.setMobile(u.mobile);
        rsp.setUserCate(u.userCate);
        rsp.setIsAdmin(u.isAdmin);
        rsp.setCanPost(true);
        rsp.setCanComment(true);
        rsp.setPostTip("");
        return rsp;
    }

    /** The SMS gateway's stand-in: a 6-digit code for the number, written to the log. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(mobile, code);
        sentCodes.put(mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": verification code " + code);
        return code;
    }

    /** Takes the code sent to the number; a wrong or already used code is refused. */
    public void useCode(String mobile, String code) {
        if (code == null || !code.equals(pendingCodes.get(mobile))) {
            throw new StandInServer.Fail("code_error", "验证码错误");
        }
        pendingCodes.remove(mobile);
    }

    /** For tests: the last code texted to this number, null if none. */
    public synchronized String lastSmsCode(String mobile) {
        return sentCodes.get(mobile);
    }

    public synchronized Doc addDoc(User author, int docType, int status, String channelCode, String title,
                                   String content, List<String> covers) {
        Doc d = new Doc();
        long id = nextDocId++;
        String idCode = "doc" + id;
        d.channelCode = channelCode;
        d.content = content;
        d.time = System.currentTimeMillis();
        String text = content.replaceAll("<[^>]*>", "");
        JsonObject share = new JsonObject(); // DocSummary has no setters for these two
        share.addProperty("shareUrl", root + "/d/" + idCode);
        share.addProperty("shareDesc", text.length() > 60 ? text.substring(0, 60) : text);
        d.s = StandInServer.GSON.fromJson(share, DocSummary.class);
        d.s.setId(id);
        d.s.setIdCode(idCode);
        d.s.setTitle(title);
        d.s.setDocType(docType);
        d.s.setStatuss(status);
        d.s.setUid(author.id);
        d.s.setAuthor(author.userName);
        d.s.setAvatar(author.avatar);
        d.s.setCoverImgs(covers);
        d.s.setCoverType(covers.size());
        d.s.setDescription(d.s.getShareDesc());
        d.s.setListLabel(author.userName == null ? "" : author.userName);
        d.s.setPubDateStr(date(d.time));
        docs.add(d);
        return d;
    }

    public Doc doc(long id) {
        for (Doc d : docs) {
            if (d.s.getId() == id) {
                return d;
            }
        }
        return null;
    }

    public Doc docByIdCode(String idCode) {
        for (Doc d : docs) {
            if (d.s.getIdCode().equals(idCode)) {
                return d;
            }
        }
        return null;
    }

    /** Published docs matching the filter, newest first. */
    public List<DocSummary> published(Predicate<Doc> filter) {
        return docs.stream().filter(d -> d.s.getStatuss() == PUBLISHED && filter.test(d))
                .sorted((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.s.getId(), a.s.getId()))
                .map(d -> d.s).collect(Collectors.toList());
    }

    /** Page pageIndex (from 0) of the list; pageSize 0 takes the default size. */
    public static <T> PageImpl<T> page(List<T> all, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        int from = Math.min(Math.max(pageIndex, 0) * size, all.size());
        return new PageImpl<>(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))),
                pageIndex, size, all.size());
    }

    public Set<Long> follows(long uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Set<String> favs(long uid) {
        return favs.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public int fansOf(long uid) {
        return (int) follows.values().stream().filter(s -> s.contains(uid)).count();
    }

    public Msg addMessage(long toUid, int msgType, String msgTypeName, String content, String avatar) {
        Msg m = new Msg();
        m.time = System.currentTimeMillis();
        m.vo.setId(nextMsgId++);
        m.vo.setUid(toUid);
        m.vo.setMsgType(msgType);
        m.vo.setMsgTypeName(msgTypeName);
        m.vo.setContent(content);
        m.vo.setAvatar(avatar);
        m.vo.setPubTime(date(m.time));
        messages.add(m);
        return m;
    }

    public static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    public static byte[] png(String name) {
        int w = 120, h = 80, rgb = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = y * (1 + w * 3) + 1 + x * 3;
                raw[p] = (byte) (0x40 | rgb >> 16);
                raw[p + 1] = (byte) (0x40 | rgb >> 8);
                raw[p + 2] = (byte) (0x40 | rgb);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw);
            }
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
