/*
 * Renders a CombPicItem as a block of tappable images in one of three layouts chosen by its style,
 * and opens an item's link when its image is tapped. The constructor inflates the layout, wraps
 * the top blank area in a TopBlankDataView and sets the image box height to 40% of the display
 * width. bindView hides the whole block when the data is not a CombPicItem or has no items.
 * Otherwise it loads each image and stores its ItemsBean as that view's tag, which picClick reads
 * back. resetVisible switches the two alternative rows and their divider lines.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.CombPicItem;

public class CombPicDataView extends DataView<Object> {

  @BindView(R.id.secondPic)
  @ClickAlpha
  FrescoImageView secondPicV;
  @BindView(R.id.thirdPic)
  @ClickAlpha
  FrescoImageView thirdPicV;
  @BindView(R.id.firstPic)
  @ClickAlpha
  FrescoImageView firstPicV;
  @BindView(R.id.fourthPic)
  @ClickAlpha
  FrescoImageView forthPicV;
  @BindView(R.id.rl_first)
  RelativeLayout rlFirstV;
  @BindView(R.id.rl_second)
  RelativeLayout rlSeondV;
  @BindView(R.id.line_first)
  View lineFirstV;
  @BindView(R.id.line_second)
  View lineScondV;
  @BindView(R.id.rl_second_pic)
  @ClickAlpha
  FrescoImageView rlSecondPic;
  @BindView(R.id.rl_first_pic)
  @ClickAlpha
  FrescoImageView rlFirstPic;
  @BindView(R.id.comb_pic_item)
  View combPicItemV;
  @BindView(R.id.comb_pic_box)
  ViewGroup combPicBoxV;

  TopBlankDataView topBlankDataView;

  public CombPicDataView(Context context) {
    super(context);
    // combPicBoxV is read below, so it must already be bound once setView returns.
    setView(LayoutInflater.from(context).inflate(R.layout.comb_pic_layout, null));
    ViewGroup viewGroup = (ViewGroup) getRootView();
    topBlankDataView = new TopBlankDataView(context, viewGroup.findViewById(R.id.top_blank));
    ViewGroup.LayoutParams layoutParams = combPicBoxV.getLayoutParams();
    // Example: on a 1080-pixel-wide display the box is 1080 / 10 * 4 = 432 pixels high.
    layoutParams.height = (int) (IUtil.getDisplayWidth()/10.0f* 4.0f);
    combPicBoxV.setLayoutParams(layoutParams);
  }

  @Override
  public void bindView(Object data) {
    CombPicItem combPicItem = null;
    // Null or any other type is treated as empty and hides the block.
    if(data!=null && data instanceof CombPicItem){
      combPicItem = (CombPicItem) data;
    }
    boolean empty = combPicItem==null;
    combPicItemV.setVisibility(empty?View.GONE:View.VISIBLE);
    if(empty){
      return;
    }
    List<CombPicItem.ItemsBean>  items = combPicItem.getItems();
    // An empty or null item list also hides the block.
    empty = items==null || items.size() == 0;
    combPicItemV.setVisibility(empty?View.GONE:View.VISIBLE);
    if(empty){
      return;
    }

    int style = combPicItem.getStyle();

    // Applied before the style branch, so it takes effect for every style, including unknown ones.
    topBlankDataView.setData(combPicItem.getTopBlank());

    // Style 1 reads items 0 to 3, so the list needs at least four entries, and styles 2 and 3 need
    // three; fewer throws IndexOutOfBoundsException. Any other style leaves the images and tags
    // from the previous bind.
    if(1 == style){
      //1:#，2:##，3:一大两小
      firstPicV.loadView(items.get(0).getPic(), R.color.image_def);
      secondPicV.loadView(items.get(1).getPic(), R.color.image_def);
      thirdPicV.loadView(items.get(2).getPic(), R.color.image_def);
      forthPicV.loadView(items.get(3).getPic(), R.color.image_def);
      // Both alternative rows hidden and both divider lines shown, giving the four-cell grid.
      resetVisible(false,false);
      firstPicV.setTag(items.get(0));
      secondPicV.setTag(items.get(1));
      thirdPicV.setTag(items.get(2));
      forthPicV.setTag(items.get(3));
    }else if(2 == style){
      // The second alternative row is shown, and its rlSecondPic takes the third item in place of
      // thirdPicV and forthPicV.
      resetVisible(false,true);
      //左右
      firstPicV.loadView(items.get(0).getPic(), R.color.image_def);
      secondPicV.loadView(items.get(1).getPic(), R.color.image_def);
      rlSecondPic.loadView(items.get(2).getPic(), R.color.image_def);
      firstPicV.setTag(items.get(0));
      secondPicV.setTag(items.get(1));
      rlSecondPic.setTag(items.get(2));
    }else if(3 == style){
      // The first alternative row is shown, and its rlFirstPic takes the first item in place of
      // firstPicV and secondPicV.
      resetVisible(true,false);
      rlFirstPic.loadView(items.get(0).getPic(), R.color.image_def);
      thirdPicV.loadView(items.get(1).getPic(), R.color.image_def);
      forthPicV.loadView(items.get(2).getPic(), R.color.image_def);
      rlFirstPic.setTag(items.get(0));
      thirdPicV.setTag(items.get(1));
      forthPicV.setTag(items.get(2));
    }
  }

  /**
   * Each divider line always has the opposite visibility of its row; for example (true, false)
   * shows rlFirstV and lineScondV and hides rlSeondV and lineFirstV.
   */
  public void resetVisible(boolean isFirst,boolean isSecond){
    rlFirstV.setVisibility(isFirst?View.VISIBLE:View.GONE);
    rlSeondV.setVisibility(isSecond?View.VISIBLE:View.GONE);
    lineFirstV.setVisibility(isFirst?View.GONE:View.VISIBLE);
    lineScondV.setVisibility(isSecond?View.GONE:View.VISIBLE);
  }

  @OnClick({R.id.rl_first_pic, R.id.firstPic, R.id.rl_second_pic, R.id.secondPic, R.id.fourthPic, R.id.thirdPic})
  public void picClick(View view) {
    // The tag is the ItemsBean that bindView stored on this view for the current style.
    CombPicItem.ItemsBean bean = (CombPicItem.ItemsBean) view.getTag();
    UrlScheme.toUrl(context,bean.getLink());
  }

}
