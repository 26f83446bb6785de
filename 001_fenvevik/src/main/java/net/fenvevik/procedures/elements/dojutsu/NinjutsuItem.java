/*
 * Defines an item that exposes a fixed, ordered list of seven ninjutsu keys, with a handler and an
 * icon for each key, and grants the "ninjutsu" release to a player holding it. getCarouselKeys
 * turns the index stored on a stack into the previous, current and next keys, which can be used to
 * look up HANDLERS and ICONS. On the non-f_46443_ side, each m_6883_ call runs the ownership
 * check. Then, if the player has the ninja data capability, it adds the release when absent and
 * calls m_41774_(1) on the stack. No technique is marked learned here; only the release is added.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.AmenotejuedkaraJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BodyReplacementJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HidingInCamouflageJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HiraishinJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.KageBunshinJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.RasenganJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.TransformationJutsu;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class NinjutsuItem extends Item {

   // Core Ninjutsu techniques / Основные техники Ниндзюцу
   public static final String[] JUTSUS = {
           "body_replacement",
           "kage_bunshin",
           "rasengan",
           "amenotejikara",
           "hiding_in_camouflage",
           "transformation_jutsu",
           "hiraishin"
   };

   /**
    * One shared handler instance per key serves every stack and player, so any per-use state a
    * handler keeps is shared too. Map.of rejects duplicate keys and nulls when the class
    * initialises, and it accepts at most ten pairs.
    */
   public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
           "body_replacement", new BodyReplacementJutsu(),
           "kage_bunshin", new KageBunshinJutsu(),
           "rasengan", new RasenganJutsu(),
           "amenotejikara", new AmenotejuedkaraJutsu(),
           "hiding_in_camouflage", new HidingInCamouflageJutsu(),
           "transformation_jutsu", new TransformationJutsu(),
           "hiraishin", new HiraishinJutsu()
   );

   /**
    * Icon file numbers are not contiguous (1, 2, 3, 5, 7, 8, 9), so an icon path cannot be worked
    * out from the array index and must be listed per key.
    */
   public static final Map<String, ResourceLocation> ICONS = Map.of(
           "body_replacement", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_1.png"),
           "kage_bunshin", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_2.png"),
           "rasengan", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_3.png"),
           "amenotejikara", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_5.png"),
           "hiding_in_camouflage", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_7.png"),
           "transformation_jutsu", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_8.png"),
           "hiraishin", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/ninjutsu_jutsu_9.png")
   );

   /**
    * Returns keys as {previous, current, next} with wrap-around. For example, index 0 over the
    * seven keys gives prevIndex 6 and nextIndex 1, which yields hiraishin, body_replacement,
    * kage_bunshin.
    */
   public static String[] getCarouselKeys(ItemStack stack) {
      int length = JUTSUS.length;
      if (length == 0) return new String[3]; // Массив из null, если JUTSUS пустой

      int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
      // For example, a stored value of 12 becomes 0, so the current key is body_replacement.
      if (currentIndex < 0 || currentIndex >= length) currentIndex = 0; // Защита от некорректного индекса

      // Adding length first keeps the operand non-negative, because Java's % keeps the sign of the
      // dividend: (0 - 1) % 7 would be -1, an out-of-bounds index.
      int prevIndex = (currentIndex - 1 + length) % length; // Предыдущий индекс с учетом зацикленности
      int nextIndex = (currentIndex + 1) % length; // Следующий индекс с учетом зацикленности

      return new String[]{
              JUTSUS[prevIndex], // Предыдущий
              JUTSUS[currentIndex], // Текущий
              JUTSUS[nextIndex] // Следующий
      };
   }

   public NinjutsuItem() {
      super(new Item.Properties()
              .m_41487_(1)
              .m_41497_(Rarity.RARE)
              .m_41486_());
   }

   @Override
   public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
      if (world.f_46443_) return;
      if (entity instanceof Player player) {
         SwordOwnershipHelper.tryAccess(itemstack, player);
         // Everything below runs only when the capability is present. Without it, the stack is
         // left as is and the same attempt repeats on the next call.
         player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

            // Добавляем основной элемент, если он ещё не получен
            if (!cap.isHasRelease("ninjutsu")) {
               cap.addRelease("ninjutsu");
            }

            // Удаляем предмет
            itemstack.m_41774_(1);
         });
      }
   }
}
