/*
 * Part of the stand-in for the app's back end (see StandInServer): the endpoints under
 * /engineer/api/ and what they keep in memory (users, tokens, SMS codes, collect lists, usage
 * counts, feedback). The catalogue (formula sets, coefficient tables, news lines, inquiries) is
 * read from stubs/server/data. The caller is the user whose auth_token (common param) is valid;
 * a uid common param, when sent, must belong to that token.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Backend {
    static final String IMG = "http://pic.image.example/img";
    static final String PORTAL = "http://www.portal.example";
    // JSON objects read as maps, numbers as Long (no fraction or exponent) or Double
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    private static final int PAGE = 20;
    // status codes: 1000 ok; others are failures the app shows or ignores
    private static final int OK = 1000, BAD_PARAM = 1001, NO_USER = 1002, BAD_PASSWORD = 1003,
            NOT_LOGGED_IN = 1004, BAD_CODE = 1010, PHONE_TAKEN = 1013, NOT_FOUND = 1404;

    private final List<Map<String, Object>> sets = new ArrayList<>();
    private final Map<Long, Map<String, Object>> setById = new HashMap<>();
    private final List<Object> coefficients;
    private final List<Map<String, Object>> news = new ArrayList<>();
    private final List<Object> inquiries;

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> uidByPhone = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Set<Long>> collects = new HashMap<>();
    private final Map<Long, Integer> usage = new HashMap<>();
    private final Map<String, Map<Long, Integer>> userUsage = new HashMap<>();
    private final Map<Long, Long> infoTime = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextUid = 10001;
    private long lastStamp;

    @SuppressWarnings("unchecked")
    Backend(File dir) throws IOException {
        Map<String, Object> f = (Map<String, Object>) GSON.fromJson(read(dir, "formulas.json"), Object.class);
        for (Object o : (List<Object>) f.get("formulas")) {
            Map<String, Object> set = (Map<String, Object>) o;
            long id = num(set.get("id"));
            usage.put(id, (int) num(set.remove("usage")));
            infoTime.put(id, num(set.get("update_time")));
            lastStamp = Math.max(lastStamp, num(set.get("update_time")));
            sets.add(set);
            setById.put(id, set);
        }
        sets.sort(Comparator.comparingLong(s -> num(s.get("update_time"))));
        coefficients = (List<Object>) f.get("coefficients");
        inquiries = (List<Object>) ((Map<String, Object>) GSON.fromJson(read(dir, "inquiries.json"), Object.class)).get("list");

        Map<String, Object> n = (Map<String, Object>) GSON.fromJson(read(dir, "news.json"), Object.class);
        List<Object> titles = (List<Object>) n.get("titles"), sources = (List<Object>) n.get("sources");
        String[] layouts = {"THREE_PIC", "ONE_PIC", "NO_PIC"}, colours = {"blue", "green", "orange", "gray"};
        int count = (int) num(n.get("count"));
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (int id = count; id >= 1; id--) {
            Map<String, Object> item = new LinkedHashMap<>();
            String title = titles.get(id % titles.size()) + "（" + id + "）";
            String layout = layouts[id % 3];
            List<String> cover = new ArrayList<>();
            for (int k = 0; k < (layout.equals("THREE_PIC") ? 3 : layout.equals("ONE_PIC") ? 1 : 0); k++) {
                cover.add(IMG + "/" + colours[(id + k) % 4] + ".png");
            }
            item.put("id", id);
            item.put("type", id % 2 == 0 ? "post" : "link");
            item.put("layout_type", layout);
            item.put("title", title);
            item.put("cover", cover);
            item.put("sourceUrl", PORTAL + "/page/news.html?id=" + id);
            item.put("source", sources.get(id % sources.size()));
            item.put("timestamp", now - (long) (count - id) * 53 * 60000);
            if (id % 2 == 0) {
                item.put("content", "<h3>" + title + "</h3>" + n.get("content")
                        + "<img src=\"" + IMG + "/" + colours[id % 4] + ".png\">");
            }
            news.add(item);
        }
    }

    private static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8).replace("{img}", IMG);
    }

    /** Answers one API call; path is what follows /engineer/api/. Null: no such endpoint. */
    synchronized Map<String, Object> call(String method, String path, Map<String, String> p) {
        String uid = caller(p);
        boolean get = method.equals("GET"), post = method.equals("POST"), put = method.equals("PUT");
        if (get && path.equals("formula/list")) return formulaList(num(p.get("timestamp")), uid);
        if (get && path.equals("formula/common/formula_info")) return formulaInfo(num(p.get("timestamp")), uid);
        if (get && path.equals("formula/user/collect_list")) {
            return uid == null ? fail(NOT_LOGGED_IN, "请先登录") : ok("ok", new ArrayList<>(collected(uid)));
        }
        if (post && path.equals("formula/user/collect")) return collect(uid, p.get("ids"), p.get("type"));
        if (put && path.equals("formula/common/update_usage")) return updateUsage(uid, num(p.get("id")));
        if (get && path.matches("sms/[^/]+/verify_code")) return sendCode(path.split("/")[1]);
        if (post && path.equals("user/register")) return register(p.get("identifier"), p.get("password"), p.get("verify_code"));
        if (post && path.equals("user/login")) return login(p.get("identifier"), p.get("password"));
        if (get && path.startsWith("user/userInfo/")) return userInfo(path.substring("user/userInfo/".length()), uid, p);
        if (put && path.equals("user/modify")) return modify(uid, p);
        if (put && path.equals("user/logout")) {
            return tokens.remove(str(p.get("auth_token"))) != null ? ok("已退出", null) : fail(NOT_LOGGED_IN, "登录已失效");
        }
        if (put && path.equals("user/reset_password")) return resetPassword(p.get("phone"), p.get("password"), p.get("verify_code"));
        if (post && path.equals("common/feedback")) return feedback(uid, p);
        if (get && path.equals("inquire/list")) return ok("ok", inquiries);
        if (get && path.equals("news/list")) return newsList(num(p.get("timestamp")), num(p.get("incrby_timestamp")));
        if (get && path.matches("news/\\d+")) return newsDetail(num(path.substring(5)));
        return null;
    }

    // ---- formulas ----

    private Map<String, Object> formulaList(long timestamp, String uid) {
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> set : sets) {
            if (num(set.get("update_time")) <= timestamp) continue;
            if (page.size() == PAGE) break;
            Map<String, Object> copy = new LinkedHashMap<>(set);
            if (!"delete".equals(set.get("flag"))) {
                long id = num(set.get("id"));
                copy.put("collect", uid != null && collected(uid).contains(id) ? 1 : 0);
                copy.put("usage_count", userCount(uid, id));
                copy.put("heat", heat(id));
                copy.put("heat_desc", heatDesc(id));
            }
            page.add(copy);
        }
        List<Object> coef = new ArrayList<>();
        for (Object c : coefficients) {
            if (!page.isEmpty() && num(((Map<?, ?>) c).get("update_time")) > timestamp) coef.add(c);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("formulas", page);
        data.put("coefficients", coef);
        return ok("ok", data);
    }

    private Map<String, Object> formulaInfo(long timestamp, String uid) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> set : sets) {
            long id = num(set.get("id"));
            if (!"delete".equals(set.get("flag")) && infoTime.get(id) > timestamp) ids.add(id);
        }
        ids.sort(Comparator.comparingLong(infoTime::get));
        List<Object> rows = new ArrayList<>();
        for (Long id : ids.subList(0, Math.min(PAGE, ids.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("formula_set_id", id);
            row.put("heat", heat(id));
            row.put("heat_desc", heatDesc(id));
            row.put("usage_count", userCount(uid, id));
            row.put("update_time", infoTime.get(id));
            rows.add(row);
        }
        return ok("ok", rows);
    }

    /** Heat 1..5 by the number of digits of the total usage count, 0 when unused. */
    private int heat(long id) {
        int total = usage.get(id);
        return total <= 0 ? 0 : Math.min(5, String.valueOf(total).length());
    }

    private String heatDesc(long id) {
        return usage.get(id) + "次计算";
    }

    private int userCount(String uid, long id) {
        Map<Long, Integer> m = uid == null ? null : userUsage.get(uid);
        return m == null || !m.containsKey(id) ? 0 : m.get(id);
    }

    private Set<Long> collected(String uid) {
        Set<Long> s = collects.get(uid);
        if (s == null) collects.put(uid, s = new LinkedHashSet<>());
        return s;
    }

    private boolean live(long id) {
        Map<String, Object> set = setById.get(id);
        return set != null && !"delete".equals(set.get("flag"));
    }

    private Map<String, Object> collect(String uid, String ids, String type) {
        if (uid == null) return fail(NOT_LOGGED_IN, "请先登录");
        List<Long> list = new ArrayList<>();
        for (String s : str(ids).split(",")) {
            long id = num(s.trim());
            if (live(id)) list.add(id);
        }
        if (list.isEmpty()) return fail(BAD_PARAM, "公式不存在");
        if ("cancel".equals(type)) collected(uid).removeAll(list);
        else collected(uid).addAll(list);
        return ok("cancel".equals(type) ? "已取消收藏" : "收藏成功", null);
    }

    private Map<String, Object> updateUsage(String uid, long id) {
        if (!live(id)) return fail(NOT_FOUND, "公式不存在");
        usage.put(id, usage.get(id) + 1);
        if (uid != null) {
            Map<Long, Integer> m = userUsage.get(uid);
            if (m == null) userUsage.put(uid, m = new HashMap<>());
            m.put(id, userCount(uid, id) + 1);
        }
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        infoTime.put(id, lastStamp);
        return ok("ok", null);
    }

    // ---- users ----

    private String caller(Map<String, String> p) {
        String uid = tokens.get(str(p.get("auth_token")));
        String claimed = str(p.get("uid"));
        return uid != null && (claimed.isEmpty() || claimed.equals(uid)) ? uid : null;
    }

    private Map<String, Object> profile(String uid, String token) {
        Map<String, Object> m = new LinkedHashMap<>(users.get(uid));
        m.put("auth_token", token);
        return m;
    }

    private String newToken(String uid) {
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, uid);
        return token;
    }

    private Map<String, Object> sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return fail(BAD_PARAM, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // This stub prints the code to the console and stores it in a system property instead of
        // sending it by SMS, so no message leaves the process.
        System.setProperty("standin.sms." + phone, code);
        System.out.println("[stand-in] SMS to " + phone + ": verify code " + code);
        return ok("验证码已发送", null);
    }

    /** The code must match the last one sent to the phone; a matching code is used up. */
    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        System.clearProperty("standin.sms." + phone);
        return true;
    }

    private Map<String, Object> register(String phone, String password, String code) {
        phone = str(phone);
        if (!phone.matches("1\\d{10}") || str(password).isEmpty()) return fail(BAD_PARAM, "手机号或密码不正确");
        if (uidByPhone.containsKey(phone)) return fail(PHONE_TAKEN, "该手机号已注册");
        if (!useCode(phone, code)) return fail(BAD_CODE, "验证码错误");
        String uid = String.valueOf(nextUid++);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", uid);
        u.put("nickname", "用户" + phone.substring(7));
        u.put("avatar", "");
        u.put("phone", phone);
        u.put("sex", -1);
        u.put("email", "");
        u.put("vip_status", 0);
        u.put("vip_level", 0);
        u.put("major", -1);
        u.put("jobPosition", -1);
        u.put("workUnit", "");
        users.put(uid, u);
        passwords.put(uid, password);
        uidByPhone.put(phone, uid);
        return ok("注册成功", profile(uid, newToken(uid)));
    }

    private Map<String, Object> login(String phone, String password) {
        String uid = uidByPhone.get(str(phone));
        if (uid == null) return fail(NO_USER, "用户不存在");
        if (!passwords.get(uid).equals(password)) return fail(BAD_PASSWORD, "密码错误");
        return ok("登录成功", profile(uid, newToken(uid)));
    }

    private Map<String, Object> userInfo(String uid, String caller, Map<String, String> p) {
        if (!users.containsKey(uid)) return fail(NO_USER, "用户不存在");
        if (!uid.equals(caller)) return fail(NOT_LOGGED_IN, "登录已失效");
        return ok("ok", profile(uid, p.get("auth_token")));
    }

    private Map<String, Object> modify(String uid, Map<String, String> p) {
        if (uid == null) return fail(NOT_LOGGED_IN, "请先登录");
        Map<String, Object> u = users.get(uid);
        Map<String, Object> changed = new HashMap<>();
        for (String k : new String[]{"nickname", "avatar", "email", "workUnit"}) {
            if (p.containsKey(k)) changed.put(k, p.get(k));
        }
        for (String k : new String[]{"sex", "jobPosition", "major"}) {
            if (!p.containsKey(k)) continue;
            if (!p.get(k).matches("-?\\d+")) return fail(BAD_PARAM, "参数错误：" + k);
            changed.put(k, Integer.parseInt(p.get(k)));
        }
        u.putAll(changed);
        return ok("修改成功", profile(uid, p.get("auth_token")));
    }

    private Map<String, Object> resetPassword(String phone, String password, String code) {
        String uid = uidByPhone.get(str(phone));
        if (uid == null) return fail(NO_USER, "该手机号未注册");
        if (str(password).isEmpty()) return fail(BAD_PARAM, "密码不能为空");
        if (!useCode(phone, code)) return fail(BAD_CODE, "验证码错误");
        passwords.put(uid, password);
        return ok("密码重置成功", null);
    }

    // ---- feedback, inquiries, news ----

    private Map<String, Object> feedback(String uid, Map<String, String> p) {
        if (str(p.get("message")).trim().isEmpty()) return fail(BAD_PARAM, "反馈内容不能为空");
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : new String[]{"message", "contactWay", "resolution", "deviceModel", "cpu", "access"}) {
            if (p.containsKey(k)) f.put(k, p.get(k));
        }
        f.put("uid", uid == null ? "" : uid);
        feedback.add(f);
        System.out.println("[stand-in] feedback #" + feedback.size() + ": " + GSON.toJson(f));
        return ok("感谢您的反馈", null);
    }

    /** timestamp 0: newest page; else the page older than it. incry_count: items newer than incrby. */
    private Map<String, Object> newsList(long timestamp, long incrby) {
        List<Object> list = new ArrayList<>();
        int newer = 0;
        for (Map<String, Object> item : news) {
            long t = num(item.get("timestamp"));
            if (incrby > 0 && t > incrby) newer++;
            if ((timestamp <= 0 || t < timestamp) && list.size() < PAGE) {
                Map<String, Object> copy = new LinkedHashMap<>(item);
                copy.remove("content");
                list.add(copy);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("incry_count", newer);
        return ok("ok", data);
    }

    private Map<String, Object> newsDetail(long id) {
        for (Map<String, Object> item : news) {
            if (num(item.get("id")) == id) return ok("ok", item);
        }
        return fail(NOT_FOUND, "资讯不存在");
    }

    // ---- helpers ----

    static Map<String, Object> ok(String desc, Object data) {
        Map<String, Object> m = fail(OK, desc);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int status, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("desc", desc);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** A number param or field; missing or not a number ("null", "") reads as 0. */
    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
