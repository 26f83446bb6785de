// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatRules (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class CombatRules {
    /** getDamageAfterAbsorb: armour and toughness reduce the damage as in vanilla. */
    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
        return damage * (1.0F - f1 / 25.0F);
    }

    /** getDamageAfterMagicAbsorb */
    public static float m_19269_(float damage, float enchantModifiers) {
        float f = Math.max(0.0F, Math.min(enchantModifiers, 20.0F));
        return damage * (1.0F - f / 25.0F);
    }
}

