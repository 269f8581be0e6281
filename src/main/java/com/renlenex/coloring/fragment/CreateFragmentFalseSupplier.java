/*
 * Two shared instances, variant 0 and variant 1, whose b() returns false either way; any other
 * variant makes b() throw a NullPointerException through throw null.
 */
package com.renlenex.coloring.fragment;

import s.u.b.a;
import s.u.c.j;

public final class CreateFragmentFalseSupplier
extends j
implements a {
    public static final CreateFragmentFalseSupplier noOpAltInstance = new CreateFragmentFalseSupplier(1);
    public static final CreateFragmentFalseSupplier noOpInstance = new CreateFragmentFalseSupplier(0);
    public final int variant;

    public CreateFragmentFalseSupplier(int variant) {
        super(0);
        this.variant = variant;
    }

    @Override
    public final Object b() {
        int n = this.variant;
        if (n != 0) {
            if (n != 1) {
                throw null;
            }
            return false;
        }
        return false;
    }
}
