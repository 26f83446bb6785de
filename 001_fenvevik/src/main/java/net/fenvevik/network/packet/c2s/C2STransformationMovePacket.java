/*
 * Lets a player steer the Mob they ride using client input. Forward, strafe, yaw and jump travel
 * as three floats and a boolean. On the server the input is applied only when the mob has the
 * TJ_Controlled flag and its TJ_RiderEntityId equals the sender's id; the yaw is then copied onto
 * the mob and the horizontal motion is rebuilt from it.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class C2STransformationMovePacket {
    private final float forward;
    private final float strafe;
    private final float yaw;
    private final boolean jump;

    public C2STransformationMovePacket(float forward, float strafe, float yaw, boolean jump) {
        this.forward = forward;
        this.strafe = strafe;
        this.yaw = yaw;
        this.jump = jump;
    }

    /**
     * The write order here, forward, strafe, yaw, jump, must match the reads in decode.
     */
    public static void encode(C2STransformationMovePacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.forward);
        buf.writeFloat(msg.strafe);
        buf.writeFloat(msg.yaw);
        buf.writeBoolean(msg.jump);
    }

    public static C2STransformationMovePacket decode(FriendlyByteBuf buf) {
        return new C2STransformationMovePacket(
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean()
        );
    }

    public static void handle(C2STransformationMovePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Entity vehicle = player.m_20202_();
            if (!(vehicle instanceof Mob mob)) return;
            if (!mob.getPersistentData().m_128471_("TJ_Controlled")) return;
            if (mob.getPersistentData().m_128451_("TJ_RiderEntityId") != player.m_19879_()) return;

            // Поворот
            mob.m_146922_(msg.yaw);
            mob.f_20885_ = msg.yaw;
            mob.m_5618_(msg.yaw);

            double yawRad = Math.toRadians(msg.yaw);
            // The movement speed attribute is scaled to 85 percent: an attribute of 0.3 gives
            // 0.255.
            double speed = mob.m_21133_(Attributes.f_22279_) * 0.85;

            // Input is clamped to -1..1, so a client sending forward 5 moves as if it had sent 1.
            double forward = Math.max(-1.0D, Math.min(1.0D, msg.forward));
            double strafe = Math.max(-1.0D, Math.min(1.0D, msg.strafe));

            // Turns the input into world directions: at yaw 0 with forward 1, dx is 0 and dz is
            // speed; at yaw 90, dx is -speed and dz is 0.
            double dx = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * strafe) * speed;
            double dz = (Math.cos(yawRad) * forward + Math.sin(yawRad) * strafe) * speed;

            Vec3 curMotion = mob.m_20184_();
            // The current vertical component is kept; only x and z come from the input.
            mob.m_20334_(dx, curMotion.f_82480_, dz);

            // A jump adds 0.42 to vertical motion, and only when the mob passes the m_20096_
            // check.
            if (msg.jump && mob.m_20096_()) {
                mob.m_20256_(mob.m_20184_().m_82520_(0, 0.42, 0));
            }

            // The motion is applied with MoverType.SELF, then the position is set again to the
            // resulting coordinates.
            mob.m_6478_(MoverType.SELF, mob.m_20184_());
            mob.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_()); // Зафиксировали координаты
        });
        ctx.get().setPacketHandled(true);
    }
}
