package app.coloring.analytics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Wraps another observer. Each value goes to the wrapped observer first, and only then is this
 * wrapper passed to liveData.removeObserver.
 */
public final class OneShotObserver implements Observer {
    public final LiveData liveData;
    public final Observer observer;

    public OneShotObserver(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    /** Observes liveData for its next value only. */
    public static void observeOnce(LiveData liveData, LifecycleOwner owner, Observer observer) {
        liveData.observe(owner, new OneShotObserver(liveData, observer));
    }

    @Override
    public void onChanged(Object t) {
        observer.onChanged(t);
        liveData.removeObserver(this);
    }
}
