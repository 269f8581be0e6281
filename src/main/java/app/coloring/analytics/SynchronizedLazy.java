package app.coloring.analytics;

import kotlin.jvm.functions.Function1;

/**
 * Creates a single instance from the first argument it is asked with, using double-checked locking.
 */
public class SynchronizedLazy<T, A> {

  public SynchronizedLazy(Function1<? super A, ? extends T> initializer) {
    this.initializer = initializer;
  }

  public Function1<? super A, ? extends T> initializer;
  public volatile T value;

  /**
   * Arguments passed after the first successful call are ignored.
   */
  public final T getValue(A args) {
    T current = value;
    // Fast path: once the value exists it is read from the volatile field without taking the lock.
    if (current != null) {
      return current;
    }
    synchronized (this) {
      // Checked again under the lock, so two threads racing past the fast path create only one
      // instance.
      T created = value;
      if (created == null) {
        created = initializer.invoke(args);
        value = created;
        // the initializer is only needed once
        initializer = null;
      }
      return created;
    }
  }
}
