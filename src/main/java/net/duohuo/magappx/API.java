/*
 * Holds the app's table of server endpoints and builds the User-Agent value the client sends.
 * fixUrl turns site-relative paths into absolute URLs on basePre. getUserAgent assembles a
 * pipe-separated identity string from the package version, device build, a resource app code, a
 * device id, two MD5 signatures and the login token. The nested classes group endpoint URLs by
 * feature, plus string keys for events. Nearly every URL is basePre joined with a path, so basePre
 * is the single switch for the server host; only a few fields hold full literal URLs. getUserAgent
 * reads the application context through Ioc, so it can only run once Ioc can supply that context.
 */
package net.duohuo.magappx;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;
import com.umeng.socialize.utils.ContextUtil;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;

public class API {

	/**
	 * The value ends in "/", so the paths below are appended without a leading slash. It is a
	 * compile-time constant, so each static final field built as basePre + literal is a constant
	 * expression. Such fields are inlined into the code that reads them, and changing the host
	 * means rebuilding that code too.
	 */
	public static final String basePre = "http://m.forum-site.example/";	//正式服

	public static String fixUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else if (url.startsWith("/")) {
			url = API.basePre + url;
		}
		return url;
	}

	/**
	 * Builds the header value from eight fixed positions joined by "|". Position 0 is a fixed tag,
	 * 1 is the version, 2 is the OS and device, 3 is the app code from resources, 4 is the device
	 * id, 5 and 6 are MD5 signatures, and 7 is the token. Because positions are fixed, an empty
	 * token still leaves a trailing empty field, so the field count stays at eight.
	 */
	public static String getUserAgent(String token) {
		PackageManager packageManager = Ioc.getApplicationContext()
				.getPackageManager();
		PackageInfo packInfo = null;
		// Flag 0 asks only for basic package info, which is enough for versionName and
		// versionCode. A lookup failure is only printed, and the method goes on with the "unknown"
		// defaults.
		try {
			packInfo = packageManager.getPackageInfo(ContextUtil.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// These defaults keep the version field well formed when the package lookup fails. In that
		// case position 1 becomes "4.0.6-unknown-unknown".
		String version = "unknown";
		String appVersion = "unknown"; // 版本号
		if (packInfo != null) {
			version = packInfo.versionName;
			appVersion = packInfo.versionCode + "";
		}

		// Slots 3 and 4 must be filled before the two signature strings are built, because both
		// strings read them.
		String[] sendUserAgent = new String[8];
		sendUserAgent[0] = "MAGAPPX";
		// The fixed prefix, the versionName and the versionCode are joined with dashes. Example:
		// with versionName "1.2" and versionCode 12, this gives "4.0.6-1.2-12".
		sendUserAgent[1] = "4.0.6-"+version+"-"+appVersion; // 客户端版本号
		// Built from the Build constants, for example "Android 9 BRAND MODEL" with the device's
		// own brand and model strings.
		sendUserAgent[2] = "Android "+ android.os.Build.VERSION.RELEASE +" "+android.os.Build.BRAND+" "+ Build.MODEL; // 手机系统版本
		sendUserAgent[3] = Ioc.getApplicationContext().getString(R.string.app_code); // 授权码
		// The device identifier from the UTDevice library. It feeds both signatures below, so it
		// must be set before them.
		sendUserAgent[4] = UTDevice.getUtdid(Ioc.getApplicationContext());
		// The input is the app code + "magapp" + device id + a secret held in string resources,
		// and StrUtil.md5 hashes it. The result changes whenever the app code, the device id or
		// that resource changes.
		String md5str2 = sendUserAgent[3] + "magapp" + sendUserAgent[4] + Ioc.getApplicationContext().getString(R.string.app_sign_secret);
		sendUserAgent[5] = StrUtil.md5(md5str2);//密匙
		// Same layout as the line above, but with a fixed literal salt in place of the resource
		// secret. It gives a second hash over the same app code and device id.
		String md5str3 = sendUserAgent[3] + "magapp" + sendUserAgent[4] + "SIGN_SALT";
		sendUserAgent[6] = StrUtil.md5(md5str3);//登录标记
		// A null token, an empty token or the literal text "null" all become "". That text can
		// come from string conversion of a missing value, so it is treated as absent too.
		sendUserAgent[7] = TextUtils.isEmpty(token) || token.equals("null") ? "" : token;
		// StrUtil.join joins the eight slots with "|". The order of the array is the order of the
		// fields in the header.
		String agent = StrUtil.join(sendUserAgent, "|");
		return agent;
	}
	/**
	 * Full literal URLs on a separate host that do not use basePre. The fields are not final, so
	 * any code can reassign them at runtime.
	 */
	public static class YouZan{
		public static String initToken = "https://uic.youzan.com/sso/open/initToken";
		public static String loginYouZan = "https://uic.youzan.com/sso/open/login";
		public static String loginOutYouZan = "https://uic.youzan.com/sso/open/logout";

	}


	/**
	 * Endpoints for the check-in and task features. Each one is basePre plus a path under the same
	 * controller, so the URLs differ only in the action name.
	 */
	public static class Clock {
		public static final String getTaskLists = basePre + "mag/circle/v1/PunchCard/getTaskList";//获取分组下任务
		public static final String clockRing = basePre + "mag/circle/v1/PunchCard/circleInfo";//圈子及习惯番列表
		public static final String punchCard = basePre + "mag/circle/v1/PunchCard/addPunchCardRecord";//打卡
		public static final String habitRank = basePre + "mag/circle/v1/PunchCard/habitAllRank";//习惯版排行榜
		public static final String taskRank = basePre + "mag/circle/v1/PunchCard/taskRank";//任务版排行榜
		public static final String contentAdd = basePre + "mag/circle/v1/PunchCard/contentAdd";//发打卡动态
		public static final String clockIncontentHot= basePre + "mag/circle/v1/PunchCard/contentHot";//任務和打卡热门动态
		public static final String clockInAddComment= basePre + "mag/circle/v1/PunchCard/contentAddComment";//评论打卡动态
		public static final String clockInAddApplaud= basePre + "mag/circle/v1/PunchCard/contentAddApplaud";//点赞/打卡中动态
		public static final String clockInshowComment= basePre + "mag/circle/v1/PunchCard/showComment";//打卡动态下的评论列表
		public static final String clockInapplaudComment= basePre + "mag/circle/v1/PunchCard/applaudComment";//打卡动态下的评论点赞
		public static final String clockIncommentDel= basePre + "mag/circle/v1/PunchCard/commentDelete";//评论删除
		public static final String clockIncontentList= basePre + "mag/circle/v1/PunchCard/contentView";//打卡和任务的动态列表
		public static final String clockInCancelApplaud= basePre + "mag/circle/v1/PunchCard/contentCancelApplaud";//取消点赞
		public static final String clockIncontentNew= basePre + "mag/circle/v1/PunchCard/contentNew";//任务和习惯的最新动态
		public static final String clockIncancelapplaudComment= basePre + "mag/circle/v1/PunchCard/cancelApplaudComment";//打卡和任务最新列表动态取消点赞
		public static final String contentDel= basePre + "mag/circle/v1/PunchCard/contentDel";//动态删除
	}

	/**
	 * This class is not static, unlike its siblings. It may still declare static fields only
	 * because each one is a compile-time constant built from basePre. On older Java versions, a
	 * non-constant initializer here would not compile. The fields are read through the class, as
	 * API.Find.find_index, with no instance needed.
	 */
	public class Find {
		public static final String find_index = basePre + "mag/find/v1/find/cityLifeList";
		public static final String find_act_all_list = basePre + "mag/activity/v1/activity/activityListAll";//发现区域活动列表(全部,没有分类)
		public static final String find_act_list = basePre + "mag/activity/v1/activity/activityList";//发现区域活动列表(分类)
	}

	/**
	 * Endpoints for the show boards. Paths mix "show" and "Show" as the controller segment, and
	 * each string is sent exactly as written, so keep the case when editing.
	 */
	public static class Show {
		public static final String  circleAttention= basePre+ "mag/circle/v1/show/circleAttention";//关注版块
		public static final String  cancelAttention= basePre+ "mag/circle/v1/show/circleCancleAttention";//取消关注
		public static final String  show_info= basePre + "mag/circle/v1/show/circleView";  //秀版详情
		public static final String  circleMember= basePre+ "mag/circle/v1/show/circleUser";  //秀版成员
		public static final String  commentAdd= basePre+ "mag/circle/v1/show/contentAddComment";  //评论内容
		public static final String  addApplaud= basePre+ "mag/circle/v1/show/contentAddApplaud";  //点赞内容
		public static final String  applaudComment= basePre+ "mag/circle/v1/show/applaudComment";  //评论点赞
		public static final String  cancelApplaud= basePre+ "mag/circle/v1/show/contentCancelApplaud";  //取消点赞
		public static final String  cancelApplaudComment= basePre+ "mag/circle/v1/show/cancelApplaudComment";  //取消评论点赞
		/**
		 * This path uses the capitalised controller "Show", unlike the lowercase "show" used by
		 * most fields above.
		 */
		public static final String  show_post= basePre + "mag/circle/v1/Show/contentAdd";  //发布秀
		//------------------------------------   ↓↓↓↓↓↓↓↓↓↓ --------秀版
		public static final String topicAll = basePre + "mag/circle/v1/show/topicPage";  //所有话题
		public static final String topicInfo = basePre + "mag/circle/v1/show/topicInfo";  //获取话题详情
		public static final String contentHot = basePre + "mag/circle/v1/show/contentHot";  //获取热门帖子列表
		public static final String contentNew = basePre + "mag/circle/v1/show/contentNew";  //获取最新帖子列表
		public static final String contentUser = basePre + "mag/circle/v1/show/contentUser";  //秀版用户列表
		public static final String allPraisePerson = basePre + "mag/circle/v1/show/applaudPage";  //获取评论已点赞人信息
		public static final String contentView = basePre + "mag/circle/v1/show/showView";  //秀版话题帖子列表
		public static final String contentTopicNew = basePre + "mag/circle/v1/show/contentTopicNew";  //获取话题下最新帖子列表（以分)
		public static final String contentTopicHot = basePre + "mag/circle/v1/show/contentTopicHot";  //获取话题下热门帖子列表（以分)
		public static final String showDel = basePre + "mag/circle/v1/Show/showDel";  //删除秀
		public static final String commentList = basePre + "mag/circle/v1/show/showComment";  //评论列表
		public static final String deleteComment = basePre + "mag/circle/v1/Show/commentDelete";  //删除评论
 		/**
 		 * Same URL as circleMember above. Both names hit one endpoint, so changing one without the
 		 * other splits the callers.
 		 */
 		public static final String showMember = basePre + "mag/circle/v1/show/circleUser";  //秀版底部成员展示
		public static final String contentPic = basePre + "mag/circle/v1/show/contentPic";  //秀版帖子列表带图
		public static final String recommendTopic = basePre + "mag/circle/v1/Show/topicRecommend";  //推荐话题
		public static final String auditContent = basePre + "mag/circle/v1/show/auditContent";  //审核帖子
		public static final String auditComment = basePre + "mag/circle/v1/show/auditComment";  //审核评论
		public static final String circleSearch = basePre + "mag/circle/v1/Show/topicSearch";  //获取话题下帖子搜索列表（以分）
		public static final String circleInfo = basePre + "mag/circle/v1/show/circleInfo";  //获取话题未关注展示圈子信息
	}

	/**
	 * Endpoints for forum threads. The list, detail and member paths use "forum", while the
	 * posting and applaud paths use "Forum".
	 */
	public static class Forum {
		public static final String contentAddApplaud = basePre + "mag/circle/v1/Forum/contentAddApplaud";  //帖子点赞
		public static final String contentCancelApplaud = basePre + "mag/circle/v1/Forum/contentCancelApplaud";  //取消帖子点赞
		public static final String thread_list = basePre+ "mag/circle/v1/forum/forumView";
		public static final String thread_post = basePre+ "mag/circle/v1/Forum/threadAdd";
		public static final String thread_form_detail = basePre+ "mag/circle/v1/forum/forumDetail";//帖子详情
		public static final String forumMember = basePre+ "mag/circle/v1/forum/forumFansList";
		public static final String forumClassified = basePre+ "mag/circle/v1/forum/forumClassified";//贴吧分类
		public static final String threadAddColumnInfo = basePre+ "mag/circle/v1/Forum/threadAddColumnInfo";//发帖类型字段信息
	}

	/**
	 * Endpoints for the circle home and lists. toTopMyCircle takes a tag parameter whose meaning
	 * is given in its own comment.
	 */
	public static class Circle {
		public static final String index = basePre+ "mag/circle/v1/circle/CircleIndex";
		public static final String circleNewList = basePre+ "mag/circle/v1/circle/circleNewList";//首页圈子列表
		/**
		 * Same URL as circleNewList. A search goes to the list endpoint, and the request
		 * parameters are what make it a search.
		 */
		public static final String searchCircle = basePre+ "mag/circle/v1/circle/circleNewList";
		public static final String circleNormalList = basePre+ "mag/circle/v1/circle/circleList";//所有圈子
		public static final String circleHotList = basePre+ "mag/circle/v1/circle/circleHotList";//热门圈子
		public static final String toTopMyCircle = basePre+ "mag/circle/v1/circle/toTopMyCircle";//移入移除 tag 1代表移入 ,2代表移除
		public static final String circleGroup = basePre+ "mag/circle/v1/circle/circleGroup";//圈子分组列表
		public static final String pageAllContent = basePre+ "mag/circle/v1/circle/pageAllContent";//圈子全部内容
		/**
		 * A full literal on another host that ignores basePre, so switching basePre does not move
		 * this endpoint. It shares its path with Show.contentUser.
		 */
		public static final String contentUser = "http://vendor-api.example/mag/circle/v1/show/contentUser";

	}

	/**
	 * Endpoints for info categories and info lists. The list URL is the same one used by
	 * Common.rolling.
	 */
	public static class Info {
		public static final String catInfo = basePre+ "mag/info/v1/info/catInfo";
		public static final String list = basePre+ "mag/info/v1/info/infoListByCatId";

        /**
         * The ad-by-place listing. Common.ad points to the same path, but with a leading slash
         * after basePre.
         */
        public static final String PicSlidePlace = basePre + "mag/operative/v1/ad/listNotEndByPlace";
	}

	/**
	 * Messaging endpoints. User notification paths sit under mag/user/v1, and group chat paths sit
	 * under mag/easemob/ChatGroups, which has no version segment.
	 */
	public static class Chat {
		public static final String serviceChat = basePre +"mag/user/v1/UserNotify/cmsServiceChat"; //客服消息
		public static final String serviceChatPage = basePre +"mag/user/v1/UserNotify/cmsServiceChatPage"; //客服消息
		public static final String searchIndex = basePre +"mag/user/v1/UserNotify/searchIndex"; //推荐用户列表
		public static final String userSearch = basePre +"mag/user/v1/User/userSearch"; //用户模糊搜索

		//常用api
		public static final String notifyList = basePre +"mag/user/v1/UserNotify/notifyList"; //消息列表
		public static final String userMsgList = basePre +"mag/user/v1/UserNotify/userMessageGroupList"; //消息列表

		public static final String messageIndex = basePre +"mag/user/v1/UserNotify/userNotifyIndex";
		public static final String myFriend = basePre +"mag/user/v1/UserRelation/listMyFriend";
		public static final String nearByList =basePre +"mag/user/v1/UserNotify/userNearbyList";

		public static final String fansList =basePre +"mag/user/v1/UserNotify/myFansList";//粉丝列表
		public static final String followList =basePre +"mag/user/v1/UserNotify/MyFollowsList";//关注列表

		public static final String letterMessage =basePre +"mag/user/v1/UserNotify/userMessageList";//获取私聊列表
		public static final String letterDelete =basePre +"mag/user/v1/UserNotify/userMessageDelUser";//删除私聊列表
		public static final String sendMessage =basePre +"mag/user/v1/UserNotify/userMessageSendMsg";//私聊发送消息

		public static final String applyAgree = basePre +"mag/user/v1/UserRelation/applyAgree"; //处理关注状态

		//发现页
		public static final String remindList = basePre +"mag/user/v1/UserNotify/remindList"; //同城提醒
		public static final String exitLocation = basePre +"mag/user/v1/UserNotify/clearLocation"; //退出的时候清空地址

		//群聊接口
		public static final String groupDetail = basePre +"mag/easemob/ChatGroups/getChatGroupInfo"; //群详情
		public static final String listFriend = basePre +"mag/user/v1/UserRelation/listFriendApply"; //关系列表
		public static final String delFriendApply = basePre +"mag/user/v1/UserRelation/delFriendApply"; //删除关系
		public static final String groupList = basePre +"mag/easemob/ChatGroups/listJoinedChatGroups"; //群列表
		public static final String groupAvatar = basePre +"mag/easemob/ChatGroups/getChatGroupPic"; //群头像
		public static final String groupMembers = basePre +"mag/easemob/ChatGroups/pageChatGroupUser"; //群成员
		public static final String groupAnnouncementSend = basePre +"mag/easemob/ChatGroups/publicAnnouncement"; //发布群公告
		public static final String groupContent = basePre +"mag/easemob/ChatGroups/getChatGroupAnnouncement"; //群公告

		//拉黑接口
		public static final String blackAdd = basePre +"mag/user/v1/User/blackAdd"; //普通用户拉黑
		public static final String blackAlls = basePre +"mag/user/v1/User/blacks"; //普通拉黑列表
		public static final String blackDelete = basePre +"mag/user/v1/User/blackDelete"; //普通移除拉黑
		public static final String groupBlackAdd = basePre +"mag/easemob/ChatGroups/addBlocksUser"; //群拉黑
		public static final String groupBlackList = basePre +"mag/easemob/ChatGroups/listChatGroupBlocksUser"; //群拉黑列表
		public static final String groupBlackRemove = basePre +"mag/easemob/ChatGroups/deleteBlocksUser"; //群移除拉黑

		public static final String visitor = basePre +"mag/user/v1/User/listUserVisitor"; //我的游客
		public static final String loadUsers = basePre +"mag/user/v1/User/LoadUsers"; //批量加载用户



	}

	/**
	 * Endpoints for accounts, login, profile and cards. A few fields are not final and can be
	 * reassigned at runtime. Others end in a query key, and the caller must append that key's
	 * value.
	 */
	public static class User {
		public static final String login = basePre+ "mag/user/v1/user/login";
		public static final String loginByQQConnectJump = basePre+ "mag/user/v1/user/loginByQQConnectJump";
		public static final String loginByQQConnectCheck = basePre+ "mag/user/v1/user/loginByQQConnectCheck";
		public static final String wxLogin = basePre+ "mag/user/v1/user/wxLogin";
		public static final String myCenter = basePre+ "mag/user/v1/user/myCenter";
		public static final String myHome = basePre+ "mag/user/v1/user/userHome";
		public static final String getAllInfo = basePre+ "mag/user/v1/User/getUserInfo";
		public static final String loginOut = basePre+ "mag/user/v1/User/logout";
		/**
		 * Ends in "?time=". The caller appends a value, so each request URL differs. For example,
		 * getpiccode + "123" gives "…captcha.html?time=123".
		 */
		public static final String getpiccode = basePre+ "captcha.html?time=";
		public static final String piccode = basePre+ "captcha?time=";
		public static final String phone_login = basePre+ "mag/user/v1/user/phoneLogin";
		public static final String phone_login_code = basePre+ "mag/user/v1/user/phoneLoginCode";
		public static final String qqLogin = basePre+ "mag/user/v1/user/qqLogin";
		public static final String register = basePre+ "mag/user/v1/user/register";
		public static final String registerPhoneCode = basePre+ "mag/user/v1/user/registerPhoneCode";
		public static final String changePassword = basePre+ "mag/user/v1/user/changePassword";
		public static final String changePasswordPhoneCode = basePre+ "mag/user/v1/User/changePswdPhoneCode";
		public static final String registerPhoneCodeValidate = basePre+ "mag/user/v1/user/registerPhoneCodeValidate";
		public static final String updateUser = basePre+ "mag/user/v1/user/updateUser";
		/**
		 * Ends in "?user_id=", so the caller appends the user id. For example, score + "42" gives
		 * "…scoreview?user_id=42".
		 */
		public static final String score = basePre+ "mag/user/v1/user/scoreview?user_id=";
		public static final String agreement = basePre+ "mag/user/v1/user/userAgreement";
		public static final String about = basePre+ "mag/user/v1/user/about";
		public static final String cooperation = basePre+ "mag/user/v1/user/business";


		public static final String levelDetail = basePre+ "mag/user/v1/user/level";


		public static final String userDetailInfo = basePre + "mag/user/v1/user/myInfo"; //个人详情
		public static final String joinTopic = basePre + "mag/user/v1/user/userShowTopic"; //个人加入的话题
		public static final String joinCircle = basePre + "mag/user/v1/user/userCircle"; //个人加入的圈子
		public static final String applyFriend = basePre + "mag/user/v1/UserRelation/applyFriend"; //申请好友
		public static final String fansAdd = basePre + "mag/user/v1/UserRelation/fansAdd"; //关注

		public static final String fansRemove = basePre + "mag/user/v1/UserRelation/removeRelation"; //取消关注
		public static final String userCollect = basePre + "mag/user/v1/User/userCollectList"; //个人收藏
		public static final String bindWx = basePre + "mag/user/v1/user/bindWx";// 绑定微信
		public static final String bindPhone = basePre + "mag/user/v1/User/bindPhone";// 绑定手机
		public static final String bindPhoneCode = basePre + "mag/user/v1/User/bindPhoneCode";// 绑定手机发送验证码
		public static final String changUserHead = basePre + "mag/user/v1/user/changUserHead";// 修改头像
		public static final String bindQQ = basePre + "mag/user/v1/user/bindQQ";// 绑定QQ
		public static final String verifyPic = basePre + "mag/user/v1/User/verifyPicSecurityCode";// 验证图形验证码
		public static final String changeUserBackPic = basePre + "mag/user/v1/User/changeHeadpic";// 修改个人背景图
		public static final String checkChat = basePre + "mag/user/v1/User/checkChat"; //检查用户的聊天设置
		/**
		 * This field is not final, unlike most of its neighbours. Reassigning it at runtime
		 * changes the URL for every later reader.
		 */
		public static String addUserToBlack = basePre + "mag/user/v1/user/blackAdd";// 拉黑
		public static final String userDynamic= API.basePre + "mag/user/v1/User/userActivityPage";//个人动态
		public static final String cardView = API.basePre + "mag/user/v1/card/receiveCardView";//领取心电卡页面
		public static final String sendCard = API.basePre + "mag/user/v1/Card/cardGiveSend";//赠送心电卡
		public static final String receiveCard = API.basePre + "mag/user/v1/Card/receiveCard";//领取心电卡
		public static final String userCardList = API.basePre + "mag/user/v1/Card/getUserCardList";//心电卡库
		public static final String vipCardPage = API.basePre + "mag/user/v1/Card/vipCardPage";//心电卡
		public static final String couponPage = API.basePre + "mag/user/v1/Card/couponPage";//优惠券页面
		public static final String setApplyChat = API.basePre + "mag/user/v1/user/privacyChatSetting";// 我的 -> 设置热聊 -> 接受引荐
		public static String setHomeVisible = API.basePre + "mag/user/v1/user/homePageSetting";// 我的 -> 设置热聊 -> 个人封面设置权限
		/**
		 * Ends in "?themecolor=". The caller appends the colour value.
		 */
		public static String aboutusergroup = API.basePre + "mag/user/v1/user/aboutusergroup?themecolor=";// 个人认证
		public static String listAccount = API.basePre + "mag/user/v1/User/listAccount";// 我 -> 家庭账号
		public static String addChildrenAccount = API.basePre + "mag/user/v1/User/addChildAccount";// 添加子账号
		public static String childAccountLogin = API.basePre + "mag/user/v1/User/childAccountLogin";// 子账号登录
		public static String delAccount = API.basePre + "mag/user/v1/User/delAccount";// 删除子账号
		public static String toTopAccount = API.basePre + "mag/user/v1/User/toTopAccount";// 子账号置顶

		/**
		 * Built from a full host literal, not from basePre, so it will not follow a change to
		 * basePre. The caller appends the device value after "device=".
		 */
		public static final String fastLoginState = "http://m.forum-site.example//plugin/user/user/checkDeviceStatus?device="; // 一键登录
		/**
		 * The device login call. It also uses a literal host and needs the device value appended
		 * after "device=".
		 */
		public static final String fastLogin = "http://m.forum-site.example/plugin/user/user/deviceLogin?device="; // 一键登陆


	}

	/**
	 * Shared endpoints for tokens, red packets, orders, collection, configuration and uploads. The
	 * payment and upload paths sit under the "core" prefix, not "mag".
	 */
	public static class Common {
		public static final String token = basePre + "mag/cloud/cloud/getUnionToken";
		public static final String readPackSend = basePre + "mag/operative/v1/redPacket/sendRedPacket"; //发送红包
		public static final String receiveRedPacket = basePre + "mag/operative/v1/redPacket/receiveRedPacket"; //领取红包
		public static final String redPacketPage = basePre + "mag/operative/v1/redPacket/redpacket"; //红包领取列表
		public static final String report = basePre + "mag/user/v1/User/userReport";

		public static final String orderCreate = basePre + "core/pay/pay/payOrder"; //创建订单
		public static final String orderPay = basePre + "core/pay/pay/walletPay"; //钱包支付
		public static final String collect= basePre + "mag/user/v1/User/userCollectAdd";
		/**
		 * Uses the same path as Info.PicSlidePlace, but with a leading "/" after basePre.
		 */
		public static final String ad= basePre + "/mag/operative/v1/ad/listNotEndByPlace";//广告

		public static final String cancleCollect= basePre + "mag/user/v1/User/cancelCollect";
		public static final String checkcollect= basePre + "mag/user/v1/User/isCollect";
		public static final String checkForUpdate= basePre + "mag/index/v1/index/checkForUpdate";//检查更新

		/**
		 * Same URL as Info.list. Rolling items are fetched as an ordinary category list.
		 */
		public static final String rolling= basePre + "mag/info/v1/info/infoListByCatId";
		public static final String tools = basePre + "mag/config/v1/Tools/toolsAllGet";//工具箱
		public static final String successCallBack= basePre + "mag/user/v1/share/successCallBack";//分享成功回调
		public static final String getUserAsset= basePre + "mag/user/v1/userAsset/getUserAsset";//获取用户钱包
		public static final String getIndexWeather= basePre + "mag/index/v1/Index/getIndexWeather";//天气
		public static final String config= basePre + "mag/index/v1/index/config";//获取样式配置信息
		public static final String page= basePre + "mag/index/v1/index/pages";//获取底部版块配置信息
		//上传
		public static final String oss_save = basePre + "core/attachment/attachment/uploadOssPic"; //上传图片到oss
		public static final String oss_video_save = basePre + "core/attachment/Attachment/uploadOssVideo"; //上传视频到oss
		public static final String oss_token = basePre + "core/attachment/Attachment/getOssStsInfo"; //获取oss  sts 授权码
		public static final String qiniu_token = basePre + "core/attachment/attachment/getQiNiuToken"; //获取七牛 sts 授权码
		public static final String qiniu_save = basePre + "core/attachment/attachment/uploadQiNiuPicNew"; //上传图片到七牛
		public static final String qiniu_video_save = basePre + "core/attachment/Attachment/uploadQiNiuVideo"; //上传视频到七牛
		public static final String wapManage = basePre + "/mag/circle/v1/adminCircle/wapManage"; //获取圈子管理列表
	}

	/**
	 * String keys that name app events, not URLs. Senders and listeners match on the string value,
	 * so two fields with equal values act as one event.
	 */
	public static class Event{
		public static final String index_page_change="index_page_change";
		/**
		 * This holds the same value as index_page_change. A listener keyed on either name receives
		 * events posted under both.
		 */
		public static final String find_page_change="index_page_change";
		/**
		 * The value is spelled exactly as the field name. A listener matching on the text must use
		 * this same spelling.
		 */
		public static final String switchAcccount="switchAcccount";
		public static final String loginSuccess= "loginSuccess";

		public static final String loginOut= "loginOut";

		public static final String change_pwd= "change_pwd";

		public static final String change_sign= "change_sign";
		public static final String collect= "collect";

		public static final String common_web_destory= "common_web_destory";

		public static final String recordOk= "recordOk";

		public static final String refresh_msg_count="refresh_msg_count";

		public static final String clockInRemind="clockInRemind";//打卡提醒
		public static final String clockInSuccess="clockInSuccess";//打卡成功
		public static final String clockInContentDetail="clockInContentDetail";//打卡动态详情
		public static final String clickAll="clickAll";//圈子全部
		public static final String threadPost="threadPost";//贴吧发帖
		public static final String changeUserHead="changeUserHead";//修改头像
		public static final String send_card_success="send_card_success";//领取成功
		public static final String send_card_success_close="send_card_success_close";//返回关闭页面时发送
		public static final String login_main_index="login_main_index";//登录主页
		public static final String circle_join_change="circle_join_change";//圈子加入移除
		public static final String user_tools_change="user_tools_change";//首页编辑工具发生变化
		public static final String show_post="show_post";//发布秀
		public static final String showInfo="showInfo";//秀详情
		public static final String youzanLoginSuccess="youzanLoginSuccess";//登录有赞
		public static final String circle_look_pic="circle_look_pic";//查看大图
		/**
		 * Posted after a group announcement is published, so the group list screen can refresh.
		 */
		public static final String announcementSend="announcementSend";//发布公告步骤成功 通知群列表界面刷新
		public static final String agreeOrdelApply="agreeOrdelApply";//同意或删除好友申请
		/**
		 * Posted when a child account is added to the family account list.
		 */
		public static final String addAccount="addAccount";//添加子账号
	}
}
