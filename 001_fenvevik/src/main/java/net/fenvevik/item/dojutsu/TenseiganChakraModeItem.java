/*
 * Binds a fixed list of five technique names to handler objects and icon textures, and sends the
 * item callbacks to whichever handler the stack's SelectedJutsuIndex selects. The start callback
 * asks the handler's onStart whether to begin. The tick callback passes ticks elapsed to onTick,
 * the stop callback calls onRelease, and the duration callback reports getDuration. On the server,
 * m_6883_ runs the ownership check and adds any list names the player has not learned to the
 * player's NINJA_DATA capability, syncing and notifying only when something new was added. The
 * tooltip shows owner data stored in the stack's tag.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;

import javax.annotation.Nullable;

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
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.GudodamaBombJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.GudodamsCreatedJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TailedBeastBombJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TenseiganChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TenseiganWaveJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TenseiganChakraModeItem extends Item {
    /**
     * Order matters: SelectedJutsuIndex is a position in this array, and getCarouselKeys and
     * getHandler both resolve it here, so inserting or reordering entries changes which technique
     * an already stored index picks. Every name here is also a key in HANDLERS and ICONS.
     */
    public static final String[] JUTSUS = new String[] {
        "tenseigan_chakra_mode",
        "tenseigan_wave",
        "gudodama_bomb",           // Жутсу 3 — Бомбы с Гудамс
        "tailed_beast_bomb",       // Жутсу 4 — Сфера хвостого зверя
        "gudodams_created"
    };

    /**
     * Трио ключей: предыдущая, текущая, следующая техника.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int n = JUTSUS.length;
        // An empty list returns an array of three nulls instead of reaching the modulo by zero
        // below.
        if (n == 0) {
            return new String[3];
        }
        int i = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An out-of-range stored value is shown as the first technique here; getHandler applies no
        // such fallback and returns null for the same value.
        if (i < 0 || i >= n) {
            i = 0;
        }
        // Wraps at both ends: with five names and index 0, left is (0-1+5)%5 = 4
        // ("gudodams_created") and right is 1 ("tenseigan_wave"); at index 4, right wraps to 0.
        // Adding n first keeps left non-negative, because Java's % keeps the sign of a negative
        // operand.
        int left = (i - 1 + n) % n;
        int right = (i + 1) % n;
        return new String[] { JUTSUS[left], JUTSUS[i], JUTSUS[right] };
    }

    /**
     * One shared handler instance per name, built once when the class loads. Map.of gives an
     * immutable map and rejects duplicate keys at that point. Any name missing here makes
     * getHandler return null.
     */
    private static final java.util.Map<String, IJutsuHandler> HANDLERS = java.util.Map.of(
        "tenseigan_chakra_mode", new TenseiganChakraModeJutsu(),
        "tenseigan_wave", new TenseiganWaveJutsu(),
        "gudodama_bomb", new GudodamaBombJutsu(),
        "tailed_beast_bomb", new TailedBeastBombJutsu(),
        "gudodams_created", new GudodamsCreatedJutsu()
    );
    
    /**
     * Icon texture per technique name, keyed by the same names that getCarouselKeys returns.
     */
    public static final java.util.Map<String, ResourceLocation> ICONS = java.util.Map.of(
    "tenseigan_chakra_mode", new ResourceLocation("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_1.png"),
    "tenseigan_wave", new ResourceLocation("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_2.png"),
    "gudodama_bomb", new ResourceLocation("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_3.png"), // Бомбы с Гудамс
    "tailed_beast_bomb", new ResourceLocation("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_4.png"), // Сфера хвостого зверя
    "gudodams_created", new ResourceLocation("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_5.png")
);

    public TenseiganChakraModeItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.EPIC)
            .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // The selection is read from the stack's tag on every call, so a changed
        // SelectedJutsuIndex takes effect on the next callback; negative or too-large values give
        // null with no clamping.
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
        // Without a handler the m_19098_ result is returned and onStart is never called.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // onStart returned false: m_6672_ is not called, and level.f_46443_ is passed as the flag
        // to m_19092_.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entityLiving, ItemStack stack, int timeLeft) {
        if (entityLiving instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) return;
            // Turns the countdown argument into ticks elapsed: if getDuration is 40 and timeLeft
            // is 30, onTick receives 10. The handler is looked up again on each tick, so a
            // selection change during use switches to the new handler's onTick and duration.
            int ticksUsed = handler.getDuration() - timeLeft;
            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeCharged) {
        if (entityLiving instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) {
                // timeCharged is not passed on, so a handler sees elapsed time only through
                // onTick.
                handler.onRelease(level, player, stack);
            }
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is the fallback when the index selects no handler; otherwise this is the handler's
        // getDuration, the same value the tick callback subtracts from.
        return handler != null ? handler.getDuration() : 72000;
    }
    
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs only when f_46443_ is false and the entity is a player; tryAccess is called on
        // every such call, before the learning check.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // A player without the NINJA_DATA capability learns nothing. learnedNew makes
                    // the sync, message and sound happen once per call and only if at least one
                    // name was new, so later calls with everything learned stay silent.
                    boolean learnedNew = false;
                    for (String jutsu : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsu)) {
                            cap.learnTechnique(jutsu);
                            learnedNew = true;
                        }
                    }
                    
                    if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);

                        // The message takes the stack's m_41786_ value as its argument; the sound
                        // plays at the player's position with volume 0.5 and pitch 1.
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1F);
                    }
                });
            }
        }
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // A stack whose tag is absent or has no OwnerName gets only the awakeditems line. An owned
        // stack gets the owner's name and OwnerMaxChakra cast to int, so 150.7 shows as 150.
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) tag.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, worldIn, tooltip, flagIn);
    }
}
