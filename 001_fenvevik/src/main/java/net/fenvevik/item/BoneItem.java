/*
 * Turns a held bone item into a channelled technique chosen by the stack's SelectedJutsuIndex tag.
 * Use asks the selected handler to start, each held tick passes it the elapsed time, and letting
 * go calls its release hook. The hold length comes from the same handler, so the elapsed-time
 * count and the hold length agree. While the item sits in a player's inventory on the server, it
 * teaches both listed techniques through the ninja-data capability and runs the armor attack's
 * passive effect. Tooltips show owner data or an awakening hint, then client-side technique lines.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.fenvevik.client.ClientTooltipHelper;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneArmorAttackJutsu;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneSpikeJutsu;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BoneItem extends Item {
    /**
     * Order matters: the SelectedJutsuIndex tag indexes this array, and the same keys are taught
     * in the inventory tick and passed to the tooltip helper.
     */
    public static final String[] JUTSUS = {"bone_spike", "bone_armor_attack"};
    /**
     * One handler instance per key, shared by every BoneItem stack and every player.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
            Map.entry("bone_spike", new BoneSpikeJutsu()),
            Map.entry("bone_armor_attack", new BoneArmorAttackJutsu())
    );

    public BoneItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // The tag is read through the create-if-missing accessor, so a stack with no tag or no
        // index reads 0 and selects bone_spike. Index 1 gives bone_armor_attack, while -1 or 2
        // fail the bounds check and yield null.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Channelling begins only when the handler's onStart agrees. With no handler the use
        // passes, and a refused start returns a sided success without entering the using state.
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (handler.onStart(world, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, world.f_46443_);
    }

    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int count) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) {
                return;
            }
            // count is the remaining use time, counting down from the duration reported below, so
            // the subtraction gives ticks elapsed: with a duration of 40 and a count of 35, the
            // handler sees 5.
            handler.onTick(world, player, stack, handler.getDuration() - count);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) {
                handler.onRelease(world, player, stack);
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
        // 72000 allows a very long hold when no valid technique is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int i, boolean flag) {
        // Runs only on the logical server, and only when a player is holding the item.
        if (!world.f_46443_ && entity instanceof Player player) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // learnedNew makes the sync, the message and the sound happen only on a tick
                    // where at least one technique was missing; once both are learned, later ticks
                    // skip them.
                    boolean learnedNew = false;
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
                        ModEvents.syncChakra(serverPlayer, cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[] { itemstack.m_41786_() }), true);
                        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                });
            }
            IJutsuHandler handler = getHandler(itemstack);
            // The passive effect runs on every server inventory tick while the armor attack is
            // selected, whether or not the item is being used.
            if (handler instanceof BoneArmorAttackJutsu boneArmor) {
                boneArmor.tickPassive(world, player, itemstack);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[] { nbt.m_128461_("OwnerName") }));
            // The stored chakra is cut to an int for display, so 1234.9 shows as 1234.
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[] { Integer.valueOf((int) nbt.m_128459_("OwnerMaxChakra")) }));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // The helper is reached only on a client distribution, which keeps that class off
        // dedicated servers.
        if (FMLEnvironment.dist.isClient()) {
            ClientTooltipHelper.handleJutsuTooltip(stack, list, JUTSUS);
        }
        super.m_7373_(stack, world, list, flag);
    }
}
