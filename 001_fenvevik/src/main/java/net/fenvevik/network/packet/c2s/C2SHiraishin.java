/*
 * Handles two actions of the teleport technique for one player. A false flag places a marker: with
 * the marker kunai in the main hand and a block within 5 blocks, it spawns a marker kunai entity
 * just off the hit face. The kunai's position, dimension and UUID are appended to the player's
 * mark list. A true flag checks chakra and the learned technique, picks a mark and teleports the
 * player there. It uses the kunai's live position if that entity is loaded and alive, otherwise
 * the stored position. Persistent player NBT holds the last index and jump time, so quick repeated
 * jumps cycle through the marks.
 */
package net.fenvevik.network.packet.c2s;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.custom.KunaiHiraishinEntity;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.utils.HiraishinMark;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SHiraishin {
    /**
     * true teleports to a mark, false places a new one.
     */
    private final boolean isStart;

    public C2SHiraishin(boolean isStart){
        this.isStart = isStart;
    }

    public C2SHiraishin(FriendlyByteBuf buf){
        this.isStart = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf){
        buf.writeBoolean(this.isStart);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            if (isStart) {
                teleportToMark(player);
            }
            else {
                placeHiraishinMarker(player);
            }
        });
        context.setPacketHandled(true);
    }

    private void teleportToMark(ServerPlayer player){
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);

        if (cap == null) return;

        // Players whose clan is Namikaze, in any letter case, pay 200 chakra per jump; everyone
        // else pays 400.
        double cost = cap.getClan().equalsIgnoreCase("Namikaze") ? 200.0 : 400.0;

        // These checks come first, so a jump without enough chakra or without the learned
        // technique does nothing and shows no message.
        if (cap.getChakra() < cost || !cap.isTechniqueLearned("hiraishin")) return;

        List<HiraishinMark> marks = cap.getHiraishinMarks();
        if (marks.isEmpty()){
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.hiraishin.no_kunai"), true);
            return;
        }
        CompoundTag nbt = player.getPersistentData();
        // Both values read as 0 when absent, so a player's first jump targets mark 0.
        int lastIndex = nbt.getInt("LastHiraishinIndex");
        long lastJumpTime = nbt.getLong("LastHiraishinJump");
        long currentTime = System.currentTimeMillis();

        // Повторный прыжок в течение 5 секунд переключает на следующую метку
        int targetIndex = 0;
        // Example with 3 marks and last index 2: a jump 3 seconds later goes to (2+1) % 3 = 0, and
        // a jump 6 seconds later also starts over at 0. Time here is wall-clock milliseconds, not
        // game ticks.
        if (currentTime - lastJumpTime < 5000) {
            targetIndex = (lastIndex + 1) % marks.size();
        }
        if (targetIndex >= marks.size()) targetIndex = 0;
        HiraishinMark targetMark = marks.get(targetIndex);

        // If the mark's dimension has no loaded level, the player's current level is used instead.
        ServerLevel targetLevel = player.serverLevel().getServer().getLevel(targetMark.getDimension());
        if (targetLevel == null) targetLevel = player.serverLevel();

        // Looking up by UUID only finds an entity currently loaded in that level; otherwise the
        // stored position is used.
        Entity entity = targetLevel.getEntity(targetMark.getUuid());
        Vec3 targetPos;

        if (entity != null && entity.isAlive()) {
            targetPos = entity.position();
        } else {
            targetPos = targetMark.getPos();
        }

        // The index, jump time and chakra cost are recorded before the teleport is carried out.
        nbt.putInt("LastHiraishinIndex", targetIndex);
        nbt.putLong("LastHiraishinJump", currentTime);
        cap.setChakra(cap.getChakra() - cost);

        // Particles appear at the departure point; both sounds play at the arrival point to all
        // nearby players.
        player.serverLevel().sendParticles(ParticleTypes.f_175830_, player.getX(), player.getY() + 1, player.getZ(), 20, 0.2, 0.5, 0.2, 0.1);
        player.teleportTo(targetLevel, targetPos.x(), targetPos.y(), targetPos.z(), player.getYRot(), player.getXRot());
        targetLevel.playSound(null, targetPos.x(), targetPos.y(), targetPos.z(), SoundInit.HIRAISHIN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        targetLevel.playSound(null, targetPos.x(), targetPos.y(), targetPos.z(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.2F);

        ModEvents.syncCap(player, cap);
    }
    private void placeHiraishinMarker(ServerPlayer player){
        ItemStack stack = player.getMainHandItem();
        if (stack.getItem() != ItemInit.KUNAI_HIRAISHIN.get()) return;

        HitResult hitResult = player.pick(5.0, 0.0F, false);
        if (hitResult.getType() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hitResult;
            // Pushes the spawn point 0.05 out along the hit face's normal so the kunai sits just
            // outside the surface; a hit on a top face at y 64.0 gives y 64.05.
            Vec3 spawnPos = blockHit.getLocation().add(blockHit.getDirection().getStepX() * 0.05, blockHit.getDirection().getStepY() * 0.05, blockHit.getDirection().getStepZ() * 0.05);

            KunaiHiraishinEntity kunai = new KunaiHiraishinEntity(player.level(), player);
            kunai.setPos(spawnPos);
            // The kunai is flagged as a marker with the current wall-clock time, and the player is
            // set as its owner.
            kunai.setAsMarker(System.currentTimeMillis());
            kunai.setOwner(player);

            player.level().addFreshEntity(kunai);

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                // The mark stores the spawn point, the dimension and the kunai's UUID, so a later
                // jump can follow the kunai if it has moved.
                cap.addHiraishinMark(new HiraishinMark(spawnPos, player.level().dimension(), kunai.getUUID()));

                ModEvents.syncCap(player, cap);
            });

            // Players in creative mode keep the kunai in hand.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.level().playSound(null, kunai.getX(), kunai.getY(), kunai.getZ(), SoundEvents.f_12515_, SoundSource.PLAYERS, 0.6F, 1.0F);
        }
    }
}
