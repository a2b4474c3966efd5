package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Backend replacement (stand-in for the app server): the user tools that the tools page offers. Store lists
 * "tool_groups" (id, name) and "tools" (group_id, marking, picId, name, pic, link, is_default).
 */
public class ToolsApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // ConfigService.loadUserTools, UserToolActivity: data.all[] groups with their items[], and data.default[],
        // the tools a user has before choosing; each default tool is also in its group, as loadUserTools needs
        backend.route("mag/config/v1/Tools/toolsAllGet", request -> {
            JSONArray all = new JSONArray();
            JSONArray list = store.list("tool_groups");
            for (int i = 0; i < list.size(); i++) {
                JSONObject group = (JSONObject) list.getJSONObject(i).clone();
                group.put("items", store.where("tools", "group_id", group.get("id")));
                all.add(group);
            }
            JSONObject data = new JSONObject(true);
            data.put("all", all);
            data.put("default", store.where("tools", "is_default", 1));
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });
    }
}
