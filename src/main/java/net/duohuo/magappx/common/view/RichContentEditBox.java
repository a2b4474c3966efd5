/*
 * Stacks RichContentItem blocks vertically, each with its own text field and picture line. The
 * constructor creates the first block and strips its remove button, so that block cannot be
 * removed from the UI; later blocks come from addContent and remove themselves on tap. Activity
 * results go to whichever item RichContentItem.currentItem last marked. getRichContents returns
 * one RichContent per block, in insertion order.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.R;

public class RichContentEditBox extends LinearLayout {
    public interface OnEditChange {
        void onEditChange(EditText contentV);
    }

    List<RichContentItem> items = new ArrayList<>();
    OnEditChange onEditChange;

    public RichContentEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        addContent();
        items.get(0).hideRemove();
    }

    /**
     * The listener is called at once with the first block's field, so it must not be null; after
     * that, it is called whenever any block's field gains focus.
     */
    public void setOnEditChange(OnEditChange onEditChange) {
        this.onEditChange = onEditChange;
        onEditChange.onEditChange(items.get(0).contentV);
    }

    public void addContent() {
        final RichContentItem item = new RichContentItem(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(item.getRootView(), params);
        items.add(item);
        item.getRootView().findViewById(R.id.remove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is dropped from both the list and the layout, so getRichContents no
                // longer reports it.
                items.remove(item);
                removeView(item.getRootView());
            }
        });
        item.contentV.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && onEditChange != null) {
                    onEditChange.onEditChange((EditText) v);
                }
            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // currentItem is static and shared by all boxes; it stays null until a picture button has
        // been tapped, and then results are ignored.
        if(RichContentItem.currentItem!=null){
            RichContentItem.currentItem.onActivityResult(requestCode, resultCode, data);
        }
    }


    public List<RichContent> getRichContents() {
        List<RichContent> contents = new ArrayList<>();
        for(RichContentItem item : items) {
            contents.add(item.getContent());
        }
        return contents;
    }

}
