/*
 * Lets a player bind up to 3 living targets with thread entities and sustain them with chakra.
 * onStart picks the nearest entity along the player's line of sight. If a thread of this player
 * already holds that entity, onStart frees it; otherwise it spawns a new EntityPuppetThread after
 * the count, dominance and 250-chakra checks. tickPassive recounts the player's threads, writes
 * the count into Puppet_Count on the item, and charges 0.8 chakra per thread, releasing all of
 * them when it cannot pay. onPlayerAttack points each held puppet at whatever the player attacks.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityPuppetThread;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PuppetJutsu extends AbstractJutsuHandler {

    private static final String KEY = "puppet_jutsu";
    private static final String NBT_COUNT = "Puppet_Count";
    private static final double CHAKRA_START = 250.0;
    private static final double CHAKRA_PER_TICK = 0.8;
    private static final int MAX_PUPPETS = 3;
    private static final double CAPTURE_RANGE = 16.0;
    /**
     * Used only to widen the thread search box, to MAX_DISTANCE + 10 = 138.
     */
    private static final double MAX_DISTANCE = 128.0;

    public PuppetJutsu() { super("puppet_jutsu"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack item) {
        if (!super.onStart(world, player, item)) return false;
        // Everything after the parent check runs only when f_46443_ is false.
        if (world.f_46443_) return false;

        LivingEntity target = findTargetInSight(world, player);
        if (target == null) {
            player.m_5661_(Component.m_237113_("§cНет цели в прицеле!"), true);
            return false;
        }

        EntityPuppetThread existingThread = findThreadForPuppet(world, player, target);
        // Freeing an existing puppet comes before the cap check, so a player already at 3 puppets
        // can still release one.
        if (existingThread != null) {
            existingThread.m_146870_();
            updateCount(item, -1);
            player.m_5661_(Component.m_237113_("§eМарионетка освобождена."), true);
            return false;
        }

        // Puppet_Count can lag behind the real thread count until the next tickPassive overwrites
        // it.
        int currentCount = item.m_41784_().m_128451_(NBT_COUNT);
        if (currentCount >= MAX_PUPPETS) {
            player.m_5661_(Component.m_237113_("§cМаксимум " + MAX_PUPPETS + " марионеток!"), true);
            return false;
        }

        // Only player targets are tested; any other living target passes.
        if (!checkChakraDominance(player, target)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры для контроля этой цели!"), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_START);

        EntityPuppetThread thread = new EntityPuppetThread(
            EntityInit.PUPPET_THREAD.get(), world
        );
        thread.init(player, target);
        // The thread starts at the player's position, and init receives both the puppeteer and the
        // target.
        thread.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        world.m_7967_(thread);

        updateCount(item, 1);
        player.m_5661_(Component.m_237113_("§aМарионетка захвачена!"), true);
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack item, int usageCount) {}

    @Override
    public void onRelease(Level world, Player player, ItemStack item) {}

    public void tickPassive(Level world, Player player, ItemStack item) {
        if (world.f_46443_) return;

        int count = countActiveThreads(world, player);
        // Overwritten from the live count on each call, correcting any drift left by updateCount.
        item.m_41784_().m_128405_(NBT_COUNT, count);

        if (count == 0) return;

        // Three threads cost 2.4 chakra per call; with no NINJA_DATA capability, ok stays false
        // and all puppets are released.
        double cost = CHAKRA_PER_TICK * count;
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            if (data.getChakra() >= cost) {
                data.setChakra(data.getChakra() - cost);
                ok[0] = true;
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, data);
            }
        });

        if (!ok[0]) {
            releaseAllPuppets(world, player);
            item.m_41784_().m_128405_(NBT_COUNT, 0);
        }
    }

    public static void onPlayerAttack(Level world, Player player,
                                      LivingEntity attackTarget, ItemStack item) {
        if (world.f_46443_) return;
        // Acts only when the item carries puppet_jutsu_held and the player's persistent data holds
        // a non-zero Puppet_Count.
        if (!item.m_41784_().m_128471_("puppet_jutsu_held")) return;
        int count = player.getPersistentData().m_128451_("Puppet_Count");
        if (count == 0) return;

        getActiveThreads(world, player).forEach(thread -> {
            LivingEntity puppet = thread.getPuppet();
            // Dead or missing puppets are skipped without ending the loop.
            if (puppet == null || !puppet.m_6084_()) return;
            puppet.m_6703_(attackTarget);
            if (puppet instanceof Mob mob)
                mob.m_6710_(attackTarget);
        });
    }

    private LivingEntity findTargetInSight(Level world, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(CAPTURE_RANGE));

        AABB searchBox = player.m_20191_()
            .m_82369_(look.m_82490_(CAPTURE_RANGE))
            .m_82400_(2.0);

        // Candidates come from searchBox, excluding the player and any that fail m_6084_. A
        // candidate stays only if its box, widened by 0.5, passes the m_82371_ test against the
        // eye-to-end segment. The one with the smallest m_20270_ to the player wins, or null if
        // none remain.
        return world.m_6443_(LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_()).stream()
            .filter(e -> e.m_20191_().m_82400_(0.5).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20270_(player), b.m_20270_(player)))
            .orElse(null);
    }

    private boolean checkChakraDominance(Player puppeteer, LivingEntity target) {
        if (target instanceof Player targetPlayer) {
            double[] puppeteerChakra = {0.0};
            double[] targetChakra = {0.0};
            puppeteer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data ->
                puppeteerChakra[0] = data.getMaxChakra());
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data ->
                targetChakra[0] = data.getMaxChakra());
            // Requires strictly greater maximum chakra; a missing capability counts as 0.0, so if
            // both players lack it the capture is refused.
            return puppeteerChakra[0] > targetChakra[0];
        }
        return true;
    }

    private static List<EntityPuppetThread> getActiveThreads(Level world, Player player) {
        return world.m_6443_(EntityPuppetThread.class,
            player.m_20191_().m_82400_(MAX_DISTANCE + 10),
            t -> {
                Player owner = t.getPuppeteer();
                // Matches threads by the puppeteer's m_20148_ and drops those failing m_6084_; a
                // null puppeteer never matches.
                return owner != null && owner.m_20148_().equals(player.m_20148_())
                    && t.m_6084_();
            });
    }

    private static int countActiveThreads(Level world, Player player) {
        return getActiveThreads(world, player).size();
    }

    private static void releaseAllPuppets(Level world, Player player) {
        getActiveThreads(world, player).forEach(Entity::m_146870_);
    }

    @Nullable
    private static EntityPuppetThread findThreadForPuppet(
            Level world, Player player, LivingEntity target) {
        // Returns the first of this player's threads whose puppet has the target's m_20148_, or
        // null if there is none.
        return getActiveThreads(world, player).stream()
            .filter(t -> {
                LivingEntity puppet = t.getPuppet();
                return puppet != null && puppet.m_20148_().equals(target.m_20148_());
            }).findFirst().orElse(null);
    }

    private void updateCount(ItemStack item, int delta) {
        CompoundTag nbt = item.m_41784_();
        int count = nbt.m_128451_(NBT_COUNT) + delta;
        // Clamped at zero, so releasing when the stored count is 0 leaves 0 instead of -1.
        nbt.m_128405_(NBT_COUNT, Math.max(0, count));
    }
}
