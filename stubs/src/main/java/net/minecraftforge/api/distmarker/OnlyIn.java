// Stand-in for Forge's net.minecraftforge.api.distmarker.OnlyIn (host type, not rebuilt).
package net.minecraftforge.api.distmarker;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface OnlyIn {
}
