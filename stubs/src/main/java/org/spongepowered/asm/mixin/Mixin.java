// Stand-in for Mixin's org.spongepowered.asm.mixin.Mixin (host type, not rebuilt).
package org.spongepowered.asm.mixin;

/** Names the classes a mixin class is woven into (by the real host; the stand-in does not weave). */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface Mixin {
    Class<?>[] value() default {};

    String[] targets() default {};

    int priority() default 1000;

    boolean remap() default true;
}
