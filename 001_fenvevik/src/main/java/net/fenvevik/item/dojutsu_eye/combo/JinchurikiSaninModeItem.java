/*
 * Armor item with no abilities that draws through the sharingan model and shows owner tooltip
 * lines. On each server-side update, it runs SwordOwnershipHelper.tryAccess for any copy a player
 * holds; for the copy worn on the head, it only makes sure the stack has a tag. The client model
 * hides every part except two that are switched on for the HEAD slot, and the texture path is
 * fixed.
 */
package net.fenvevik.item.dojutsu_eye.combo;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class JinchurikiSaninModeItem extends ArmorItem {

    public JinchurikiSaninModeItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_) {
            if (entity instanceof Player player) {
                // This runs before the head check, so copies carried but not worn also go through
                // tryAccess.
                SwordOwnershipHelper.tryAccess(stack, player);

                ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
                // Copies not matched by head.equals call super and return without touching the
                // tag.
                if (!head.equals(stack)) {
                    super.m_6883_(stack, level, entity, slot, selected);
                    return;
                }

                // Ensures the worn stack has a tag.
                stack.m_41784_();
            }
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }

    /**
     * Constant false, the same as EmshsaRinneganItem and unlike MshitMshobItem.
     */
    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tag may be null, so the owner lines appear only when OwnerName exists;
        // OwnerMaxChakra is cast to int, so 80.9 shows as 80. This tooltip has no shift section,
        // unlike the other two items.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                // A new sharingan model is built from its baked layer on every call and tied to
                // the entity being drawn.
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                // All seven part flags are cleared first, so CHEST, LEGS and FEET render with
                // every part off.
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                // Only HEAD switches two parts back on.
                if (armorSlot == EquipmentSlot.HEAD) {
                    model.f_102808_.f_104207_ = true;
                    model.f_102809_.f_104207_ = true;
                }
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Fixed texture path for every stack, entity and slot.
        return "fenvevik:textures/models/armor/jinchuriki_sanin_mode.png";
    }
}
