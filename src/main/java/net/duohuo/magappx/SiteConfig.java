/*
 * Holds the site-wide settings the server returns, with fastjson mapping each server key to a
 * field through @JSONField. Fields without the annotation, such as post_config and signin, match
 * keys by their own names. refresh first calls the inherited load() and then requests the config.
 * On success it parses the data into a new SiteConfig, copies its values onto this instance and
 * commits. Because the res_key comparison reads the old stored value, it has to run before the
 * copy overwrites resKey.
 */
package net.duohuo.magappx;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.Preference;
import net.duohuo.magappx.common.util.CacheUtils;

/**
 * 系统配置
 *
 */
@SuppressLint("ParcelCreator")
public class SiteConfig extends Preference{
    @JSONField(name = "default_forum")
    public JSONObject defaultForum; // 默认的圈子
    @JSONField(name = "default_show")
    public JSONObject defaultShow;   // 来一发文章
    @JSONField(name = "domain_white")
    public List<String> domainWhite;
    @JSONField(name = "domain_cooperation")
    public List<String> domainCooperation;  // 只展示标题的链接

    @JSONField(name = "global_user_registered")
    public String registAble = "1"; //是否允许注册 0不允许注册 1允许注册

    @JSONField(name = "global_user_registered_close_msg")
    public String unregistAbleTips; //不允许注册的提示

    @JSONField(name = "global_is_code_login")
    public String smsLoginAble; //是否允许短信登录

    @JSONField(name = "global_is_user_login")
    public String userNameLoginAble; //是否允许账号登录

    @JSONField(name = "global_is_qq_login")
    public String qqLoginAble; //是否允许qq登录
    @JSONField(name = "global_is_qqwap_login")
    public String qqWapLoginAble; //是否允许qq wap登录
    @JSONField(name = "global_is_weixin_login")
    public String wxLoginAble; //是否允许微信登录

    @JSONField(name = "global_user_security_login")
    public String isShowLoginCode; //登录是否显示验证码

    @JSONField(name = "global_user_security_regist")
    public String isShowRegistCode;//注册是否显示验证码

    /**
     * Compared with the server's value on each successful refresh, and any difference deletes the
     * web_response directory.
     */
    @JSONField(name = "res_key")
    public String resKey="ooo";
    @JSONField(name = "qi_niu_watermark")
    public String qiNiuWatermark; //七牛图片上传水印信息
    @JSONField(name = "qi_niu_upload_url")
    public String qiNiuUploadUrl;//上传url

    @JSONField(name = "oss_watermark")
    public String  ossWatermark;//oss水印信息

    /**
     * Keeps this default of 5 whenever the server sends no video_size.
     */
    @JSONField(name = "video_size")
    public int videoSize=5;//发视频大小限制

    /*********************** 底部tab *************************/
    @JSONField(name = "tab_content")
    public JSONObject tabcontent;

    public String post_config;

    public String signin;
    public String usertask;  //任务页面
    public String invite;    //邀请好友
    public String mall; //积分商城


    /** 积分商城部分*/
    @JSONField(name = "seek_url")
    public String seekUrl; //求解析的url
    @JSONField(name = "seek_exp")
    public String seekExp;//求解析兑换的积分数

    @JSONField(name = "help_url")
    public String helpUrl;

    @JSONField(name = "youzan_config")
    public String youzanConfig; //是否开启有赞商城 1开启


    /**
     * 刷新站点配置文件，需要先加载之前的内容
     */
    public void refresh() {
        // Loads the stored values first, so the old resKey is in place for the comparison and the
        // rest of the app has values before the request answers.
        load();
        Net.url("http://m.site.example/mag/index/v1/index/config").get(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                // When the result is not a success, nothing changes and the loaded values stay in
                // use.
                if(result.success()){
                    try {
                        // The data is serialized back to text so fastjson can bind it to a typed
                        // SiteConfig through the field annotations.
                        String jo = result.getData().toJSONString();

                        SiteConfig config = JSON.parseObject(jo, SiteConfig.class);

                        // res_key变化时清空网页缓存
                        if(!config.resKey.equals(SiteConfig.this.resKey)){
                            // If the response has no res_key, config.resKey keeps its default
                            // "ooo". So a stored key such as "abc" still differs and the cache is
                            // cleared.
                            File dir = FileUtil.getDir("web_response");
                            FileUtil.deleteDir(dir);
                        }
                        // Runs after the comparison because it replaces resKey along with the
                        // other fields.
                        BeanUtil.copyBean(SiteConfig.this, config);
                        // After the commit, the youzan_config value is also saved in CacheUtils as
                        // a boolean that is true only for exactly "1". UrlScheme reads that key to
                        // choose between YouzanActivity and the common web activity.
                        SiteConfig.this.commit();
                        // the shop session starts at login (UserApi) when the site has the shop on
                        CacheUtils.putBoolean(Ioc.getApplicationContext(), CacheUtils.youzanConfigKey, "1".equals(config.youzanConfig));

                    }
                    catch (Exception e){
                        // Parse, file or cache errors end here and are logged. Any steps that ran
                        // before the exception keep their effect.
                        LogUtil.e("TAG",e.getMessage());
                    }
                }
            }
        });
    }
}
