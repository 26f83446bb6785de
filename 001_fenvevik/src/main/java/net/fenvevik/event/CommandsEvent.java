/*
 * Builds one command tree under the literal "ninja" and registers it with the dispatcher whenever
 * Forge raises the command registration event. Its branches edit a player's ninja capability:
 * chakra, clan, chakra XP, skill points and tailed-beast status. Another branch changes the death
 * fine config value, and the jutsu branches pass learn, forget and XP requests to
 * CommandsFunctionsManager. Each branch picks its target either as the player taken from the
 * command source or from a "nick" entity argument. Several branches call ModEvents.syncCap after
 * changing capability data, and some send packets through PacketHandler.
 */
package net.fenvevik.event;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.manager.commands.CommandsFunctionsManager;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketOpenGui;
import net.fenvevik.network.packet.c2s.PacketShowXpNotification;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Registered on the Forge event bus, so the static handler is found without an explicit
 * subscription call; the "fenvevik" modid must match the mod's id or the handler is never bound.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandsEvent {
    
    /**
     * The handler is static because the class-level subscriber annotation binds static methods. It
     * builds the whole tree in a single register call each time the registration event fires.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every branch below is a child of the root, and brigadier only reaches children through
        // their parent. A source that fails the root's requires predicate therefore cannot run any
        // subcommand.
        event.getDispatcher().register(
            Commands.m_82127_("ninja")
                .requires(s->s.m_6761_(2))
                .then(Commands.m_82127_("setchakra").then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.0)).executes(c -> {
                    // setchakra has no target argument, so it always acts on the player taken from
                    // the command source itself.
                    ServerPlayer p = c.getSource().m_81375_();
                    // When the player has no ninja capability, ifPresent skips the body, nothing
                    // changes, and the command still reports success.
                    p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((ninjaData) -> {
                        // The doubleArg(0.0) bound makes brigadier reject negative input while
                        // parsing, so setChakra never gets a negative value from here. No upper
                        // bound is applied.
                        ninjaData.setChakra(DoubleArgumentType.getDouble(c, "amount"));
                        // The sync runs after the setter so it works with the new chakra value. It
                        // sits inside ifPresent, so it only happens when the capability exists.
                        ModEvents.syncCap(p, ninjaData);
                    });
                    // The 1 returned is the brigadier result and does not show whether the
                    // capability was present.
                    return 1;
                })))
                .then(Commands.m_82127_("setclan").then(Commands.m_82129_("nick", StringArgumentType.string()).executes(c -> {
                    // Like setchakra, setclan edits the caller's own data and takes no target
                    // argument.
                    ServerPlayer p = c.getSource().m_81375_();
                    p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((ninjaData) -> {
                        // StringArgumentType.string() accepts one unquoted word or a quoted
                        // phrase, so a clan name with spaces must be typed in quotes.
                        ninjaData.setClan(StringArgumentType.getString(c, "nick"));
                        ModEvents.syncCap(p, ninjaData);
                    });
                    return 1;
                })))
                .then(Commands.m_82127_("reset").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((ninjaData) -> {
                        // The reset values are fixed here: clan "None" and chakra 100.0. They are
                        // not read from config.
                        ninjaData.setClan("None");
                        ninjaData.setChakra(100.0);
                        ModEvents.syncCap(p, ninjaData);
                        // The GUI packet is sent after the sync call and inside the same
                        // ifPresent, so a player without the capability gets neither.
                        PacketHandler.sendToPlayer(new PacketOpenGui(), p);
                    });
                    return 1;
                }))
                .then(Commands.m_82127_("changeFine").then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0)).executes(c -> {
                    // doubleArg(0.0, 1.0) limits the fine to a fraction between 0 and 1 inclusive,
                    // and anything outside that range fails to parse.
                    double newValue = DoubleArgumentType.getDouble(c, "value");
                    // Only the config value is changed here; no player data is touched by this
                    // branch.
                    ModConfiguration.DEATH_FINE.set(newValue);
                    // save() writes the spec after the set, so the new fine is stored in the
                    // config file and not only held in memory.
                    ModConfiguration.SPEC.save();
                    // The message argument is the fraction times 100, so an input of 0.15 is shown
                    // as 15.0.
                    c.getSource().m_288197_(() -> Component.m_237110_("command.fenvevik.event.death_shtraf", new Object[]{newValue * 100.0}), true);
                    return 1;
                })))
                .then(Commands.m_82127_("addxp").then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.0)).then(Commands.m_82129_("nick", EntityArgument.m_91466_()).executes((c) -> {
                    // In this branch the amount comes before the nick, giving "addxp <amount>
                    // <nick>". The skillPoint add branch takes the nick first.
                    ServerPlayer player = EntityArgument.m_91474_(c, "nick");
                    // doubleArg(0.0) rejects negative XP at parse time; zero is still accepted.
                    double amount = DoubleArgumentType.getDouble(c, "amount");
                    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((ninjaData) -> {
                        // addChakraXP gets the raw amount. No sync call follows in this branch.
                        ninjaData.addChakraXP(amount);
                    });
                    // The feedback sits outside ifPresent, so it is sent even when the target has
                    // no capability.
                    c.getSource().m_288197_(() -> Component.m_237110_("command.jutsu.event.xp_add", new Object[]{amount}), true);
                    return 1;
                }))))
                .then(Commands.m_82127_("skillPoint").requires((source) -> source.m_6761_(2))
                .then(Commands.m_82127_("add").then(Commands.m_82129_("nick", EntityArgument.m_91466_()).then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                .executes((context) -> {
                    // The target is resolved from the nick argument, so any selected player can be
                    // given points, not only the caller.
                    ServerPlayer target = EntityArgument.m_91474_(context, "nick");
                    // IntegerArgumentType.integer(1) rejects zero and negative counts, so
                    // addSkillPoint only ever receives a value of 1 or more.
                    int amount = IntegerArgumentType.getInteger(context, "amount");

                    target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((cap) -> {
                        // addSkillPoint is called on the capability's declared type, NinjaData.
                        cap.addSkillPoint(amount);
                        // The sync follows the increment so it works with the new skill point
                        // total.
                        ModEvents.syncCap(target, cap);
                        // The feedback sits inside ifPresent, so no message is shown when the
                        // target lacks the capability. Its arguments are the amount and
                        // target.m_5446_().
                        context.getSource().m_288197_(() -> Component.m_237110_("command.fenvevik.skillpoint.add.success", new Object[]{amount, target.m_5446_()}), true);
                    });
                    // The result is 1 whether or not any points were added.
                    return 1;
                })))))
                .then(Commands.m_82127_("jutsu").then(Commands.m_82127_("learning")
                .then(Commands.m_82129_("jutsu", StringArgumentType.string())
                    .suggests((context, builder) -> {
                        // The list is rebuilt on every suggestion request and ends with "all" and
                        // "this" after the jutsu names. The learning, forget and jutsu addxp
                        // branches each hold their own copy, so a name added to one copy is not
                        // suggested by the others.
                        List<String> jutsu = List.of("landmine","exploding_palm",
                        "c1_animated_clay","c2","c3_giant_statue","c4","explosive_punch","genjutsu",
                        "kage_mane","kage_tsukame","shadow_stitching","dark_binding","soul_separation",
                        "iron_sand_drizzle","iron_sand_world_oreder","gold_dust_imperial_order","magnetism_binding","sand_lightning_needle",
                        "atomic_dividation_cube","atomic_difference_conus","atomic_difference_pilar",
                        "dust_cloud_techinque","dust_flight",
                        "body_replacement","kage_bunshin","rasengan","rasenshuriken","bug_ball","hiding_in_camouflage","transformation_jutsu","hiraishin","amenotejikara","puppet_jutsu","limbo_clone",
                        "fire_annihilation","fire_stream","flame_formation","flame_slice","great_fireball","hiding_in_ash",
                        "water_cannon","water_dragon","water_prison","water_shark","water_shockwave","water_stream","hiding_in_mist","water_sphere","lightning_beast","lightning_chakra_mode","lightning_panther",
                        "chidori","kirin","earth_wall","earth_golem","earth_sandwich","earth_spears","earth_vacuum","swamp_pit","hiding_in_rock",
                        "wind_blade","vacuum_wave","futon_chakra_flow","wind_bullet","futon_daitopa",
                        "false_darkness","laser_circus","thunder_cloud_inner_wave","storm_night",
                        "black_hunting","deep_forest_emergence","wood_dragon_technique","wood_locking_wall","wood_clone","great_spear_tree","cutting_technique","nativity_of_trees","wood_human_technique","wood_burial","wood_prison","wood_arm","wood_house","wood_golem",
                        "shosen_jutsu","chakra_scalpel","byakugo_no_in","sozo_saisei","katsuyu_moshishuka","ranshinsho","inyu_shoetsu","saisei_noryoku","chikatsu_saisei","dokugiri","shisui_reindan","kawazu_kumite","senpo_goemon","senpo_kebari_senbon","senpo_myojinmon","muji_tensei","senpo_hakugeki_no_jutsu","senpo_ryujinki","senjutsu_rasenshuriken","senpo_moku_shinshusenju","senpo_yin_release_lightning_dispatch",
                        "bone_spike","bone_armor_attack","sand_shield","sand_burial","sand_storm","sand_tsunami","desert_suspension","sand_armor",
                        "quicksand_waterfall","extremele_steaming_murder","flare_up","incinerating_flare_technique","scorch_sphere",
                        "kinrin_tensei_baku","ginrin_tensei_baku","tenseigan_gudodama","chakra_disruption_orb","tenseigan_chakra_mode","tenseigan_wave","gudodama_bomb","tailed_beast_bomb","gudodams_created",
                        "reaper_death_seal","dead_demon_consuming_seal","ten_tails_coffin_seal","nine_phantom_dragons_seal","six_paths_sage_seal","eight_trigrams_sealing_style","four_symbols_seal",
                        "tomogoroshi_no_haikotsu","yashogami_kugeki","yomotsu_hirasaka","expansive_gudodama","boshobu","shin_jukai_kotan","gateofdiscovery","gateofhealing","gateoflives","gateofpain","gateoflimit","gateofepiphanies","gateofmiracle","gateofdeath","bansho_tenin","gedo_rinne_tensei","kuchiyose_gedo_mazo","gudodama_control",
                        "demonic_ice_mirrors","ice_needles","ice_dome","freezing_blizzard","ice_prison","glacier_fist","ice_spikes","thousand_ice_needles","white_dragon_blizzard","enton_hononami","enton_kuroogi","enton_goenzan","enton_kagenami",
                        "all", "this");
                        // Suggestions are only hints. string() accepts any text, so a name not on
                        // the list still reaches executeLearn, which must handle it.
                        return SharedSuggestionProvider.m_82970_(jutsu, builder);
                    })
                    .executes(c -> {
                        // The form without a nick targets the player taken from the command
                        // source.
                        ServerPlayer target = c.getSource().m_81375_();
                        String jutsuArg = StringArgumentType.getString(c, "jutsu");

                        // The return value of executeLearn becomes the command's result, so its
                        // count decides what brigadier reports.
                        return CommandsFunctionsManager.executeLearn(c, target, jutsuArg);
                    })
                    .then(Commands.m_82129_("nick", EntityArgument.m_91466_()).executes(c -> {
                        // When a nick is given, the selected player is the target instead of the
                        // caller, and the jutsu argument is read the same way.
                        ServerPlayer target = EntityArgument.m_91474_(c, "nick");
                        String jutsuArg = StringArgumentType.getString(c, "jutsu");

                        return CommandsFunctionsManager.executeLearn(c, target, jutsuArg);
                    }))
                ))
                .then(Commands.m_82127_("forget")
                .then(Commands.m_82129_("jutsu", StringArgumentType.string())
                    .suggests((context, builder) -> {
                        // This is an independent copy of the learning list. Edits must be repeated
                        // here by hand.
                        List<String> jutsu = List.of("landmine","exploding_palm",
                        "c1_animated_clay","c2","c3_giant_statue","c4","explosive_punch","genjutsu",
                        "kage_mane","kage_tsukame","shadow_stitching","dark_binding","soul_separation",
                        "iron_sand_drizzle","iron_sand_world_oreder","gold_dust_imperial_order","magnetism_binding","sand_lightning_needle",
                        "atomic_dividation_cube","atomic_difference_conus","atomic_difference_pilar",
                        "dust_cloud_techinque","dust_flight",
                        "body_replacement","kage_bunshin","rasengan","rasenshuriken","bug_ball","hiding_in_camouflage","transformation_jutsu","hiraishin","amenotejikara","puppet_jutsu","limbo_clone",
                        "fire_annihilation","fire_stream","flame_formation","flame_slice","great_fireball","hiding_in_ash",
                        "water_cannon","water_dragon","water_prison","water_shark","water_shockwave","water_stream","hiding_in_mist","water_sphere","lightning_beast","lightning_chakra_mode","lightning_panther",
                        "chidori","kirin","earth_wall","earth_golem","earth_sandwich","earth_spears","earth_vacuum","swamp_pit","hiding_in_rock",
                        "wind_blade","vacuum_wave","futon_chakra_flow","wind_bullet","futon_daitopa",
                        "false_darkness","laser_circus","thunder_cloud_inner_wave","storm_night",
                        "black_hunting","deep_forest_emergence","wood_dragon_technique","wood_locking_wall","wood_clone","great_spear_tree","cutting_technique","nativity_of_trees","wood_human_technique","wood_burial","wood_prison","wood_arm","wood_house","wood_golem",
                        "shosen_jutsu","chakra_scalpel","byakugo_no_in","sozo_saisei","katsuyu_moshishuka","ranshinsho","inyu_shoetsu","saisei_noryoku","chikatsu_saisei","dokugiri","shisui_reindan","kawazu_kumite","senpo_goemon","senpo_kebari_senbon","senpo_myojinmon","muji_tensei","senpo_hakugeki_no_jutsu","senpo_ryujinki","senjutsu_rasenshuriken","senpo_moku_shinshusenju","senpo_yin_release_lightning_dispatch",
                        "bone_spike","bone_armor_attack","sand_shield","sand_burial","sand_storm","sand_tsunami","desert_suspension","sand_armor",
                        "quicksand_waterfall","extremele_steaming_murder","flare_up","incinerating_flare_technique","scorch_sphere",
                        "kinrin_tensei_baku","ginrin_tensei_baku","tenseigan_gudodama","chakra_disruption_orb","tenseigan_chakra_mode","tenseigan_wave","gudodama_bomb","tailed_beast_bomb","gudodams_created",
                        "reaper_death_seal","dead_demon_consuming_seal","ten_tails_coffin_seal","nine_phantom_dragons_seal","six_paths_sage_seal","eight_trigrams_sealing_style","four_symbols_seal",
                        "tomogoroshi_no_haikotsu","yashogami_kugeki","yomotsu_hirasaka","expansive_gudodama","boshobu","shin_jukai_kotan","gateofdiscovery","gateofhealing","gateoflives","gateofpain","gateoflimit","gateofepiphanies","gateofmiracle","gateofdeath","bansho_tenin","gedo_rinne_tensei","kuchiyose_gedo_mazo","gudodama_control",
                        "demonic_ice_mirrors","ice_needles","ice_dome","freezing_blizzard","ice_prison","glacier_fist","ice_spikes","thousand_ice_needles","white_dragon_blizzard","enton_hononami","enton_kuroogi","enton_goenzan","enton_kagenami",
                        "all", "this");
                        // As with learning, unlisted names pass through to executeForget
                        // unchanged.
                        return SharedSuggestionProvider.m_82970_(jutsu, builder);
                    })
                    .executes(c -> {
                        // The form without a nick makes the caller forget the jutsu.
                        ServerPlayer target = c.getSource().m_81375_();
                        String jutsuArg = StringArgumentType.getString(c, "jutsu");

                        // The result comes straight from executeForget.
                        return CommandsFunctionsManager.executeForget(c, target, jutsuArg);
                    })
                    .then(Commands.m_82129_("nick", EntityArgument.m_91466_()).executes(c -> {
                        // The nick form applies the forget to the selected player.
                        ServerPlayer target = EntityArgument.m_91474_(c, "nick");
                        String jutsuArg = StringArgumentType.getString(c, "jutsu");

                        return CommandsFunctionsManager.executeForget(c, target, jutsuArg);
                    }))
                ))
                .then(Commands.m_82127_("addxp")
                .then(Commands.m_82129_("jutsu", StringArgumentType.string()).suggests((context, builder) -> {
                        // This is a third copy of the jutsu name list. The "amount" argument
                        // follows the jutsu, and "nick" is optional after it.
                        List<String> jutsu = List.of("landmine","exploding_palm",
                        "c1_animated_clay","c2","c3_giant_statue","c4","explosive_punch","genjutsu",
                        "kage_mane","kage_tsukame","shadow_stitching","dark_binding","soul_separation",
                        "iron_sand_drizzle","iron_sand_world_oreder","gold_dust_imperial_order","magnetism_binding","sand_lightning_needle",
                        "atomic_dividation_cube","atomic_difference_conus","atomic_difference_pilar",
                        "dust_cloud_techinque","dust_flight",
                        "body_replacement","kage_bunshin","rasengan","rasenshuriken","bug_ball","hiding_in_camouflage","transformation_jutsu","hiraishin","amenotejikara","puppet_jutsu","limbo_clone",
                        "fire_annihilation","fire_stream","flame_formation","flame_slice","great_fireball","hiding_in_ash",
                        "water_cannon","water_dragon","water_prison","water_shark","water_shockwave","water_stream","hiding_in_mist","water_sphere","lightning_beast","lightning_chakra_mode","lightning_panther",
                        "chidori","kirin","earth_wall","earth_golem","earth_sandwich","earth_spears","earth_vacuum","swamp_pit","hiding_in_rock",
                        "wind_blade","vacuum_wave","futon_chakra_flow","wind_bullet","futon_daitopa",
                        "false_darkness","laser_circus","thunder_cloud_inner_wave","storm_night",
                        "black_hunting","deep_forest_emergence","wood_dragon_technique","wood_locking_wall","wood_clone","great_spear_tree","cutting_technique","nativity_of_trees","wood_human_technique","wood_burial","wood_prison","wood_arm","wood_house","wood_golem",
                        "shosen_jutsu","chakra_scalpel","byakugo_no_in","sozo_saisei","katsuyu_moshishuka","ranshinsho","inyu_shoetsu","saisei_noryoku","chikatsu_saisei","dokugiri","shisui_reindan","kawazu_kumite","senpo_goemon","senpo_kebari_senbon","senpo_myojinmon","muji_tensei","senpo_hakugeki_no_jutsu","senpo_ryujinki","senjutsu_rasenshuriken","senpo_moku_shinshusenju","senpo_yin_release_lightning_dispatch",
                        "bone_spike","bone_armor_attack","sand_shield","sand_burial","sand_storm","sand_tsunami","desert_suspension","sand_armor",
                        "quicksand_waterfall","extremele_steaming_murder","flare_up","incinerating_flare_technique","scorch_sphere",
                        "kinrin_tensei_baku","ginrin_tensei_baku","tenseigan_gudodama","chakra_disruption_orb","tenseigan_chakra_mode","tenseigan_wave","gudodama_bomb","tailed_beast_bomb","gudodams_created",
                        "reaper_death_seal","dead_demon_consuming_seal","ten_tails_coffin_seal","nine_phantom_dragons_seal","six_paths_sage_seal","eight_trigrams_sealing_style","four_symbols_seal",
                        "tomogoroshi_no_haikotsu","yashogami_kugeki","yomotsu_hirasaka","expansive_gudodama","boshobu","shin_jukai_kotan","gateofdiscovery","gateofhealing","gateoflives","gateofpain","gateoflimit","gateofepiphanies","gateofmiracle","gateofdeath","bansho_tenin","gedo_rinne_tensei","kuchiyose_gedo_mazo","gudodama_control",
                        "demonic_ice_mirrors","ice_needles","ice_dome","freezing_blizzard","ice_prison","glacier_fist","ice_spikes","thousand_ice_needles","white_dragon_blizzard","enton_hononami","enton_kuroogi","enton_goenzan","enton_kagenami",
                        "all", "this");
                        return SharedSuggestionProvider.m_82970_(jutsu, builder);
                    })
                    .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.0)).executes((c) -> {
                            // The form without a nick gives the XP to the player taken from the
                            // source.
                            ServerPlayer target = c.getSource().m_81375_();
                            String jutsuArg = StringArgumentType.getString(c, "jutsu");
                            // doubleArg(0.0) keeps the amount at zero or above before it is
                            // formatted or passed on.
                            double amount = DoubleArgumentType.getDouble(c, "amount");

                            // %s formats the double in its default form, so 2.5 gives "+2.5 JXP"
                            // and 10 gives "+10.0 JXP".
                            String message = String.format("+%s JXP", amount);
                            // The notification is sent before executeAddXp2Jutsu runs, so it is
                            // shown whatever that call returns.
                            PacketHandler.sendToPlayer(new PacketShowXpNotification(message), target);
                            return CommandsFunctionsManager.executeAddXp2Jutsu(c, target, jutsuArg, amount);
                        })
                        .then(Commands.m_82129_("nick", EntityArgument.m_91466_()).executes((c) -> {
                            // The nick form sends no notification packet; it only delegates to
                            // executeAddXp2Jutsu.
                            ServerPlayer target = EntityArgument.m_91474_(c, "nick");
                            String jutsuArg = StringArgumentType.getString(c, "jutsu");
                            double amount = DoubleArgumentType.getDouble(c, "amount");

                            // The caller, target, jutsu name and amount are passed on, and the
                            // returned value is the command's result.
                            return CommandsFunctionsManager.executeAddXp2Jutsu(c, target, jutsuArg, amount);
                        }))
                    )
                )
                ))
                .then(Commands.m_82127_("jinchuriki")
                .then(Commands.m_82127_("setJinchuriki")
                    .then(Commands.m_82129_("nick", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("jinchurikiType", StringArgumentType.string())
                    .suggests((context, builder) -> {
                        // The nine names are only suggestions. Any string typed for jinchurikiType
                        // is accepted and passed on.
                        List<String> tailedBeasts = List.of("Shukaku", "Matatabi", "Isobu", "SonGoku",
                                "Kokuo", "Saiken", "Chomei", "Gyuki", "Kurama");
                        return SharedSuggestionProvider.m_82970_(tailedBeasts, builder);
                    })
                    .executes((context) -> {
                        ServerPlayer target = EntityArgument.m_91474_(context, "nick");
                        String jinchurikiType = StringArgumentType.getString(context, "jinchurikiType");
                        // beJinchuriki receives the type exactly as typed, with its case
                        // unchanged.
                        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((ninjaData) -> {
                            ninjaData.beJinchuriki(jinchurikiType);
                        });
                            // The nested translation key is the lowercased type, so "SonGoku"
                            // becomes "songoku". The message goes to the target player, not the
                            // command source, and is sent even when the capability is missing.
                            target.m_5661_(Component.m_237110_("fenvevik.commands.jinchuriki.set", new Object[]{Component.m_237115_(jinchurikiType.toLowerCase())}), true);
                            // Success is returned whether or not the capability was present.
                            return 1;
                        })
                )))
                .then(Commands.m_82127_("resetJinchuriki")
                    .then(Commands.m_82129_("nick", EntityArgument.m_91466_()).executes((context) -> {
                        // The reset acts on the named player rather than on the command source.
                        ServerPlayer player = EntityArgument.m_91474_(context, "nick");
                        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((ninjaData) -> {
                            // notBeJinchuriki takes no type, so the same call is made whichever
                            // beast the player had.
                            ninjaData.notBeJinchuriki();
                        });
                        // The message goes to the reset player with that player's m_5446_() value
                        // as its argument, and is sent whether or not the capability exists.
                        player.m_5661_(Component.m_237110_("fenvevik.commands.jinchuriki.reset", new Object[]{player.m_5446_()}), true);
                        return 1;
                    }))
                )
            )
        );
    }
}
