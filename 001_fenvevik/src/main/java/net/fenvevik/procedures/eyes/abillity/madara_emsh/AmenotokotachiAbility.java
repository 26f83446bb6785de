/*
 * Slows each living entity other than the player within a configured radius, behind a per-item
 * cooldown and a chakra cost. The cost, radius, effect length and cooldown are read from the mod
 * configuration on every use, so changed values apply without a restart. The cooldown end is
 * stored as an absolute game tick on the eye item's tag, so it follows the item rather than the
 * player.
 */
package net.fenvevik.procedures.eyes.abillity.madara_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class AmenotokotachiAbility extends AbstractEyeAbility {

    private static final String NBT_COOLDOWN = "MadaraAmeno_CD";

    private static double chakraCost() { return ModConfiguration.AmenotokotachiCost.get(); }
    private static double radius() { return ModConfiguration.AmenotokotachiRadius.get(); }
    private static int duration() { return ModConfiguration.AmenotokotachiDuration.get(); }
    private static int cooldownTicks() { return ModConfiguration.AmenotokotachiCooldown.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // A missing key reads as 0, so a fresh item is never on cooldown. Example: end tick 1000
        // at game time 881 leaves 119 ticks, shown as 5 seconds because the division by 20
        // truncates.
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                    Component.m_237110_("network.fenvevik.dojutsu.amenotokotachi.culdaun", remaining), true);
            return false;
        }

        // Chakra is only taken once the cooldown check passes, so a press refused for cooldown
        // costs nothing.
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        // The box query is a cube grown by the radius around the player's bounding box, and the
        // caster is excluded by UUID.
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(radius()),
                e1 -> e1.m_6084_() && !e1.m_20148_().equals(player.m_20148_())
        );

        for (LivingEntity e : targets) {
            // The cube's corners reach beyond the radius, so this distance check trims the
            // selection to a sphere around the player.
            if (e.m_20270_(player) > radius()) continue;
            // Amplifier 3 is effect level 4, and the two false flags make each effect non-ambient
            // and without particles.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration(), 3, false, false));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration(), 3, false, false));
        }

        // The cooldown starts only after a successful cast and is measured from the current game
        // tick.
        eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());

        // Particles and sound are sent through the server level so nearby clients see them; on the
        // client this block is skipped.
        if (level instanceof ServerLevel sl) {
            // particle ring at the edge of the effect radius
            int pts = 32;
            for (int i = 0; i < pts; i++) {
                // 32 points give a step of 2π/32; point 8 lands at a quarter turn, radius blocks
                // along +Z from the player.
                double angle = i * (Math.PI * 2 / pts);
                sl.m_8767_(ParticleTypes.f_123760_,
                        player.m_20185_() + Math.cos(angle) * radius(),
                        player.m_20186_() + 0.5,
                        player.m_20189_() + Math.sin(angle) * radius(),
                        3, 0, 0.3, 0, 0.05);
            }
            sl.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11890_,
                    SoundSource.PLAYERS, 1.5F, 1.2F);
        }

        player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.amenotokotachi.slowned", targets.size()), true);
        // Returns false on every path, so no hold is started.
        return false;
    }
}
