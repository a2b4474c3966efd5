package net.duohuo.core.ioc;

/**
 * For tests: each test has an Application of its own, while Ioc's instances live as long as the
 * JVM; they are dropped before each Application starts, so none keeps an earlier test's context.
 */
public class IocReset {

    public static void reset() {
        synchronized (Ioc.instances) {
            Ioc.instances.clear();
        }
    }
}
