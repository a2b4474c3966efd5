/*
 * Groups paged list results into rows of up to column items so a list adapter can show them as a
 * grid. The constructor registers the adapter as its own data builder, so buildList receives each
 * page. buildList parses each JSON item into clazz, adds it to the flat raws list and packs it
 * into row lists. Page 1 clears raws, and getRawList exposes the flat, ungrouped items.
 */
package net.duohuo.magappx.common.base;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Result;

public class GridPageAdapter extends DataPageAdapter implements DataPage.DataBuilder {

    int column = 3;
    List raws =  new ArrayList<>();
    Class clazz;

    public GridPageAdapter(Activity context, String url, Type type, Class<? extends DataView> viewType) {
        super(context, url, type, viewType);
        // The type is cast to a Class for JSON parsing, so it must be a plain class, not a
        // parameterized type.
        clazz = (Class)type;
        setDataBuilder(this);
    }

    @Override
    public List buildList(Result result, int page) {

        if(page == 1)
            raws.clear();

        List list = null;
        boolean needAdd = true;

        // An incomplete last row is filled up first instead of starting a new one
        if(getCount() > 0){
            List values = null;
            List list2 = getValues();
            Object object = list2.get(getCount() - 1);
            values = (List)object;

            // Example with column 3: a last row holding 2 items takes the first new item in place
            // and is not added again. Of 5 new items, 1 completes that row, 3 form a new row and
            // the last 1 starts another, so 2 rows are returned.
            if(values.size() < column) {
                list = values;
                needAdd = false;
            }

        }

        List result2 = new ArrayList<>();
        JSONArray array =  result.getList();
        for (int i = 0; i < array.size(); i ++) {
            JSONObject jsonObject =  array.getJSONObject(i);
            Object obj = JSON.parseObject(jsonObject.toJSONString(), clazz);

            if(list == null){
                list = new ArrayList();
            }
            list.add(obj);
            raws.add(obj);
            if(list.size() >= column){
                if(needAdd){
                    result2.add(list);
                } else {
                    // The reused row already sits in the adapter, so only the flag is reset, and
                    // rows that follow are added normally.
                    needAdd = true;
                }
                list = new ArrayList();
            }

        }
        if(needAdd && list != null && list.size() > 0){
            result2.add(list);
        }
        return result2;
    }

    public List getRawList(){
        return raws;
    }


}
