/*
 * Lets a Sharingan user learn the technique that a targeted player is charging. The target is the
 * nearest other server player crossed by the view segment. Once a target is found, chakra is
 * spent. The jutsu name is then looked up from the target's ChargingElement and ChargingJutsuNum
 * persistent data and taught through the caster's NinjaData. The eye's sharinganState decides
 * which ranks pass: 2 allows C and D, 3 allows all but S, and any other state learns nothing.
 * onPress always returns false.
 */
package net.fenvevik.procedures.eyes.abillity.sharingan;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Копирование техники, которую заряжает игрок на линии взгляда.
 *  — sharinganState 2: копируются только техники ранга C и D.
 *  — sharinganState 3: копируются все техники, кроме ранга S.
 */
public class SharinganJutsuCopyAbility extends AbstractEyeAbility {

    /**
     * Cost and range use the genjutsu config entries, so this ability shares its price and reach
     * with the genjutsu.
     */
    private static double chakraCost() { return ModConfiguration.SharinganGenjutsuCost.get(); }
    private static double range()      { return ModConfiguration.SharinganGenjutsuRange.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player))return false;

        // --- моментальный рейкаст ---
        LivingEntity target = findTarget(level, player);

        if (target == null) {
            msg(player, "tooltip.fenvevik.saske.genjutsu.no_target");
            return false;
        }

        // Chakra is spent here, before the player and rank checks below, so returns after this
        // point keep the chakra spent.
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        if(target instanceof Player targ){
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap == null)return false;
            // The index and element come from the target's persistent data. The index selects an
            // entry in the element's jutsu list; for example, ChargingJutsuNum 2 picks the third
            // name.
            int jNum = targ.getPersistentData().m_128451_("ChargingJutsuNum");
            final String chargeElement = targ.getPersistentData().m_128461_("ChargingElement");

            String[] chargeElementFile = ElementUtils.getJutsusByElement(chargeElement);
            String jutsuName = chargeElementFile[jNum];
            // A name with no rank in JutsuRegistry is not learned.
            if(JutsuRegistry.getJutsuClass(jutsuName) == null)return false;
            // Rank matching ignores case, so "c" and "C" both count.
            switch(eyeStack.m_41784_().m_128451_("sharinganState")){
                case 2:
                    if(JutsuRegistry.getJutsuClass(jutsuName).equalsIgnoreCase("C") || JutsuRegistry.getJutsuClass(jutsuName).equalsIgnoreCase("D"))cap.fullyLearnTechnique(jutsuName);
                    break;
                case 3:
                    // At state 3 an S-rank jutsu returns early; every other rank, A and B
                    // included, is learned.
                    if(JutsuRegistry.getJutsuClass(jutsuName).equalsIgnoreCase("S")){
                       return false;
                    }
                    cap.fullyLearnTechnique(jutsuName);
                    break;
                default:
                    break;
                }
        }
        return false; // sharinganState НЕ меняется
    }

    /** Ищет ближайшего живого игрока на линии взгляда. */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(range()));

        // Only ServerPlayer instances other than the caster are candidates. The ray test and the
        // nearest-by-squared-distance choice match the genjutsu search.
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                new AABB(eye, end).m_82400_(1.5),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && e instanceof ServerPlayer);

        return nearby.stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
