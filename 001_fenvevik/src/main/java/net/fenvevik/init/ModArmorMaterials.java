/*
 * Defines armor materials as enum constants, each holding a name, a durability multiplier, four
 * protection values indexed by slot, an enchantment value, an equip sound, toughness, knockback
 * resistance and a repair ingredient. The game reads them through the interface methods.
 * Durability is a fixed base per slot index times the multiplier, protection is read from the
 * entry's array, and the name gets the mod namespace prepended. Sound and ingredient are stored as
 * suppliers and resolved on every call, so entries can point at sound registry objects that do not
 * exist yet when the enum is built.
 */
package net.fenvevik.init;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {

    /**
     * Arguments in order: name, durability multiplier, protection per slot index, enchantment
     * value, equip sound, toughness, knockback resistance, repair ingredient.
     */
    AKATSUKI("akatsuki", 30, new int[]{1, 2, 3, 1}, 20, () -> SoundEvents.f_11678_, 1.0F, 0.1F, () -> Ingredient.f_43901_),
    ANBU_1("anbu_1", 30, new int[]{1, 1, 1, 2}, 10, () -> SoundEvents.f_11672_, 0.0F, 0.0F, () -> Ingredient.f_43901_),
    ANBU_2("anbu_2", 30, new int[]{1, 1, 1, 2}, 10, () -> SoundEvents.f_11672_, 0.0F, 0.0F, () -> Ingredient.f_43901_),
    ANBU_3("anbu_3", 30, new int[]{1, 1, 1, 2}, 10, () -> SoundEvents.f_11672_, 0.0F, 0.0F, () -> Ingredient.f_43901_),
    ANBU_4("anbu_4", 30, new int[]{1, 1, 1, 2}, 10, () -> SoundEvents.f_11672_, 0.0F, 0.0F, () -> Ingredient.f_43901_),
    ANBU_ROBE("anbu_robe", 30, new int[]{3, 3, 4, 1}, 10, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    OBITO_WAR_MASK("obito_war_mask", 30, new int[]{2, 1, 1, 2}, 15, () -> SoundEvents.f_11672_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    /**
     * Protection is nonzero only at index 2, so only the armor type mapped to that index gets any
     * protection from this material; the other three give 0.
     */
    ASURA_PATH("asura_path", 500, new int[]{0, 0, 18, 0}, 1000, () -> SoundEvents.f_11679_, 0.0F, 0.7F, () -> Ingredient.f_43901_),

    STEAM("steam", 120, new int[]{3, 5, 6, 3}, 15, () -> SoundEvents.f_11679_, 0.0F, 0.2F, () -> Ingredient.f_43901_),
    ANBU("anbu", 130, new int[]{1, 6, 7, 4}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.3F, () -> Ingredient.f_43901_),
    NINJA_AMO("ninja_amo", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    IWA_NINJA("iwa_ninja", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    JIRAIYA_ARMOR("jiraiya_armor", 130, new int[]{1, 5, 7, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    KIRI_NINJA("kiri_ninja", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    NARUTO_ARMOR("naruto_armor", 110, new int[]{1, 4, 5, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    KUMO_ARMOR("kumo_armor", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    KONOHA_ARMOR("konoha_armor", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    OBITO_WAR_ARMOR("obito_war_armor", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    OTO_ARMOR("oto_armor", 130, new int[]{1, 6, 7, 3}, 15, () -> SoundEvents.f_11673_, 0.0F, 0.1F, () -> Ingredient.f_43901_),

    SAKURA_ARMOR("sakura_armor", 30, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    SOUND_ARMOR("sound_armor", 120, new int[]{1, 4, 6, 3}, 15, () -> SoundEvents.f_11677_, 0.0F, 0.1F, () -> Ingredient.f_43901_),
    OBITO_MASK("obito_mask", 30, new int[]{1, 1, 1, 2}, 12, () -> SoundEvents.f_11677_, 0.0F, 0.0F, () -> Ingredient.f_43901_),
    SAMURAI_ARMOR("samurai_armor", 170, new int[]{4, 8, 8, 4}, 12, () -> SoundEvents.f_11677_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    /**
     * The constant JIRAIYA_ROVE carries the name string "jiraiya_robe", and only the string
     * reaches m_6082_, so the returned name is "fenvevik:jiraiya_robe".
     */
    JIRAIYA_ROVE("jiraiya_robe", 30, new int[]{1, 2, 3, 1}, 12, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    KAGE_ROBE("kage_robe", 30, new int[]{1, 2, 3, 1}, 20, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    MINATO_ROBE("minato_robe", 30, new int[]{1, 2, 3, 1}, 20, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),


    /**
     * From here some entries pass SoundInit fields directly instead of a lambda; those fields must
     * already be Supplier<SoundEvent> values, and their get() runs only when m_7344_ is called.
     */
    SHARINGAN("sharingan", 500, new int[]{1, 2, 3, 10}, 60, SoundInit.SHARINGAN_AWAKED, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    MSH("msh", 550, new int[]{5, 2, 3, 15}, 70, SoundInit.EMSH_AWAKED, 0.0F, 0.0F, () -> Ingredient.f_43901_),
    /**
     * Largest multiplier in the table: 500000 times the largest base of 16 gives 8,000,000 in
     * m_266425_, far below the int limit, so durability cannot overflow.
     */
    EMSH("emsh", 500000, new int[]{0, 2, 3, 20}, 100, SoundInit.EMSH_AWAKED, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    /**
     * The name is kept in upper case exactly as written, so m_6082_ returns "fenvevik:BYA".
     */
    BYA("BYA", 100, new int[]{0, 2, 3, 10}, 65, SoundInit.BYAKUGAN, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    G_BYA("g_bya", 200, new int[]{0, 2, 3, 15}, 80, SoundInit.BYAKUGAN, 0.0F, 0.0F, () -> Ingredient.f_43901_),


    RINNEGAN("rinnegan", 50000, new int[]{0, 2, 3, 35}, 60, SoundInit.RINNEGAN, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    TENSEIGAN("tenseigan", 50000, new int[]{0, 2, 3, 35}, 60, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    RINNE_SHARINGAN("rinne_sharingan", 500000, new int[]{0, 2, 3, 45}, 60, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),


    BONE_ARMOR("bone_armor", 180, new int[]{1, 2, 8, 1}, 30, SoundInit.BONE_ARMOR, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    PAPPER_WINGS("papper_wings", 180, new int[]{1, 2, 10, 1}, 40, () -> SoundEvents.f_12176_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    SAND_ARMOR("sand_armor", 180, new int[]{1, 2, 20, 1}, 35, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    SIX_PATH("six_path", 5000, new int[]{40, 80, 90, 40}, 1000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    JINCHURIKI_1("jinchuriki_1", 5000, new int[]{30, 40, 40, 20}, 1000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    JINCHURIKI_2("jinchuriki_2", 10000, new int[]{50, 90, 100, 50}, 1000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    JINCHURIKI_3("jinchuriki_3", 70000, new int[]{60, 100, 150, 60}, 1000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    KURAMA_JINCHURIKI_1("kurama_jinchuriki_1", 10000, new int[]{70, 130, 250, 70}, 10000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    KURAMA_JINCHURIKI_2("kurama_jinchuriki_2", 10000, new int[]{90, 180, 350, 90}, 10000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    GUYKI_JINCHURIKI_1("guyki_jinchuriki_1", 10000, new int[]{70, 120, 250, 70}, 10000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    GUYKI_JINCHURIKI_2("guyki_jinchuriki_2", 10000, new int[]{70, 160, 250, 70}, 10000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    SHUKAKU_JINCHURIKI_1("shukaku_jinchuriki_1", 10000, new int[]{60, 110, 230, 60}, 10000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    SHUKAKU_JINCHURIKI_2("shukaku_jinchuriki_2", 10000, new int[]{80, 140, 300, 80}, 10000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_),

    SANIN("sanin", 500000, new int[]{0, 2, 3, 20}, 100, () -> SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.f_43901_),

    TENSEIGAN_ARMOR("tenseigan_armor", 5000, new int[]{40, 80, 90, 40}, 1000, () -> SoundEvents.f_11679_, 4.0F, 4.0F, () -> Ingredient.f_43901_);

    /**
     * Base durability per slot index, multiplied by each entry's multiplier. As a static field of
     * an enum it is initialized after all the constants, so the constructor must not read it; only
     * the instance methods do.
     */
    private static final int[] HEALTH_PER_SLOT = new int[]{13, 15, 16, 11};
    private final String name;
    private final int durabilityMultiplier;
    private final int[] slotProtections;
    private final int enchantmentValue;
    /**
     * Held as a supplier so the sound is looked up on each call, not when the enum constants are
     * constructed.
     */
    private final Supplier<SoundEvent> sound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;

    private ModArmorMaterials(String pName, int pDurabilityMultiplier, int[] pSlotProtections, int pEnchantmentValue, Supplier<SoundEvent> pSound, float pToughness, float pKnockbackResistance, Supplier<Ingredient> pRepairIngredient) {
        name = pName;
        durabilityMultiplier = pDurabilityMultiplier;
        slotProtections = pSlotProtections;
        enchantmentValue = pEnchantmentValue;
        sound = pSound;
        toughness = pToughness;
        knockbackResistance = pKnockbackResistance;
        repairIngredient = pRepairIngredient;
    }

    /**
     * The armor type's slot index picks a base from HEALTH_PER_SLOT, which is then multiplied by
     * this entry's multiplier. AKATSUKI at index 2 gives 16 * 30 = 480, and SAMURAI_ARMOR at index
     * 0 gives 13 * 170 = 2210.
     */
    public int m_266425_(ArmorItem.Type type) {
        return HEALTH_PER_SLOT[type.m_266308_().m_20749_()] * durabilityMultiplier;
    }

    /**
     * Uses the same slot index as the durability method but returns the entry's value unscaled; an
     * index outside 0..3 would throw ArrayIndexOutOfBoundsException here and in the durability
     * method.
     */
    public int m_7366_(ArmorItem.Type type) {
        return slotProtections[type.m_266308_().m_20749_()];
    }

    public int m_6646_() {
        return enchantmentValue;
    }

    /**
     * Calls the supplier each time, so the result is whatever the supplier yields at that moment.
     */
    public SoundEvent m_7344_() {
        return sound.get();
    }

    /**
     * Every entry supplies the same Ingredient constant, so all materials share one repair
     * ingredient.
     */
    public Ingredient m_6230_() {
        return repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        // The namespace is prepended to the name, so "akatsuki" becomes "fenvevik:akatsuki".
        // Renaming the string changes the name that is returned.
        return "fenvevik:" + name;
    }

    /**
     * Toughness is 0 for most entries. The exceptions are AKATSUKI at 1.0F and, at 4.0F, SIX_PATH,
     * all the JINCHURIKI entries and TENSEIGAN_ARMOR.
     */
    public float m_6651_() {
        return toughness;
    }

    public float m_6649_() {
        return knockbackResistance;
    }
}
