/*
 * Lets the signed-in user view and edit their profile: avatar, birth date, sex and signature.
 * onCreate loads the profile with loadUserInfo, which stores it in userInfo and paints it through
 * bindView. Birth date and sex changes go through toNet, which updates userInfo and repaints only
 * after the server reports success. An avatar change runs a camera or album pick, then an
 * image-zoom screen, then uploadPic, with the file path kept in pictemp across these activity
 * results; any other result, such as the signature editor's, reloads the profile.
 */
package net.duohuo.magappx.main.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SchemeName("useredit")
public class UserDetailActivity extends MagBaseActivity {

    /**
     * Request codes that pick the onActivityResult branch for camera, album and zoom; any other
     * code falls into the reload branch.
     */
    private static final int code_head_came = 0x1001;
    private static final int code_head_pick = 0x1002;
    private static final int code_image_zoom = 0x1005;

    @ClickAlpha
    @BindView(R.id.head)
    FrescoImageView headV;
    @ClickAlpha
    @BindView(R.id.birth_date)
    TextView birthDateV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.signature)
    TextView signatureV;
    @BindView(R.id.sex)
    TextView sexV;
    @ClickAlpha
    @BindView(R.id.sex_line)
    View sexLineV;
    @ClickAlpha
    @BindView(R.id.avatar_layout)
    View avatarLayoutV;
    @ClickAlpha
    @BindView(R.id.signature_layout)
    View signatureLayoutV;

    private boolean isuploadpic;
    private UserInfo userInfo;
    private UserPreference userPreference;
    /**
     * Fetched from Ioc in onCreate; it supplies user_id for every update and upload request and
     * stores the new avatar URL.
     */
    UserPreference preference;
    /**
     * Path of the avatar cache file. getPicfromCamera or getPicFromPhoto sets it, the zoom step
     * uses it as source and/or target, and the upload reads it.
     */
    String pictemp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        preference = Ioc.get(UserPreference.class);

        setTitle("个人资料");
        loadUserInfo();


    }

    /**
     * Paints every field from userInfo and does nothing until the first profile load succeeds.
     */
    private void bindView() {
        if (userInfo != null) {
            headV.asCircle();
            headV.loadView(userInfo.getHead(), R.drawable.default_avatar);
            nameV.setText(userInfo.getName());
            String singature = userInfo.getSign();
            // An empty signature shows placeholder text while userInfo keeps "", so the signature
            // editor opens with empty content rather than the placeholder.
            if (TextUtils.isEmpty(singature)) {
                singature = "暂无签名";
                userInfo.setSign("");
            }
            signatureV.setText(singature);
            // Sex codes: "0" shows the undisclosed label, "1" shows male, and any other value
            // shows female.
            if ("0".equals(userInfo.getSex())) {
                sexV.setText("保密");
            } else {
                sexV.setText("1".equals(userInfo.getSex()) ? "男" : "女");
            }
            birthDateV.setText(userInfo.getBirth());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadUserInfo() {
        Net net = Net.url("http://m.app.example/mag/user/v1/user/myInfo");
        net.get(new Task<Result>() {


            @Override
            public void onResult(Result result) {
                // On failure userInfo keeps its previous value, so the screen keeps showing the
                // last loaded profile.
                if (result.success()) {
                    userInfo = JSON.parseObject(result.getData().toJSONString(), UserInfo.class);
                    bindView();
                } else {
                    showToast("error");

                }
            }

        });

    }

    @OnClick(R.id.birth_layout)
    public void birthDateClick() {
        if (userInfo != null) {
            // With no stored birth date the picker starts at 1980-01-01, and that default is also
            // written into userInfo.
            if (TextUtils.isEmpty(userInfo.getBirth())) {
                userInfo.setBirth("1980-01-01");
            }
            // Birth is read as year-month-day split on '-', with the month made zero-based for
            // DatePickerDialog. For example, "1990-07-15" gives year 1990, month 6, day 15.
            String[] strData = userInfo.getBirth().split("-");
            userInfo.year = Integer.parseInt(strData[0]);
            userInfo.month = Integer.parseInt(strData[1]) - 1;
            userInfo.day = Integer.parseInt(strData[2]);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Converts back to a 1-based month without zero padding, so 1990, 6, 5 becomes
                    // "1990-7-5". That unpadded string is what gets sent, and SimpleDateFormat's
                    // numeric fields still parse it.
                    String birth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                    SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = dateformate.parse(birth);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // A date later than now is rejected with a toast and never sent; today or
                        // earlier goes to toNet.
                        if (Calendar.getInstance().before(cal)) {
                            showToast("选择时间不能大于当前时间");
                        } else {
                            toNet("birth", birth);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }, userInfo.year, userInfo.month, userInfo.day);
            datePickerDialog.show();

        }
    }


    @OnClick(R.id.sex_line)
    public void sexLineClick(View view) {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setItems("男", "女");
        sheet.show(this);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer item) {
                // Sheet index 0 is "男" and maps to "1"; any other index maps to "2". userInfo is
                // updated by toNet only after the server accepts the new value.
                boolean isMale = (item == 0);
                if (userInfo != null) {
                    toNet("sex", isMale ? "1" : "2");
                }
            }
        });
    }

    private void toNet(final String key, final String value) {
        // An empty value is dropped without any request.
        if (!TextUtils.isEmpty(value)) {
            Net net = Net.url("http://m.app.example/mag/user/v1/user/updateUser");
            // The changed field is sent under its own key, together with user_id, as parameters of
            // a GET request.
            net.param(key, "" + value);
            net.param("user_id", preference.getUserId());
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        showToast("修改成功!");
                        // Only sex and birth are mirrored into userInfo; any other key just
                        // repaints.
                        if ("sex".equals(key) && userInfo != null) {
                            userInfo.setSex(value);
                        } else if ("birth".equals(key) && userInfo != null) {
                            userInfo.setBirth(value);
                        }
                        bindView();//刷新视图
                    } else {
                        showToast("error,请重试!");
                    }
                }
            });
        }
    }

    @OnClick(R.id.avatar_layout)
    public void avatarLayoutClick(View view) {
        isuploadpic = true;
        ActionSheet sheet = new ActionSheet(this);
        sheet.setItems("拍照", "手机相册中选择");
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer item) {
                // Sheet index 0 opens the camera; any other index opens the album.
                boolean isCamera = (item == 0);
                if (isCamera) {
                    getPicfromCamera(code_head_came);
                } else {
                    getPicFromPhoto(code_head_pick);
                }
            }
        });

        sheet.show(getActivity());
    }

    @OnClick(R.id.signature_layout)
    public void signatureLayoutClick(View view) {
        if (userInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", preference.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Opens the simple edit screen, which submits the "sign" field to updateUser with
            // extra JSON carrying user_id. Its result comes back through onActivityResult's reload
            // branch.
            UrlSchemeProxy.simple_edit(this).url("http://m.app.example/mag/user/v1/user/updateUser").contentKey("sign").title("修改签名").commonJsonStr(jsonObject.toString()).content(userInfo.getSign()).goForResult(IntentUtils.code_start_simple_edit);
        }
    }

    public void getPicfromCamera(int code) {
        // Naming the file by the current time in milliseconds gives each capture a new cache file,
        // and the camera writes its image straight there through EXTRA_OUTPUT.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = pic.getAbsolutePath();

        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
        startActivityForResult(getImageByCamera, code);
    }

    public void getPicFromPhoto(int code) {
        // Nothing is written to this file here; pictemp only serves as the destination for the
        // later zoom step.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = pic.getAbsolutePath();
        Intent it = new Intent(getActivity(), PicPickAlbumActivity.class);
        // "single" asks the album screen for one picture, whose path comes back as a JSON array
        // string under "result".
        it.putExtra("single", true);
        startActivityForResult(it, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == code_head_came) {
                // The camera image is zoomed in place: pictemp is both source and target, with
                // compress "30".
                UrlSchemeProxy.image_zoom(this).file(pictemp).topath(pictemp).compress("30").goForResult(code_image_zoom);
            } else if (requestCode == code_head_pick) {
                String result = data.getStringExtra("result");
                try {
                    JSONArray array = new JSONArray(result);
                    // Only the first path of the "result" JSON array is used. A parse failure
                    // skips the zoom step with a toast.
                    UrlSchemeProxy.image_zoom(this).file(array.getString(0)).topath(pictemp).compress("30").goForResult(code_image_zoom);
                } catch (Exception e) {
                    showToast("获取图片失败");
                }
            } else if (requestCode == code_image_zoom) {
                // Produces a 200x200 file from pictemp, previews it in headV from its local path,
                // then uploads it.
                File file = PhotoUtil.onPhotoZoom(pictemp, 200, 200, 30);
                Bitmap bitmap = PhotoUtil.getLocalImage(file, 400, 400);
                ImageUtil.toRoundCorner(bitmap, bitmap.getWidth() / 2);
                headV.loadLocalImage(file.getAbsolutePath(), R.drawable.default_avatar);
                uploadPic(1, file);
            } else {
                // Any other request, such as the signature editor started with
                // IntentUtils.code_start_simple_edit, reloads the profile and reports RESULT_OK to
                // this screen's caller.
                loadUserInfo();
                setResult(RESULT_OK);
            }
        }
    }

    private void uploadPic(final int type, final File file) {
        // Uploads the avatar file as the "image" parameter along with user_id, without a progress
        // dialog.
        Net net = Net.url("https://m.app.example/mag/user/v1/user/changUserHead");
        net.param("image", file);
        net.param("user_id", preference.getUserId());
        net.showProgress(false);
        net.upload(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showToast("图片上传成功!");
                    // On success the response data holds the new head URL. A non-empty URL is
                    // saved in preferences before "changeUserHead" fires, so listeners read the
                    // new value; the profile is then reloaded from the server.
                    String headUrl = (String) result.get("data");
                    if (!TextUtils.isEmpty(headUrl)) {
                        preference.setHead(headUrl);
                        preference.commit();
                    }
                    Ioc.get(EventBus.class).fireEvent("changeUserHead");
                    loadUserInfo();
                } else {
                    showToast(result.msg());
                }
            }
        });
    }
}
