package net.duohuo.magappx.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Topic;

/**
 * Turns the plain text of posts, comments and messages into what is shown: face codes such as
 * "[微笑]" (the ones FaceLayout types) become their pictures, web addresses become links, and
 * topics written "#name#" are coloured as links.
 */
public class TextFaceUtil {

    /** The faces of FaceLayout, in panel order: the code typed into the text, and its picture. */
    public static final String[] faceNames = {"[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]", "[点赞]", "[爱心]"};

    public static final int[] faceRes = {R.drawable.face_smile, R.drawable.face_laugh, R.drawable.face_shy,
            R.drawable.face_cry, R.drawable.face_angry, R.drawable.face_surprise, R.drawable.face_good,
            R.drawable.face_heart};

    static final Pattern facePattern = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    static final Pattern topicPattern = Pattern.compile("#[^#\\n]+#");

    public static int faceIndex(String name) {
        for (int i = 0; i < faceNames.length; i++) {
            if (faceNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Faces as pictures and web addresses as links.
     */
    public static CharSequence parseFaceLink(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        addFaces(builder);
        addLinks(builder);
        return builder;
    }

    /**
     * Faces as pictures and "#topic#" in the link colour.
     */
    public static CharSequence parseTopicLink(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        addFaces(builder);
        addTopics(builder);
        return builder;
    }

    /**
     * A topic name shown on its own, in the link colour, written "#name#".
     */
    public static CharSequence parseNoticeLink(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String text = name.startsWith("#") ? name : "#" + name + "#";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(linkColor()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The content of a show: a "精" mark when digest is 1 and a "顶" mark when top is 1 before it,
     * faces as pictures, links, and the post's topics ("#name#" of each one in topics) in the link
     * colour.
     */
    public static CharSequence parseTopicDigestAndTop(String content, List<Topic> topics, int digest, int top) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (top == 1) {
            appendMark(builder, "顶");
        }
        if (digest == 1) {
            appendMark(builder, "精");
        }
        int start = builder.length();
        builder.append(content == null ? "" : content);
        addFaces(builder);
        addLinks(builder);
        if (topics != null) {
            String all = builder.toString();
            for (Topic topic : topics) {
                if (topic == null || TextUtils.isEmpty(topic.getName())) {
                    continue;
                }
                String name = topic.getName().startsWith("#") ? topic.getName() : "#" + topic.getName() + "#";
                int index = all.indexOf(name, start);
                while (index >= 0) {
                    builder.setSpan(new ForegroundColorSpan(linkColor()), index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = all.indexOf(name, index + name.length());
                }
            }
        }
        return builder;
    }

    static void appendMark(SpannableStringBuilder builder, String mark) {
        int start = builder.length();
        builder.append(mark);
        builder.setSpan(new ForegroundColorSpan(linkColor()), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
    }

    static void addFaces(SpannableStringBuilder builder) {
        Context context = Ioc.getApplicationContext();
        int size = IUtil.dip2px(context, 18);
        Matcher matcher = facePattern.matcher(builder.toString());
        while (matcher.find()) {
            int index = faceIndex(matcher.group());
            if (index < 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(faceRes[index]);
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static void addLinks(SpannableStringBuilder builder) {
        Matcher matcher = Patterns.WEB_URL.matcher(builder.toString());
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                continue;
            }
            builder.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static void addTopics(SpannableStringBuilder builder) {
        Matcher matcher = topicPattern.matcher(builder.toString());
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(linkColor()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static int linkColor() {
        return Ioc.getApplicationContext().getResources().getColor(R.color.link);
    }
}
