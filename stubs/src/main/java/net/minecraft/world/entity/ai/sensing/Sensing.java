// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing (host type, not rebuilt).
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final Set<Integer> seen = new HashSet<>();
    private final Set<Integer> unseen = new HashSet<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** tick: forgets what was seen, once per mob tick. */
    public void m_26789_() {
        this.seen.clear();
        this.unseen.clear();
    }

    public boolean m_148306_(Entity entity) {
        int id = entity.m_19879_();
        if (this.seen.contains(id)) {
            return true;
        }
        if (this.unseen.contains(id)) {
            return false;
        }
        boolean visible = this.mob.m_142582_(entity);
        if (visible) {
            this.seen.add(id);
        } else {
            this.unseen.add(id);
        }
        return visible;
    }
}
