/*
 * Defines nine tool tiers as ForgeTier values, each giving harvest level, durability, mining
 * speed, attack damage bonus and enchantability, followed by a null tag and a repair ingredient
 * supplier.
 */
package net.fenvevik.init;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

public class ModTiers {

	/**
	 * ANBU_STEEL is level 3 with 1400 uses and a 3.5 attack bonus, and it repairs with
	 * Items.f_42415_.
	 */
	public static final Tier ANBU_STEEL = new ForgeTier(
			3, 1400, 6f, 3.5f, 15,
			null,
			() -> Ingredient.m_43929_(Items.f_42415_));

	public static final Tier SHINOBI_WEAPON = new ForgeTier(
			2, 1000, 6f, 2f, 8,
			null,
			() -> Ingredient.m_43929_(Items.f_42416_));

	/**
	 * From this tier on, every tier uses Ingredient.f_43901_ as its repair ingredient instead of
	 * an item.
	 */
	public static final Tier SEVENTH_SWORD = new ForgeTier(
			4, 1760, 6f, 6f, 20,
			null,
			() -> Ingredient.f_43901_);

	public static final Tier AKATSUKI_WEAPON = new ForgeTier(
			3, 4000, 6f, 8f, 25,
			null,
			() -> Ingredient.f_43901_);

	public static final Tier DNA_WEAPON = new ForgeTier(
			4, 10000, 10f, 15.5f, 35,
			null,
			() -> Ingredient.f_43901_);

	public static final Tier ARTEFACTS = new ForgeTier(
			4, 25000, 10f, 12f, 30,
			null,
			() -> Ingredient.f_43901_);

	public static final Tier SAMEHADA = new ForgeTier(
			4, 12500, 10f, 19f, 30,
			null,
			() -> Ingredient.f_43901_);

	public static final Tier DODJUTSU = new ForgeTier(
			4, 11000, 10f, 12f, 70,
			null,
			() -> Ingredient.f_43901_);

	/**
	 * SAGE_ARTIFACTS has the highest durability and enchantability in this class, 50000 and 100,
	 * but its attack bonus of 9 is below SAMEHADA's 19.
	 */
	public static final Tier SAGE_ARTIFACTS = new ForgeTier(
			4, 50000, 10f, 9f, 100,
			null,
			() -> Ingredient.f_43901_);
}
