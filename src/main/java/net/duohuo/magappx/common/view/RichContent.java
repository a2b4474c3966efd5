/*
 * Plain data for one rich-content block: its text and the pictures attached to it, as filled by
 * RichContentItem.getContent.
 */
package net.duohuo.magappx.common.view;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class RichContent {
    public String content = "";
    public List<Pic> pics = new ArrayList<>();

    public static class Pic {
        public String url = "";
        /**
         * fastjson skips the view when serializing, so only the url and upload fields are written
         * out.
         */
        @JSONField(serialize=false)
        public View view;
        //以下是接口需要的信息
        public boolean isUpload=false;
        public String aid;
        public String key;
        public int size;
        public int width;
        public int height;
    }

}
