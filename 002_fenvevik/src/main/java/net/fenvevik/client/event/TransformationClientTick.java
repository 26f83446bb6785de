/*
 * At the end of each client tick, checks whether the local player holds a NinjutsuItem stack
 * tagged TJ_Active and has a non-null m_20202_(). If both hold, it reads five key mappings and
 * sends their states, with the player's yaw, to the server as a C2STransformationMovePacket. One
 * packet goes out per qualifying tick, whether or not any key is down.
 */
package net.fenvevik.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.item.NinjutsuItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.C2STransformationMovePacket;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class TransformationClientTick {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Without a player or a level there is nothing to check or send.
        if (player == null || mc.f_91073_ == null) return;

        // 检查是否处于变身状态（是否持有已激活的变身道具）
        boolean active = player.m_150109_().f_35974_.stream()
            .filter(s -> s.m_41720_() instanceof NinjutsuItem)
            .anyMatch(s -> s.m_41784_().m_128471_("TJ_Active"));
        if (!active) return;

        // 检查是否骑乘实体
        if (player.m_20202_() == null) return;

        // 读取按键输入方向 (WASD + 空格)
        float forward = 0, strafe = 0;
        boolean jump = false;
        if (mc.f_91066_.f_92085_.m_90857_()) forward = 1f;
        // Later checks override earlier ones. If both of the first two keys are down, forward ends
        // as -1f, and if both strafe keys are down, strafe ends as 1f.
        if (mc.f_91066_.f_92087_.m_90857_()) forward = -1f;
        if (mc.f_91066_.f_92086_.m_90857_()) strafe = -1f;
        if (mc.f_91066_.f_92088_.m_90857_()) strafe = 1f;
        if (mc.f_91066_.f_92089_.m_90857_()) jump = true;

        float yaw = player.m_146908_();
        PacketHandler.INSTANCE.sendToServer(new C2STransformationMovePacket(forward, strafe, yaw, jump));
    }
}
