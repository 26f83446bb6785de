/*
 * Advances a player's jinchuriki state on each call while jinchuriki mode is on. Each call adds
 * one point of jinchuriki XP. Once a state above zero is held, it also adds one point of state XP.
 * It then compares both totals with four threshold pairs read from ModConfiguration and stores the
 * highest tier whose pair is met.
 */
package net.fenvevik.event.manager;

import net.minecraft.server.level.ServerPlayer;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.world.cap.NinjaData;

public class JinchurikiManager {

    public static void jinchuriki(ServerPlayer player, NinjaData cap) {
        if (!cap.isInJinchurikiMode()) return;
        boolean needsSync = false;
        // Получаем текущие значения
        int currentState = cap.getJinchurikiState();
        
        // Накапливаем опыт
        cap.addJinchurikiXp(1);
        // State XP does not grow at state 0, so it counts only the calls made while a state above
        // zero is held.
        if (currentState > 0) {
            cap.addJinchurikiStateXp(1);
        }
        
        // Проверяем повышение состояния
        int newState = currentState;
        // Both totals are read after the increments, so the points from this call already count
        // toward the thresholds.
        double currentXp = cap.getJinchurikiXp();
        int currentStateXp = cap.getJinchurikiStateXp();
        
        // Получаем пороги из конфигурации
        double jinchurikiXp1 = ModConfiguration.JINCHURIKI_XP_1.get();
        double jinchurikiStateXp1 = ModConfiguration.JINCHURIKI_STATE_XP_1.get();
        double jinchurikiXp2 = ModConfiguration.JINCHURIKI_XP_2.get();
        double jinchurikiStateXp2 = ModConfiguration.JINCHURIKI_STATE_XP_2.get();
        double jinchurikiXp3 = ModConfiguration.JINCHURIKI_XP_3.get();
        double jinchurikiStateXp3 = ModConfiguration.JINCHURIKI_STATE_XP_3.get();
        double jinchurikiXp4 = ModConfiguration.JINCHURIKI_XP_4.get();
        double jinchurikiStateXp4 = ModConfiguration.JINCHURIKI_STATE_XP_4.get();
        
        // Проверяем состояния от высшего к низшему
        
        if (currentXp >= jinchurikiXp4 && currentStateXp >= jinchurikiStateXp4) {
            newState = 4;
        } else if (currentXp >= jinchurikiXp3 && currentStateXp >= jinchurikiStateXp3) {
            newState = 3;
        } else if (currentXp >= jinchurikiXp2 && currentStateXp >= jinchurikiStateXp2) {
            newState = 2;
        } else if (currentXp >= jinchurikiXp1 && currentStateXp >= jinchurikiStateXp1) {
            newState = 1;
        }
        
        // Обновляем состояние, если оно изменилось
        if (newState != currentState) {
            cap.setJinchutikiState(newState);
            needsSync = true;

        }
    }
   
}
