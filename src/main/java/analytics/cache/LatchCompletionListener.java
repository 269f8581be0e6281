/*
 * Releases a one-count latch when a Task<String> completes, so CrashReport's constructor stops
 * waiting for the device id early, whether the task succeeded or failed.
 */
package analytics.cache;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class LatchCompletionListener implements OnCompleteListener<String> {


    public final CountDownLatch latch;

    public LatchCompletionListener(CrashReport crashReport, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task<String> task) {
        latch.countDown();
    }
}
