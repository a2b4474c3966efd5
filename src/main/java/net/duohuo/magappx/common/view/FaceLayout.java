package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * The face (emoji) panel under an input: a grid of TextFaceUtil's faces and a delete key. A tap
 * types the face's code (e.g. "[微笑]") at the cursor of the bound EditText, shown as its picture;
 * the delete key removes the face or character before the cursor.
 */
public class FaceLayout extends LinearLayout {

    EditText contentV;

    /**
     * On post pages the typed text is shown with its topics coloured as well (parseTopicLink).
     */
    boolean showPost;

    public FaceLayout(Context context) {
        super(context);
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Hidden until its screen's face button opens it.
        setVisibility(View.GONE);
        int pad = IUtil.dip2px(context, 8);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setPadding(pad, pad, pad, pad);
        gridView.setVerticalSpacing(pad);
        gridView.setAdapter(new FaceAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < TextFaceUtil.faceNames.length) {
                    insertFace(TextFaceUtil.faceNames[position]);
                } else {
                    deleteBack();
                }
            }
        });
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 160)));
    }

    public void bindContentView(EditText contentV) {
        this.contentV = contentV;
    }

    public void setShowPost(boolean showPost) {
        this.showPost = showPost;
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the panel in place of the soft keyboard.
     */
    public void show() {
        if (contentV != null) {
            IUtil.hideSoftInput(contentV);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    void insertFace(String face) {
        if (contentV == null) {
            return;
        }
        int start = Math.max(contentV.getSelectionStart(), 0);
        int end = Math.max(contentV.getSelectionEnd(), 0);
        String text = contentV.getText().toString();
        String newText = text.substring(0, Math.min(start, end)) + face + text.substring(Math.max(start, end));
        setText(newText, Math.min(start, end) + face.length());
    }

    void deleteBack() {
        if (contentV == null) {
            return;
        }
        int cursor = Math.max(contentV.getSelectionStart(), 0);
        if (cursor == 0) {
            return;
        }
        String text = contentV.getText().toString();
        String before = text.substring(0, cursor);
        int remove = 1;
        if (before.endsWith("]")) {
            int open = before.lastIndexOf('[');
            if (open >= 0 && TextFaceUtil.faceIndex(before.substring(open)) >= 0) {
                remove = cursor - open;
            }
        }
        setText(text.substring(0, cursor - remove) + text.substring(cursor), cursor - remove);
    }

    void setText(String text, int cursor) {
        contentV.setText(showPost ? TextFaceUtil.parseTopicLink(text) : TextFaceUtil.parseFaceLink(text));
        contentV.setSelection(Math.min(cursor, contentV.length()));
    }

    class FaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return TextFaceUtil.faceNames.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < TextFaceUtil.faceNames.length ? TextFaceUtil.faceNames[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = IUtil.dip2px(getContext(), 32);
            if (position < TextFaceUtil.faceNames.length) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setImageResource(TextFaceUtil.faceRes[position]);
                imageView.setContentDescription(TextFaceUtil.faceNames[position]);
                return imageView;
            }
            TextView deleteV = new TextView(getContext());
            deleteV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            deleteV.setGravity(Gravity.CENTER);
            deleteV.setText("删除");
            deleteV.setTextColor(getResources().getColor(R.color.grey_light));
            return deleteV;
        }
    }
}
