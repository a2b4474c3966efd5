// Stand-in for Umeng push's ITagManager; the app only names its Result (the answer handed to
// TagManager.TCallBack.onMessage in WelcomeActivity), and reads nothing from it.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;

        public Result(String status) {
            this.status = status;
        }
    }
}
