/*
 * A wings armor item whose model and animations are drawn with GeckoLib. One controller plays the
 * appear animation once and then loops idle. The client extension creates its armor and item
 * renderers the first time they are asked for. Inventory ticking detects when this exact stack
 * becomes the chest-slot item, using a WingsEquipped NBT flag. The client then starts
 * WingsAppearEffect, and the server schedules paper-leaf particles that fly toward the player's
 * back over 20 ticks. Taking the stack off clears the flag, so the next equip runs the effect
 * again.
 */
package net.fenvevik.item;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.effect.WingsAppearEffect;
import net.fenvevik.client.renderer.PapperWingsItemRenderer;
import net.fenvevik.client.renderer.PapperWingsRenderer;
import net.fenvevik.init.ParticleInit;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PapperWingsItem extends ArmorItem implements GeoItem {

	private static final String TAG_WAS_EQUIPPED = "WingsEquipped";

	private final AnimatableInstanceCache cache =
			GeckoLibUtil.createInstanceCache(this);

	public PapperWingsItem(ArmorMaterial material, Type type, Properties properties) {
		super(material, type, properties);
		SingletonGeoAnimatable.registerSyncedAnimatable(this);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {

			private PapperWingsRenderer armorRenderer;
			private PapperWingsItemRenderer itemRenderer;

			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity living, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> defaultModel) {
				// Both renderers are created lazily, and one instance serves every wearer,
				// re-prepared for the current entity, stack and slot on each call.
				if (armorRenderer == null)
					armorRenderer = new PapperWingsRenderer();
				armorRenderer.prepForRender(living, stack, slot, defaultModel);
				return armorRenderer;
			}

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				if (itemRenderer == null)
					itemRenderer = new PapperWingsItemRenderer();
				return itemRenderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// setAndContinue keeps the same chain running, so the appear animation plays once and idle
		// then loops indefinitely.
		controllers.add(new AnimationController(this, "appear", state ->
				state.setAndContinue(
						RawAnimation.begin()
						.thenPlay("animation.papper_wings.appear")
						.thenLoop("animation.papper_wings.idle")
						)
				));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	// ---------------------------------------------------------
	// Когда надеваем — проверяем через NBT, а не флаг класса
	// ---------------------------------------------------------
	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (!(entity instanceof Player player))
			return;

		// Reference comparison: only this exact stack object in the chest slot counts, not an
		// equal copy.
		boolean wornNow = player.m_6844_(EquipmentSlot.CHEST) == stack;

		if (wornNow) {
			boolean wasEquipped = stack.m_41784_().m_128471_(TAG_WAS_EQUIPPED);
			if (!wasEquipped) {
				// Первый раз надели — помечаем и запускаем эффект
				stack.m_41784_().m_128379_(TAG_WAS_EQUIPPED, true);
				// Client and server each tick their own stack, so each side sees the unset flag
				// and runs only its own branch.
				if (level.f_46443_) {
					WingsAppearEffect.startAppear(entity.m_19879_());
				} else {
					spawnAppearParticles((ServerLevel) level, player);
				}
			}
		} else {
			// Сняли — сбрасываем, чтобы следующее надевание снова запустило
			// анимацию крыльев.
			if (stack.m_41782_())
				stack.m_41784_().m_128473_(TAG_WAS_EQUIPPED);
		}
	}

	// ---------------------------------------------------------
	// Листки бумаги слетаются к спине игрока в течение 20 тиков
	// ---------------------------------------------------------
	private void spawnAppearParticles(ServerLevel level, Player player) {
		// The target point is 0.3 blocks behind the player along the look vector and 1.2 blocks
		// up; the look vector includes pitch, so looking down shifts the point.
		Vec3 look = player.m_20154_();
		Vec3 back = player.m_20182_()
				.m_82549_(look.m_82490_(-0.3))
				.m_82520_(0, 1.2, 0);
		for (int tick = 0; tick < 20; tick++) {
			final int t = tick;
			// Queues 20 server tasks, one for each of the next 20 ticks, with 4 particles each,
			// for 80 in total; back is captured once, so the leaves converge on where the player
			// stood at equip time.
			level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + t, () -> {
				for (int i = 0; i < 4; i++) {
					// Spawn radius is 1.5 to 2.5 blocks, and the vertical offset runs from -0.6 to
					// 1.4.
					double r = 1.5 + level.m_213780_().m_188500_() * 1.0;
					double angle = level.m_213780_().m_188500_() * Math.PI * 2;
					double ox = Math.cos(angle) * r;
					double oy = (level.m_213780_().m_188500_() - 0.3) * 2.0;
					double oz = Math.sin(angle) * r;
					// Each component simplifies to minus the offset times 0.12, so the velocity
					// points at the back point; an x offset of 2 gives vx of -0.24.
					double vx = (back.f_82479_ - (back.f_82479_ + ox)) * 0.12;
					double vy = (back.f_82480_ - (back.f_82480_ + oy)) * 0.12;
					double vz = (back.f_82481_ - (back.f_82481_ + oz)) * 0.12;
					// With a count of 0, the three offset arguments act as the particle's velocity
					// and the last argument scales it.
					level.m_8767_(ParticleInit.PAPER_LEAF.get(), back.f_82479_ + ox, back.f_82480_ + oy,
							back.f_82481_ + oz, 0, vx, vy, vz, 1);
				}
			}));
		}
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot,
			String type) {
		// The same texture is returned for every slot and layer.
		return "fenvevik:textures/models/armor/papper.png";
	}
}
