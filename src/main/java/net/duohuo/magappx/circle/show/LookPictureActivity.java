/*
 * Shows the pictures or videos passed in the "picList" extra in a full-screen pager, starting at
 * the "position" extra. For the current item it also shows the comment count, the applaud count
 * and the caption. Four VideoAndPicView instances form a pool that is reused for pages by position
 * % size. Selecting a page updates contentId and the texts, starts the video in the current slot
 * and pauses the other slots. Tapping the picture toggles the navigation bar and the bottom bar,
 * and the bottom bar opens the item given by contentId. onPause pauses every slot.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.common.comp.videopic.VideoAndPicView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FixedViewPager;

@SchemeName("lookPicture")
public class LookPictureActivity extends MagBaseActivity implements VideoAndPicView.PicClickListener, View.OnClickListener {
    @BindView(R.id.picContent)
    TextView contentV;
    /**
     * picClick and onClick both flip this flag, and openTitle applies it to the bottom bar and the
     * navigator.
     */
    private boolean isShowTitle = true;
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    /**
     * Pool of page views. Page p uses slot p % size, so pages 1 and 5 share slot 1.
     */
    List<VideoAndPicView> picViews = new ArrayList<>();
    int size = 4;
    @Inject
    EventBus bus;
    @BindView(R.id.commentCount)
    TextView commentV;
    @BindView(R.id.applaudCount)
    TextView applaudV;
    /**
     * Id of the picture last shown or selected; bottomClick opens it. If initView returns early,
     * it keeps its default of 0.
     */
    private int contentId;
    @BindView(net.duohuo.core.R.id.bottom)
    View bottomV;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.viewfinder_mask)
    int grey;

    private int position;

    private List<Pic> pics = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_picture);
        setSwipeBackEnable(false);
        initView();
    }

    private void initView() {
        NavigatorBar navigatorBar = getNavigator();
        navigatorBar.setBackgroundColor(grey);
        navigatorBar.setIconNaviBack(R.drawable.navi_icon__white_back);
        navigatorBar.getNaviBackTextView().setTextColor(white);
        navigatorBar.hideLineV();
        // Callers must pass picList as an ArrayList of Pic; the cast and the size check below
        // assume the extra is present.
        pics = (ArrayList<Pic>) getIntent().getSerializableExtra("picList");
        position = getIntent().getIntExtra("position", 0);

        // If the list is empty or the start position is past its end, no adapter is set and the
        // pager stays empty.
        if (pics.size() == 0 || position >= pics.size()) {
            return;
        }
        Pic pic = pics.get(position);
        if (pic == null) {
            return;
        }
        contentId = pic.getId();
        commentV.setText(pic.getCommentCount() + "");
        applaudV.setText(pic.getApplaudCount() + "");
        contentV.setText(TextFaceUtil.parseTopicLink(pic.getContent()));
        // a fixed pool of views is recycled across pages by position % size
        for (int i = 0; i < size; i++) {
            VideoAndPicView picV;
            // picViews is empty on the single call from onCreate, so this creates four new views.
            if (picViews.size() > i) {
                picV = picViews.get(i);
            } else {
                picV = new VideoAndPicView(this);
            }
            // Only slots that have a picture get a tag. With 2 pictures, slots 2 and 3 stay
            // untagged.
            if (i < pics.size()) {
                picV.setTag(pics.get(i));
            }
            picViews.add(picV);
        }
        // Takes the pool views that have no picture out of the pager. With 2 pictures, slots 2 and
        // 3 are removed.
        for (int i = pics.size(); i < picViews.size(); i++) {
            VideoAndPicView view = picViews.get(i);
            viewPager.removeView(view);
        }
        viewPager.setAdapter(new LookViewPagerAdapter());
        // Only the starting slot gets the listeners here; other slots get them when their page is
        // selected.
        picViews.get(position % size).setPicClickListener(this);
        picViews.get(position % size).setOnClickListener(this);
        // Called after setAdapter so the pager can jump straight to the starting page.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, page 6 maps to slot 2.
                int i = position % size;
                if (position < pics.size()) {
                    Pic picSelect = pics.get(position);
                    if (picSelect == null) {
                        return;
                    }
                    contentId = picSelect.getId();
                    picViews.get(i).setPicClickListener(LookPictureActivity.this);
                    picViews.get(i).setOnClickListener(LookPictureActivity.this);
                    commentV.setText(picSelect.getCommentCount() + "");
                    applaudV.setText(picSelect.getApplaudCount() + "");
                    contentV.setText(TextFaceUtil.parseTopicLink(picSelect.getContent()));
                    // Only the selected slot plays. The other three are paused, including the
                    // slots that hold neighboring pages.
                    for (int j = 0; j < size; j++) {
                        if (j == i) {
                            picViews.get(j).startVideo();
                        } else {
                            picViews.get(j).setVideoPause();
                        }
                    }
                }
                LogUtil.e("TAG", "position=" + position + ",contentId=" + contentId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    class LookViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int i = position % size;
            // Because slots are shared, this removes whichever page the slot currently holds.
            container.removeView(picViews.get(i));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int i = position % size;
            // position is always less than getCount, which is pics.size(), so this index is in
            // range. If the entry is null, nothing is loaded into the slot.
            Pic pic = pics.get(position);
            if (pic != null) {
                picViews.get(i).loadView(pic);
            }
            try {
                // The -1, -1 arguments set width and height to MATCH_PARENT. The catch absorbs the
                // exception addView throws when the pooled view is still attached as a child.
                container.addView(picViews.get(i), -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("TAG", "position=" + position + ",i=" + i + ",contentId=" + contentId);
            // The page object is the view itself, which lets isViewFromObject compare by identity.
            return picViews.get(i);
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * isShowTitle true shows both the bottom bar and the navigator; false hides both.
     */
    private void openTitle() {
        bottomV.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        getNavigator().setVisible(isShowTitle);
    }

    @Override
    public void picClick() {
        isShowTitle = !isShowTitle;
        openTitle();
    }

    @Override
    public void onClick(View v) {
        isShowTitle = !isShowTitle;
        openTitle();
    }

    @OnClick(2131492916)
    public void bottomClick() {
        // Opens the show view for contentId, passed as a string, so the bottom bar always refers
        // to the last selected picture.
        UrlSchemeProxy.showView(this).id("" + contentId).go();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every pool slot, not only the current one.
        if (picViews != null) {
            for (int i = 0; i < picViews.size(); i++) {
                picViews.get(i).setVideoPause();
            }
        }
    }
}
