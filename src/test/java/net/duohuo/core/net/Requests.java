package net.duohuo.core.net;

import java.util.concurrent.ThreadPoolExecutor;

/** For tests: whether every request the app made (Net's worker threads) has had its answer. */
public class Requests {

    public static boolean answered() {
        return ((ThreadPoolExecutor) Net.executor).getActiveCount() == 0;
    }
}
