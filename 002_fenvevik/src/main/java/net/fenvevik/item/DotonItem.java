/*
 * Casts one of seven earth techniques picked by the integer SelectedJutsuIndex in the stack's tag.
 * The index selects a key in JUTSUS, and HANDLERS maps that key to a shared IJutsuHandler. The
 * use, per-tick and release overrides pass control to that handler's onStart, onTick and
 * onRelease, and the use duration comes from its getDuration. An inventory tick runs the
 * hiding_in_rock passive or clears its HIR_Active flag. The tooltip shows owner data plus each
 * technique's progress from the local player's capability.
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
import net.fenvevik.procedures.dojutsu.ability.doton.EarthGolemJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthSandwichJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthSpearsJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthVacuumJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthWallJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.HidingInRockJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.SwampPitJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class DotonItem extends Item {
    
    /**
     * Array order defines SelectedJutsuIndex, so 0 is earth_wall and 6 is hiding_in_rock, and it
     * is also the tooltip order. Every entry needs a HANDLERS key, or getHandler yields null for
     * it.
     */
    public static final String[] JUTSUS = {
        "earth_wall", 
        "earth_golem", 
        "earth_sandwich",
        "earth_spears",
        "earth_vacuum",
        "swamp_pit",
        "hiding_in_rock"
    };
    
    /**
     * There is one handler instance per technique, shared by all stacks and players. Map.of throws
     * at class initialisation on a duplicate key.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "earth_wall", new EarthWallJutsu(), 
        "earth_golem", new EarthGolemJutsu(), 
        "earth_sandwich", new EarthSandwichJutsu(),
        "earth_spears", new EarthSpearsJutsu(),
        "earth_vacuum", new EarthVacuumJutsu(),
        "swamp_pit", new SwampPitJutsu(),
        "hiding_in_rock", new HidingInRockJutsu()
    );

    public DotonItem() { 
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.RARE)
            .m_41486_() 
        ); 
    }

    /**
     * An index outside 0 to 6, such as -1 or 7, gives null, which every caller treats as no
     * technique selected.
     */
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        return (index >= 0 && index < JUTSUS.length) ? HANDLERS.get(JUTSUS[index]) : null;
    }

    /**
     * With no handler, the stack comes back through m_19098_ unchanged. Only onStart decides
     * whether m_6672_ is called on the hand and m_19096_ is returned. When onStart returns false,
     * the result is m_19092_ with level.f_46443_.
     */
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
     * Only players reach the handler. onTick gets elapsed rather than remaining ticks: with
     * getDuration 40 and remainingUseDuration 35 it receives 5. The handler is looked up anew on
     * each call, so an index changed mid-hold switches which handler ticks.
     */
    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remainingUseDuration) {
        if (!(living instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeCharged) {
        if (!(living instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    
    /**
     * This is the same getDuration that m_5929_ subtracts from, so its elapsed count stays
     * consistent. It falls back to 72000 when nothing valid is selected.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        return handler != null ? handler.getDuration() : 72000;
    }

    /**
     * Skipped when level.f_46443_ is set or the holder is not a player. The selected flag is not
     * checked, so the passive below runs from any inventory slot.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_) return;
        if (!(entity instanceof Player player)) return;

        SwordOwnershipHelper.tryAccess(stack, player);
        
        // Пассивка HIR, пока она выбрана
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // The pattern match is needed to cast, because HANDLERS is typed by IJutsuHandler and
        // tickPassive is called on HidingInRockJutsu.
        if (index < JUTSUS.length && JUTSUS[index].equals("hiding_in_rock")) {
            IJutsuHandler handler = HANDLERS.get("hiding_in_rock");
            if (handler instanceof HidingInRockJutsu hir) { 
                hir.tickPassive(level, player, stack); 
            }
        }
        // Сброс состояния если выключена
        boolean hirSelected = (index < JUTSUS.length && JUTSUS[index].equals("hiding_in_rock"));
        // Clearing only when HIR_Active is true means that moving the index from 6 to, say, 2
        // switches the flag off once, without rewriting the tag on every later tick.
        if (!hirSelected && stack.m_41784_().m_128471_("HIR_Active")) {
            stack.m_41784_().m_128379_("HIR_Active", false);
        }
    }

    /**
     * Owner lines need a tag holding OwnerName, and m_41783_ is null-checked here, unlike m_41784_
     * elsewhere. OwnerMaxChakra is cast from double to int, so 149.7 shows as 149. A blank line
     * always follows, then either the full list or the yellow shiftpress hint.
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
     * Reads the local client player's NINJA_DATA capability, and adds nothing without a player or
     * capability. For each technique: not learned gives gray dashes. Learned but under
     * JutsuRegistry's required XP gives aqua progress, where %.0f rounds 123.6 of 500 to 124/500.
     * Otherwise it shows master, gold when selected and dark aqua when not.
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
                    // Once hiding_in_rock is learned, its line also gets an on or off marker, read
                    // from this stack's HIR_Active rather than from the capability.
                    if (jutsuKey.equals("hiding_in_rock") && isLearned) {
                        boolean active = stack.m_41784_().m_128471_("HIR_Active");
                        statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
                    }
                    MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                    jutsuName.m_7220_(statusText);
                    MutableComponent finalLine = Component.m_237113_("");
                    // The selected line is framed by bold gold markers, and the rest are indented
                    // three spaces.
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
