/*
 * Grows a chakra fruit block in front of a player who owns the chakra fruit skill and is looking
 * steeply down. Each packet traces a ray of up to 5 blocks from the eyes. If the ray hits a block
 * and the position next to the hit face can be replaced, the handler does one of two things. It
 * either spends chakra to advance a growth counter or, once the counter has reached 5000, places
 * the fruit block there and resets the counter. The capability is synced to the client after
 * either step.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Пакет выращивания блока Плода Чакры
 */
public class C2SFruitGrowing {

    public C2SFruitGrowing() {}

    /** Декодирование. */
    public C2SFruitGrowing(FriendlyByteBuf buf) {}

    /** Кодирование. */
    public void toBytes(FriendlyByteBuf buf) {}

    /** Обработчик на сервере. */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Level level = player.level();

            // Проверка владения способностью через Capability
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap == null) return;

            if (!cap.hasSkill("chakra_fruit_abillity")) return;
            // Угол игрока
            float pitch = player.getXRot();

            // Если смотрит вниз (60 градусов и больше)
            if (pitch >= 60.0F) {
                // Reach of the look ray in blocks. The end point is the eye position plus 5 times
                // the unit look vector. The pitch check above needs at least 60 degrees below the
                // horizon, since positive pitch means looking down.
                double dist = 5.0;
                Vec3 eyePos = player.getEyePosition();
                Vec3 lookVec = player.getLookAngle();
                Vec3 endPos = eyePos.add(lookVec.scale(dist));

                // COLLIDER with Fluid.NONE stops at solid collision shapes and lets the ray pass
                // through fluids.
                BlockHitResult blockHit = level.clip(new ClipContext(
                        eyePos, endPos, ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, player));

                if (blockHit.getType() == HitResult.Type.BLOCK) {
                    BlockPos hitPos = blockHit.getBlockPos();
                    Direction face = blockHit.getDirection();

                    // The fruit goes on the side of the hit block that faces the player; hitting
                    // the top face of a block at y 64 gives a place position at y 65.
                    BlockPos placePos = hitPos.relative(face);
                    BlockState currentState = level.getBlockState(placePos);

                    if (currentState.canBeReplaced()) {
                        // Below 5000, each packet adds one to the counter. The first packet after
                        // the counter reaches 5000 places the block. Each growth step needs at
                        // least 70 chakra but deducts 50, and a player with less than 70 gets no
                        // step and no sync.
                        if (cap.getFruitGrowthTick() < 5000){
                            if (cap.getChakra() < 70)
                                return;
                            cap.setChakra(cap.getChakra() - 50);
                            cap.addFruitGrowthTick(1);
                        }
                        else {
                            level.setBlockAndUpdate(placePos, BlockInit.CHAKRA_FRUIT_BLOCK.get().defaultBlockState());
                            // Adding the negative of the current value sets the counter back to 0.
                            cap.addFruitGrowthTick(-cap.getFruitGrowthTick());
                        }
                        ModEvents.syncCap(player, cap);
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
