/*
 * Advances every ongoing jutsu effect tied to a player in one fixed sequence on each call. Each
 * routine gets the player, its NinjaData or its level. Routines given the level are ticked once
 * per call of this method, so each call ticks them again for that level.
 */
package net.fenvevik.event.manager;

import net.minecraft.server.level.ServerPlayer;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.GenjutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.MagnetismBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodPrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.QuicksandWaterfallJutsu;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.TsukuyomiAbility;
import net.fenvevik.world.cap.NinjaData;

public class JutsuTickManager {

    public static void jutsuActivate(ServerPlayer player, NinjaData cap) {
        // When the player is null, this returns before any routine runs. cap is only passed on and
        // is never checked here.
        if (player == null) return;

        // Бакутон - мины
        LandmineJutsu.tickMines(player.m_9236_());

        // Генджутсу
        GenjutsuJutsu.tickGenjutsu(player, cap);

        // Тень - Каге Мане
        KageManeJutsu.tick(player);

        // Тень - Каге Цукаме
        KageTsukameJutsu.tick(player);

        // Дзитон - связывание магнетизмом
        MagnetismBindingJutsu.tick(player);

        // Полет в пыли
        DustFlightJutsu.tick(player);

        // Мокутон - Тюрьма из дерева
        WoodPrisonJutsu.tickPrisons(player.m_9236_());

        // Сабаку Но Сова — Водопад зыбучего песка
        QuicksandWaterfallJutsu.tick(player);

        // Шаринган - Цукуёми
        TsukuyomiAbility.tickTsukuyomi(player, cap);

        // Управляемые игроки
        ModEvents.tickControlledPlayer(player);
    }
}
