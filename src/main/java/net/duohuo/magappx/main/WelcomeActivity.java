/*
 * Runs the startup screen: it asks for camera, storage and microphone permissions, loads
 * configuration and the cached first_page splash ads, shows the chosen ad or a default image with
 * a countdown, and then opens IndexTabActivity. Control runs onCreate, getPermission, the
 * permission result if a request was made, init, then timeWork, and the countdown end or a tap
 * reaches onClick. If the index_fragment page config is still empty, onClick stores the tapped
 * view in preCloseV and waits, and an index_fragment bus event replays that click. Users who have
 * not seen the guide go to GuideActivity instead.
 */
package net.duohuo.magappx.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.json.JSONObject;

public class WelcomeActivity extends Activity {
	static final String[] PERMISSIONS = new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO" };
	/**
	 * Labels index-aligned with PERMISSIONS, used in the denial message for the permission at the
	 * same position.
	 */
	static final  String[] PERMISSIONS_MSG = new String[] {"照相", "数据存储", "麦克风" };
	private static final int PERMISSION_REQUEST_CODE = 0;
	UserPreference preference;
	@Inject
	ConfigService configService;

	@BindView(R.id.close)
	@ClickAlpha
	TextView closeV;

	@Nullable
	@BindView(R.id.bg)
	FrescoImageView imageBgV;

	PicAd peacock;
	@Inject
	AppPreference appPreference;
	private EventBus bus;

	private void getPermission() {
		PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
		// When the checker returns true, the system request is made and init waits for
		// onRequestPermissionsResult; otherwise init runs at once.
		if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
		} else {
			init();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
			init();
		} else {
			// Only the first denied permission gets a dialog, because of the break.
			// grantResults[i] is matched to PERMISSIONS_MSG[i] by request order. Either button
			// finishes the activity, and the positive one first opens the app settings list.
			for (int i = 0; i < grantResults.length; i++) {
				if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
					IDialog dialog = Ioc.get(IDialog.class);
					String appName = Ioc.getApplicationContext().getString(net.duohuo.core.R.string.app_name);
					dialog.showDialog(this, "权限申请", "在设置-应用-" + appName + "-权限中开启获取" + PERMISSIONS_MSG[i] + "的权限,以正常使用" + appName, new DialogCallBack() {
						@Override
						public void onClick(int what) {
							if(what == Dialog.BUTTON_POSITIVE) {
								Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
								startActivity(intent);
							}
							finish();
						}
					});
					break;
				}
			}
		}
	}
	//全部权限均已获取
	private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		// An empty result array counts as all granted.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		ButterKnife.bind(this);
		IUtil.init(this);
		Ioc.get(SiteConfig.class).refresh();
		getPermission();
		bus = Ioc.get(EventBus.class);
		// Keyed by this class's simple name; onDestroy removes it with the same pair.
		bus.registerListener("index_fragment", getClass().getSimpleName(), new OnEventListener(){

			@Override
			public boolean doInUI(Event event) {
				// Replays a click the user made while the page config was still loading.
				if (preCloseV != null) {
					onClick(preCloseV);
				}
				return super.doInUI(event);
			}
		});
	}

	View preCloseV;


	public void init(){
		Ioc.get(ConfigService.class).loadPage();
		// Must run before configService and appPreference are read, because both are @Inject
		// fields.
		ProxyTool.inject(this);
		// The splash uses the cached list; loadAd is called right after with a null callback, and
		// nothing here uses its result.
		List<PicAd> ads = configService.listAdFromCache("first_page");
		configService.loadAd("first_page", null);
		appPreference.load();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		if(appPreference.weatherPush){//启动天气推送
			mPushAgent.getTagManager().add(new TagManager.TCallBack() {
				@Override
				public void onMessage(boolean isSuccess,ITagManager.Result result) {

				}
			},"weather");
		}

		if(!appPreference.hasShowGuide){
			Intent it = new Intent(this, GuideActivity.class);
			startActivity(it);
			finish();
		}else{
			if(ads != null && ads.size() >0){
				int newestPosition = -1;
				int beginTime = 0;
				// Picks the ad with the latest beginTime that is above zero and already past, with
				// now taken in seconds; on a tie the earlier index wins. Example: begin times 100,
				// 300, 200 at now 250 skip 300 as future and choose 200.
				for(int i = 0 ; i < ads.size() ; i++){
					if(ads.get(i).getBeginTime() > beginTime && ads.get(i).getBeginTime() < System.currentTimeMillis()/1000){
						beginTime = ads.get(i).getBeginTime();
						newestPosition = i;
					}
				}
				if(newestPosition > -1){
					peacock = ads.get(newestPosition);
					List<Pic> picAds= ads.get(newestPosition).pics;
					if(picAds != null && picAds.size()>0){
						// With two or more pictures the second one is shown; otherwise the only
						// one is.
						if(picAds.size()>1){
							imageBgV.loadView(picAds.get(1).getUrl(), R.color.white);
						}else{
							imageBgV.loadView(picAds.get(0).getUrl(), R.color.white);
						}
					}
					// The ad's duration sets the countdown seconds; with no usable ad, the default
					// image gets 3 seconds.
					timeWork(ads.get(newestPosition).getDuration());
				}else{
					imageBgV.loadView("", R.drawable.default_welcome_b);
					timeWork(3);
				}
			}else{
				imageBgV.loadView("", R.drawable.default_welcome_b);
				timeWork(3);
			}

		}
	}

	public void timeWork(final int time){
		ThreadWorker.execute(new Task(WelcomeActivity.this){
			@Override
			public void doInBackground() {
				super.doInBackground();
				// Posts the remaining seconds with what=1 once per second, so time=3 shows 3s, 2s,
				// then 1s.
				for(int i = 0 ;i< time ; i++){
					transfer(time - i,1);
					try {
						Thread.sleep(1000);
					} catch (Exception e) {}
				}
			}
			@Override
			public void doInUI(Object t, Integer what) {
				super.doInUI(t, what);
				if(what == 1){
					closeV.setText(t +"s跳过");
				}else{
					// Any other what value auto-skips, unless the activity is already finishing,
					// for example after the user tapped skip.
					if(!isFinishing()){
						onClick(closeV);
					}
				}
			}
		});

	}

	@OnClick({R.id.close,R.id.bg})
	public void onClick(View view) {
		// Kept so the index_fragment event can repeat this click once the config has loaded.
		preCloseV = view;
		// Navigation waits until the index_fragment page config is non-empty; the dialog's
		// negative button closes this screen.
		if (TextUtils.isEmpty(configService.loadPage("index_fragment"))) {
			Ioc.get(IDialog.class).showDialog(this, "提示", "配置加载中，请稍等...", new DialogCallBack() {

				@Override
				public void onClick(int dialogId) {
					if (dialogId == Dialog.BUTTON_NEGATIVE) {
						WelcomeActivity.this.finish();
					}
				}
			});
			return;
		}

		// A push link takes priority over the tapped view. It is forwarded as toUrl, and the push
		// message click is tracked; JSON parse errors are ignored.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("link"))) {//推送跳转
			Intent it = new Intent(this, IndexTabActivity.class);
			it.putExtra("toUrl",getIntent().getStringExtra("link"));
			startActivity(it);
			if(!TextUtils.isEmpty(getIntent().getStringExtra("ummessage"))) {
				try {
					UMessage message = new UMessage(new JSONObject(getIntent().getStringExtra("ummessage")));
					UTrack.getInstance(getApplicationContext()).trackMsgClick(message);
				}catch (Exception e){
				}
			}
			finish();
			return;
		}


		switch (view.getId()) {
		case R.id.close:
			Intent it = new Intent(this, IndexTabActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.bg:
			// Tapping the background does nothing when no ad was chosen.
			if(peacock != null){
				it = new Intent(this, IndexTabActivity.class);
				it.putExtra("toUrl", peacock.link);
				startActivity(it);
				finish();
			}
			break;
		}
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// Every exit from this screen gets the same transition animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregisterListener("index_fragment", getClass().getSimpleName());
	}
}
