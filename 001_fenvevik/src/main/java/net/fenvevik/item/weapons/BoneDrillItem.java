/*
 * Block-breaking drill: while m_5929_ runs for the stack, every DRILL_SPEED ticks it breaks the
 * block aimed at within DRILL_RANGE and costs 1 durability. m_7203_ calls m_6672_, m_8105_ fixes
 * the count base at 72000, and m_5929_ turns the remaining count into elapsed ticks for pacing. On
 * the f_46443_ side, m_6883_ mirrors the use state into the "IsDrilling" tag. The GeckoLib
 * controller reads that tag to pick the looping drill or idle animation.
 */
package net.fenvevik.item.weapons;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.renderer.BoneDrillRenderer;
import net.fenvevik.init.ModTiers;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BoneDrillItem extends SwordItem implements GeoItem {
    // Animation definitions that will be used by the client-side renderer
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.bone_drill.idle");
    /**
     * Both animations loop, so the chosen one keeps playing until the controller returns the
     * other.
     */
    private static final RawAnimation DRILL_ANIM = RawAnimation.begin().thenLoop("animation.bone_drill.drill");

    // This is the core object needed for automatic animation caching
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final int DRILL_SPEED = 5; // 5 ticks per block = 4 blocks per second
    /**
     * Ray length from the eyes, so blocks beyond 3 units are never reached.
     */
    private static final double DRILL_RANGE = 3.0;

    public BoneDrillItem() {
        super(ModTiers.DNA_WEAPON, 6, -3.2F, new Item.Properties());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, (state) -> {
            // Get the ItemStack from the state's data tickets
            ItemStack stack = state.getData(DataTickets.ITEMSTACK);
            // A null stack, a missing tag or a false "IsDrilling" all select IDLE_ANIM.
            if (stack != null && stack.m_41782_() && stack.m_41783_().m_128471_("IsDrilling")) {
                return state.setAndContinue(DRILL_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Client-side only: keeps the drilling flag in sync for the item animation
        if (level.f_46443_ && entity instanceof Player player) {
            // m_21211_() == stack compares references, so only this exact stack counts; the tag is
            // written only when its value changes.
            boolean isDrilling = isSelected && player.m_6117_() && player.m_21211_() == stack;
            if (stack.m_41784_().m_128471_("IsDrilling") != isDrilling) {
                stack.m_41784_().m_128379_("IsDrilling", isDrilling);
            }
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // m_5929_ subtracts its count from this same value to get elapsed ticks.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // m_6672_ is called on every use with no condition.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entityLiving, ItemStack stack, int count) {
        if (entityLiving instanceof Player player) {
            // Example: count 71990 gives ticksUsed 10, and 10 % 5 == 0 drills; count 71993 gives 7
            // and skips.
            int ticksUsed = this.m_8105_(stack) - count;
            if (!level.f_46443_ && (ticksUsed % DRILL_SPEED == 0)) {
                Vec3 eyePos = player.m_20299_(1.0F);
                Vec3 lookVector = player.m_20252_(1.0F);
                Vec3 endPos = eyePos.m_82520_(lookVector.f_82479_ * DRILL_RANGE, lookVector.f_82480_ * DRILL_RANGE, lookVector.f_82481_ * DRILL_RANGE);

                // Fluid.NONE ignores fluids, so a block behind water can still be hit.
                ClipContext context = new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);
                BlockHitResult hitResult = level.m_45547_(context);

                if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                    BlockPos targetPos = hitResult.m_82425_();
                    BlockState targetState = level.m_8055_(targetPos);

                    // Blocks for which m_60795_ is true, and the Blocks.f_50752_ block, are left
                    // alone. Any other hit block goes to m_46953_ with true and the player and
                    // costs 1 durability. The m_41622_ callback calls m_21190_ with the player's
                    // m_7655_ hand.
                    if (!level.m_8055_(targetPos).m_60795_() && !targetState.m_60713_(Blocks.f_50752_)) {
                        level.m_46953_(targetPos, true, player);
                        stack.m_41622_(1, player, (p) -> {p.m_21190_(player.m_7655_());});
                    }
                }
            }
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BoneDrillRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and reused afterwards.
                if (renderer == null) {
                    renderer = new BoneDrillRenderer();
                }
                return renderer;
            }
        });
    }

    /**
     * Armor is lowered by additionalArmorBypass and floored at 0 before CombatRules.m_19272_
     * applies armor and toughness; e.g. armor 10 with bypass 4 counts as 6, and bypass 15 as 0.
     * Damage goes through a source taken from the target's level.
     */
    public void applySpecialDamage(LivingEntity target, float originalDamage, float additionalArmorBypass) {
        float originalArmor = target.m_21230_();
        float armorToughness = (float) target.m_21133_(Attributes.f_22285_);
        float effectiveArmor = Math.max(0, originalArmor - additionalArmorBypass);
        float finalDamage = CombatRules.m_19272_(originalDamage, effectiveArmor, armorToughness);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }
}
