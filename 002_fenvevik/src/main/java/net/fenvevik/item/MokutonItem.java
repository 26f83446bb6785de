/*
 * Casts the wood-style technique picked by the stack's SelectedJutsuIndex tag by passing each use
 * phase to the matching IJutsuHandler. A right-click asks the handler's onStart whether to begin a
 * bow-style hold. While the hold lasts, each tick passes the elapsed tick count to onTick, and
 * both an early release and a completed hold end in onRelease. On the server, carrying the item
 * teaches the player every technique in JUTSUS and syncs that change once. The tooltip shows the
 * owner stored in the stack tag and, with Shift held, each technique's learned, XP and selected
 * state for the local player.
 */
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
import net.fenvevik.procedures.dojutsu.ability.mokuton.CuttingTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.DeepForestEmergenceJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.GreatSpearTreeJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.NativityOfTreesJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodArmJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodBurialJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodCloneJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodDragonTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodGolemJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodHouseJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodHumanTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodLockingWallJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodPrisonJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class MokutonItem extends Item {
    /**
     * The stored index picks a name from this array by position, and the tooltip lists techniques
     * in this order, so reordering changes which technique a saved index selects. Each name must
     * also be a HANDLERS key and a tooltip.fenvevik translation suffix.
     */
    public static final String[] JUTSUS = {"deep_forest_emergence", "wood_dragon_technique", "wood_locking_wall", "wood_clone", "great_spear_tree", "cutting_technique", "nativity_of_trees", "wood_human_technique", "wood_burial", "wood_prison", "wood_arm", "wood_house", "wood_golem"};
    
    /**
     * Map.ofEntries is needed because Map.of has overloads for at most ten pairs, and there are
     * thirteen here. One handler instance per technique is shared by every stack and every player.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
        Map.entry("deep_forest_emergence", new DeepForestEmergenceJutsu()),
        Map.entry("wood_dragon_technique", new WoodDragonTechniqueJutsu()),
        Map.entry("wood_locking_wall", new WoodLockingWallJutsu()),
        Map.entry("wood_clone", new WoodCloneJutsu()),
        Map.entry("great_spear_tree", new GreatSpearTreeJutsu()),
        Map.entry("cutting_technique", new CuttingTechniqueJutsu()),
        Map.entry("nativity_of_trees", new NativityOfTreesJutsu()),
        Map.entry("wood_human_technique", new WoodHumanTechniqueJutsu()),
        Map.entry("wood_burial", new WoodBurialJutsu()),
        Map.entry("wood_prison", new WoodPrisonJutsu()),
        Map.entry("wood_arm", new WoodArmJutsu()),
        Map.entry("wood_house", new WoodHouseJutsu()),
        Map.entry("wood_golem", new WoodGolemJutsu())
    );

    public MokutonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // A missing tag or key reads as 0, so a fresh stack selects deep_forest_emergence. Any
        // index outside 0..12 yields null, which disables use, ticking and release alike.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // With no handler the click passes and no hold begins.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // The hold starts only if onStart accepts. A refused start still returns a handled result,
        // sided by whether the world is client-side.
        if (handler.onStart(world, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, world.f_46443_);
    }

    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;

        // The remaining time counts down from getDuration, the same value m_8105_ reports, so
        // subtracting gives elapsed ticks. With a duration of 40 and 30 ticks left, onTick sees
        // 10.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(world, player, stack, ticksUsed);
    }

    /**
     * Runs when the player lets go before the duration runs out. Entities that are not players are
     * ignored.
     */
    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            handler.onRelease(world, player, stack);
        }
    }

    /**
     * Runs when the hold reaches its full duration. It ends the technique with the same onRelease
     * as an early release and hands the stack back unchanged.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) {
                handler.onRelease(world, player, stack);
            }
        }
        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    /**
     * Without a handler the hold length falls back to 72000 ticks.
     */
    @Override
    public int m_8105_(ItemStack stack) { 
        IJutsuHandler h = getHandler(stack);
        return h != null ? h.getDuration() : 72000; 
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Ownership and learning changes happen only on the server and only for players.
        if (world.f_46443_ || !(entity instanceof Player player)) return;
        
        SwordOwnershipHelper.tryAccess(stack, player);

        if (player instanceof ServerPlayer sp) {
            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                // Every inventory tick grants any technique in JUTSUS that the player has not yet
                // learned. Once all are learned the loop changes nothing, so the sync, message and
                // sound below fire only on a tick that actually added something.
                boolean learnedNew = false;
                for (String key : JUTSUS) {
                    if (!data.isTechniqueLearned(key)) {
                        data.learnTechnique(key);
                        learnedNew = true;
                    }
                }
                if (learnedNew) {
                    ModEvents.syncChakra(sp, data);
                    // The true flag shows the message above the hotbar instead of in chat. The
                    // stack's display name fills the translation argument.
                    sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                    // Passing null as the player makes the sound audible to everyone nearby, the
                    // holder included.
                    world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                }
            });
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // An owned stack shows the stored name and OwnerMaxChakra truncated to an int, so 250.9
        // shows as 250. An unowned stack gets a single hint line instead.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // Holding Shift replaces the yellow hint with the full technique list.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, list);
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, world, list, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> list) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Progress comes from the local client player, not from the stack, so the list reflects
        // whoever is viewing it. With no player loaded, or no ninja capability, nothing is added.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String key = JUTSUS[i];
                boolean learned = data.isTechniqueLearned(key);
                double xp = data.getJutsuXp(key);
                int req = JutsuRegistry.getRequiredXp(key);
                MutableComponent status = Component.m_237113_("");
                ChatFormatting color;

                // Status has three tiers. An unlearned technique is gray. A learned one with XP
                // below JutsuRegistry's requirement is aqua with a progress count. A mastered one
                // is gold when selected and dark aqua otherwise.
                if (!learned) {
                    color = ChatFormatting.GRAY;
                    status.m_130946_(" §7(------)");
                } else if (xp < req) {
                    color = ChatFormatting.AQUA;
                    // %.0f rounds the XP, so 37.6 of 100 prints as 38/100. An XP of 99.6 prints
                    // 100/100 while still counting as not mastered.
                    status.m_130946_(String.format(" §b[%.0f/%d XP]", xp, req));
                } else {
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    status.m_130946_(" §2[MASTER]");
                }

                // The name comes from the tooltip.fenvevik.<key> translation, colored by tier,
                // with the status text appended after it.
                MutableComponent name = Component.m_237115_("tooltip.fenvevik." + key).m_130940_(color);
                name.m_7220_(status);

                MutableComponent line = Component.m_237113_("");
                // The selected technique is framed by bold gold arrows. Every other line is
                // indented by three spaces.
                if (i == selectedIndex) {
                    line.m_130946_("§l§6 > ").m_7220_(name).m_130946_(" §l§6 <");
                } else {
                    line.m_130946_("   ").m_7220_(name);
                }
                list.add(line);
            }
        });
    }
}
