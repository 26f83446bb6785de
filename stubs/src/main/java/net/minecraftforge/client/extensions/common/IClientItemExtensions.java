// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (host type, not rebuilt).
package net.minecraftforge.client.extensions.common;

/** What an item (Item.initializeClient) tells the client renderer: its armour model and its own item renderer. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    default net.minecraft.client.model.HumanoidModel<?> getHumanoidArmorModel(net.minecraft.world.entity.LivingEntity livingEntity, net.minecraft.world.item.ItemStack itemStack, net.minecraft.world.entity.EquipmentSlot equipmentSlot, net.minecraft.client.model.HumanoidModel<?> original) {
        return original;
    }

    /** The renderer of an item drawn by a block-entity-style renderer; by default vanilla's. */
    default net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return net.minecraft.client.Minecraft.m_91087_().m_91291_().getBlockEntityRenderer();
    }
}
