/*
 * Absorbs a bone item into a ServerPlayer's NinjaDataProvider capability: on each inventory tick
 * where level.f_46443_ is false, it adds the "bone" release and both names in JUTSUS, then removes
 * one item from the stack. A ModEvents.syncCap call, the research message and a sound follow only
 * when a jutsu was newly learned. HANDLERS and ICONS map the two JUTSUS names to their handler and
 * texture, and getCarouselKeys picks neighbours around the stack's "SelectedJutsuIndex".
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneArmorAttackJutsu;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneSpikeJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BoneItem extends Item implements IJutsus {

    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    /**
     * This order sets both the carousel order and the learning order, and HANDLERS and ICONS use
     * these same strings as keys.
     */
    public static final String[] JUTSUS = { "bone_spike", "bone_armor_attack" };

    /**
     * Map.ofEntries rejects duplicate keys and nulls when the class initialises, and its iteration
     * order is unspecified, so only JUTSUS carries an order.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
            Map.entry("bone_spike", new BoneSpikeJutsu()),
            Map.entry("bone_armor_attack", new BoneArmorAttackJutsu()));

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "bone_spike", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bone_jutsu_1.png"),
            "bone_armor_attack", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bone_jutsu_2.png"));

    public static String[] getCarouselKeys(ItemStack stack) {
        int size = JUTSUS.length;
        if (size == 0)
            return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= size)
            idx = 0;
        // With two entries both neighbours are the same: idx 0 gives left (0 - 1 + 2) % 2 = 1 and
        // right (0 + 1) % 2 = 1, so bone_armor_attack sits on both sides of bone_spike.
        int left = (idx - 1 + size) % size;
        int right = (idx + 1) % size;
        return new String[] { JUTSUS[left], JUTSUS[idx], JUTSUS[right] };
    }

    public BoneItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // No ownership call is made here. Only a ServerPlayer reaches the capability, and if
            // the capability is absent the item is kept and nothing is learned.
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;

                    boolean isHas = cap.isHasRelease("bone");
                    if (!isHas) {
                        cap.addRelease("bone");
                    }
                    // learn jutsus
                    for (String jutsu : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsu)) {
                            cap.learnTechnique(jutsu);
                            learnedNew = true;
                        }
                    }

                    // A player who already knew both jutsus still has an item removed below, but
                    // gets no sync, message or sound.
                    if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);
                        serverPlayer.m_5661_(
                                Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),
                                true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }

                    // --- remove exactly ONE item from stack (shapeless “absorb”) ---
                    stack.m_41774_(1);
                });
            }
        }
    }
}
