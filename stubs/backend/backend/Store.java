package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's data: one fastjson root read from backend/seed.json and the areas' seed files, holding objects
 * (site_config, pages) and lists of rows by name (ads, info_cats, infos, circles, forums, users).
 * What the app posts is added to the list that shows it, newest first.
 */
public class Store {

    /** name of the session cookie that a login sets */
    static final String SESSION_COOKIE = "mag_session";

    JSONObject root;

    /** live sessions: cookie value -> user_id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    Store(JSONObject root) {
        this.root = root;
    }

    /** backend/seed.json, then each area's seed file that is there; an area's lists add to the same lists. */
    static final String[] SEEDS = {"seed.json", "seed-login.json", "seed-user.json", "seed-circle.json",
            "seed-show.json", "seed-clockin.json", "seed-chat.json", "seed-common.json", "seed-tools.json"};

    static Store fromSeed() {
        JSONObject root = new JSONObject(true);
        for (String name : SEEDS) {
            InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + name);
            if (in == null) {
                if (name.equals("seed.json")) throw new IllegalStateException("backend/seed.json is not on the class path");
                continue;
            }
            try {
                String text = new String(Request.readAll(in), StandardCharsets.UTF_8);
                in.close();
                JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
                for (String key : seed.keySet()) {
                    Object value = seed.get(key);
                    if (value instanceof JSONArray && root.get(key) instanceof JSONArray) {
                        root.getJSONArray(key).addAll((JSONArray) value);
                    } else if (value instanceof JSONObject && root.get(key) instanceof JSONObject) {
                        root.getJSONObject(key).putAll((JSONObject) value);
                    } else {
                        root.put(key, value);
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return new Store(root);
    }

    public JSONObject object(String name) {
        JSONObject jo = root.getJSONObject(name);
        if (jo == null) {
            jo = new JSONObject(true);
            root.put(name, jo);
        }
        return jo;
    }

    public JSONArray list(String name) {
        JSONArray list = root.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            root.put(name, list);
        }
        return list;
    }

    /** Rows of list whose key, as a string, equals value. */
    public List<JSONObject> where(String list, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = list(list);
        for (int i = 0; i < all.size(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (String.valueOf(value).equals(row.getString(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject find(String list, String key, Object value) {
        List<JSONObject> rows = where(list, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first row of list whose two keys, as strings, equal their values; null when none. */
    public JSONObject find(String list, String key, Object value, String key2, Object value2) {
        for (JSONObject row : where(list, key, value)) {
            if (String.valueOf(value2).equals(row.getString(key2))) {
                return row;
            }
        }
        return null;
    }

    /** A new row of row's keys, in their order. */
    public static JSONObject pick(JSONObject row, String... keys) {
        JSONObject jo = new JSONObject(true);
        for (String key : keys) {
            jo.put(key, row.get(key));
        }
        return jo;
    }

    /** A time in seconds as the lists show it: "MM-dd HH:mm". */
    public static String time(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** Puts item first in list; without idKey it gets the next id. */
    public JSONObject add(String list, String idKey, JSONObject item) {
        JSONArray all = list(list);
        if (item.get(idKey) == null) {
            int max = 0;
            for (int i = 0; i < all.size(); i++) {
                Integer id = all.getJSONObject(i).getInteger(idKey);
                if (id != null && id > max) max = id;
            }
            item.put(idKey, max + 1);
        }
        all.add(0, item);
        return item;
    }

    /** The page asked by p (from 1) and step (default 20), as DataPageAdapter asks it. */
    public static JSONArray page(List<JSONObject> rows, Request request) {
        int p = Math.max(request.intParam("p", 1), 1);
        int step = request.intParam("step", 20);
        if (step <= 0) step = 20;
        JSONArray page = new JSONArray();
        for (int i = (p - 1) * step; i < rows.size() && i < p * step; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
