/*
 * Click callback for the stories screen. It ignores the clicked view, opens the subscription flow
 * through StoriesFragment.openSubscription and returns Unit, as Kotlin callbacks require.
 */
package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.fragment.StoriesFragment;

public final class StoriesRetryHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final StoriesFragment storiesFragment;

    @Override
    public Object invoke(Object value) {
        View it = (View)value;

        StoriesFragment.openSubscription(storiesFragment);


        return kotlin.Unit.INSTANCE;
    }

    public StoriesRetryHandler(StoriesFragment storiesFragment) {
        super(1);
        this.storiesFragment = storiesFragment;
    }
}
