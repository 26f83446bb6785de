/*
 * Defines each armour material as an enum constant holding its stats, and answers the
 * ArmorMaterial queries from those stored values. Per-slot answers pick an entry from four-element
 * arrays using the index that the ArmorItem.Type yields, so HEALTH_PER_SLOT and every
 * slotProtections array must keep four entries in the same index order. Repair ingredients are
 * held as suppliers and built only when asked for.
 */
package net.fenvevik.init;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {

    /**
     * Arguments run name, durability multiplier, four slot protections, enchantment value, equip
     * sound, toughness, knockback resistance, repair supplier; AKATSUKI is one of only two
     * constants with non-zero toughness.
     */
    AKATSUKI("akatsuki", 30, new int[]{1, 2, 3, 1}, 20, SoundEvents.f_11674_, 1.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42588_)),
        
    ANBU_1("anbu_1", 30, new int[]{1, 1, 1, 2}, 10, SoundEvents.f_11678_, 0.0F, 0.0F, 
        () -> Ingredient.m_43929_(Items.f_42416_)),
    ANBU_2("anbu_2", 30, new int[]{1, 1, 1, 2}, 10, SoundEvents.f_11678_, 0.0F, 0.0F, 
        () -> Ingredient.m_43929_(Items.f_42416_)),
    ANBU_3("anbu_3", 30, new int[]{1, 1, 1, 2}, 10, SoundEvents.f_11678_, 0.0F, 0.0F, 
        () -> Ingredient.m_43929_(Items.f_42416_)),
    ANBU_4("anbu_4", 30, new int[]{1, 1, 1, 2}, 10, SoundEvents.f_11678_, 0.0F, 0.0F, 
        () -> Ingredient.m_43929_(Items.f_42416_)),      
    OBITO_WAR_MASK("obito_war_mask", 30, new int[]{2, 1, 1, 2}, 15, SoundEvents.f_11678_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),           

    /**
     * Only index 2 of the protection array is non-zero, so the other three piece types get no
     * protection from this material; its durability at index 2 is 16 × 500 = 8000.
     */
    ASURA_PATH("asura_path", 500, new int[]{0, 0, 18, 0}, 1000, SoundEvents.f_11679_, 0.0F, 0.7F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),

    STEAM("steam", 120, new int[]{3, 5, 6, 3}, 15, SoundEvents.f_11679_, 0.0F, 0.2F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),

    ANBU("anbu", 130, new int[]{1, 6, 7, 4}, 15, SoundEvents.f_11673_, 0.0F, 0.3F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),
        
    NINJA_AMO("ninja_amo", 120, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),
        
    IWA_NINJA("iwa_ninja", 120, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),     
    JIRAIYA_ARMOR("jiraiya_armor", 130, new int[]{1, 5, 7, 3}, 15, SoundEvents.f_11673_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),
        
    KIRI_NINJA("kiri_ninja", 120, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),

    NARUTO_ARMOR("naruto_armor", 110, new int[]{1, 4, 5, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
    () -> Ingredient.m_43929_(Items.f_42415_)), 
        
    KUMO_ARMOR("kumo_armor", 120, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),

    OBITO_WAR_ARMOR("obito_war_armor", 120, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),

    OTO_ARMOR("oto_armor", 130, new int[]{1, 6, 7, 3}, 15, SoundEvents.f_11673_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),
        
    SAKURA_ARMOR("sakura_armor", 30, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),
        
    SOUND_ARMOR("sound_armor", 120, new int[]{1, 4, 6, 3}, 15, SoundEvents.f_11677_, 0.0F, 0.1F, 
        () -> Ingredient.m_43929_(Items.f_42415_)),

    OBITO_MASK("obito_mask", 30, new int[]{1, 1, 1, 2}, 12, SoundEvents.f_11677_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),             

    SAMURAI_ARMOR("samurai_armor", 170, new int[]{4, 8, 8, 4}, 12, SoundEvents.f_11677_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    JIRAIYA_ROVE("jiraiya_robe", 30, new int[]{1, 2, 3, 1}, 12, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    KAGE_ROBE("kage_robe", 30, new int[]{1, 2, 3, 1}, 20, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    MINATO_ROBE("minato_robe", 30, new int[]{1, 2, 3, 1}, 20, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    SHARINGAN("sharingan", 500, new int[]{1, 2, 3, 10}, 60, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    MSH("msh", 550, new int[]{5, 2, 3, 15}, 70, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    /**
     * With a multiplier of 500000 the largest durability is 16 × 500000 = 8,000,000, far inside
     * int range, so the product in the durability method cannot overflow for any constant here.
     */
    EMSH("emsh", 500000, new int[]{0, 2, 3, 20}, 100, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    BYA("BYA", 100, new int[]{0, 2, 3, 10}, 65, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    G_BYA("g_bya", 200, new int[]{0, 2, 3, 15}, 80, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    RINNEGAN("rinnegan", 50000, new int[]{0, 2, 3, 35}, 60, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    TENSEIGAN("tenseigan", 50000, new int[]{0, 2, 3, 35}, 60, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    RINNE_SHARINGAN("rinne_sharingan", 500000, new int[]{0, 2, 3, 45}, 60, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    BONE_ARMOR("bone_armor", 180, new int[]{1, 2, 8, 1}, 30, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    PAPPER_WINGS("papper_wings", 180, new int[]{1, 2, 10, 1}, 40, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    SAND_ARMOR("sand_armor", 180, new int[]{1, 2, 20, 1}, 35, SoundEvents.f_11678_, 0.0F, 0.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_)),

    /**
     * Durability here runs from 11 × 5000 = 55000 to 16 × 5000 = 80000, and this is the only
     * constant with toughness above 1.
     */
    TENSEIGAN_ARMOR("tenseigan_armor", 5000, new int[]{40, 80, 90, 40}, 1000, SoundEvents.f_11679_, 4.0F, 4.0F, 
    () -> Ingredient.m_43929_(Items.f_42415_));


    /**
     * Base durability per slot index, scaled by each constant's multiplier; for AKATSUKI, index 0
     * gives 13 × 30 = 390.
     */
    private static final int[] HEALTH_PER_SLOT = new int[]{13, 15, 16, 11};

    private final String name;
    private final int durabilityMultiplier;
    /**
     * Stored as the array passed in, so each constant reads its own literal; it needs an entry for
     * every index HEALTH_PER_SLOT has, or the protection lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] slotProtections;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * Kept as a supplier so the Items field is read only when a repair ingredient is requested,
     * not when the enum initialises.
     */
    private final Supplier<Ingredient> repairIngredient;

    ModArmorMaterials(String name, int durabilityMultiplier, int[] slotProtections, int enchantmentValue, 
                      SoundEvent sound, float toughness, float knockbackResistance, 
                      Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.slotProtections = slotProtections;
        this.enchantmentValue = enchantmentValue;
        this.sound = sound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    // m_266425_ e m_7366_ usano l'indice dello slot dell'ArmorItem.Type
    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Durability is the slot's base value times the multiplier, e.g. STEAM at index 1: 15 ×
        // 120 = 1800.
        return HEALTH_PER_SLOT[type.m_266308_().m_20749_()] * this.durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // Returns the protection for the slot straight from the constant's array; e.g.
        // SAMURAI_ARMOR at index 1 gives 8.
        return this.slotProtections[type.m_266308_().m_20749_()];
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return this.sound;
    }

    @Override
    public Ingredient m_6230_() {
        // Runs the supplier's lambda on every request, so each call builds a new Ingredient rather
        // than handing back one cached copy.
        return this.repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        // Prefixes the mod namespace to the stored name, so ANBU returns "fenvevik:anbu"; the name
        // is used exactly as given, with no change of case.
        return "fenvevik:" + this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }
}
