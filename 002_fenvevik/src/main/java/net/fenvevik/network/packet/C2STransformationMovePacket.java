/*
 * Lets a player steer a mob they ride: the client sends forward and strafe amounts, a yaw and a
 * jump flag, and the server turns them into motion on the mob. The server acts only when the mob's
 * persistent data is flagged under TJ_Controlled and its TJ_RiderEntityId equals the sender's
 * m_19879_ value. Each accepted packet moves the mob once, so the movement follows the rate at
 * which packets arrive.
 */
package net.fenvevik.network.packet;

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

    private final float forwardSpeed;
    private final float strafeSpeed;
    private final float yaw;
    private final boolean jumping;

    public C2STransformationMovePacket(float forwardSpeed, float strafeSpeed,
                                       float yaw, boolean jumping) {
        this.forwardSpeed = forwardSpeed;
        this.strafeSpeed = strafeSpeed;
        this.yaw = yaw;
        this.jumping = jumping;
    }

    public static void encode(C2STransformationMovePacket pkt, FriendlyByteBuf buf) {
        buf.writeFloat(pkt.forwardSpeed);
        buf.writeFloat(pkt.strafeSpeed);
        buf.writeFloat(pkt.yaw);
        buf.writeBoolean(pkt.jumping);
    }

    /**
     * Java evaluates the reads left to right in argument order, matching the write order in
     * encode: forwardSpeed, strafeSpeed, yaw, then jumping.
     */
    public static C2STransformationMovePacket decode(FriendlyByteBuf buf) {
        return new C2STransformationMovePacket(
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readBoolean()
        );
    }

    public static void handle(C2STransformationMovePacket pkt,
                              Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            Entity vehicle = player.m_20202_();
            if (!(vehicle instanceof Mob mob)) return;

            if (!mob.getPersistentData().m_128471_("TJ_Controlled")) return;
            if (mob.getPersistentData().m_128451_("TJ_RiderEntityId") != player.m_19879_()) return;

            mob.m_146922_(pkt.yaw);
            mob.f_20885_ = pkt.yaw;
            mob.m_5618_(pkt.yaw);

            double yawRad = Math.toRadians(pkt.yaw);
            // Inputs are clamped to the range -1 to 1, so anything beyond full input is capped: a
            // forward of 5.0 becomes 1.0 and -3.0 becomes -1.0.
            double forward = Math.max(-1.0, Math.min(1.0, pkt.forwardSpeed));
            double strafe = Math.max(-1.0, Math.min(1.0, pkt.strafeSpeed));

            // Worked example: an attribute value of 0.3 gives speedMult 0.255; at yaw 0 with
            // forward 1 and strafe 0, the motion becomes X 0 and Z 0.255, while at yaw 90 the same
            // input gives X -0.255 and Z close to 0.
            double speedMult = mob.m_21133_(Attributes.f_22279_) * 0.85;

            double fwdDX = -Math.sin(yawRad) * forward * speedMult;
            double fwdDZ = Math.cos(yawRad) * forward * speedMult;
            double strDX = Math.cos(yawRad) * strafe * speedMult;
            double strDZ = Math.sin(yawRad) * strafe * speedMult;

            Vec3 motion = mob.m_20184_();
            // Only the horizontal parts are replaced; the middle component of the current motion
            // is kept, so any rise or fall carries on.
            mob.m_20334_(fwdDX + strDX, motion.f_82480_, fwdDZ + strDZ);

            // The 0.42 upward boost is added only while m_20096_ is true, so holding jump gives
            // one boost per grounded packet rather than a climb.
            if (pkt.jumping && mob.m_20096_()) {
                mob.m_20256_(mob.m_20184_().m_82520_(0.0, 0.42, 0.0));
            }

            mob.m_6478_(MoverType.SELF, mob.m_20184_());
            mob.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        });
        // Marked handled right away; the queued movement runs later on the server thread.
        ctx.setPacketHandled(true);
    }
}
