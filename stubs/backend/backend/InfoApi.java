package backend;

import com.alibaba.fastjson.JSONObject;

/** Backend replacement (stand-in for the app server): news (info), a category and its paged list, for InfoListFragment. */
public class InfoApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        backend.route("mag/info/v1/info/catInfo", request -> {
            JSONObject cat = store.find("info_cats", "cat_id", request.param("cat_id"));
            if (cat == null) {
                return BackendServer.fail("404", "分类不存在");
            }
            JSONObject answer = BackendServer.ok();
            answer.put("data", cat);
            return answer;
        });

        backend.route("mag/info/v1/info/infoListByCatId", request ->
                BackendServer.list(store.where("infos", "cat_id", request.param("cat_id")), request));
    }
}
