// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem (host type, not rebuilt).
package net.minecraft.world.item;

public class SpawnEggItem extends net.minecraft.world.item.Item {
    @javax.annotation.Nullable
    private final net.minecraft.world.entity.EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(@javax.annotation.Nullable net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /** useOn: spawns its entity on the face of the clicked block through EntityType.spawn, for the spawn egg reason (the stack shrinks unless creative). */
    @Override
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        net.minecraft.world.level.Level level = context.m_43725_();
        if (level.f_46443_) {
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        ItemStack stack = context.m_43722_();
        net.minecraft.world.entity.EntityType<?> type = this.m_43228_(stack.m_41783_());
        net.minecraft.core.BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        if (type.spawn((net.minecraft.server.level.ServerLevel) level, stack, pos, net.minecraft.world.entity.MobSpawnType.SPAWN_EGG) != null
                && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) {
            stack.m_41774_(1);
        }
        return net.minecraft.world.InteractionResult.CONSUME;
    }

    /** getType: the entity type it spawns (Forge's egg answers from its supplier). */
    public net.minecraft.world.entity.EntityType<?> m_43228_(@javax.annotation.Nullable net.minecraft.nbt.CompoundTag tag) {
        // Ignores the tag; the game reads an entity id from its EntityTag first.
        return this.defaultType;
    }
}

