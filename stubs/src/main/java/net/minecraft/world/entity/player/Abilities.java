// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (host type, not rebuilt).
package net.minecraft.world.entity.player;

public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** flying */
    public boolean f_35935_;
    /** mayfly */
    public boolean f_35936_;
    /** instabuild (creative) */
    public boolean f_35937_;
    /** The readable name of f_35937_ (a Java field cannot have two names): the player copies f_35937_ here each tick. */
    public boolean instabuild;

    public Abilities() {
    }

    /** addSaveData */
    public void m_35945_(net.minecraft.nbt.CompoundTag tag) {
        // Saves four flags; Minecraft's also saves mayBuild, flySpeed and walkSpeed.
        net.minecraft.nbt.CompoundTag abilities = new net.minecraft.nbt.CompoundTag();
        abilities.m_128379_("invulnerable", this.f_35934_);
        abilities.m_128379_("flying", this.f_35935_);
        abilities.m_128379_("mayfly", this.f_35936_);
        abilities.m_128379_("instabuild", this.f_35937_);
        tag.m_128365_("abilities", abilities);
    }

    /** loadSaveData */
    public void m_35950_(net.minecraft.nbt.CompoundTag tag) {
        if (tag.m_128425_("abilities", 10)) {
            net.minecraft.nbt.CompoundTag abilities = tag.m_128469_("abilities");
            this.f_35934_ = abilities.m_128471_("invulnerable");
            this.f_35935_ = abilities.m_128471_("flying");
            this.f_35936_ = abilities.m_128471_("mayfly");
            this.f_35937_ = abilities.m_128471_("instabuild");
        }
    }
}

