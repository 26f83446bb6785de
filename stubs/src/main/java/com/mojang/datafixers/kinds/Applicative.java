// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.Applicative (host type, not rebuilt).
package com.mojang.datafixers.kinds;

/** The stand-in's applicative: only the mapping of one value, which is all that a one-field record needs. */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu {
    }

    /** map (from DFU's Functor) */
    <T, R> App<F, R> map(java.util.function.Function<? super T, ? extends R> func, App<F, T> ts);
}
