/*
 * Decides whether a hit on a player goes through, running its checks in a fixed order where the
 * first one that applies wins. The order is sand shield, then jump timer, then helmet abilities,
 * then a nearby owned Susanoo, then a dodge roll whose chance depends on the helmet. Each check
 * that stops the hit cancels the event and returns false. True means damage continues, possibly
 * reduced by the Izuna mirror reflection.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.combat.LivingHurtManager;
import net.fenvevik.init.ItemInit;
import net.fenvevik.item.dojutsu_eye.clear.IzunaEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.ObitoEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.ObitoMSHItem;
import net.fenvevik.procedures.dojutsu.ability.sand.SandShieldJutsu;
import net.fenvevik.procedures.eyes.abillity.izuna_emsh.KagutsuchiMirrorAbility;
import net.fenvevik.procedures.eyes.abillity.obito_msh.IntangibilityAbility;
import net.fenvevik.world.cap.NinjaData;

public class AvoidanceManager {

           // --- УКЛОНЕНИЕ ---

    public static boolean avoid(ServerPlayer player, LivingHurtEvent event, NinjaData cap) {
        DamageSource source = event.getSource();
		
		// Sand shield is tried first, with the raw amount, before any reflection or dodge. A
		// successful block cancels the event.
		if (SandShieldJutsu.tryBlock(player, event.getAmount())) {
            event.setCanceled(true); // Полная блокировка урона
            return false;
        }

        // Неуязвимость, пока активен таймер прыжка

        if (cap.getJumpTimer() > 0) {
            // Any positive jump timer cancels the hit, whatever its source or amount.
            event.setCanceled(true);
            return false;
        }
		
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (helmet.m_41720_() instanceof IzunaEMSHItem) {
            if (KagutsuchiMirrorAbility.isActive(helmet)) {
                // Damage counts as magic when its source carries the DamageTypeTags.f_268490_ tag
                // or has no entity from m_7639_. Such damage passes through unreflected, and so
                // does damage from non-living entities.
                boolean isMagic = source.m_269533_(DamageTypeTags.f_268490_) || source.m_7639_() == null;
                if (!isMagic && source.m_7639_() instanceof LivingEntity attacker) {
                    // With a reflectRatio of 0.25 and a 20-point hit, the attacker takes 5 and the
                    // event continues at 15. The event is not canceled, so the later checks see
                    // the reduced amount.
                    float reflected = event.getAmount() * KagutsuchiMirrorAbility.reflectRatio();
                    attacker.m_6469_(player.m_9236_().m_269111_().m_269425_(), reflected);
                    event.setAmount(event.getAmount() * (1 - KagutsuchiMirrorAbility.reflectRatio()));
                }
            }
        } else if (helmet.m_41720_() instanceof ObitoMSHItem || helmet.m_41720_() instanceof ObitoEMSHItem) {
            if (IntangibilityAbility.isActive(helmet)) {
                event.setCanceled(true);
                return false;
            }
        }

		// Only the first match is used: a Susanoo inside the box grown by 5.0 around the player
		// that passes m_6084_ and is owned by this player's UUID.
		EntitySusanoo susanoo = player.m_9236_().m_6443_(EntitySusanoo.class, player.m_20191_().m_82400_(5.0),
				e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID())).stream().findFirst().orElse(null);
		    if (susanoo != null) {
        // The hit is canceled whether or not the Susanoo survives it. absorbDamage returning false
        // only adds the destroyed message.
        boolean survived = susanoo.absorbDamage(event.getAmount());
        if (!survived) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.susanoo.destroyed"), true);
        }
        event.setCanceled(true);
        return false; // Susanoo полностью блокирует урон
    }

        // Попытка уклонения
        if (source.m_7639_() != null) {
		ItemStack sharingan = player.m_6844_(EquipmentSlot.HEAD);

			    // Dodging needs an entity source. The sharinganState tag sets the chance: 2 gives
			    // 40, 3 gives 60, and any other value gives 20.
			    if (helmet.m_41720_() == ItemInit.SHARINGAN.get()) {
                int chanse = switch (sharingan.m_41784_().m_128451_("sharinganState")) {
                    case 2 -> 40;
                    case 3 -> 60;
                    default -> 20;
                };
                if (LivingHurtManager.tryDodge(event, player, chanse)) {
                    event.setCanceled(true);
                    return false;
                }
            } else if (helmet.m_41720_() == ItemInit.RINNEGAN.get() || 
                       helmet.m_41720_() == ItemInit.RINNE_SHARINGAN.get() || 
                       helmet.m_41720_() == ItemInit.RINNESHARINGAN_RINNEGAN.get()) {
                if (LivingHurtManager.tryDodge(event, player, 80)) {
                    event.setCanceled(true);
                    return false;
                }
            } else if (ModEvents.hasDodgeHelmet(player)) {
                if (LivingHurtManager.tryDodge(event, player, 60)) {
                    event.setCanceled(true);
                    return false;
                }
            }
        }

        // No check stopped the hit, so damage continues, possibly reduced by the mirror
        // reflection.
        return true;
    }

}
