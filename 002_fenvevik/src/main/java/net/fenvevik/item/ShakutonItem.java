/*
 * An item that runs one of four shakuton jutsu handlers, chosen by the integer
 * "SelectedJutsuIndex" in the stack's tag. The index selects a key from JUTSUS, and that key
 * selects a handler from HANDLERS. Start, per-tick progress, release and use duration all go to
 * that one handler. Server-side inventory ticks give the holder's ninja data any of the four jutsu
 * it lacks. The tooltip shows owner details and, when Screen.m_96638_() is true, a status line per
 * jutsu.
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
import net.fenvevik.procedures.dojutsu.ability.shakuton.ExtremeleSteamingMurderJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.FlareUpJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.IncineratingFlareTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.ScorchSphereJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ShakutonItem extends Item {

    /**
     * The tooltip and stored indexes depend on this order; index 0 to 3 maps to these keys in
     * sequence. Each key is also the learned-technique id and the suffix of its tooltip name key.
     */
    public static final String[] JUTSUS = {
        "extremele_steaming_murder",
        "flare_up",
        "incinerating_flare_technique",
        "scorch_sphere"
    };

    /**
     * Map.of rejects duplicate keys and gives an immutable map. Each of the four keys has one
     * shared handler instance.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "extremele_steaming_murder", new ExtremeleSteamingMurderJutsu(),
        "flare_up", new FlareUpJutsu(),
        "incinerating_flare_technique", new IncineratingFlareTechniqueJutsu(),
        "scorch_sphere", new ScorchSphereJutsu()
    );

    public ShakutonItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Indexes outside 0 to 3, e.g. 4 or -1, yield null, and each caller then skips its handler
        // call.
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
        // With nothing selected, the stack comes back untouched and no handler runs.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only a true onStart result leads to player.m_6672_(hand); otherwise the last return
        // passes level.f_46443_ as its flag.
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
            // The tick number passed on is duration minus remaining, e.g. 40 minus 38 gives 2. It
            // starts at 0 because m_8105_ returns the same handler duration.
            handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            // Release passes no charge time to the handler.
            if (handler != null) handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is used only when no handler is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only server-side player holders continue; tryAccess is called on each pass, and its
        // boolean is ignored.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        SwordOwnershipHelper.tryAccess(stack, player);
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            boolean learnedNew = false;
            // Already-known keys are skipped, so after the first pass that learns all four, later
            // ticks change nothing.
            for (String key : JUTSUS) {
                if (!data.isTechniqueLearned(key)) {
                    data.learnTechnique(key);
                    learnedNew = true;
                }
            }
            // The sync, the message with the stack's m_41786_() name, and the sound fire once per
            // tick that learned at least one key.
            if (learnedNew) {
                ModEvents.syncChakra(serverPlayer, data);
                serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{stack.m_41786_()}), true);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // A null tag or a tag without OwnerName leads to the awakeditems line.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            // The stored chakra value is truncated to int for display.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) addDetailedTooltips(stack, tooltip);
        else tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        // No line gets the selection arrows when the stored index is outside 0 to 3.
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String key = JUTSUS[i];
                boolean learned = data.isTechniqueLearned(key);
                double xp = data.getJutsuXp(key);
                int req = JutsuRegistry.getRequiredXp(key);
                MutableComponent status = Component.m_237113_("");
                ChatFormatting color;
                // An unlearned jutsu is gray; a learned one with xp below req is aqua, e.g. 12.4
                // of 50 shows "[12/50 XP]"; otherwise it shows master, gold if selected and dark
                // aqua if not.
                if (!learned) { color = ChatFormatting.GRAY; status.m_130946_(" §7(------)"); }
                else if (xp < req) { color = ChatFormatting.AQUA; status.m_130946_(String.format(" §b[%.0f/%d XP]", xp, req)); }
                else { color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA; status.m_130946_(" §2[MASTER]"); }
                MutableComponent name = Component.m_237115_("tooltip.fenvevik." + key).m_130940_(color);
                name.m_7220_(status);
                MutableComponent line = Component.m_237113_("");
                // The selected line gets bold gold arrows, and the other lines get three spaces of
                // indent.
                if (i == selectedIndex) line.m_130946_("§l§6 > ").m_7220_(name).m_130946_(" §l§6 <");
                else line.m_130946_("   ").m_7220_(name);
                tooltip.add(line);
            }
        });
    }
}
