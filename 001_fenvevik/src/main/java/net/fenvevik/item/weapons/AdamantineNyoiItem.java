/*
 * Runs a staff weapon whose use action takes one of three paths from the player's state: a
 * 15-chakra leap when m_146909_ is above 60 and m_6144_ is false, a 100-chakra technique with a
 * cooldown when m_6144_ is true, and otherwise a flip of the stack's Extended tag flag. That flag
 * is the state the other overrides share: while it is set, hits also strike nearby living entities
 * and the main-hand modifiers gain 5 reach. Chakra is read and written through the NINJA_DATA
 * capability.
 */
package net.fenvevik.item.weapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.fenvevik.init.ModTiers;

public class AdamantineNyoiItem extends SwordItem {
    /**
     * Fixed, so the reach modifier keeps one identity each time the modifier map is rebuilt.
     */
    private static final UUID REACH_MODIFIER_UUID = UUID.fromString("7892312a-3312-4c22-9023-873a903021f1");
    
    public AdamantineNyoiItem() {
        super(ModTiers.ARTEFACTS, 5, -3.0f, new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag nbt = stack.m_41784_();

        // Checked first: with m_146909_ above 60 and m_6144_ false, the leap runs and neither the
        // toggle nor the technique below is reached.
        if (player.m_146909_() > 60.0F && !player.m_6144_()) {
            return player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).map(data -> {
                net.fenvevik.world.cap.NinjaData cap = data;

                double jutsuChakraCost = 15.0;
                if (cap.getChakra() >= jutsuChakraCost) {
                    // Chakra drops and the sound plays only where f_46443_ is false, but the
                    // motion below is set on both sides.
                    if (!level.f_46443_) {
                        cap.setChakra(cap.getChakra() - jutsuChakraCost);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.5f);
                    }

                    var look = player.m_20154_();
                    // Keeps half of two components of the look vector and puts 1.2 in the middle
                    // one, so a look vector of (1, 0, 0) yields (0.5, 1.2, 0).
                    player.m_20256_(new Vec3(look.f_82479_ * 0.5, 1.2, look.f_82481_ * 0.5));
                    player.f_19789_ = -5.0F; // Negative fall distance absorbs the landing after the leap
                    return InteractionResultHolder.m_19092_(stack, level.m_5776_());
                }
                return InteractionResultHolder.m_19098_(stack);
            }).orElse(InteractionResultHolder.m_19098_(stack));
        }

        if (!level.f_46443_) {
            if (player.m_6144_()) {
                // When tryCreatePrison returns false, control still reaches the same m_19092_
                // result below.
                if (tryCreatePrison(level, player, player.m_20183_())) {
                    return InteractionResultHolder.m_19092_(stack, level.m_5776_());
                }
            }
            else {
                toggleExtended(level, player, nbt);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // With no player there is no capability to spend from, so the call passes.
        if (player == null) {
            return InteractionResult.PASS;
        }
        // Only a successful technique ends the call here; otherwise the parent class handles it.
        if (player.m_6144_() && tryCreatePrison(level, player, player.m_20183_())) {
            return InteractionResult.m_19078_(level.m_5776_());
        }
        return super.m_6225_(context);
    }

    private boolean tryCreatePrison(Level level, Player player, BlockPos center) {
        // Where f_46443_ is true it reports success without checking chakra or cooldown, leaving
        // the spending to the other side.
        if (level.f_46443_) {
            return true;
        }
        // While this item is on cooldown it also reports true, so callers treat the use as handled
        // and no chakra is spent.
        if (player.m_36335_().m_41519_(this)) {
            return true;
        }
        return player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).map(data -> {
            net.fenvevik.world.cap.NinjaData cap = data;
            double jutsuChakraCost = 100.0;
            // Below 100 chakra a translated message is shown and false is returned, so nothing is
            // spent and no cooldown of 400 starts.
            if (cap.getChakra() < jutsuChakraCost) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
                return false;
            }
            cap.setChakra(cap.getChakra() - jutsuChakraCost);
            player.m_36335_().m_41524_(this, 400);
            player.m_5661_(Component.m_237113_("§eКонго Рохэки: Тюрьма!"), true);
            return true;
        }).orElse(false);
    }

    private void toggleExtended(Level level, Player player, CompoundTag nbt) {
        // Message and pitch are chosen from the old value: an unextended staff becomes extended,
        // shows the first message and plays at pitch 1.4; an extended one reverts at 0.9.
        boolean isExtended = nbt.m_128471_("Extended");
        nbt.m_128379_("Extended", !isExtended);

        String message = !isExtended ? "§6Посох: Удлинён" : "§fПосох: Обычная форма";
        player.m_5661_(Component.m_237113_(message), true);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 1.0f, isExtended ? 0.9f : 1.4f);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Extra hits need both the Extended flag and a Player attacker; in every case the parent's
        // handling still runs at the end.
        if (stack.m_41784_().m_128471_("Extended") && attacker instanceof Player player) {
            Level level = player.m_9236_();
            // The attacker's Attributes.f_22281_ value at hit time, halved for each bystander: a
            // value of 10 deals 5 to each.
            float damaged = (float) player.m_21133_(Attributes.f_22281_);

            level.m_45976_(LivingEntity.class, target.m_20191_().m_82377_(3.0, 1.0, 3.0)).forEach(entity -> {
                // The player and the struck target are left out, so only bystanders in the box
                // take the extra damage and get pushed with 0.4 along the target-minus-entity
                // offsets.
                if (entity != player && entity != target) {
                    entity.m_6469_(level.m_269111_().m_269075_(player), damaged * 0.5F);
                    entity.m_147240_(0.4, target.m_20185_() - entity.m_20185_(), target.m_20189_() - entity.m_20189_());
                }
            });
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(super.getAttributeModifiers(slot, stack));

        // Adds 5 to ForgeMod.ENTITY_REACH only in MAINHAND, reading the flag only after m_41782_
        // holds; otherwise the parent's modifiers come back unchanged.
        if (slot == EquipmentSlot.MAINHAND && stack.m_41782_() && stack.m_41783_().m_128471_("Extended")) {
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(
                    REACH_MODIFIER_UUID, "Weapon reach", 5.0, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }
}
