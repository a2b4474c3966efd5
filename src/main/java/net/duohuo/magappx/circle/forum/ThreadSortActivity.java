/*
 * Shows a list of post categories for a circle and, when one is tapped, opens the thread posting
 * screen with that category and closes itself. The extras circleId, fid and jumpTo are read as the
 * activity starts and are sent as request parameters or passed on to the next screen. A paging
 * adapter requests the forum view and calls buildList, which pulls the category list out of the
 * response's circle object.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.dataview.SortDataView;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("threadSort")
public class ThreadSortActivity extends MagBaseActivity implements DataPage.DataBuilder {

    @BindView(R.id.listview)
    ListView listView;

    @Extra
    String circleId;

    @Extra(def = "false")
    String jumpTo;

    SortDataView sortDataView;

    @Extra
    String fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Without a circle id the layout is shown but no title, adapter or request is set up, so
        // the list stays empty.
        if (TextUtils.isEmpty(circleId)) {
            return;
        }
        setTitle("选择发布类别");
        listView.setBackgroundResource(R.color.grey_bg);


        // Each parsed category becomes one row rendered by SortDataView.
        final DataPageAdapter adapter = new DataPageAdapter(this, "http://m.forumsite.example/mag/circle/v1/forum/forumView"
                , ThreadCircle.SortsBean.TypesBeanXX.class, SortDataView.class);
        adapter.param("circle_id", circleId);
        adapter.param("fid", fid);
        // Requests the first page.
        adapter.next();
        adapter.setDataBuilder(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions, so with one header a tap at position 0 gives -1 and
                // is ignored, while position 1 maps to category 0.
                if (position - listView.getHeaderViewsCount() >= 0) {
                    ThreadCircle.SortsBean.TypesBeanXX typesBeanXX = (ThreadCircle.SortsBean.TypesBeanXX) adapter.getTItem(position - listView.getHeaderViewsCount());
                    // jumpTo is forwarded unchanged; it is "false" when the extra is absent.
                    UrlSchemeProxy.threadPost(ThreadSortActivity.this)
                            .name(typesBeanXX.getName())
                            .jumpTo(jumpTo)
                            .circleId(circleId)
                            .fid(fid)
                            .sortId(typesBeanXX.getId())
                            .go();
                    // Finishing means going back from the posting screen skips this picker.
                    finish();
                }
            }
        });
    }

    @Override
    public List buildList(Result result, int page) {
        // A failed result leaves this null, which is what gets returned.
        List<ThreadCircle.SortsBean.TypesBeanXX> templateList = null;
        if (result.success()) {
            JSONObject source = result.json();
            // The circle object is converted back to text and parsed into ThreadCircle, and only
            // its sorts' types are used.
            String circleJson = source.getJSONObject("circle").toJSONString();
            ThreadCircle circle = JSON.parseObject(circleJson, ThreadCircle.class);
            templateList = circle.getSorts().getTypes();
        }
        return templateList;
    }
}
