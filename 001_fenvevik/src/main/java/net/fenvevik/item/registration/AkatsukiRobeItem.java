/*
 * Armor item rendered with its own model and one fixed texture. The client extension answers each
 * rendered slot with a new model in which only that slot's parts are visible. getArmorTexture
 * returns the same path regardless of stack, wearer or slot.
 */
package net.fenvevik.item.registration;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.armor.AkatsukiRobeModel;

/**
 * Akatsuki robe (chestplate). Drawn with AkatsukiRobeModel and its texture.
 */
public class AkatsukiRobeItem extends ArmorItem {

    public AkatsukiRobeItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Forge passes the consumer, and the one extension it receives chooses the model drawn when
     * the item is worn. The vanilla default model passed in is ignored.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                // A new model is built on each call; every part is hidden and only those of the
                // rendered slot are shown again.
                AkatsukiRobeModel<LivingEntity> model = new AkatsukiRobeModel<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(AkatsukiRobeModel.LAYER_LOCATION));
                // Hiding all seven parts first lets the switch turn on only the parts for the slot
                // being rendered.
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                // HEAD shows f_102808_ and f_102809_, so the other five parts stay hidden. LEGS
                // and FEET both show f_102813_ and f_102814_.
                switch (armorSlot) {
                case HEAD:
                    model.f_102808_.f_104207_ = true;
                    model.f_102809_.f_104207_ = true;
                    break;
                case CHEST:
                    model.f_102810_.f_104207_ = true;
                    model.f_102811_.f_104207_ = true;
                    model.f_102812_.f_104207_ = true;
                    break;
                case LEGS:
                case FEET:
                    model.f_102813_.f_104207_ = true;
                    model.f_102814_.f_104207_ = true;
                    break;
                // Other slots, such as hands, get a model with nothing visible.
                default:
                    break;
                }
                return model;
            }
        });
    }

    /**
     * Ignores all four arguments, so every slot and layer type renders with akatsuki.png.
     */
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/akatsuki.png";
    }
}
