/*
 * Lets the user set a reminder time for one circle's clock-in and turn it on or off. On start it
 * loads the stored ClockRemindBean for circleId. If none exists, it creates and saves one from
 * remindtime (minutes since midnight) and the toggle's state. Toggling saves the flag and then
 * schedules or cancels an alarm through RemindComp, keyed by circleId parsed as an int. Picking a
 * time is possible only while the toggle is on; it saves the time and schedules again. Leaving the
 * screen always fires "clockInRemind".
 */
package net.duohuo.magappx.circle.clockin;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.TimeZone;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.comp.RemindComp;
import net.duohuo.magappx.circle.clockin.model.ClockRemindBean;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("clockInRemind")
public class ClockInRemindActivity extends MagBaseActivity {

    @Extra
    String circleId;
    /**
     * Minutes since midnight; the default "0" means 00:00.
     */
    @Extra(def = "0")
    String remindtime;

    @BindView(R.id.clockIn_re_tb)
    ToggleButton clockInReTb;

    @Inject
    DhDB db;

    @BindView(R.id.tv_remind)
    TextView tvRemind;
    ClockRemindBean clockRemindBean;
    //设置时间提醒的

    int hour=0;
    int minute=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockinremind_activity);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("设置提醒");
        clockRemindBean = db.queryFrist(ClockRemindBean.class,"circleId = ?",circleId);
        //根据remindtime计算默认时间
        hour = Integer.parseInt(remindtime)/60;
        minute =  Integer.parseInt(remindtime)%60;
        // A stored bean wins over remindtime: its time and its remind flag are shown instead.
        if(clockRemindBean!=null){
            clockInReTb.setChecked(clockRemindBean.isRemind());
            tvRemind.setText(String.format("%02d:%02d", clockRemindBean.hour, clockRemindBean.minute));
            this.hour = clockRemindBean.hour;
            this.minute = clockRemindBean.minute;
        }else{
            clockRemindBean = new ClockRemindBean();
            clockRemindBean.setCircleId(circleId);
            clockRemindBean.setRemind(clockInReTb.isChecked()?1:0);
            clockRemindBean.setHour(hour);
            clockRemindBean.setMinute(minute);
            db.save(clockRemindBean);
            tvRemind.setText(String.format("%02d:%02d", hour, minute));
        }
    }

    @OnClick( R.id.clockIn_re_rl )
    public void showTimerPicer(){
        // While the toggle is off, tapping the row does nothing.
        if(clockInReTb.isChecked()){
            TimePickerDialog timePickerDialog=new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int mhour, int mminute) {
                    tvRemind.setText(String.format("%02d:%02d", mhour, mminute));
                    hour = mhour;
                    minute = mminute;
                    clockRemindBean.setMinute(mminute);
                    clockRemindBean.setHour(mhour);
                    db.save(clockRemindBean);
                    addRemind();
                }
            },hour,minute,true);
            timePickerDialog.show();
        }
    }

    @OnClick( R.id.clockIn_re_tb )
    public void onCheck(){
        // The flag is saved first, so the stored state matches the toggle whether the alarm is
        // added or removed.
        clockRemindBean.setRemind(clockInReTb.isChecked()?1:0);
        db.save(clockRemindBean);
        if(clockInReTb.isChecked()){
            addRemind();
        }else{
            removeRemind();
        }
    }
    private void addRemind() {

        // Builds today's date at hour:minute, with seconds and milliseconds zeroed, in the default
        // time zone. For example, 08:30 becomes today at 08:30:00.000.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        TimeZone timeZone = TimeZone.getDefault();
        c.setTimeZone(timeZone);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Bundle bd=new Bundle();
        bd.putString("circleId",circleId);
        // circleId must parse as an int; that number identifies the alarm, so cancelAlarm below
        // removes the same one.
        RemindComp.addAlarm(getActivity(),c,Integer.parseInt(circleId),bd);
    }
    private void removeRemind() {
        RemindComp.cancelAlarm(getActivity(), Integer.parseInt(circleId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fired on every exit, whether or not anything changed.
        Ioc.get(EventBus.class).fireEvent("clockInRemind");
    }

}
