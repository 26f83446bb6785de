/*
 * Casts a wood arm. After the block and inherited start checks, the server picks the nearest
 * living entity within 30 blocks in the caster's view cone. It then pays a fixed chakra cost and
 * spawns one wood segment aimed at that entity, with a sound. Ticking does nothing, and
 * clearPlayer has no state to clear.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.UUID;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityWoodSegment;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;

public class WoodArmJutsu extends AbstractJutsuHandler implements IJutsuHandler {

    /**
     * Fixed in code here, while the other wood handlers read their cost from the configuration.
     */
    private static final double CHAKRA_COST = 100.0;

    public WoodArmJutsu() {
        super("wood_arm");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!super.onStart(level, player, stack)) {
            return false;
        }

        if (!level.f_46443_) {
            // The target is searched before chakra is checked. If chakra runs short, the target is
            // dropped and nothing is spawned.
            LivingEntity target = findTarget(level, player, 30f);
            
            if (!consumeChakra(player, CHAKRA_COST)) {
                // Returns false with no message to the player.
                return false;
            }

            // No spawn position is passed, unlike the spear and tendril handlers, so placement is
            // left to this constructor.
            EntityWoodSegment woodArm = new EntityWoodSegment(level, player, target);
            level.m_7967_(woodArm);
            
            // Sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                SoundEvents.f_12635_, SoundSource.PLAYERS, 1f, 0.8f);
        }

        // Also reached on the client, which skips the server block above and so always returns
        // true after the first two checks.
        return true;
    }

    /**
     * Uses the same view-cone search as the other wood handlers: cosine above 0.65, with the
     * closest entity to the caster chosen.
     */
    private LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range, eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 center = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    return center.m_82546_(eye).m_82541_().m_82526_(look) > 0.65;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No special ticking logic
    }

    public static void clearPlayer(UUID uuid) {
        // No per-player state to clear
    }
}
