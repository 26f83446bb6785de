/*
 * Handles the two Hiraishin actions. When isStart is true, the player is teleported to one of
 * their own placed kunai. When it is false, a new kunai marker is placed on the block the player
 * is looking at. Both actions run in work queued on the server thread. A teleport spends chakra
 * from the NinjaData capability and saves the time of the last jump and the kunai index in the
 * player's persistent data. This lets quick repeated jumps cycle through the kunai instead of
 * always landing on the same one.
 */
package net.fenvevik.network.packet;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.KunaiHiraishinEntity;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SHiraishin {
    private final boolean isStart;

    public C2SHiraishin(boolean isStart) {
        this.isStart = isStart;
    }

    public C2SHiraishin(FriendlyByteBuf buf) {
        this.isStart = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.isStart);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null)
                return;
            if (this.isStart) {
                teleportToOldestKunai(player);
            } else {
                placeHiraishinMarker(player);
            }
        });
        context.setPacketHandled(true);
    }

    private void teleportToOldestKunai(ServerPlayer player) {
        if (player == null)
            return;
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
            NinjaData cap = (NinjaData) given;
            // The cost starts at 400 and drops to 200 when the clan equals "Namikaze" in any
            // letter case. The search radius ends at 350 on every path, because it is set again
            // after the clan check.
            double cost = 400.0;
            double radius = 200.0;
            if (cap.getClan().equalsIgnoreCase("Namikaze")) {
                // 1. Chakra Check based on Clan
                cost = 200.0;
            }
            radius = 350.0;
            // 2. Technique Check
            if (cap.getChakra() >= cost && cap.isTechniqueLearned("hiraishin")) {
                // 4. Find the player's own Kunai entities
                AABB searchBox = player.m_20191_().m_82400_(radius);
                // Keeps only kunai whose m_19749_ is not null and whose m_20148_ equals the
                // player's, so other players' kunai in range are never picked.
                List<KunaiHiraishinEntity> myKunais =
                        player.m_9236_().m_6443_(KunaiHiraishinEntity.class, searchBox,
                                e -> e.m_19749_() != null && e.m_19749_().m_20148_().equals(player.m_20148_()));
                if (myKunais.isEmpty()) {
                    // When no kunai is found, the no_kunai message is shown and no chakra is
                    // spent.
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiraishin.no_kunai"), true);
                    return;
                }
                // 3. Sort by age in ticks (oldest first)
                myKunais.sort(Comparator.comparingInt(e -> -e.f_19797_));
                // 1. Determine which Kunai to use
                CompoundTag nbt = player.getPersistentData();
                int lastIndex = nbt.m_128451_("LastHiraishinIndex");
                long lastJumpTime = nbt.m_128454_("LastHiraishinJump");
                // Timing uses wall-clock milliseconds, not game ticks.
                long currentTime = System.currentTimeMillis();
                int targetIndex = 0;
                // If the player jumped within the last 5 seconds, move on to the next kunai
                if (currentTime - lastJumpTime < 5000) {
                    // Example: with 3 kunai and LastHiraishinIndex 2, a jump within 5000 ms of the
                    // last one picks (2 + 1) % 3 = 0. After a longer pause, targetIndex stays 0.
                    // The index points into the list sorted in this call, so kunai placed or
                    // removed between jumps change which kunai a given index names.
                    targetIndex = (lastIndex + 1) % myKunais.size(); // Loop back to oldest if we hit the end
                }
                KunaiHiraishinEntity targetKunai = myKunais.get(targetIndex);
                // 5. Apply Costs
                cap.setChakra(cap.getChakra() - cost);
                // 6. Teleportation Logic
                // Mark the current spot with particles before moving
                player.m_284548_().m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.0,
                        player.m_20189_(), 20, 0.2, 0.5, 0.2, 0.1);
                // Execute the jump to the target Kunai's spot
                player.m_6021_(targetKunai.m_20185_(), targetKunai.m_20186_(), targetKunai.m_20189_());
                // Sound effect for impact
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        (SoundEvent) SoundInit.HIRAISHIN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                // Saving the time and index after the jump is what lets the next call within 5000
                // ms move on to the following kunai.
                nbt.m_128356_("LastHiraishinJump", currentTime);
                nbt.m_128405_("LastHiraishinIndex", targetIndex);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.2F);
            }
        });
    }

    private void placeHiraishinMarker(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        // Nothing happens unless the stack from m_21205_ is the KUNAI_HIRAISHIN item.
        if (stack.m_41720_() != ItemInit.KUNAI_HIRAISHIN.get())
            return;
        HitResult hitResult = player.m_19907_(5.0, 0.0f, false);
        // Only a BLOCK result spawns a kunai. Any other result leaves the item stack unchanged.
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hitResult;
            KunaiHiraishinEntity kunai = new KunaiHiraishinEntity(player.m_9236_(), player);
            // The kunai is placed at the hit location, pushed out by 0.05 times each component of
            // m_82434_. For example, a hit at y = 64.0 with components (0, 1, 0) puts it at y =
            // 64.05.
            kunai.m_146884_(blockHit.m_82450_().m_82520_(blockHit.m_82434_().m_122429_() * 0.05,
                    blockHit.m_82434_().m_122430_() * 0.05, blockHit.m_82434_().m_122431_() * 0.05));
            // setAsMarker is given the placement time in milliseconds.
            kunai.setAsMarker(System.currentTimeMillis());
            kunai.m_5602_(player);
            player.m_9236_().m_7967_(kunai);
            // The stack is shrunk by one only when the player's m_150110_().f_35937_ flag is
            // false.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            player.m_9236_().m_6263_(null, kunai.m_20185_(), kunai.m_20186_(), kunai.m_20189_(),
                    SoundEvents.f_12515_, SoundSource.PLAYERS, 0.6F, 1.0F);
        }
    }
}
