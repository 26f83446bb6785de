// Stand-in for Minecraft's net.minecraft.world.item.Items (host type, not rebuilt).
package net.minecraft.world.item;

/**
 * Registers only nine items, a small subset of the game's full item list.
 */
public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** OAK_LOG */
    public static final Item f_41837_ = register("oak_log", new Item(new Item.Properties()));
    /** STRING */
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /** LEATHER_HELMET */
    public static final Item f_42407_ = register("leather_helmet", new ArmorItem(LeatherMaterial.LEATHER, ArmorItem.Type.HELMET, new Item.Properties()));
    /** LEATHER_CHESTPLATE */
    public static final Item f_42408_ = register("leather_chestplate", new ArmorItem(LeatherMaterial.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    /** LEATHER_LEGGINGS */
    public static final Item f_42462_ = register("leather_leggings", new ArmorItem(LeatherMaterial.LEATHER, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /** LEATHER_BOOTS */
    public static final Item f_42463_ = register("leather_boots", new ArmorItem(LeatherMaterial.LEATHER, ArmorItem.Type.BOOTS, new Item.Properties()));

    private static Item register(String name, Item item) {
        return net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ITEM, new net.minecraft.resources.ResourceLocation("minecraft", name), item);
    }

    /** Vanilla's leather ArmorMaterials entry (the stand-in has no ArmorMaterials enum). */
    private enum LeatherMaterial implements ArmorMaterial {
        LEATHER;

        /** by EquipmentSlot index: feet, legs, chest, head */
        private static final int[] HEALTH_PER_SLOT = {13, 15, 16, 11};
        private static final int[] DEFENSE = {1, 2, 3, 1};

        @Override
        public int m_266425_(ArmorItem.Type type) {
            return HEALTH_PER_SLOT[type.m_266308_().m_20749_()] * 5;
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            return DEFENSE[type.m_266308_().m_20749_()];
        }

        @Override
        public int m_6646_() {
            return 15;
        }

        @Override
        public net.minecraft.sounds.SoundEvent m_7344_() {
            return net.minecraft.sounds.SoundEvents.f_11678_;
        }

        @Override
        public net.minecraft.world.item.crafting.Ingredient m_6230_() {
            // Repairs with the empty ingredient here, which in this stub matches only empty
            // stacks; the game's leather material repairs with leather.
            return net.minecraft.world.item.crafting.Ingredient.f_43901_;
        }

        @Override
        public String m_6082_() {
            return "leather";
        }

        @Override
        public float m_6651_() {
            return 0.0F;
        }

        @Override
        public float m_6649_() {
            return 0.0F;
        }
    }
}

