/*
 * Wraps one fragment in an a whose b() returns that same fragment on every call; the j constructor
 * receives 0.
 */
package com.renlenex.coloring.fragment;

import androidx.fragment.app.Fragment;

import s.u.b.a;
import s.u.c.j;

public final class ParentFragmentGetter extends j implements a {

   public final Fragment fragment;

   @Override
   public Object b() {
      return this.fragment;
   }

   public ParentFragmentGetter(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
