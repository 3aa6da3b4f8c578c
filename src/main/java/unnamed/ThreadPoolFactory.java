/*
 * Builds daemon, normal-priority threads for one REST client, naming each from the client's name
 * and a counter that newThread and createThread share. The thread group is fixed at construction:
 * the security manager's group if one is installed, or else the constructing thread's group. A
 * separate static helper moves the current calendar date to the first day of 1900.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolFactory implements ThreadFactory {

    static final int MAX_THREAD_COUNT = 18;

    final AtomicInteger threadCounter;

    final RestClient restClient;

    final ThreadGroup threadGroup;

    static final int THREAD_PRIORITY_HINT = 0x4;

    ThreadPoolFactory(RestClient restClient) {
        this.restClient = restClient;
        // Starting at 1 makes the first name "<name>-rest-request-1"; getAndIncrement keeps
        // numbers unique even under concurrent calls.
        threadCounter = new AtomicInteger(1);

        SecurityManager securityManager = System.getSecurityManager();
        threadGroup
            = (null != securityManager) ? securityManager.getThreadGroup() :
            Thread.currentThread().getThreadGroup();
    }

    @Override
    public Thread newThread(Runnable r) {
        try {
            // A stack size of 0 lets the JVM use its default.
            Thread thread = new Thread(threadGroup, r, restClient.name + "-rest-request-" + threadCounter
                .getAndIncrement(), 0L);
            // Daemon threads do not keep the JVM running at exit.
            thread.setDaemon(true);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ag.newThread(" + ')');
        }
    }

    public Thread createThread(Runnable r) {
        // Same construction as newThread, minus the exception wrapping.
        Thread thread = new Thread(threadGroup, r, restClient.name + "-rest-request-" + threadCounter
            .getAndIncrement(), 0L);
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    /**
     * Returns January 1st, 1900, keeping the current time of day.
     */
    static Date createBaseDate(int ignored) {
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, 1900);

            return calendar.getTime();
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ag.af(" + ')');
        }
    }

}
