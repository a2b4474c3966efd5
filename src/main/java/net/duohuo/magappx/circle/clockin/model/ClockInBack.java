package net.duohuo.magappx.circle.clockin.model;

/**
 * Reply of a check-in (addPunchCardRecord). data holds the ClockInTaskData as JSON text.
 */
public class ClockInBack {

    private boolean success;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
