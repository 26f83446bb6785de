/*
 * Item that picks one of six explosive techniques by the int stored under "SelectedJutsuIndex" in
 * the stack's tag and forwards use to the matching IJutsuHandler. The index selects a key from
 * JUTSUS, and that key names both the handler in HANDLERS and the icon in ICONS. Use runs onStart,
 * then onTick with an elapsed-tick count, then onRelease. While the item is held by a
 * ServerPlayer, it adds every listed technique to the ninja data capability, and it announces this
 * only when one was new.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.fenvevik.procedures.dojutsu.ability.bakuton.C1AnimatedClayJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C2Jutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C3GiantStatueJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C4Jutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BakutonItem extends Item {

    /**
     * Order matters: a key's position is the value stored under "SelectedJutsuIndex", so
     * reordering or inserting entries changes what existing stacks select. Each key must also be
     * in HANDLERS, or getHandler yields null and use does nothing.
     */
    public static final String[] JUTSUS = {
            "landmine",
            "exploding_palm",
            "c1_animated_clay",
            "c2",
            "c3_giant_statue",
            "c4"
    };

    /**
     * Map.of is immutable and throws at class initialisation on a duplicate key; being static,
     * each handler instance is shared by every stack and player.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "landmine", new LandmineJutsu(),
            "exploding_palm", new ExplodingPalmJutsu(),
            "c1_animated_clay", new C1AnimatedClayJutsu(),
            "c2", new C2Jutsu(),
            "c3_giant_statue", new C3GiantStatueJutsu(),
            "c4", new C4Jutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "landmine", new ResourceLocation("fenvevik", "textures/gui/jutsus/bakuton_jutsu_1.png"),
            "exploding_palm", new ResourceLocation("fenvevik", "textures/gui/jutsus/bakuton_jutsu_2.png"),
            "c1_animated_clay", new ResourceLocation("fenvevik", "textures/gui/jutsus/bakuton_jutsu_3.png"),
            "c2", new ResourceLocation("fenvevik", "textures/gui/jutsus/bakuton_jutsu_4.png"),
            "c3_giant_statue", new ResourceLocation("fenvevik", "textures/gui/jutsus/bakuton_jutsu_5.png"),
            "c4", new ResourceLocation("fenvevik", "textures/gui/jutsus/bakuton_jutsu_6.png")
    );

    /**
     * Wraps around both ends: with six keys and index 0, prevIndex is (0 - 1 + 6) % 6 = 5 ("c4")
     * and nextIndex is 1 ("exploding_palm"); at index 5 the next wraps to 0. An empty list would
     * give three null slots.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];

        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");

        // An out-of-range index falls back to the first entry here, whereas getHandler returns
        // null for it.
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }

        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;

        return new String[] {
                JUTSUS[prevIndex],
                JUTSUS[currentIndex],
                JUTSUS[nextIndex]
        };
    }

    // Konstruktor

    public BakutonItem() {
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

        // Only a true onStart passes the hand to m_6672_ and returns m_19096_; a refusal returns
        // m_19092_ with the level's f_46443_ flag, and a missing handler returns m_19098_.
        if (handler.onStart(level, player, stack)) {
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

        // Turns the remaining count into ticks elapsed: with a duration of 40 and 30 remaining,
        // onTick gets 10. This matches because m_8105_ reports the same getDuration value.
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
        // With no handler the length falls back to 72000, but the tick and release overrides
        // return early, so nothing runs.
        return handler != null ? handler.getDuration() : 72000;
    }

    // Logika Capabilities
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Everything below runs only when f_46443_ is false and the holder is a Player.
        if (level.f_46443_ || !(entity instanceof Player player)) return;

        SwordOwnershipHelper.tryAccess(stack, player);

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                boolean learnedNew = false;
                // All six keys are checked on every call. Once they are learned, learnedNew stays
                // false, so the sync, message and sound fire only on the pass that adds something.
                for (String jutsuKey : JUTSUS) {
                    if (!cap.isTechniqueLearned(jutsuKey)) {
                        cap.learnTechnique(jutsuKey);
                        learnedNew = true;
                    }
                }
                if (learnedNew) {
                    ModEvents.syncCap(serverPlayer, cap);
                    serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{stack.m_41786_()}), true);
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                }
            });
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
