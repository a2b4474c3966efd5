/*
 * Shows the news list of one category. The first onCreateView builds everything and keeps the
 * view, so later calls, such as on returning to a tab, reuse the same list. It reads cat_id from
 * the arguments, then starts two independent requests with it. One is the paged API.Info.list
 * request through DataPageAdapter, drawn by InfoItemDataView; the other is API.Info.catInfo, which
 * fills the title. The back button is hidden only when the host is IndexTabActivity.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.info.dataview.InfoItemDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * News of one category (argument "cat_id"): the category name as title and its paged list. As a
 * home tab it has no back button.
 */
@FragmentSchemeName("infolist")
public class InfoListFragment extends TabFragment {

    @BindView(R.id.navi_title)
    TextView titleV;
    @BindView(R.id.navi_back)
    View backV;
    @BindView(R.id.listview)
    MagListView listview;

    /**
     * The cached root view, which also serves as the "already built" flag.
     */
    View view;
    String catId;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made once; a later onCreateView returns the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.info_list_fragment, null);
            ButterKnife.bind(this, view);
            // Without arguments catId stays null and is passed as is to both requests.
            catId = getArguments() == null ? null : getArguments().getString("cat_id");
            if (getActivity() instanceof IndexTabActivity) {
                backV.setVisibility(View.GONE);
            }
            adapter = new DataPageAdapter(getActivity(), API.Info.list, InfoItem.class, InfoItemDataView.class);
            // The category filter is set before refresh, so the first page requested is already
            // filtered.
            adapter.param("cat_id", catId);
            listview.setAdapter(adapter);
            listview.setAutoLoad();
            adapter.refresh();
            // The title request runs alongside the list load; neither waits for the other.
            loadCatInfo();
        }
        return view;
    }

    private void loadCatInfo() {
        Net net = Net.url(API.Info.catInfo);
        net.param("cat_id", catId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the title keeps the text the layout gave it.
                if (result.success()) {
                    titleV.setText(result.getData().getString("name"));
                }
            }
        });
    }

    @OnClick(R.id.navi_back)
    public void naviBackClick() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
