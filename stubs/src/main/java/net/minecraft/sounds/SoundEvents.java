// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (host type, not rebuilt).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these sounds are registered, in this order, so their registry ids differ from the game's,
 * which registers every vanilla sound.
 */
public class SoundEvents {
    private static SoundEvent register(String id) {
        ResourceLocation location = new ResourceLocation("minecraft", id);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, location, SoundEvent.m_262824_(location));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        ResourceLocation location = new ResourceLocation("minecraft", id);
        Registry.register(BuiltInRegistries.SOUND_EVENT, location, SoundEvent.m_262824_(location));
        return BuiltInRegistries.SOUND_EVENT.m_246971_(ResourceKey.m_135785_(Registries.SOUND_EVENT, location));
    }

    public static final SoundEvent f_11668_ = register("block.anvil.land");

    public static final SoundEvent f_11669_ = register("block.anvil.place");

    public static final SoundEvent f_11672_ = register("item.armor.equip_chain");

    public static final SoundEvent f_11673_ = register("item.armor.equip_diamond");

    public static final SoundEvent f_11677_ = register("item.armor.equip_iron");

    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");

    public static final SoundEvent f_11679_ = register("item.armor.equip_netherite");

    public static final SoundEvent f_11686_ = register("entity.arrow.hit_player");

    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11701_ = register("f_11701_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11705_ = register("f_11705_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11713_ = register("f_11713_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11736_ = register("f_11736_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11738_ = register("f_11738_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11745_ = register("f_11745_");

    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11874_ = register("f_11874_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11880_ = register("f_11880_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11890_ = register("f_11890_");

    public static final SoundEvent f_11893_ = register("entity.ender_dragon.flap");

    public static final SoundEvent f_11897_ = register("block.enchantment_table.use");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11898_ = register("f_11898_");

    public static final SoundEvent f_11913_ = register("entity.generic.explode");

    public static final SoundEvent f_11917_ = register("entity.firework_rocket.launch");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11928_ = register("f_11928_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11936_ = register("f_11936_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11937_ = register("f_11937_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11942_ = register("f_11942_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11994_ = register("f_11994_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_11997_ = register("f_11997_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12019_ = register("f_12019_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12031_ = register("f_12031_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12057_ = register("f_12057_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12089_ = register("f_12089_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12090_ = register("f_12090_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12176_ = register("f_12176_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12275_ = register("f_12275_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12313_ = register("f_12313_");

    public static final SoundEvent f_12316_ = register("entity.player.attack.strong");

    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    /**
     * The game's class has this sound under one field name only; here both names hold the same
     * object.
     */
    public static final SoundEvent PLAYER_ATTACK_SWEEP = f_12317_;

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12322_ = register("f_12322_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12323_ = register("f_12323_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12331_ = register("f_12331_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12332_ = register("f_12332_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12363_ = register("f_12363_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12387_ = register("f_12387_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12388_ = register("f_12388_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12404_ = register("f_12404_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12442_ = register("f_12442_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12447_ = register("f_12447_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12473_ = register("f_12473_");

    /** a note block sound (held as a registry holder); its vanilla id is not known to the stand-in, so it is named by its field */
    public static final Holder.Reference<SoundEvent> f_12490_ = registerForHolder("f_12490_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12503_ = register("f_12503_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12507_ = register("f_12507_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12509_ = register("f_12509_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12515_ = register("f_12515_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12520_ = register("f_12520_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12540_ = register("f_12540_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12601_ = register("f_12601_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12630_ = register("f_12630_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_12635_ = register("f_12635_");

    /** vanilla id not known to the stand-in: named by its field */
    public static final SoundEvent f_144209_ = register("f_144209_");
}
