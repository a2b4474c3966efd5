package net.duohuo.magappx.common.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The page picker of a web page's comments: a bottom sheet with one row a page ("第1页" …), the
 * current page marked; a tap gives the chosen page number (from 1) to the callback.
 */
public class CommentSelectWindow extends ActionSheet {

    public interface OnSelectCallback {
        void select(int page);
    }

    public CommentSelectWindow(Activity activity, int current, int total, final OnSelectCallback callback) {
        super(activity);
        List<String> pages = new ArrayList<>();
        for (int i = 1; i <= total; i++) {
            pages.add(i == current ? "第" + i + "页（当前）" : "第" + i + "页");
        }
        setItems(pages);
        setOnActionClickListener(new OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                if (callback != null) {
                    callback.select(index + 1);
                }
            }
        });
    }
}
