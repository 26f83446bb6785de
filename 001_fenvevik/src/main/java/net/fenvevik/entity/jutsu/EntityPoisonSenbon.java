package net.fenvevik.entity.jutsu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * Thrown poison senbon. EntityInit registers POISON_SENBON with the EntityPapperSenbon class, so
 * this is a paper senbon under the poison_senbon type that shows and drops POISON_SENBON.
 */
public class EntityPoisonSenbon extends EntityPapperSenbon {

    /**
     * The shooter must not be null, since its position is read before anything else.
     */
    public EntityPoisonSenbon(Level level, LivingEntity shooter) {
        super(EntityInit.POISON_SENBON.get(), level);
        // Same start as an arrow shot by the shooter: just below eye height, owned by the
        // shooter, and picked up again when a player threw it.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        }
    }

    /**
     * Both methods return a new single POISON_SENBON stack on every call.
     */
    @Override protected ItemStack m_7941_() { return new ItemStack(ItemInit.POISON_SENBON.get()); }
    @Override public ItemStack m_7846_() { return new ItemStack(ItemInit.POISON_SENBON.get()); }
}
