/*
 * Calls ownerProducer, casts the result to p.p.m0, and returns its d() value after handing that
 * value and a label string to s.u.c.i.a.
 */
package app.coloring.ui;

public final class ViewModelStoreLookup extends s.u.c.j implements s.u.b.a {
    public final s.u.b.a ownerProducer;

    public ViewModelStoreLookup(s.u.b.a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object b() {
        p.p.m0 owner = (p.p.m0) ownerProducer.b();
        p.p.l0 store = owner.d();
        s.u.c.i.a((Object) store, "ownerProducer().viewModelStore");
        return store;
    }
}
