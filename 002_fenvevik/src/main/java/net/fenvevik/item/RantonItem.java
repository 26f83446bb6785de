/*
 * Implements a held item carrying five ranton techniques. Its use-start, per-tick and release
 * overrides pick a handler from the shared HANDLERS map through the stack's SelectedJutsuIndex and
 * JUTSUS, then delegate to it. On each server-side inventory tick it checks ownership and runs the
 * black_hunting passive only while that technique is selected, clearing BH_Active otherwise. The
 * same tick teaches the holding player any of the five techniques not yet learned, syncing and
 * announcing this once. The tooltip shows owner data from the stack and the local player's
 * progress for each technique, with black_hunting's on/off state read from BH_Active.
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
import net.fenvevik.procedures.dojutsu.ability.ranton.BlackHuntingJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.FalseDarknessJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.LaserCircusJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.StormNightJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.ThunderCloudInnerWaveJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RantonItem extends Item {

    /**
     * SelectedJutsuIndex points into this array by position, so the order here fixes which
     * technique a stored index means and the tooltip order. The array also sets which keys the
     * learning loop grants.
     */
    public static final String[] JUTSUS = { "false_darkness", "laser_circus", "thunder_cloud_inner_wave", "storm_night", "black_hunting" };

    /**
     * One handler object per technique, shared by all stacks of this item; each key must equal an
     * entry of JUTSUS.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "false_darkness", new FalseDarknessJutsu(),
            "laser_circus", new LaserCircusJutsu(),
            "thunder_cloud_inner_wave", new ThunderCloudInnerWaveJutsu(),
            "storm_night", new StormNightJutsu(),
            "black_hunting", new BlackHuntingJutsu()
    );

    public RantonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Any index below 0, or 5 and above, yields null, and every caller treats null as nothing
        // selected.
        if (index >= 0 && index < JUTSUS.length) return HANDLERS.get(JUTSUS[index]);
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // Without a handler the hand is not set in use, so tick and release never fire for this
        // attempt.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // m_6672_ runs only when onStart accepts, and it is what makes the per-tick and release
        // callbacks below occur; otherwise the returned result depends on level.f_46443_.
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
            // Elapsed ticks are derived from the remaining count: a handler duration of 60 with 45
            // remaining passes 15 to onTick.
            handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // Finishing goes to whichever handler the index selects at release time; users that are
        // not players are ignored.
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is used only when no handler resolves from the stored index.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Passives and learning run only when level.f_46443_ is false and the entity is a player.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            // Passive: Black Hunting
            int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
            boolean bhSelected = index < JUTSUS.length && JUTSUS[index].equals("black_hunting");
            // The black_hunting passive runs only while that technique is the selected one.
            if (bhSelected) {
                IJutsuHandler handler = HANDLERS.get("black_hunting");
                if (handler instanceof BlackHuntingJutsu bh) {
                    bh.tickPassive(level, player, stack);
                }
            } else if (stack.m_41784_().m_128471_("BH_Active")) {
                stack.m_41784_().m_128379_("BH_Active", false);
            }

            // Holding the item teaches every technique it contains that is not yet learned
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Every missing key is learned in one pass, and learnedNew guards the sync,
                    // message and sound so they happen once rather than on every tick. After the
                    // first pass all five techniques are learned and the flag stays false.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
                        // The capability is synced before the player is sent a translated message
                        // naming the stack's display name. The sound then plays at the player's
                        // position with volume 0.5 and pitch 1.0.
                        ModEvents.syncChakra(serverPlayer, cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{stack.m_41786_()}), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    }
                });
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Owner lines need a tag holding OwnerName; a null tag or missing key shows the generic
        // awakened line instead. OwnerMaxChakra is cast to int, so 200.9 displays as 200.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
        } else tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        tooltip.add(Component.m_237119_());
        // When Screen.m_96638_() is true, the detailed technique list is shown instead of the
        // yellow shiftpress hint.
        if (Screen.m_96638_()) addDetailedTooltips(stack, tooltip);
        else tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // The progress shown belongs to the local client player, whoever owns the stack; with no
        // player this section is skipped.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;

                // A learned technique under the required XP shows as, for example, [7/40 XP], with
                // XP rounded by %.0f. Reaching the requirement counts as mastered: gold if
                // selected, dark purple otherwise.
                if (!isLearned) { color = ChatFormatting.GRAY; statusText.m_130946_(" §7(------)"); }
                else if (currentXp < reqXp) { color = ChatFormatting.AQUA; statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp)); }
                else { color = i == selectedIndex ? ChatFormatting.GOLD : ChatFormatting.DARK_PURPLE; statusText.m_130946_(" §2[MASTER]"); }

                // Only black_hunting gets an on/off suffix, and only once it is learned.
                if (jutsuKey.equals("black_hunting") && isLearned) {
                    boolean active = stack.m_41784_().m_128471_("BH_Active");
                    statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);
                MutableComponent line = Component.m_237113_("");
                // Purple bold markers frame the selected line; the others are indented three
                // spaces.
                if (i == selectedIndex) line.m_130946_("§l§5 > ").m_7220_(jutsuName).m_130946_(" §l§5 <");
                else line.m_130946_("   ").m_7220_(jutsuName);
                tooltip.add(line);
            }
        });
    }

    public static boolean isBlackHuntingActive(Player player) {
        // Reads BH_Active from the first RantonItem stack in the list only; if none exists the
        // result is false.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof RantonItem) return stack.m_41784_().m_128471_("BH_Active");
        }
        return false;
    }
}
