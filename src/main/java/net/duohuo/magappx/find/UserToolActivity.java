/*
 * Edits the user's list of tools. onCreate first loads the user's own tools from ConfigService,
 * then loadAll fetches the server catalog, and show redraws both boxes. The shared lists mine and
 * all are the only state. Every add or remove changes mine and then calls show, which rebuilds
 * both boxes from scratch. A catalog entry counts as added when some tool in mine has the same
 * marking. Nothing is persisted until the navigator action hands mine to
 * ConfigService.saveUserTools.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.find.model.ToolItem;

/**
 * Edits the tools on the user's page: "我的工具" lists the ones the user has (ConfigService), "全部工具"
 * every tool the server offers. A tap on a tool opens its link, on its action adds or removes it; "完成"
 * saves the user's tools, which fires "user_tools_change".
 */
@SchemeName("user_tools")
public class UserToolActivity extends MagBaseActivity {

    @BindView(R.id.mine_box)
    LinearLayout mineBox;

    @BindView(R.id.all_box)
    LinearLayout allBox;

    /**
     * Replaced by the list loaded in onCreate, then changed in place by add and remove taps; this
     * same object is what gets saved.
     */
    List<ToolItem> mine = new ArrayList<>();

    /**
     * Cleared and refilled on each catalog response, flattened across every group.
     */
    List<ToolItem> all = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_tool_activity);
        setTitle("编辑工具");
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves mine as it stands at the moment of the tap and closes right away.
                Ioc.get(ConfigService.class).saveUserTools(mine);
                finish();
            }
        });
        Ioc.get(ConfigService.class).loadUserTools(new Task<List<ToolItem>>() {
            @Override
            public void onResult(List<ToolItem> result) {
                // A null result becomes an empty list, so later loops, add and remove work on it.
                mine = result == null ? new ArrayList<ToolItem>() : result;
                // The catalog is fetched only after mine is known, because show checks each
                // catalog item against mine.
                loadAll();
            }
        });
    }

    /**
     * Every tool of every group in data.all[].items.
     */
    private void loadAll() {
        Net.url(API.Common.tools).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Cleared before the success check, so a failed request shows an empty catalog
                // while the user's own tools still appear.
                all.clear();
                if (result.success()) {
                    // Expects data.all to be an array of groups, each with an "items" array;
                    // groups of 3 and 2 items yield 5 entries in group order.
                    JSONArray groups = result.getData().getJSONArray("all");
                    for (int i = 0; i < groups.size(); i++) {
                        JSONArray items = groups.getJSONObject(i).getJSONArray("items");
                        // Each group's items are serialized back to a string and parsed as
                        // ToolItem objects.
                        all.addAll(JSON.parseArray(items.toJSONString(), ToolItem.class));
                    }
                }
                show();
            }
        });
    }

    /**
     * Linear scan of mine that returns the first tool with an equal marking; a null marking on
     * either side never matches.
     */
    private ToolItem findMine(String marking) {
        for (ToolItem item : mine) {
            if (item.marking != null && item.marking.equals(marking)) {
                return item;
            }
        }
        return null;
    }

    private void show() {
        // Both boxes are emptied and redrawn on every call, so each row always reflects the
        // current lists.
        mineBox.removeAllViews();
        for (final ToolItem item : mine) {
            addRow(mineBox, item, "移除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this exact object, since ToolItem does not override equals; show
                    // then redraws, and the catalog row for it goes back to 添加.
                    mine.remove(item);
                    show();
                }
            });
        }
        allBox.removeAllViews();
        for (final ToolItem item : all) {
            // Matching by marking lets a catalog item count as added even when mine holds a
            // different object loaded from ConfigService.
            final boolean isAdd = findMine(item.marking) != null;
            // Added entries get a null listener, so tapping 已添加 does nothing.
            addRow(allBox, item, isAdd ? "已添加" : "添加", isAdd ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The catalog object itself is flagged and appended to mine; on the redraw,
                    // findMine finds it and the row shows 已添加.
                    item.isAdd = true;
                    mine.add(item);
                    show();
                }
            });
        }
    }

    private void addRow(LinearLayout box, final ToolItem item, String action, View.OnClickListener listener) {
        // Inflated against box for its layout params but not attached; box.addView adds it below.
        View row = LayoutInflater.from(this).inflate(R.layout.user_tool_item, box, false);
        ((FrescoImageView) row.findViewById(R.id.icon)).loadView(item.pic, R.color.image_def);
        ((TextView) row.findViewById(R.id.name)).setText(item.name);
        // Tapping the row opens its link, while the action text has its own listener for adding or
        // removing.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(UserToolActivity.this, item.link);
            }
        });
        TextView actionV = (TextView) row.findViewById(R.id.action);
        actionV.setText(action);
        actionV.setOnClickListener(listener);
        box.addView(row);
    }
}
