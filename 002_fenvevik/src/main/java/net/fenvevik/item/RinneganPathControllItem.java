package net.fenvevik.item;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.path_controll.AnimalPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.AsuraPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.HumanPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.NarakiPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.PretaPath;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RinneganPathControllItem extends Item {

    /**
     * Array order defines the stored index: 0 selects asura_path and 4 selects naraki_path. The
     * HANDLERS lookup and the tooltip translation keys are both built from these strings, so
     * reordering changes what existing stacks select.
     */
    public static final String[] JUTSUS = new String[] {
        "asura_path", "human_path", "animal_path", "preta_path", "naraki_path"
    };
    
    /**
     * One static handler instance per key, shared by every stack and player using this item;
     * Map.of also makes the map immutable.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "asura_path",  new AsuraPath(),
        "human_path",  new HumanPath(),
        "animal_path", new AnimalPath(),
        "preta_path",  new PretaPath(),
        "naraki_path", new NarakiPath()
    );

    public RinneganPathControllItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range values such as -1 or 5 yield null. Callers then fall back: use returns
        // without starting, the duration becomes 72000, and tick and release do nothing.
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) {
            return InteractionResultHolder.m_19098_(stack);
        }
        
        // Holding begins only when onStart accepts, so onTick and onRelease run only after a
        // successful start.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) return;
            // Converts remaining ticks into elapsed ticks using the same getDuration that m_8105_
            // reports. For example, with a duration of 40 and 35 ticks remaining, onTick receives
            // 5.
            handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) {
                // Release is forwarded no matter how long the item was held; timeCharged is not
                // passed on to the handler.
                handler.onRelease(level, player, stack);
            }
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is the fallback duration used when the stored index selects no handler.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Server-only. tryAccess runs on every inventory tick, and its result is ignored here,
        // unlike in SamehadaItem's use.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            CompoundTag nbt = stack.m_41784_();
            int currentIndex = nbt.m_128451_("SelectedJutsuIndex");
            
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                    NinjaData cap = (NinjaData) capability;
                    
                    boolean learnedNew = false;
                    
                    // Learns each missing key. learnedNew makes the sync, message and sound happen
                    // once per tick rather than once per key. Because the keys then stay learned,
                    // later ticks find nothing new and skip the block.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    
                    if (learnedNew) {
                        // Sync follows learning so the client copy of the capability includes the
                        // new keys, which the detailed tooltip reads.
                        ModEvents.syncChakra(serverPlayer, cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                                      SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    }
                });
            }
            
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // This read may return null, so the check keeps a stack without a tag from failing before
        // OwnerName is looked up.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored chakra limit is a double, cast to int for display, so 99.9 shows as 99.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // An empty component separates the owner block from the path list or the hint line.
        tooltip.add(Component.m_237119_()); 

        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        CompoundTag nbt = stack.m_41784_();
        int selectedIndex = nbt.m_128451_("SelectedJutsuIndex");
        // The status comes from the local client player, not from the stack, so without a player
        // no path rows are added.
        Player player = Minecraft.m_91087_().f_91074_;
        
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
            NinjaData cap = (NinjaData) capability;
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;

                // There are three states. An unlearned key is gray with dashes. A learned key
                // below the required XP is aqua with progress, where %.0f rounds, so 12.6 of 50
                // shows "[13/50 XP]". At or above the requirement it shows MASTER, gold if
                // selected and dark purple otherwise.
                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else {
                    if (currentXp < reqXp) {
                        color = ChatFormatting.AQUA;
                        statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                    } else {
                        color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_PURPLE;
                        statusText.m_130946_(" §2[MASTER]");
                    }
                }
                
                if (jutsuKey.equals("black_hunting") && isLearned) {
                    boolean active = stack.m_41784_().m_128471_("BH_Active");
                    statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);
                
                MutableComponent line = Component.m_237113_("");
                // The selected row is wrapped in bold markers, and the other rows get three spaces
                // of indent.
                if (i == selectedIndex) {
                    line.m_130946_("§l§5 > ").m_7220_(jutsuName).m_130946_(" §l§5 <");
                } else {
                    line.m_130946_("   ").m_7220_(jutsuName);
                }
                
                tooltip.add(line);
            }
        });
    }
}
