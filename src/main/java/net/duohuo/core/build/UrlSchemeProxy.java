/*
 * Routes string keys to app screens and builds launch Intents for them. Two static maps, filled
 * once in the static initializer, turn a key into an Activity class (urlToActivity) or into one of
 * three Fragment classes (urlToFragment), and give null for any key not put there. Next to them, a
 * static factory per route returns a small builder. The builder creates an explicit Intent for its
 * target class when constructed, takes extras through named setters or data(key, value), and
 * launches with go() or goForResult(requestCode). Extras must be added before launching, and every
 * value is stored as its toString() text, so receiving screens read strings.
 */
package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.magappx.chat.MessageIndexFragment;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.activity.ChatApplyActivity;
import net.duohuo.magappx.chat.activity.FansActivity;
import net.duohuo.magappx.chat.activity.LetterChatActivity;
import net.duohuo.magappx.chat.activity.NearByActivity;
import net.duohuo.magappx.chat.activity.OnSiteLetterActivity;
import net.duohuo.magappx.chat.activity.ResentVisitActivity;
import net.duohuo.magappx.chat.activity.SearchPeopleActivity;
import net.duohuo.magappx.chat.activity.SearchPeopleIndexActivity;
import net.duohuo.magappx.chat.activity.ServiceChatActivity;
import net.duohuo.magappx.chat.activity.SystemNotifyActivity;
import net.duohuo.magappx.chat.activity.SystemRemindActivity;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity;
import net.duohuo.magappx.chat.activity.group.GroupBlackListActivity;
import net.duohuo.magappx.chat.activity.group.GroupDetailActivity;
import net.duohuo.magappx.chat.activity.group.GroupListActivity;
import net.duohuo.magappx.chat.activity.group.GroupMemberActivity;
import net.duohuo.magappx.circle.circle.ClassifyAdditionActivity;
import net.duohuo.magappx.circle.circle.PraiseMemberActivity;
import net.duohuo.magappx.circle.circle.SearchActivity;
import net.duohuo.magappx.circle.circle.ShowAllCircleActivity;
import net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity;
import net.duohuo.magappx.circle.clockin.ClockInRemindActivity;
import net.duohuo.magappx.circle.clockin.ClockInTaskActivity;
import net.duohuo.magappx.circle.clockin.ClockinActivity;
import net.duohuo.magappx.circle.clockin.FinishListActivity;
import net.duohuo.magappx.circle.clockin.RankListActivtiy;
import net.duohuo.magappx.circle.clockin.RecordActivity;
import net.duohuo.magappx.circle.clockin.TaskDetailsActivity;
import net.duohuo.magappx.circle.forum.CommentPostWindow;
import net.duohuo.magappx.circle.forum.FilterActivity;
import net.duohuo.magappx.circle.forum.ThreadInfoActivity;
import net.duohuo.magappx.circle.forum.ThreadListActivity;
import net.duohuo.magappx.circle.forum.ThreadMemberActivity;
import net.duohuo.magappx.circle.forum.ThreadPostActivity;
import net.duohuo.magappx.circle.forum.ThreadSortActivity;
import net.duohuo.magappx.circle.show.LookPictureActivity;
import net.duohuo.magappx.circle.show.SearchTopicActivity;
import net.duohuo.magappx.circle.show.ShowAllTopicActivity;
import net.duohuo.magappx.circle.show.ShowAllTopicsActivity;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.circle.show.ShowHotListActivity;
import net.duohuo.magappx.circle.show.ShowInfoActivity;
import net.duohuo.magappx.circle.show.ShowListFragment;
import net.duohuo.magappx.circle.show.ShowMemberActivity;
import net.duohuo.magappx.circle.show.ShowPostActivity;
import net.duohuo.magappx.circle.show.ShowTopicContentListActivity;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.RollingNoticeActivity;
import net.duohuo.magappx.common.comp.picpick.ImageZoomActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.find.AllFindActivity;
import net.duohuo.magappx.find.UserToolActivity;
import net.duohuo.magappx.info.InfoListFragment;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.AddAccountLoginActivity;
import net.duohuo.magappx.main.login.ChangePasswordActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.PhoneBindActivity;
import net.duohuo.magappx.main.login.QQBindActivity;
import net.duohuo.magappx.main.login.RegisterPhoneActivity;
import net.duohuo.magappx.main.login.WxBindActivity;
import net.duohuo.magappx.main.user.AccountManageActivity;
import net.duohuo.magappx.main.user.AccountSecurityActivity;
import net.duohuo.magappx.main.user.CardPackageActivity;
import net.duohuo.magappx.main.user.CardlistActivity;
import net.duohuo.magappx.main.user.ChangePhoneActivity;
import net.duohuo.magappx.main.user.FriendDynamicActivity;
import net.duohuo.magappx.main.user.InfoNotificationActivity;
import net.duohuo.magappx.main.user.PrivacySettingActivity;
import net.duohuo.magappx.main.user.SettingActivity;
import net.duohuo.magappx.main.user.SimpleEditActivity;
import net.duohuo.magappx.main.user.TicketlistAcitivity;
import net.duohuo.magappx.main.user.UserCollectActivity;
import net.duohuo.magappx.main.user.UserDetailActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.UserInfoActivity;
import net.duohuo.magappx.more.ShortSearchActivity;
import net.duohuo.magappx.video.videorecord.VideoRecordActivity;

/**
 * Has no instance state and no instance methods; all entry points are static, and the nested
 * builders share nothing with each other beyond this class's static maps.
 */
public class UrlSchemeProxy {



    /**
     * Route key to Activity class, filled in the static block below. Keys are exact,
     * case-sensitive strings, so "ResentVisit" matches but "resentVisit" does not. Key names do
     * not always echo the target: "useredit" opens UserDetailActivity and "cardwallet" opens
     * CardPackageActivity, so check the entry rather than guessing from the key.
     */
    static Map<String,Class> urls=new HashMap<String, Class>();
    /**
     * Separate table for keys that resolve to Fragment classes instead of Activities; only the
     * three entries put below are present, and urlToFragment never falls back to the urls map.
     */
    static Map<String,Class> fragments = new HashMap<>();

    static {
        // Runs once, when the class is initialised. The JVM finishes this block before any static
        // method here can run, so lookups see the full table. Map.put replaces on a repeated key,
        // so a key added twice would silently keep the later class.
        urls.put("topicContentList", ShowTopicContentListActivity.class);
        urls.put("threadPost", ThreadPostActivity.class);
        urls.put("letterChat", LetterChatActivity.class);
        urls.put("addAccountLogin", AddAccountLoginActivity.class);
        urls.put("threadMember", ThreadMemberActivity.class);
        urls.put("qqBind", QQBindActivity.class);
        urls.put("forumThreadList", ThreadListActivity.class);
        urls.put("comment", CommentActivity.class);
        urls.put("user_tools", UserToolActivity.class);
        // "phoneToBind" resolves to ChangePhoneActivity, while the similar key "phoneBind" further
        // down resolves to PhoneBindActivity; the two lead to different screens.
        urls.put("phoneToBind", ChangePhoneActivity.class);
        urls.put("serviceChat", ServiceChatActivity.class);
        urls.put("threadInfo", ThreadInfoActivity.class);
        urls.put("accountSecurity", AccountSecurityActivity.class);
        urls.put("image_zoom", ImageZoomActivity.class);
        urls.put("showHotList", ShowHotListActivity.class);
        urls.put("nearBy", NearByActivity.class);
        urls.put("filter_activity", FilterActivity.class);
        urls.put("useredit", UserDetailActivity.class);
        urls.put("setting", SettingActivity.class);
        urls.put("activitylist", AllFindActivity.class);
        urls.put("ResentVisit", ResentVisitActivity.class);
        urls.put("clockInTask", ClockInTaskActivity.class);
        urls.put("lookPicture", LookPictureActivity.class);
        // The key "punchCardList" resolves to ClockinActivity, the same class the PunchCardList
        // builder targets.
        urls.put("punchCardList", ClockinActivity.class);
        urls.put("searchPeopleIndex", SearchPeopleIndexActivity.class);
        // The key keeps the spelling "classifyAddtion" while the class is
        // ClassifyAdditionActivity; lookups must use the key exactly as written here.
        urls.put("classifyAddtion", ClassifyAdditionActivity.class);
        urls.put("showAllTopics", ShowAllTopicsActivity.class);
        urls.put("videoRecord", VideoRecordActivity.class);
        urls.put("mainIndex", IndexTabActivity.class);
        urls.put("cardlist", CardlistActivity.class);
        urls.put("threadSort", ThreadSortActivity.class);
        urls.put("showMember", ShowMemberActivity.class);
        urls.put("userCollect", UserCollectActivity.class);
        urls.put("groupList", GroupListActivity.class);
        urls.put("groupDetail", GroupDetailActivity.class);
        urls.put("systemRemind", SystemRemindActivity.class);
        // "showView" leads to ShowDetailActivity, matching the ShowView builder's target.
        urls.put("showView", ShowDetailActivity.class);
        urls.put("shortSearch", ShortSearchActivity.class);
        urls.put("chatApply", ChatApplyActivity.class);
        urls.put("praiseMember", PraiseMemberActivity.class);
        urls.put("groupMember", GroupMemberActivity.class);
        // The key is spelled "finisList"; a lookup for "finishList" returns null.
        urls.put("finisList", FinishListActivity.class);
        urls.put("groupBlack", GroupBlackListActivity.class);
        urls.put("userHome", UserHomeActivity.class);
        urls.put("simple_edit", SimpleEditActivity.class);
        urls.put("accountManage", AccountManageActivity.class);
        urls.put("wxBind", WxBindActivity.class);
        // "quickcomment" maps to CommentPostWindow, which the Quickcomment builder also uses as
        // its Intent target.
        urls.put("quickcomment", CommentPostWindow.class);
        urls.put("systemNotify", SystemNotifyActivity.class);
        urls.put("rollingNotice", RollingNoticeActivity.class);
        urls.put("userInfo", UserInfoActivity.class);
        urls.put("announcementEdit", GroupAnnouncementEditActivity.class);
        urls.put("infoNotification", InfoNotificationActivity.class);
        urls.put("chat", ChatActivity.class);
        urls.put("ticketlist", TicketlistAcitivity.class);
        urls.put("phoneBind", PhoneBindActivity.class);
        urls.put("login", LoginActivity.class);
        urls.put("searchPeople", SearchPeopleActivity.class);
        urls.put("groupAnnouncement", GroupAnnouncementActivity.class);
        urls.put("search_topic", SearchTopicActivity.class);
        urls.put("punchCardContentView", ClockInContentDetailActivity.class);
        urls.put("showInfodetail", ShowInfoActivity.class);
        urls.put("taskDetail", TaskDetailsActivity.class);
        urls.put("pic_pick_album", PicPickAlbumActivity.class);
        urls.put("change_pwd", ChangePasswordActivity.class);
        urls.put("registerPhone", RegisterPhoneActivity.class);
        urls.put("friendDynamic", FriendDynamicActivity.class);
        urls.put("recordPost", RecordActivity.class);
        urls.put("onSiteLetter", OnSiteLetterActivity.class);
        urls.put("clockInRemind", ClockInRemindActivity.class);
        urls.put("showAllTopic", ShowAllTopicActivity.class);
        urls.put("showAllCircle", ShowAllCircleActivity.class);
        urls.put("fansShow", FansActivity.class);
        urls.put("search", SearchActivity.class);
        urls.put("cardwallet", CardPackageActivity.class);
        urls.put("rankList", RankListActivtiy.class);
        urls.put("showPost", ShowPostActivity.class);
        urls.put("privacySetting", PrivacySettingActivity.class);

        // Fragment keys. None of these three appear in urls, so urlToActivity("infolist") returns
        // null and only urlToFragment resolves them.
        fragments.put("infolist", InfoListFragment.class);
        fragments.put("showList", ShowListFragment.class);
        fragments.put("messageIndex", MessageIndexFragment.class);
        

    }


    /**
     * Factory for the "topicContentList" route. Each call makes a fresh builder and Intent, so
     * extras set on an earlier builder never carry over to this one.
     */
    public static TopicContentList topicContentList(Context context){
        return new TopicContentList(context);
    }
 
	/**
	 * Pattern shared by all route builders below: the constructor fixes the target class, setters
	 * add string extras and return this for chaining, and go or goForResult hands the Intent to
	 * the system. One instance can be launched more than once, and each launch reuses the same
	 * extras.
	 */
	public static class TopicContentList{
		/**
		 * Used both to build the Intent and to launch it. goForResult casts it to Activity, so
		 * that path needs an Activity here; any other Context makes the cast throw
		 * ClassCastException.
		 */
		Context context;
		//跳转hit
		Intent it;
		public TopicContentList(Context context){
			this.context=context;
			// Explicit Intent naming ShowTopicContentListActivity, the same class urls holds for
			// "topicContentList"; the component is set only here and no method changes it.
			it=new Intent(context,ShowTopicContentListActivity.class);
		}
		
		//显示Activity
		public void go(){
			// The system takes the Intent at this call, so extras added to the builder afterwards
			// are not seen by the screen that was just started.
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			// Generic path for keys that have no named setter. It returns void, so it cannot sit
			// inside a setter chain. A null value throws NullPointerException from toString()
			// before anything is stored, and reusing a key a setter already filled overwrites that
			// extra.
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public TopicContentList topicId(Object topicId) {
            // Stored as text: topicId(57) puts "57", so the receiving screen must call
            // getStringExtra and parse the value if it needs a number.
            it.putExtra("topicId",topicId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "threadPost" route; the builder it returns offers six optional named
	 * setters.
	 */
	public static ThreadPost threadPost(Context context){
        return new ThreadPost(context);
    }
 
	/**
	 * Six setters feed ThreadPostActivity. Any subset may be set, and an unset key is simply
	 * absent from the Intent rather than stored as an empty string.
	 */
	public static class ThreadPost{
		Context context;
		//跳转hit
		Intent it;
		public ThreadPost(Context context){
			this.context=context;
			it=new Intent(context,ThreadPostActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ThreadPost name(Object name) {
            // Stores the name under "name"; a String argument is stored unchanged, since
            // String.toString() returns the same text.
            it.putExtra("name",name.toString());
            return this;
        }
		/**
		 * Uses the camel-case key "circleId", as ForumThreadList and ThreadInfo do, while
		 * ThreadMember and ShowMember use "circle_id". Keys are not uniform across builders, so
		 * each target screen must read the spelling its own builder writes.
		 */
		public ThreadPost circleId(Object circleId){
			it.putExtra("circleId", circleId.toString());
			return this;
		}	// args
        public ThreadPost fid(Object fid) {
            // Example chain: threadPost(ctx).fid(2).sortId(5).go() leaves the extras fid="2" and
            // sortId="5", and no other extras.
            it.putExtra("fid",fid.toString());
            return this;
        }
		// args
        public ThreadPost sortId(Object sortId) {
            it.putExtra("sortId",sortId.toString());
            return this;
        }
		// args
        public ThreadPost showSort(Object showSort) {
            // A boolean argument travels as the text "true" or "false", not as a boolean extra, so
            // getBooleanExtra on the receiving side would not find it.
            it.putExtra("showSort",showSort.toString());
            return this;
        }
		// args
        public ThreadPost jumpTo(Object jumpTo) {
            // Calling jumpTo twice keeps only the later value, because putExtra replaces an
            // existing key.
            it.putExtra("jumpTo",jumpTo.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "letterChat" route, targeting LetterChatActivity.
	 */
	public static LetterChat letterChat(Context context){
        return new LetterChat(context);
    }
 
	public static class LetterChat{
		Context context;
		//跳转hit
		Intent it;
		public LetterChat(Context context){
			this.context=context;
			it=new Intent(context,LetterChatActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public LetterChat uid(Object uid) {
            // uid(1001) stores "1001". A null uid throws NullPointerException at toString(), and
            // the Intent is left unchanged.
            it.putExtra("uid",uid.toString());
            return this;
        }
		/**
		 * Same "name" key spelling that ThreadPost and ServiceChat use; the value is stored as its
		 * text form and the builder is returned for chaining.
		 */
		public LetterChat name(Object name){
			it.putExtra("name", name.toString());
			return this;
		}

    }

 
	/**
	 * Factory for the "addAccountLogin" route.
	 */
	public static AddAccountLogin addAccountLogin(Context context){
        return new AddAccountLogin(context);
    }
 
	/**
	 * Has no named setters, so data(key, value) is the only way to attach extras before launching
	 * AddAccountLoginActivity.
	 */
	public static class AddAccountLogin{
		Context context;
		//跳转hit
		Intent it;
		public AddAccountLogin(Context context){
			this.context=context;
			it=new Intent(context,AddAccountLoginActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "threadMember" route.
	 */
	public static ThreadMember threadMember(Context context){
        return new ThreadMember(context);
    }
 
	/**
	 * Two setters whose key styles differ, "circle_id" with an underscore and "fid", so a caller
	 * moving code from ThreadPost must not assume the key "circleId" carries over.
	 */
	public static class ThreadMember{
		Context context;
		//跳转hit
		Intent it;
		public ThreadMember(Context context){
			this.context=context;
			it=new Intent(context,ThreadMemberActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ThreadMember circle_id(Object circle_id) {
            // Writes "circle_id", not "circleId"; the receiving screen reads whichever spelling
            // this line stores.
            it.putExtra("circle_id",circle_id.toString());
            return this;
        }
		// args
        public ThreadMember fid(Object fid) {
            // Forum id as text, for example fid(12) gives "12".
            it.putExtra("fid",fid.toString());
            return this;
        }

    }

 
	/**
	 * Factory whose lower-case name matches the "qqBind" key, while the builder class is QqBind
	 * and the target is QQBindActivity.
	 */
	public static QqBind qqBind(Context context){
        return new QqBind(context);
    }
 
	/**
	 * No named setters; any extra must go through data(key, value).
	 */
	public static class QqBind{
		Context context;
		//跳转hit
		Intent it;
		public QqBind(Context context){
			this.context=context;
			it=new Intent(context,QQBindActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "forumThreadList" route, whose map entry is ThreadListActivity.
	 */
	public static ForumThreadList forumThreadList(Context context){
        return new ForumThreadList(context);
    }
 
	/**
	 * Builder for ThreadListActivity with setters for "fid" and "circleId"; neither is required by
	 * this code.
	 */
	public static class ForumThreadList{
		Context context;
		//跳转hit
		Intent it;
		public ForumThreadList(Context context){
			this.context=context;
			it=new Intent(context,ThreadListActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ForumThreadList fid(Object fid) {
            // fid and circleId are independent extras; setting one does not clear or derive the
            // other.
            it.putExtra("fid",fid.toString());
            return this;
        }
		public ForumThreadList circleId(Object circleId){
			it.putExtra("circleId", circleId.toString());
			return this;
		}	}

 
	/**
	 * Factory for the "comment" route.
	 */
	public static Comment comment(Context context){
        return new Comment(context);
    }
 
	/**
	 * Four text setters for CommentActivity; this builder checks none of them, so any missing key
	 * is simply absent when the screen starts.
	 */
	public static class Comment{
		Context context;
		//跳转hit
		Intent it;
		public Comment(Context context){
			this.context=context;
			it=new Intent(context,CommentActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Comment postUrl(Object postUrl) {
            // A URL passes as its toString() text, so a String or a Uri with the same characters
            // gives the same extra.
            it.putExtra("postUrl",postUrl.toString());
            return this;
        }
		// args
        public Comment contentKey(Object contentKey) {
            // Stores the given string under "contentKey"; whatever meaning it has is decided by
            // the receiving screen.
            it.putExtra("contentKey",contentKey.toString());
            return this;
        }
		// args
        public Comment picsKey(Object picsKey) {
            it.putExtra("picsKey",picsKey.toString());
            return this;
        }
		// args
        public Comment hint(Object hint) {
            // Same "hint" key as Quickcomment and ShowPost, each stored on its own Intent.
            it.putExtra("hint",hint.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "user_tools" route; the builder class keeps the underscore in its name,
	 * User_tools.
	 */
	public static User_tools user_tools(Context context){
        return new User_tools(context);
    }
 
	/**
	 * No named setters; UserToolActivity starts with only what data(key, value) adds.
	 */
	public static class User_tools{
		Context context;
		//跳转hit
		Intent it;
		public User_tools(Context context){
			this.context=context;
			it=new Intent(context,UserToolActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "phoneToBind" key, whose target is ChangePhoneActivity, not
	 * PhoneBindActivity.
	 */
	public static PhoneToBind phoneToBind(Context context){
        return new PhoneToBind(context);
    }
 
	public static class PhoneToBind{
		Context context;
		//跳转hit
		Intent it;
		public PhoneToBind(Context context){
			this.context=context;
			// Explicit target ChangePhoneActivity; the builder name PhoneToBind does not match the
			// class name.
			it=new Intent(context,ChangePhoneActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public PhoneToBind code(Object code) {
            // A numeric code such as 1234 is stored as "1234"; a code with leading zeros keeps
            // them only if it is passed as a String, since an Integer loses them before
            // toString().
            it.putExtra("code",code.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "serviceChat" route.
	 */
	public static ServiceChat serviceChat(Context context){
        return new ServiceChat(context);
    }
 
	public static class ServiceChat{
		Context context;
		//跳转hit
		Intent it;
		public ServiceChat(Context context){
			this.context=context;
			it=new Intent(context,ServiceChatActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ServiceChat name(Object name) {
            // Single extra "name"; calling go() without it launches ServiceChatActivity with no
            // extras from this builder.
            it.putExtra("name",name.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "threadInfo" route.
	 */
	public static ThreadInfo threadInfo(Context context){
        return new ThreadInfo(context);
    }
 
	public static class ThreadInfo{
		Context context;
		//跳转hit
		Intent it;
		public ThreadInfo(Context context){
			this.context=context;
			it=new Intent(context,ThreadInfoActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ThreadInfo fid(Object fid) {
            // Same two keys, "fid" and "circleId", as ForumThreadList, but the target here is
            // ThreadInfoActivity.
            it.putExtra("fid",fid.toString());
            return this;
        }
		public ThreadInfo circleId(Object circleId){
			it.putExtra("circleId", circleId.toString());
			return this;
		}	}

 
	/**
	 * Factory for the "accountSecurity" route; its builder has no named setters.
	 */
	public static AccountSecurity accountSecurity(Context context){
        return new AccountSecurity(context);
    }
 
	public static class AccountSecurity{
		Context context;
		//跳转hit
		Intent it;
		public AccountSecurity(Context context){
			this.context=context;
			it=new Intent(context,AccountSecurityActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "image_zoom" route, targeting ImageZoomActivity.
	 */
	public static Image_zoom image_zoom(Context context){
        return new Image_zoom(context);
    }
 
	/**
	 * Three text setters, file, topath and compress; none is checked here, so a launch with only
	 * file set is allowed.
	 */
	public static class Image_zoom{
		Context context;
		//跳转hit
		Intent it;
		public Image_zoom(Context context){
			this.context=context;
			it=new Intent(context,ImageZoomActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Image_zoom file(Object file) {
            // A java.io.File argument is stored as its path text, because File.toString() returns
            // the path.
            it.putExtra("file",file.toString());
            return this;
        }
		// args
        public Image_zoom topath(Object topath) {
            it.putExtra("topath",topath.toString());
            return this;
        }
		// args
        public Image_zoom compress(Object compress) {
            // compress(true) stores "true"; a receiver expecting a boolean extra must parse the
            // text.
            it.putExtra("compress",compress.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "showHotList" route.
	 */
	public static ShowHotList showHotList(Context context){
        return new ShowHotList(context);
    }
 
	public static class ShowHotList{
		Context context;
		//跳转hit
		Intent it;
		public ShowHotList(Context context){
			this.context=context;
			it=new Intent(context,ShowHotListActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowHotList circleId(Object circleId) {
            // circleId(8) stores "8" under the camel-case key.
            it.putExtra("circleId",circleId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "nearBy" route; the builder carries no named setters.
	 */
	public static NearBy nearBy(Context context){
        return new NearBy(context);
    }
 
	public static class NearBy{
		Context context;
		//跳转hit
		Intent it;
		public NearBy(Context context){
			this.context=context;
			it=new Intent(context,NearByActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "filter_activity" route, whose target is FilterActivity.
	 */
	public static Filter_activity filter_activity(Context context){
        return new Filter_activity(context);
    }
 
	/**
	 * Four setters: two ids and two JSON strings, all stored as text extras.
	 */
	public static class Filter_activity{
		Context context;
		//跳转hit
		Intent it;
		public Filter_activity(Context context){
			this.context=context;
			it=new Intent(context,FilterActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Filter_activity fid(Object fid) {
            it.putExtra("fid",fid.toString());
            return this;
        }
		// args
        public Filter_activity sortid(Object sortid) {
            // The key is lower-case "sortid", unlike ThreadPost's "sortId"; because Intent extra
            // keys are case-sensitive, these are two different extras.
            it.putExtra("sortid",sortid.toString());
            return this;
        }
		// args
        public Filter_activity firstJsonStr(Object firstJsonStr) {
            // A JSON payload travels as plain text. An org.json JSONObject passed here is stored
            // as its serialized form, since its toString() produces the JSON text.
            it.putExtra("firstJsonStr",firstJsonStr.toString());
            return this;
        }
		// args
        public Filter_activity secondJsonStr(Object secondJsonStr) {
            it.putExtra("secondJsonStr",secondJsonStr.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "useredit" key, which leads to UserDetailActivity.
	 */
	public static Useredit useredit(Context context){
        return new Useredit(context);
    }
 
	/**
	 * No named setters; UserDetailActivity receives only extras added with data(key, value).
	 */
	public static class Useredit{
		Context context;
		//跳转hit
		Intent it;
		public Useredit(Context context){
			this.context=context;
			it=new Intent(context,UserDetailActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "setting" route; the builder has only the shared methods.
	 */
	public static Setting setting(Context context){
        return new Setting(context);
    }
 
	public static class Setting{
		Context context;
		//跳转hit
		Intent it;
		public Setting(Context context){
			this.context=context;
			it=new Intent(context,SettingActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "activitylist" key, which targets AllFindActivity.
	 */
	public static Activitylist activitylist(Context context){
        return new Activitylist(context);
    }
 
	public static class Activitylist{
		Context context;
		//跳转hit
		Intent it;
		public Activitylist(Context context){
			this.context=context;
			it=new Intent(context,AllFindActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * The factory method shares its capitalised name with the nested class, which Java allows;
	 * callers write UrlSchemeProxy.ResentVisit(ctx), matching the capitalised map key
	 * "ResentVisit".
	 */
	public static ResentVisit ResentVisit(Context context){
        return new ResentVisit(context);
    }
 
	/**
	 * Targets ResentVisitActivity and has no named setters.
	 */
	public static class ResentVisit{
		Context context;
		//跳转hit
		Intent it;
		public ResentVisit(Context context){
			this.context=context;
			it=new Intent(context,ResentVisitActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "clockInTask" route.
	 */
	public static ClockInTask clockInTask(Context context){
        return new ClockInTask(context);
    }
 
	public static class ClockInTask{
		Context context;
		//跳转hit
		Intent it;
		public ClockInTask(Context context){
			this.context=context;
			it=new Intent(context,ClockInTaskActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ClockInTask typeV(Object typeV) {
            // Stores the argument under the key "typeV" exactly as spelled; a receiver reading a
            // different spelling gets null.
            it.putExtra("typeV",typeV.toString());
            return this;
        }
		// args
        public ClockInTask circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "lookPicture" route; LookPictureActivity gets no named extras from this
	 * builder.
	 */
	public static LookPicture lookPicture(Context context){
        return new LookPicture(context);
    }
 
	public static class LookPicture{
		Context context;
		//跳转hit
		Intent it;
		public LookPicture(Context context){
			this.context=context;
			it=new Intent(context,LookPictureActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "punchCardList" key, which targets ClockinActivity.
	 */
	public static PunchCardList punchCardList(Context context){
        return new PunchCardList(context);
    }
 
	public static class PunchCardList{
		Context context;
		//跳转hit
		Intent it;
		public PunchCardList(Context context){
			this.context=context;
			it=new Intent(context,ClockinActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public PunchCardList circleId(Object circleId) {
            // circleId and taskId are both optional here, for example circleId(3).taskId(9) gives
            // "3" and "9".
            it.putExtra("circleId",circleId.toString());
            return this;
        }
		// args
        public PunchCardList taskId(Object taskId) {
            it.putExtra("taskId",taskId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "searchPeopleIndex" route, separate from the "searchPeople" route further
	 * down.
	 */
	public static SearchPeopleIndex searchPeopleIndex(Context context){
        return new SearchPeopleIndex(context);
    }
 
	public static class SearchPeopleIndex{
		Context context;
		//跳转hit
		Intent it;
		public SearchPeopleIndex(Context context){
			this.context=context;
			it=new Intent(context,SearchPeopleIndexActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory named after the key spelling "classifyAddtion"; its target is
	 * ClassifyAdditionActivity.
	 */
	public static ClassifyAddtion classifyAddtion(Context context){
        return new ClassifyAddtion(context);
    }
 
	public static class ClassifyAddtion{
		Context context;
		//跳转hit
		Intent it;
		public ClassifyAddtion(Context context){
			this.context=context;
			it=new Intent(context,ClassifyAdditionActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the plural "showAllTopics" key, which targets ShowAllTopicsActivity; the
	 * singular showAllTopic targets a different class.
	 */
	public static ShowAllTopics showAllTopics(Context context){
        return new ShowAllTopics(context);
    }
 
	/**
	 * Has the same four setters as ShowAllTopic, but launches ShowAllTopicsActivity; choosing the
	 * wrong factory opens the other screen with identical extras.
	 */
	public static class ShowAllTopics{
		Context context;
		//跳转hit
		Intent it;
		public ShowAllTopics(Context context){
			this.context=context;
			it=new Intent(context,ShowAllTopicsActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowAllTopics circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }
		// args
        public ShowAllTopics userId(Object userId) {
            it.putExtra("userId",userId.toString());
            return this;
        }
		// args
        public ShowAllTopics isAllTopic(Object isAllTopic) {
            // Flag stored as text: isAllTopic(false) puts "false".
            it.putExtra("isAllTopic",isAllTopic.toString());
            return this;
        }
		// args
        public ShowAllTopics isMyTopic(Object isMyTopic) {
            it.putExtra("isMyTopic",isMyTopic.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "videoRecord" route; its builder adds no extras by itself.
	 */
	public static VideoRecord videoRecord(Context context){
        return new VideoRecord(context);
    }
 
	public static class VideoRecord{
		Context context;
		//跳转hit
		Intent it;
		public VideoRecord(Context context){
			this.context=context;
			it=new Intent(context,VideoRecordActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "mainIndex" route, targeting IndexTabActivity.
	 */
	public static MainIndex mainIndex(Context context){
        return new MainIndex(context);
    }
 
	public static class MainIndex{
		Context context;
		//跳转hit
		Intent it;
		public MainIndex(Context context){
			this.context=context;
			it=new Intent(context,IndexTabActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public MainIndex toUrl(Object toUrl) {
            // toUrl is stored as text under "toUrl"; this builder does not read or check it.
            it.putExtra("toUrl",toUrl.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "cardlist" route, which is distinct from the "cardwallet" route.
	 */
	public static Cardlist cardlist(Context context){
        return new Cardlist(context);
    }
 
	public static class Cardlist{
		Context context;
		//跳转hit
		Intent it;
		public Cardlist(Context context){
			this.context=context;
			it=new Intent(context,CardlistActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "threadSort" route.
	 */
	public static ThreadSort threadSort(Context context){
        return new ThreadSort(context);
    }
 
	public static class ThreadSort{
		Context context;
		//跳转hit
		Intent it;
		public ThreadSort(Context context){
			this.context=context;
			it=new Intent(context,ThreadSortActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ThreadSort fid(Object fid) {
            it.putExtra("fid",fid.toString());
            return this;
        }
		/**
		 * Same "circleId" key as ThreadPost; stores the text form and returns this so jumpTo can
		 * follow in the same chain.
		 */
		public ThreadSort circleId(Object circleId){
			it.putExtra("circleId", circleId.toString());
			return this;
		}	// args
        public ThreadSort jumpTo(Object jumpTo) {
            // A later jumpTo call replaces an earlier one, since both write the same key.
            it.putExtra("jumpTo",jumpTo.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "showMember" route.
	 */
	public static ShowMember showMember(Context context){
        return new ShowMember(context);
    }
 
	public static class ShowMember{
		Context context;
		//跳转hit
		Intent it;
		public ShowMember(Context context){
			this.context=context;
			it=new Intent(context,ShowMemberActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowMember circle_id(Object circle_id) {
            // Uses the underscore key "circle_id", as ThreadMember does.
            it.putExtra("circle_id",circle_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "userCollect" route.
	 */
	public static UserCollect userCollect(Context context){
        return new UserCollect(context);
    }
 
	public static class UserCollect{
		Context context;
		//跳转hit
		Intent it;
		public UserCollect(Context context){
			this.context=context;
			it=new Intent(context,UserCollectActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public UserCollect userId(Object userId) {
            // userId(42) stores "42"; without it UserCollectActivity starts with no "userId" extra
            // from this builder.
            it.putExtra("userId",userId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "groupList" route; only data(key, value) can add extras here.
	 */
	public static GroupList groupList(Context context){
        return new GroupList(context);
    }
 
	public static class GroupList{
		Context context;
		//跳转hit
		Intent it;
		public GroupList(Context context){
			this.context=context;
			it=new Intent(context,GroupListActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "groupDetail" route.
	 */
	public static GroupDetail groupDetail(Context context){
        return new GroupDetail(context);
    }
 
	public static class GroupDetail{
		Context context;
		//跳转hit
		Intent it;
		public GroupDetail(Context context){
			this.context=context;
			it=new Intent(context,GroupDetailActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public GroupDetail group_id(Object group_id) {
            // group_id key with an underscore, the same spelling GroupMember, GroupBlack,
            // AnnouncementEdit and GroupAnnouncement use.
            it.putExtra("group_id",group_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "systemRemind" route, distinct from "systemNotify".
	 */
	public static SystemRemind systemRemind(Context context){
        return new SystemRemind(context);
    }
 
	public static class SystemRemind{
		Context context;
		//跳转hit
		Intent it;
		public SystemRemind(Context context){
			this.context=context;
			it=new Intent(context,SystemRemindActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "showView" key, whose target is ShowDetailActivity.
	 */
	public static ShowView showView(Context context){
        return new ShowView(context);
    }
 
	public static class ShowView{
		Context context;
		//跳转hit
		Intent it;
		public ShowView(Context context){
			this.context=context;
			it=new Intent(context,ShowDetailActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowView id(Object id) {
            // The generic key "id" also appears in PunchCardContentView; each builder writes it
            // only to its own Intent.
            it.putExtra("id",id.toString());
            return this;
        }
		// args
        public ShowView comment_id(Object comment_id) {
            // Optional second id; showView(ctx).id(5).comment_id(77) stores "5" and "77".
            it.putExtra("comment_id",comment_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "shortSearch" route.
	 */
	public static ShortSearch shortSearch(Context context){
        return new ShortSearch(context);
    }
 
	public static class ShortSearch{
		Context context;
		//跳转hit
		Intent it;
		public ShortSearch(Context context){
			this.context=context;
			it=new Intent(context,ShortSearchActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShortSearch url(Object url) {
            // url and fid are both stored as text; neither is required before go().
            it.putExtra("url",url.toString());
            return this;
        }
		// args
        public ShortSearch fid(Object fid) {
            it.putExtra("fid",fid.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "chatApply" route with no named setters.
	 */
	public static ChatApply chatApply(Context context){
        return new ChatApply(context);
    }
 
	public static class ChatApply{
		Context context;
		//跳转hit
		Intent it;
		public ChatApply(Context context){
			this.context=context;
			it=new Intent(context,ChatApplyActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "praiseMember" route.
	 */
	public static PraiseMember praiseMember(Context context){
        return new PraiseMember(context);
    }
 
	public static class PraiseMember{
		Context context;
		//跳转hit
		Intent it;
		public PraiseMember(Context context){
			this.context=context;
			it=new Intent(context,PraiseMemberActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public PraiseMember circle_id(Object circle_id) {
            it.putExtra("circle_id",circle_id.toString());
            return this;
        }
		// args
        public PraiseMember url(Object url) {
            // Key "url" as in ShortSearch and Simple_edit; the value is stored as its text form.
            it.putExtra("url",url.toString());
            return this;
        }
		// args
        public PraiseMember des(Object des) {
            // Stores the argument under the key "des" as spelled.
            it.putExtra("des",des.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "groupMember" route.
	 */
	public static GroupMember groupMember(Context context){
        return new GroupMember(context);
    }
 
	public static class GroupMember{
		Context context;
		//跳转hit
		Intent it;
		public GroupMember(Context context){
			this.context=context;
			it=new Intent(context,GroupMemberActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public GroupMember group_id(Object group_id) {
            it.putExtra("group_id",group_id.toString());
            return this;
        }
		// args
        public GroupMember isManager(Object isManager) {
            // isManager(true) stores "true" as a string extra, the same way GroupBlack does.
            it.putExtra("isManager",isManager.toString());
            return this;
        }

    }

 
	/**
	 * Factory whose name follows the "finisList" key; the target is FinishListActivity.
	 */
	public static FinisList finisList(Context context){
        return new FinisList(context);
    }
 
	public static class FinisList{
		Context context;
		//跳转hit
		Intent it;
		public FinisList(Context context){
			this.context=context;
			it=new Intent(context,FinishListActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public FinisList circleId(Object circleId) {
            // Single extra; circleId(14) stores "14".
            it.putExtra("circleId",circleId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "groupBlack" route, targeting GroupBlackListActivity.
	 */
	public static GroupBlack groupBlack(Context context){
        return new GroupBlack(context);
    }
 
	public static class GroupBlack{
		Context context;
		//跳转hit
		Intent it;
		public GroupBlack(Context context){
			this.context=context;
			it=new Intent(context,GroupBlackListActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public GroupBlack group_id(Object group_id) {
            it.putExtra("group_id",group_id.toString());
            return this;
        }
		// args
        public GroupBlack isManager(Object isManager) {
            // Same pair of keys as GroupMember, "group_id" and "isManager", sent here to
            // GroupBlackListActivity.
            it.putExtra("isManager",isManager.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "userHome" route.
	 */
	public static UserHome userHome(Context context){
        return new UserHome(context);
    }
 
	public static class UserHome{
		Context context;
		//跳转hit
		Intent it;
		public UserHome(Context context){
			this.context=context;
			it=new Intent(context,UserHomeActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public UserHome userId(Object userId) {
            // Camel-case "userId", while ShowAllCircle and FansShow use "user_id" for their own
            // screens.
            it.putExtra("userId",userId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "simple_edit" route, targeting SimpleEditActivity.
	 */
	public static Simple_edit simple_edit(Context context){
        return new Simple_edit(context);
    }
 
	/**
	 * Six text setters. None depends on another, so they can be chained in any order, and a
	 * repeated one keeps its last value.
	 */
	public static class Simple_edit{
		Context context;
		//跳转hit
		Intent it;
		public Simple_edit(Context context){
			this.context=context;
			it=new Intent(context,SimpleEditActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Simple_edit max(Object max) {
            // A length limit passed as max(200) arrives as "200"; the receiver must parse it to
            // use it as a number.
            it.putExtra("max",max.toString());
            return this;
        }
		// args
        public Simple_edit content(Object content) {
            it.putExtra("content",content.toString());
            return this;
        }
		// args
        public Simple_edit commonJsonStr(Object commonJsonStr) {
            // JSON carried as text, like Filter_activity's JSON setters.
            it.putExtra("commonJsonStr",commonJsonStr.toString());
            return this;
        }
		// args
        public Simple_edit title(Object title) {
            it.putExtra("title",title.toString());
            return this;
        }
		// args
        public Simple_edit url(Object url) {
            it.putExtra("url",url.toString());
            return this;
        }
		// args
        public Simple_edit contentKey(Object contentKey) {
            // Stores the given string under "contentKey", the same key Comment uses, on this
            // builder's Intent.
            it.putExtra("contentKey",contentKey.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "accountManage" route; the builder adds no extras of its own.
	 */
	public static AccountManage accountManage(Context context){
        return new AccountManage(context);
    }
 
	public static class AccountManage{
		Context context;
		//跳转hit
		Intent it;
		public AccountManage(Context context){
			this.context=context;
			it=new Intent(context,AccountManageActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "wxBind" route.
	 */
	public static WxBind wxBind(Context context){
        return new WxBind(context);
    }
 
	public static class WxBind{
		Context context;
		//跳转hit
		Intent it;
		public WxBind(Context context){
			this.context=context;
			it=new Intent(context,WxBindActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "quickcomment" key; the launch target is CommentPostWindow.
	 */
	public static Quickcomment quickcomment(Context context){
        return new Quickcomment(context);
    }
 
	public static class Quickcomment{
		Context context;
		//跳转hit
		Intent it;
		public Quickcomment(Context context){
			this.context=context;
			// Explicit target CommentPostWindow, the same class urls stores for "quickcomment".
			it=new Intent(context,CommentPostWindow.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Quickcomment hint(Object hint) {
            // The only named extra; a launch without hint carries no "hint" key.
            it.putExtra("hint",hint.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "systemNotify" route; no named setters.
	 */
	public static SystemNotify systemNotify(Context context){
        return new SystemNotify(context);
    }
 
	public static class SystemNotify{
		Context context;
		//跳转hit
		Intent it;
		public SystemNotify(Context context){
			this.context=context;
			it=new Intent(context,SystemNotifyActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "rollingNotice" route.
	 */
	public static RollingNotice rollingNotice(Context context){
        return new RollingNotice(context);
    }
 
	public static class RollingNotice{
		Context context;
		//跳转hit
		Intent it;
		public RollingNotice(Context context){
			this.context=context;
			it=new Intent(context,RollingNoticeActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public RollingNotice catId(Object catId) {
            // catId(2) stores "2".
            it.putExtra("catId",catId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "userInfo" route, distinct from "userHome" and "useredit".
	 */
	public static UserInfo userInfo(Context context){
        return new UserInfo(context);
    }
 
	public static class UserInfo{
		Context context;
		//跳转hit
		Intent it;
		public UserInfo(Context context){
			this.context=context;
			it=new Intent(context,UserInfoActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "announcementEdit" route, targeting GroupAnnouncementEditActivity.
	 */
	public static AnnouncementEdit announcementEdit(Context context){
        return new AnnouncementEdit(context);
    }
 
	public static class AnnouncementEdit{
		Context context;
		//跳转hit
		Intent it;
		public AnnouncementEdit(Context context){
			this.context=context;
			it=new Intent(context,GroupAnnouncementEditActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public AnnouncementEdit group_id(Object group_id) {
            it.putExtra("group_id",group_id.toString());
            return this;
        }
		// args
        public AnnouncementEdit group_announcement(Object group_announcement) {
            // The announcement text is stored unchanged if passed as a String; other objects are
            // stored as their toString() text.
            it.putExtra("group_announcement",group_announcement.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "infoNotification" route with only the shared builder methods.
	 */
	public static InfoNotification infoNotification(Context context){
        return new InfoNotification(context);
    }
 
	public static class InfoNotification{
		Context context;
		//跳转hit
		Intent it;
		public InfoNotification(Context context){
			this.context=context;
			it=new Intent(context,InfoNotificationActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "chat" route; ChatActivity gets extras only through data(key, value).
	 */
	public static Chat chat(Context context){
        return new Chat(context);
    }
 
	public static class Chat{
		Context context;
		//跳转hit
		Intent it;
		public Chat(Context context){
			this.context=context;
			it=new Intent(context,ChatActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "ticketlist" route, targeting TicketlistAcitivity.
	 */
	public static Ticketlist ticketlist(Context context){
        return new Ticketlist(context);
    }
 
	public static class Ticketlist{
		Context context;
		//跳转hit
		Intent it;
		public Ticketlist(Context context){
			this.context=context;
			it=new Intent(context,TicketlistAcitivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "phoneBind" key, targeting PhoneBindActivity.
	 */
	public static PhoneBind phoneBind(Context context){
        return new PhoneBind(context);
    }
 
	public static class PhoneBind{
		Context context;
		//跳转hit
		Intent it;
		public PhoneBind(Context context){
			this.context=context;
			it=new Intent(context,PhoneBindActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public PhoneBind type(Object type) {
            it.putExtra("type",type.toString());
            return this;
        }
		// args
        public PhoneBind key(Object key) {
            // The setter named key writes the extra "key", and the setter named value writes
            // "value"; these are literal extra names, not the key and value parameters of data().
            it.putExtra("key",key.toString());
            return this;
        }
		// args
        public PhoneBind value(Object value) {
            it.putExtra("value",value.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "login" route.
	 */
	public static Login login(Context context){
        return new Login(context);
    }
 
	public static class Login{
		Context context;
		//跳转hit
		Intent it;
		public Login(Context context){
			this.context=context;
			it=new Intent(context,LoginActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Login accountType(Object accountType) {
            // Same "accountType" key that RegisterPhone also writes.
            it.putExtra("accountType",accountType.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "searchPeople" route, targeting SearchPeopleActivity.
	 */
	public static SearchPeople searchPeople(Context context){
        return new SearchPeople(context);
    }
 
	public static class SearchPeople{
		Context context;
		//跳转hit
		Intent it;
		public SearchPeople(Context context){
			this.context=context;
			it=new Intent(context,SearchPeopleActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "groupAnnouncement" route.
	 */
	public static GroupAnnouncement groupAnnouncement(Context context){
        return new GroupAnnouncement(context);
    }
 
	public static class GroupAnnouncement{
		Context context;
		//跳转hit
		Intent it;
		public GroupAnnouncement(Context context){
			this.context=context;
			it=new Intent(context,GroupAnnouncementActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public GroupAnnouncement group_id(Object group_id) {
            // Only group_id is offered; editing goes through the separate AnnouncementEdit
            // builder.
            it.putExtra("group_id",group_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "search_topic" route, targeting SearchTopicActivity.
	 */
	public static Search_topic search_topic(Context context){
        return new Search_topic(context);
    }
 
	public static class Search_topic{
		Context context;
		//跳转hit
		Intent it;
		public Search_topic(Context context){
			this.context=context;
			it=new Intent(context,SearchTopicActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Search_topic circle_id(Object circle_id) {
            it.putExtra("circle_id",circle_id.toString());
            return this;
        }
		// args
        public Search_topic user_id(Object user_id) {
            it.putExtra("user_id",user_id.toString());
            return this;
        }
		// args
        public Search_topic mark(Object mark) {
            // Stores the argument under the key "mark" as spelled, the same key ShowAllCircle
            // writes.
            it.putExtra("mark",mark.toString());
            return this;
        }
		// args
        public Search_topic isInput(Object isInput) {
            // isInput(true) stores "true".
            it.putExtra("isInput",isInput.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "punchCardContentView" key, whose target is ClockInContentDetailActivity.
	 */
	public static PunchCardContentView punchCardContentView(Context context){
        return new PunchCardContentView(context);
    }
 
	public static class PunchCardContentView{
		Context context;
		//跳转hit
		Intent it;
		public PunchCardContentView(Context context){
			this.context=context;
			it=new Intent(context,ClockInContentDetailActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public PunchCardContentView id(Object id) {
            it.putExtra("id",id.toString());
            return this;
        }
		// args
        public PunchCardContentView comment_id(Object comment_id) {
            // Mirrors ShowView's id and comment_id pair, but for a different screen.
            it.putExtra("comment_id",comment_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "showInfodetail" key, targeting ShowInfoActivity.
	 */
	public static ShowInfodetail showInfodetail(Context context){
        return new ShowInfodetail(context);
    }
 
	public static class ShowInfodetail{
		Context context;
		//跳转hit
		Intent it;
		public ShowInfodetail(Context context){
			this.context=context;
			it=new Intent(context,ShowInfoActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowInfodetail circle_id(Object circle_id) {
            it.putExtra("circle_id",circle_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "taskDetail" route, targeting TaskDetailsActivity.
	 */
	public static TaskDetail taskDetail(Context context){
        return new TaskDetail(context);
    }
 
	public static class TaskDetail{
		Context context;
		//跳转hit
		Intent it;
		public TaskDetail(Context context){
			this.context=context;
			it=new Intent(context,TaskDetailsActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public TaskDetail link(Object link) {
            // link, title, circleId and taskId are independent text extras; the builder does not
            // relate them.
            it.putExtra("link",link.toString());
            return this;
        }
		// args
        public TaskDetail title(Object title) {
            it.putExtra("title",title.toString());
            return this;
        }
		// args
        public TaskDetail circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }
		// args
        public TaskDetail taskId(Object taskId) {
            it.putExtra("taskId",taskId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "pic_pick_album" route, targeting PicPickAlbumActivity.
	 */
	public static Pic_pick_album pic_pick_album(Context context){
        return new Pic_pick_album(context);
    }
 
	public static class Pic_pick_album{
		Context context;
		//跳转hit
		Intent it;
		public Pic_pick_album(Context context){
			this.context=context;
			it=new Intent(context,PicPickAlbumActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Pic_pick_album loaderVideo(Object loaderVideo) {
            // loaderVideo(true) stores "true" as text.
            it.putExtra("loaderVideo",loaderVideo.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "change_pwd" route, targeting ChangePasswordActivity.
	 */
	public static Change_pwd change_pwd(Context context){
        return new Change_pwd(context);
    }
 
	public static class Change_pwd{
		Context context;
		//跳转hit
		Intent it;
		public Change_pwd(Context context){
			this.context=context;
			it=new Intent(context,ChangePasswordActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Change_pwd fromWhere(Object fromWhere) {
            // Stores the argument under "fromWhere" as text; the receiver decides what values
            // mean.
            it.putExtra("fromWhere",fromWhere.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "registerPhone" route.
	 */
	public static RegisterPhone registerPhone(Context context){
        return new RegisterPhone(context);
    }
 
	/**
	 * Seven text setters. Like all extras here, they are placed in the Intent that is handed to
	 * RegisterPhoneActivity at launch.
	 */
	public static class RegisterPhone{
		Context context;
		//跳转hit
		Intent it;
		public RegisterPhone(Context context){
			this.context=context;
			it=new Intent(context,RegisterPhoneActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public RegisterPhone type(Object type) {
            it.putExtra("type",type.toString());
            return this;
        }
		// args
        public RegisterPhone qqWx(Object qqWx) {
            // Stores the argument under the key "qqWx" exactly as spelled.
            it.putExtra("qqWx",qqWx.toString());
            return this;
        }
		// args
        public RegisterPhone openid(Object openid) {
            it.putExtra("openid",openid.toString());
            return this;
        }
		// args
        public RegisterPhone accessToken(Object accessToken) {
            it.putExtra("accessToken",accessToken.toString());
            return this;
        }
		// args
        public RegisterPhone account(Object account) {
            it.putExtra("account",account.toString());
            return this;
        }
		// args
        public RegisterPhone password(Object password) {
            // The password travels as a string extra in the Intent, like the other six values.
            it.putExtra("password",password.toString());
            return this;
        }
		// args
        public RegisterPhone accountType(Object accountType) {
            // Same "accountType" key as Login.
            it.putExtra("accountType",accountType.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "friendDynamic" route.
	 */
	public static FriendDynamic friendDynamic(Context context){
        return new FriendDynamic(context);
    }
 
	public static class FriendDynamic{
		Context context;
		//跳转hit
		Intent it;
		public FriendDynamic(Context context){
			this.context=context;
			it=new Intent(context,FriendDynamicActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public FriendDynamic userId(Object userId) {
            it.putExtra("userId",userId.toString());
            return this;
        }
		// args
        public FriendDynamic title(Object title) {
            // title and userId can be set in either order; each is stored once per key.
            it.putExtra("title",title.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "recordPost" key, which targets RecordActivity.
	 */
	public static RecordPost recordPost(Context context){
        return new RecordPost(context);
    }
 
	public static class RecordPost{
		Context context;
		//跳转hit
		Intent it;
		public RecordPost(Context context){
			this.context=context;
			it=new Intent(context,RecordActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public RecordPost circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "onSiteLetter" route with no named setters.
	 */
	public static OnSiteLetter onSiteLetter(Context context){
        return new OnSiteLetter(context);
    }
 
	public static class OnSiteLetter{
		Context context;
		//跳转hit
		Intent it;
		public OnSiteLetter(Context context){
			this.context=context;
			it=new Intent(context,OnSiteLetterActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "clockInRemind" route.
	 */
	public static ClockInRemind clockInRemind(Context context){
        return new ClockInRemind(context);
    }
 
	public static class ClockInRemind{
		Context context;
		//跳转hit
		Intent it;
		public ClockInRemind(Context context){
			this.context=context;
			it=new Intent(context,ClockInRemindActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ClockInRemind circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }
		// args
        public ClockInRemind remindtime(Object remindtime) {
            // Lower-case key "remindtime"; a time object is stored as whatever its toString()
            // returns, so pass the exact text the receiver expects.
            it.putExtra("remindtime",remindtime.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the singular "showAllTopic" key, targeting ShowAllTopicActivity rather than the
	 * plural ShowAllTopicsActivity.
	 */
	public static ShowAllTopic showAllTopic(Context context){
        return new ShowAllTopic(context);
    }
 
	public static class ShowAllTopic{
		Context context;
		//跳转hit
		Intent it;
		public ShowAllTopic(Context context){
			this.context=context;
			it=new Intent(context,ShowAllTopicActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowAllTopic circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }
		// args
        public ShowAllTopic userId(Object userId) {
            it.putExtra("userId",userId.toString());
            return this;
        }
		// args
        public ShowAllTopic isAllTopic(Object isAllTopic) {
            it.putExtra("isAllTopic",isAllTopic.toString());
            return this;
        }
		// args
        public ShowAllTopic isMyTopic(Object isMyTopic) {
            // isMyTopic(true) stores "true"; as with the other flags, the receiver parses the
            // text.
            it.putExtra("isMyTopic",isMyTopic.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "showAllCircle" route.
	 */
	public static ShowAllCircle showAllCircle(Context context){
        return new ShowAllCircle(context);
    }
 
	public static class ShowAllCircle{
		Context context;
		//跳转hit
		Intent it;
		public ShowAllCircle(Context context){
			this.context=context;
			it=new Intent(context,ShowAllCircleActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowAllCircle user_id(Object user_id) {
            // Underscore key "user_id", unlike the "userId" used by UserHome.
            it.putExtra("user_id",user_id.toString());
            return this;
        }
		// args
        public ShowAllCircle mark(Object mark) {
            it.putExtra("mark",mark.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "fansShow" key, targeting FansActivity.
	 */
	public static FansShow fansShow(Context context){
        return new FansShow(context);
    }
 
	public static class FansShow{
		Context context;
		//跳转hit
		Intent it;
		public FansShow(Context context){
			this.context=context;
			it=new Intent(context,FansActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public FansShow fans_count(Object fans_count) {
            // A count passed as fans_count(12) arrives as "12"; any arithmetic on the receiving
            // side needs a parse first.
            it.putExtra("fans_count",fans_count.toString());
            return this;
        }
		// args
        public FansShow action_name(Object action_name) {
            it.putExtra("action_name",action_name.toString());
            return this;
        }
		// args
        public FansShow user_id(Object user_id) {
            it.putExtra("user_id",user_id.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "search" route, targeting SearchActivity; distinct from "search_topic" and
	 * "shortSearch".
	 */
	public static Search search(Context context){
        return new Search(context);
    }
 
	public static class Search{
		Context context;
		//跳转hit
		Intent it;
		public Search(Context context){
			this.context=context;
			it=new Intent(context,SearchActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

 
	/**
	 * Factory for the "cardwallet" key, which targets CardPackageActivity.
	 */
	public static Cardwallet cardwallet(Context context){
        return new Cardwallet(context);
    }
 
	public static class Cardwallet{
		Context context;
		//跳转hit
		Intent it;
		public Cardwallet(Context context){
			this.context=context;
			it=new Intent(context,CardPackageActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public Cardwallet type(Object type) {
            it.putExtra("type",type.toString());
            return this;
        }
		// args
        public Cardwallet from(Object from) {
            // type and from are stored as text under exactly those key names.
            it.putExtra("from",from.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "rankList" route, targeting RankListActivtiy.
	 */
	public static RankList rankList(Context context){
        return new RankList(context);
    }
 
	public static class RankList{
		Context context;
		//跳转hit
		Intent it;
		public RankList(Context context){
			this.context=context;
			it=new Intent(context,RankListActivtiy.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public RankList circleId(Object circleId) {
            it.putExtra("circleId",circleId.toString());
            return this;
        }
		// args
        public RankList pushCardNum(Object pushCardNum) {
            // A number such as pushCardNum(30) is stored as "30".
            it.putExtra("pushCardNum",pushCardNum.toString());
            return this;
        }

    }

 
	/**
	 * Factory for the "showPost" route, which has the largest set of setters in this class.
	 */
	public static ShowPost showPost(Context context){
        return new ShowPost(context);
    }
 
	/**
	 * Eleven optional setters for ShowPostActivity. This class does not enforce any combination of
	 * them, so which ones a screen requires is decided by ShowPostActivity itself.
	 */
	public static class ShowPost{
		Context context;
		//跳转hit
		Intent it;
		public ShowPost(Context context){
			this.context=context;
			it=new Intent(context,ShowPostActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}
		
		// args
        public ShowPost addPicFromPick(Object addPicFromPick) {
            // The add* flags, such as addPicFromPick(true), are stored as "true" or "false" text.
            it.putExtra("addPicFromPick",addPicFromPick.toString());
            return this;
        }
		// args
        public ShowPost addPicFromCamera(Object addPicFromCamera) {
            it.putExtra("addPicFromCamera",addPicFromCamera.toString());
            return this;
        }
		// args
        public ShowPost addVideoFromCamera(Object addVideoFromCamera) {
            it.putExtra("addVideoFromCamera",addVideoFromCamera.toString());
            return this;
        }
		// args
        public ShowPost circle_id(Object circle_id) {
            it.putExtra("circle_id",circle_id.toString());
            return this;
        }
		// args
        public ShowPost circleTitle(Object circleTitle) {
            it.putExtra("circleTitle",circleTitle.toString());
            return this;
        }
		// args
        public ShowPost jumpTo(Object jumpTo) {
            it.putExtra("jumpTo",jumpTo.toString());
            return this;
        }
		// args
        public ShowPost hint(Object hint) {
            it.putExtra("hint",hint.toString());
            return this;
        }
		// args
        public ShowPost topicContentStr(Object topicContentStr) {
            it.putExtra("topicContentStr",topicContentStr.toString());
            return this;
        }
		// args
        public ShowPost token(Object token) {
            // The token is stored as a string extra under "token", the same as any other value.
            it.putExtra("token",token.toString());
            return this;
        }
		// args
        public ShowPost topicTitle(Object topicTitle) {
            it.putExtra("topicTitle",topicTitle.toString());
            return this;
        }
		// args
        public ShowPost addVideoFromLocal(Object addVideoFromLocal) {
            it.putExtra("addVideoFromLocal",addVideoFromLocal.toString());
            return this;
        }

    }

 
	public static PrivacySetting privacySetting(Context context){
        return new PrivacySetting(context);
    }
 
	public static class PrivacySetting{
		Context context;
		//跳转hit
		Intent it;
		public PrivacySetting(Context context){
			this.context=context;
			it=new Intent(context,PrivacySettingActivity.class);
		}
		
		//显示Activity
		public void go(){
			context.startActivity(it);
		}
		//跳转传递数据
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}
		
		//有回调
		public void goForResult(int requestcode){
			((Activity)context).startActivityForResult(it, requestcode);
			
		}

    }

    /**
     * Plain lookup in urls: an unknown or differently-cased key returns null, and a null key also
     * returns null because HashMap accepts null in get. The raw Class result must be checked for
     * null before it is put into an Intent.
     */
    public static Class urlToActivity(String url) {
        return urls.get(url);
    }

    /**
     * Lookup in fragments only; keys that exist only in urls, such as "login", return null here.
     */
    public static Class urlToFragment(String url) {
        return fragments.get(url);
    }
}
