/*
 * Drives nine ninjutsu handlers through the vanilla hold-to-use cycle, picking one by the integer
 * "SelectedJutsuIndex" kept in the stack's tag. Right-click asks the selected handler's onStart;
 * if it agrees, use starts, each use tick passes the elapsed tick count to onTick, and letting go
 * calls onRelease, while the use duration comes from the same handler. On every server-side
 * inventory tick the item first runs the ownership check, then the passive tick of most handlers
 * whatever is selected, and clears the camouflage flag once that jutsu is no longer selected. The
 * handlers are single static instances shared by every stack and player, and each call hands them
 * the stack. getCarouselKeys and ICONS supply the previous, current and next keys and their
 * textures for a selector display.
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
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.AmenotejuedkaraJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BodyReplacementJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BugBallJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HidingInCamouflageJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HiraishinJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.KageBunshinJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.LimboCloneJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.PuppetJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.RasenganJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.TransformationJutsu;
import net.fenvevik.util.SwordOwnershipHelper;

public class NinjutsuItem extends Item {

    /**
     * The order gives SelectedJutsuIndex its meaning (0 is body_replacement, 8 is hiraishin) and
     * sets the carousel order, so reordering changes what existing stacks have selected.
     */
    public static final String[] JUTSUS = {
            "body_replacement", "kage_bunshin", "rasengan", "limbo_clone",
            "amenotejikara", "bug_ball", "hiding_in_camouflage", "transformation_jutsu", "hiraishin" };

    /**
     * Keys must match JUTSUS exactly: an index whose key is absent here gives a null handler, and
     * right-click then just passes. Map.of throws at class load on a duplicate key.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "body_replacement", new BodyReplacementJutsu(),
            "kage_bunshin", new KageBunshinJutsu(),
            "rasengan", new RasenganJutsu(),
            "limbo_clone", new LimboCloneJutsu(),
            "amenotejikara", new AmenotejuedkaraJutsu(),
            "bug_ball", new BugBallJutsu(),
            "hiding_in_camouflage", new HidingInCamouflageJutsu(),
            "transformation_jutsu", new TransformationJutsu(),
            "hiraishin", new HiraishinJutsu());

    /**
     * Looking up a key that is absent here gives null.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "body_replacement", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_1.png"),
            "kage_bunshin", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_2.png"),
            "rasengan", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_3.png"),
            "limbo_clone", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_4.png"),
            "amenotejikara", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_5.png"),
            "bug_ball", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_6.png"),
            "hiding_in_camouflage", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_7.png"),
            "transformation_jutsu", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_8.png"),
            "hiraishin", new ResourceLocation("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_9.png"));

    /**
     * Wraps at both ends. Example with 9 keys and index 0: prev is (0 - 1 + 9) % 9 = 8, hiraishin,
     * and next is 1, kage_bunshin. Unlike getHandler, an out-of-range index falls back to 0 here
     * instead of giving nothing.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = NinjutsuItem.JUTSUS.length;
        // Without this guard the modulo below would divide by zero; the caller gets three nulls
        // instead.
        if (length == 0) {
            return new String[3];
        }
        // Creates the tag if the stack has none; a missing key reads as 0, the first jutsu.
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }

        // Adding length first keeps the result non-negative, since Java's % keeps the sign of the
        // left operand.
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;

        return new String[] {
                NinjutsuItem.JUTSUS[prevIndex],
                NinjutsuItem.JUTSUS[currentIndex],
                NinjutsuItem.JUTSUS[nextIndex]
        };
    }

    public NinjutsuItem() {
        // One item per stack, rare rarity, and resistant to fire.
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Returns null for any index outside JUTSUS, so every caller must handle a null handler.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null)
            return InteractionResultHolder.m_19098_(stack);

        // Use only starts when the handler accepts; on refusal the sided result is still success
        // on the client and consume on the server, but no use ticks follow.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player))
            return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null)
            return;

        // remainingUseDuration counts down from getDuration(), so this is the elapsed count; with
        // a duration of 40 and 35 remaining, the handler sees tick 5.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player))
            return;
        IJutsuHandler handler = getHandler(stack);
        // timeCharged is not passed on, so the handler has to track timing itself if it needs it.
        if (handler != null)
            handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // With no handler, 72000 ticks stands in as the long default hold time.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs server-side only, for every inventory slot and not just the held one.
        if (level.f_46443_ || !(entity instanceof Player player))
            return;

        // Ownership access is checked before any passive tick runs this tick.
        SwordOwnershipHelper.tryAccess(stack, player);

        // Get current selected jutsu
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // The empty string makes the camouflage check below treat an out-of-range index as "not
        // selected".
        String currentJutsu = (index >= 0 && index < NinjutsuItem.JUTSUS.length) ? NinjutsuItem.JUTSUS[index] : "";

        // Passively maintain always-on jutsus
        if (HANDLERS.get("body_replacement") instanceof BodyReplacementJutsu br)
            br.tickPassive(level, player, stack);
        if (HANDLERS.get("kage_bunshin") instanceof KageBunshinJutsu kb)
            kb.tickPassive(level, player, stack);
        if (HANDLERS.get("hiding_in_camouflage") instanceof HidingInCamouflageJutsu hic) {
            hic.tickPassive(level, player, stack);
            // tickPassive runs first, so it still sees the flag on the tick that the selection
            // moves away; only then is it cleared.
            if (!currentJutsu.equals("hiding_in_camouflage") && stack.m_41784_().m_128471_("HIC_Active"))
                stack.m_41784_().m_128379_("HIC_Active", false);
        }
        if (HANDLERS.get("rasengan") instanceof RasenganJutsu rsg)
            rsg.tickPassive(level, player, stack);
        if (HANDLERS.get("amenotejikara") instanceof AmenotejuedkaraJutsu amj)
            amj.tickPassive(level, player, stack);
        if (HANDLERS.get("bug_ball") instanceof BugBallJutsu bb)
            bb.tickPassive(level, player, stack);
        if (HANDLERS.get("transformation_jutsu") instanceof TransformationJutsu tj)
            tj.tickPassive(level, player, stack);

        if (HANDLERS.get("limbo_clone") instanceof LimboCloneJutsu lc)
            lc.tickPassive(level, player, stack);

        // PuppetJutsu tick passive
        if (HANDLERS.get("puppet_jutsu") instanceof PuppetJutsu pj)
            pj.tickPassive(level, player, stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Reads the tag without creating it, so showing a tooltip never adds one to the stack.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored double is cut down to an int, so 150.9 shows as 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
