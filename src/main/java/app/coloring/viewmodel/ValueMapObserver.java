/*
 * On each value, casts it to s.h_2 and puts its e as key and its f as value into the HashMap from
 * owner.getVolumes().a(), then passes that map to b(); a null map goes to b() without the put.
 */
package app.coloring.viewmodel;

import java.util.HashMap;

public final class ValueMapObserver<T> implements p.p.x_2 {
    public final AudioViewModel owner;

    public ValueMapObserver(AudioViewModel audioViewModel) {
        this.owner = audioViewModel;
    }

    @Override
    public void a(Object value) {
        s.h_2 pair = (s.h_2) value;
        HashMap hashMap = (HashMap) this.owner.getVolumes().a();
        if (hashMap != null) {
            hashMap.put(pair.e, pair.f);
        }
        this.owner.getVolumes().b(hashMap);
    }
}
