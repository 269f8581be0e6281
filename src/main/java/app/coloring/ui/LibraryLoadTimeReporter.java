/*
 * Kotlin one-argument function that takes a start time in milliseconds and sends the elapsed time
 * to the library view model's trackRibbonClick.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryLoadTimeReporter extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final LibraryFragment fragment;

    public LibraryLoadTimeReporter(LibraryFragment libraryFragment) {
        super(1);
        this.fragment = libraryFragment;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        // The argument must be a Number; it is converted to long before the report is made.
        report(((Number) obj).longValue());
        return kotlin.Unit.INSTANCE;
    }

    // Reports the time elapsed since the given start time.
    public final void report(long startTime) {
        // For example, a start time of 1000 and a current time of 1750 send 750.
        this.fragment.getViewModel().trackRibbonClick(System.currentTimeMillis() - startTime);
    }
}
