/*
 * A sage-artifact sword that reports itself as never damageable, grants elemental resistance to a
 * server player carrying it, and on use spends chakra for a short-range blast. Each inventory tick
 * adds a 0.10 ADDITION modifier under ModUUIDs.KORINITI_BUFFS to whichever of the fire, water,
 * wind, lightning and earth resistance attributes lack one; nothing here removes them. On use, the
 * server deducts CHAKRA_COST from the NinjaDataProvider capability, or sends S2CShowJutsuMsg and
 * stops. It then deals DAMAGE to each living entity around the caster.
 */
package net.fenvevik.item.weapons;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ModTiers;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KorinitiItem extends SwordItem {


    public KorinitiItem() {
        super(ModTiers.SAGE_ARTIFACTS, 4, -1.5F, new Properties());

    }

    /**
     * These fields are static and not final, so their values are shared across instances; the use
     * method reads all three on every call.
     */
    private static double SEARCH_RADIUS = 3.0;
    private static float DAMAGE = 8F;
    private static double CHAKRA_COST = 300;

    /**
     * Set inside the capability lambda when chakra runs short, then sent to the player.
     */
    Component message;


    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    public boolean m_142522_(ItemStack stack) {
        return false;
    }

      @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only ServerPlayer holders are handled. Slot and selected are ignored, so the buffs apply
        // from any inventory slot, not just the hand.
        if(entity instanceof ServerPlayer player) {
            AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
            AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
            AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
            AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
            AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());

            // All five attributes must exist on the player; if any one is missing, no modifier is
            // added on this tick.
            if (fireRes == null) return;
            if (waterRes == null) return;
            if (windRes == null) return;
            if (lightRes == null) return;
            if (earthRes == null) return;

            // A modifier is added only when its attribute has nothing under KORINITI_BUFFS, so
            // repeated ticks don't stack it. One UUID is reused for all five because each
            // attribute keeps its own modifiers.
            if (fireRes.m_22111_(ModUUIDs.KORINITI_BUFFS) == null) {
                var fireResModifier = new AttributeModifier(ModUUIDs.KORINITI_BUFFS, "Bansyosen buffs", 0.10D ,  AttributeModifier.Operation.ADDITION);
                fireRes.m_22125_(fireResModifier);
            }

            if (waterRes.m_22111_(ModUUIDs.KORINITI_BUFFS) == null) {
                var waterResModifier = new AttributeModifier(ModUUIDs.KORINITI_BUFFS, "Bansyosen buffs", 0.10D ,  AttributeModifier.Operation.ADDITION);
                waterRes.m_22125_(waterResModifier);
            }

            if (windRes.m_22111_(ModUUIDs.KORINITI_BUFFS) == null) {
                var windResModifier = new AttributeModifier(ModUUIDs.KORINITI_BUFFS, "Bansyosen buffs", 0.10D ,  AttributeModifier.Operation.ADDITION);
                windRes.m_22125_(windResModifier);
            }

            if (lightRes.m_22111_(ModUUIDs.KORINITI_BUFFS) == null) {
                var lightResModifier = new AttributeModifier(ModUUIDs.KORINITI_BUFFS, "Bansyosen buffs", 0.10D ,  AttributeModifier.Operation.ADDITION);
                lightRes.m_22125_(lightResModifier);
            }

            if (earthRes.m_22111_(ModUUIDs.KORINITI_BUFFS) == null) {
                var earthResModifier = new AttributeModifier(ModUUIDs.KORINITI_BUFFS, "Bansyosen buffs", 0.10D,  AttributeModifier.Operation.ADDITION);
                earthRes.m_22125_(earthResModifier);
            }

        }
    }


    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player caster, InteractionHand hand) {
        var stack = caster.m_21120_(hand);

        if (level.f_46443_) { //only run on server
            return InteractionResultHolder.m_19098_(stack);
        }
        if (caster == null) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // This one-element flag can be changed by the lambda. If the capability is absent it stays
        // true, and the blast happens without cost.
        boolean[] isEnough = {true};
        // A caster that is not a ServerPlayer skips the chakra check entirely and still reaches
        // the damage below.
        if(caster instanceof ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // The cost is met at exactly 300: 300 leaves 0, 450 leaves 150, and 299 fails.
                if(cap.getChakra() >= CHAKRA_COST){
                    cap.setChakra(cap.getChakra() - CHAKRA_COST);
                } else {
                    message = Component.m_237115_("tooltip.fenvevik.no_chakra");
                    PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), player);
                    isEnough[0] = false;
                }
            });
        }
        if(!isEnough[0]){
            return InteractionResultHolder.m_19098_(stack);
        }


        // The box is built from the caster's own bounding box and SEARCH_RADIUS alone, with no
        // offset along the look direction.
        var searchBox = caster.m_20191_()
                .m_82400_(SEARCH_RADIUS);

        var targets = level.m_6443_(LivingEntity.class, searchBox, target -> target != caster);

        var dmgType = caster.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(ModDamageTypes.ARTEFACTS);
        var sagesArtDmg = new DamageSource(dmgType, caster);
        // The filter above excludes the caster, so only other living entities take the 8 damage.
        targets.forEach(target -> target.m_6469_(sagesArtDmg, DAMAGE));

        return InteractionResultHolder.m_19090_(stack);
    }
}
