/*
 * Runs five lightning jutsus by the same pattern: SelectedJutsuIndex in the stack's tag selects a
 * shared handler for start, per-tick use, release and duration. The server-side inventory tick
 * checks ownership, gives lightning chakra mode its passive tick only while it is selected, and
 * otherwise clears the stack's LCM_Active flag. The chidori passive tick runs every time whatever
 * is selected. The static isLightningChakraModeActive lets other code read that flag from a
 * player's first Raiton stack.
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
import net.fenvevik.procedures.dojutsu.ability.raiton.ChidoriJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.KirinJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningBeastJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningPantherJutsu;
import net.fenvevik.util.SwordOwnershipHelper;

public class RaitonItem extends Item {

    /**
     * Array order defines SelectedJutsuIndex and the carousel order; 0 is chidori.
     */
    public static final String[] JUTSUS = {
            "chidori", "lightning_beast", "lightning_panther", "lightning_chakra_mode", "kirin"};

    /**
     * Keys must match JUTSUS, or the matching index resolves to no handler.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "chidori",              new ChidoriJutsu(),
            "lightning_beast",      new LightningBeastJutsu(),
            "lightning_panther",    new LightningPantherJutsu(),
            "lightning_chakra_mode", new LightningChakraModeJutsu(),
            "kirin",                new KirinJutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "chidori",              new ResourceLocation("fenvevik", "textures/gui/jutsus/raiton_jutsu_1.png"),
            "lightning_beast",      new ResourceLocation("fenvevik", "textures/gui/jutsus/raiton_jutsu_2.png"),
            "lightning_panther",    new ResourceLocation("fenvevik", "textures/gui/jutsus/raiton_jutsu_3.png"),
            "lightning_chakra_mode", new ResourceLocation("fenvevik", "textures/gui/jutsus/raiton_jutsu_4.png"),
            "kirin",               new ResourceLocation("fenvevik", "textures/gui/jutsus/raiton_jutsu_5.png"));

    /**
     * Example with 5 keys and index 4: prev is 3, lightning_chakra_mode, and next is (4 + 1) % 5 =
     * 0, chidori.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0;
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }

    public RaitonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Indexes outside 0..4 give null.
        if (index >= 0 && index < JUTSUS.length) return HANDLERS.get(JUTSUS[index]);
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
        // On refusal, no use starts, and the result is success on the client and consume on the
        // server.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // The elapsed count is getDuration() minus the remaining ticks, so a duration of 30 with
        // 30 remaining gives 0.
        handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // The 72000-tick default applies only when nothing valid is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Server only; client stacks never change LCM_Active here.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        SwordOwnershipHelper.tryAccess(stack, player);
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Both bounds are checked before reading JUTSUS.
        if (index >= 0 && index < JUTSUS.length && JUTSUS[index].equals("lightning_chakra_mode")) {
            IJutsuHandler handler = HANDLERS.get("lightning_chakra_mode");
            if (handler instanceof LightningChakraModeJutsu lcm) lcm.tickPassive(level, player, stack);
        } else if (stack.m_41784_().m_128471_("LCM_Active")) {
            stack.m_41784_().m_128379_("LCM_Active", false);
        }
        // Runs after the chakra-mode branch on every server tick, whichever jutsu is selected.
        IJutsuHandler chidoriHandler = HANDLERS.get("chidori");
        if (chidoriHandler instanceof ChidoriJutsu chidori) chidori.tickPassive(level, player, stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /** Returns whether the first Raiton item in the player's main inventory has lightning chakra mode active. */
    public static boolean isLightningChakraModeActive(Player player) {
        // Scans only the main inventory list, which excludes armor and the offhand, and the first
        // Raiton stack decides; any later stack is ignored. Reading the flag creates an empty tag
        // on that stack if it had none.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof RaitonItem) {
                return stack.m_41784_().m_128471_("LCM_Active");
            }
        }
        return false;
    }
}
