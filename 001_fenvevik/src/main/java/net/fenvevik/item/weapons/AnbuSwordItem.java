/*
 * Grants two short, hidden mob effects to a player holding this sword, but only while the level's
 * m_46462_ check is true.
 */
package net.fenvevik.item.weapons;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ModTiers;

public class AnbuSwordItem extends SwordItem {
    public AnbuSwordItem() {
        super(ModTiers.ANBU_STEEL, 3, -2.4f, new Item.Properties());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // Each effect lasts 20 ticks at amplifier 0 and is reapplied on every call while the
            // stack is selected, so it lapses soon after the sword is put away or the check turns
            // false.
            if (isSelected && level.m_46462_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 0, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20, 0, false, false));
            }
        }
    }
}
