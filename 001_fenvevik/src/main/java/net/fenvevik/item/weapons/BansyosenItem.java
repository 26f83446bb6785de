/*
 * Implements a sword with no durability that, on use, trades 450 chakra for a strike on every
 * living entity around the caster. Each strike deals 15 damage of the mod's ARTEFACTS damage type
 * and sprays wind-cut particles on the target. While the item sits in a server player's inventory,
 * its inventory tick adds ten 0.10 modifiers, all under ModUUIDs.BANSYOSEN_BUFFS, to five element
 * resistances and five element buffs. A static end-of-tick handler removes them once no slot holds
 * the item, so the two together tie the bonuses to carrying it.
 */
package net.fenvevik.item.weapons;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ModTiers;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik")
public class BansyosenItem extends SwordItem {
    /**
     * Compared with a strict greater-than, so a caster with exactly 450 chakra is refused.
     */
    private static double CHAKRA_COST = 450.0;
    /**
     * Holds the no-chakra message built by the latest refused use.
     */
    Component message;

    public BansyosenItem() {
        super(ModTiers.SAGE_ARTIFACTS, 3, -2.0F, new Item.Properties());
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player caster, InteractionHand hand) {
        ItemStack stack = caster.m_21120_(hand);

        // Where f_46443_ is true the call returns m_19098_ at once, leaving chakra and targets to
        // the other side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // A one-element array because the capability lambda cannot assign a captured local; it
        // stays true if the capability is absent, in which case no chakra is checked or spent.
        boolean[] isEnough = new boolean[] {true};
        // A caster that is not a ServerPlayer skips both the check and the strike but still gets
        // the m_19090_ result.
        if (caster instanceof ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                if (cap.getChakra() > CHAKRA_COST) {
                    cap.setChakra(cap.getChakra() - CHAKRA_COST);
                } else {
                    message = Component.m_237115_("tooltip.fenvevik.no_chakra");
                    // The refusal reaches the player as an S2CShowJutsuMsg packet sent through
                    // PacketHandler.
                    PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), player);
                    isEnough[0] = false;
                }
            });
            if (!isEnough[0]) {
                return InteractionResultHolder.m_19098_(stack);
            }
            ServerLevel serverLevel = (ServerLevel) level;
            RandomSource random = caster.m_217043_();
            double SEARCH_RADIUS = 5.0;
            // The box is the caster's m_20191_ box put through m_82400_ with 5.0, and the filter
            // drops only the caster, so every other LivingEntity in it is struck.
            AABB searchBox = caster.m_20191_().m_82400_(SEARCH_RADIUS);
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchBox, target -> target != caster);

            // Looks up ModDamageTypes.ARTEFACTS in the level's damage type registry and builds one
            // source, tied to the caster, for all targets.
            Holder.Reference<DamageType> dmgType = caster.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                                        .m_246971_(ModDamageTypes.ARTEFACTS);
            DamageSource sagesArtDmg = new DamageSource(dmgType, caster);

            targets.forEach(target -> {
                // A flat 15 per target, with no scaling by chakra, distance or the sword's tier.
                target.m_6469_(sagesArtDmg, 15f);

                // Particle count is 3 plus one random draw from m_188503_(3).
                int cutCount = 3 + random.m_188503_(3);

                for(int i=0; i<cutCount; i++) {
                    // X and Z offsets are a draw minus 0.5, times 0.8: a draw of 0.25 gives -0.2
                    // and 0.75 gives 0.2; Y is a draw times the target's m_20206_ value.
                    double offsetX = (random.m_188500_() - 0.5) * 0.8;
                    double offsetY = random.m_188500_() * (target.m_20206_());
                    double offsetZ = (random.m_188500_() - 0.5) * 0.8;

                    // Each cut goes out with count 1 and zeros for the rest, so its placement
                    // comes only from the offsets above.
                    serverLevel.m_8767_(ParticleInit.WIND_CUT.get(),
                                        target.m_20185_() + offsetX,
                                        target.m_20186_() + offsetY,
                                        target.m_20189_() + offsetZ,
                                        1, 0.0, 0.0, 0.0, 0.0);
                }

            });
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs for ServerPlayer holders only, and whether or not the stack is selected, since the
        // selected flag is never read.
        if (entity instanceof ServerPlayer player) {
            AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
            AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
            AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
            AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
            AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());
            AttributeInstance fBuff = player.m_21051_(ModAttributes.FIRE_BUFF.get());
            AttributeInstance waBuff = player.m_21051_(ModAttributes.WATER_BUFF.get());
            AttributeInstance wiBuff = player.m_21051_(ModAttributes.WIND_BUFF.get());
            AttributeInstance lBuff = player.m_21051_(ModAttributes.LIGHTNING_BUFF.get());
            AttributeInstance eBuff = player.m_21051_(ModAttributes.EARTH_BUFF.get());

            // If any of the ten attributes is missing on the player, the method returns before
            // adding anything, so the bonuses go on all together or not at all.
            if (fireRes == null) {
                return;
            }
            if (waterRes == null) {
                return;
            }
            if (windRes == null) {
                return;
            }
            if (lightRes == null) {
                return;
            }
            if (earthRes == null) {
                return;
            }
            if (fBuff == null) {
                return;
            }
            if (waBuff == null) {
                return;
            }
            if (wiBuff == null) {
                return;
            }
            if (lBuff == null) {
                return;
            }
            if (eBuff == null) {
                return;
            }

            // Each add happens only when that attribute has no BANSYOSEN_BUFFS modifier yet, so
            // repeated calls never stack; one UUID serves all ten because each attribute instance
            // keeps its own modifiers.
            if (fireRes.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier fireResModifier = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                fireRes.m_22125_(fireResModifier);
            }
            if (waterRes.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier waterResModifier = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                waterRes.m_22125_(waterResModifier);
            }
            if (windRes.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier windResModifier = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                windRes.m_22125_(windResModifier);
            }
            if (lightRes.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier lightResModifier = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                lightRes.m_22125_(lightResModifier);
            }
            if (earthRes.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier earthResModifier = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                earthRes.m_22125_(earthResModifier);
            }
            if (fBuff.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier fireMod = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                fBuff.m_22125_(fireMod);
            }
            if (waBuff.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier waMod = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                waBuff.m_22125_(waMod);
            }
            if (wiBuff.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier wiMod = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                wiBuff.m_22125_(wiMod);
            }
            if (lBuff.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier lightMod = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                lBuff.m_22125_(lightMod);
            }
            if (eBuff.m_22111_(ModUUIDs.BANSYOSEN_BUFFS) == null) {
                AttributeModifier eMod = new AttributeModifier(ModUUIDs.BANSYOSEN_BUFFS, "Bansyosen buffs",
                        0.10, AttributeModifier.Operation.ADDITION);
                eBuff.m_22125_(eMod);
            }
        }
    }

    /**
     * m_6883_ runs only while a Bansyosen is in the inventory, so the ten modifiers are taken off
     * here at the end of each player tick once none is left in any slot.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Inventory inventory = player.m_150109_();
        // Any slot holding the item ends the handler early, leaving the modifiers in place for
        // m_6883_ to keep.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (inventory.m_8020_(i).m_41720_() instanceof BansyosenItem) return;
        }
        // The same ten attributes that m_6883_ fills; one added there must be listed here too, or
        // its bonus outlives the item.
        for (RegistryObject<Attribute> attribute : List.of(ModAttributes.FIRE_RESIST, ModAttributes.WATER_RESIST,
                ModAttributes.WIND_RESIST, ModAttributes.LIGHTNING_RESIST, ModAttributes.EARTH_RESIST,
                ModAttributes.FIRE_BUFF, ModAttributes.WATER_BUFF, ModAttributes.WIND_BUFF,
                ModAttributes.LIGHTNING_BUFF, ModAttributes.EARTH_BUFF)) {
            AttributeInstance instance = player.m_21051_(attribute.get());
            // A missing attribute is skipped; the rest lose the BANSYOSEN_BUFFS modifier, and this
            // repeats on each end-phase tick while no slot holds the item.
            if (instance != null) {
                instance.m_22120_(ModUUIDs.BANSYOSEN_BUFFS);
            }
        }
    }
}
