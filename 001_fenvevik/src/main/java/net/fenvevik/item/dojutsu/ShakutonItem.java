/*
 * Implements an item that casts one of four shakuton techniques, chosen by the integer
 * "SelectedJutsuIndex" in the stack's tag. Each use callback maps that index through JUTSUS and
 * HANDLERS to an IJutsuHandler, then forwards start, per-tick, release and duration queries to it.
 * getCarouselKeys and ICONS give the HUD the neighbouring keys and their textures, in JUTSUS
 * order. While carried on the server, the item runs the ownership check and teaches the holder all
 * four techniques, syncing the capability and giving feedback only when one was new.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.shakuton.ExtremeleSteamingMurderJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.FlareUpJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.IncineratingFlareTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.ScorchSphereJutsu;

public class ShakutonItem extends Item {

    /**
     * Array position is the stored index: 0 is extremele_steaming_murder and 3 is scorch_sphere.
     * HANDLERS and ICONS are keyed by these same strings, so renaming a key here without renaming
     * it in the maps makes getHandler return null for that slot.
     */
    public static final String[] JUTSUS = {
        "extremele_steaming_murder",
        "flare_up",
        "incinerating_flare_technique",
        "scorch_sphere"
    };

    /**
     * Map.of takes these four pairs and rejects duplicate keys when the class initialises. Its
     * iteration order is unspecified, so selection order comes from the JUTSUS array, not from
     * this map.
     */
    private static final java.util.Map<String, IJutsuHandler> HANDLERS = java.util.Map.of(
        "extremele_steaming_murder", new ExtremeleSteamingMurderJutsu(),
        "flare_up", new FlareUpJutsu(),
        "incinerating_flare_technique", new IncineratingFlareTechniqueJutsu(),
        "scorch_sphere", new ScorchSphereJutsu()
    );

    public static final java.util.Map<String, net.minecraft.resources.ResourceLocation> ICONS =
        java.util.Map.of(
            "extremele_steaming_murder", new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/shakuton_jutsu_1.png"),
            "flare_up",                  new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/shakuton_jutsu_2.png"),
            "incinerating_flare_technique", new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/shakuton_jutsu_3.png"),
            "scorch_sphere",             new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/shakuton_jutsu_4.png")
        );

    /**
     * Returns the 3-element array [prev, current, next] used as the jutsu carousel.
     */
    public static String[] getCarouselKeys(net.minecraft.world.item.ItemStack stack) {
        int n = JUTSUS.length;
        // With an empty JUTSUS the result is three nulls, because the new String[3] is never
        // filled.
        if (n == 0) return new String[3];

        int current = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (current < 0 || current >= n)
            current = 0;

        // With n = 4 and current 0, prev = (0 - 1 + 4) % 4 = 3 and next = 1. At current 3, next
        // wraps to (3 + 1) % 4 = 0.
        int prev = ((current - 1) + n) % n;
        int next = (current + 1) % n;

        return new String[] { JUTSUS[prev], JUTSUS[current], JUTSUS[next] };
    }


    public ShakutonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    /** Returns the handler for the currently selected jutsu, or null if none. */
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // A stored index outside 0..3 gives null rather than being clamped, and each caller then
        // skips the handler.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
        // Only an accepted onStart calls m_6672_ on the hand. A refused start returns m_19092_
        // with the level's f_46443_ flag instead.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // With duration 20, remaining 20 gives elapsed 0 and remaining 5 gives 15. The handler is
        // fetched again each tick, so the stored index at that moment decides which handler
        // counts.
        int elapsed = handler.getDuration() - remaining;
        handler.onTick(level, player, stack, elapsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is returned only when getHandler finds no handler for the stored index.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        // Non-player holders and levels with f_46443_ set return before ownership or learning
        // runs.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        net.fenvevik.util.SwordOwnershipHelper.tryAccess(stack, player);
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
            sp.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                boolean learnedAny = false;
                // The loop teaches every missing key but keeps one flag. A tick that learns
                // several techniques therefore still triggers a single sync, message and sound.
                for (String jutsu : JUTSUS) {
                    if (!cap.isTechniqueLearned(jutsu)) {
                        cap.learnTechnique(jutsu);
                        learnedAny = true;
                    }
                }
                if (learnedAny) {
                    net.fenvevik.event.ModEvents.syncCap(sp, cap);
                    sp.m_5661_(
                        net.minecraft.network.chat.Component.m_237110_(
                            "tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),
                        true);
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                }
            });
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
            List<Component> tooltip, TooltipFlag flag) {
        // A null tag and a tag without OwnerName both fall into the awakeditems branch.
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        } else {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            // The int cast drops any fraction of OwnerMaxChakra, so 99.5 is shown as 99.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int) tag.m_128459_("OwnerMaxChakra")));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
