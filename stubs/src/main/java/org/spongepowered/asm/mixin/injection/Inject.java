// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.Inject (host type, not rebuilt).
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Inject {
}
