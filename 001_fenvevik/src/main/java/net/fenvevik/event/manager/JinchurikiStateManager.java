/*
 * Moves a player automatically while the stored current jinchuriki state equals the jinchuriki
 * state and state XP is still under that state's cap. The player is steered toward the nearest
 * living entity within 10 blocks and strikes it when close. With nothing in range, the player gets
 * random horizontal pushes instead. Each call changes motion once, so the movement comes from
 * repeated calls.
 */
package net.fenvevik.event.manager;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.world.cap.NinjaData;

public class JinchurikiStateManager {
 public static void jinchurikiState(ServerPlayer player, NinjaData cap) {
        if (player == null) return;
        
        int nowState = cap.getNowJinchurikiState();
        int state = cap.getJinchurikiState();
        int jinchurikiStateXp = cap.getJinchurikiStateXp();
        // The caps are 300, 1200, 2400 and 3420 state XP for states 1 to 4, and state 0 or any
        // other value never qualifies. Example: state 2 with 1000 state XP runs, and state 2 with
        // 1200 does not.
        boolean conditions = ((nowState == state) && (state == 1 && jinchurikiStateXp < 300 || state == 2 && jinchurikiStateXp < 1200 || state == 3 && jinchurikiStateXp < 2400|| state == 4 && jinchurikiStateXp < 3420));

        if (conditions) {
        // 1. Ищем цель в радиусе 10 блоков
        AABB searchBox = player.m_20191_().m_82400_(10.0D);
        // The filter drops the player itself and any entity that fails m_6084_.
        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class, 
                searchBox,
                entity -> entity != player && entity.m_6084_()
        );

        if (!targets.isEmpty()) {
            // 2. Выбираем ближайшую цель
            targets.sort(Comparator.comparingDouble(player::m_20280_));
            LivingEntity target = targets.get(0);

            // 3. Движение к цели (плавное)
            Vec3 targetPos = target.m_20182_();
            Vec3 playerPos = player.m_20182_();
            // Only the X and Z of the normalized direction are scaled by 0.3, while the current Y
            // motion is kept, so the push is horizontal. A target due east gives an X motion of
            // 0.3.
            Vec3 direction = targetPos.m_82546_(playerPos).m_82541_();

            // Применяем импульс движения
            player.m_20334_(
                    direction.f_82479_ * 0.3D,
                    player.m_20184_().f_82480_,
                    direction.f_82481_ * 0.3D
            );

            player.f_19864_ = true;

            // 4. Атака, если цель близко и готова
            if (player.m_20270_(target) < 3.0F && player.m_36403_(0.5F) > 0.9F) {
                player.m_5706_(target);
                player.m_21011_(InteractionHand.MAIN_HAND, true);
                player.m_36334_();
            }

        } else {
            //  Если цели нет
            // Медленное блуждание
            if (player.f_19797_ % 10 == 0) {
                double randomX = (player.m_217043_().m_188500_() - 0.5) * 0.5;
                double randomZ = (player.m_217043_().m_188500_() - 0.5) * 0.5;
                player.m_20334_(randomX, player.m_20184_().f_82480_, randomZ);
                player.f_19864_ = true;
            }
        }
        }
     
}

}
