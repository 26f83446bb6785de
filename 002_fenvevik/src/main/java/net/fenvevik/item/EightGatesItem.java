/*
 * Drives the eight gate techniques the same way DotonItem drives earth ones. SelectedJutsuIndex
 * picks a key in JUTSUS, HANDLERS maps it to a shared IJutsuHandler, and the use, tick and release
 * overrides pass control to onStart, onTick and onRelease. When the stack is a player's selected
 * item, an inventory tick also runs static passive and cooldown updates on the stack's tag. It
 * then spawns particles for the highest active gate flag. The tooltip lists owner data and
 * per-gate progress from the local player's capability.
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
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDiscoveryJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfEpiphaniesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfHealingJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLimitJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLivesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfMiracleJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfPainJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateParticleHelper;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EightGatesItem extends Item {
    
    /**
     * Index order runs from gateofdiscovery at 0 to gateofdeath at 7, and it is also the tooltip
     * order. Each name must also be a HANDLERS key.
     */
    public static final String[] JUTSUS = {
        "gateofdiscovery",
        "gateofhealing",
        "gateoflives",
        "gateofpain",
        "gateoflimit",
        "gateofepiphanies",
        "gateofmiracle",
        "gateofdeath"
    };
    
    /**
     * There are eight shared handler instances, one per gate, used by all stacks. Map.of rejects a
     * duplicate key at class initialisation.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "gateofdiscovery", new GateOfDiscoveryJutsu(),
        "gateofhealing", new GateOfHealingJutsu(),
        "gateoflives", new GateOfLivesJutsu(),
        "gateofpain", new GateOfPainJutsu(),
        "gateoflimit", new GateOfLimitJutsu(),
        "gateofepiphanies", new GateOfEpiphaniesJutsu(),
        "gateofmiracle", new GateOfMiracleJutsu(),
        "gateofdeath", new GateOfDeathJutsu()
    );

    public EightGatesItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.EPIC)
            .m_41486_()
        );
    }

    /**
     * Gives null for indices outside 0 to 7, which each caller treats as nothing selected.
     */
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        return (index >= 0 && index < JUTSUS.length) ? HANDLERS.get(JUTSUS[index]) : null;
    }

    /**
     * onStart decides whether the hand is passed to m_6672_ and m_19096_ is returned. Otherwise
     * the result is m_19092_ with level.f_46443_, and with no handler it is m_19098_.
     */
    @SuppressWarnings("null")
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Turns remaining ticks into elapsed ones: getDuration 100 with remainingUseDuration 60 passes
     * 40 to onTick. Non-player entities are ignored.
     */
    @SuppressWarnings("null")
    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remainingUseDuration) {
        if (!(living instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    /**
     * Passes control to the currently selected handler's onRelease; timeCharged is not passed on.
     */
    @SuppressWarnings("null")
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeCharged) {
        if (!(living instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @SuppressWarnings("null")
    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    
    /**
     * Returns the same getDuration that m_5929_ subtracts from.
     */
    @SuppressWarnings("null")
    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        return handler != null ? handler.getDuration() : 72000; // 1 час
    }

    /**
     * Runs only when level.f_46443_ is clear, the holder is a player and selected is true.
     * Passives and cooldowns therefore stop advancing while selected is false.
     */
    @Override
    @SuppressWarnings("null")
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_) return;
        if (!(entity instanceof Player player)) return;

        SwordOwnershipHelper.tryAccess(stack, player);
        
        if (selected) {
            // The same tag object from m_41784_ goes to every helper below and is then read for
            // particles. Only the first true flag in the order 8, 5, 4, 3, 1 spawns anything: with
            // Gate3_Active and Gate5_Active both set, only gate 5 particles appear. Flags for
            // gates 2, 6 and 7 are never checked.
            CompoundTag nbt = stack.m_41784_();

            // Пассивки
            GateOfDiscoveryJutsu.tickPassive(player, nbt);
            // These are static calls, not the HANDLERS instances. GateOfMiracleJutsu gets both a
            // passive and a cooldown call, while the healing and epiphanies gates get only
            // cooldown calls.
            GateOfLivesJutsu.tickPassive(player, nbt);
            GateOfPainJutsu.tickPassive(player, nbt);
            GateOfLimitJutsu.tickPassive(player, nbt);
            GateOfMiracleJutsu.tickPassive(player, nbt);
            GateOfDeathJutsu.tickPassive(player, nbt);

            // Cooldowns
            GateOfHealingJutsu.tickCooldown(nbt);
            // Cooldowns advance once per inventory tick, but only inside the selected branch, so
            // they pause whenever selected is false.
            GateOfEpiphaniesJutsu.tickCooldown(nbt);
            GateOfMiracleJutsu.tickCooldown(nbt);

            // Particles
            if (nbt.m_128471_("Gate8_Active")) GateParticleHelper.spawnGate8Particles(player);
            else if (nbt.m_128471_("Gate5_Active")) GateParticleHelper.spawnGate5Particles(player);
            else if (nbt.m_128471_("Gate4_Active")) GateParticleHelper.spawnGate4Particles(player);
            else if (nbt.m_128471_("Gate3_Active")) GateParticleHelper.spawnGate3Particles(player);
            else if (nbt.m_128471_("Gate1_Active")) GateParticleHelper.spawnGate1Particles(player);
        }
    }

    /**
     * Same header as DotonItem: owner name and a truncated int chakra limit when OwnerName exists,
     * otherwise the awakeditems line. A blank line then follows, and after it either the detailed
     * list or the yellow shiftpress hint.
     */
    @Override
    @SuppressWarnings("null")
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Same three-state list as DotonItem's, without any extra passive marker. It shows gray dashes
     * when unlearned and aqua XP progress below the required amount; otherwise it shows master,
     * gold if selected or dark aqua. No player or no capability leaves the list empty.
     */
    @SuppressWarnings({ "null", "resource" })
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                for (int i = 0; i < JUTSUS.length; i++) {
                    String jutsuKey = JUTSUS[i];
                    boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                    double currentXp = cap.getJutsuXp(jutsuKey);
                    int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                    MutableComponent statusText = Component.m_237113_("");
                    ChatFormatting color;
                    if (!isLearned) { 
                        color = ChatFormatting.GRAY; 
                        statusText.m_130946_(" §7(------)"); 
                    } else if (currentXp < reqXp) { 
                        color = ChatFormatting.AQUA; 
                        statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp)); 
                    } else { 
                        color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA; 
                        statusText.m_130946_(" §2[MASTER]"); 
                    }
                    MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                    jutsuName.m_7220_(statusText);
                    MutableComponent finalLine = Component.m_237113_("");
                    // Only the selected gate gets the bold gold frame. Colour marks selection only
                    // in the master state, since the other two states ignore selectedIndex.
                    if (i == selectedIndex) { 
                        finalLine.m_7220_(Component.m_237113_("§l§6 > ")).m_7220_(jutsuName).m_7220_(Component.m_237113_(" §l§6 <")); 
                    } else { 
                        finalLine.m_7220_(Component.m_237113_("   ")).m_7220_(jutsuName); 
                    }
                    tooltip.add(finalLine);
                }
            });
        }
    }
}
