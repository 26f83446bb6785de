package net.fenvevik.network.packet;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.custom.KunaiHiraishinEntity;
import net.fenvevik.init.SoundInit;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Client request to teleport to one of the player's Hiraishin kunai; it carries no data.
 */
public class HiraishinPacket {

    public HiraishinPacket() { }

    public HiraishinPacket(FriendlyByteBuf buf) { }

    public void toBytes(FriendlyByteBuf buf) { }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            teleportToOldestKunai(player);
        });
        context.setPacketHandled(true);
    }

    private void teleportToOldestKunai(ServerPlayer player) {
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

            // Costs 400 chakra, or 200 for the Namikaze clan. Radius always ends up 350 because
            // the assignment below overrides the 200.
            double cost = 400.0;
            double radius = 200.0;

            if (cap.getClan().equalsIgnoreCase("Namikaze")) {
                cost = 200.0;
            }
            radius = 350.0;

            if (cap.getChakra() >= cost && cap.isTechniqueLearned("hiraishin")) {
                // Search box is the player's bounding box grown 350 blocks in every direction.
                AABB searchBox = player.m_20191_().m_82400_(radius);
                // Фильтруем: ищем ТОЛЬКО те кунаи, которые бросил этот игрок
                List<KunaiHiraishinEntity> myKunais = player.m_9236_().m_6443_(
                        KunaiHiraishinEntity.class,
                        searchBox,
                        e -> e.m_19749_() != null && e.m_19749_().m_20148_().equals(player.m_20148_())
                );

                if (myKunais.isEmpty()) {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiraishin.no_kunai"), true);
                    return;
                }

                // 1. Сортируем: самый старый (с наибольшим tickCount) в начале.
                myKunais.sort(Comparator.comparingInt(e -> -e.f_19797_));

                CompoundTag nbt = player.getPersistentData();
                // Missing keys read as 0, so the first jump ever targets the oldest kunai.
                int lastIndex = nbt.m_128451_("LastHiraishinIndex");
                long lastJumpTime = nbt.m_128454_("LastHiraishinJump");
                long currentTime = System.currentTimeMillis();

                // 2. Логика выбора цели
                int targetIndex = 0; // По умолчанию — самый старый (первый в списке)

                // Если с прошлого прыжка прошло меньше 5000 мс, прыгаем к следующему кунаи
                if (currentTime - lastJumpTime < 5000) {
                    // Если кулдаун активен, берем СЛЕДУЮЩИЙ кунаи (который моложе)
                    // Если это был последний в списке, возвращаемся к первому (кольцо)
                    targetIndex = (lastIndex + 1) % myKunais.size();
                }

                // The stored index refers to the list sorted now; if kunai were added or removed
                // it may point to a different one.
                KunaiHiraishinEntity targetKunai = myKunais.get(targetIndex);

                // 3. Перемещение
                cap.setChakra(cap.getChakra() - cost);

                // Визуал
                player.m_284548_().m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.2, 0.5, 0.2, 0.1);

                player.m_6021_(targetKunai.m_20185_(), targetKunai.m_20186_(), targetKunai.m_20189_());
                // Played after the teleport, so it sounds at the arrival point.
                player.m_9236_().m_6263_(
                        null,                  // Звук будет слышен всем рядом с игроком
                        player.m_20185_(),     // Место появления звука (X)
                        player.m_20186_(),     // Место появления звука (Y)
                        player.m_20189_(),     // Место появления звука (Z)
                        SoundInit.HIRAISHIN.get(),      // Наш зарегистрированный звук
                        SoundSource.PLAYERS,   // Источник (для настроек громкости в игре)
                        1.0F,                  // Громкость
                        1.0F                   // Питч (высота тона)
                );
                // Обновляем память
                nbt.m_128356_("LastHiraishinJump", currentTime);
                // Jump time and index are stored in the player's persistent NBT so consecutive
                // presses can continue the ring.
                nbt.m_128405_("LastHiraishinIndex", targetIndex);

                // Звук
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.2f);
            }
        });
    }
}
