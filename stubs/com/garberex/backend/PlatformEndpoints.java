// Part of the stand-in for the app's backend API server (not available; see Backend): platform endpoints and
// the JSON configs MainApp downloads.
//   Platform/GetNewVersion?sex=  (GET, no session) -> VersionBean: the published version when it is newer than
//                                the client's ("version" header), else the client's own version, no update
//   json/vip.json, education.json, height.json, salary.json, character.json, position.json, chat.json (plain GET,
//                                no sign: MainApp fetches them with HttpURLConnection)
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PlatformEndpoints {
    private PlatformEndpoints() {
    }

    static void register(Backend b) {
        // Install and registration records of a device (ad attribution): data is the ad id the device was
        // attributed to; no ad campaign runs on this server, so every device answers "0".
        b.route("Platform/Download", false, call -> b.recordDevice("download", call));
        b.route("Platform/RegisterRecord", false, call -> b.recordDevice("register", call));
        b.route("Platform/GetNewVersion", false, call -> {
            JsonObject published = b.published();
            int client = call.clientVersion();
            if (published != null && published.get("innerVersion").getAsInt() > client) {
                return published.deepCopy();
            }
            JsonObject v = new JsonObject();
            v.addProperty("innerVersion", client);
            v.addProperty("isForceUpdate", 0);
            v.addProperty("isHome", 0);
            v.addProperty("isHuaWei", 0);
            v.addProperty("isMI", 0);
            v.addProperty("isOPPO", 0);
            v.addProperty("isVIVO", 0);
            v.addProperty("version", call.header("version"));
            return v;
        });

        b.jsonFiles.put("vip.json", vip());
        b.jsonFiles.put("education.json", options("education", "高中及以下", "大专", "本科", "硕士", "博士"));
        b.jsonFiles.put("height.json", heights());
        b.jsonFiles.put("salary.json", options("salary", "3000以下", "3000-5000", "5000-8000", "8000-12000",
                "12000-20000", "20000以上"));
        b.jsonFiles.put("character.json", options("character", "温柔", "开朗", "幽默", "安静", "体贴", "独立"));
        b.jsonFiles.put("position.json", options("position", "学生", "教师", "医生", "工程师", "设计师", "销售",
                "公务员", "自由职业"));
        b.jsonFiles.put("chat.json", options("chat", "你好，很高兴认识你", "在干嘛呢？", "可以交个朋友吗？"));
    }

    /** VipJsonBean: per level (1 member, 2 premium member) its privileges; value 0 = not included. */
    private static String vip() {
        String[] names = {"专属标识", "每日免费私信", "通话折扣", "隐身访问", "查看访客"};
        int[][] values = {{1, 1, 0, 0, 1}, {1, 1, 1, 1, 1}};
        JsonArray levels = new JsonArray();
        for (int lv = 1; lv <= values.length; lv++) {
            JsonArray content = new JsonArray();
            for (int i = 0; i < names.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("name", names[i]);
                c.addProperty("value", values[lv - 1][i]);
                content.add(c);
            }
            JsonObject level = new JsonObject();
            level.addProperty("lv", lv);
            level.add("content", content);
            levels.add(level);
        }
        JsonObject o = new JsonObject();
        o.add("vip", levels);
        return o.toString();
    }

    private static String heights() {
        String[] cm = new String[61];
        for (int i = 0; i < cm.length; i++) {
            cm[i] = (140 + i) + "cm";
        }
        return options("height", cm);
    }

    private static String options(String name, String... values) {
        JsonArray list = new JsonArray();
        for (String v : values) {
            list.add(v);
        }
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o.toString();
    }
}
