package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Backend replacement (stand-in for the app server): site config, page (tab) config and ads, what the splash screen asks at start. */
public class CommonApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // SiteConfig.refresh: data is read by SiteConfig's @JSONField names
        backend.route("mag/index/v1/index/config", request -> {
            JSONObject answer = BackendServer.ok();
            answer.put("data", store.object("site_config"));
            return answer;
        });

        // ConfigService.loadPage: every non-empty root key but success is cached and fired as an
        // event, so the answer holds only the page keys (index_fragment ...) and an empty code/msg
        backend.route("mag/index/v1/index/pages", request -> {
            JSONObject answer = new JSONObject(true);
            answer.put("success", true);
            answer.put("code", "");
            answer.put("msg", "");
            answer.putAll(store.object("pages"));
            return answer;
        });

        // ConfigService.loadAd: the ads of a place that have not ended yet, as PicAd rows
        backend.route("mag/operative/v1/ad/listNotEndByPlace", request -> {
            long now = System.currentTimeMillis() / 1000;
            JSONArray list = new JSONArray();
            List<JSONObject> ads = store.where("ads", "place", request.param("place"));
            for (JSONObject ad : ads) {
                if (ad.getLongValue("end_time") > now) {
                    list.add(ad);
                }
            }
            JSONObject answer = BackendServer.ok();
            answer.put("list", list);
            return answer;
        });
    }
}
