/*
 * A sage-artifact sword that reports itself as never damageable and, on use, spends chakra to hurt
 * everything in a box stretched ahead of the caster. The server reads the player's
 * NinjaDataProvider capability and either deducts CHAKRA_COST or sends S2CShowJutsuMsg and stops.
 * If the cost is paid, each living entity in the box except the caster takes 15 damage of the
 * ARTEFACTS type.
 */
package net.fenvevik.item.weapons;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ModTiers;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KohakuItem extends SwordItem {
    private static final int CHAKRA_COST = 120;
    /**
     * This instance field is written from inside the capability lambda and holds whichever
     * not-enough-chakra message was sent last.
     */
    Component message;
    
    public KohakuItem() {
        super(ModTiers.SAGE_ARTIFACTS, 8, -3.2F, new Properties());
    }

    public boolean isDamageable(ItemStack stack){
        return false;
    }

    public boolean m_142522_(ItemStack stack) { //isDamagedInCreative
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player caster, InteractionHand hand) {
        var stack = caster.m_21120_(hand);

        if (level.f_46443_){ //run only on server-side
            return InteractionResultHolder.m_19098_(stack);
        }

        // A one-element array lets the lambda report failure, because a lambda cannot assign a
        // local variable. If the capability is absent the flag stays true, and the attack goes
        // ahead with no chakra spent.
        boolean[] isEnough = {true};
        // Only a ServerPlayer caster reaches the chakra check and the attack; any other caster
        // gets the success result with no effect.
        if (caster instanceof ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap-> {
                // The test is strict: exactly 120 chakra fails, while 200 succeeds and leaves 80.
                if (cap.getChakra() > CHAKRA_COST) { //spend the chakra cost if the player has enough
                    cap.setChakra(cap.getChakra() - CHAKRA_COST);
                } else { //inform the player that they don't have enough chakra
                    message = Component.m_237115_("tooltip.fenvevik.no_chakra");
                    PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), player);
                    isEnough[0] = false;
                }

            });


            if (!isEnough[0]) {
                return InteractionResultHolder.m_19098_(stack);
            }
            final double SEARCH_RADIUS = 5;
            final double distance = 10;

            Vec3 eyePos = player.m_20299_(1.0F); //get caster's eyes pos
            Vec3 lookVec = player.m_20252_(1.0F); //get an unit vector pointed in the direction of the caster's view

            eyePos.m_82520_(
                    lookVec.f_82479_ * distance,
                    lookVec.f_82480_ * distance,
                    lookVec.f_82481_ * distance
            );

            // The box is the caster's bounding box passed through m_82369_ with the look vector
            // scaled by distance (10), then through m_82400_ with SEARCH_RADIUS (5).
            var searchBox = player.m_20191_()
                    .m_82369_(lookVec.m_82490_(distance))
                    .m_82400_(SEARCH_RADIUS);

            var targets = level.m_6443_(LivingEntity.class, searchBox, target -> target != caster);

            // The damage source is rebuilt on each use from the level's registry entry for
            // ModDamageTypes.ARTEFACTS, with the caster as its cause.
            var dmgType = caster.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.ARTEFACTS);
            var sagesArtDmg = new DamageSource(dmgType, caster);
            targets.forEach(target -> target.m_6469_(sagesArtDmg, 15));
        }

        return InteractionResultHolder.m_19090_(stack);
    }
}
