/*
 * Defines an armor item with no abilities. On each server-side inventory tick it applies the
 * shared ownership helper. Its tooltip shows owner details and a single skill line behind the
 * shift key. Its client model reveals only the body parts that belong to the slot being rendered.
 */
package net.fenvevik.item.registration.dojutsu;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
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

public class SharinganItem extends ArmorItem {

     @Override public boolean m_41465_() { return false; }


    public SharinganItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Runs only on the server and only for players. Unlike the ability helmets there is no
     * head-slot check, so the helper is applied to this stack wherever the tick reaches it.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Without owner data the generic line is shown. With it, the chakra limit is cast to int,
        // so any fraction is dropped.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // The shift state chooses between the single skill line and the prompt.
        if (net.minecraft.client.gui.screens.Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(net.minecraft.ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * The stack is not consulted, so every stack gets the same gray line.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.sharingan_skill").m_130940_(net.minecraft.ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                          EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                // Everything starts hidden, so each slot case only has to turn on its own parts.
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                // Parts by slot: head shows the first two, chest the next three, and legs and feet
                // each show the last two. Any other slot leaves the model fully hidden.
                switch (armorSlot) {
                    case HEAD -> {
                        model.f_102808_.f_104207_ = true;
                        model.f_102809_.f_104207_ = true;
                    }
                    case CHEST -> {
                        model.f_102810_.f_104207_ = true;
                        model.f_102811_.f_104207_ = true;
                        model.f_102812_.f_104207_ = true;
                    }
                    case LEGS -> {
                        model.f_102810_.f_104207_ = false;
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                    }
                    // Feet reveal the same two parts as legs; only the legs case also sets the
                    // body part, which was already hidden above.
                    case FEET -> {
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                    }
                    default -> {
                    }
                }
                return model;
            }

        });
    }

    /**
     * One texture serves every armor slot of this item.
     */
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/sharingan.png";
    }
}
