/*
 * Item that picks one of two bone techniques by the stack's "SelectedJutsuIndex" and forwards use
 * to the matching IJutsuHandler through onStart, onTick and onRelease. While the item is held by a
 * ServerPlayer, it adds both keys to the ninja data capability, and it syncs and announces only
 * when one was new. It also drives the bone armor handler's passive tick on each m_6883_ call
 * while that technique is selected.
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
import net.fenvevik.procedures.dojutsu.ability.bone.BoneArmorAttackJutsu;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneSpikeJutsu;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BoneItem extends Item {

    /**
     * A key's position is the stored index, so reordering changes what existing stacks select;
     * each key must also exist in HANDLERS.
     */
    public static final String[] JUTSUS = {
            "bone_spike",
            "bone_armor_attack"
    };

    /**
     * Map.ofEntries is immutable and throws on a duplicate key at class initialisation.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
            Map.entry("bone_spike", new BoneSpikeJutsu()),
            Map.entry("bone_armor_attack", new BoneArmorAttackJutsu())
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "bone_spike", new ResourceLocation("fenvevik", "textures/gui/jutsus/bone_jutsu_1.png"),
            "bone_armor_attack", new ResourceLocation("fenvevik", "textures/gui/jutsus/bone_jutsu_2.png")
    );

    /**
     * With two keys both neighbours are the same entry: at index 0, prevIndex is (0 - 1 + 2) % 2 =
     * 1 and nextIndex is 1, so the carousel reads "bone_armor_attack", "bone_spike",
     * "bone_armor_attack".
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];

        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");

        // An out-of-range index shows the first entry, while getHandler returns null for it.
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

    public BoneItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    // Interactions

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only a true onStart passes the hand to m_6672_; otherwise m_19092_ is returned with the
        // level's f_46443_ flag.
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

        // Elapsed ticks are the duration minus the remaining count, so a duration of 20 with 15
        // remaining passes 5.
        handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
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
        // The fallback of 72000 applies only when no handler matches, and then the tick and
        // release overrides return early.
        return handler != null ? handler.getDuration() : 72000;
    }

    // Logic

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // No ownership access call is made here, unlike the other two items; the rest runs only
        // when f_46443_ is false and the holder is a Player.
        if (level.f_46443_ || !(entity instanceof Player player)) return;

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                boolean learnedNew = false;
                // After both keys are learned, learnedNew stays false, so the sync, message and
                // sound happen only once per newly added technique set.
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

        // Bone Armor Passive Logic
        IJutsuHandler handler = getHandler(stack);
        // This runs after the capability block, whether or not the capability is present. Only the
        // selected handler is tested, so the passive stops as soon as another technique is
        // selected.
        if (handler instanceof BoneArmorAttackJutsu boneArmor) {
            boneArmor.tickPassive(level, player, stack);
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
