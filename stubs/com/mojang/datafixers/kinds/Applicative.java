// Replacement for DataFixerUpper's Applicative, cut down to what Products.apply needs.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu {
    }

    <A> App<F, A> point(A value);

    // Combines the parts into one value of F; f receives the parts' values in order.
    <R> App<F, R> combine(List<App<F, ?>> parts, Function<Object[], R> f);
}
