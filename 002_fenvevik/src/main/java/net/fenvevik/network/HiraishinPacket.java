/*
 * Handles a request with no payload on the server. When the sender's m_6144_() is true, it moves
 * the sender to one of their own KunaiHiraishinEntity markers; otherwise it tries to plant a new
 * marker. Planting needs a KUNAI_HIRAISHIN as the held stack. Jumping needs the NinjaDataProvider
 * capability, 400 chakra, and the hiraishin technique at its required XP. Markers store their
 * placement time, and the jump orders them by it and keeps its rotation state in the player's
 * persistent NBT between packets.
 */
package net.fenvevik.network;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.KunaiHiraishinEntity;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HiraishinPacket {

    /**
     * The packet has no fields, so the buffer constructor reads nothing and toBytes writes
     * nothing.
     */
    public HiraishinPacket() {}
    public HiraishinPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The work is queued onto the main server thread, while setPacketHandled below runs at
        // once, before the queued work does.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            if (player.m_6144_()) {
                teleportToOldestKunai(player);
            } else {
                placeHiraishinMarker(player);
            }
        });
        context.setPacketHandled(true);
    }

    private void placeHiraishinMarker(ServerPlayer player) {
        ItemStack held = player.m_21205_();
        if (held.m_41720_() != ItemInit.KUNAI_HIRAISHIN.get()) return;

        // Looks up to 5 blocks out. A marker is placed only on a block hit, so a miss spawns
        // nothing and consumes nothing.
        HitResult hit = player.m_19907_(5.0D, 0.0F, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hit;
            KunaiHiraishinEntity kunai = new KunaiHiraishinEntity(player.m_9236_(), player);
            // Offsets the kunai from the hit position by 0.05 times each axis step of
            // blockHit.m_82434_(). For example, steps (1, 0, 0) and a hit at x = 10.0 give x =
            // 10.05.
            kunai.m_146884_(blockHit.m_82450_().m_82520_(
                    blockHit.m_82434_().m_122429_() * 0.05D,
                    blockHit.m_82434_().m_122430_() * 0.05D,
                    blockHit.m_82434_().m_122431_() * 0.05D
            ));
            kunai.setAsMarker(System.currentTimeMillis()); // Registramos el tiempo exacto de creación
            kunai.m_5602_(player);
            player.m_9236_().m_7967_(kunai);

            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }

            player.m_9236_().m_6263_(null, kunai.m_20185_(), kunai.m_20186_(), kunai.m_20189_(),
                    SoundEvents.f_12515_, SoundSource.PLAYERS, 0.6f, 1.0f);
        }
    }

    private void teleportToOldestKunai(ServerPlayer player) {
        if (player == null) return;
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Chakra is checked first but spent only once a target marker exists, so a jump that
            // finds no markers costs nothing.
            if (cap.getChakra() < 400.0D) return;
            if (!cap.isTechniqueLearned("hiraishin") || cap.getJutsuXp("hiraishin")
                    < net.fenvevik.util.JutsuRegistry.getRequiredXp("hiraishin")) return;

            // Collects markers within 300 blocks of the player's box whose m_19749_() entity has
            // the player's UUID. Markers with a null m_19749_() are left out.
            List<KunaiHiraishinEntity> markers = player.m_9236_().m_6443_(
                    KunaiHiraishinEntity.class, player.m_20191_().m_82400_(300.0D),
                    entity -> entity.isMarker() && entity.m_19749_() != null && entity.m_19749_().m_20148_().equals(player.m_20148_())
            );

            if (markers.isEmpty()) return;

            // Ordenar por antigüedad (el primero en la lista será el más viejo)
            markers.sort(Comparator.comparingLong(KunaiHiraishinEntity::getPlacedTime));

            net.minecraft.nbt.CompoundTag nbt = player.getPersistentData();
            long lastJumpTime = nbt.m_128454_("LastHiraishinJump");
            int lastIndex = nbt.m_128451_("LastHiraishinIndex");
            long currentTime = System.currentTimeMillis();
            double chakra = cap.getChakra();

            // Rotation example: with three markers, a last index of 2 and a jump 3000 ms ago, (2 +
            // 1) % 3 = 0 returns to the oldest marker. After 5000 ms or more, the index resets to
            // 0. The index counts positions in the freshly sorted list, so if markers vanish it
            // can land on a different kunai; the modulo still keeps it in range, e.g. a last index
            // of 4 with two markers gives 1.
            int targetIndex = 0; // Por defecto, viajamos al más antiguo (Index 0)

            // Si hemos saltado en los últimos 5 segundos (5000ms)
            if (currentTime - lastJumpTime < 5000L) {
                // Pasamos al siguiente kunai; tras el último volvemos al primero.
                targetIndex = (lastIndex + 1) % markers.size();
            }

            KunaiHiraishinEntity targetKunai = markers.get(targetIndex);

            cap.setChakra(chakra - 400.0D);

            net.minecraft.server.level.ServerLevel serverLevel = player.m_284548_();

            serverLevel.m_8767_(
                    net.minecraft.core.particles.ParticleTypes.f_175830_,
                    player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                    20, 0.2D, 0.5D, 0.2D, 0.1D
            );

            // Particles are spawned at the start spot before m_6021_ and at the arrival spot after
            // it, because both calls read the player's current coordinates. The target is raised
            // 0.2 above the kunai.
            player.m_6021_(targetKunai.m_20185_(), targetKunai.m_20186_() + 0.2D, targetKunai.m_20189_());

            serverLevel.m_8767_(
                    net.minecraft.core.particles.ParticleTypes.f_123767_,
                    player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                    20, 0.3D, 0.5D, 0.3D, 0.2D
            );

            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.2f);

            // Guardamos el tiempo actual y el índice usado para la auto-rotación
            nbt.m_128356_("LastHiraishinJump", currentTime);
            nbt.m_128405_("LastHiraishinIndex", targetIndex);
        });
    }
}
