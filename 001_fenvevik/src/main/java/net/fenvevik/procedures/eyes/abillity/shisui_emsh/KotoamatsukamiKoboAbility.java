/*
 * Controls one mob by keeping NBT in two places. The eye item stores an active flag and the
 * controlled mob's UUID. The mob's persistent data stores the caster UUID, an order code, a
 * destination or attack target, and an absolute end game time. A press with no active control
 * captures the Mob under the player's view and charges the start cost; a press while control is
 * active issues order 2 (attack a looked-at entity) or order 1 (move to a looked-at block).
 * durationTick on the mob and chakraTick on the caster end control through deactivate, which
 * clears both sides.
 */
package net.fenvevik.procedures.eyes.abillity.shisui_emsh;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.BasicMethods;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * □Котоамацуками Кобо: Мугэн!
 *
 * □Режим выполнения:
 *  - Не требует sharinganState — работает с любым состоянием Шисуя
 *  - Нажатие по мобу        → активирует управление (снимает AI, захватывает в NBT)
 *  - По блоку               → задаёт позицию перемещения
 *  - По entity              → задаёт цель атаки
 *
 * □Стоимость:
 *  - Нажатие:         MugenStartCost
 *  - Каждый тик:      MugenPerTick
 *  - Авто-откат:      если чакры меньше стоимости тика или время вышло
 */
public class KotoamatsukamiKoboAbility extends AbstractEyeAbility {

	// ——NBT ключи на eyeStack——
	public static final String NBT_ACTIVE	   = "MugenActive";
	/**
	 * A single UUID is stored, so each eye item controls at most one mob.
	 */
	public static final String NBT_UUID_MOBS	= "MobsUUID";
	
	// ——NBT ключи на моб-entity——
	public static final String TAG_ORDER	 = "KotoOrder";
	/**
	 * Destination coordinates are written for order 1 from the block hit location.
	 */
	public static final String TAG_DEST_X	= "KotoDestX";
	public static final String TAG_DEST_Y	= "KotoDestY";
	public static final String TAG_DEST_Z	= "KotoDestZ";
	/**
	 * Attack target for order 2; a move order removes it so the two orders do not overlap.
	 */
	public static final String TAG_TARGET_UUID = "KotoTargetUUID";
	/**
	 * Lets durationTick find the caster and clear the item in the caster's head slot.
	 */
	public static final String TAG_CASTER_UUID = "KotoCasterUUID";

	/**
	 * The start cost is charged once per capture; the per-tick cost is charged on each chakraTick
	 * call while control is active.
	 */
	private static double chakraStart() { return ModConfiguration.KotoamatsukamiMugenStartCost.get(); }
	private static double chakraPerTick() { return ModConfiguration.KotoamatsukamiMugenPerTick.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;
		if (level.m_5776_()) return false;

		CompoundTag tag = eyeStack.m_41784_();
		boolean isActive = tag.m_128471_(NBT_ACTIVE);

		// While control is active, a press never captures another mob. It only gives orders to the
		// current one, and does nothing if that mob is gone or is not a Mob.
		if (isActive) {
			LivingEntity controlled = getControlledEntity(eyeStack, level);
			if (controlled instanceof net.minecraft.world.entity.Mob mob) {
				HitResult hit = BasicMethods.getLook(player, 40.0, level);
				if (hit instanceof EntityHitResult eHit
						&& eHit.m_82443_() instanceof LivingEntity target) {
					// Looking at the controlled mob itself or at the caster gives no order.
					if (!target.m_20148_().equals(mob.m_20148_())
							&& !target.m_20148_().equals(player.m_20148_())) {
						CompoundTag nbt = mob.getPersistentData();
						nbt.m_128405_(TAG_ORDER, 2);
						nbt.m_128362_(TAG_TARGET_UUID, target.m_20148_());
					}
				} else if (hit instanceof BlockHitResult bHit
						&& bHit.m_6662_() != HitResult.Type.MISS) {
					Vec3 pos = bHit.m_82450_();
					CompoundTag nbt = mob.getPersistentData();
					nbt.m_128405_(TAG_ORDER, 1);
					nbt.m_128347_(TAG_DEST_X, pos.f_82479_);
					nbt.m_128347_(TAG_DEST_Y, pos.f_82480_);
					nbt.m_128347_(TAG_DEST_Z, pos.f_82481_);
					nbt.m_128473_(TAG_TARGET_UUID);
				}
			}
			return false;
		}

		// ——Взять моба под управление——
		HitResult hit = BasicMethods.getLook(player, 40.0, level);
		// Capture requires the look hit to be a Mob; other living entities, players included, are
		// rejected.
		if (!(hit instanceof EntityHitResult eHit) || !(eHit.m_82443_() instanceof net.minecraft.world.entity.Mob targetMob))
			return false;

		// Validity is checked before chakra is spent, so a rejected target costs nothing.
		if (!isValidTarget(targetMob)) return false;

		if (!consumeChakra(player, chakraStart())) {
			msgNoChakra(player);
			return false;
		}

		// ——Помечаем NBT на mob——
		CompoundTag nbt = targetMob.getPersistentData();
		// KotoamatsukamiActive and KotoamatsukamiDuration are string literals rather than
		// constants, so durationTick and deactivate must use the same spelling.
		nbt.m_128379_("KotoamatsukamiActive", true);
		nbt.m_128362_(TAG_CASTER_UUID, player.m_20148_());
		nbt.m_128405_(TAG_ORDER, 0);
		// The end is absolute game time: a capture at game time 1000 ends at 7000.
		nbt.m_128356_("KotoamatsukamiDuration", 6000L + level.m_46467_()); // 300 сек

		// ——Снимаем AI——
		targetMob.m_21530_();
		targetMob.m_6710_(null);
		targetMob.m_21573_().m_26573_();
		// Следование 64 блока
		AttributeInstance attr = targetMob.m_21051_(Attributes.f_22277_);
		// The null check covers mobs that have no instance of this attribute.
		if (attr != null) attr.m_22100_(64.0);

		// ——Запоминаем в eyeStack——
		tag.m_128379_(NBT_ACTIVE, true);
		tag.m_128362_(NBT_UUID_MOBS, targetMob.m_20148_());
		return false;
	}

	/* Узнает, можно ли взять моба под управление */
	public static boolean isValidTarget(LivingEntity entity) {
		// Animals, villagers, ambient creatures and water animals are excluded; any other
		// LivingEntity passes.
		if (entity instanceof Animal) return false;
		if (entity instanceof net.minecraft.world.entity.npc.AbstractVillager) return false;
		if (entity instanceof AmbientCreature) return false;
		if (entity instanceof WaterAnimal) return false;
		
		return true;
	}
	
	/** Найти controlled entity по UUID из eyeStack */
	@Nullable
	public static LivingEntity getControlledEntity(ItemStack stack, Level level) {
		CompoundTag nbt = stack.m_41784_();
		// Both the active flag and a stored UUID are required; otherwise the method returns null
		// and leaves the stack unchanged.
		if (!nbt.m_128471_(NBT_ACTIVE) || !nbt.m_128403_(NBT_UUID_MOBS)) return null;
		java.util.UUID uuid = nbt.m_128342_(NBT_UUID_MOBS);
		// The lookup runs only on a ServerLevel; any other level returns null with the NBT
		// untouched.
		if (level instanceof net.minecraft.server.level.ServerLevel sl) {
			Entity entity = sl.m_8791_(uuid);
			// A dead or missing mob sends a null target to deactivate, which clears only the stack
			// keys.
			if (entity instanceof LivingEntity living && entity.m_6084_()) return living;
			// Mob умер или потерялся - чистим NBT
			deactivate(null, stack);
		}
		return null;
	}

	//————deactivation check————

	/** Снимает управление, когда время действия истекло. */
	public static void durationTick(LivingEntity entity) {
		// Does nothing unless the mob carries KotoamatsukamiActive.
		CompoundTag nbt = entity.getPersistentData();
		if (!nbt.m_128471_("KotoamatsukamiActive")) return;
		long end = nbt.m_128454_("KotoamatsukamiDuration");
		// Reaching the end time counts, so an end of 7000 expires at game time 7000.
		if (entity.m_9236_().m_46467_() >= end) {
			// время вышло — находим stack у кастера через UUID
			if (nbt.m_128403_(TAG_CASTER_UUID) && entity.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
				// If the caster is found, deactivate clears the item in the caster's head slot;
				// otherwise only the mob's tags are cleared, by passing the empty stack.
				Player caster = sl.m_46003_(nbt.m_128342_(TAG_CASTER_UUID));
				if (caster != null) {
					deactivate(entity, caster.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD));
					return;
				}
			}
			// кастер недоступен
			deactivate(entity, net.minecraft.world.item.ItemStack.f_41583_);
		}
	}

	/** Списывает чакру за тик, отключает управление, если её не хватает. */
	public static void chakraTick(Player player, ItemStack eyeStack) {
		// Without a capability, no chakra is charged and control is not ended.
		net.fenvevik.world.cap.NinjaData cap =
			player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
		if (cap == null) return;

		if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
			double cost = chakraPerTick();
			// With chakra below one tick's cost, control ends instead of being paid for. For
			// example, a cost of 2.0 with 1.5 chakra deactivates, while 2.0 chakra pays and leaves
			// 0.
			if (cap.getChakra() < cost) {
				// недостаточно чакры — принудительно отключаем управление
				LivingEntity target = getControlledEntity(eyeStack, player.m_9236_());
				deactivate(target, eyeStack);
				return;
			}
			cap.setChakra(cap.getChakra() - cost);
			// Chakra drops on every call, but the capability is synced only when the player's tick
			// count is a multiple of 20.
			if (player.f_19797_ % 20 == 0 && player instanceof net.minecraft.server.level.ServerPlayer sp)
				net.fenvevik.event.ModEvents.syncCap(sp, cap);
		}
	}

	/** Принудительное отключение: очищает NBT entity и stack */
	public static void deactivate(@Nullable LivingEntity target, ItemStack stack) {
		// A null target or an empty stack is allowed; each side is cleared on its own.
		if (target != null) {
			CompoundTag nbt = target.getPersistentData();
			nbt.m_128473_("KotoamatsukamiActive");
			nbt.m_128473_("KotoamatsukamiDuration");
			nbt.m_128473_(TAG_CASTER_UUID);
			nbt.m_128473_(TAG_ORDER);
			nbt.m_128473_(TAG_DEST_X);
			nbt.m_128473_(TAG_DEST_Y);
			nbt.m_128473_(TAG_DEST_Z);
			nbt.m_128473_(TAG_TARGET_UUID);
			// Only Mob targets get the null target and navigation reset that capture also applied.
			if (target instanceof net.minecraft.world.entity.Mob mob) {
				mob.m_6710_(null);
				mob.m_21573_().m_26573_();
			}
		}
		// An empty stack, such as the one durationTick passes when the caster is absent, is left
		// untouched.
		if (!stack.m_41619_()) {
			stack.m_41784_().m_128473_(NBT_ACTIVE);
			stack.m_41784_().m_128473_(NBT_UUID_MOBS);
		}
	}
}
