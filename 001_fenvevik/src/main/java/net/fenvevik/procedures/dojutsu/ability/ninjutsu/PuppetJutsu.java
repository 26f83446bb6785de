/*
 * Lets a player bind living entities in their line of sight as puppets. Each puppet is tied by a
 * spawned thread entity that records the puppeteer and the puppet. onStart either frees the
 * aimed-at entity if a thread already holds it, or, after limit, dominance and chakra checks,
 * spawns a new thread. tickPassive then charges upkeep per live thread and frees all of them when
 * chakra runs short. The puppet count is cached in the player's persistent data: tickPassive
 * rewrites it from the live threads each server tick, onStart adjusts it by one, and the static
 * onPlayerAttack reads it before passing the player's attack target to every puppet.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.List;

import javax.annotation.Nullable;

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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityPuppetThread;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * 傀儡術 — 視線でターゲットを捕縛し、傀儡として操る。
 *
 * 操作:
 *   タップ: 視線先のエンティティを傀儡化
 *   再タップ (同エンティティ): 傀儡解放
 *
 * 仕様:
 *   - 捕縛射程は設定値
 *   - チャクラ 持続コスト (1 tick あたり 設定値 × 傀儡数)
 *   - 支配条件 (対プレイヤー): プレイヤー最大チャクラ > ターゲット最大チャクラ
 *   - 最大同時傀儡数は設定値
 *   - プレイヤーが攻撃 → 傀儡がそのターゲットを攻撃
 *   - チャクラ不足で全傀儡解放
 */
public class PuppetJutsu extends AbstractJutsuHandler {

    private static final String KEY = "puppet_jutsu";
    private static final String NBT_COUNT = "Puppet_Count";
    /**
     * Threads are searched within this distance plus 10 blocks of the player, so threads beyond
     * 138 blocks are not counted, charged or released.
     */
    private static final double MAX_DISTANCE = 128.0;

    private static double CHAKRA_START()     { return ModConfiguration.NINJUTSU_PUPPET_CHAKRA_START.get(); }
    private static double CHAKRA_PER_TICK()  { return ModConfiguration.NINJUTSU_PUPPET_CHAKRA_PER_TICK.get(); }
    private static int MAX_PUPPETS()         { return ModConfiguration.NINJUTSU_PUPPET_MAX_PUPPETS.get(); }
    private static double CAPTURE_RANGE()    { return ModConfiguration.NINJUTSU_PUPPET_CAPTURE_RANGE.get(); }

    public PuppetJutsu() {
        super(KEY);
    }

    // ═══════════════════════════════════════════
    //  onStart — 傀儡化/解除
    // ═══════════════════════════════════════════

    @Override
    public boolean onStart(Level level, Player player, ItemStack jutsuItem) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, jutsuItem)) return false;
        // Everything below changes entities or data, so the client stops after the shared checks
        // and the server does the work.
        if (level.f_46443_) return false;

        // 視線先エンティティ検索
        LivingEntity target = findTargetInSight(level, player);
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.puppet.no_aim"), true);
            return false;
        }

        // 既にこのターゲットは傀儡か?
        EntityPuppetThread existing = findThreadForPuppet(level, player, target);
        // Tapping an entity that is already a puppet frees it even at the limit or without chakra,
        // since this check runs first.
        if (existing != null) {
            // 解除
            existing.m_146870_();
            // Lowers the cached count straight away so a capture before the next tick sees the
            // freed slot; tickPassive later rewrites it from the real thread count anyway.
            updateCount(player, -1);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    d.removeActivePassive("ninjutsu:puppet_jutsu"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_shield.deactivate"), true);
            return false;
        }

        // 最大数チェック
        int current = player.getPersistentData().m_128451_(NBT_COUNT);
        // Compares the cached count, e.g. with a limit of 3 and 3 stored the capture is refused
        // and the limit appears in the message.
        if (current >= MAX_PUPPETS()) {
            player.m_5661_(Component.m_237110_(
                "tooltip.fenvevik.puppet.max", MAX_PUPPETS()), true);
            return false;
        }

        // 支配条件チェック (プレイヤーのチャクラ上限 > ターゲットのチャクラ上限)
        if (!checkChakraDominance(player, target)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_START());

        // EntityPuppetThread をスポーン
        EntityPuppetThread thread = new EntityPuppetThread(EntityInit.PUPPET_THREAD.get(), level);
        thread.init(player, target);
        thread.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(thread);

        // 持続パッシブ
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                d.addActivePassive("ninjutsu:puppet_jutsu"));

        // Paired with the -1 in the release path; updateCount never lets the stored value go below
        // zero.
        updateCount(player, 1);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_shield.activate"), true);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack item, int ticksHeld) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack item) {}

    // ═══════════════════════════════════════════
    //  tickPassive — チャクラ維持コスト
    // ═══════════════════════════════════════════

    @Override
    public void tickPassive(Level level, Player player, ItemStack jutsuItem) {
        if (level.f_46443_) return;
        // The cached count is refreshed from live threads before the zero check, so it drops back
        // to 0 once all threads are gone.
        int count = countActiveThreads(level, player);
        player.getPersistentData().m_128405_(NBT_COUNT, count);

        if (count == 0) return;
        // Upkeep scales with the puppet count, e.g. a per-tick cost of 0.25 with 4 puppets takes
        // 1.0 chakra every tick.
        double maintenance = CHAKRA_PER_TICK() * count;
        // A one-element array carries the lambda's result; a missing capability leaves it false
        // and frees every puppet.
        final boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> {
            if (d.getChakra() >= maintenance) {
                d.setChakra(d.getChakra() - maintenance);
                ok[0] = true;
                if (player instanceof ServerPlayer sp) {
                    ModEvents.syncCap(sp, d);
                }
            }
        });
        if (!ok[0]) {
            // チャクラ不足で全傀儡解放
            releaseAllPuppets(level, player);
            // The count is zeroed directly rather than waiting for the next tick's recount.
            player.getPersistentData().m_128405_(NBT_COUNT, 0);
        }
    }

    // ═══════════════════════════════════════════
    //  プレイヤーが攻撃 → 傀儡に攻撃指示 (外部から呼ばれる)
    // ═══════════════════════════════════════════

    /**
     * プレイヤーの攻撃対象を全傀儡の攻撃対象に設定する。
     */
    public static void onPlayerAttack(Level level, Player player, LivingEntity attackTarget, ItemStack jutsuItem) {
        // Runs only on the server, and only while the player's persistent data holds
        // puppet_jutsu_held as true.
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_("puppet_jutsu_held")) return;

        // 攻撃ターゲットを全傀儡に指示
        int count = player.getPersistentData().m_128451_(NBT_COUNT);
        // The cached count is a cheap gate before the entity search; a stale nonzero value only
        // costs one search that finds nothing.
        if (count == 0) return;

        getActiveThreads(level, player).forEach(thread -> {
            LivingEntity puppet = thread.getPuppet();
            // Dead or missing puppets are skipped. Each live one is given the target as the mob
            // that last hurt it, and Mob puppets also get it as their attack target.
            if (puppet != null && puppet.m_6084_()) {
                puppet.m_6703_(attackTarget);
                if (puppet instanceof Mob mob) {
                    mob.m_6710_(attackTarget);
                }
            }
        });
    }

    // ═══════════════════════════════════════════
    //  ユーティリティ
    // ═══════════════════════════════════════════

    private LivingEntity findTargetInSight(Level level, Player player) {
        // The capture ray runs from the eyes along the look vector for CAPTURE_RANGE blocks; e.g.
        // with a range of 10, looking straight along +x, it ends 10 blocks ahead in x.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(CAPTURE_RANGE()));

        // The player's box is stretched along the look vector by the range and grown 2 blocks,
        // giving a coarse prefilter before the exact ray test.
        AABB searchBox = player.m_20191_()
                .m_82369_(look.m_82490_(CAPTURE_RANGE()))
                .m_82400_(2.0);

        // Each candidate's box, grown 0.5, must be crossed by the eye-to-end segment. Among the
        // hits the one nearest the player is chosen, and with no hit the result is null.
        return level.m_6443_(LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_())
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.5)
                        .m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(
                        a.m_20270_(player), b.m_20270_(player)))
                .orElse(null);
    }

    /**
     * プレイヤー最大チャクラ > ターゲット最大チャクラ を確認する。
     * ターゲットが非プレイヤーなら常に true を返す。
     */
    private boolean checkChakraDominance(Player puppeteer, LivingEntity target) {
        // Both maxima start at 0, so a missing capability on either side counts as 0. The strict
        // comparison then refuses equal maxima, including the case where both are missing.
        if (target instanceof Player targetPlayer) {
            final double[] pMax = {0};
            final double[] tMax = {0};
            puppeteer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    pMax[0] = d.getMaxChakra());
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    tMax[0] = d.getMaxChakra());
            return pMax[0] > tMax[0];
        }
        return true; // モブ/動物は常に抑制可
    }

    private static List<EntityPuppetThread> getActiveThreads(Level level, Player player) {
        // Static so the static onPlayerAttack can use it; ownership is matched by UUID and only
        // live threads count.
        return level.m_6443_(EntityPuppetThread.class,
                player.m_20191_().m_82400_(MAX_DISTANCE + 10),
                t -> {
                    Player owner = t.getPuppeteer();
                    return owner != null && owner.m_20148_().equals(player.m_20148_())
                           && t.m_6084_();
                });
    }

    private static int countActiveThreads(Level level, Player player) {
        return getActiveThreads(level, player).size();
    }

    private static void releaseAllPuppets(Level level, Player player) {
        getActiveThreads(level, player).forEach(Entity::m_146870_);
    }

    private static @Nullable EntityPuppetThread findThreadForPuppet(Level level, Player player, LivingEntity target) {
        // Matches on the puppet's UUID and returns the first matching live thread, or null if
        // none.
        return getActiveThreads(level, player).stream()
                .filter(t -> {
                    LivingEntity puppet = t.getPuppet();
                    return puppet != null && puppet.m_20148_().equals(target.m_20148_());
                })
                .findFirst()
                .orElse(null);
    }

    private void updateCount(Player player, int delta) {
        var nbt = player.getPersistentData();
        // A stored 0 with delta -1 gives -1, which is clamped back to 0.
        int c = nbt.m_128451_(NBT_COUNT) + delta;
        nbt.m_128405_(NBT_COUNT, Math.max(0, c));
    }
}
