/*
 * Searches users by keyword and lists the matches. The list stays empty until the first search:
 * search creates the adapter on the first non-blank keyword, and later searches only replace the
 * keyword and refresh. One adapter and one list binding serve every search for the life of the
 * screen.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.chat.dataview.FansShowDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 搜索用户: users whose name matches the keyword. A row opens that user's home.
 */
@SchemeName("searchPeople")
public class SearchPeopleActivity extends MagBaseActivity {
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_search_people);
        getNavigator().setTitle("搜索用户");
    }

    @OnClick(R.id.search_btn)
    void search() {
        // Trimmed here, so the keyword sent has no leading or trailing spaces, unlike the chat
        // screens, which send the raw text.
        String keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        IUtil.hideSoftInput(searchInput);
        // adapter is null only before the first successful search.
        if (adapter == null) {
            adapter = new DataPageAdapter(this, API.Chat.userSearch, FansData.class, FansShowDataView.class);
            adapter.param("keyword", keyword);
            adapter.next();
            listView.setAdapter(adapter);
        } else {
            // The same "keyword" key is overwritten, so searching "tom" then "ann" sends only
            // "ann".
            adapter.param("keyword", keyword);
            adapter.refresh();
        }
    }
}
