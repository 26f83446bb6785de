/*
 * Seals one living, non-player mob into the stack's "SealedMob" tag and later releases it,
 * switching between capture and release on each server-side use. Capture ray-casts 10 units and
 * saves the target's data. It then removes the target and its non-player passengers through
 * discardWithPassengers and charges NINJA_DATA chakra. Release rebuilds the mob at the hit
 * position of a 5-range m_19907_ lookup and clears the tag. m_6883_ separately gives a
 * ServerPlayer five resistance modifiers, and initializeClient supplies a lazily built
 * BenihisagoRenderer.
 */
package net.fenvevik.item.weapons;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.renderer.BenihisagoRenderer;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ModTiers;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BenihisagoItem extends SwordItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Deducted once per successful capture, and release costs nothing. The field is static and not
     * final, so every instance shares one value.
     */
    private static double CHAKRA_COST = 2700.0;

    public BenihisagoItem() {
        super(ModTiers.SAGE_ARTIFACTS, 4, -3F, new Properties());
    }

    @Override
    public boolean isDamageable(ItemStack pStack) {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack pStack) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only run on SERVER side
        if (level.m_5776_())
            return InteractionResultHolder.m_19098_(stack);
        // The m_41782_ test guards the m_41783_ read through && short-circuiting, and a stack that
        // fails it goes straight to the capture branch.
        boolean hasSealedMob = stack.m_41782_() && stack.m_41783_().m_128441_("SealedMob");
        if (!hasSealedMob) {
            double distance = 10.0;
            Vec3 eyePos = player.m_20299_(1.0F);
            Vec3 lookVec = player.m_20252_(1.0F);
            // endPos lies distance along lookVec from eyePos; a unit lookVec of (0, 0, 1) puts it
            // 10 units ahead on the third axis.
            Vec3 endPos = eyePos.m_82520_(lookVec.f_82479_ * distance, lookVec.f_82480_ * distance, lookVec.f_82481_ * distance);

            AABB searchBox = player.m_20191_().m_82369_(lookVec.m_82490_(distance)).m_82400_(1.0);

            // Only LivingEntity targets with m_5833_ false qualify, and a null result falls
            // through to the final m_19098_ return.
            EntityHitResult hitResult = ProjectileUtil.m_37304_(level, player, eyePos, endPos, searchBox, entity -> entity instanceof LivingEntity && !entity.m_5833_());

            if (hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY) {
                Entity target = hitResult.m_82443_();
                if (!(target instanceof Player)) {
                    CompoundTag entityData = new CompoundTag();
                    // Data is stored before the mob is removed so the tag holds its state; if
                    // m_20223_ returns false, nothing is stored, removed or charged.
                    if (target.m_20223_(entityData)) {
                        stack.m_41784_().m_128365_("SealedMob", entityData);
                        discardWithPassengers(target);

                        if (player instanceof ServerPlayer sp) {
                            // Without the capability the mob is still sealed and m_19090_ is
                            // returned, but no chakra is taken.
                            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                                cap.setChakra(cap.getChakra() - CHAKRA_COST);
                                ModEvents.syncCap(sp, cap);
                            });
                        }
                        return InteractionResultHolder.m_19090_(stack);
                    }
                }
            }
        }
        else {
            CompoundTag entityData = stack.m_41783_().m_128469_("SealedMob");
            // Range 5 here, while capture reaches 10.
            HitResult blockHit = player.m_19907_(5, 0, false);
            final Vec3 spawnPos = blockHit.m_82450_();
            // The callback moves the rebuilt entity to spawnPos before m_20645_ returns it.
            Entity spawnedMob = EntityType.m_20645_(entityData, level, entity -> {
                entity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                return entity;
            });
            // On a null result the tag stays and the mob remains sealed. The tag is cleared only
            // after m_7967_, so the next use captures again.
            if (spawnedMob != null) {
                level.m_7967_(spawnedMob);
                stack.m_41783_().m_128473_("SealedMob");
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Depth first: each non-player passenger's own riders are removed before it, and the entity is
     * removed last. Player passengers and anything riding them are left in place.
     */
    private static void discardWithPassengers(Entity entity) {
        for (Entity passenger : entity.m_20197_()) {
            if (!(passenger instanceof Player)) {
                discardWithPassengers(passenger);
            }
        }
        entity.m_146870_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // All five instances must exist, because one null returns before any modifier is added, so
        // a partial set is never applied.
        if (entity instanceof ServerPlayer player) {
            AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
            AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
            AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
            AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
            AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());

            if (fireRes == null) return;
            if (waterRes == null) return;
            if (windRes == null) return;
            if (lightRes == null) return;
            if (earthRes == null) return;

            // A 0.15 ADDITION modifier is added under BENIHISAGO_BUFFS only when that id is absent
            // on the instance, so repeated calls add it once; a base of 0.0 becomes 0.15, not 0.15
            // more per call.
            if (fireRes.m_22111_(ModUUIDs.BENIHISAGO_BUFFS) == null) {
                AttributeModifier fireResModifier = new AttributeModifier(ModUUIDs.BENIHISAGO_BUFFS, "Bansyosen buffs", 0.15, AttributeModifier.Operation.ADDITION);
                fireRes.m_22125_(fireResModifier);
            }
            if (waterRes.m_22111_(ModUUIDs.BENIHISAGO_BUFFS) == null) {
                AttributeModifier waterResModifier = new AttributeModifier(ModUUIDs.BENIHISAGO_BUFFS, "Bansyosen buffs", 0.15, AttributeModifier.Operation.ADDITION);
                waterRes.m_22125_(waterResModifier);
            }
            if (windRes.m_22111_(ModUUIDs.BENIHISAGO_BUFFS) == null) {
                AttributeModifier windResModifier = new AttributeModifier(ModUUIDs.BENIHISAGO_BUFFS, "Bansyosen buffs", 0.15, AttributeModifier.Operation.ADDITION);
                windRes.m_22125_(windResModifier);
            }
            if (lightRes.m_22111_(ModUUIDs.BENIHISAGO_BUFFS) == null) {
                AttributeModifier lightResModifier = new AttributeModifier(ModUUIDs.BENIHISAGO_BUFFS, "Bansyosen buffs", 0.15, AttributeModifier.Operation.ADDITION);
                lightRes.m_22125_(lightResModifier);
            }
            if (earthRes.m_22111_(ModUUIDs.BENIHISAGO_BUFFS) == null) {
                AttributeModifier earthResModifier = new AttributeModifier(ModUUIDs.BENIHISAGO_BUFFS, "Bansyosen buffs", 0.15, AttributeModifier.Operation.ADDITION);
                earthRes.m_22125_(earthResModifier);
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BenihisagoRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first call and reused afterwards, giving one renderer per extension
                // object.
                if (renderer == null) {
                    renderer = new BenihisagoRenderer();
                }
                return renderer;
            }
        });
    }
}
