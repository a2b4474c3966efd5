package net.duohuo.core.net;

import java.util.concurrent.ThreadPoolExecutor;

/** For tests: whether every request the app made (Net's worker threads) has had its answer. */
public class Requests {

    /** Drops Net's client, made with the cookie jar of the Application that first asked: the next start makes its own, as a new process does. */
    public static void reset() {
        synchronized (Net.class) {
            Net.client = null;
        }
    }

    public static boolean answered() {
        return ((ThreadPoolExecutor) Net.executor).getActiveCount() == 0;
    }
}
