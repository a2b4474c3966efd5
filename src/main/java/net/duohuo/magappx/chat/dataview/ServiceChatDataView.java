/*
 * Renders one ServiceChatBean as a chat row. The constructor inflates dataview_service_chat and
 * passes it to setView. bindView then shows exactly one of two bubble groups, mail_me_ll or
 * mail_other_ll, depending on the message type. ServiceChatDataView_ViewBinding fills the view
 * fields.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ServiceChatBean;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class ServiceChatDataView extends DataView<ServiceChatBean>{
    @BindView(R.id.chat_avatar_other)
    SimpleDraweeView chatAvatarOther;
    @BindView(R.id.chat_tv_other)
    TextView chatTvOther;
    @BindView(R.id.chat_ll_other)
    LinearLayout chatLlOther;
    @BindView(R.id.mail_other_ll)
    LinearLayout mailOtherLl;
    @BindView(R.id.chat_tv_me)
    TextView chatTvMe;
    @BindView(R.id.chat_ll_me)
    LinearLayout chatLlMe;
    @BindView(R.id.chat_avatar_me)
    SimpleDraweeView chatAvatarMe;
    @BindView(R.id.mail_me_ll)
    LinearLayout mailMeLl;


    public ServiceChatDataView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dataview_service_chat,null);
        setView(v);
    }

    @Override
    public void bindView(ServiceChatBean data) {
        // Any type other than 1, including 0 or an unknown value, is shown as the other party's
        // message. Both branches set both groups' visibility, so the row never keeps the layout
        // from an earlier bind.
        if(data.getType()==1){//自己发的
            mailMeLl.setVisibility(View.VISIBLE);
            mailOtherLl.setVisibility(View.GONE);
            // Content goes through TextFaceUtil.parseFaceLink before display, and the avatar is
            // loaded by URI from getHead().
            chatTvMe.setText(TextFaceUtil.parseFaceLink(data.getContent()));
            chatAvatarMe.setImageURI(data.getHead());
        }else {
            mailMeLl.setVisibility(View.GONE);
            mailOtherLl.setVisibility(View.VISIBLE);
            chatAvatarOther.setImageURI(data.getHead());
            chatTvOther.setText(TextFaceUtil.parseFaceLink(data.getContent()));
        }
    }
}
