package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.fragment.StoriesFragment;

/**
 * Click handler that opens the subscription screen. The clicked view is not used.
 */
public final class StoriesRetryHandler extends s.u.c.j implements s.u.b.l {
    public final StoriesFragment storiesFragment;

    @Override
    public Object a(Object value) {
        View it = (View)value;

        StoriesFragment.openSubscription(storiesFragment);


        return s.o.a;
    }

    public StoriesRetryHandler(StoriesFragment storiesFragment) {
        super(1);
        this.storiesFragment = storiesFragment;
    }
}
