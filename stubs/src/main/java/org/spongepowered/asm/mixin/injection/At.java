// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.At (host type, not rebuilt).
package org.spongepowered.asm.mixin.injection;

/** Where in the target method an injector goes: "HEAD", "RETURN", "TAIL", "INVOKE" ... */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({})
public @interface At {
    String id() default "";

    String value();

    String target() default "";

    int ordinal() default -1;

    boolean remap() default true;
}
