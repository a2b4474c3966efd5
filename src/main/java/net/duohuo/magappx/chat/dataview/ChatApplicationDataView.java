/*
 * Binds one friend application row: avatar, name and message, plus either an agree button or an
 * agreed label chosen by status. Agree posts the id to the agree endpoint and, on success, flips
 * the bean and the views. Delete posts the id to the delete endpoint, fires agreeOrdelApply on the
 * event bus when it succeeds, and calls notifyChange either way. Both listeners are set again on
 * each bind and capture that bind's bean.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;

public class ChatApplicationDataView extends DataView<ChatApplicationBean> {
	@BindView(R.id.iv_avatar)
	SimpleDraweeView ivAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.tv_agree)
	Button tvAgree;
	@BindView(R.id.re_avatar)
	RelativeLayout reAvatar;
	@BindView(R.id.tv_agreed)
	TextView tvAgreed;
	@BindView(R.id.re_parent)
	RelativeLayout reParent;
	@BindView(R.id.tvDelete)
	TextView tvDelete;

	public ChatApplicationDataView(Context context) {
		super(context);
		View view = View.inflate(context, R.layout.chatapplication_item, null);
		setView(view);
	}

	@Override
	public void bindView(final  ChatApplicationBean data) {
		ivAvatar.setImageURI(data.getHead());
		tvName.setText(data.getName());
		tvContent.setText(data.getApply_message());
		// Status 0 shows the button. Any other value, such as the 1 set after agreeing, shows the
		// label.
		int status = data.getStatus();
		if(status==0)
		{
			tvAgree.setVisibility(View.VISIBLE);
			tvAgreed.setVisibility(View.GONE);

		}else
		{
			tvAgree.setVisibility(View.GONE);
			tvAgreed.setVisibility(View.VISIBLE);
		}

		tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Net net = Net.url("http://m.forum.example/mag/user/v1/UserRelation/applyAgree");
				// The bean's id is the only parameter both requests send.
				net.param("id",data.getId());
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						// The two views are switched. On success the bean's status is changed too, so a
						// later bind shows the agreed label.
						if (result.success()) {
							data.setStatus(1);
							tvAgree.setVisibility(View.GONE);
							tvAgreed.setVisibility(View.VISIBLE);
						}else //请求失败，显示原有的同意按钮
						{
							tvAgree.setVisibility(View.VISIBLE);
							tvAgreed.setVisibility(View.GONE);
						}

					}
				});

			}


		});
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Net net = Net.url("http://m.forum.example/mag/user/v1/UserRelation/delFriendApply");
				net.param("id", data.getId());
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						if (result.success()) {
							// Only success fires the event, while notifyChange below runs for both
							// outcomes.
							Ioc.get(EventBus.class).fireEvent("agreeOrdelApply");
						}
						notifyChange();

					}
				});
			}
		});
	}
}
