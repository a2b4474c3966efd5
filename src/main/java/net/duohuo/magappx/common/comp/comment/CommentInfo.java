package net.duohuo.magappx.common.comp.comment;

import android.text.TextUtils;

import net.duohuo.core.dataview.DataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of a detail page's comment bar: where a reply is posted (url, keys, extra params), the
 * applaud endpoints of the content and of its comments, the label and the page counter. The
 * views that show it register through bindView, and notifyChange redraws them after the host
 * changed a field.
 */
public class CommentInfo {

    public String commentUrl = "";
    public String commentPicsKey = "pics";
    public String commentContentKey = "content";
    public String hint = "输入回复内容";
    public Map<String, Object> commentExtras = new HashMap<>();

    public boolean isApplaud;
    public String applaudAddUrl;
    public String applaudCancelUrl;
    public String applaudKey;
    public Object applaudValue;

    public String commentApplaudAddUrl;
    public String commentApplaudCancelUrl;

    public String shareUrl;
    public String commentText;

    public boolean showPage;
    public int pageCurrent;
    public int pageTotal;

    private List<DataView> views = new ArrayList<>();

    public String getCommentText() {
        return commentText;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public boolean isApplaud() {
        return isApplaud;
    }

    /**
     * The applaud icon shows only when the host gave an endpoint for it.
     */
    public boolean isShowApplaud() {
        return !TextUtils.isEmpty(applaudAddUrl);
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public void addCommentExtra(String key, Object value) {
        commentExtras.put(key, value);
    }

    public void setApplaudAddUrl(String applaudAddUrl) {
        this.applaudAddUrl = applaudAddUrl;
    }

    public void setApplaudCancelUrl(String applaudCancelUrl) {
        this.applaudCancelUrl = applaudCancelUrl;
    }

    public void setApplaudKey(String applaudKey) {
        this.applaudKey = applaudKey;
    }

    public void setApplaudValue(Object applaudValue) {
        this.applaudValue = applaudValue;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCommentApplaudAddUrl() {
        return commentApplaudAddUrl;
    }

    public void setCommentApplaudAddUrl(String commentApplaudAddUrl) {
        this.commentApplaudAddUrl = commentApplaudAddUrl;
    }

    public String getCommentApplaudCancelUrl() {
        return commentApplaudCancelUrl;
    }

    public void setCommentApplaudCancelUrl(String commentApplaudCancelUrl) {
        this.commentApplaudCancelUrl = commentApplaudCancelUrl;
    }

    /**
     * Remembers a view that shows this state, once.
     */
    public void bindView(DataView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    /**
     * Redraws every view that shows this state.
     */
    public void notifyChange() {
        for (DataView view : views) {
            view.notifyChange();
        }
    }
}
