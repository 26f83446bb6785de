/*
 * Toggles a persistent buff mode: a start with the BH_Active flag unset pays a one-off chakra cost
 * and sets the flag in the player's persistent data, and a start with the flag set clears it and
 * strips the buffs. tickPassive does the ongoing work on the server each tick while the flag is
 * set. It pays upkeep, adds the speed and attack damage modifiers when they are absent, registers
 * the passive on the ninja capability, and every third tick sends lightning arcs to the player.
 * The flag is the shared state between these methods, and isActive lets other code read it.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Black Hunting (Hunting Monster at Night).
 *
 * Активация (1-й Use): включает режим → показывает действие-бар, списывает из
 * резерва фиксированный стартовый взнос.
 * Деактивация (2-й Use): выключает режим и снимает бафы.
 * Пока включён: каждый тик списывает небольшой фиксированный upkeep
 * (RANTON_FALSE_DARKNESS_CHAKRA_PER_TICK). Если чакры не хватает — выключается
 * автоматически.
 * Пассив: +30% ATC и +65% MOVE_SPEED. Бонус НЕ масштабируется от объёма
 * резерва. Визуально — тонкие молнии.
 */

public class BlackHuntingJutsu extends AbstractJutsuHandler {

    public static final float TOUCH_DAMAGE = 3.0F;
    /**
     * Colour of the lightning arcs as red, green and blue components in the 0..1 range, passed
     * unchanged into each arc packet.
     */
    private static final float ARC_R = 0.25F;
    private static final float ARC_G = 0.00F;
    private static final float ARC_B = 0.35F;

    // Фиксированный стартовый взнос и фиксированный расход за тик.

    private static double CHAKRA_COST_START() {
	return ModConfiguration.RANTON_BLACK_HUNTING_CHAKRA_START.get();
    }

    private static double CHAKRA_COST_PER_TICK() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_CHAKRA_PER_TICK.get();
    }

    public BlackHuntingJutsu() {
	super("black_hunting");
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
	if (isTechniqueBlocked(player)) return false;
	if (!super.onStart(level, player, stack))
	    return false;

	// The flag picks the branch: set means this start is a deactivation, unset means an
	// activation. A missing key reads as false, so a player who has never used the mode always
	// activates first.
	boolean active = player.getPersistentData().m_128471_("BH_Active");
	if (active) {
	    if (!level.f_46443_) {
		// The flag is cleared before the attribute checks, so the mode turns off even when an
		// attribute or modifier is missing and the method returns early.
		player.getPersistentData().m_128379_("BH_Active", false);
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("ranton:black_hunting"));
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.deactivate"), true);
                 AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                 AttributeInstance atc = player.m_21051_(Attributes.f_22281_);
                 // Each modifier is looked up and removed by its fixed UUID. tickPassive adds them
                 // under the same UUIDs, which is what lets these calls find them.
                 if (speed == null || atc == null) return false;
                 if (speed.m_22111_(ModUUIDs.RANTON_BUFFS_SPEED) == null) return false;
                 if (atc.m_22111_(ModUUIDs.RANTON_BUFFS_DAMAGE) == null) return false;
                 speed.m_22120_(ModUUIDs.RANTON_BUFFS_SPEED);
                 atc.m_22120_(ModUUIDs.RANTON_BUFFS_DAMAGE);
	    }
	    // Both branches return false, as the instant techniques in this package do; the lasting
	    // effect runs through tickPassive, not onTick.
	    return false;
	}

	// Активация: списываем фиксированный стартовый взнос
	if (!consumeChakra(player, CHAKRA_COST_START())) {
	    if (!level.f_46443_)
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.no_chakra"), true);
	    return false;
	}
	if (!level.f_46443_) {
	    player.getPersistentData().m_128379_("BH_Active", true);
	    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("ranton:black_hunting"));
	    player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.activate"), true);
	}
	return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
	super.onRelease(level, player, stack);
	level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
		SoundInit.RANTON_AOE.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    // ── Passive ───────────────────────────────────────────────────────────────

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
	if (level.f_46443_)
	    return; // server only
	if (!player.getPersistentData().m_128471_("BH_Active"))
	    return;

	// Upkeep: фиксированная сумма за тик
	AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance atc = player.m_21051_(Attributes.f_22281_);
        // Both attributes are fetched before upkeep is paid because the out-of-chakra branch needs
        // them to strip the buffs.
        if (speed == null || atc == null) return;
	// When upkeep fails, the mode switches itself off with the same steps as a manual
	// deactivation, plus the no-chakra message.
	if (!consumeChakra(player, CHAKRA_COST_PER_TICK())) {
	    player.getPersistentData().m_128379_("BH_Active", false);
	    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("ranton:black_hunting"));
	    player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.no_chakra"), true);
                 if (speed.m_22111_(ModUUIDs.RANTON_BUFFS_SPEED) == null) return;
                 if (atc.m_22111_(ModUUIDs.RANTON_BUFFS_DAMAGE) == null) return;
                 speed.m_22120_(ModUUIDs.RANTON_BUFFS_SPEED);
                 atc.m_22120_(ModUUIDs.RANTON_BUFFS_DAMAGE);
	    return;
	}

        // MULTIPLY_BASE adds a fraction of the base value. The usual player base movement speed of
        // 0.1 gains 0.065 and becomes 0.165, and a base attack of 1.0 becomes 1.3.
        AttributeModifier speedBuff = new AttributeModifier(ModUUIDs.RANTON_BUFFS_SPEED, "Ranton speed buffs", 0.65, AttributeModifier.Operation.MULTIPLY_BASE);
        AttributeModifier atcBuff = new AttributeModifier(ModUUIDs.RANTON_BUFFS_DAMAGE, "Ranton damage buffs", 0.30, AttributeModifier.Operation.MULTIPLY_BASE);
        // Adding only when the UUID lookup is empty makes this per-tick call idempotent; adding a
        // modifier whose UUID is already applied would fail.
        if (speed.m_22111_(ModUUIDs.RANTON_BUFFS_SPEED) == null) speed.m_22125_(speedBuff);
        if (atc.m_22111_(ModUUIDs.RANTON_BUFFS_DAMAGE) == null) atc.m_22125_(atcBuff);
        // Re-registering the passive every tick keeps the capability in step with the flag.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("ranton:black_hunting"));

	// Arcs go out only on ticks where tickCount is divisible by 3, and only server players can be
	// sent packets.
	if ((player.f_19797_ % 3 == 0) && player instanceof ServerPlayer sp)
	    spawnLightningAura(sp);
    }

    // ── VFX ─────────────────────────────

    private static void spawnLightningAura(ServerPlayer player) {
	// The centre point is 0.9 above the feet. Each of four arcs runs from a point on a circle of
	// radius 0.5, 0.4 below the centre, to the opposite point 0.4 above it. The angle grows by
	// 0.15 rad per tick, so between the every-third-tick calls the pattern turns 0.45 rad.
	Vec3 pos = player.m_20182_().m_82520_(0, 0.9, 0);
	double r = 0.5;
	for (int i = 0; i < 4; i++) {
	    double angle = Math.PI / 2 * i + player.f_19797_ * 0.15;
	    Vec3 from = pos.m_82520_(Math.cos(angle) * r, -0.4, Math.sin(angle) * r);
	    Vec3 to = pos.m_82520_(Math.cos(angle + Math.PI) * r, 0.4, Math.sin(angle + Math.PI) * r);
	    sendArc(player, from, to);
	}
	// Two more arcs rise from the feet (the centre minus 0.9) to 1.8 above them, ending 0.3 out at
	// angles 0 and π/2. These two do not rotate.
	for (int i = 0; i < 2; i++) {
	    double angle = Math.PI / 2 * i;
	    Vec3 from = pos.m_82520_(0, -0.9, 0);
	    Vec3 to = pos.m_82520_(Math.cos(angle) * 0.3, 0.9, Math.sin(angle) * 0.3);
	    sendArc(player, from, to);
	}
    }

    /**
     * Each arc is its own packet, sent only to this player, so one aura burst is six packets.
     */
    private static void sendArc(ServerPlayer player, Vec3 from, Vec3 to) {
	PacketHandler.sendToPlayer(
		S2CVisualEffectPacket.lightningArc(from, to, ARC_R, ARC_G, ARC_B),
		player);
    }

    public static boolean isActive(Player player) {
	return player.getPersistentData().m_128471_("BH_Active");
    }
}
