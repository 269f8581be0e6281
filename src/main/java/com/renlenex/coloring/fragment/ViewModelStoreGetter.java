/*
 * b() calls ownerProducer's b(), casts the result to m0 and takes its d(). It passes that value to
 * i.a with a label string and returns it, on each call.
 */
package com.renlenex.coloring.fragment;

import p.p.l0;
import p.p.m0;

import s.u.b.a;
import s.u.c.i;
import s.u.c.j;

public final class ViewModelStoreGetter extends j implements a {

   public final a ownerProducer;

   @Override
   public Object b() {
      l0 store = ((m0) this.ownerProducer.b()).d();
      i.a(store, "ownerProducer().viewModelStore");
      return store;
   }

   public ViewModelStoreGetter(a ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }
}
