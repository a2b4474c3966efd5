package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Backend replacement (stand-in for the app server and for its Aliyun OSS bucket): the upload token, the
 * object store that the OSS SDK puts files into (the token's host is this backend itself), the
 * attachments made of the stored files, and the pictures served back by path. Seed pictures are
 * drawn here: a seed row names one as "http://m.app.example/seed/NAME.png" (any host; .jpg and .gif
 * too), optionally sized "NAME_WxH.png" (120x120 otherwise), one solid colour taken from NAME; a
 * seed video is a file of the seed, backend/seed/NAME, served at the same path.
 * Each upload adds a row to the store list "attachments": id, key, url, width, height, size,
 * type ("pic" or "video"); {@link #attachment(Store, Object)} finds it by aid, {@link #keep} adds one
 * for the bytes of another kind of upload.
 */
public class UploadApi {

    static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)$");

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // OssUploader.updateToken: the endpoint is host, the callback goes back to this backend
        backend.route("core/attachment/Attachment/getOssStsInfo", request -> {
            JSONObject data = new JSONObject(true);
            data.put("AccessKeyId", "STS.stand-in");
            data.put("AccessKeySecret", "stand-in");
            data.put("SecurityToken", "stand-in");
            data.put("bucket", "magapp");
            // a host name that this backend stands for (reached as the runs' HTTP proxy): the SDK
            // puts to http://HOST/KEY. An IP host (path style) would need a Host header from its
            // ClientConfiguration.ipWithHeader, which OssUploader does not set (OkHttp refuses null)
            data.put("host", "http://m.app.example");
            data.put("callbackUrl", backend.baseUrl() + "/core/attachment/Attachment/ossCallback");
            data.put("callbackBody", "object=${object}&size=${size}&width=${imageInfo.width}&height=${imageInfo.height}");
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // the object store (and the seed's pictures): PUT keeps a file and answers with its
        // callback's reply, GET gives it back
        backend.otherwise(request -> {
            String key;
            try {
                key = URLDecoder.decode(request.path.replaceFirst("^/+", ""), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            if (!"PUT".equals(request.method)) {
                byte[] bytes = key.startsWith("seed/") ? seedFile(key) : (byte[]) store.object("objects").get(key);
                return bytes == null ? null : request.bytes(bytes, type(key));
            }
            store.object("objects").put(key, request.body);
            String header = request.header("x-oss-callback");
            if (header == null) {
                return request.bytes(new byte[0], "text/plain");
            }
            JSONObject callback = JSON.parseObject(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8));
            int[] size = measure(request.body);
            Request call = new Request();
            call.method = "POST";
            call.store = store;
            try {
                call.form(callback.getString("callbackBody").replace("${object}", key)
                        .replace("${size}", String.valueOf(request.body.length))
                        .replace("${imageInfo.width}", String.valueOf(size[0]))
                        .replace("${imageInfo.height}", String.valueOf(size[1])));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            call.path = URI.create(callback.getString("callbackUrl")).getPath();
            return backend.routes.get(BackendServer.key(call.path)).handle(call);
        });

        // the callback that the store calls after a put: its answer is what the SDK hands the app
        backend.route("core/attachment/Attachment/ossCallback", request -> {
            JSONObject data = new JSONObject(true);
            data.put("width", request.intParam("width", 0));
            data.put("height", request.intParam("height", 0));
            data.put("size", request.intParam("size", 0));
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // OssUploader.getAid: a stored picture becomes an attachment, data = its aid
        backend.route("core/attachment/attachment/uploadOssPic", request -> {
            JSONObject row = attach(backend, request.param("key"), "pic");
            if (row == null) {
                return BackendServer.fail("404", "");
            }
            JSONObject answer = BackendServer.ok();
            answer.put("data", row.getString("id"));
            return answer;
        });

        // OssUploader.getAid(video): the video and its thumbnail, aids at the top level
        backend.route("core/attachment/Attachment/uploadOssVideo", request -> {
            JSONObject video = attach(backend, request.param("video_key"), "video");
            JSONObject pic = attach(backend, request.param("pic_key"), "pic");
            if (video == null || pic == null) {
                return BackendServer.fail("404", "");
            }
            JSONObject answer = BackendServer.ok();
            answer.put("video_aid", video.getString("id"));
            answer.put("pic_aid", pic.getString("id"));
            return answer;
        });

        // CommentActivity's reply to a show (and CommentDataView's): the current user's comment with
        // its pictures, newest first in show_comments, which showComment lists
        backend.route("mag/circle/v1/show/contentAddComment", request -> {
            JSONObject user = request.user();
            if (user == null) {
                return BackendServer.fail("401", "请先登录");
            }
            JSONObject row = new JSONObject(true);
            row.put("content_id", request.param("content_id", ""));
            JSONObject author = new JSONObject(true);
            author.put("id", user.getIntValue("user_id"));
            author.put("name", user.getString("name"));
            author.put("head", user.getString("head"));
            author.put("sex", user.getIntValue("sex"));
            row.put("user", author);
            row.put("user_id", author.get("id"));
            row.put("name", author.get("name"));
            row.put("content", request.param("content", ""));
            JSONArray pics = new JSONArray();
            for (String aid : request.param("pics", "").split(",")) {
                JSONObject attachment = attachment(store, aid);
                if (attachment != null) {
                    JSONObject pic = new JSONObject(true);
                    pic.put("id", attachment.get("id"));
                    pic.put("url", attachment.get("url"));
                    pic.put("width", attachment.get("width"));
                    pic.put("height", attachment.get("height"));
                    pics.add(pic);
                }
            }
            row.put("pics", pics);
            row.put("applaud_count", 0);
            row.put("is_applaud", false);
            JSONObject replied = store.find("show_comments", "id", request.param("comment_id", "-"));
            row.put("reply_id", replied == null ? 0 : replied.get("user_id"));
            row.put("reply_name", replied == null ? "" : replied.get("name"));
            row.put("reply_info", replied == null ? "" : replied.get("name"));
            row.put("reply_content", replied == null ? "" : replied.get("content"));
            row.put("create_time_str", Store.time(System.currentTimeMillis() / 1000));
            store.add("show_comments", "id", row);
            return BackendServer.ok();
        });
    }

    /** A seed file that the seed keeps beside its data (backend/seed/NAME: the videos), else a drawn seed picture. */
    static byte[] seedFile(String path) {
        try (InputStream in = UploadApi.class.getClassLoader().getResourceAsStream("backend/" + path)) {
            return in == null ? seedPicture(path) : in.readAllBytes();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A seed picture, seed/NAME[_WxH].png|jpg|gif: one colour from NAME, 120x120 unless sized; null for another format. */
    static byte[] seedPicture(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String format = dot < 0 ? "png" : name.substring(dot + 1).toLowerCase().replace("jpg", "jpeg");
        String base = dot < 0 ? name : name.substring(0, dot);
        Matcher sized = SIZE.matcher(base);
        BufferedImage image = sized.find()
                ? new BufferedImage(Integer.parseInt(sized.group(1)), Integer.parseInt(sized.group(2)), BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(((base.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.45f, 0.85f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            return ImageIO.write(image, format, out) ? out.toByteArray() : null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The attachment row of an aid (a number or its text), or null: id, key, url (served by this
     * backend), width, height, size, type ("pic" or "video").
     */
    public static JSONObject attachment(Store store, Object aid) {
        return aid == null ? null : store.find("attachments", "id", String.valueOf(aid).trim());
    }

    /** Keeps bytes under key (served at the row's url) and adds their attachment row: for a multipart upload. */
    public static JSONObject keep(BackendServer backend, String key, byte[] bytes, String type) {
        backend.store().object("objects").put(key, bytes);
        return attach(backend, key, type);
    }

    /** Adds the attachment row of a stored file, measured from its bytes; null when nothing is stored under key. */
    static JSONObject attach(BackendServer backend, String key, String type) {
        byte[] bytes = key == null ? null : (byte[]) backend.store().object("objects").get(key);
        if (bytes == null) {
            return null;
        }
        int[] size = measure(bytes);
        JSONObject row = new JSONObject(true);
        row.put("key", key);
        row.put("url", backend.baseUrl() + "/" + key);
        row.put("width", size[0]);
        row.put("height", size[1]);
        row.put("size", bytes.length);
        row.put("type", type);
        return backend.store().add("attachments", "id", row);
    }

    /** width and height of a picture, 0 and 0 for anything else */
    static int[] measure(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                return new int[]{image.getWidth(), image.getHeight()};
            }
        } catch (IOException e) {
            // not a picture
        }
        return new int[]{0, 0};
    }

    static String type(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }
}
