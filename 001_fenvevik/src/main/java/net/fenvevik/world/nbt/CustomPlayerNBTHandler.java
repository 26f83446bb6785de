package net.fenvevik.world.nbt;

import net.minecraft.server.level.ServerPlayer;

/**
 * @description: 自定义的Player NBT处理类
 * 目前是用于存储查克拉属性
 */
public class CustomPlayerNBTHandler {

    /**
     * Both keys live in the player's persistent data; the count and the element string are stored
     * separately, so nothing keeps them consistent with each other.
     */
    private static final String KEY_ELEMENT_NUM = "ELEMENT_NUM";
    private static final String KEY_ELEMENT = "ELEMENT";
    /**
     *
     * @Description 设置查克拉属性的数目
     * @param elementNum 标识查克拉属性的数目
     * @param player 玩家实体
     */
    public static void setKeyElementNum(int elementNum, ServerPlayer player){
        // A null player is ignored silently, so callers get no signal that nothing was stored.
        if(player == null){
            return;
        }else {
            player.getPersistentData().m_128405_(KEY_ELEMENT_NUM,elementNum);
        }
    }

    /**
     *
     * @Description 获取查克拉属性的数量
     * @param player 玩家实体
     * @return int 玩家为空时返回0
     */
    public static int getKeyElementNum(ServerPlayer player){
        // Returns 0 for a null player, the same value as for a player who never had a count
        // stored.
        if(player == null){
            return 0;
        }else {
            return player.getPersistentData().m_128451_(KEY_ELEMENT_NUM);
        }
    }

    /**
     *
     * @Description 设置查克拉属性，通过,划分 例如 Ice,Fire,Cha
     * @param element 查克拉属性字符串
     * @param player 玩家
     */
    public static void setKeyElement(String element, ServerPlayer player){
        // The string is stored as given, with no check that its comma-separated parts match the
        // stored count.
        if (player == null){
            return;
        }else {
            player.getPersistentData().m_128359_(KEY_ELEMENT,element);
            return;
        }
    }

}
