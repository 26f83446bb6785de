/*
 * Lets a player use one of five path techniques, picked by the int SelectedJutsuIndex kept in the
 * stack's tag. Right-click use, each use tick and release all go to the IJutsuHandler that this
 * index selects. The handler's duration bounds the use. On the server, each inventory tick runs
 * ownership access and teaches the holder any missing path key. The tooltip reports the owner
 * stored in the tag.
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
import net.fenvevik.procedures.dojutsu.ability.path_controll.AnimalPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.AsuraPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.HumanPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.NarakiPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.PretaPath;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RinneganPathControllItem extends Item {

    /**
     * Entry order is the index space for SelectedJutsuIndex and for the wrapping carousel.
     */
    public static final String[] JUTSUS = {
        "asura_path",
        "human_path",
        "animal_path",
        "preta_path",
        "naraki_path"
    };

    /**
     * Keys must equal JUTSUS entries for lookup to succeed; one static handler per key serves
     * every stack.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "asura_path",  new AsuraPath(),
        "human_path",  new HumanPath(),
        "animal_path", new AnimalPath(),
        "preta_path",  new PretaPath(),
        "naraki_path", new NarakiPath()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "asura_path",  new ResourceLocation("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_1.png"),
        "human_path",  new ResourceLocation("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_2.png"),
        "animal_path", new ResourceLocation("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_3.png"),
        "preta_path",  new ResourceLocation("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_4.png"),
        "naraki_path", new ResourceLocation("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_5.png")
    );

// ── Carousel helper ───────────────────────────────────────────────────────────

    public static String[] getCarouselKeys(ItemStack stack) {
        int total = JUTSUS.length;
        if (total == 0) return new String[]{null, null, null};
        int center = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range or missing indices display as entry 0 here, though use treats them as no
        // selection.
        if (center < 0 || center >= total) center = 0;
        // With center 4 and total 5, left is (4 - 1 + 5) % 5 = 3 and right wraps to (4 + 1) % 5 =
        // 0.
        int left   = (center - 1 + total) % total;
        int right  = (center + 1) % total;
        return new String[]{JUTSUS[left], JUTSUS[center], JUTSUS[right]};
    }

// ── Constructor ───────────────────────────────────────────────────────────────

    public RinneganPathControllItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.RARE)
            .m_41486_());
    }

    // ── Handler lookup ────────────────────────────────────────────────────────

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Any stored index outside JUTSUS returns null, which disables use for that stack.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    // ── Item lifecycle ────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // Without a valid selection the use is passed on and nothing starts.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
        // The handler's onStart decides; only on true does use begin, so onTick and onRelease are
        // reached only after a successful start.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        // Handlers take a Player, so other living users are ignored.
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // Elapsed ticks come from duration minus remaining: duration 60 with 58 left gives tick 2.
        // The handler is looked up again each tick from the tag.
        handler.onTick(level, player, stack, handler.getDuration() - remaining);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int elapsed) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // The elapsed count is not forwarded; the handler gets only level, player and stack.
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // Falls back to 72000 ticks when no handler is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    // ── Ownership assignment ──────────────────────────────────────────────────

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        // Learning and ownership run only on the server side.
        if (level.f_46443_) return;
        if (entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            stack.m_41784_().m_128451_("SelectedJutsuIndex");

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean dirty = false;
                    // Learns every path key the player lacks and flags whether anything changed.
                    for (String key : JUTSUS) {
                        if (!cap.isTechniqueLearned(key)) {
                            cap.learnTechnique(key);
                            dirty = true;
                        }
                    }
                    // Capability sync, the message naming the stack and the sound fire only when a
                    // new key was learned.
                    if (dirty) {
                        ModEvents.syncCap(serverPlayer, cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1f);
                    }
                });
            }
        }
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tag is read without creating one, so a tagless stack shows the awakeditems line.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
