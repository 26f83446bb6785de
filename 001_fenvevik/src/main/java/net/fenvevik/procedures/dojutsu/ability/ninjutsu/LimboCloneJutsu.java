/*
 * Summons a ring of owned clone entities around the player on one use and removes them on the
 * next. The on/off state is a boolean in the player's persistent data. onStart flips that flag and
 * spawns or discards clones. tickPassive runs each tick to charge upkeep for every living clone,
 * and turns the flag off once no clones are found or chakra runs short. Clones are found again on
 * every call by searching near the player for live clones whose owner UUID matches, so no
 * references to them are held between calls.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityLimboClone;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * リンボ・クローン — 実体クローンを召喚する。
 *
 * 操作:
 *   使用:   クローン召喚
 *   再使用: 全クローン消去
 *
 * 仕様:
 *   - クローン数は設定値 (輪廻眼持ちは別の設定値)
 *   - クローンはプレイヤーの周囲に円形に配置され、初期は不可視
 *   - クローン1体ごとに 1 tick あたりチャクラ維持コスト
 *   - チャクラ不足で全クローン消失、クローン全滅で OFF
 */
public class LimboCloneJutsu extends AbstractJutsuHandler {

    private static final String KEY = "limbo_clone";
    private static final String NBT_ACTIVE = "Limbo_Active";

    private static double CHAKRA_START()    { return ModConfiguration.NINJUTSU_LIMBO_CHAKRA_START.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.NINJUTSU_LIMBO_CHAKRA_PER_TICK.get(); }
    private static int CLONES_DEFAULT()     { return ModConfiguration.NINJUTSU_LIMBO_CLONES_DEFAULT.get(); }
    private static int CLONES_RINNEGAN()    { return ModConfiguration.NINJUTSU_LIMBO_CLONES_RINNEGAN.get(); }

    public LimboCloneJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack jutsuItem) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, jutsuItem)) return false;

        // 既にアクティブ? → トグルでOFF
        boolean active = player.getPersistentData().m_128471_(NBT_ACTIVE);
        if (active) {
            // Only the server discards entities and writes the flag; the client still returns
            // false so it never starts a hold.
            if (!level.f_46443_) {
                removeClones(level, player);
                player.getPersistentData().m_128379_(NBT_ACTIVE, false);
            }
            return false;
        }

        // hasChakra is checked on both sides, so the client also stops here, but only the server
        // shows the message.
        if (!hasChakra(player, CHAKRA_START())) {
            if (!level.f_46443_) player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // Chakra is spent and clones spawned on the server only, so one activation costs
        // CHAKRA_START once.
        if (level.f_46443_) return false;

        consumeChakra(player, CHAKRA_START());
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);

        int count = getCloneCount(player);
        spawnClones(level, player, count);
        // Returning false for every outcome keeps this a single-press toggle; onTick and onRelease
        // do nothing.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack item, int ticksHeld) {
        // onStart で処理完結 (なにもしない)
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack item) {
        // 解放時は何もしない (toggle は onStart 内)
    }

    @Override
    public void tickPassive(Level level, Player player, ItemStack jutsuItem) {
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        // Recounting live clones each tick means clones killed by other means lower the upkeep at
        // once.
        int count = countAliveClones(level, player);
        if (count == 0) {
            // クローン全滅していれば OFF
            player.getPersistentData().m_128379_(NBT_ACTIVE, false);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    d.removeActivePassive("ninjutsu:limbo_clone"));
            return;
        }
        // Upkeep scales with the live count, e.g. a per-tick cost of 0.5 with 3 clones takes 1.5
        // chakra every tick.
        double maintenance = CHAKRA_PER_TICK() * count;
        // A one-element array lets the lambda report success; if the capability is absent it stays
        // false and the clones are removed below.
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
            // チャクラ不足でクローン全消去
            removeClones(level, player);
            player.getPersistentData().m_128379_(NBT_ACTIVE, false);
        }
    }

    // ═══════════════════════════════════════════
    //  クローン操作
    // ═══════════════════════════════════════════

    private void spawnClones(Level level, Player player, int count) {
        for (int i = 0; i < count; i++) {
            EntityLimboClone clone = new EntityLimboClone(EntityInit.LIMBO_CLONE.get(), level);
            clone.setOwner(player);

            // Clones are spaced evenly on a circle of radius 1.5 at the player's feet height. With
            // count 4 the angles are 0, π/2, π and 3π/2, giving offsets (1.5, 0), (0, 1.5), (-1.5,
            // 0) and (0, -1.5). A count of 0 spawns nothing, and the next tickPassive then finds
            // no clones and switches off.
            double angle = (2.0 * Math.PI) / count * i;
            double ox = Math.cos(angle) * 1.5;
            double oz = Math.sin(angle) * 1.5;

            clone.m_6034_(player.m_20185_() + ox, player.m_20186_(), player.m_20189_() + oz);

            // 持続パッシブ (チャクラ維持コスト: CHAKRA_PER_TICK / clone / tick)
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    d.addActivePassive("ninjutsu:limbo_clone"));

            // Visibility is set before the clone is added to the level, so it enters the world
            // already hidden.
            clone.setCloneVisible(false); // 初期は不可視
            level.m_7967_(clone);
        }
    }

    private void removeClones(Level level, Player player) {
        // Only clones found by getAliveClones are discarded, so ones outside its search box stay.
        getAliveClones(level, player).forEach(Entity::m_146870_);
    }

    private int countAliveClones(Level level, Player player) {
        return getAliveClones(level, player).size();
    }

    private List<EntityLimboClone> getAliveClones(Level level, Player player) {
        // The search box is the player's bounding box grown 64 blocks each way, so clones farther
        // off are neither charged for nor removed. A clone with no owner compares the player's
        // UUID against null and never matches.
        return level.m_6443_(EntityLimboClone.class,
                player.m_20191_().m_82400_(64),
                clone -> player.m_20148_().equals(clone.getOwner() != null ? clone.getOwner().m_20148_() : null)
                         && clone.m_6084_());
    }

    private int getCloneCount(Player player) {
        // Rinnegan holders get the separate configured count; the config is read again at each
        // spawn.
        return EntityLimboClone.hasRinnegan(player)
                ? CLONES_RINNEGAN()
                : CLONES_DEFAULT();
    }
}
