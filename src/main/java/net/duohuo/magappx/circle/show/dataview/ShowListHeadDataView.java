/*
 * Fills and drives the header of a circle's show list: circle name, icon, cover and description,
 * up to three recommended topics, and a strip of recommended items that each have an applaud
 * toggle. The constructor inflates the layout and sizes the cover. `bindView` then copies the
 * model into the views and restores the collapsed or expanded state of the description. That state
 * is stored in CacheUtils and reset whenever the circle's modify time changes. The click handlers
 * send join, applaud and navigation requests through UserApi.afterLogin, Net and UrlSchemeProxy,
 * and call `setHome` before `bindView` so that the stored state is skipped on the home screen.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.controller.ControllerListener;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.ShowHotListActivity;
import net.duohuo.magappx.circle.show.model.ShowCircleInfo;
import net.duohuo.magappx.circle.show.model.ShowListHeadModel;
import net.duohuo.magappx.circle.show.model.ShowRecomment;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowListHeadDataView extends DataView<ShowListHeadModel> {
	@Nullable
	@BindView(net.duohuo.core.R.id.icon)
	FrescoImageView iconV;
	@BindView(net.duohuo.core.R.id.info)
	TextView infoV;
	@BindView(R.id.create_time)
	TextView createTimeV;
	@BindView(R.id.des)
	TextView desV;
	@BindView(net.duohuo.core.R.id.add)
	ImageView addV;
	@BindView(R.id.show_box)
	@ClickAlpha
	View showBoxV;
	@BindView(R.id.view_line)
	View viewLine;

	@BindView(R.id.layout)
	LinearLayout layout;
	@BindView(R.id.open)
	ImageView openV;
	@BindView(R.id.pic)
	FrescoImageView picV;
	@BindView(R.id.recomments)
	LinearLayout recommentsLine;

	/**
	 * The two arrays are index-aligned: `topicsV[i]` and `topicsImgV[i]` show the same topic, and
	 * their length of three caps how many topics are shown.
	 */
	@BindViews({ R.id.topic1, R.id.topic2, R.id.topic3 })
	TextView[] topicsV;
	@BindViews({ R.id.topic1_img, R.id.topic2_img, R.id.topic3_img })
	FrescoImageView[] topicsImgV;
	@BindView(R.id.topic_more)
	@ClickAlpha
	View topicMoreV;
	@BindView(R.id.topic_top_line)
	View topicTopLineV;
	@BindView(R.id.topic_box)
	LinearLayout topicBox;

	/**
	 * When true, `bindView` skips the cached state and keeps the current `isShowDes`.
	 */
	private boolean isHome;

	/**
	 * CacheUtils keys: the last modify time seen and the open flag, stored as the strings "true"
	 * or "false".
	 */
	private static final String MODIFYTIME = "modify_time";
	private static final String OPEN = "open_des";
	boolean isShowDes = true;
	/**
	 * Reassigned for every recommendation row, so after binding it holds only the last row.
	 */
	private RecommentBox box;
	LayoutInflater inflater;
	UserPreference preference;

	/**
	 * Holder for one inflated recommendation item; `ButterKnife.bind` fills the fields below from
	 * that item's view.
	 */
	static class RecommentBox {

		RecommentBox(View view) {
			ButterKnife.bind(this, view);
			picV.setControllerListener(new ControllerListener() {
				@Override
				public void onSubmit(String id, Object callerContext) {

				}

				@Override
				public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
					// A non-null animatable means the final image is animated, so the tag is made
					// visible; it is never hidden here, and each row is inflated fresh from its
					// layout.
					if (animatable != null) {
						tag.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onIntermediateImageSet(String id, Object imageInfo) {

				}

				@Override
				public void onIntermediateImageFailed(String id, Throwable throwable) {

				}

				@Override
				public void onFailure(String id, Throwable throwable) {

				}

				@Override
				public void onRelease(String id) {

				}
			});
		}

		@BindView(R.id.name)
		TextView nameV;
		@BindView(R.id.pic)
		FrescoImageView picV;
		@BindView(R.id.tag)
		TextView tag;
		@BindView(R.id.play)
		ImageView playV;
		@BindView(R.id.zan)
		ImageView zanV;
	}

	/**
	 * Shared by the topic texts and recommendation pictures: `bindView` puts each view's link
	 * string in its tag, and the click hands that link to `UrlScheme.toUrl`.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String link = (String) view.getTag();
			UrlScheme.toUrl(context, link);
		}
	};

	/**
	 * The tag is the ShowRecomment held in the model list, so the flip changes the model itself.
	 * The icon is updated before the request is sent, and the empty `onResult` leaves it as set.
	 */
	View.OnClickListener zanClick = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {
			UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
				@Override
				public void onLogin() {
					final ShowRecomment comment = (ShowRecomment) view.getTag();
					comment.is_applaud = !comment.is_applaud;
					((ImageView) view).setImageResource(comment.is_applaud ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);

					// The endpoint follows the new state: flipping to applauded posts the add
					// request, and flipping back posts the cancel request.
					Net request = Net.url(!comment.is_applaud ? "http://m.forum.example/mag/circle/v1/show/contentCancelApplaud" : "http://m.forum.example/mag/circle/v1/show/contentAddApplaud");
					request.param("content_id", comment.id);
					request.showProgress(false);
					request.post(new Task<Result>() {

						@Override
						public void onResult(Result result) {

						}

					});
				}
			});

		}
	};

	public ShowListHeadDataView(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.show_list_circle_head, null);
		setView(view);
		// The cover spans the display width less 20dp at a 600:276 ratio; for example, a 1080px
		// display at density 3 gives x = 1020 and y = (int)(1020 / 600f * 276) = 469.
		int x = IUtil.getDisplayWidth() - IUtil.dip2px(context, 20);
		int y = (int) (x / 600f * 276);
		layoutPic(picV, x, y);
		preference = Ioc.get(UserPreference.class);
	}

	public void hideShowBox() {
		showBoxV.setVisibility(View.GONE);
	}

	public void layoutPic(FrescoImageView imageView, int width, int height) {
		// The cast requires the picture's parent to be a LinearLayout. Only the height is set, and
		// the width stays as the layout gives it.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.height = height;
		picV.setLayoutParams(params);
	}

	@Override
	public void bindView(ShowListHeadModel data) {
		// Null data or a null circle leaves every view as it was and skips `openState`.
		if (data != null) {
			ShowCircleInfo circle = data.getCircle();
			if (circle == null) {
				return;
			}
			iconV.loadView(circle.getIcon(), R.color.image_def);
			infoV.setText(circle.getName());
			addV.setVisibility(circle.isJoined() ? View.GONE : View.VISIBLE);

			createTimeV.setText(circle.getInfo());
			picV.loadView(circle.getCoverPicPath(), R.color.image_def);
			desV.setText(circle.getDes());

			final List<IconName> topics = data.getTopicRecommend();
			// The topic section appears only with at least three topics, and only the first three
			// are shown: five topics show three, and two topics hide the section.
			if (topics != null && topics.size() >= 3) {
				topicTopLineV.setVisibility(View.VISIBLE);
				topicBox.setVisibility(View.VISIBLE);
				for (int i = 0; i < topicsV.length; i++) {
					TextView topicV = topicsV[i];
					topicV.setText(TextFaceUtil.parseNoticeLink(topics.get(i).getName()));
					topicsImgV[i].loadView(topics.get(i).getIconPath(), R.color.image_def);
					topicV.setOnClickListener(click);
					topicV.setTag(topics.get(i).getLink());
				}
			} else {
				topicTopLineV.setVisibility(View.GONE);
				topicBox.setVisibility(View.GONE);
			}

			// Old rows are removed first so that rebinding does not stack duplicates.
			recommentsLine.removeAllViews();
			final List<ShowRecomment> recomments = data.getRecomments();
			if (recomments != null && recomments.size() > 0) {
				recommentsLine.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				for (int i = 0; recomments != null && i < recomments.size(); i++) {
					ShowRecomment recomment = recomments.get(i);
					View view = inflater.inflate(R.layout.show_list_head_recomment_item, null);
					box = new RecommentBox(view);
					box.nameV.setText(recomment.user.getName());
					box.picV.asCircle(IUtil.dip2px(context, 5));
					box.picV.loadView(recomment.pic_tburl, R.color.image_def);
					recommentsLine.addView(view);
					// Each picture is a fixed 80dp square.
					box.picV.setWidthAndHeight(IUtil.dip2px(Ioc.getApplicationContext(), 80), IUtil.dip2px(Ioc.getApplicationContext(), 80));
					box.picV.setTag(recomment.link);
					box.playV.setVisibility(!TextUtils.isEmpty(recomment.videoUrl) ? View.VISIBLE : View.GONE);
					box.picV.setOnClickListener(click);
					// Storing the model object in the tag lets `zanClick` change the same
					// ShowRecomment.
					box.zanV.setTag(recomment);
					box.zanV.setImageResource(recomment.is_applaud ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);
					box.zanV.setOnClickListener(zanClick);
				}
			} else {
				recommentsLine.setVisibility(View.GONE);
				viewLine.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			}
			// On the first bind there is no cached time, so the modify time is saved and
			// `isShowDes` comes from the saved flag or stays true. With the same time, the saved
			// flag decides. With a new time, the flag is reset to "true" so the description opens
			// again.
			if (!isHome) {
				String modifyTime = circle.getModifyTime();
				String cacheTime = CacheUtils.getString(context, MODIFYTIME);
				String open = CacheUtils.getString(context, OPEN);
				if (!TextUtils.isEmpty(open)) {
					isShowDes = Boolean.parseBoolean(open);
				}
				if (!TextUtils.isEmpty(cacheTime)) {
					// the circle changed since it was cached: show the description again
					if (!cacheTime.equals(modifyTime)) {
						CacheUtils.putString(context, MODIFYTIME, modifyTime);
						CacheUtils.putString(context, OPEN, "true");
					}
					// This re-read after the possible reset makes the reset win over the value
					// read above.
					isShowDes = Boolean.parseBoolean(CacheUtils.getString(context, OPEN));
				} else {
					CacheUtils.putString(context, MODIFYTIME, modifyTime);
				}
			}
			openState();

		}
	}

	/**
	 * The cover and the description collapse and expand together, and the arrow points up while
	 * they are open.
	 */
	public void openState() {
		picV.setVisibility(isShowDes ? View.VISIBLE : View.GONE);
		desV.setVisibility(isShowDes ? View.VISIBLE : View.GONE);
		openV.setImageResource(isShowDes ? R.drawable.form_icon_more_up : R.drawable.form_icon_more_down);
	}

	@OnClick({ R.id.open })
	public void onClick(View view) {
		switch (view.getId()) {
		// After login, the endpoint is chosen by the current joined state, the event fires on any
		// result, and `notifyChange` runs right after posting without changing the joined flag.
		case net.duohuo.core.R.id.add:
			UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

				@Override
				public void onLogin() {
					Net request = Net.url(getData().getCircle().isJoined() ? "http://m.forum.example/mag/circle/v1/show/circleCancleAttention" : "http://m.forum.example/mag/circle/v1/show/circleAttention");
					request.param("circle_id", getData().getCircle().getId());
					request.post(new Task<Result>() {

						@Override
						public void onResult(Result result) {
							Ioc.get(EventBus.class).fireEvent("circle_join_change");
						}
					});
					notifyChange();
				}
			});
			break;
		// The open state is saved even on the home screen, where `bindView` does not read it back.
		case R.id.open:
			isShowDes = !isShowDes;
			CacheUtils.putString(context, OPEN, isShowDes + "");
			openState();
			break;
		default:
			break;
		}

	}

	@OnClick(R.id.show_box)
	public void showBoxClick(View view) {
		// Without a circle, the click does nothing.
		ShowCircleInfo circle = getData().getCircle();

		if (circle != null) {
			UrlSchemeProxy.showInfodetail(context).circle_id(circle.getId()).go();
		}
	}

	@OnClick(R.id.topic_more)
	public void topicMoreClick(View view) {
		// Requires a loaded circle, because `getData().getCircle()` is dereferenced unchecked.
		if (topicMoreV.getVisibility() != View.GONE) {
			UrlSchemeProxy.showAllTopics(context).circleId(getData().getCircle().getId()).isAllTopic("true").go();
		}
	}

	@OnClick(net.duohuo.core.R.id.add)
	public void addClick(View view) {
		// The endpoint is chosen by the joined state at the time of the click; only a successful
		// result flips the flag, rebinds the view so the add icon hides or shows, and tells other
		// listeners through "circle_join_change".
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

			@Override
			public void onLogin() {
				Net request = Net.url(getData().getCircle().isJoined() ? "http://m.forum.example/mag/circle/v1/show/circleCancleAttention" : "http://m.forum.example/mag/circle/v1/show/circleAttention");
				request.param("circle_id", getData().getCircle().getId());
				request.post(new Task<Result>() {

					@Override
					public void onResult(Result result) {
						if (result.success()) {
							getData().getCircle().setJoined(getData().getCircle().isJoined() ? false : true);
							notifyChange();
							Ioc.get(EventBus.class).fireEvent("circle_join_change");
						}

					}
				});

			}
		});
	}

	/**
	 * Takes effect on the next `bindView`, so call it before binding.
	 */
	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

	@OnClick(R.id.topic_txt)
	public void toHot() {
		Intent it = new Intent(context, ShowHotListActivity.class);
		// The id is sent as a String extra named "circleId".
		it.putExtra("circleId", getData().getCircle().getId() + "");
		context.startActivity(it);
	}
}
