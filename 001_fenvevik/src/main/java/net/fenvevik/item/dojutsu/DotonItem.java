/*
 * Item that picks one of seven earth techniques through the stack's "SelectedJutsuIndex" and
 * forwards use to the matching IJutsuHandler: onStart on use, onTick with elapsed ticks, onRelease
 * at the end. On each m_6883_ call where f_46443_ is false and the holder is a Player, it calls
 * SwordOwnershipHelper.tryAccess. It also drives the hiding-in-rock passive tick while that
 * technique is selected, and clears the stack's "HIR_Active" flag once another one is selected. No
 * techniques are granted to the player here.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.fenvevik.util.SwordOwnershipHelper;

public class DotonItem extends Item {

    /**
     * A key's position is the stored index, so reordering changes what existing stacks select.
     * Each key must appear in HANDLERS, and "hiding_in_rock" is matched by name in m_6883_.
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
     * Map.of is immutable and rejects duplicate keys at class initialisation; being static, each
     * handler is shared by all stacks.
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

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "earth_wall", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_1.png"),
            "earth_golem", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_2.png"),
            "earth_sandwich", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_3.png"),
            "earth_spears", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_4.png"),
            "earth_vacuum", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_5.png"),
            "swamp_pit", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_6.png"),
            "hiding_in_rock", new ResourceLocation("fenvevik", "textures/gui/jutsus/doton_jutsu_7.png")
    );

    // Zwraca klucze poprzedniej, bieżącej i następnej techniki dla karuzeli w GUI
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];

        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");

        // An out-of-range index falls back to the first entry here, while getHandler returns null
        // for it.
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }

        // With seven keys and index 6, prevIndex is 5 ("swamp_pit") and nextIndex is (6 + 1) % 7 =
        // 0 ("earth_wall"); adding length first keeps index 0 from producing -1.
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;

        return new String[] {
                JUTSUS[prevIndex],
                JUTSUS[currentIndex],
                JUTSUS[nextIndex]
        };
    }

    // Konstruktor

    public DotonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    // Interakcje
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only a true start passes the hand to m_6672_ and returns m_19096_; otherwise m_19092_ is
        // returned with the level's f_46443_ flag.
        boolean started = handler.onStart(level, player, stack);

        if (started) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;

        // With a duration of 60 and 45 remaining, onTick receives 15; this relies on m_8105_
        // returning the same getDuration value.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // The 72000 fallback is used only without a handler, and then the tick and release
        // overrides do nothing.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_ || !(entity instanceof Player player)) return;

        SwordOwnershipHelper.tryAccess(stack, player);
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");

        // The handler is fetched by name instead of through getHandler, and the instanceof pattern
        // reaches tickPassive only for a HidingInRockJutsu.
        if (index >= 0 && index < JUTSUS.length && JUTSUS[index].equals("hiding_in_rock")) {
            IJutsuHandler handler = HANDLERS.get("hiding_in_rock");
            if (handler instanceof HidingInRockJutsu hidingInRock) {
                hidingInRock.tickPassive(level, player, stack);
            }
        }

        // This runs after the passive tick. When another technique is selected, the passive is
        // skipped and the flag is written false, but only if it is currently true.
        boolean hirSelected = index >= 0 && index < JUTSUS.length && JUTSUS[index].equals("hiding_in_rock");
        if (!hirSelected && stack.m_41784_().m_128471_("HIR_Active")) {
            // Wyłącza ukrycie w skale, gdy ta technika nie jest wybrana
            stack.m_41784_().m_128379_("HIR_Active", false);
        }
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            // The stored max chakra is cast to int, so 150.7 shows as 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

}
