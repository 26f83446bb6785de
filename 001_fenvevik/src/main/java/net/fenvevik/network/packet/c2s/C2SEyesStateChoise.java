/*
 * Moves an Uchiha player's eye state up or down one stage and swaps the worn eye item to match.
 * Before any switch, the handler fills the eye cache from the head item's registry path if the
 * cache still holds 0. A plus request moves state 1 to 2 only when the player has the mangekyo
 * advancement. It then replaces a worn base sharingan with the item the cache maps to and carries
 * over its EyeDamage tag as damage. A minus request moves state 2 to 1 and puts a sharingan back,
 * storing the current damage in that tag.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.util.helps.EyeCacheSwitch;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SEyesStateChoise {
    /**
     * true asks for the next stage, false for the previous one.
     */
    private final boolean isPlus;

    public C2SEyesStateChoise(boolean isPlus) {
        this.isPlus = isPlus;
    }

    public C2SEyesStateChoise(FriendlyByteBuf buf) {
        this.isPlus = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.isPlus);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap == null) return;

            if (cap.getClan().equalsIgnoreCase("uchiha")){
                // A cached value of 0 means no eye is recorded yet. The head item's registry path
                // is converted once, and the capability is synced to the client.
                if (cap.getCacheEye() == 0){
                    ItemStack eye = player.getItemBySlot(EquipmentSlot.HEAD);
                    String name = ForgeRegistries.ITEMS.getKey(eye.getItem()).getPath(); // Берем путь предмета в реестре
                    cap.setCacheEye(EyeCacheSwitch.cacheUchihaEye(name));

                    ModEvents.syncCap(player, cap);
                }
            }
            if (isPlus){
                if (cap.getClan().equalsIgnoreCase("uchiha")){
                    // Only state 1 reacts to a plus request; any other state leaves the capability
                    // and the head slot as they are.
                    switch (cap.getEyeState()) {
                        case 1 -> {
                            if (ModEvents.hasAdvancement(player, "ninjutsu/uchiha/mangekyo")){
                                cap.addEyeState(2);

                                // An empty stack means the cached value maps to no item, so the
                                // head slot is left alone.
                                if (EyeCacheSwitch.recacheUshiha(cap.getCacheEye()).isEmpty()) return;

                                ItemStack givedStack = EyeCacheSwitch.recacheUshiha(cap.getCacheEye());
                                ItemStack eye = player.getItemBySlot(EquipmentSlot.HEAD);
                                // Wear moves from the sharingan's EyeDamage tag into the new
                                // item's damage value. The minus branch does the reverse, so
                                // damage carries across swaps in both directions.
                                int damage = eye.getOrCreateTag().getInt("EyeDamage");
                                givedStack.setDamageValue(damage);
                                // Only a base sharingan in the head slot gets replaced; any other
                                // head item stays.
                                if (eye.is(ItemInit.SHARINGAN.get())) {
                                    player.setItemSlot(EquipmentSlot.HEAD, givedStack);
                                }
                            }
                        }
                    }
                }
            } else {
                if (cap.getClan().equalsIgnoreCase("uchiha")){
                    switch (cap.getEyeState()) {
                        // Only state 2 reacts to a minus request.
                        case 2 -> {
                            cap.addEyeState(1);

                            ItemStack givedStack = new ItemStack(ItemInit.SHARINGAN.get(), 1);
                            ItemStack eye = player.getItemBySlot(EquipmentSlot.HEAD);
                            // The head item must be the exact item the cache maps to; an empty
                            // slot or any other item stops the swap.
                            if (eye.isEmpty() || eye.getItem() != EyeCacheSwitch.recacheUshiha(cap.getCacheEye()).getItem()) return;

                            givedStack.getOrCreateTag().putInt("EyeDamage" , eye.getDamageValue());
                            player.setItemSlot(EquipmentSlot.HEAD, givedStack);
                        }
                    }
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }
    
}
