/*
 * Shows the signed-in user's personal center. onCreate sets the title, fetches the profile with a
 * cached GET, binds it to the header views, registers event bus listeners and may show a one-time
 * guide overlay. @Inject fields come from UserInfoActivity$$Proxy and @BindView fields with their
 * click handlers from UserInfoActivity_ViewBinding. Most click handlers open other screens through
 * UrlSchemeProxy or UrlScheme. Bus events either reload the profile or close the screen, and
 * onDestroy removes every listener using the same name and tag pair.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.TipTopPopWin;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

@SchemeName("userInfo")
public class UserInfoActivity extends MagBaseActivity{

	@Inject
	EventBus bus;
	
	@Inject
	DhDB db;

	@BindView(R.id.userlayout)
	@ClickAlpha
	View userLayoutV;
	@BindView(R.id.head)
	FrescoImageView headV;

	@BindView(R.id.level_name)
	TextView levelNameV;

	@BindView(R.id.user_name)
	TextView nameV;
	@BindView(R.id.level)
	SimpleDraweeView levelV;
	@BindView(R.id.sex)
	SimpleDraweeView sexV;

	@BindView(R.id.signature)
	TextView signatureV;
	@BindView(R.id.level_layout)
	@ClickAlpha
	View levelLayoutV;
	@BindView(R.id.task_layout)
	@ClickAlpha
	View taskLayoutV;

	@BindView(R.id.shop_layout)
	@ClickAlpha
	View shopLayoutV;
	@BindView(R.id.invite_layout)
	@ClickAlpha
	View inviteLayoutV;

	@BindView(R.id.topic_number)
	TextView topicNumberV;
	@BindView(R.id.settinglayout)
	@ClickAlpha
	View settingLayoutV;
	@BindView(R.id.topic_layout)
	@ClickAlpha
	View topicLayoutV;
	@BindView(R.id.score_layout)
	@ClickAlpha
	View scoreLayoutV;

	@BindView(R.id.sign_layout)
	@ClickAlpha
	View signLayoutV;

	@BindView(R.id.coin_number)
	TextView coinNumberV;
	@BindView(R.id.coin_layout)
	@ClickAlpha
	View coinLayoutV;


	@BindView(R.id.coin_name)
	TextView coinNameV;

	@Inject
	UserPreference preference;

	@BindView(R.id.score)
	TextView scoreV;
	@Inject
	SiteConfig siteConfig;

	@BindView(R.id.detail_arrow)
	View detailArrowV;

	/**
	 * Loaded from CacheUtils in showTip; when true, the guide overlay is skipped.
	 */
	boolean isShowTiped = false;

	private String sampleUrl = "https://www.baidu.com/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setDataNavi();
		loadData();
		setEventBus();
		showTip();
	}

	private void showTip() {
		// The flag is written only inside doInUI, after the activity is confirmed alive. If the
		// screen is destroyed during the delay, the flag stays false and the guide is tried again
		// on the next visit.
		isShowTiped = CacheUtils.getBoolean(getActivity(), "userInfoActivity_tip");
		if(!isShowTiped) {
			ThreadWorker.execute(new Task(getActivity()) {

				@Override
				public void doInBackground() {
					super.doInBackground();
					try {
						// The 400 ms sleep runs in doInBackground, so the popup built in doInUI is
						// only constructed after this wait.
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void doInUI(Object object, Integer code) {
					super.doInUI(object, code);
					// The activity can be closed during the delay; returning here avoids attaching
					// a popup to a destroyed activity and leaves the flag unset.
					if(isDestroyed()){
						return;
					}
					CacheUtils.putBoolean(getActivity(), "userInfoActivity_tip", true);
					TipTopPopWin pop = new TipTopPopWin(getActivity());
					// The point is taken from detailArrowV, so the highlighted circle and the
					// arrow below it follow that view's position.
					TipTopPopWin.Point point = new TipTopPopWin.Point(detailArrowV);
					pop.addViewCirclePoint(point);
					ImageView imageView = new ImageView(getActivity());
					imageView.setImageResource(R.drawable.coverguide_arrow_right);
					// Size is an 80 dp square, converted to pixels for the current display
					// density.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(IUtil.dip2px(getActivity(), 80),
							IUtil.dip2px(getActivity(), 80));
					// Places the arrow just below the highlighted point, e.g. y = 300 px and h =
					// 40 px gives a top margin of 340 px.
					params.topMargin = point.y + point.h;
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// Aligned to the parent's right edge with a 20 dp gap, so its horizontal
					// position does not depend on the point.
					params.rightMargin = IUtil.dip2px(getActivity(), 20);
					pop.addView(imageView, params);

					ImageView text = new ImageView(getActivity());
					text.setId(net.duohuo.core.R.id.text);
					text.setImageResource(R.drawable.cover_help_editprofile);
					// Width is the full display width and height wraps the guide image.
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(IUtil.getDisplayWidth(),
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params1.addRule(RelativeLayout.BELOW, 1);
					pop.addView(text, params1);
					pop.show(getActivity());
				}

			});
		}
	}

	private void setEventBus() {
		// Each listener is keyed by event name plus this class's simple name; onDestroy
		// unregisters with the same pair, so a new listener added here needs a matching unregister
		// there.
		bus.registerListener("change_sign", getClass().getSimpleName(), new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				loadData();
				return super.doInUI(event);
			}
		});

		bus.clearEvents("loginOut");

		// Signing out closes this screen instead of reloading it.
		bus.registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				finish();
				return super.doInUI(event);
			}
		});

		bus.registerListener("changeUserHead", getClass().getSimpleName(), new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				loadData();
				return super.doInUI(event);
			}
		});
		// A password change also closes the screen, the same as loginOut.
		bus.registerListener("change_pwd", getClass().getSimpleName(), new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				finish();
				return super.doInUI(event);
			}
		});
		
		// Switching or adding an account reloads the profile so the header shows the now active
		// user.
		bus.registerListener("switchAcccount",  getClass().getSimpleName(),new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				loadData();
				return super.doInUI(event);
			}

		});
		
		bus.registerListener("addAccount",  getClass().getSimpleName(),new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				loadData();
				return super.doInUI(event);
			}

		});
	}

	private void setDataNavi() {
		setTitle("我的");
		getNavigator().setNaviBackTitle("首页");
	}

	private void loadData() {
		// Called from onCreate, from several bus listeners and after a successful profile edit, so
		// it must stay repeatable.
		Net request = Net.url("http://m.site.example/mag/user/v1/user/myCenter");
		request.cache();
		// On a failed result or unparsable data, bindView is not called and the views keep
		// whatever they showed before.
		request.get(new net.duohuo.core.net.Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					// The data object is serialized back to a JSON string and then parsed into
					// UserInfo with fastjson.
					UserInfo user = JSON.parseObject(result.getData().toJSONString(), UserInfo.class);
					if (user != null) {
						bindView(user);
					}

				}
			}
		});
	}

	@OnClick(R.id.userlayout)
	public void avatarLayoutClick(View view) {
		// The edit screen opens only through the login callback. Its request code is the one
		// onActivityResult checks before reloading.
		UserApi.afterLogin(this, new UserApi.LoginCallBack() {
			
			@Override
			public void onLogin() {
				UrlSchemeProxy.useredit(UserInfoActivity.this).goForResult( IntentUtils.code_start_userinfo);
			}
		});
	}

	@OnClick(R.id.settinglayout)
	public void settingLayoutClick(View view) {
		UrlSchemeProxy.setting(this).go();
	}

	public void bindView(UserInfo user) {
		// The default avatar drawable is passed along with the head value, so an empty head still
		// produces an image.
		headV.loadView(user.getHead(), R.drawable.default_avatar, true);
		// The head is saved to UserPreference only when non-empty, so a missing value never
		// overwrites a stored avatar.
		if (!TextUtils.isEmpty(user.getHead())) {
			preference.setHead(user.getHead());
			preference.commit();
		}

		nameV.setText(user.getName());
		boolean hasLevelIcon = !TextUtils.isEmpty(user.getGroupIconSrc());
		// With no group icon the level view is not touched, so after a reload it keeps any earlier
		// icon.
		if (hasLevelIcon) {
			FrescoResizeUtil.loadPic(levelV, user.getGroupIconSrc());
		}
		// The sex icon is hidden on every bind, whatever the user data holds.
		sexV.setVisibility(View.GONE);
		coinNameV.setText(user.getCoinName());
		// The coin count text comes from the user's score value, and the label comes from the coin
		// name.
		coinNumberV.setText(user.getScore());
		levelNameV.setText(user.getGroupName());
		String singature = user.getSign();
		// An empty or null signature is replaced by fixed placeholder text, so the field never
		// shows blank.
		if (TextUtils.isEmpty(singature)) {
			singature = "暂无签名";
		}
		signatureV.setText(singature);
	}

	@OnClick(R.id.topic_layout)
	public void topicLayoutClick(View view) {
		// The user id comes from UserPreference, not from the loaded UserInfo; isMyTopic is passed
		// as the string "true".
		UrlSchemeProxy.showAllTopic(this).userId(preference.getUserId()).isMyTopic("true").go();
	}

	@OnClick(R.id.mag_wallet)
	public void wallet(View view) {
		UrlScheme.toUrl(getActivity(), "/mag/user/v1/user/wallet");
	}

	/**
	 * Bound to both the score and coin layouts, and both open the same score page for the current
	 * user id.
	 */
	@OnClick({R.id.score_layout, R.id.coin_layout})
	public void scoreLayoutClick(View view) {
		UrlScheme.toUrl(this, "http://m.site.example/mag/user/v1/user/scoreview?user_id=" + preference.getUserId());
	}

	@OnClick(R.id.level_layout)
	public void levelLayoutClick() {
		UrlScheme.toUrl(this, "http://m.site.example/mag/user/v1/user/level");

	}

	// 签到
	@OnClick(R.id.sign_layout)
	public void signLayoutClick() {
		// This and the task, shop and invite handlers use the site-configured URL only when
		// siteConfig exists and the value is non-empty; otherwise they use a fixed fallback path.
		if (siteConfig != null && !TextUtils.isEmpty(siteConfig.signin)) {
			UrlScheme.toUrl(this, siteConfig.signin);
		} else {

			UrlScheme.toUrl(this, "http://m.site.example//mag/addon/v1/sign/signView");
		}
	}

	// 任务
	@OnClick(R.id.task_layout)
	public void taskLayoutClick() {
		if (siteConfig != null && !TextUtils.isEmpty(siteConfig.usertask)) {
			UrlScheme.toUrl(this, siteConfig.usertask);
		} else {

			UrlScheme.toUrl(this, "http://m.site.example//mag/user/v1/user/task");
		}
	}

	// 商城
	@OnClick(R.id.shop_layout)
	public void shopLayoutClick() {

		if (siteConfig != null && !TextUtils.isEmpty(siteConfig.mall)) {
			UrlScheme.toUrl(this, siteConfig.mall);
		} else {

			UrlScheme.toUrl(this, "http://m.site.example//mag/addon/v1/mall/home");
		}
	}

	// 邀请
	@OnClick(R.id.invite_layout)
	public void inviteLayoutClick() {
		if (siteConfig != null && !TextUtils.isEmpty(siteConfig.invite)) {

			UrlScheme.toUrl(this, siteConfig.invite);
		} else {

			UrlScheme.toUrl(this, "http://m.site.example//addons/invite/invite/inviteview");
		}
	}

	@OnClick(R.id.dynamic)
	public void dynamicClick() {
		UrlSchemeProxy.userHome(this).userId(preference.getUserId()).go();
	}

	@OnClick(R.id.collect)
	public void collectClick() {
		UrlSchemeProxy.userCollect(this).userId(preference.getUserId()).go();
	}

	@OnClick(R.id.cardpackage)
	public void toMycardPackage() {
		UrlSchemeProxy.cardwallet(getActivity()).go();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes all six listeners registered in setEventBus, using the same name and simple-name
		// tag.
		if (bus != null) {
			bus.unregisterListener("change_sign",  getClass().getSimpleName());
			bus.unregisterListener("loginOut", getClass().getSimpleName());
			bus.unregisterListener("changeUserHead", getClass().getSimpleName());
			bus.unregisterListener("change_pwd", getClass().getSimpleName());
			bus.unregisterListener("switchAcccount", getClass().getSimpleName());
			bus.unregisterListener("addAccount", getClass().getSimpleName());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload happens only when the result is OK and the request code is the one used by
		// avatarLayoutClick; a cancelled edit leaves the data as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == IntentUtils.code_start_userinfo) {
				loadData();
			}
		}
	}
}
