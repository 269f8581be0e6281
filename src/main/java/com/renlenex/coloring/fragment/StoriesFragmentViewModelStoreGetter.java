/*
 * On each b() call, takes the wrapped getter's object, casts it to m0 (failing otherwise), takes
 * d(), runs i.a on it with a label, and returns that value.
 */
package com.renlenex.coloring.fragment;

import p.p.l0;
import p.p.m0;

import s.u.b.a;
import s.u.c.i;
import s.u.c.j;

public final class StoriesFragmentViewModelStoreGetter
extends j
implements a {
    public final a $parentGetter;

    public StoriesFragmentViewModelStoreGetter(a parentGetter) {
        super(0);
        this.$parentGetter = parentGetter;
    }

    @Override
    public Object b() {
        l0 store = ((m0)this.$parentGetter.b()).d();
        i.a(store, "ownerProducer().viewModelStore");
        return store;
    }
}
