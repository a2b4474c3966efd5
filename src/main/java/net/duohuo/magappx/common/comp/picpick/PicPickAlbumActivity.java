/*
 * Loads the device's pictures, and optionally videos, on a worker thread into albums keyed by
 * bucket name. A ViewSwitcher then shows either one album as a grid or the album list. Grid taps
 * go to onMediaClick, which either returns at once (a video or single mode) or toggles the picture
 * in picked, and PickClick later returns what is in picked. A camera shot returns through
 * onActivityResult. Three pieces of state drive the grid: current (the album on show), picked
 * (ticked pictures in tick order) and previewing, which swaps current for picked. Every exit that
 * carries data goes through returnResult.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures (and, with loaderVideo "true", a video) from the phone's media, album by album.
 * Options: "single" (boolean) returns at the first tap; "iscamera" (int 1) puts a camera cell
 * first. The result (RESULT_OK) carries "result", a JSON array of file paths, and "mediatype",
 * 1 for pictures and 2 for a video. At most 9 pictures; "预览" shows only the ticked ones.
 */
@SchemeName("pic_pick_album")
public class PicPickAlbumActivity extends MagBaseActivity {

    /**
     * Limit on ticked pictures, checked in onMediaClick and shown in the pick button's "完成(n/9)"
     * text.
     */
    public static final int max = 9;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int code_camera = 4099;

    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.navi_back)
    View backV;
    @BindView(R.id.navi_back_text)
    TextView backTextV;
    @BindView(R.id.preview_view)
    TextView prev;
    @BindView(R.id.pick)
    TextView pickv;
    @BindView(R.id.navi_title)
    TextView naviTitleV;

    @Extra
    String loaderVideo;

    /**
     * Both are read from plain intent extras in onCreate and default to off (false, 0) when
     * absent.
     */
    boolean single;
    int iscamera;
    /**
     * Path of the file the camera writes to, set in takePhoto and returned as the result when the
     * camera reports RESULT_OK.
     */
    String cameraPath;

    /** Album name → its media, newest first; the first album is "所有图片". */
    Map<String, List<Media>> albums = new LinkedHashMap<>();
    /**
     * The album on show; it is never null after showAlbum, which substitutes an empty list for an
     * unknown name.
     */
    List<Media> current = new ArrayList<>();
    /**
     * Ticked pictures in tick order. Videos never enter this list, because onMediaClick returns a
     * video at once.
     */
    List<Media> picked = new ArrayList<>();
    /**
     * When true, the grid shows picked instead of current and hides the camera cell.
     */
    boolean previewing;
    GridAdapter gridAdapter = new GridAdapter();
    AlbumAdapter albumAdapter = new AlbumAdapter();

    static class Media {
        String path;
        boolean video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView; the layout binds its own navi_back, navi_back_text and
        // navi_title views.
        hasNavigatorBar(false);
        setContentView(R.layout.pic_pick_album_activity);
        single = getIntent().getBooleanExtra("single", false);
        iscamera = getIntent().getIntExtra("iscamera", 0);
        gridView.setAdapter(gridAdapter);
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(albumAdapter.getItem(position));
            }
        });
        prev.setVisibility(single ? View.GONE : View.VISIBLE);
        pickv.setVisibility(single ? View.GONE : View.VISIBLE);
        // Shows "完成(0/9)" before anything is ticked.
        updatePickText();
        loadMedia();
    }

    private void loadMedia() {
        // Any value other than the exact string "true", including no value, leaves videos out.
        final boolean withVideo = "true".equals(loaderVideo);
        ThreadWorker.execute(new Task(this) {
            // Albums are collected in the task's own map and only swapped into albums on the UI
            // thread, so the adapters never see a half-built map.
            Map<String, List<Media>> found = new LinkedHashMap<>();
            boolean failed;

            @Override
            public void doInBackground() {
                List<Media> all = new ArrayList<>();
                // Put first so that, by insertion order, the combined album leads the album list
                // and is the one shown after loading.
                found.put("所有图片", all);
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
                if (withVideo) {
                    // Videos are appended after all pictures, so within "所有图片" each kind is newest
                    // first but every picture comes before every video.
                    query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
                }
            }

            private void query(Uri uri, boolean video, List<Media> all) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri,
                            new String[]{MediaStore.MediaColumns.DATA, "bucket_display_name"},
                            null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        Media media = new Media();
                        media.path = cursor.getString(0);
                        media.video = video;
                        // Rows whose file path is missing or no longer on disk are skipped, so
                        // they join neither "所有图片" nor a bucket album.
                        if (media.path == null || !new File(media.path).exists()) {
                            continue;
                        }
                        all.add(media);
                        String bucket = cursor.getString(1);
                        // A missing bucket name is replaced so that those files still get an album
                        // key.
                        if (bucket == null) {
                            bucket = "";
                        }
                        List<Media> album = found.get(bucket);
                        if (album == null) {
                            album = new ArrayList<>();
                            found.put(bucket, album);
                        }
                        album.add(media);
                    }
                } catch (Exception e) {
                    // A failed query keeps whatever rows it had already added; the flag only adds
                    // a toast after loading.
                    failed = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            @Override
            public void doInUI(Object data, Integer what) {
                // Only the finish transfer applies the results; any other call of doInUI changes
                // nothing.
                if (what == TRANSFER_FINISH) {
                    albums = found;
                    albumAdapter.notifyDataSetChanged();
                    showAlbum("所有图片");
                    if (failed) {
                        showToast("读取相册失败");
                    }
                }
            }
        });
    }

    private void showAlbum(String name) {
        naviTitleV.setText(name);
        // Looks the name up in albums. Before loading ends that map is empty, so an empty grid is
        // shown.
        current = albums.get(name);
        if (current == null) {
            current = new ArrayList<>();
        }
        // Choosing an album leaves preview mode and switches back to the grid, but keeps the ticks
        // made in other albums.
        previewing = false;
        prev.setText("预览");
        gridAdapter.notifyDataSetChanged();
        if (viewSwitcher.getDisplayedChild() != 0) {
            viewSwitcher.setDisplayedChild(0);
        }
        backTextV.setText("相册");
    }

    /**
     * Back: from the pictures to the album list, from the album list out (cancelled).
     */
    public void onChangeView() {
        // Child 0 is the grid and child 1 the album list, as both showAlbum and this method set
        // them.
        if (viewSwitcher.getDisplayedChild() == 0) {
            viewSwitcher.setDisplayedChild(1);
            naviTitleV.setText("相册");
            backTextV.setText("取消");
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Shows only the ticked pictures, or all of the album again.
     */
    public void preView() {
        // Turning preview on needs at least one tick. Turning it off is always allowed, even after
        // every tick was removed while previewing.
        if (picked.isEmpty() && !previewing) {
            showToast("请选择图片");
            return;
        }
        previewing = !previewing;
        prev.setText(previewing ? "全部" : "预览");
        gridAdapter.notifyDataSetChanged();
    }

    public void PickClick() {
        if (picked.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (Media media : picked) {
            paths.add(media.path);
        }
        returnResult(paths, 1);
    }

    private void returnResult(List<String> paths, int mediatype) {
        Intent it = new Intent();
        // Paths are serialised as a JSON array string, e.g. ["/a.jpg","/b.jpg"], in tick order
        // when they come from PickClick.
        it.putExtra("result", new JSONArray(new ArrayList<Object>(paths)).toJSONString());
        it.putExtra("mediatype", mediatype);
        setResult(RESULT_OK, it);
        finish();
    }

    private void updatePickText() {
        pickv.setText("完成(" + picked.size() + "/" + max + ")");
    }

    private void takePhoto() {
        // The file is named after the current time in milliseconds and placed under the cache
        // directory.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        cameraPath = pic.getAbsolutePath();
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
        startActivityForResult(it, code_camera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera leaves the picker open with its ticks unchanged.
        if (requestCode == code_camera && resultCode == RESULT_OK) {
            List<String> paths = new ArrayList<>();
            paths.add(cameraPath);
            returnResult(paths, 1);
        }
    }

    private void onMediaClick(Media media) {
        // A video is returned alone as mediatype 2 in every mode, and no tick is kept for it.
        if (media.video) {
            List<String> paths = new ArrayList<>();
            paths.add(media.path);
            returnResult(paths, 2);
            return;
        }
        if (single) {
            List<String> paths = new ArrayList<>();
            paths.add(media.path);
            returnResult(paths, 1);
            return;
        }
        // Untick, refuse a tenth tick with a toast, or tick. For example, with 9 ticked, tapping a
        // ticked picture drops the count to 8, while tapping an unticked one leaves it out.
        if (picked.contains(media)) {
            picked.remove(media);
        } else if (picked.size() >= max) {
            showToast("最多选择" + max + "张图片");
        } else {
            picked.add(media);
        }
        updatePickText();
        gridAdapter.notifyDataSetChanged();
    }

    class GridAdapter extends BaseAdapter {

        /**
         * The camera cell appears only when requested with iscamera 1, and never in preview.
         */
        boolean hasCamera() {
            return iscamera == 1 && !previewing;
        }

        List<Media> shown() {
            return previewing ? picked : current;
        }

        @Override
        public int getCount() {
            return shown().size() + (hasCamera() ? 1 : 0);
        }

        @Override
        public Media getItem(int position) {
            // With the camera cell, position 0 is null (drawn as the camera) and the rest shift by
            // one. For example, with three pictures getCount is 4 and position 2 is the second
            // picture.
            return hasCamera() ? (position == 0 ? null : shown().get(position - 1)) : shown().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled, but every branch below resets the image, the visibilities
                // and the click listener, so nothing from a former item remains.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pic_pick_album_item, parent, false);
            }
            FrescoImageView picV = (FrescoImageView) convertView.findViewById(R.id.pic);
            ImageView checkV = (ImageView) convertView.findViewById(R.id.check);
            TextView tagV = (TextView) convertView.findViewById(R.id.tag);
            final Media media = getItem(position);
            if (media == null) {
                picV.setImageResource(R.drawable.pic_pick_camera);
                checkV.setVisibility(View.GONE);
                tagV.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return convertView;
            }
            picV.loadLocalImage(media.path, R.color.image_def);
            tagV.setVisibility(media.video ? View.VISIBLE : View.GONE);
            // Check marks are hidden in single mode and on videos, which are returned on a tap
            // instead of being ticked.
            checkV.setVisibility(single || media.video ? View.GONE : View.VISIBLE);
            checkV.setImageResource(picked.contains(media) ? R.drawable.pic_pick_checked : R.drawable.pic_pick_unchecked);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMediaClick(media);
                }
            });
            return convertView;
        }
    }

    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public String getItem(int position) {
            // Keys are copied on each call. LinkedHashMap keeps insertion order, so positions
            // follow the order in which albums were first found, with "所有图片" first.
            return new ArrayList<>(albums.keySet()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pic_pick_album_folder_item, parent, false);
            }
            String name = getItem(position);
            List<Media> medias = albums.get(name);
            FrescoImageView picV = (FrescoImageView) convertView.findViewById(R.id.pic);
            TextView nameV = (TextView) convertView.findViewById(R.id.name);
            TextView countV = (TextView) convertView.findViewById(R.id.count);
            // An album with no media shows the default colour; otherwise its first entry is the
            // cover.
            if (medias.isEmpty()) {
                picV.setImageResource(R.color.image_def);
            } else {
                picV.loadLocalImage(medias.get(0).path, R.color.image_def);
            }
            nameV.setText(name);
            // The count is shown as the number followed by "张", e.g. "12张".
            countV.setText(medias.size() + "张");
            return convertView;
        }
    }
}
