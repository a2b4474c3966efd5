/*
 * Searches circles by name as the user types. Every text change rebuilds a single-page adapter for
 * the circle list endpoint, passes the current text as name and swaps that adapter into the list.
 * A header is hidden while the box is empty; its caption is set once the first page of a non-empty
 * search loads. The clear button empties the box, which re-runs the search, and cancel closes the
 * screen.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("search")
public class SearchActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {


    @BindView(R.id.content)
    EditText contentV;

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.search_clear)
    View searchClear;

    private DataPageAdapter adapter;
    private View headView;

    TextView titleV;
    View headBoxV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_topic);
        // The empty view lives in a ViewStub, so it must be inflated before listview_empty can be
        // found and handed to the list.
        ViewStub stub = (ViewStub)findViewById(R.id.empty_box);
        stub.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        TextView emptyTextV = (TextView)emptyView.findViewById(R.id.list_empty_text);
        emptyTextV.setText("暂无相关圈子");
        listView.setEmptyView(emptyView);
        setDataList();
        contentV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if(keyEvent.getKeyCode() == 66){
                    IUtil.hideSoftInput(contentV);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // the key after the keyboard is hidden.
                return false;
            }
        });
    }

    private void setDataList() {
        listView.setBackgroundResource(R.color.white);
        // The header starts hidden with empty text. onTextChanged shows it for non-empty input,
        // onLoadSuccess writes its caption, and toNet here loads results for whatever text the box
        // holds at startup.
        headView = LayoutInflater.from(this).inflate(R.layout.data_view_circle_title, null);
        headBoxV = headView.findViewById(R.id.box);
        titleV = (TextView) headView.findViewById(net.duohuo.core.R.id.title);
        titleV.setText("");
        listView.addHeaderView(headView);
        headBoxV.setVisibility(View.GONE);
        toNet();
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task.getResult().success()) {
            // For example, after typing abc a successful first page sets the caption to
            // 与"abc"相关的圈子 (circles related to "abc"); an empty query leaves the previous caption
            // in place.
            if (page == 1) {
                if (!TextUtils.isEmpty(contentV.getText().toString())) {
                    titleV.setText("与\"" + contentV.getText().toString() + "\"相关的圈子");
                }
            }
        }
    }

    @OnTextChanged(R.id.content)
    public void onTextChanged(){
        // The clear button and the header share one rule: both are visible only while the box
        // holds text.
        searchClear.setVisibility(!TextUtils.isEmpty(contentV.getText().toString()) ? View.VISIBLE:View.GONE);
        boolean is = TextUtils.isEmpty(contentV.getText().toString());
        headBoxV.setVisibility(!is?View.VISIBLE:View.GONE);
        toNet();
    }

    private void toNet() {
        adapter = new DataPageAdapter(this, "http://m.app.example/mag/circle/v1/circle/circleNewList", "icon_name_line");
        adapter.param("name", contentV.getText().toString());
        adapter.next();
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.search_clear)
    public void onClear(View v){
        ((EditText)((ViewGroup)v.getParent()).getChildAt(1)).setText("");
    }

    @OnClick(R.id.cacel)
    public void cacelClick(View v){
        finish();
    }

}
