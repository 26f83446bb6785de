package net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Susanoo Chronos.
 *
 * Press: spawn a Susanoo in form 1 when none of the player's is nearby.
 * Short press: on release, cycle the existing Susanoo to its next form.
 * Hold for CANCEL_TICKS or longer: on release, despawn the Susanoo.
 *
 * Chakra: 100 on initial spawn. No per-tick drain while active.
 */
public class SusanooChronosAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START  = 100;
    private static final int    CANCEL_TICKS  = 20;

    /** HP per form. */
    public static final float[] FORM_HP = { 50f, 120f, 180f, 350f };

    public static final String NBT_CHRONOS = "MadaraChronos";

    /** Players whose current press spawned a Susanoo; that press's release does not cycle it. */
    private final Set<UUID> spawnedOnPress = new HashSet<>();

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level world, Player player, ItemStack stack) {
        if (!canActivate(world, player)) return false;
        // Spawning and NBT changes happen only on the server; the client press does nothing.
        if (world.f_46443_) return false;
        spawnedOnPress.remove(player.m_20148_());

        // Check if Susanoo already exists
        EntitySusanoo existing = findSusanoo(world, player);
        if (existing != null) {
            // Returning true here with no chakra spent lets the release handler cycle the form.
            return true; // cycle logic on release
        }

        // Spawn new Susanoo
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), world);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        world.m_7967_(susanoo);
        spawnedOnPress.add(player.m_20148_());

        // The flag is only cleared by a long-hold release, so it can stay true after the Susanoo
        // is gone in other ways.
        stack.m_41784_().m_128379_(NBT_CHRONOS, true);
        msg(player, "tooltip.fenvevik.madara.susanoo_chronos.form1");
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int holdTick) {
        if (world.f_46443_) return;
        // No per-tick chakra drain
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack, int holdTick) {
        if (world.f_46443_) return;
        boolean justSpawned = spawnedOnPress.remove(player.m_20148_());
        EntitySusanoo susanoo = findSusanoo(world, player);

        // At 20 ticks, one second of holding, or more, a release cancels instead of cycling forms.
        if (holdTick >= CANCEL_TICKS) {
            // Long hold: cancel (despawn Susanoo)
            if (susanoo != null) susanoo.m_146870_();
            stack.m_41784_().m_128379_(NBT_CHRONOS, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else if (susanoo != null && !justSpawned) {
            // Regular tap: cycle forms
            int next = (susanoo.getForm() % 4) + 1;
            susanoo.setForm(next);
            msg(player, "tooltip.fenvevik.susanoo.form" + next);
        }
    }

    /**
     * Only a live Susanoo owned by this player within 5 blocks counts; one farther away lets a new
     * one spawn.
     */
    private EntitySusanoo findSusanoo(Level world, Player player) {
        return world.m_6443_(EntitySusanoo.class,
            player.m_20191_().m_82400_(5),
            en -> en.m_6084_() && player.m_20148_().equals(en.getOwnerUUID()))
            .stream().findFirst().orElse(null);
    }

    /** True if a Susanoo Chronos activation is currently tracked via NBT. */
    public static boolean isChronosActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_CHRONOS);
    }
}
