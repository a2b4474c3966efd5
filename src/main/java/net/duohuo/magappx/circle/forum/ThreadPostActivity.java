/*
 * Screen for writing and publishing a forum thread made of rich text and pictures, with optional
 * topic types and classified form fields. onCreate uses the extras filled by the proxy and, when
 * classification applies, calls toNet, which adds type chips and FormFieldViews from the server
 * response. The publish action runs toCheck, then toPost(), which uploads all pictures through
 * FileUploader and then calls toPost(String) with the JSON built by toThreadContent. The canPost
 * flag is shared by these steps so that only one submission runs at a time. Back navigation always
 * goes through a confirmation dialog.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ListUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadPostItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FormFieldView;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.RichContentEditBox;
import net.duohuo.magappx.common.view.TipTopPopWin;

/**
 * 论坛-发帖
 */
@SchemeName("threadPost")
public class ThreadPostActivity extends MagBaseActivity implements FormFieldView.FormActivity {

	@Inject
    FileUploader fileUploader;
	
	@Extra
	String fid;


	@Extra(def = "false")
	String showSort;

	@Extra
	String sortId;

	@Extra(def = "")
	String circleId;

	@Extra(def = "")
	String name;
	
	@Extra(def = "false")
	String jumpTo;
	

	
	@BindColor(R.color.white)
	int white;

	@BindColor(R.color.grey_dark)
	int grey_dark;
	
	@BindView(R.id.scroll_item)
	ScrollView scrollView;

	@BindView(R.id.classify)
	LinearLayout classifyV;
	
	@BindView(R.id.sort_box)
	LinearLayout sortBox;
	
	@BindView(R.id.post_layout)
	LinearLayout postLayoutV;
	
	@BindView(R.id.face)
	View faceV;
	
	@BindView(R.id.facelayout)
	FaceLayout facelayout;
	
	
	private boolean isShowPost;
	
	@BindView(R.id.blank)
	View blankV;
	
	@BindView(R.id.title_blank)
	View titleBlankV;
	
	@BindView(net.duohuo.core.R.id.title)
	TextView titleV;
	
	@BindView(R.id.rich_content_box)
	RichContentEditBox richContentBox;     

	private boolean isClassify;
	

	private JSONArray contentArr = new JSONArray();
	Handler mHandler = new Handler();


	private boolean isInput = true;
	
	private String text;
	
	/**
	 * Submission gate read by toCheck and toPost(String), and reset by the upload and network
	 * callbacks; true means a new post may start.
	 */
	boolean canPost = true;
	
	private FormFieldView fieldView;
	private boolean isShowBottomTiped = false;
	

	/**
	 * Copied from the server's type_require flag when present; when true, toCheck refuses to post
	 * while typeId is still 0.
	 */
	public boolean typeRequire = false;
	/**
	 * Copied from the server's classified_require flag when the category response contains it.
	 */
	public boolean classifiedRequire = false;

	@BindView(R.id.comment_bar)
	LayoutChangeLayout commentBar;
	
	@BindView(R.id.tool_icon_add)
	View toolIconAddV;
	
	/**
	 * Last rich-content EditText reported by richContentBox; the face panel inserts into it, and
	 * onFace hides the keyboard from it.
	 */
	EditText currentContentV;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thread_post);

		setSwipeBackEnable(false);
		IUtil.init(this);

		// When focus enters or leaves the title, the face button and panel are hidden, so faces
		// are only offered for rich content fields.
		titleV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean b) {
				faceV.setVisibility(View.GONE);
				facelayout.hide();
			}
		});
		// isClassify also decides whether toPost(String) validates and sends the form fields,
		// classified_id and type_id.
		isClassify = !TextUtils.isEmpty(showSort);
		if (isClassify) {
			toNet();
		}

		// The post layout starts visible unless isShowPost is set; toNet also makes it visible
		// once the category data arrives.
		postLayoutV.setVisibility(isShowPost ? View.GONE : View.VISIBLE);
		setTitle(name);
		setListener();
		// Each edit change re-targets the face panel to the field being edited and shows the face
		// button again.
		richContentBox.setOnEditChange(new RichContentEditBox.OnEditChange() {
			@Override
			public void onEditChange(EditText content) {
				currentContentV = content;
				facelayout.bindContentView(content);
				faceV.setVisibility(View.VISIBLE);
			}
		});
	}


	private void showBottomTip() {
		// One-time guide: if the cached flag is unset, a worker sleeps 400 ms, then the UI thread
		// shows a popup that circles the add-tool icon and adds an arrow and a help image. The
		// flag is written before the popup is built, so the guide shows at most once while that
		// cache entry is kept.
		isShowBottomTiped = CacheUtils.getBoolean(getActivity(), "threadPostActivity_left_tip");
		if (!isShowBottomTiped) {
			ThreadWorker.execute(new Task(getActivity()) {
				@Override
				public void doInBackground() {
					super.doInBackground();
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void doInUI(Object rlt, Integer what) {
					super.doInUI(rlt, what);
					// Skips the popup when the activity was destroyed during the delay, so nothing
					// is attached to a dead window.
					if (!ThreadPostActivity.this.isDestroyed()) {
						CacheUtils.putBoolean(getActivity(), "threadPostActivity_left_tip", true);
						TipTopPopWin pop = new TipTopPopWin(getActivity());
						pop.changeButtonStyle();

						TipTopPopWin.Point point = new TipTopPopWin.Point(toolIconAddV);
						pop.addViewCirclePoint(point);

						ImageView imageView = new ImageView(getActivity());
						imageView.setImageResource(R.drawable.coverguide_arrow_bottom);
						RelativeLayout.LayoutParams imageVParams = new RelativeLayout.LayoutParams(IUtil.dip2px(getActivity(), 80), IUtil.dip2px(getActivity(), 80));
						// The arrow's top margin is the highlighted icon's y plus its height,
						// which places the arrow just below the icon.
						imageVParams.topMargin = point.y + point.h;
						imageVParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
						imageVParams.leftMargin = IUtil.dip2px(getActivity(),30);
						pop.addView(imageView, imageVParams);

						ImageView image = new ImageView(getActivity());
						image.setId(net.duohuo.core.R.id.icon);
						image.setImageResource(R.drawable.cover_help_professionalpost);
						// The help image spans the display width minus 40dp and is lifted by a
						// bottom margin of half the display height plus 80dp.
						RelativeLayout.LayoutParams imageVparams = new RelativeLayout.LayoutParams(IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 40), LinearLayout.LayoutParams.WRAP_CONTENT);
						imageVparams.leftMargin = IUtil.dip2px(getActivity(), 80);
						imageVparams.bottomMargin = IUtil.getDisplayHeight() / 2 + IUtil.dip2px(getActivity(), 80);
						imageVparams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
						pop.addView(image, imageVparams);

						pop.show(getActivity());

					}
				}
			});
		}
	}


	/**
	 *  绑定选择内容事件
	 */
	@OnClick(R.id.rich_add)
	public void addRichContent() {
		richContentBox.addContent();
	}

	/**
	 * 请求分类信息
	 */
	private void toNet() {
		// Requests the type and classified-field data for fid and sortId, with a progress
		// indicator. Nothing is changed unless the result succeeds and the JSON contains "data".
		Net net = Net.url("https://m.forum-app.example/mag/circle/v1/Forum/threadAddColumnInfo");
		net.param("fid", fid);
		net.param("sortid", sortId);
		net.showProgress(true);
		net.get(new net.duohuo.core.net.Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success() && result.json().containsKey("data")) {
					ThreadPostItem postItem = JSON.parseObject(result.getData().toJSONString(), ThreadPostItem.class);
					if (postItem != null) {
						// The chip row and its spacer are shown only when at least one type comes
						// back; with none, both are hidden and typeId stays 0.
						boolean showSortView = postItem.getTypes() != null && postItem.getTypes().size() > 0;
						postLayoutV.setVisibility(View.VISIBLE);
						sortBox.setVisibility(showSortView ? View.VISIBLE : View.GONE);
						blankV.setVisibility(showSortView ? View.VISIBLE : View.GONE);
						if (showSortView) {
							bindType(postItem.getTypes());
						}
						// Classified fields are read from the raw data JSON rather than from the
						// parsed ThreadPostItem.
						JSONArray classifyJson = result.getData().getJSONArray("classifieds");
						boolean showClassifyView = classifyJson != null && classifyJson.size() > 0;
						titleBlankV.setVisibility(showClassifyView ? View.VISIBLE : View.GONE);
						if (showClassifyView) {
							bindClassify(classifyJson);
						}
						// Each require flag is copied only when the key is present, so a missing
						// key leaves the default false.
						if (result.getData().getBoolean("type_require") != null){
							typeRequire = result.getData().getBoolean("type_require");
						}
						if (result.getData().getBoolean("classified_require") != null){
							classifiedRequire = result.getData().getBoolean("classified_require");
						}
						// The scroll to the top is queued on the handler, so it runs after this
						// callback has finished adding the new views.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_UP);
							}
						});
					}
				}
			}
		});

	}

	/**
	 * Form fields in server order; toPost(String) and validate() both walk this list.
	 */
	List<FormFieldView> fields = new ArrayList<>();

	/**
	 * 绑定分类字段信息
	 */
	private void bindClassify(JSONArray classifyJson) {

		// Each classified entry becomes a FormFieldView placed in classifyV. The list is never
		// cleared, so a second call would append another set of fields.
		for (int i = 0; i < classifyJson.size(); i++){
			FormFieldView field = new FormFieldView(this, classifyV, classifyJson.getJSONObject(i));
			fields.add(field);
		}

	}

	/**
	 * Id of the tapped type chip; 0 means no type has been chosen.
	 */
	int typeId;

	/**
	 * 绑定分类
	 *
	 * @param types
	 */
	private void bindType(List<ThreadPostItem.TypesBean> types) {
		// Rebuilds the chip row with one TextView per type, tagged with its TypesBean and given a
		// 10dp left margin.
		sortBox.removeAllViews();
		int left = IUtil.dip2px(this, 8);
		int pad = IUtil.dip2px(this, 10);
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Restyles every sibling: the tapped chip gets the link background and white text,
				// and the others get grey. For example, tapping the second of three chips
				// highlights only that chip and sets typeId to its id.
				ViewGroup parent = (ViewGroup) view.getParent();
				for (int i = 0; i < parent.getChildCount(); i++) {
					TextView textV = (TextView)parent.getChildAt(i);
					textV.setBackgroundResource(textV.equals(view) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
					textV.setTextColor(textV.equals(view) ? white : grey_dark);
					ThreadPostItem.TypesBean typesBean = (ThreadPostItem.TypesBean) view.getTag();
					// A tapped chip with no tag stops the loop at once, so later siblings keep
					// their old style and typeId keeps its previous value.
					if (typesBean == null){
						break;
					}else {
						typeId = typesBean.getId();
					}
				}

			}
		};

		for (int i = 0; i < types.size(); i++) {
			TextView textV = (TextView) LayoutInflater.from(this).inflate(R.layout.text_sort, null);

			textV.setTextColor(grey_dark);
			textV.setText(types.get(i).getName());
			textV.setBackgroundResource(R.drawable.bg_round_grey);
			textV.setOnClickListener(onClick);
			textV.setTag(types.get(i));
			LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = pad;
			sortBox.addView(textV, lp);
		}
	}

	private void setListener() {
		// The "发布" action posts only when toCheck passes, and clears contentArr before the upload
		// starts.
		getNavigator().setActionText("发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean canPost = toCheck();
				if (canPost) {
					contentArr.clear();
					toPost();
				}
			}
		});
	}
	
	
	/**
	 * Runs each field's validation in list order, shows the first failure message as a toast and
	 * stops there.
	 */
	public void validate() {
       JSONObject data = new JSONObject();
       for (FormFieldView field : fields) {
          FormFieldView.ValidateInfo  info = field.validate();
		   if (!info.validate) {
			   showToast(info.msg);
			   break;
		   }
		   data.put(field.geName(), field.getValue());
	   }
	}
	
	private boolean toCheck() {
		// Returns true only when no submission is running and, if a type is required, one has been
		// chosen. For example, with typeRequire true and no chip tapped, typeId is 0, so a toast
		// is shown and false is returned.
		boolean result = false;
		if (canPost) {
			if (typeRequire && typeId == 0) {
				showToast("请选择主题分类");
			} else {
				result = true;
			}
		}
		return result;
	}


	/**
	 * 发帖
	 */
	private void toPost(final String content) {
	//保证只提交一次
		if (canPost) {
			// Builds the threadAdd request. The title is sent only when it is non-empty; content,
			// fid and circle_id are always sent.
			String title = titleV.getText().toString();
			Net net = Net.url("https://m.forum-app.example/mag/circle/v1/Forum/threadAdd");
			if (!TextUtils.isEmpty(title)) {
				net.param("title", title);
			}
			net.param("content", content);
			net.param("fid", fid);
			net.param("circle_id", circleId);
			if (isClassify) {
				for (FormFieldView field : fields) {
					// The first invalid field shows its message, hides the progress and returns
					// without sending. canPost stays true, as onUploaded set it, so the user can
					// fix the field and retry.
					FormFieldView.ValidateInfo  info = field.validate();
					if (!info.validate) {
						showToast(info.msg);
						hideProgress();
						return;
					}

					// Fields with an empty string value or a null array value are left out, as are
					// fields with an empty key.
					if (field.getValue() instanceof  String){
						String value = (String)field.getValue();
						if (TextUtils.isEmpty(value)){
							continue;
						}
					}
					if (field.getValue() instanceof  JSONArray){
						JSONArray value = (JSONArray)field.getValue();
						if (value == null){
							continue;
						}
					}
					if (!TextUtils.isEmpty(field.getKey())) {
						net.param(field.getKey(), field.getValue());
					}
				}
				net.param("classified_id", sortId);
				net.param("type_id", typeId);
				
			}
			// canPost is cleared before sending so further taps do nothing. Success keeps it false
			// and finishes the screen, while a failed result or onError sets it back to true for a
			// retry.
			canPost = false;
			net.post(new net.duohuo.core.net.Task<Result>() {
				@Override
				public void onResult(Result result) {
					if (result.success()) {
						showToast("发布成功!");
						ThreadPostActivity.this.setResult(RESULT_OK);
						// With jumpTo set to "true", the thread list for this circle and forum
						// opens before the screen finishes.
						if("true".equals(jumpTo)){
							UrlSchemeProxy.forumThreadList(getActivity()).circleId(circleId).fid(fid).go();
						}
						finish();
						canPost=false;
					}else{
						canPost=true;
					}
					// The server's message is shown on both success and failure, after any success
					// toast.
					showToast(result.msg());
					hideProgress();
				}
				@Override
				public void onError() {
					super.onError();
					hideProgress();
					canPost=true;
				}
			});
		}
	}

	@OnClick(R.id.face)
	public void onFace(View view) {
		// Toggles the face panel; when it opens, the soft keyboard is hidden from the current
		// content field.
		if (facelayout.isShow()) {
			facelayout.hide();
		}else{
			facelayout.show();
			IUtil.hideSoftInput(currentContentV);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are forwarded. Code 4103 goes to the form field last recorded by
		// setCurrentField, if there is one, and every other code goes to richContentBox.
		if (resultCode == RESULT_OK){
			if (requestCode == 4103) {
				if (fieldView != null){
					fieldView.onActivityResult(requestCode,resultCode,data);
				}
			}else {
				richContentBox.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void setCurrentField(FormFieldView formV) {
		// Records the form field that should receive the next 4103 result.
		this.fieldView = formV;
	}

	@Override
	public void setPicupload(PicUploadLayout picupload) {

	}


	@Override
	public void onBackPressed() {
		// The hardware back key and the navigation back button both open the same exit
		// confirmation.
		showPostFinish();
	}

	@OnClick(R.id.navi_back)
	public void naviBackClick() {
		showPostFinish();
	}

	public void showPostFinish() {
		Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定退出？", new DialogCallBack() {
			@Override
			public void onClick(int type) {
				// Only a callback type of -1 runs the superclass back handling and leaves the
				// screen; any other type keeps it open.
				if (type == -1) {
					ThreadPostActivity.super.onBackPressed();
				}
			}
		});
	}

	public void toPost() {
		// Shows progress, blocks further posting and gathers the pictures from every rich content
		// entry into one list for FileUploader.
		showProgress("正在提交");
		canPost = false;
		final List<RichContent> contentList = richContentBox.getRichContents();
		String content = JSON.toJSONString(contentList);
		List<RichContent.Pic> pics = new ArrayList<RichContent.Pic>();
		for (RichContent richContent : contentList) {
			ListUtil.addAll(pics, richContent.pics);
		}
		//上传多个文件
		fileUploader.upload(pics, new UploadCallBack() {

			@Override
			public void onUploaded() {
				// canPost must be true again here, because toPost(String) does nothing while it is
				// false. The thread content is built only after the upload finishes, from the same
				// content list.
				canPost = true;
				toPost(toThreadContent(contentList));
			}

			@Override
			public void onPicFail(List<RichContent.Pic> pics) {
				// A failed upload sends nothing; the progress is hidden and posting is allowed again.
				hideProgress();
				canPost = true;
			}

		});
	}

	/**
	 * 组装论坛内容格式
	 * @param contents
	 * @return
	 */
	public String toThreadContent(List<RichContent> contents) {

		// Turns each entry into a text block, when its text is non-empty, followed by an img block
		// listing its picture aids. Pictures that are null or have an empty aid are dropped, but
		// the img block is still added with whatever remains. For example, text "hi" with aids "a"
		// and "b" gives [{"type":"text","content":"hi"},{"type":"img","list":["a","b"]}].
		JSONArray contentJA = new JSONArray();
		for (RichContent richContent : contents) {
			String content = richContent.content;
			if (!TextUtils.isEmpty(content)) {
				JSONObject textJson = new JSONObject();
				textJson.put("type",  "text");
				textJson.put("content",  content);
				contentJA.add(textJson);
			}
			List<RichContent.Pic> pics = richContent.pics;
			if (pics != null && pics.size() > 0) {
				JSONArray picJ = new JSONArray();
				for (int i = 0; i < pics.size(); i++) {
					RichContent.Pic pic = pics.get(i);
					if (pic != null && !TextUtils.isEmpty(pic.aid)) {
						picJ.add(pic.aid);
					}
				}
					JSONObject textJson = new JSONObject();
					textJson.put("type",  "img");
					textJson.put("list",  picJ);
					contentJA.add(textJson);
			}
		}

		return contentJA.toJSONString();
	}

	
}
