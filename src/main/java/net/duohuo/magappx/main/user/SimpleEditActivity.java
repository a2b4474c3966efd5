/*
 * Edits one line of text. It shows the title, pre-fills the field with content and opens the
 * keyboard. The "完成" action checks the text, then hands it to toNet. With no url, toNet returns
 * the text to the caller through setResult. Otherwise it posts the text under contentKey, along
 * with every entry of commonJsonStr, and returns the text only after the server reports success.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Set;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("simple_edit")
public class SimpleEditActivity extends MagBaseActivity {
	@Extra
	String title;
	@Extra(def = "")
	String content;
	@Extra(def = "")
	String commonJsonStr;
	
	/**
	 * Parsed once in onCreate from commonJsonStr. toNet sends no extra parameters when it is null.
	 */
	JSONObject jsonObject = null;
	
	@BindView(R.id.content)
	EditText contentV;

	@Extra
	String url;
	@Extra(def = "name")
	String contentKey;
	/**
	 * Must hold decimal digits, since a non-numeric value makes Integer.parseInt throw on submit.
	 */
	@Extra(def = "214")
	String max;//最大字符数

	UserPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_edit);
		setSwipeBackEnable(false);
		ButterKnife.bind(this);
		setTitle(title);
		IUtil.showSoftInput(contentV);
		preference = Ioc.get(UserPreference.class);
		// With no initial content a hint is shown. Otherwise the cursor is placed after the
		// existing text.
		if (TextUtils.isEmpty(content)) {
			contentV.setHint("请输入内容");
		} else {
			contentV.setText(content);
			contentV.setSelection(content.length());
		}
		jsonObject = JSON.parseObject(commonJsonStr);
		getNavigator().setActionText("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = contentV.getText().toString();
				// The checks run in order: empty, too long, unchanged. For example, with max
				// "214", a 215-character entry is rejected before it is compared.
				if (TextUtils.isEmpty(value)) {
					showToast("输入内容不可为空");
					return;
				}

				if (value.length() > Integer.parseInt(max)) {
					showToast("输入内容过长,最多输入" + max + "个字符");
					return;
				}

				if(value.equals(content)){
					showToast("没有修改哈!");
					return;
				}
				
				toNet(value);

                IUtil.addFilter(contentV);
			}
		});

	}

	/**
	 * A null url means a local edit: the text is put into the intent's "content" extra and
	 * returned with RESULT_OK without any request.
	 */
	private void toNet(String value) {
		if (!TextUtils.isEmpty(value)) {
			if (url == null) {//不请求网络更新，只做本地更新
				Intent it = getIntent();
				it.putExtra("content", contentV.getText().toString());
				setResult(RESULT_OK, it);
				finish();
			} else {
				Net net = Net.url(url);
				// The edited text goes under contentKey first, followed by each key and value of
				// jsonObject as extra parameters.
				net.param(contentKey, contentV.getText().toString());
				if(jsonObject !=null){
					Set<String> set = jsonObject.keySet();
					
					for(Iterator iter = set.iterator(); iter.hasNext();){
						String key = (String) iter.next();
						net.param(key, jsonObject.getString(key));
					}
				}
				
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						// On success the caller gets the text and a toast built from the title. On
						// failure the server's message is shown and the screen stays open so the
						// user can retry.
						if (result.success()) {
							Intent it = getIntent();
							it.putExtra("content", contentV.getText().toString());
							SimpleEditActivity.this.setResult(RESULT_OK, it);
							showToast("已" + title);
							finish();
						} else {
							showToast(result.msg());
						}
					}
				});
			}


		}
	}
}
