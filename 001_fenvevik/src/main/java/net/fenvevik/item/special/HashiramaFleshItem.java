/*
 * Turns a use of this item into one roll against the player's clan value. A success grants chakra
 * XP. A failure records a fail and resets a speed and damage penalty that grows with the stored
 * fail count. Both outcomes raise a flesh counter in the player's capability data, and that
 * counter caps how many uses have any effect.
 */
package net.fenvevik.item.special;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.util.player.ClanManager;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HashiramaFleshItem extends Item {

    /**
     * Fixed UUIDs for both modifiers let each failed use remove the earlier penalty before adding
     * the new one, so penalties replace each other instead of stacking.
     */
    private static final UUID SPEED_DEBUFF_UUID = UUID.fromString("a1b2c3d4-1234-5678-90ab-cdef12345678");
    private static final UUID DAMAGE_DEBUFF_UUID = UUID.fromString("b2c3d4e5-2345-6789-01bc-def012345679");

    public HashiramaFleshItem() {
        super(new Item.Properties().m_41487_(20).m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack flesh = player.m_21120_(hand);
        // Only the server side changes data; on the client the stack is returned untouched.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> {
                // At 20 recorded uses, or with no clan, nothing happens and the item is kept.
                if (ninjaData.getFleshEating() < 20) {
                    String clan = ninjaData.getClan();
                    if (clan == null) {
                        return;
                    }
                    // The roll is 0 to 99, so a clan value of 30 succeeds on rolls 0 to 29, about
                    // 30 percent of the time.
                    int random = player.m_217043_().m_188503_(100);
                    if (random < ClanManager.getFleshSinergia(clan)) {
                        // Chakra XP is granted only while max chakra is more than 1000 below the
                        // configured limit, but the use is still counted and the item consumed.
                        if (ninjaData.getMaxChakra() < (double) ModConfiguration.MAX_CHAKRA_LIMIT.get() - 1000) {
                            ninjaData.addChakraXP(2000);
                        }
                        ninjaData.addFleshEating(1);
                        flesh.m_41774_(1);
                    } else {
                        ninjaData.addFleshEating(1);
                        ninjaData.addFleshFail(1);
                        int fails = ninjaData.getFleshFails();
                        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
                        if (speed != null && damage != null) {
                            speed.m_22120_(SPEED_DEBUFF_UUID);
                            damage.m_22120_(DAMAGE_DEBUFF_UUID);
                            // The penalty is rebuilt from the total fail count. With 5 fails it is
                            // -0.005, which MULTIPLY_BASE applies as a 0.5 percent cut of the base
                            // value.
                            double totalPenalty = fails * -0.001;
                            speed.m_22125_(new AttributeModifier(SPEED_DEBUFF_UUID, "Hashirama speed debuff", totalPenalty,
                                    AttributeModifier.Operation.MULTIPLY_BASE));
                            damage.m_22125_(new AttributeModifier(DAMAGE_DEBUFF_UUID, "Hashirama damage debuff", totalPenalty,
                                    AttributeModifier.Operation.MULTIPLY_BASE));
                            // The item is consumed only when both attributes exist, yet the
                            // counters above were already raised.
                            flesh.m_41774_(1);
                        }
                    }
                }
            });
        }
        return InteractionResultHolder.m_19092_(flesh, level.m_5776_());
    }
}
