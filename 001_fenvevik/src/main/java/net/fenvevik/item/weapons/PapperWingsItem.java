/*
 * Chest armor animated with GeckoLib: the appear animation plays once, then idle loops. m_6883_
 * notices when this exact stack is first worn in the chest slot. It records that in the
 * WingsEquipped tag so the effect fires once per equip. On the f_46443_ side it starts
 * WingsAppearEffect for the player's id; on the other side it schedules particle bursts through
 * TickScheduler. Taking the wings off clears the flag, so the next equip fires the effect again.
 * The client extension builds each renderer on first request and reuses it.
 */
package net.fenvevik.item.weapons;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.effect.WingsAppearEffect;
import net.fenvevik.client.renderer.jutsu.PapperWingsItemRenderer;
import net.fenvevik.client.renderer.jutsu.PapperWingsRenderer;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.server.util.TickScheduler;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PapperWingsItem extends ArmorItem implements GeoItem {

    private static final String TAG_WAS_EQUIPPED = "WingsEquipped";

    /**
     * Created once per item instance and handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PapperWingsItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private PapperWingsRenderer armorRenderer;
            private PapperWingsItemRenderer itemRenderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                    EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // One renderer per extension is reused. prepForRender runs on every call with the
                // current entity, stack and slot, so its state always matches the latest request.
                if (this.armorRenderer == null) {
                    this.armorRenderer = new PapperWingsRenderer();
                }
                this.armorRenderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return this.armorRenderer;
            }

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on first request and then reused for every later call.
                if (this.itemRenderer == null) {
                    this.itemRenderer = new PapperWingsItemRenderer();
                }
                return this.itemRenderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // setAndContinue runs each time the controller is polled, so after the single appear pass
        // the idle loop keeps playing.
        controllers.add(new AnimationController<>(this, "appear", state ->
            state.setAndContinue(
                        RawAnimation.begin()
                                    .thenPlay("animation.papper_wings.appear")
                                    .thenLoop("animation.papper_wings.idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotIndex, boolean isSelected) {
        if (!(entity instanceof Player player)) return;
        // The == test is an identity check: it is true only when this very stack object sits in
        // the chest slot, not an equal copy.
        boolean wornNow = player.m_6844_(EquipmentSlot.CHEST) == stack;
        if (wornNow) {
            boolean wasEquipped = stack.m_41784_().m_128471_(TAG_WAS_EQUIPPED);
            if (!wasEquipped) {
                // The flag is set before the effect starts, so later ticks while worn skip this
                // branch.
                stack.m_41784_().m_128379_(TAG_WAS_EQUIPPED, true);
                if (level.f_46443_) {
                    WingsAppearEffect.startAppear(entity.m_19879_());
                } else {
                    // The cast holds because this branch runs only when f_46443_ is false.
                    spawnAppearParticles((ServerLevel) level, player);
                }
            }
        } else if (stack.m_41782_()) {
            // Guarded by m_41782_, so a stack that was never worn and has no tag does not get one
            // created just to remove a key.
            stack.m_41784_().m_128473_(TAG_WAS_EQUIPPED);
        }
    }

    /** Server-side: spawn paper leaf particles converging on player's back over ~1s. */
    private void spawnAppearParticles(ServerLevel level, Player player) {
        Vec3 look = player.m_20154_();
        // Back position: player position pushed back ~0.3 blocks, raised 1.2 blocks
        Vec3 back = player.m_20182_()
            .m_82549_(look.m_82490_(-0.3))
            .m_82520_(0.0, 1.2, 0.0);

        int totalTicks = 20; // 1 second
        // This schedules 20 tasks with delays 0 to 19 ticks; each spawns 4 particles, 80 in all.
        for (int i = 0; i < totalTicks; i++) {
            int delay = i;
            // Runs delay server ticks later.
            TickScheduler.runLater(delay,
                () -> {
                    for (int j = 0; j < 4; j++) {
                        // The radius runs from 1.5 to 2.5 and the angle covers a full circle. offY
                        // runs from -0.6 to 1.4, so most particles start above the back point.
                        double radius = 1.5 + level.m_213780_().m_188500_() * 1.0;
                        double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                        double offX = Math.cos(angle) * radius;
                        double offY = (level.m_213780_().m_188500_() - 0.3) * 2.0;
                        double offZ = Math.sin(angle) * radius;

                        // Each velocity term reduces to -off·0.12, pointing back at the centre;
                        // for example, offX = 2.0 gives dx = -0.24.
                        double dx = (back.f_82479_ - (back.f_82479_ + offX)) * 0.12;
                        double dy = (back.f_82480_ - (back.f_82480_ + offY)) * 0.12;
                        double dz = (back.f_82481_ - (back.f_82481_ + offZ)) * 0.12;
                        // Count 0 with speed 1 makes the dx, dy, dz values act as a direct
                        // velocity rather than a random spread.
                        level.m_8767_(
                            ParticleInit.PAPER_LEAF.get(),
                            back.f_82479_ + offX, back.f_82480_ + offY, back.f_82481_ + offZ,
                            0, dx, dy, dz, 1.0);
                    }
                }
            );
        }
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The same texture is returned for every slot, entity and layer type.
        return "fenvevik:textures/models/armor/papper.png";
    }
}
