/*
 * Lets the user pick forum filter options fetched from the server and returns the choices to the
 * caller as two JSON strings. Earlier selections arrive as firstJsonStr and secondJsonStr, are
 * parsed into firstJson and secondJson, and are fed to a FilterDataView that is built once the
 * option list loads. Each change callback writes the picked key and value into one of these
 * objects, and submit sends both back in the result intent. A "clickReset" key in firstJson
 * records that reset was the last action.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.circle.forum.dataview.FilterDataView;
import net.duohuo.magappx.circle.forum.dataview.TitleArrowDataView;
import net.duohuo.magappx.circle.forum.model.FilterItem;
import net.duohuo.magappx.common.base.MagBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SchemeName("filter_activity")
public class FilterActivity extends MagBaseActivity {
    @BindView(R.id.bottom)
    LinearLayout bottomV;
    @ClickAlpha
    @BindView(net.duohuo.magapp.R.id.reset)
    View resetV;
    @ClickAlpha
    @BindView(net.duohuo.magapp.R.id.submit)
    View submitV;
    @Extra
    String secondJsonStr;
    @Extra
    String firstJsonStr;

    @Extra
    String fid;
    @Extra
    String sortid;

    /**
     * firstJson holds sort and top-level choice selections keyed by each choice's key; secondJson
     * holds child selections plus the "position" of the most recent child pick.
     */
    JSONObject firstJson;
    JSONObject secondJson;
    TitleArrowDataView titleArrowDataView;
    private FilterDataView filterDataView;
    private List<FilterItem> filterItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.activity_filter);
        // Both parses share one try, so a malformed firstJsonStr also skips parsing secondJsonStr.
        // Either object then falls back to an empty one, so later put, has and toString calls
        // never see null.
        try {
            if (!TextUtils.isEmpty(firstJsonStr)) {
                firstJson = new JSONObject(firstJsonStr);
            }
            if (!TextUtils.isEmpty(secondJsonStr)) {
                secondJson = new JSONObject(secondJsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (firstJson == null)  firstJson = new JSONObject();

        if (secondJson == null) secondJson = new JSONObject();
        setDataToNavi();
        setDataToFilter();
    }

    private void setDataToNavi() {
        getNavigator().setTitle("筛选");
    }

    private void setDataToFilter() {
        //网络请求

        final Net request = Net.url("http://m.forum.example/mag/circle/v1/forum/forumClassified");
        // The option list is requested for the given fid and sortid without a progress dialog; a
        // failed result leaves the bottom area empty.
        request.showProgress(false);
        request.param("fid", fid);
        request.param("sortid", sortid);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // A missing "select_option_list" leaves filterItems null, and an empty list
                    // builds no FilterDataView, so filterDataView stays null and reSet skips
                    // resetData.
                    JSONArray datas = result.json().getJSONArray("select_option_list");
                    filterItems = datas == null ? null : JSON.parseArray(datas.toJSONString(), FilterItem.class);
                    if (filterItems != null && filterItems.size() > 0) {
                        filterDataView = new FilterDataView(getActivity());
                        bottomV.addView(filterDataView.getRootView());
                        //初始化数据
                        if (!TextUtils.isEmpty(firstJsonStr)) {
                            filterDataView.setFirstData(firstJson);
                        }
                        if (!TextUtils.isEmpty(secondJsonStr)) {
                            filterDataView.setSecondData(secondJson);
                        }

                        filterDataView.setData(filterItems);
                        filterDataView.setOnAction(new FilterDataView.OnActionChange() {

                            @Override
                            public void onSortChange(FilterItem.ChoicesBean order) {
                                try {
                                    firstJson.put(order.getKey(), order.getValue());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Every change calls markReset(false), so picking anything after a
                                // reset removes the reset marker.
                                markReset(false);
                            }

                            @Override
                            public void onChoiceChange(FilterItem.ChoicesBean choicesBean) {
                                // Picking position 0 of a choice drops any child selection stored
                                // under the same key and refreshes the view. Example: with
                                // secondJson {k: "x", position: 2}, choosing k at position 0
                                // leaves {position: 2}, and firstJson's k is then overwritten with
                                // the new value.
                                if (choicesBean.getPosition() == 0 && secondJson.has(choicesBean.getKey())) {
                                    secondJson.remove(choicesBean.getKey());
                                    filterDataView.setSecondData(secondJson);
                                }
                                try {
                                    firstJson.put(choicesBean.getKey(), choicesBean.getValue());
                                    filterDataView.setFirstData(firstJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                markReset(false);
                            }

                            @Override
                            public void onChildrenChange(FilterItem.ChoicesBean.ChildrenBeanX childrenBeanX) {
                                try {
                                    secondJson.put(childrenBeanX.getKey(), childrenBeanX.getValue());
                                    // "position" is one key shared by all children, so it holds
                                    // only the most recent child pick.
                                    secondJson.put("position", childrenBeanX.getPosition());
                                    filterDataView.setSecondData(secondJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                markReset(false);
                            }
                        });
                    }
                }

            }
        });


    }

    @OnClick(net.duohuo.magapp.R.id.reset)
    public void reSet(View v) {
        if (filterDataView != null) {
            filterDataView.resetData();
        }
        markReset(true);
        bottomV.removeAllViews();
        setDataToFilter();

    }

    @OnClick(net.duohuo.magapp.R.id.submit)
    public void submit(View v) {
        // The result reuses the launching intent, so its original extras travel back together with
        // "firstJson" and "secondJson".
        Intent it = getIntent();
        it.putExtra("firstJson", firstJson.toString());
        it.putExtra("secondJson", secondJson.toString());
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    /**
     * true adds "clickReset" with an empty value and false removes it. Example: reset and then
     * submit, and the returned firstJson contains "clickReset"; reset and then pick a sort, and
     * the marker is gone.
     */
    public void markReset(boolean isClick) {
        if (isClick) {
            try {
                firstJson.put("clickReset", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (firstJson.has("clickReset")) {
                firstJson.remove("clickReset");
            }
        }
    }
}
