/*
 * Forge event handlers that keep a player's ninja capability and slot data in step with the
 * client, and apply effects for special items. A toss of an IGenetic item is cancelled and the
 * stack is handed back. Finishing certain consumables either refills chakra or, after advancement
 * and skill checks, swaps the head item and grants advancements. The NinjaData capability is
 * attached to each Player, copied across clones, and pushed to the client with an
 * S2CSlotNumSynchro packet on login, respawn and dimension change. On logout sage mode is switched
 * off and a SANIN_MODE head item is replaced by the stored previous head item.
 */
package net.fenvevik.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EffectInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketOpenGui;
import net.fenvevik.network.packet.s2c.S2CSlotNumSynchro;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.world.nbt.CustomPlayerNBTHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldModEvents {

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        Player player = event.getPlayer();
        ItemStack stack = event.getEntity().m_32055_();

        // Only stacks that pass the m_41619_ check and whose item implements IGenetic are kept.
        // The toss is cancelled and the same stack is handed back through
        // ItemHandlerHelper.giveItemToPlayer, which inserts it or drops it near the player when
        // there is no room.
        if (!stack.m_41619_() && stack.m_41720_() instanceof IGenetic) { 
            event.setCanceled(true);
            ItemHandlerHelper.giveItemToPlayer(player, stack);
        }
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        // Only server players go further. For one stack at most one branch applies, checked in
        // this order: pills, chakra fruit, white Zetsu flesh.
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack stack = event.getItem();
            
            // SOLIDER PILLS
            boolean isRegular = stack.m_150930_(ItemInit.MILITARY_RATIONS_PILL.get());
            boolean isGold = stack.m_150930_(ItemInit.MILITARY_RATIONS_PILL_GOLD.get());
            boolean chakraFruit = stack.m_150930_(ItemInit.CHAKRA_FRUIT.get());
            boolean whiteZetsu = stack.m_150930_(ItemInit.WHITE_ZETSU_FLESH.get());

            // The refill target is the player's max chakra capped by the configured limit, so a
            // pill never pushes chakra past either value; for example, a max of 500 with a limit
            // of 1000 gives 500.
            if (isRegular || isGold) {
                // Gets the data of the player.
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                    // creates the maximum chakra limit.
                    double maxChakra = cap.getMaxChakra();
                    maxChakra = Math.min(maxChakra, ModConfiguration.MAX_CHAKRA_LIMIT.get());

                    if (isRegular) {
                    // logic of the normal pill
                        player.m_7292_(new MobEffectInstance(EffectInit.CHAKRA_BOOST.get(), 1200, 0, false, false, true));
                        // The regular pill adds 20% of the capped max and clamps to it: chakra 450
                        // with a cap of 500 becomes min(450 + 100, 500) = 500. Its effect lasts
                        // 1200 ticks.
                        cap.setChakra(Math.min(cap.getChakra() + maxChakra * 0.2, maxChakra));
                    } else {
                    // logic of the gold one.
                        player.m_7292_(new MobEffectInstance(EffectInit.GOLDEN_CHAKRA_BOOST.get(), 2400, 0, false, false, true));
                        // The gold pill adds half of the capped max instead, so chakra 100 with a
                        // cap of 500 becomes 350. Its effect lasts 2400 ticks.
                        cap.setChakra(Math.min(cap.getChakra() + maxChakra * 0.5, maxChakra));
                    }
                });

            } else if (chakraFruit) {
                // Without the root advancement the fruit has no effect. This return leaves the
                // whole handler.
                if (!ModEvents.hasAdvancement(player, "root")) return;

                // Inside this lambda each return only ends the lambda, so any failed check skips
                // the upgrade without an error.
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    String clan = cap.getClan();
                    ItemStack stackHead = player.m_6844_(EquipmentSlot.HEAD);

                    // Clan matching ignores case. A clan other than the three below leaves the
                    // player unchanged.
                    if (clan.equalsIgnoreCase("Hyuga")) {
                        if (cap.hasSkill("chakra_fruit_abillity")) {
                            // Besides the chakra_fruit_abillity skill, the Hyuga upgrade needs the
                            // hyuga advancement, no tenseigan advancement yet, and the byakugan3
                            // skill.
                            if (!ModEvents.hasAdvancement(player, "ninjutsu/hyuga/hyuga")) return;
                            if (ModEvents.hasAdvancement(player, "ninjutsu/hyuga/tenseigan")) return;
                            if (!cap.hasSkill("byakugan3")) return;

                            // The head slot must hold a plain or golden byakugan, which is
                            // replaced outright by a new tenseigan. Chakra XP is then set, not
                            // added, to 100000.
                            if (stackHead.m_41720_() == ItemInit.BYAKUGAN.get() || stackHead.m_41720_() == ItemInit.GOLDEN_BYAKUGAN.get()) {

                                ItemStack newDojutsu = new ItemStack(ItemInit.TENSEIGAN.get());
                                player.m_8061_(EquipmentSlot.HEAD, newDojutsu);
                                ModEvents.giveAdvancement(player, "ninjutsu/hyuga/tenseigan");
                                cap.setChakraXP(100000);
                            }
                        }
                    } else if (clan.equalsIgnoreCase("Uchiha")) {
                        if (cap.hasSkill("chakra_fruit_abillity")) {
                            // The Uchiha path needs one of the six listed head items, the eternal
                            // advancement and the sharingan4 skill. The head item becomes a
                            // rinnegan, and a kekkei mora stack is given separately.
                            if (stackHead.m_41720_() == ItemInit.MADARA_EMSH.get()
                                    || stackHead.m_41720_() == ItemInit.IZUNA_EMSH.get()
                                    || stackHead.m_41720_() == ItemInit.ITACHI_EMSH.get()
                                    || stackHead.m_41720_() == ItemInit.SASKE_EMSH.get()
                                    || stackHead.m_41720_() == ItemInit.OBITO_EMSH.get()
                                    || stackHead.m_41720_() == ItemInit.SHISUI_EMSH.get()) {
                                        
                            if (!ModEvents.hasAdvancement(player, "ninjutsu/uchiha/eternal")) return;
                            if (!cap.hasSkill("sharingan4")) return;

                            ItemStack newDojutsu = new ItemStack(ItemInit.RINNEGAN.get());
                            ItemStack kekkeiMora = new ItemStack(ItemInit.KEKKEI_MORA.get());

                            player.m_8061_(EquipmentSlot.HEAD, newDojutsu);
                            // giveItemToPlayer is used for the extra stack so a full inventory
                            // does not block it; the stack is dropped near the player instead.
                            ItemHandlerHelper.giveItemToPlayer(player, kekkeiMora);
                            ModEvents.giveAdvancement(player, "ninjutsu/uchiha/rinnegan");
                            cap.setChakraXP(100000);
                            
                            }
                        }
                    } else if (clan.equalsIgnoreCase("Uzumaki")) {
                            // The Uzumaki path does not check the chakra_fruit_abillity skill. It
                            // needs the uzumaki advancement and stops once six_path has been
                            // granted, so the SIX_PATH item comes at most once per advancement.
                            if (!ModEvents.hasAdvancement(player, "ninjutsu/uzumaki/uzumaki")) return;
                            if (ModEvents.hasAdvancement(player, "ninjutsu/uzumaki/six_path")) return;

                            ItemStack newDojutsu = new ItemStack(ItemInit.SIX_PATH.get());
                            // When m_36054_ on the inventory returns false for the new stack,
                            // m_36176_ is called with that stack instead.
                            if (!player.m_150109_().m_36054_(newDojutsu)) {
                                player.m_36176_(newDojutsu, false);
                            }

                            ModEvents.giveAdvancement(player, "ninjutsu/uzumaki/six_path");
                            cap.setChakraXP(100000);
                    }
                });
            } else if(whiteZetsu) {
                // White Zetsu flesh does nothing without root, and nothing once either mokuton
                // advancement is held.
                if (ModEvents.hasAdvancement(player, "root")) {
                    if (ModEvents.hasAdvancement(player, "ninjutsu/dojutsu/realise/mokuton")) return;
                    if (ModEvents.hasAdvancement(player, "ninjutsu/dojutsu/uzumaki/mokuton")) return;

                    int randomChanse = player.m_217043_().m_188503_(100);
                    // A roll of 2 or less grants both mokuton advancements and gives the MOKUTON
                    // item, with the same inventory fallback as above. Any higher roll instead
                    // calls m_6469_ on the player with 40.
                    if (randomChanse  <= 2) {
                        ModEvents.giveAdvancement(player, "ninjutsu/dojutsu/realise/mokuton");
                        ModEvents.giveAdvancement(player, "ninjutsu/dojutsu/uzumaki/mokuton");

                        ItemStack item = new ItemStack(ItemInit.MOKUTON.get());
                        if (!player.m_150109_().m_36054_(item)) {
                            player.m_36176_(item, false);
                        }
                    } else {
                        player.m_6469_(player.m_9236_().m_269111_().m_269264_(), 40);
                    }
                }
            }
        }
    }

        // -------------- DATA ---------------------

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities get the capability, and only when no NINJA_DATA is present yet, so
        // the ninja_data key is attached once.
        if (event.getObject() instanceof Player) {
            ResourceLocation capKey = ResourceLocation.fromNamespaceAndPath("fenvevik", "ninja_data");

            if (!event.getObject().getCapability(NinjaDataProvider.NINJA_DATA).isPresent()) {
                event.addCapability(capKey, new NinjaDataProvider());
            }
        }
    }

    /**
     * On a clone the new player is a separate entity, so both the slot data and the capability
     * have to be carried over from the original.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // Revive the old player's capabilities so they can be copied
        oldPlayer.reviveCaps();

        // The slot packet is built from the old player's data but sent to the new one. The slot
        // number comes from CustomPlayerNBTHandler, the element is derived from it, and JUTSU_NUM
        // is read from the old entity's persistent data.
        if (oldPlayer instanceof ServerPlayer serverOld && newPlayer instanceof ServerPlayer serverNew) {

            // Syncs the slot fields
            int slotNum = CustomPlayerNBTHandler.getKeyElementNum(serverOld);
            String element = ElementUtils.getElementBySlot(slotNum);
            int jutsuNum = serverOld.getPersistentData().m_128451_("JUTSU_NUM");

            PacketHandler.sendToPlayer(new S2CSlotNumSynchro(slotNum, jutsuNum, element), serverNew);
        }

        // The copy happens only when both players expose the capability; otherwise newCap keeps
        // whatever state it was created with.
        oldPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(oldCap -> {
            newPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(newCap -> {
                newCap.copyFrom(oldCap);
            });
        });

        // The caps revived above are invalidated again. This must stay after the copy so copyFrom
        // can still read oldCap.
        oldPlayer.invalidateCaps();
    }

    /**
     * Handles the same login event as onPlayerLoggedIn, so both run on each login. This one
     * returns early when m_9232_ is true; otherwise it also writes the element derived from the
     * slot back with setKeyElement before sending it.
     */
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {

            if (player.m_9232_()) {
            return;
            }

            int slotNum = CustomPlayerNBTHandler.getKeyElementNum(player);
            String element = ElementUtils.getElementBySlot(slotNum);
            CustomPlayerNBTHandler.setKeyElement(element, player);
            int jutsuNum = player.getPersistentData().m_128451_("JUTSU_NUM");

            // sync the values.
            PacketHandler.sendToPlayer(new S2CSlotNumSynchro(slotNum, jutsuNum, element), player);

            // open GUI if clan is none.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // autoSync runs first. After it, a clan of None (in any case) or an empty clan
                // sends PacketOpenGui to that player.
                cap.autoSync();
                
                if (cap.getClan().equalsIgnoreCase("None") || cap.getClan().isEmpty()) {
                    PacketHandler.sendToPlayer(new PacketOpenGui(), player);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the slot packet, then passes the capability to ModEvents.syncCap. Respawn and
        // dimension change below repeat this exact sequence.
        if (event.getEntity() instanceof ServerPlayer player) {
            int slotNum = CustomPlayerNBTHandler.getKeyElementNum(player);
            String element = ElementUtils.getElementBySlot(slotNum);
            int jutsuNum = player.getPersistentData().m_128451_("JUTSU_NUM");

            PacketHandler.sendToPlayer(new S2CSlotNumSynchro(slotNum, jutsuNum, element), player);

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                ModEvents.syncCap(player, cap);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // resolve().orElse(null) turns a missing capability into null, so the handler can exit
            // before touching sage mode.
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap == null) {
                return;
            }

            // Sage mode is cleared and synced on every logout, so the player does not stay in sage
            // mode past it.
            cap.setSageMode(false);
            ModEvents.syncCap(player, cap);

            ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
            // A SANIN_MODE head item is swapped back. The stack saved under StoredPreviousHead is
            // rebuilt with ItemStack.m_41712_ and equipped; when the tag or that key is missing,
            // the slot is set to ItemStack.f_41583_ instead.
            if (head.m_150930_(ItemInit.SANIN_MODE.get())) {
                CompoundTag tag = head.m_41783_();

				// remove the fake item of the slot and give the previous item.
                if (tag != null && tag.m_128441_("StoredPreviousHead")) {
                    ItemStack previousStack = ItemStack.m_41712_(tag.m_128469_("StoredPreviousHead"));
                    player.m_8061_(EquipmentSlot.HEAD, previousStack);
                } else {
                    player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // On respawn the player entity is the one produced by the clone, so the slot packet and
        // capability sync are sent to it again.
        if (event.getEntity() instanceof ServerPlayer player) {
            int slotNum = CustomPlayerNBTHandler.getKeyElementNum(player);
            String element = ElementUtils.getElementBySlot(slotNum);
            int jutsuNum = player.getPersistentData().m_128451_("JUTSU_NUM");

            PacketHandler.sendToPlayer(new S2CSlotNumSynchro(slotNum, jutsuNum, element), player);

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                ModEvents.syncCap(player, cap);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // A dimension change triggers the same slot packet and capability sync as respawn.
        if (event.getEntity() instanceof ServerPlayer player) { 
            int slotNum = CustomPlayerNBTHandler.getKeyElementNum(player);
            String element = ElementUtils.getElementBySlot(slotNum);
            int jutsuNum = player.getPersistentData().m_128451_("JUTSU_NUM");

            PacketHandler.sendToPlayer(new S2CSlotNumSynchro(slotNum, jutsuNum, element), player);

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                ModEvents.syncCap(player, cap);
            });
        }
    }
}
