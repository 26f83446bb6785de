/*
 * Temporarily boosts the mob's own attributes from a fixed table chosen by gate level. A flag in
 * the mob's persistent data blocks a second activation while one is active. onStart charges
 * chakra, sets the flag, shows particles, adds the modifiers and, at level 4 only, hits nearby
 * entities. onTick drains chakra every 20 ticks and, from level 7, evaporates nearby water.
 * onRelease clears the flag, removes every modifier by its UUID and, at level 8, kills the mob.
 */
package net.fenvevik.procedures.mob.technique.konoha.eight_gates;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.konoha.KonohaMobTechnique;

/**
 * Mob version of Eight Inner Gates.
 * Applies attribute modifiers to the mob itself based on level.
 * 
 * Level 4: Activation shockwave
 * Level 7+: Water evaporation around the mob
 * Level 8: The mob dies on release
 */
public class MobEightGatesJutsu extends KonohaMobTechnique {

  /**
   * Clamped to 1..8 in the constructor, so 0 becomes 1 and 12 becomes 8; the switch in
   * applyGateAttributes relies on this range.
   */
  private final int gateLevel;

  /**
   * Fixed UUIDs tie each added modifier to its later removal, since removeAttribute looks
   * modifiers up by UUID alone.
   */
  private static final UUID MOB_GATES_SPEED_UUID = UUID.fromString("11111111-2222-3333-4444-555555555555");
  private static final UUID MOB_GATES_DMG_UUID = UUID.fromString("11111111-2222-3333-4444-555555555556");
  private static final UUID MOB_GATES_ARMOR_UUID = UUID.fromString("11111111-2222-3333-4444-555555555557");
  private static final UUID MOB_GATES_ARMORT_UUID = UUID.fromString("11111111-2222-3333-4444-555555555558");
  private static final UUID MOB_GATES_ATK_SPEED_UUID = UUID.fromString("11111111-2222-3333-4444-555555555559");
  private static final UUID MOB_GATES_KNOCKBACK_UUID = UUID.fromString("11111111-2222-3333-4444-55555555555A");
  private static final UUID MOB_GATES_HEALTH_UUID = UUID.fromString("11111111-2222-3333-4444-55555555555B");

  public MobEightGatesJutsu(int level) {
    this.gateLevel = Math.max(1, Math.min(8, level));
  }

  @Override
  public double getChakraCost() {
    // For example, level 3 costs 1500 to start.
    return 500.0 * gateLevel;
  }

  @Override
  public int getCastDuration() {
    return 1200; // 60 seconds
  }

  @Override
  public boolean onStart(Level world, IKonoha shinobi) {
    if (!(shinobi instanceof LivingEntity)) return false;
    LivingEntity mob = (LivingEntity) shinobi;

    if (!consumeChakra(shinobi, getChakraCost())) return false;

    CompoundTag nbt = mob.getPersistentData();
    // Chakra has already been spent by this point, so a start attempt while the flag is set still
    // costs chakra and then returns false.
    if (nbt.m_128471_("MobGateActive")) return false;

    nbt.m_128379_("MobGateActive", true);

    if (world instanceof ServerLevel) {
      ((ServerLevel) world).m_8767_(
        ParticleInit.GATES_OPEN.get(),
        mob.m_20185_(), mob.m_20186_() + 0.1, mob.m_20189_(),
        1, 0, 0, 0, 0);
    }

    applyGateAttributes(mob);

    // Only exactly level 4 triggers the shockwave; higher levels do not.
    if (gateLevel == 4) {
      spawnActivationShockwave(world, mob);
    }

    return true;
  }

  @Override
  public void onTick(Level world, IKonoha shinobi, int ticksUsed) {
    if (!(shinobi instanceof LivingEntity)) return;
    LivingEntity mob = (LivingEntity) shinobi;

    if (gateLevel >= 7 && !world.f_46443_) {
      evaporateWater(world, mob);
    }

    // The drain fires at ticks 0, 20, 40 and so on; at level 5 each drain costs 50. If a drain
    // fails, onRelease runs from inside onTick.
    if (ticksUsed % 20 == 0) {
      if (!consumeChakra(shinobi, 10.0 * gateLevel)) {
        onRelease(world, shinobi, ticksUsed);
      }
    }
  }

  @Override
  public void onRelease(Level world, IKonoha shinobi, int ticksUsed) {
    if (!(shinobi instanceof LivingEntity)) return;
    LivingEntity mob = (LivingEntity) shinobi;

    mob.getPersistentData().m_128379_("MobGateActive", false);
    removeGateAttributes(mob);

    // This holds on every release path, including a failed chakra drain.
    if (gateLevel == 8) {
      mob.m_6074_(); // The eighth gate kills the user
    }
  }

  private void applyGateAttributes(LivingEntity mob) {
    AttributeModifier.Operation ADD = AttributeModifier.Operation.ADDITION;
    AttributeModifier.Operation MULT = AttributeModifier.Operation.MULTIPLY_BASE;

    double speed = 0, dmg = 0, armor = 0, armorT = 0, atkSpeed = 0, kb = 0, hp = 0;

    // A field left at 0 makes applyModifier skip that attribute. At level 2, for example, only
    // speed 0.20, damage 4 and health 10 are applied.
    switch (gateLevel) {
      case 1: speed = 0.15; dmg = 2; break;
      case 2: speed = 0.20; dmg = 4; hp = 10; break;
      case 3: speed = 0.35; dmg = 8; atkSpeed = 0.2; break;
      case 4: speed = 0.50; dmg = 14; kb = 1; break;
      case 5: speed = 0.70; dmg = 22; armor = 6; break;
      case 6: speed = 0.90; dmg = 32; atkSpeed = 0.5; break;
      case 7: speed = 1.30; dmg = 45; armor = 12; armorT = 8; break;
      case 8: speed = 2.50; dmg = 100; armor = 20; armorT = 10; atkSpeed = 1.5; break;
    }

    // Speed and attack speed use MULTIPLY_BASE, so a value of 0.5 adds half of the attribute's
    // base value; the others add flat amounts.
    applyModifier(mob, Attributes.f_22279_, MOB_GATES_SPEED_UUID, "Gates Mob Speed", speed, MULT);
    applyModifier(mob, Attributes.f_22281_, MOB_GATES_DMG_UUID, "Gates Mob Dmg", dmg, ADD);
    applyModifier(mob, Attributes.f_22284_, MOB_GATES_ARMOR_UUID, "Gates Mob Armor", armor, ADD);
    applyModifier(mob, Attributes.f_22285_, MOB_GATES_ARMORT_UUID, "Gates Mob ArmorT", armorT, ADD);
    applyModifier(mob, Attributes.f_22283_, MOB_GATES_ATK_SPEED_UUID, "Gates Mob AtkSpeed", atkSpeed, MULT);
    applyModifier(mob, Attributes.f_22278_, MOB_GATES_KNOCKBACK_UUID, "Gates Mob KB", kb, ADD);
    applyModifier(mob, Attributes.f_22276_, MOB_GATES_HEALTH_UUID, "Gates Mob HP", hp, ADD);
  }

  private void removeGateAttributes(LivingEntity mob) {
    removeAttribute(mob, Attributes.f_22279_, MOB_GATES_SPEED_UUID);
    removeAttribute(mob, Attributes.f_22281_, MOB_GATES_DMG_UUID);
    removeAttribute(mob, Attributes.f_22284_, MOB_GATES_ARMOR_UUID);
    removeAttribute(mob, Attributes.f_22285_, MOB_GATES_ARMORT_UUID);
    removeAttribute(mob, Attributes.f_22283_, MOB_GATES_ATK_SPEED_UUID);
    removeAttribute(mob, Attributes.f_22278_, MOB_GATES_KNOCKBACK_UUID);
    removeAttribute(mob, Attributes.f_22276_, MOB_GATES_HEALTH_UUID);
  }

  private void applyModifier(LivingEntity mob, Attribute attribute,
      UUID uuid, String name, double value, AttributeModifier.Operation operation) {
    // Non-positive values add nothing, and an instance that comes back null is skipped.
    if (value > 0) {
      AttributeInstance instance = mob.m_21051_(attribute);
      if (instance != null && !instance.m_22109_(new AttributeModifier(uuid, name, value, operation))) {
        instance.m_22125_(new AttributeModifier(uuid, name, value, operation));
      }
    }
  }

  private void removeAttribute(LivingEntity mob, Attribute attribute,
      UUID uuid) {
    // Removal works by UUID alone, so it also runs for attributes that never received a modifier
    // at this level.
    AttributeInstance instance = mob.m_21051_(attribute);
    if (instance != null) {
      instance.m_22120_(uuid);
    }
  }

  private void spawnActivationShockwave(Level world, LivingEntity mob) {
    // The search box is the mob's box grown by 5.0, and the filter excludes the mob itself.
    AABB area = mob.m_20191_().m_82400_(5.0);
    List<LivingEntity> targets = world.m_6443_(LivingEntity.class, area,
        e -> e != mob && e.m_6084_());
    for (LivingEntity target : targets) {
      target.m_6469_(world.m_269111_().m_269425_(), 15.0f);
      double dx = target.m_20185_() - mob.m_20185_();
      double dz = target.m_20189_() - mob.m_20189_();
      // Only horizontal distance is used. For dx = 3 and dz = 4, dist = 5, and the velocity gains
      // (0.9, 0.4, 1.2).
      double dist = Math.sqrt(dx * dx + dz * dz);
      // An entity at exactly the mob's horizontal position takes the damage but gets no push,
      // which avoids dividing by zero.
      if (dist > 0) {
        target.m_20256_(target.m_20184_().m_82520_(dx / dist * 1.5, 0.4, dz / dist * 1.5));
        target.f_19864_ = true;
      }
    }
  }

  /**
   * Evaporate water blocks near mob. Runs every 4 ticks, scans radius 3 = 343 positions.
   */
  private void evaporateWater(Level world, LivingEntity mob) {
    // The gate uses the world's tick counter rather than ticksUsed, so it runs on every fourth
    // world tick whatever the activation time.
    if (world.m_46467_() % 4 != 0) return;

    int radius = 3;
    BlockPos center = mob.m_20183_();
    for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius))) {
      // The loop covers a 7×7×7 cube of 343 positions, and this check drops those whose m_123331_
      // value exceeds 9; the corner (3, 3, 3) gives 27 and is skipped.
      if (pos.m_123331_(center) > radius * radius) continue;
      if (world.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
        BlockState state = world.m_8055_(pos);
        // A block whose f_61362_ property is true keeps its block and has that property set to
        // false; every other water position is replaced with Blocks.f_50016_.
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
          world.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
        } else {
          world.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        // Each converted position has a 20% chance to play a sound.
        if (world.f_46441_.m_188501_() < 0.2F) {
          world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.HOSTILE, 0.5F, 2.6F);
        }
      }
    }
  }
}
