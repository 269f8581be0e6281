/*
 * Turns a function that produces a ViewModelStoreOwner into one that produces that owner's
 * ViewModelStore, calling the producer again on each invoke. The producer's result must be a
 * ViewModelStoreOwner, or the cast fails.
 */
package app.coloring.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TemplateLibraryViewModelStoreAdapter extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public TemplateLibraryViewModelStoreAdapter(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
    }
}
