/*
 * Maps a jinchuriki state to the XP it requires, using a table filled once when the class loads.
 * States 1 to 3 have values, and any other state gives 0.
 */
package net.fenvevik.util.player;

import java.util.HashMap;
import java.util.Map;

public class JinchurikiStateXpManager {
    private static final Map<Integer, Integer> managers = new HashMap<>();

    static {
        managers.put(1, 1100);
        managers.put(2, 1500);
        managers.put(3, 1500);
    }

    public static int getRequiredXp(int jinchurikiState) {
        return managers.getOrDefault(jinchurikiState, 0); // 0 для незаданных состояний
    }

}
