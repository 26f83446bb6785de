// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.Inject (host type, not rebuilt).
package org.spongepowered.asm.mixin.injection;

/** Calls the annotated mixin method at the given points of the named target methods. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
public @interface Inject {
    String id() default "";

    String[] method() default {};

    At[] at();

    boolean cancellable() default false;

    boolean remap() default true;

    int require() default -1;
}
