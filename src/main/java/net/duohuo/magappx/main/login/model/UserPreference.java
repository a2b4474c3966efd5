/*
 * Holds the signed-in user's profile, flags and tokens as a Preference subclass. Its fastjson
 * JSONField annotations map snake_case keys such as user_id, group_level and has_phone onto
 * camelCase fields, and unannotated fields map by their own name. Fields are public, and many also
 * have getter and setter pairs. Before loading, groupLevel is "-1", msgInfor is empty and every
 * boolean flag is false.
 */
package net.duohuo.magappx.main.login.model;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.core.util.Preference;

/**
 * Silences Android lint's check for a Parcelable class that declares no CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class UserPreference extends Preference {

	@JSONField( name = "user_id")
	public int userId; //用户标识
	public String pswd; //用户密码
	public String name;//用户名称

	public String head; // 用户头像

	/**
	 * Typed Object so any JSON value type can be stored; callers must check the runtime type
	 * before use.
	 */
	public Object sex; //性别

	/**
	 * Stays "-1" until a value is set; getGroupLevel returns it as Object, though setGroupLevel
	 * takes a String.
	 */
	@JSONField( name = "group_level")
	public String groupLevel = "-1"; //级别
	
	@JSONField( name = "group_name")
	public String groupName; //级别名称

	public String token; //用户token
	public int unionid;
	@JSONField( name = "union_token")
	public String unionToken;

	public int privacy;

	@JSONField( name = "chat_token")
	public String chatToken;
	@JSONField( name = "has_phone")
	public boolean hasPhone  = false;// 是否绑定手机号

	public boolean isShowDes  = false;

	public boolean hasBindQQ  = false;

	public boolean hasBindWX  = false;
	
	public boolean isChat; // 是否是聊天对象

	public boolean hasShowGuide = false;
	public String phone;

	@JSONField( name = "is_manage")
	public boolean isManage = false;

	public String qqname;

	public String wxname;

	public String msgInfor = "";
	
	/**
	 * Returns the primitive boxed. setHasPhone(Boolean) unboxes its argument, so passing null
	 * throws NullPointerException.
	 */
	public Boolean getHasPhone() {
		return hasPhone;
	}

	public void setHasPhone(Boolean hasPhone) {
		this.hasPhone = hasPhone;
	}
	
	/**
	 * Leaves every field at its declared default.
	 */
	public UserPreference() {
		
	}

	
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public Object getSex() {
		return sex;
	}

	public void setSex(Object sex) {
		this.sex = sex;
	}
	
	 public String getToken() {
		return token;
	  }
	
	  public void setToken(String token) {
		this.token = token;
	 }

	public int getUnionid() {
		return unionid;
	}

	public void setUnionid(int unionid) {
		this.unionid = unionid;
	}

	public String getUnionToken() {
		return unionToken;
	}

	public void setUnionToken(String unionToken) {
		this.unionToken = unionToken;
	}

	public Object getGroupLevel() {
	  	return groupLevel;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setChatToken(String chatToken) {
		this.chatToken = chatToken;
	}

	public void setGroupLevel(String groupLevel) {
		this.groupLevel = groupLevel;
	}


	public boolean isHasPhone() {
		return hasPhone;
	}

	public void setHasPhone(boolean hasPhone) {
		this.hasPhone = hasPhone;
	}

	public String getChatToken() {
		return chatToken;
	}

	/**
	 * By JavaBean naming, this pair describes a property called chat, not isChat.
	 */
	public boolean isChat() {
		return isChat;
	}

	public void setChat(boolean chat) {
		isChat = chat;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}
}
