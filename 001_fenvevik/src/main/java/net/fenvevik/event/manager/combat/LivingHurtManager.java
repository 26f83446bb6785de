/*
 * Static hooks that change a LivingHurtEvent's damage or cancel it, then award chakra XP, skill
 * points and jutsu XP to the NinjaData capability and tell the player with a
 * PacketShowXpNotification. The class has no fields. Shared state lives in the capability, in the
 * player's persistent data ("ELEMENT", "JUTSU_NUM") and in a SandGroundItem chestplate's
 * "SelectedJutsuIndex" tag. Several hooks call setAmount with a value built from their own damage
 * argument rather than the current event amount, so the order in which callers run them decides
 * which result survives.
 */
package net.fenvevik.event.manager.combat;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityGedoMazo;
import net.fenvevik.entity.jutsu.EntityEarthGolem;
import net.fenvevik.entity.tech.IBiju;
import net.fenvevik.event.CombatModEvents;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.tick.AvoidanceManager;
import net.fenvevik.event.manager.tick.DamageResistHelper;
import net.fenvevik.event.manager.tick.SwitchManager;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketShowXpNotification;
import net.fenvevik.network.packet.s2c.S2CSharinganTargetPacket;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDiscoveryJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLimitJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLivesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfMiracleJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.ChidoriJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.BlackHuntingJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandArmorJutsu;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.util.player.ClanManager;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class LivingHurtManager {
	/**
	 * True HP soaks damage before the event does. With trueHP 30 and damage 10, trueHP drops by 10
	 * and the event amount becomes 0. With damage 50, trueHP drops by 30 and the event carries the
	 * leftover 20. If trueHP is already 0 or less, the event is left untouched.
	 */
	public static void onBijuHurt(IBiju biju, Entity source, float damage, LivingHurtEvent event) {
	    float currentTrueHP = biju.getTrueHP();
	    if (currentTrueHP > 0) {
	        float remainingHP = currentTrueHP - damage;
	        if (remainingHP > 0) {
	            biju.minusTrueHP(damage);
	            event.setAmount(0);
	        } else {
	            biju.minusTrueHP(currentTrueHP);
	            float leftoverDamage = damage - currentTrueHP;
	            event.setAmount(leftoverDamage);
	        }
	    }
	}

	/**
	 * Each active gate applies its own effect independently, so several gates active together
	 * stack their self-damage and changes.
	 */
	public static void onGatesHit(ServerPlayer player, LivingEntity target, float damage, LivingHurtEvent event) {
	    if (GateOfDiscoveryJutsu.isActive(player)) {
	        if (player.m_6144_()){
	            Vec3 look = player.m_20154_();
	            // The upward value is at least 0.8; 1.5 times look.f_82480_ replaces it only when
	            // larger.
	            double upMotion = Math.max(0.8, look.f_82480_ * 1.5);
	            target.m_20334_(target.m_20184_().f_82479_, upMotion, target.m_20184_().f_82481_);
	            // A ServerPlayer target is sent the motion packet directly, and any other target
	            // gets the f_19864_ flag instead.
	            if (target instanceof ServerPlayer tplayer) {
	                tplayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(tplayer));
	            }else {
	                target.f_19864_ = true;
	            }
	        }
	    }
	    if (GateOfLivesJutsu.isActive(player)) {
			// Self-damage is 5% of the damage argument and reuses the event's own source.
			player.m_6469_(event.getSource(), (float)(damage * 0.05));
			double speed = player.m_20184_().m_82553_();
			float currentDamage = event.getAmount();
			// The current amount is scaled by 1 + 2 × speed, so a speed of 0.5 doubles it.
			event.setAmount(currentDamage * (1 + (float)speed * 2));
		}
	    if (GateOfLimitJutsu.isActive(player)) {
			player.m_6469_(event.getSource(), (float)(damage * 0.12));
		}
	    if (GateOfMiracleJutsu.isActive(player)) {
			player.m_6469_(event.getSource(), (float)(damage * 0.2));
		}
	}

	/**
	 * Order matters here: chakra is refilled and the damage is scaled by the clan multiplier
	 * before XP is derived from that scaled damage.
	 */
	public static void onCXPGived (ServerPlayer player, NinjaData cap, LivingHurtEvent event, float damage) {
		// Don't give CXP if clan is none
		if (cap.getClan().equalsIgnoreCase("None")) return;
		if (!ModEvents.hasAdvancement(player, "root")) return;
		double currentChakra = cap.getChakra();
		double maxChakra = cap.getMaxChakra();
		// Adds 2.5 chakra, clamped to maxChakra.
		cap.setChakra(Math.min(currentChakra + 2.5, maxChakra));
		if (event.getSource().m_7639_() instanceof Player palmAttacker) {
            ExplodingPalmJutsu.tryTrigger(event.getEntity().m_9236_(), palmAttacker, event.getEntity());
        }
		float clanDamageMult = (float) ClanManager.getDamageMultiplier(cap.getClan());
		float finalDamage = (damage * clanDamageMult);
		event.setAmount(finalDamage);
		double baseXP = (finalDamage / ModConfiguration.CHAKRA_XP_GAIN_DIVIDER.get())
				* (ClanManager.getXpMultiplier(cap.getClan())
				* SwitchManager.soulthSwitch(cap));
		double chakraScale = Math.max(1000, maxChakra);
		// Damping on a log scale: a maxChakra of 2500 gives a factor of 1 and 25000 gives 0.5.
		// Values under 1000 are treated as 1000, giving about 1.66, so low-chakra players gain
		// more XP.
		double diminishingFactor = 1.0 / (1.0 + Math.log10(chakraScale / 2500.0));
		double xpGain = baseXP * diminishingFactor;
		cap.addChakraXP(xpGain);
		int points = (int) xpGain;
		// The fractional part becomes a chance of one extra point. With xpGain 2.3 there are 2
		// points, plus 1 when the m_188500_() roll is below 0.3.
		if (player.m_217043_().m_188500_() < (xpGain - points))
			points++;
		if (points > 0) {
			cap.addSkillPoint(points);
		}
		ModEvents.syncCap(player, cap);
		// Jutsu XP reaction
		String element = player.getPersistentData().m_128461_("ELEMENT");
		String[] elementFile = ElementUtils.getJutsusByElement(element);
		// The divisor is 2.0 below 10000 max chakra and 10000/maxChakra from there up. At 20000 it
		// is 0.5, so jutsu XP is twice the damage.
		double multiplayer = cap.getMaxChakra() >= 10000 ? 10000/cap.getMaxChakra() : 2.0;
		if(elementFile != null && elementFile.length > 0) {
			int currentIndex = player.getPersistentData().m_128451_("JUTSU_NUM");
			// Math.abs and modulo wrap any stored number into range. For example, -5 with 3 jutsus
			// selects index 2.
			int index = Math.abs(currentIndex) % elementFile.length;
			String jutsu = elementFile[index];
			// A learned jutsu below its required XP gains XP. If the selected one has already
			// reached its requirement, the XP goes to the next one in the wrapped list, but only
			// if that one is learned. A selected jutsu that is unlearned and below its requirement
			// gets nothing.
			if(cap.isTechniqueLearned(jutsu) && cap.getJutsuXp(jutsu) < JutsuRegistry.getRequiredXp(jutsu)) {
				cap.addJutsuXp(jutsu, finalDamage / multiplayer * SwitchManager.knowledgeSwitch(cap));
			}else if(cap.getJutsuXp(jutsu) >= JutsuRegistry.getRequiredXp(jutsu)){
				index = Math.abs(currentIndex+1) % elementFile.length;
				String jutsuNext = elementFile[index];
				if(cap.isTechniqueLearned(jutsuNext)) {
					cap.addJutsuXp(jutsuNext, finalDamage / multiplayer * SwitchManager.knowledgeSwitch(cap));
				}
			}
		}
		ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
		if(chest.m_41720_() instanceof SandGroundItem) {
			String[] sandJutsus = SandGroundItem.JUTSUS;
			int selectedIndex = chest.m_41784_().m_128451_("SelectedJutsuIndex");
			// An out-of-range stored index, including a missing tag read as 0 on an empty array,
			// skips the sand jutsu XP.
			if(selectedIndex >= 0 && selectedIndex < sandJutsus.length) {
				String selectedJutsu = sandJutsus[selectedIndex];
				if(cap.isTechniqueLearned(selectedJutsu)) {
					cap.addJutsuXp(selectedJutsu, finalDamage / multiplayer);
				}
			}
		}
		String message = String.format("§d+%.2f CXP", xpGain);
		PacketHandler.sendToPlayer(new PacketShowXpNotification(message), player);
	}

	/**
	 * Spawns one STRONG_HIT particle 0.8 above the target's y, and only for players with at least
	 * 10000 max chakra. The cast needs the player to be in a ServerLevel.
	 */
	public static void onStrongHit(ServerPlayer player, NinjaData cap, Entity target) {
	    double chakraLevel = cap.getMaxChakra();
	    if (chakraLevel >= 10000.0) {
	        double x = target.m_20185_();
	        double z = target.m_20189_();
	        double y = target.m_20186_() + 0.8;
	        ((ServerLevel) player.m_9236_()).m_8767_(ParticleInit.STRONG_HIT.get(), x, y, z, 1, 0, 0.0, 0.0, 0.0);
	    }
	}

	/**
	 * Drains chakra only from ServerPlayer targets, and only while CombatModEvents.findSamehada
	 * returns a sword.
	 */
	public static void onSamehadaAttack(ServerPlayer player, Entity target) {
		ItemStack sword = CombatModEvents.findSamehada(player);
        if (sword == null) return;
		if (target instanceof ServerPlayer){
			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> 
										target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capa -> {
											// Up to 100 chakra moves from target to attacker. A
											// target holding 40 loses all 40 and ends at 0.
											if(capa.getChakra() >= 100) {
												capa.setChakra(capa.getChakra() - 100);
												cap.setChakra(cap.getChakra() + 100);
											}else {
												cap.setChakra(cap.getChakra() + capa.getChakra());
												capa.setChakra(0);
											}
										}));
		}
	}

	public static void onPlayerDamagedCXP(ServerPlayer player, LivingHurtEvent event, DamageSource source) {
		if(!ModEvents.hasAdvancement(player, "root")) return;
		// Two damage types are excluded before any capability work.
		if (source.m_276093_(DamageTypes.f_286979_)) return;
		if (source.m_276093_(DamageTypes.f_268724_)) return;
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
			if (!AvoidanceManager.avoid(player, event, cap)) return;
			// Don't give CXP if clan is none
		    if (cap.getClan().equalsIgnoreCase("None")) return;
			float currentDamage = event.getAmount();
			// Damage resistance runs first, then sand armor absorbs from what remains. The reduced
			// value is written back into the event before XP is computed.
			currentDamage = DamageResistHelper.damageResist(source, player, currentDamage, cap);
			currentDamage = SandArmorJutsu.tryAbsorb(player, currentDamage);
			event.setAmount(currentDamage);
			// XP is given only when some damage is left after reduction. It is the damage divided
			// by CXP_DELITOR, times the clan XP multiplier.
			if (currentDamage > 0) {
				double xpGain = (double) currentDamage / ModConfiguration.CXP_DELITOR.get()
										* ClanManager.getXpMultiplier(cap.getClan()); 
				cap.addChakraXP(xpGain);
				String message = String.format("§d+%.2f CXP", xpGain);
				PacketHandler.sendToPlayer(new PacketShowXpNotification(message), player);
				String element = player.getPersistentData().m_128461_("ELEMENT");
				String[] elementFile = ElementUtils.getJutsusByElement(element);
				if(elementFile != null && elementFile.length > 0) {
					int currentIndex = player.getPersistentData().m_128451_("JUTSU_NUM");
					int index = Math.abs(currentIndex) % elementFile.length;
					String jutsu = elementFile[index];
					// Unlike onCXPGived, there is no required-XP check here: a learned selected
					// jutsu always gets half the remaining damage.
					if(cap.isTechniqueLearned(jutsu)) {
						cap.addJutsuXp(jutsu, currentDamage / 2.0);
					}
		        }
				ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
				if(chest.m_41720_() instanceof SandGroundItem) {
					String[] sandJutsus = SandGroundItem.JUTSUS;
					int selectedIndex = chest.m_41784_().m_128451_("SelectedJutsuIndex");
					if(selectedIndex >= 0 && selectedIndex < sandJutsus.length) {
						String selectedJutsu = sandJutsus[selectedIndex];
						if(cap.isTechniqueLearned(selectedJutsu)) {
							cap.addJutsuXp(selectedJutsu, currentDamage / 2);
						}
					}
				}
			}
		});
	}

	/*
	 * Keeps a worn dojutsu item from losing durability:
	 * the current damage value is remembered and written back
	 * by a scheduled tick task if the item is still worn.
	 */
	public static void onMSHHurt (ServerPlayer player) {
		 // Only a head-slot item implementing IDojutsuItem is handled; anything else returns
		 // before a task is queued.
		 ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof IDojutsuItem)) return;
		final int savedDamage = helmet.m_41773_();		    
		// The damage value is captured now, and the task queued on the server writes it back after
		// the hurt handling has changed it.
		player.m_20194_().m_6937_(new TickTask(player.m_20194_().m_129921_(), () -> {
			ItemStack h = player.m_6844_(EquipmentSlot.HEAD);
			// The check is on item type only, so a different dojutsu item worn by then would
			// receive savedDamage.
			if (h.m_41720_() instanceof IDojutsuItem && !h.m_41619_()) h.m_41721_(savedDamage);
		}));
	}

	/**
	 * Chance-based dodge. Returns true if the hit was dodged.
	 */
	public static boolean tryDodge (LivingHurtEvent event, Player player, int chancePercent) {
	    // A roll at or above chancePercent means no dodge, so a higher chancePercent dodges more
	    // often.
	    if (player.m_217043_().m_188503_(100) >= chancePercent) return false;
	    Level level = player.m_9236_();
	    // Capture attacker before cancelling
	    Entity rawSource = event.getSource().m_7639_();
	    // Hits with no source entity are never dodged, even when the roll succeeds.
	    if (rawSource == null) return false;
	    Entity attacker = null;
	    // Only a living projectile owner or a living direct source becomes the attacker. Other
	    // sources leave it null, but the dodge can still happen.
	    if (rawSource instanceof Projectile proj) {
	        Entity owner = proj.m_19749_();
	        attacker = owner instanceof LivingEntity ? owner : null;
		} else if (rawSource instanceof LivingEntity) {
			attacker = rawSource;
	    }
	    java.util.Random rand = new java.util.Random();
	    // Tries up to 20 random spots within 4 blocks on x and z. Each spot is scanned from 2
	    // above to 4 below the player's y for a block passing m_280296_() whose m_7494_() and
	    // m_6630_(2) neighbours do not.
	    for (int attempts = 0; attempts < 20; attempts++) {
	        double offsetX = (rand.nextDouble() - 0.5) * 8.0;
	        double offsetZ = (rand.nextDouble() - 0.5) * 8.0;
	        double targetX = player.m_20185_() + offsetX;
	        double targetZ = player.m_20189_() + offsetZ;
	        BlockPos pos = BlockPos.m_274561_(targetX, player.m_20186_(), targetZ);
	        for (int dy = 2; dy >= -4; dy--) {
	            BlockPos checkPos = pos.m_7918_(0, dy, 0);
	            if (level.m_8055_(checkPos).m_280296_()
	                    && !level.m_8055_(checkPos.m_7494_()).m_280296_()
	                    && !level.m_8055_(checkPos.m_6630_(2)).m_280296_()) {
	                // The player lands one above the found block and keeps the random fractional x
	                // and z. Cancelling the event means the hit deals nothing.
	                player.m_6021_(targetX, checkPos.m_123342_() + 1.0, targetZ);
	                event.setCanceled(true);
	                // Tell player who they dodged, then apply target effects
	                if (attacker != null) {
	                    if (player instanceof ServerPlayer serverPlayer)
	                        PacketHandler.sendToPlayer(new S2CSharinganTargetPacket(attacker.m_19879_()), serverPlayer);
	                    if (attacker instanceof LivingEntity livingAttacker) {
	                        // The attacker gets a 20-tick MobEffects.f_19619_ effect at amplifier
	                        // 0, with both boolean flags false.
	                        livingAttacker.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 0, false, false));
	                        if (player instanceof ServerPlayer serverPlayer)
	                            PacketHandler.sendToPlayer(new S2CSharinganTargetPacket(livingAttacker.m_19879_()), serverPlayer);
	                    }
	                }
	                return true;
	            }
	        }
	    }
	    // If no spot passes in 20 tries, the hit is not dodged.
	    return false;
	}

	/**
	 * Rallies summons toward whoever is in the fight, each time searching a box grown by 48 around
	 * a player.
	 */
	public static void onGolemAttack(LivingEntity victim, Entity sourceEntity) {
		LivingEntity attacker = sourceEntity instanceof LivingEntity le ? le : null;
		if (victim instanceof Player player)
			player.m_9236_().m_6443_(EntityEarthGolem.class, player.m_20191_().m_82400_(48), g -> player.m_20148_().equals(g.getSummonerUUID())).forEach(g -> {
				// Earth golems summoned by a hurt player are handed the attacker through m_6710_,
				// but a golem is never handed itself.
				if (attacker != null && attacker != g)
					g.m_6710_(attacker);
			});
		if (attacker instanceof Player attackerPlayer)
			attackerPlayer.m_9236_().m_6443_(EntityEarthGolem.class, attackerPlayer.m_20191_().m_82400_(48), g -> attackerPlayer.m_20148_().equals(g.getSummonerUUID())).forEach(g -> {
				// Golems of an attacking player go after the victim unless the victim is itself an
				// earth golem.
				if (victim != null && !(victim instanceof EntityEarthGolem))
					g.m_6710_(victim);
			});
		if (victim instanceof Player victimPlayer) {
			// Gedo Mazo entities are matched by owner UUID, not summoner UUID, and turn on the
			// victim player's attacker.
			victimPlayer.m_9236_().m_6443_(EntityGedoMazo.class, victimPlayer.m_20191_().m_82400_(48), g -> victimPlayer.m_20148_().equals(g.getOwnerUUID())).forEach(g -> {
				if (attacker != null && attacker != g)
					g.m_6710_(attacker);
			});
		}
	}

	public static void onBlackHuntingAttack(LivingEntity target, ServerPlayer attacker, LivingHurtEvent event) {
	    if (!BlackHuntingJutsu.isActive(attacker)) return;
	    // Sources for which m_269014_() is true are ignored.
	    if (event.getSource().m_269014_()) return;
	    if (target.m_6084_()) {
	        // 3x damage for the hit
	        float startDmg = event.getAmount();
	        // Triples the current event amount, so CXP below comes from the tripled value.
	        float newDmg = startDmg * 3.0f;
	        event.setAmount(newDmg);
	        attacker.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
	            double xpGain = (double) newDmg / ModConfiguration.CXP_DELITOR.get()
	                    * ClanManager.getXpMultiplier(cap.getClan());
	            cap.addChakraXP(xpGain);
	            String message = String.format("§d+%.2f CXP", xpGain);
	            PacketHandler.sendToPlayer(new PacketShowXpNotification(message), attacker);
	        });
	        if (attacker.m_9236_() instanceof ServerLevel sl) {
	            // Three LIGHTNING_ARC particles at half the target's m_20206_() height.
	            sl.m_8767_(ParticleInit.LIGHTNING_ARC.get(),
	                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
	                3, 0.3, 0.3, 0.3, 0.05);
	        }
	    }
	}

	public static void onChidoriAttack(ServerPlayer player, float damage, LivingHurtEvent event) {
	    // Only melee hits count: a bow, crossbow or trident in m_21205_ leaves the activation
	    // unused.
	    if (!ChidoriJutsu.isActive(player)) return;
	    ItemStack weapon = player.m_21205_();
	    if (weapon.m_41720_() instanceof BowItem) return;
	    if (weapon.m_41720_() instanceof CrossbowItem) return;
	    if (weapon.m_41720_() instanceof TridentItem) return;
	    // The activation is consumed before the target is checked, so a hit on a target failing
	    // m_6084_() still uses it up.
	    ChidoriJutsu.consumeActivation(player, ItemStack.f_41583_);

	    LivingEntity target = event.getEntity();
	    if (!target.m_6084_()) return;

	    // The new amount is based on the damage argument, not the current event amount, and
	    // replaces any earlier change to the event. Damage 10 becomes 18.
	    float newDmg = damage * 1.8f;
	    event.setAmount(newDmg);

	    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
	        double xpGain = (double) newDmg / ModConfiguration.CXP_DELITOR.get()
	                * ClanManager.getXpMultiplier(cap.getClan());
	        cap.addChakraXP(xpGain);
	        String message = String.format("§d+%.2f CXP", xpGain);
	        PacketHandler.sendToPlayer(new PacketShowXpNotification(message), player);
	    });
	    // A 60-tick MobEffects.f_19597_ effect at amplifier 2.
	    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60,
	            2, false, true, true));

	    if (player.m_9236_() instanceof ServerLevel sl) {
	        Vec3 hitPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
	        // Only players whose m_20275_ value to the hit point is under 1024 receive the aura
	        // packet.
	        for (ServerPlayer sp : sl.m_6907_())
	            if (sp.m_20275_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_) < 1024)
	                PacketHandler.sendToPlayer(S2CVisualEffectPacket.chidoriAura(false, hitPos), sp);
	        // Pitch is 1.4 plus up to 0.2 scaled by m_188501_(), which varies the sound slightly
	        // between hits.
	        sl.m_6263_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, SoundInit.CHIDORI.get(), SoundSource.PLAYERS, 1.0f, 1.4f + sl.m_213780_().m_188501_() * 0.2f);
	    }
	}
}
