/*
 * Keeps the fragment given at construction and hands that same instance back from every b() call,
 * creating nothing.
 */
package com.renlenex.coloring.fragment;

import androidx.fragment.app.Fragment;

import s.u.b.a;
import s.u.c.j;

public final class MyProjectsFragmentParentGetter
extends j
implements a {
    public final Fragment $parent;

    public MyProjectsFragmentParentGetter(Fragment fragment) {
        super(0);
        this.$parent = fragment;
    }

    @Override
    public Object b() {
        return this.$parent;
    }
}
