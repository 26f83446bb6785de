/*
 * An item that runs one of eleven jutsu handlers, chosen by an integer "SelectedJutsuIndex" kept
 * in the stack's tag. The index picks a key from JUTSUS, and that key picks a handler from
 * HANDLERS. Use start, per-tick progress, release and use duration all go to that same handler. On
 * every server-side inventory tick the holder's ninja data is given each listed jutsu it lacks.
 * Tooltips show owner details from the tag, and when Screen.m_96638_() is true they also list
 * every jutsu with a status read from the player's data.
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
import net.fenvevik.procedures.dojutsu.ability.senjutsu.KawazuKumiteJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.MujiTenseiJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SageModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenjutsuRasenshurikenJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoGoemonJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoHakugekiNoJutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoKebariSenbonJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoMokuShinshusenjuJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoMyojinmonJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoRyujinkiJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoYinReleaseLightningDispatchJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SenjutsuItem extends Item {

    /**
     * Order matters: the stored index points into this array, so reordering or inserting entries
     * changes which jutsu an existing stack selects and which tooltip line is marked. Each key is
     * also the technique id passed to the ninja data and the suffix of the "tooltip.fenvevik."
     * name key.
     */
    public static final String[] JUTSUS = { 
        "sage_mode", "kawazu_kumite", "senpo_goemon", "senpo_kebari_senbon", 
        "senpo_myojinmon", "muji_tensei", "senpo_hakugeki_no_jutsu", 
        "senpo_ryujinki", "senjutsu_rasenshuriken", "senpo_moku_shinshusenju",
        "senpo_yin_release_lightning_dispatch"
    };

    /**
     * Map.ofEntries gives an immutable map and throws on a duplicate key, so each id maps to
     * exactly one handler. One handler instance per key is shared by every stack of this item. Any
     * JUTSUS key left out here would make getHandler return null for its index.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
        Map.entry("sage_mode", new SageModeJutsu()),
        Map.entry("kawazu_kumite", new KawazuKumiteJutsu()),
        Map.entry("senpo_goemon", new SenpoGoemonJutsu()),
        Map.entry("senpo_kebari_senbon", new SenpoKebariSenbonJutsu()),
        Map.entry("senpo_myojinmon", new SenpoMyojinmonJutsu()),
        Map.entry("muji_tensei", new MujiTenseiJutsu()),
        Map.entry("senpo_hakugeki_no_jutsu", new SenpoHakugekiNoJutsuJutsu()),
        Map.entry("senpo_ryujinki", new SenpoRyujinkiJutsu()),
        Map.entry("senjutsu_rasenshuriken", new SenjutsuRasenshurikenJutsu()),
        Map.entry("senpo_moku_shinshusenju", new SenpoMokuShinshusenjuJutsu()),
        Map.entry("senpo_yin_release_lightning_dispatch", new SenpoYinReleaseLightningDispatchJutsu())
    );

    public SenjutsuItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    /** Метод для получения текущего исполняемого хендлера */
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Only indexes 0 to 10 map to a handler; a stored -1 or 11, for example, gives null, and
        // callers then skip the jutsu.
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
        // With no handler, the stack is returned at once and onStart is never called.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // onStart decides whether the hold begins; only a true result reaches
        // player.m_6672_(hand), and false falls to the last return, whose flag is level.f_46443_.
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
            
            // Elapsed ticks come from the handler's duration minus the remaining count, e.g.
            // duration 60 and 45 remaining gives tick 15. Because m_8105_ reports that same
            // duration, the count starts at 0.
            handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            // The handler gets no charge time; only level, player and stack are passed.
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
        // Falls back to 72000 when no handler is selected, so the value still has a definite size.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Client-side levels and non-player holders stop here; tryAccess runs on each pass before
        // the ServerPlayer check, and its result is not used.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        SwordOwnershipHelper.tryAccess(stack, player);
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // If the capability is absent, ifPresent skips the block and nothing is learned.
        serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            boolean learnedNew = false;
            // Only missing keys are learned, so once all eleven are known learnedNew stays false
            // and later ticks do nothing.
            for (String key : JUTSUS) {
                if (!data.isTechniqueLearned(key)) {
                    data.learnTechnique(key);
                    learnedNew = true;
                }
            }
            if (learnedNew) {
                // Sync, message and sound happen once per tick that learned anything, e.g. still
                // once if three keys were missing at the same time.
                ModEvents.syncChakra(serverPlayer, data);
                serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{stack.m_41786_()}), true);
                // The sound plays at the player's position with volume 0.5 and pitch 1.0, and null
                // as the first argument.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // The tag can be null, so it is checked before the owner fields are read; without
        // OwnerName the awakeditems line is shown instead.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            // The stored double is cast to int, which truncates, e.g. 150.9 shows as 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // The detailed list is built only when Screen.m_96638_() is true; otherwise a single
        // yellow hint line is added.
        if (Screen.m_96638_()) addDetailedTooltips(stack, tooltip);
        else tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        // An out-of-range index simply leaves every line unmarked, because no i matches it.
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        Player player = Minecraft.m_91087_().f_91074_;
        // Without a player from Minecraft.m_91087_() no jutsu lines are added.
        if (player == null) return;
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String key = JUTSUS[i];
                boolean learned = data.isTechniqueLearned(key);
                double xp = data.getJutsuXp(key);
                int req = JutsuRegistry.getRequiredXp(key);
                MutableComponent status = Component.m_237113_("");
                ChatFormatting color;
                // There are three states: an unlearned jutsu is gray with dashes; a learned one
                // below its required XP is aqua, e.g. xp 37.6 with req 100 shows "[38/100 XP]"
                // because %.0f rounds; otherwise it is master, gold when selected and dark aqua
                // when not.
                if (!learned) { color = ChatFormatting.GRAY; status.m_130946_(" §7(------)"); }
                else if (xp < req) { color = ChatFormatting.AQUA; status.m_130946_(String.format(" §b[%.0f/%d XP]", xp, req)); }
                else { color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA; status.m_130946_(" §2[MASTER]"); }
                MutableComponent name = Component.m_237115_("tooltip.fenvevik." + key).m_130940_(color);
                name.m_7220_(status);
                MutableComponent line = Component.m_237113_("");
                // The selected jutsu is wrapped in bold gold arrows, and the others get three
                // spaces so the names line up.
                if (i == selectedIndex) line.m_130946_("§l§6 > ").m_7220_(name).m_130946_(" §l§6 <");
                else line.m_130946_("   ").m_7220_(name);
                tooltip.add(line);
            }
        });
    }
}
