// Stand-in for Mixin's org.spongepowered.asm.mixin.Shadow (host type, not rebuilt).
package org.spongepowered.asm.mixin;

/** Marks a member of a mixin that stands for the target class's own member. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD})
public @interface Shadow {
    String prefix() default "shadow$";

    boolean remap() default true;

    String[] aliases() default {};
}
