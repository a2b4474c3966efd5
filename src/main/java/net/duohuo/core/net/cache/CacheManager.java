/*
 * Caches response text as files in the "cache_net" directory, one file per request. create, get
 * and delete each rebuild the same key from the url and parameters, so the same request always
 * maps to the same file. deleteDaysAgo and deleteAll prune the directory by modification time or
 * all at once.
 */
package net.duohuo.core.net.cache;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.StrUtil;

public class CacheManager {


    File dir;

    public CacheManager() {
        dir = FileUtil.getDir("cache_net");
    }

    public void create(String url, Map<String, Object> paramMap, String content) {
        File file = new File(dir, buildKey(url, paramMap));
        FileUtil.write(content, file, false);
    }

    public String get(String url, Map<String, Object> paramMap) {
        File file = new File(dir, buildKey(url, paramMap));
        return FileUtil.read(file);
    }

    public void delete(String url, Map<String, Object> paramMap) {
        File file = new File(dir, buildKey(url, paramMap));
        file.delete();
    }

    public void deleteDaysAgo(Integer dayAgo) {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        // With dayAgo 7, files last modified more than seven days before now fall below deleteLine
        // and are deleted.
        cal.add(Calendar.DATE, -dayAgo);
        long deleteLine = cal.getTime().getTime();
        //遍历文件
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing or is not a directory, so it must exist.
        for (File file : files) {
            Long last_modify = file.lastModified();
            if (deleteLine > last_modify) {
                file.delete();
            }
        }
    }

    public void deleteAll() {
        //遍历文件
        File[] files = dir.listFiles();
        for (File file : files) {
            Long last_modify = file.lastModified();
            file.delete();
        }
    }


    private String buildKey(String url, Map<String, Object> paramMap) {

        if (paramMap != null) {
            // The key depends on the map's toString, so the same entries in a different iteration
            // order give a different file.
            url += paramMap.toString();
        }

        try {
            url = StrUtil.md5(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;

    }


}
