/*
 * Handles toad oil training on the server side. A player who already has senjutsu skips oil
 * entirely and, while in sage mode, gains 1 max nature energy every 20 ticks. Anyone else builds a
 * session counter in persistent data for each tick spent with their feet in toad oil. Reaching
 * 1000 starts a 2000-tick cooldown during which oil only applies a debuff. Outside oil, the
 * counter drains. Lifetime oil ticks are kept in the capability, and at 6000 the senjutsu item is
 * offered.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.FluidState;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModFluids;
import net.fenvevik.world.cap.NinjaData;

public class ToadOilTicks {

    private static final String NBT_COOLDOWN = "OilCooldown";
    private static final String NBT_COOLDOWN_END = "OilCooldownEnd";
    private static final String NBT_SESSION_TICKS = "OilSessionTicks";

    public static void oilTicks(Player player, NinjaData cap) {
        if (player.m_9236_().m_5776_()) return;

        if (cap.isHasRelease("senjutsu")) {
            if (cap.isSageMode() && player.f_19797_ % 20 == 0) {
                cap.addMaxNatureEnergy(1);
                ModEvents.syncCap((ServerPlayer) player, cap);
            }

            return;
        }

        BlockPos feetPos = player.m_20183_();
        FluidState fluidState = player.m_9236_().m_6425_(feetPos);
        boolean inOil = fluidState.m_192917_(ModFluids.TOAD_OIL_SOURCE.get()) || fluidState.m_192917_(ModFluids.TOAD_OIL_FLOWING.get());

        CompoundTag nbt = player.getPersistentData();
        boolean isCooldown = nbt.m_128471_(NBT_COOLDOWN);
        long gameTime = player.m_9236_().m_46467_();

        // Expiry is checked before the oil test, so on the tick the cooldown ends the player
        // already trains normally, starting from a session count of zero.
        if (isCooldown && gameTime >= nbt.m_128454_(NBT_COOLDOWN_END)) {
            nbt.m_128379_(NBT_COOLDOWN, false);
            nbt.m_128405_(NBT_SESSION_TICKS, 0);
            isCooldown = false;
        }

        if (inOil) {
            if (isCooldown) {
                applyToadDebuff(player);
            } else {
                cap.addOilTick();
                if (player.f_19797_ % 10 == 0) {
                    // Once every 10 ticks gives 2 max nature energy per second of standing in oil.
                    cap.addMaxNatureEnergy(1);
                }

                int sessionTicks = nbt.m_128451_(NBT_SESSION_TICKS) + 1;
                nbt.m_128405_(NBT_SESSION_TICKS, sessionTicks);

                // Example: the 1000th session tick sets the end to gameTime plus 2000. The local
                // isCooldown stays false for the rest of this tick, so the debuff starts on the
                // next one.
                if (sessionTicks >= 1000) {
                    nbt.m_128379_(NBT_COOLDOWN, true);
                    nbt.m_128356_(NBT_COOLDOWN_END, gameTime + 2000L);
                }

                // The item adds senjutsu when it is used up in the inventory, which ends these
                // ticks, so it goes only into a free slot, never onto the ground.
                if (cap.getOilTicks() >= 6000) {
                    ItemStack stack = new ItemStack(ItemInit.SENJUTSU.get());
                    player.m_150109_().m_36054_(stack);
                }
            }
        } else {
            int sessionTicks = nbt.m_128451_(NBT_SESSION_TICKS);
            // Draining stops during cooldown. Example: a session at 600 needs 1200 ticks out of
            // oil to reach zero.
            if (!isCooldown && sessionTicks > 0 && player.f_19797_ % 2 == 0) {
                nbt.m_128405_(NBT_SESSION_TICKS, sessionTicks - 1);
            }
        }
    }

    private static void applyToadDebuff(Player player) {
        // Both effects are re-applied on every tick in oil, so with durations of 40 and 60 they
        // last as long as the player stays in oil.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 3, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));

        // The 2.0 damage is applied at most once every 20 ticks, while the effects above are
        // refreshed every tick.
        if (player.f_19797_ % 20 == 0) {
            player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
        }
    }
}
