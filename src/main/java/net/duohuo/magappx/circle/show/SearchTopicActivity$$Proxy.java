/*
 * Fills SearchTopicActivity's extra fields from its launching intent. For each field it reads the
 * extra stored under the exact field name if that key exists, and otherwise the extra stored under
 * the name converted by StrUtil.camel2Underline. mark falls back to "allTopic" and isInput to "no"
 * when the value is null or empty. circle_id and user_id have no fallback and may stay null. The
 * event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class SearchTopicActivity$$Proxy implements IProxy<SearchTopicActivity> {
    @Override
    public void inject(Context context, SearchTopicActivity contextInstance) {
        // hasExtra only checks that the key exists, so an empty string under the exact key still
        // wins and is then replaced by the default below.
        if (contextInstance.getIntent().hasExtra("mark")) {
            contextInstance.mark = contextInstance.getIntent().getStringExtra("mark");
        } else {
            contextInstance.mark = contextInstance.getIntent().getStringExtra(StrUtil.camel2Underline("mark"));
        }

        // A null value and an empty value both get the default.
        if (contextInstance.mark == null || contextInstance.mark.length() == 0) {
            contextInstance.mark = "allTopic";
        }

        if (contextInstance.getIntent().hasExtra("isInput")) {
            contextInstance.isInput = contextInstance.getIntent().getStringExtra("isInput");
        } else {
            contextInstance.isInput = contextInstance.getIntent().getStringExtra(StrUtil.camel2Underline("isInput"));
        }

        if (contextInstance.isInput == null || contextInstance.isInput.length() == 0) {
            contextInstance.isInput = "no";
        }

        if (contextInstance.getIntent().hasExtra("circle_id")) {
            contextInstance.circle_id = contextInstance.getIntent().getStringExtra("circle_id");
        } else {
            contextInstance.circle_id = contextInstance.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        }

        // Without either key, user_id stays null.
        if (contextInstance.getIntent().hasExtra("user_id")) {
            contextInstance.user_id = contextInstance.getIntent().getStringExtra("user_id");
        } else {
            contextInstance.user_id = contextInstance.getIntent().getStringExtra(StrUtil.camel2Underline("user_id"));
        }
    }

    /**
     * Registers and unregisters no events for this activity.
     */
    @Override
    public void injectEvent(SearchTopicActivity contextInstance) {
    }

    @Override
    public void unInjectEvent(SearchTopicActivity contextInstance) {
    }
}
