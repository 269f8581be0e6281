package app.coloring.analytics;

import androidx.lifecycle.LiveData;

import p.p.x_2;

/**
 * Wraps another observer. Each value goes to the wrapped observer first, and only then is this
 * wrapper passed to liveData.b.
 */
public final class OneShotObserver implements x_2 {
    public final LiveData liveData;
    public final x_2 observer;

    public OneShotObserver(LiveData liveData, x_2 observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void a(Object t) {
        observer.a(t);
        liveData.b(this);
    }
}
