/*
 * Fetches server configuration (page definitions, ad lists and the tool catalogue) and keeps it in
 * the shared CacheManager so later reads need no request. loadPage() stores each page in the reply
 * under its own key and fires an EventBus event with that key, and loadPage(String) reads the
 * stored value back. Ads come from a cached request, and listAdFromCache re-reads that cached
 * reply by building the same URL and place parameter. Tools keep two cache entries: "userstools"
 * for the user's chosen tools and "default" for the server default list seen last time.
 * loadUserTools(Task) merges the two when the server default changes.
 */
package net.duohuo.magappx.common.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.net.cache.CachePolicy;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.find.model.ToolItem;

public class ConfigService {

    /**
     * Event bus taken from Ioc. loadPage fires an event named after each refreshed page key, so
     * listeners can reread that page from the cache.
     */
    EventBus bus = Ioc.get(EventBus.class);

    /**
     * Refreshes every page from the server. All the work happens in buildResult, so onResult has
     * nothing left to do, and callers learn of new pages only through the bus events.
     */
    public void loadPage(){
        Net net = Net.url("http://m.app.example/mag/index/v1/index/pages");
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                // asked again after a pause, not at once, while the network is down
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPage();
                    }
                }, 3000);
            }

            @Override
            public Object buildResult(Result result) {
                CacheManager cacheManager =  Ioc.get(CacheManager.class);
                JSONObject jsonObject = result.json();
                jsonObject.keySet();
                // Every top-level key except "success" is treated as a page. An empty value is
                // skipped, so a blank entry does not overwrite a page already cached. For a reply
                // {success:true, home:"{...}", me:""}, only "home" is stored and fired.
                for(String key : jsonObject.keySet()){
                    if(key.equals("success")){
                        continue;
                    }
                    String page = jsonObject.getString(key);
                    if(!TextUtils.isEmpty(page)){
                        cacheManager.create(key, null, page);
                        bus.fireEvent(key);
                    }
                }
                return null;
            }

            @Override
            public void onResult(Result result) {

            }
        });
    }

    /**
     * Reads only the cache entry written by loadPage() under this page key and makes no request.
     */
    public String loadPage(String page){
        CacheManager cacheManager =  Ioc.get(CacheManager.class);
        String pagestr  =  cacheManager.get(page,null);
        return pagestr;
    }

    /**
     * Fetches the ads for a place with response caching on, so listAdFromCache can later read the
     * same reply. The filtered list reaches task only when task is not null.
     */
    public void loadAd(String place, Task<List<PicAd>> task){
        Net net  = Net.url("http://m.app.example//mag/operative/v1/ad/listNotEndByPlace");
        net.showProgress(false);
        net.param("place",place);
        net.cache();
        net.get(new Task<List<PicAd>>() {
            @Override
            public Object buildResult(Result result) {
                List<PicAd> ads = null;
                if(result.success()){
                    ads = JSON.parseArray(result.getList().toString(),PicAd.class);
                    List<PicAd> adsNow = new ArrayList<>();
                    // Ad times are compared in seconds, so the clock is divided by 1000. An ad is
                    // kept only while now is strictly between beginTime and endTime: with now
                    // 1500, begin 1000 and end 2000 is kept, but end 1500 is dropped.
                    long now = System.currentTimeMillis()/1000;
                    for(PicAd ad : ads){
                        if(ad.beginTime< now && ad.endTime>now){
                            adsNow.add(ad);
                        }
                    }
                    return adsNow;
                }
                // Reached only when the reply is not a success, where ads is still null, so the
                // task then receives null rather than an empty list.
                return ads;
            }

            @Override
            public void onResult(List<PicAd> result) {
                if(task != null){
                    task.onResult(result);
                }
            }
        });
    }


    /**
     * Reads the reply that loadAd cached. The URL string and the single place parameter must match
     * what loadAd sends, or the lookup misses. The cached list is not filtered by beginTime and
     * endTime here.
     */
    public List<PicAd> listAdFromCache(String place){
        CacheManager cacheManager =  Ioc.get(CacheManager.class);
        Map<String ,Object> params = new HashMap<>();
        params.put("place",place);
        String  str = cacheManager.get("http://m.app.example//mag/operative/v1/ad/listNotEndByPlace",params);
        if(!TextUtils.isEmpty(str)){
            List<PicAd> ads = JSON.parseArray(JSONObject.parseObject(str).getJSONArray("list").toString(),PicAd.class);
            return ads;
        }else{
            return null;
        }
    }

    /**
     * Gives the first cached ad for the place, or null when nothing is cached or the cached list
     * is empty.
     */
    public PicAd loadAdFromCache(String place){
        List<PicAd> list = listAdFromCache(place);
        if(list!=null && list.size() >0){
            return list.get(0);
        }
        return null;
    }


    /**
     * Reads the user's saved tools from the "userstools" entry and returns a new empty list rather
     * than null when nothing is saved.
     */
    public List<ToolItem> loadUserTools(){
        CacheManager cacheManager =  Ioc.get(CacheManager.class);
        String userSaveds  =  cacheManager.get("userstools",null);
        if(!TextUtils.isEmpty(userSaveds)){
            List<ToolItem> toolItems = JSON.parseArray(userSaveds,ToolItem.class);
            return toolItems;
        }
        return new ArrayList<ToolItem>();
    }


    /**
     * Saves the list as JSON under "userstools", the entry both loadUserTools methods read, then
     * fires "user_tools_change" on the bus.
     */
    public void saveUserTools(List<ToolItem> toolItems){
        String tools = JSON.toJSONString(toolItems);
        Ioc.get(CacheManager.class).create("userstools",null,tools);
        Ioc.get(EventBus.class).fireEvent("user_tools_change");
    }


    /**
     * Compares the server default list, serialized, with the "default" entry stored at the end of
     * the last loadUserTools run. Any textual difference, including a change of order, counts as a
     * change. A missing entry also counts as changed, because equals(null) is false.
     */
    public boolean isDefToolChange(JSONArray defTool){
        CacheManager cacheManager =  Ioc.get(CacheManager.class);
        String default_str = cacheManager.get("default",null);
        if(defTool.toJSONString().equals(default_str)) return false;
        return true;
    }


    /**
     * Loads the whole tool catalogue with the before-and-after-network cache policy and works out
     * which tools the user has added. task is called without a null check, so callers must pass
     * one.
     */
    public void loadUserTools(final Task<List<ToolItem>> task ){
        Net net = Net.url("http://m.app.example/mag/config/v1/Tools/toolsAllGet");
        net.cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
        net.get(new Task<List<ToolItem>>() {
            @Override
            public Object buildResult(Result result) {
                if(!result.success()){
                    return null;
                }
                // Indexes every tool of every group by its "marking". When a marking repeats, the
                // later entry replaces the earlier one.
                Map<String,JSONObject> toolItems = new HashMap<>();
                JSONArray all = result.getData().getJSONArray("all");
                for (int i=0;i<all.size();i++){
                    JSONObject jo = all.getJSONObject(i);
                    JSONArray items = jo.getJSONArray("items");
                    for (int j=0;j<items.size();j++){
                        JSONObject item = items.getJSONObject(j);
                        toolItems.put(item.getString("marking"),item);
                    }
                }
                CacheManager cacheManager =  Ioc.get(CacheManager.class);
                String userSaved  =  cacheManager.get("userstools",null);
                JSONArray usersDefaults = new JSONArray();
                // No saved choice yet: the user's tools are the server defaults, in default order,
                // each looked up in the catalogue and flagged isAdd. Defaults missing from the
                // catalogue are dropped.
                if(TextUtils.isEmpty(userSaved)){
                    JSONArray defaults = result.getData().getJSONArray("default");
                    for (int i=0;i<defaults.size();i++){
                        JSONObject jo = defaults.getJSONObject(i);
                        String marking = jo.getString("marking");
                        JSONObject item = toolItems.get(marking);
                        if(item!=null) {
                            item.put("isAdd", true);
                            usersDefaults.add(item);
                        }
                    }
                }else{
                    // Server defaults changed since the last run. Tools whose picId is in the old
                    // or new default list are taken out of the user's list, the new defaults go
                    // first, and the user's remaining tools follow. Example: old defaults A,B,
                    // user A,B,X, new defaults B,C: the passes leave X, and the result is B,C,X.
                    // The merged list is saved as the new "userstools".
                    if(isDefToolChange(result.getData().getJSONArray("default"))){
                        JSONArray defaults = JSONArray.parseArray(userSaved);
                        List<ToolItem> items = JSON.parseArray(defaults.toJSONString(),ToolItem.class);
                        List<ToolItem> oldDef = JSON.parseArray(cacheManager.get("default",null),ToolItem.class);
                        // With no old default list parsed, the first removal pass removes nothing.
                        if(oldDef==null){
                            oldDef = new ArrayList<>();
                        }
                        List<ToolItem> newDef = JSON.parseArray(result.getData().getJSONArray("default").toJSONString(),ToolItem.class);
                        List<ToolItem> rmList = new ArrayList<>();
                        for(int i=0;i<oldDef.size();i++){
                            ToolItem oldtool = oldDef.get(i);
                            for (int k=0;k<items.size();k++){
                                ToolItem zitoolItem = items.get(k);
                                if(oldtool.picId.equals(zitoolItem.picId)){
                                    rmList.add(zitoolItem);
                                }
                            }
                        }
                        // Matches are gathered first and removed afterwards, because removing
                        // inside the index loop would skip the element that slides into the
                        // removed slot.
                        items.removeAll(rmList);
                        rmList.clear();

                        for(int i=0;i<newDef.size();i++){
                            ToolItem newtool = newDef.get(i);
                            for (int k=0;k<items.size();k++){
                                ToolItem zitoolItem = items.get(k);
                                if(newtool.picId.equals(zitoolItem.picId)){
                                    rmList.add(zitoolItem);
                                }
                            }
                        }
                        items.removeAll(rmList);
                        rmList.clear();

                        items.removeAll(newDef);
                        newDef.addAll(items);

                        String toolstr = JSON.toJSONString(newDef);
                        cacheManager.create("userstools",null,toolstr);
                        // The saved merged list is mapped back to full catalogue entries by
                        // marking, so only tools still in the catalogue are returned, each flagged
                        // isAdd.
                        JSONArray merged = JSON.parseArray(toolstr);
                        for (int i=0;i<merged.size();i++){
                            String marking = merged.getJSONObject(i).getString("marking");
                            JSONObject item = toolItems.get(marking);
                            if(item!=null) {
                                item.put("isAdd", true);
                                usersDefaults.add(item);
                            }
                        }
                    }else{
                        // Defaults unchanged: the saved list is used in the user's order, again
                        // limited to tools present in the catalogue.
                        JSONArray defaults = JSONArray.parseArray(userSaved);
                        for (int i=0;i<defaults.size();i++){
                            JSONObject jo = defaults.getJSONObject(i);
                            String marking = jo.getString("marking");
                            JSONObject item = toolItems.get(marking);
                            if(item!=null) {
                                item.put("isAdd", true);
                                usersDefaults.add(item);
                            }
                        }
                    }
                }
                // Stored only after isDefToolChange has compared against the previous value.
                // Writing it earlier would make that comparison always see the new list and never
                // report a change.
                cacheManager.create("default",null,result.getData().getJSONArray("default").toJSONString());
                List<ToolItem> toolItemList = JSON.parseArray(usersDefaults.toJSONString(),ToolItem.class);
                return toolItemList;
            }

            @Override
            public void onResult(List<ToolItem> result) {
                task.onResult(result);
            }
        });

    }

}
