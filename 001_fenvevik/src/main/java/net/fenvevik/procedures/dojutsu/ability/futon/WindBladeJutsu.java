package net.fenvevik.procedures.dojutsu.ability.futon;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Technique: Wind Blade — Cast.
 *
 * Fires a compact crescent of compressed air in a straight line
 * visualized by WIND_CLOUD particles. Hits all living entities along
 * the line, deals Wind damage and applies knockback perpendicular to
 * the blade's axis.
 */
public class WindBladeJutsu extends AbstractJutsuHandler {

	Component message;

	private static double chakra_cost() { return ModConfiguration.WIND_BLADE_CHAKRA.get(); }
	private static double range()       { return ModConfiguration.WIND_BLADE_RANGE.get(); }
	private static float  damage()      { return ModConfiguration.WIND_BLADE_DAMAGE.get().floatValue(); }
	private static double knockback()   { return ModConfiguration.WIND_BLADE_KNOCKBACK.get(); }

	public WindBladeJutsu() {
		super("wind_blade");
	}

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (isTechniqueBlocked(player)) return false;
		if (!super.onStart(level, player, stack)) return false;
		// Chakra is spent before the blade is fired, and a shortage ends the cast with no effect.
		if (!consumeChakra(player, chakra_cost())) {
			if (!level.f_46443_) {
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
			}
			return false;
		}

        // Damage and particles only run on the server; the client only gets the chakra check
        // result.
        if(!level.f_46443_) {
            fireWindBlade((ServerLevel) level, player);
            ((ServerLevel) level).m_8767_(ParticleInit.WIND_BLAST_FLY.get(),
				player.m_20185_(), player.m_20188_()-0.2, player.m_20189_(), 0, player.m_146909_(), player.m_146908_(), 0, 1.0f);
        }
		// Always returns false, so the technique never stays active and onTick and onRelease do
		// nothing.
		return false;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
		// Single-shot technique — nothing to do while held.
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		// No-op: cast technique fires immediately on onStart.
	}

	/**
	 * Casts a wind blade along the caster's look vector. Scans a straight
	 * line of AABBs up to {@link #range()} blocks, damages all living
	 * entities inside, and emits a particle trail. Stops at the first
	 * non-air block hit.
	 */
	private void fireWindBlade(ServerLevel level, LivingEntity player) {
		Vec3 start = player.m_146892_();
		Vec3 look = player.m_20154_();
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
			SoundInit.WIND_BLADE.get(), SoundSource.PLAYERS, 1.0f, 1.4f);
        level.m_8767_(ParticleInit.WIND_BLAST_FLY.get(),
			player.m_20185_(), player.m_20188_()-0.2, player.m_20189_(), 0, player.m_146909_(), player.m_146908_(), 0, 1.0f);
		// Step along the ray in 0.4-block increments
		double step = 0.4;
		// Worked example: range 10 with a 0.4 step gives 25 sample points; the last may fall short
		// of range.
		int steps = (int)(range() / step);
		Set<Entity> alreadyHit = new HashSet<>();
		for (int i = 1; i <= steps; i++) {
			Vec3 point = start.m_82549_(look.m_82490_(i * step));
			level.m_8767_(ParticleInit.WIND_CLOUD.get(), point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
			// Hit-box at that point
			List<Entity> hit = level.m_45933_(player,
				new AABB(point.f_82479_ - 0.4, point.f_82480_ - 0.6, point.f_82481_ - 0.4,
					point.f_82479_ + 0.4, point.f_82480_ + 0.6, point.f_82481_ + 0.4));
			for (Entity target : hit) {
				if (!(target instanceof LivingEntity living)) continue;
				if (!alreadyHit.add(target)) continue;
				// Create custom damage source for wind
				Holder.Reference<DamageType> dmgType = target.m_9236_().m_9598_()
					.m_175515_(Registries.f_268580_)
					.m_246971_(ModDamageTypes.WIND);
				DamageSource windDmg = new DamageSource(dmgType, player);

				// Deal damage
				living.m_6469_(windDmg, damage());

				// Knockback perpendicular to axis (slightly upward)
				Vec3 perp = new Vec3(-look.f_82481_, 0.3, look.f_82479_).m_82541_().m_82490_(knockback());
				// Knockback is added to existing motion, unlike a replacement.
				living.m_20256_(living.m_20184_().m_82549_(perp));
				living.f_19864_ = true;
			}
			// Stop from passing through solid terrain
			if (!level.m_8055_(BlockPos.m_274446_(point)).m_60795_()) {
				level.m_8767_(ParticleInit.WIND_LEAF.get(), point.f_82479_, point.f_82480_, point.f_82481_, 8, 0.3, 0.3, 0.3, 0.05);
				level.m_8767_(ParticleInit.WIND_CLOUD.get(), point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.2, 0.2, 0.2, 0.03);
				break;
			}
		}
	}
}
