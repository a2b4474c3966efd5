/*
 * One editable block: an EditText plus a PicUploadLine, inflated from rich_content_edit_box.
 * Tapping the picture button stores this item in the static currentItem, which RichContentEditBox
 * uses to route the picker's activity result back to this item's picture line. getContent takes a
 * fresh snapshot of the current text and pictures each time it is called.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;

public class RichContentItem {

    Context context;
    LinearLayout layout;
    @BindView(R.id.remove)
    ImageView remove;

    @BindView(R.id.picUploadLayout)
    PicUploadLine picUploadLayout;
    @BindView(R.id.content)
    EditText contentV;

    /**
     * inflate the item and set the content text change listener
     */
    public RichContentItem(Context context) {
        this.context = context;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rich_content_edit_box, null);
        ButterKnife.bind(this, layout);
        contentV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remove button shows only while the text is empty: typing hides it and
                // clearing the text shows it again.
                remove.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        picUploadLayout.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because currentItem is static, the item whose picture button was tapped last
                // receives the next activity result, whichever box it belongs to.
                currentItem=RichContentItem.this;
            }
        });
    }

    /**
     * The button is detached from its parent rather than hidden, so the watcher's later visibility
     * changes have no visible effect, and nothing here puts it back.
     */
    public void hideRemove() {
        ((ViewGroup)remove.getParent()).removeView(remove);
    }


    public ViewGroup getRootView() {
        return layout;
    }

    static RichContentItem currentItem;
    private void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(context, msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        picUploadLayout.onActivityResult(requestCode, resultCode, data);
    }

    public RichContent getContent() {
        RichContent richContent = new RichContent();
        // This builds a new RichContent on each call, with a new pics list from the picture line,
        // so later edits do not change it.
        richContent.content = contentV.getText().toString();
        richContent.pics = picUploadLayout.getPics();
        return richContent;
    }
}
