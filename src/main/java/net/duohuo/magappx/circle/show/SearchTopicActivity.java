/*
 * Lets the user choose a topic from a circle's topic list or from search results, and returns the
 * choice to the caller. When circle_id is set, a paged adapter loads the topic page. Typing
 * switches the adapter to the search endpoint with the typed keyword, and clearing the text
 * switches it back. After a search load whose i is 1, a header row offers to create "#text#" when
 * the server reports that the topic does not exist. Choosing an item puts "name", and "doDeal"
 * when isInput is "yes", into the result and finishes the activity.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.SearchTopicHeadDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("search_topic")
public class SearchTopicActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, DataPage.DataBuilder {
    @BindView(R.id.listview)
    MagListView listView;
    /**
     * These defaults match the fallbacks the proxy applies when the extras are missing or empty.
     */
    @Extra(def = "allTopic")
    String mark;
    @Extra(def = "no")
    String isInput;
    @Extra
    String circle_id;
    @Extra
    String user_id;
    @BindView(R.id.search_clear)
    View searchClear;
    @BindView(R.id.content)
    EditText contentV;

    private DataPageAdapter adapter;
    private SearchTopicHeadDataView searchTopicHeadDataView;
    private IconName iconName;
    /**
     * Changes only when a response contains is_exist, so a later response without that key keeps
     * the previous value.
     */
    boolean isExist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_topic);
        setDataList();
    }

    private void setDataList() {
        // Without circle_id no adapter is built, and onTextChanged then only toggles the clear
        // button.
        if (!TextUtils.isEmpty(circle_id)) {
            String topicApi = "http://m.app.example/mag/circle/v1/show/topicPage";
            iconName = new IconName();
            listView.setBackgroundResource(R.color.white);
            searchTopicHeadDataView = new SearchTopicHeadDataView(this);
            // The header is added before setAdapter, which ListView requires on older platform
            // versions.
            listView.addHeaderView(searchTopicHeadDataView.getRootView());
            searchTopicHeadDataView.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    toShowPost(object);
                }
            });
            adapter = new DataPageAdapter(this, topicApi, "icon_name_line");
            adapter.param("circle_id", circle_id);
            adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    toShowPost(object);
                }
            });
            adapter.next();
            adapter.setDataBuilder(this);
            adapter.addOnLoadSuccessCallBack(this);
            listView.setAdapter(adapter);
        }
    }

    public void toShowPost(Object object) {
        // Choosing anything that is not an IconName finishes without setResult, so the caller
        // receives RESULT_CANCELED.
        if (object instanceof IconName) {
            // The activity's own incoming intent is used as the result data, so the caller also
            // gets back the original extras along with name.
            getIntent().putExtra("name", ((IconName) object).getName());
            if ("yes".equals(isInput)) {
                getIntent().putExtra("doDeal", true);
            }
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }


    @Override
    public void onLoadSuccess(Task task, int i) {
        Result result = task.getResult();
        if (!result.success()) {
            return;
        }
        // Only a load with i equal to 1 re-evaluates the create-topic header.
        if (i == 1) {
            JSONObject jsonObject = task.getResult().json();
            // offer creating the typed topic when the server reports it doesn't exist
            if (jsonObject != null) {
                // The header is cleared first so a create row left from an earlier keyword does
                // not remain.
                searchTopicHeadDataView.setData(null);
                if (jsonObject.containsKey("is_exist")) {
                    isExist = "true".equals(jsonObject.getString("is_exist"));
                }
                // If the typed text is "cats" and the topic does not exist, the header shows
                // "#cats#" marked for creation. The same IconName instance is reused for every
                // such load.
                if (!isExist && !TextUtils.isEmpty(contentV.getText().toString())) {
                    iconName.setName("#" + contentV.getText().toString() + "#");
                    iconName.setCreateTopic(true);
                    searchTopicHeadDataView.setData(iconName);
                }
            }
        }

    }

    @OnClick(R.id.cancel)
    public void cacelClick(View view) {
        finish();
    }

    @OnTextChanged(R.id.content)
    public void onTextChanged() {
        // The clear button is shown only while the field has text.
        searchClear.setVisibility(TextUtils.isEmpty(contentV.getText().toString()) ? View.GONE : View.VISIBLE);
        if (adapter == null) {
            return;
        }
        // Empty text switches back to the unfiltered topic page and refreshes it.
        if (TextUtils.isEmpty(contentV.getText().toString())) {
            adapter.setUrl("http://m.app.example/mag/circle/v1/show/topicPage");
            adapter.param("keyword", null);
            adapter.hideProgress();
            adapter.setDataBuilder(this);
            adapter.refresh();
        } else {
            toNet();
        }
    }

    private void toNet() {
        // Each keystroke that leaves the field non-empty points the adapter at the search endpoint
        // with the current text and reloads.
        adapter.setUrl("http://m.app.example/mag/circle/v1/Show/topicSearch");
        adapter.param("circle_id", circle_id);
        adapter.param("keyword", contentV.getText().toString());
        adapter.setDataBuilder(this);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.refresh();
    }


    /**
     * Clears the field by taking child 1 of the clear button's parent, so the layout must keep the
     * EditText at that index. Setting the text to empty triggers onTextChanged, which reloads the
     * topic page.
     */
    @OnClick(R.id.search_clear)
    public void onClear(View v) {
        ((EditText) ((ViewGroup) v.getParent()).getChildAt(1)).setText("");
    }

    @Override
    public List buildList(Result result, int i) {
        // Every parsed topic's link is set to "search_topic_link". If parsing yields null, null is
        // returned as the list.
        List<IconName> iconNames = JSON.parseArray(result.getList().toJSONString(), IconName.class);
        if (iconNames != null && iconNames.size() > 0) {
            for (int j = 0; j < iconNames.size(); j++) {
                iconNames.get(j).setLink("search_topic_link");
            }
        }
        return iconNames;
    }
}
