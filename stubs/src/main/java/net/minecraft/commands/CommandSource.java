// Stand-in for Minecraft's net.minecraft.commands.CommandSource (host type, not rebuilt).
package net.minecraft.commands;

/** What a command's output goes to: a player, the server console, nothing. */
public interface CommandSource {
    /** NULL: drops every message */
    CommandSource f_80164_ = new CommandSource() {
        @Override
        public void m_213846_(net.minecraft.network.chat.Component message) {
        }

        @Override
        public boolean m_6999_() {
            return false;
        }

        @Override
        public boolean m_7028_() {
            return false;
        }

        @Override
        public boolean m_6102_() {
            return false;
        }
    };

    /** sendSystemMessage */
    void m_213846_(net.minecraft.network.chat.Component message);

    /** acceptsSuccess */
    boolean m_6999_();

    /** acceptsFailure */
    boolean m_7028_();

    /** shouldInformAdmins */
    boolean m_6102_();
}
