/*
 * Casts the ninjutsu technique picked by the stack's SelectedJutsuIndex tag by passing the
 * right-click, per-tick hold and release phases to the matching IJutsuHandler. The hold length
 * comes from the selected handler, and each hold tick passes elapsed ticks to onTick. While the
 * item sits in a player's inventory on the server, it first runs ownership handling. It then
 * drives the passive tick of nine handlers every tick, whether or not they are selected, and
 * clears the camouflage flag when another technique is selected. The tooltip adds owner data and,
 * with Shift, each technique's progress plus the camouflage on/off state and the clone count.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.AmenotejuedkaraJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BodyReplacementJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BugBallJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HidingInCamouflageJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HiraishinJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.KageBunshinJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.LimboCloneJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.PuppetJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.RasenganJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.TransformationJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class NinjutsuItem extends Item {
    /**
     * SelectedJutsuIndex points into this array, and the tooltip lists entries in this order. Each
     * name is also a HANDLERS key and a tooltip.fenvevik translation suffix.
     */
    public static final String[] JUTSUS = {
        "body_replacement", 
        "kage_bunshin", 
        "rasengan", 
        "limbo_clone", 
        "amenotejikara", 
        "puppet_jutsu", 
        "bug_ball", 
        "hiding_in_camouflage", 
        "transformation_jutsu", 
        "hiraishin"
    };
    
    /**
     * Map.of accepts at most ten key-value pairs, exactly the number here, so an eleventh
     * technique would require Map.ofEntries. Each handler is a single instance shared by all
     * stacks and players.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "body_replacement", new BodyReplacementJutsu(),
        "kage_bunshin", new KageBunshinJutsu(),
        "rasengan", new RasenganJutsu(),
        "limbo_clone", new LimboCloneJutsu(),
        "amenotejikara", new AmenotejuedkaraJutsu(),
        "puppet_jutsu", new PuppetJutsu(),
        "bug_ball", new BugBallJutsu(),
        "hiding_in_camouflage", new HidingInCamouflageJutsu(),
        "transformation_jutsu", new TransformationJutsu(),
        "hiraishin", new HiraishinJutsu()
    );

    public NinjutsuItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // An absent tag reads as 0, which selects body_replacement. Any index outside 0..9 gives
        // null.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // With no handler the click passes without starting a hold.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // The hold starts only if onStart accepts. A refused start still returns a handled result:
        // success on the client side, consume on the server.
        if (handler.onStart(world, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, world.f_46443_);
    }

    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;

        // getDuration is also the hold length reported by m_8105_, so the countdown becomes
        // elapsed ticks. A duration of 20 with 5 remaining gives ticksUsed 15.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(world, player, stack, ticksUsed);
    }

    /**
     * Letting go ends the technique through onRelease. Entities that are not players are ignored.
     */
    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            handler.onRelease(world, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    /**
     * Falls back to a 72000-tick hold when the stored index has no handler.
     */
    @Override
    public int m_8105_(ItemStack stack) { 
        IJutsuHandler h = getHandler(stack);
        return h != null ? h.getDuration() : 72000; 
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Everything below runs server-side and for players only.
        if (world.f_46443_ || !(entity instanceof Player player)) return;
        
        SwordOwnershipHelper.tryAccess(stack, player);

        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An out-of-range index maps to an empty name that matches no technique. The camouflage
        // check below therefore treats that case as some other technique being selected.
        String currentJutsu = (index >= 0 && index < JUTSUS.length) ? JUTSUS[index] : "";
        
        // Проверка и тики пассивок
        if (HANDLERS.get("body_replacement") instanceof BodyReplacementJutsu br) br.tickPassive(world, player, stack);
        // Each pattern match also covers a missing map entry, since null fails instanceof. These
        // passives run no matter which technique is selected.
        if (HANDLERS.get("kage_bunshin") instanceof KageBunshinJutsu kb) kb.tickPassive(world, player, stack);
        if (HANDLERS.get("hiding_in_camouflage") instanceof HidingInCamouflageJutsu hic) {
            hic.tickPassive(world, player, stack);
            // Camouflage stays active only while it is the selected technique. Switching to any
            // other index clears HIC_Active, after the camouflage passive has already run for this
            // tick.
            if (!currentJutsu.equals("hiding_in_camouflage") && stack.m_41784_().m_128471_("HIC_Active")) {
                stack.m_41784_().m_128379_("HIC_Active", false);
            }
        }
        
        // The remaining passives follow in fixed order. Of the ten handlers, only hiraishin gets
        // no passive call here.
        if (HANDLERS.get("rasengan") instanceof RasenganJutsu rsg) rsg.tickPassive(world, player, stack);
        if (HANDLERS.get("amenotejikara") instanceof AmenotejuedkaraJutsu amj) amj.tickPassive(world, player, stack);
        if (HANDLERS.get("bug_ball") instanceof BugBallJutsu bb) bb.tickPassive(world, player, stack);
        if (HANDLERS.get("transformation_jutsu") instanceof TransformationJutsu tj) tj.tickPassive(world, player, stack);
        if (HANDLERS.get("limbo_clone") instanceof LimboCloneJutsu lc) lc.tickPassive(world, player, stack);
        if (HANDLERS.get("puppet_jutsu") instanceof PuppetJutsu pj) pj.tickPassive(world, player, stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // An owned stack shows the stored owner name and OwnerMaxChakra cut down to an int, so
        // 120.8 shows as 120. Without an owner, a single hint line appears instead.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // With Shift held the full technique list replaces the yellow hint.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, list);
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, world, list, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> list) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Learned state and XP are read from the local client player's capability, not from the
        // stack. When no player is loaded the list stays empty.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = data.isTechniqueLearned(jutsuKey);
                double currentXp = data.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;

                // There are three tiers. An unlearned technique is gray with a placeholder. A
                // learned one still below JutsuRegistry's required XP is aqua with a count. A
                // mastered one is gold if selected and dark aqua if not.
                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA;
                    // XP is rounded to a whole number for display: 12.4 of 50 prints 12/50, and
                    // 49.7 prints 50/50 yet stays in this tier.
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                } else {
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    statusText.m_130946_(" §2[MASTER]");
                }

                // Once camouflage is learned, its on/off marker from HIC_Active shows even when it
                // is not the selected technique.
                if (jutsuKey.equals("hiding_in_camouflage") && isLearned) {
                    boolean active = stack.m_41784_().m_128471_("HIC_Active");
                    statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
                }
                
                if (jutsuKey.equals("kage_bunshin") && isLearned) {
                    // The clone count is appended only when above zero. A missing KB_CloneCount
                    // reads as 0 and adds nothing.
                    int clones = stack.m_41784_().m_128451_("KB_CloneCount");
                    if (clones > 0) {
                        statusText.m_130946_(" §a[" + clones + " клонов]");
                    }
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);

                MutableComponent finalLine = Component.m_237113_("");
                // The selected entry is wrapped in bold gold arrows, and the other entries are
                // indented three spaces so the names line up.
                if (i == selectedIndex) {
                    finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
                } else {
                    finalLine.m_130946_("   ").m_7220_(jutsuName);
                }
                list.add(finalLine);
            }
        });
    }
}
