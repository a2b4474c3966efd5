/*
 * Compose screen for posting text, pictures or one video to a circle and submitting it to the
 * server. onCreate uses the launch flags to open the photo picker or start video recording. Only
 * when circle_id is non-empty does it also wire the title-bar post action, recommended topics and
 * text listeners. Media comes back through onActivityResult keyed by request code: pictures go to
 * picUploadLayoutV, and a video is uploaded at once by uploadVideo. Posting runs toCheck, uploads
 * pending pictures through fileUploader, then toPost sends the form, with canPost guarding against
 * duplicate submissions; mList records the topic names inserted into the text so the delete key
 * can remove a whole topic.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

@SchemeName("showPost")
public class ShowPostActivity extends MagBaseActivity implements OnClickListener {

	@BindView(R.id.content)
	EditText contentV;

	@BindView(R.id.comment_bar)
	LayoutChangeLayout commentBar;

	@BindView(R.id.facelayout) FaceLayout facelayout;

	/**
	 * Launch flags are strings compared with "true", not booleans; any other value, including the
	 * "false" default, means off.
	 */
	@Extra(def = "false") String addVideoFromCamera;

	@Extra(def = "false")
	String addPicFromPick;
	@Extra(def = "false") String addVideoFromLocal;
	@BindView(R.id.picuploadlayout) PicUploadLayout picUploadLayoutV;
	@BindView(R.id.picselect) View picselectV;
	@Inject FileUploader fileUploader;
	@BindView(R.id.locplace) TextView locPlaceV;
	@BindView(R.id.topic_flow_layout) FlowLayout topicFlowLayoutV;

	@Extra(def = "") String circle_id;
	@Extra String topicTitle; // 话题名称
	@Extra(def = "内容") String hint;
	@Extra(def = "") String topicContentStr;

	@Extra(def = "") String circleTitle;
	@Extra(def = "") String token;

	@BindView(R.id.video_layout) View videoLayoutV;
	@Extra(def = "false") String addPicFromCamera;
	@BindView(R.id.video_thumbnail) VideoUploadView videoThumbnailV;

	@Extra(def = "false") String jumpTo;
	/**
	 * canPost is cleared when toPost starts a request and set back only on a server failure or
	 * network error, so repeated taps cannot send twice; toCheck also refuses while it is false.
	 */
	boolean canPost = true;

	/**
	 * location, lat and lng are set together from the location picker result and cleared together;
	 * toPost sends the coordinates only when location is non-empty.
	 */
	private String location;
	Double lat, lng;
	/**
	 * Set when a video upload starts and cleared if it fails; while non-null, toPost sends its
	 * video aid and its thumbnail aid under pics.
	 */
	Video video;

	/**
	 * Gives topic chips white text while pressed; the second state set is the fallback for every
	 * other state, showing light grey.
	 */
	private ColorStateList cls;

	int pad;
	/**
	 * Local path of the chosen or recorded video, kept so videoLayoutClick can open it for
	 * preview.
	 */
	String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_post);

		// 不允许右滑
		setSwipeBackEnable(false);
		IUtil.init(this);

		cls = new ColorStateList(new int[][] { { android.R.attr.state_pressed }, { 0 } },
				new int[] { getResources().getColor(R.color.white), getResources().getColor(R.color.grey_light) });
		pad = IUtil.dip2px(this, 5.0f);

		// Picker mode shows the picture grid and opens the gallery at once; the picked files come
		// back through onActivityResult to picUploadLayoutV.
		if ("true".equals(addPicFromPick)) {
			picUploadLayoutV.setVisibility(View.VISIBLE);
			picUploadLayoutV.getPicFromPhoto();
			videoLayoutV.setVisibility(View.GONE);

		}

		if ("true".equals(addVideoFromCamera)) {
			// Request code 4099 is answered in onActivityResult, which may receive a photo, a
			// video path, or both.
			UrlSchemeProxy.videoRecord(this).goForResult(4099);
		}


		// When neither of these two flags asks for media, only the plain chooser button is shown.
		if (!"true".equals(addPicFromPick) && !"true".equals(addVideoFromCamera)) {
			picselectV.setVisibility(View.VISIBLE);
			picUploadLayoutV.setVisibility(View.GONE);
			videoLayoutV.setVisibility(View.GONE);
		}


		// Without a circle_id nothing beyond media setup runs: no post action, topics, hint or key
		// and text listeners are attached.
		if (!TextUtils.isEmpty(circle_id)) {
			if (!TextUtils.isEmpty(topicTitle)) {
				// A preset topic is prefilled and the cursor is moved to the end so typing
				// continues after it.
				contentV.setText(TextFaceUtil.parseTopicLink(topicTitle));
				contentV.setSelection(contentV.length());
			}

			facelayout.setShowPost(true);
			setData();
			loadAllTopic();
			setListener();
		}
	}

	boolean isInput = true;

	private void setListener() {

		contentV.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On a delete key press, this checks whether the cursor sits inside or right after
				// a recorded topic name; if so, the whole name is cut out, the text is re-parsed
				// for topic links, the topic is dropped from mList and the key is consumed.
				// Example: text "hi ab x" with topic "ab" found at 3 and cursor 5 gives 3 < 5 <=
				// 5, leaving "hi  x" with the cursor at 3.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					isInput = false;
					String ss = "";
					int s = contentV.getSelectionStart();
					int a = 0;
					// Each search starts from a, the previous match position, so topics are looked
					// for in list order through the text.
					for (int i = 0; i < mList.size(); i++) {
						a = contentV.getText().toString().indexOf(mList.get(i).getName(), a);
						if (a != -1) {
							if ((s > a) && (s <= (a + mList.get(i).getName().length()))) {
								String sss = contentV.getText().toString();
								ss = sss.substring(0, a)
										+ sss.substring(a + mList.get(i).getName().length());

								contentV.setText(TextFaceUtil.parseTopicLink(ss));
								mList.remove(i);
								contentV.setSelection(a);
								return true;
							}
						} else {
							a = a + mList.get(i).getName().length();
						}
					}
				} else {
					isInput = true;
				}
				// Returning false lets the EditText apply its normal key handling.
				return false;

			}
		});

		contentV.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtil.e("TAG", "charSequence=" + s + ",start=" + start + "before=" + before + ",count=" + count);
				// When exactly one character was inserted and the text now ends in "#", topic
				// search opens with isInput yes; its answer returns on request code 4101, where
				// doDeal can remove that "#".
				if (!TextUtils.isEmpty(s) && (count) == 1) {
					String matcher = s.toString().substring(s.length() - 1, s.length());
					if ("#".equals(matcher)) {
						UrlSchemeProxy.search_topic(ShowPostActivity.this).circle_id(circle_id).isInput("yes")
								.goForResult(4101);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// 话题相关
	List<TextView> topicViews = new ArrayList<TextView>();

	/**
	 * Fetches recommended topics for circle_id and turns each one into a clickable chip tagged
	 * with its Topic, whose click reaches onClick and then toContent.
	 */
	private void loadAllTopic() {

		Net net = Net.url("http://m.app.example/mag/circle/v1/Show/topicRecommend");
		net.param("circle_id", circle_id);
		net.get(new Task<Result>() {

			@Override
			public void onResult(Result result) {
				if (result.success()) {
					List<Topic> topicItems = JSON.parseArray(result.getList().toJSONString(), Topic.class);
					if (topicItems != null && topicItems.size() != 0) {
						for (int i = 0; i < topicItems.size(); i++) {
							TextView topicTitleV;
							// A TextView already held in topicViews at this index is reused;
							// otherwise a new one is created.
							if (topicViews.size() > i) {
								topicTitleV = topicViews.get(i);
							} else {
								topicTitleV = new TextView(ShowPostActivity.this);
							}
							topicTitleV.setText(topicItems.get(i).getName());
							topicTitleV.setBackgroundResource(R.drawable.btn_circle_selector);
							topicTitleV.setMaxLines(1);
							topicTitleV.setTextColor(cls);
							// Only the first 15 topics are added to the flow layout; later ones
							// are set up but never shown.
							if (i < 15) {
								topicFlowLayoutV.addView(topicTitleV);
							}
							topicTitleV.setOnClickListener(ShowPostActivity.this);
							topicTitleV.setClickable(true);
							Topic topicItem = topicItems.get(i);
							topicTitleV.setTag(topicItem);
						}
					}
				}
			}
		});
	}

	/**
	 * Sets the title and the post action. Pictures are uploaded first and the form is sent only
	 * from onUploaded, while a picture failure just hides progress and leaves canPost unchanged,
	 * so the user can tap again.
	 */
	private void setData() {
		setTitle(circleTitle);
		getNavigator().setActionText("发布", new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = toCheck();
				if (isChecked) {

					showProgress("正在提交");

					fileUploader.upload(picUploadLayoutV.getPics(), new UploadCallBack() {

						@Override
						public void onPicFail(List<RichContent.Pic> failPics) {
							hideProgress();
						}

						@Override
						public void onUploaded() {
							toPost();
						}

					});
				}

			}
		});
		contentV.setHint(hint);
		// 监听键盘的显示隐藏
		commentBar.setOnLayoutChangeListener(new LayoutChangeLayout.OnLayoutChangeListener() {
			// Holds the comment bar's previous top so each layout pass can tell whether the bar
			// moved down.
			int lastt = 0;

			@Override
			public void onLayoutChange(boolean changed, int l, int t, int r, int b) {

				// If the bar moved down while the face panel is hidden, the bar is hidden;
				// otherwise it is shown once its top is more than 60dp above the display bottom.
				// For example, with a 1920px display and 60dp = 180px, t = 1700 gives 220 > 180,
				// so the bar is shown.
				if (t > lastt && facelayout.getVisibility() != View.VISIBLE) {
					commentBar.setVisibility(View.INVISIBLE);
				} else if (IUtil.getDisplayHeight() - t > IUtil.dip2px(getActivity(), 60f)) {
					commentBar.setVisibility(View.VISIBLE);
				}

				lastt = t;
			}
		});
		facelayout.bindContentView(contentV);
	}

	/**
	 * Returns true only when there is text, at least one picture or a visible video,
	 * checkUploadVideoOk passes, and no post is in flight. Otherwise it toasts the reason, except
	 * when a post is in flight, which fails silently.
	 */
	private boolean toCheck() {
		boolean tag = false;
		if (!TextUtils.isEmpty(contentV.getText().toString()) || picUploadLayoutV.getPics().size() >= 1
				|| videoLayoutV.getVisibility() == View.VISIBLE) {
			if (videoThumbnailV.checkUploadVideoOk()) {
				if (canPost) {
					tag = true;
				}
			} else {
				showToast("视频正在上传中…请稍后");
			}
		} else {
			showToast("请添加内容或图片!");
		}
		return tag;
	}

	/*
	 * 上传图片或者视频
	 */

	@OnClick(R.id.picselect)
	public void picDefSelect() {
		IUtil.hideSoftInput(contentV);
		ActionSheet sheet = new ActionSheet(getActivity());
		View blackView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
		((TextView) blackView.findViewById(R.id.name)).setText("拍摄");
		((TextView) blackView.findViewById(R.id.des)).setText("照片或小视频");
		View whiteView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
		((TextView) whiteView.findViewById(R.id.name)).setText("从相册选择");
		((TextView) whiteView.findViewById(R.id.des)).setText("照片或小视频");
		// The "0" and "1" tags line up with the cases handled in onAction.
		blackView.setOnClickListener(sheet);
		blackView.setTag("0");
		whiteView.setTag("1");
		whiteView.setOnClickListener(sheet);
		sheet.addItemView(blackView);
		sheet.addItemView(whiteView);
		sheet.show(getActivity());
		sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
			public void onAction(Integer item) {
				switch (item) {
				case 0:
					// The camera choice hides the chooser and waits for the result on 4099.
					UrlSchemeProxy.videoRecord(getActivity()).goForResult(4099);
					picselectV.setVisibility(View.GONE);
					break;
				case 1:
					picUploadLayoutV.setVisibility(View.VISIBLE);
					picUploadLayoutV.getPicFromPhoto();
					picselectV.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * canPost is cleared before the request, so a second call is ignored until the server reports
	 * failure or an error occurs.
	 */
	private void toPost() {
		if (canPost) {
			canPost = false;
			Net net = Net.url("http://m.app.example/mag/circle/v1/Show/contentAdd");
			net.param("circle_id", circle_id);
			net.param("content", contentV.getText().toString());
			// Picture aids are sent only when the picture grid is visible, so pictures hidden by a
			// switch to video are left out.
			if (picUploadLayoutV.getVisibility() == View.VISIBLE) {
				net.param("pics", picUploadLayoutV.getPicAids());
			}

			if (!TextUtils.isEmpty(location)) {
				net.param("location", location);
				net.param("lng", lng);
				net.param("lat", lat);
			}
			if (video != null) {
				net.param("video", video.videoAid);
				net.param("pics", video.thumbAid);
			}
			net.post(new Task<Result>() {

				@Override
				public void onResult(Result result) {
					if (result.success()) {
						// On success the caller gets RESULT_OK. With jumpTo "true", the circle's
						// show list is opened by URL scheme; otherwise a show_post event is fired
						// on the EventBus.
						ShowPostActivity.this.setResult(Activity.RESULT_OK);
						if ("true".equals(jumpTo)) {
							UrlScheme.toUrl(getActivity(), UrlScheme.appcode + "://showList?circleId="
									+ circle_id);
						} else {
							Ioc.get(EventBus.class).fireEvent("show_post");
						}

						finish();
					} else {
						canPost = true;
					}
					// The server's message is toasted for both success and failure.
					showToast(result.msg());
					hideProgress();
				}

				@Override
				public void onError() {
					super.onError();
					canPost = true;
					hideProgress();
				}

			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves every field as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 4097 || requestCode == 4098) {

				// For the picker request codes, mediatype 2 takes the first path in the JSON
				// result array and uploads it as a video; anything else is handed to
				// picUploadLayoutV.
				if (data != null && data.getIntExtra("mediatype", 0) == 2) {
					JSONArray array = JSONArray.parseArray(data.getStringExtra("result"));
					videoPath = array.getString(0);
					uploadVideo();
				} else {
					this.picUploadLayoutV.onActivityResult(requestCode, resultCode, data);
				}
			} else if (requestCode == 4101) { // 添加话题

				// When doDeal is set, the last character is removed, matching the "#" that opened
				// the search from onTextChanged, before the chosen name is appended with spaces
				// and recorded in mList.
				boolean isDoDeal = data.getBooleanExtra("doDeal", false);
				if (isDoDeal) {
					if (!TextUtils.isEmpty(contentV.getText().toString())) {
						contentV.getText().delete(contentV.length() - 1, contentV.length());
					}
				}

				String name = data.getStringExtra("name");
				contentV.setText(TextFaceUtil.parseTopicLink(contentV.getText().toString() + " " + name + " "));
				contentV.setSelection(contentV.length());

				Topic topicItem = new Topic();
				topicItem.setName(name);
				mList.add(topicItem);

			} else if (requestCode == 4100) {// 位置

				// Type 0 clears the location and resets the label; type 1 stores the address and
				// coordinates, which default to 0 when missing.
				int type = data.getIntExtra("type", 0);
				if (type == 0) {
					location = null;
					lng = null;
					lat = null;
					locPlaceV.setText("所在位置");
				} else if (1 == type) {
					location = data.getStringExtra("address");
					lng = data.getDoubleExtra("lng", 0);
					lat = data.getDoubleExtra("lat", 0);
					locPlaceV.setText(location);
				}
			} else if (requestCode == 4099) {
				// A recording result may carry a photo, a video, or both; a photo switches to the
				// picture grid, and a video then switches back through uploadVideo.
				String photo = data.getStringExtra("photo");
				if (!TextUtils.isEmpty(photo)) {
					videoLayoutV.setVisibility(View.GONE);
					picUploadLayoutV.setVisibility(View.VISIBLE);
					picUploadLayoutV.setPicFilePath(photo);
					picUploadLayoutV.addPicFile();
				}

				videoPath = data.getStringExtra("video");
				if (!TextUtils.isEmpty(videoPath)) {
					uploadVideo();
				}
			}
		}
	}

	/**
	 * Switches the form to video mode, shows the thumbnail and starts the upload immediately, so
	 * toCheck blocks posting until checkUploadVideoOk passes. On failure the form reverts to
	 * pictures and video is cleared, so toPost sends no video.
	 */
	private void uploadVideo() {
		picUploadLayoutV.setVisibility(View.GONE);
		videoLayoutV.setVisibility(View.VISIBLE);
		video = videoThumbnailV.displayVideo(new File(videoPath));
		fileUploader.uploadVideo(video, new UploadCallBack() {

			@Override
			public void onUploaded() {

				videoThumbnailV.uploadOk();
				showToast("视频上传成功");
			}

			@Override
			public void onPicFail(List<RichContent.Pic> failPics) {
				// The uploader may call this from its own worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						video = null;
						videoLayoutV.setVisibility(View.GONE);
						picUploadLayoutV.setVisibility(View.VISIBLE);
						showToast("视频上传失败");
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only topic chips carry a Topic tag, so a click from any other view routed here is
		// ignored.
		Topic topicItem = (Topic) v.getTag();
		if (topicItem != null) {
			toContent(topicItem);
		}
	}

	private void toContent(Topic topicItem) {
		// The name is appended wrapped in spaces and the text is re-parsed for links; recording
		// the topic in mList is what lets the delete key remove it whole.
		if (!TextUtils.isEmpty(topicItem.getName())) {
			contentV.setText(TextFaceUtil.parseTopicLink(contentV.getText().toString() + " " + topicItem.getName() + " "));
			contentV.setSelection(contentV.length());
			mList.add(topicItem);
		}

	}

	private ArrayList<Topic> mList = new ArrayList<>();

	/**
	 * 点击添加话题
	 */
	@OnClick(R.id.topic_flow_layout)
	public void topicLayoutClick(View view) {
		UrlSchemeProxy.search_topic(this).circle_id(circle_id).goForResult(4101);
	}

	/**
	 * 点击添加表情
	 */
	@OnClick(R.id.face)
	public void onFace(final View view) {
		if (facelayout.isShow()) {
			facelayout.hide();
		} else {
			facelayout.show();
			IUtil.hideSoftInput(contentV);
		}

	}

	@OnTextChanged(R.id.content)
	public void onContentTextChanged() {
		if (TextUtils.isEmpty(contentV.getText().toString()) || !contentV.getText().toString().contains("#")) {
			return;
		}

	}

	@OnClick(R.id.location)
	public void locationClick() {
		Intent intent = new Intent(this, ShowPositionActivity.class);
		startActivityForResult(intent, 4100);
	}

	@OnClick(R.id.video_layout)
	public void videoLayoutClick() {
		if (!TextUtils.isEmpty(videoPath)) {
			Intent it = new Intent(this, VideoPicActivity.class);
			it.putExtra("url", videoPath);
			startActivity(it);
			overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);// activity切换效果
		}
	}

	@Override
	public void onBackPressed() {
		showPostFinish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After returning from a picker or recorder with nothing chosen, neither media area is
		// visible, so the chooser button is shown again.
		if (picUploadLayoutV.getVisibility() != View.VISIBLE && videoLayoutV.getVisibility() != View.VISIBLE) {
			picselectV.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.action_title)
	public void naviBackClick() {
		showPostFinish();
	}

	public void showPostFinish() {
		// Leaves at once when there is no text and no picture; otherwise asks for confirmation and
		// leaves only on the positive button.
		if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayoutV.getPics().size() < 1) {
			super.onBackPressed();
		} else {
			Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定退出？", new DialogCallBack() {
				@Override
				public void onClick(int what) {
					if (what == Dialog.BUTTON_POSITIVE) {
						// super.onBackPressed is called directly because this class's own
						// onBackPressed would route back into showPostFinish.
						ShowPostActivity.super.onBackPressed();
					}
				}
			});
		}
	}
}
