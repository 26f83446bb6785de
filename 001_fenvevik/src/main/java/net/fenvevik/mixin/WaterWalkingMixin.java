package net.fenvevik.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Turns liquid blocks into full solid cubes for qualifying players standing on top of them.
 */
@Mixin(LiquidBlock.class)
public abstract class WaterWalkingMixin {

    /**
     * Applies to every LiquidBlock, so lava also becomes walkable under the same checks.
     */
    @Inject(method = "getCollisionShape", at = @At("HEAD"), cancellable = true)
    private void madeWaterSolidForShinobi(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
        // Contexts without an entity, such as world generation or pathing queries, keep the normal
        // empty shape.
        if (context instanceof EntityCollisionContext entityContext) {
            // Only players are affected; other entities still sink.
            if (entityContext.m_193113_() instanceof Player player) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // Checks run in order and any failure leaves the vanilla shape untouched.
                    // 1. Проверка: если клана нет, блок ведет себя как обычная вода
                    if (cap.getClan().equalsIgnoreCase("None")) return;

                    // 2. Проверка: достаточно ли чакры (больше 0.5)
                    if (cap.getChakra() <= 0.5) return;

                    // 3. Проверка координат: игрок должен стоять БУКВАЛЬНО на поверхности
                    // player.m_20186_() — это Y ног игрока. 
                    // Если Y ног не ниже Y блока + 0.9, значит, мы стоим на воде, а не в ней.
                    boolean isAboveWater = player.m_20186_() >= pos.m_123342_() + 0.9;
                    
                    // 4. Проверка: не в присяде (чтобы можно было нырять)
                    boolean isSneaking = player.m_6144_();

                    // Example: block at Y 63 needs feet at 63.9 or higher; sneaking drops through,
                    // and once below the threshold the player stays in the water.
                    if (isAboveWater && !isSneaking) {
                        // Делаем поверхность твердой только для тех, кто стоит сверху
                        cir.setReturnValue(Shapes.m_83144_());
                    }
                });
            }
        }
    }
}
