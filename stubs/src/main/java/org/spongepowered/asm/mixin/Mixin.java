// Stand-in for Mixin's org.spongepowered.asm.mixin.Mixin (host type, not rebuilt).
package org.spongepowered.asm.mixin;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Mixin {
}
