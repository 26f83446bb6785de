package net.fenvevik.init;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

/**
 * Custom tool tiers. Order of the ForgeTier arguments: level, durability, mining speed, attack
 * damage bonus, enchantability, tag, repair ingredient.
 */
public class ModTiers {

	// ################# MATERIALI TIER 4 #################
    
    // Durata:10.000 | Mining:10.0 | Danno:15.5 | Enchant:35
    public static final Tier DNA_WEAPON = new ForgeTier(
        4, 10000, 10.0F, 15.5F, 35, null,
        () -> Ingredient.m_43929_(Items.f_42418_)
    );

    /**
     * Gives more durability than DNA_WEAPON (25000 against 10000) but less damage bonus.
     */
    public static final Tier ARTEFACTS = new ForgeTier(
        4, 25000, 10.0F, 12.0F, 30, null,
        () -> Ingredient.m_43929_(Items.f_42418_)
    );

    public static final Tier SAMEHADA = new ForgeTier(
        4, 12500, 10.0F, 19.0F, 30, null,
        () -> Ingredient.m_43929_(Items.f_42418_)
    );

    /**
     * Uses enchantability 70, the highest among these tiers.
     */
    public static final Tier DODJUTSU = new ForgeTier(
        4, 11000, 10.0F, 12.0F, 70, null,
        () -> Ingredient.m_43929_(Items.f_42418_)
    );

	// ################# MATERIALI TIER 3 #################

	// Durata:1400 | Danno:6.0 | Enchant:15
    public static final Tier ANBU_STEEL = new ForgeTier(
        3,              // Livello (3 = Diamond level)
        1400,           // Durability
        6.0F,           // Mining Speed
        3.5F,           // Base Damage (Verrà sommato al danno base della spada!)
        15,             // Enchantment Value
        null, // Tag blocchi minabili (null = no restrizione)
        () -> Ingredient.m_43929_(Items.f_42415_) // Item riparazione
    );

	// Ottimo per "Hiramekarei", "Jushishokei", o spade ninja da carne (Shinobi Weapon)
    public static final Tier SHINOBI_WEAPON = new ForgeTier(
        2,              // Livello (2 = Iron level)
        1000,           // Durability (Leggermente meno delle Chokuto, più fragili)
        6.0F,           // Mining Speed
        2.0F,           // Base Damage
        8,              // Enchantment Value (Leggermente scarsi di enchant)
        null, 
        () -> Ingredient.m_43929_(Items.f_42416_)
    );

    /**
     * Damage bonus 6.0 is added to the base damage of the weapon, so a base of 3 gives 9.
     */
    public static final Tier SEVENTH_SWORD = new ForgeTier(
        3,              // Livello (3 = Diamond level)
        1760,           // Durability
        6.0F,           // Mining Speed
        6.0F,           // Base Damage
        20,              // Enchantment Value
        null, 
        () -> Ingredient.m_43929_(Items.f_42418_)
    );

    /**
     * Combines the highest tier-3 durability with the highest tier-3 damage bonus here, 4000 and
     * 8.0.
     */
    public static final Tier AKATSUKI_WEAPON = new ForgeTier(
        3,              // Livello (3 = Diamond level)
        4000,           // Durability
        6.0F,           // Mining Speed
        8.0F,           // Base Damage
        25,              // Enchantment Value
        null, 
        () -> Ingredient.m_43929_(Items.f_42418_)
    );
}
