package net.fenvevik.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public class ModConfiguration {
	public static final ForgeConfigSpec.ConfigValue<Integer> TENSEIGAN_WAVE_MAX_CHARGE;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_MIN_DAMAGE;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_MAX_DAMAGE;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_CHAKRA_START;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_CHAKRA_PER_TICK;

	// Heavenly Spin
	public static final DoubleValue HeavenlySpinStart;
	public static final DoubleValue HeavenlySpinPerTick;
	public static final DoubleValue HeavenlySpinRadius;
	public static final DoubleValue HeavenlySpinKnockback;

	// 64 Palms
	public static final DoubleValue SIXTY_FOUR_PALMS_COST;
	public static final DoubleValue SIXTY_FOUR_PALMS_RANGE;
	public static final IntValue SIXTY_FOUR_PALMS_DAMAGE;
	public static final IntValue SIXTY_FOUR_PALMS_HIT_COUNT;
	public static final DoubleValue SIXTY_FOUR_PALMS_CHAKRA_DRAIN;

	// Vacuum Palm
	public static final DoubleValue VacuumPalmStart;
	public static final DoubleValue VacuumPalmPerTick;
	public static final IntValue VacuumPalmInterval;
	public static final IntValue VacuumPalmMinDMG;
	public static final IntValue VacuumPalmMaxDMG;
	public static final DoubleValue VacuumPalmMinRange;
	public static final DoubleValue VacuumPalmMaxRange;
	public static final IntValue VacuumPalmMinKnockback;
	public static final IntValue VacuumPalmMaxKnockback;

	// X-ray Vision
	public static final DoubleValue XRayvisionStart;
	public static final DoubleValue XRayvisionPerTick;
	public static final IntValue XRayvisionInterval;
	public static final DoubleValue XRayvisionRadius;

	// Eye of Truth
	public static final DoubleValue EyeOfTruthStart;
	public static final DoubleValue EyeOfTruthPerTick;
	public static final IntValue EyeOfTruthInterval;
	public static final DoubleValue EyeOfTruthRadiusDetect;
	public static final DoubleValue EyeOfTruthRadiusSlow;

	// Golden Pulse
	public static final DoubleValue GoldenPulseStart;
	public static final DoubleValue GoldenPulsePerTick;
	public static final IntValue GoldenPulseInterval;
	public static final DoubleValue GoldenPulseMinRadius;
	public static final DoubleValue GoldenPulseMaxRadius;
	public static final IntValue GoldenPulseMinDMG;
	public static final IntValue GoldenPulseMaxDMG;
	public static final IntValue GoldenPulseMinKnockback;
	public static final IntValue GoldenPulseMaxKnockback;

	// Tenketsu Needle
	public static final DoubleValue TenketsuNeedleCost;
	public static final DoubleValue TenketsuNeedleRange;
	public static final IntValue TenketsuNeedleDMG;
	public static final IntValue TenketsuNeedleDuration;

	// Absolute Tsukuyomi
	public static final DoubleValue AbsoluteTsukuyomiChakraCost;
	public static final IntValue AbsoluteTsukuyomiRange;
	public static final IntValue AbsoluteTsukuyomiDuration;

	// Amaterasu
	public static final DoubleValue AmaterasuChakraStart;
	public static final DoubleValue AmaterasuChakraPerTick;
	public static final DoubleValue AmaterasuRange;
	public static final IntValue AmaterasuFireSeconds;
	public static final IntValue AmaterasuEntityDamage;
	public static final IntValue AmaterasuClearRadius;

	// Clear Amaterasu
	public static final DoubleValue ClearAmaterasuChakraCost;
	public static final IntValue ClearAmaterasuRadius;

	// Susanoo
	public static final DoubleValue SusanooChakraStart;
	public static final IntValue SusanooCancelTicks;
	public static final IntValue SusanooForm1HP;
	public static final IntValue SusanooForm2HP;
	public static final IntValue SusanooForm3HP;
	public static final IntValue SusanooForm4HP;

	// Tsukuyomi
	public static final DoubleValue TsukuyomiChakraCost;
	public static final IntValue TsukuyomiRange;
	public static final IntValue TsukuyomiDuration;

	// Chakra Dictator
	public static final DoubleValue ChakraDictatorCost;
	public static final DoubleValue ChakraDictatorRadius;
	public static final IntValue ChakraDictatorDebuffDuration;
	public static final IntValue ChakraDictatorBlockDuration;

	// Hidden Reality
	public static final DoubleValue HiddenRealityCost;
	public static final IntValue HiddenRealityPhantomCount;
	public static final IntValue HiddenRealityCooldown;

	// Kagutsuchi Mirror
	public static final DoubleValue KagutsuchiMirrorCost;
	public static final IntValue KagutsuchiMirrorDuration;
	public static final IntValue KagutsuchiMirrorCooldown;
	public static final DoubleValue KagutsuchiMirrorReflectRatio;

	// Amenotokotachi
	public static final DoubleValue AmenotokotachiCost;
	public static final DoubleValue AmenotokotachiRadius;
	public static final IntValue AmenotokotachiDuration;
	public static final IntValue AmenotokotachiCooldown;

	// Eiennoteishi (Fix + Return)
	public static final DoubleValue EiennoTeisiFixCost;
	public static final DoubleValue EiennoTeisiReturnCost;
	public static final IntValue EiennoTeisiCooldown;

	// Kaiten Rewind
	public static final DoubleValue KaitenRewindCost;
	public static final IntValue KaitenRewindSnapshotInterval;
	public static final IntValue KaitenRewindMaxSnapshots;
	public static final IntValue KaitenRewindCooldown;

	// Saki Yomi
	public static final DoubleValue SakiYomiStartCost;
	public static final DoubleValue SakiYomiPerTick;
	public static final IntValue SakiYomiInterval;
	public static final DoubleValue SakiYomiProjectileRadius;
	public static final DoubleValue SakiYomiSlowRadius;

	// Susanoo: Chronos
	public static final DoubleValue SusanooChronosCost;
	public static final IntValue SusanooChronosCancelTicks;
	public static final DoubleValue SusanooChronosForm1HP;
	public static final DoubleValue SusanooChronosForm2HP;
	public static final DoubleValue SusanooChronosForm3HP;
	public static final DoubleValue SusanooChronosForm4HP;

	// Toki Gire
	public static final DoubleValue TokiGireCost;
	public static final IntValue TokiGireDuration;
	public static final IntValue TokiGireCooldown;

	// Chakra Sync
	public static final DoubleValue ChakraSyncStartCost;
	public static final DoubleValue ChakraSyncDrainPerTick;
	public static final DoubleValue ChakraSyncMaxDrain;
	public static final IntValue ChakraSyncCooldown;
	public static final DoubleValue ChakraSyncRange;

	// Dawn Dance
	public static final DoubleValue DawnDanceCost;
	public static final IntValue DawnDanceDuration;
	public static final DoubleValue DawnDanceAbsorbRatio;

	// Ghost Shift
	public static final DoubleValue GhostShiftStartCost;
	public static final DoubleValue GhostShiftPerTick;
	public static final IntValue GhostShiftInterval;

	// Intangibility
	public static final DoubleValue IntangibilityStartCost;
	public static final DoubleValue IntangibilityPerTick;
	public static final IntValue IntangibilityInterval;

	// Kamui M-S
	public static final DoubleValue KamuiMSCost;
	public static final IntValue KamuiMSSelfTeleTicks;
	public static final IntValue KamuiMSTargetTeleTicks;
	public static final DoubleValue KamuiMSRange;
	// Kamui Border
	public static final DoubleValue KamuiBorderStartCost;
	public static final DoubleValue KamuiBorderPerTick;
	public static final IntValue KamuiBorderInterval;
	public static final DoubleValue KamuiBorderRadius;
	public static final IntValue KamuiBorderCheckInterval;
	// Kamui Danzentsu
	public static final DoubleValue KamuiDanzentsuCost;
	public static final DoubleValue KamuiDanzentsuDamage;
	public static final DoubleValue KamuiDanzentsuRange;
	public static final IntValue KamuiDanzentsuDebuffDuration;
	public static final IntValue KamuiDanzentsuCooldown;
	// Kamui Distortion
	public static final DoubleValue KamuiDistortionPress1Cost;
	public static final DoubleValue KamuiDistortionPress2Cost;
	public static final DoubleValue KamuiDistortionTargetRange;
	public static final DoubleValue KamuiDistortionPointRange;
	public static final DoubleValue KamuiDistortionMaxTeleDist;
	// Kamui EMS
	public static final DoubleValue KamuiEMSSelfCost;
	public static final DoubleValue KamuiEMSCaptureCost;
	public static final DoubleValue KamuiEMSReleaseCost;
	public static final IntValue KamuiEMSSelfTeleTicks;
	public static final IntValue KamuiEMSCaptureTicks;
	public static final IntValue KamuiEMSReleaseTicks;
	public static final DoubleValue KamuiEMSRange;
	// Susanoo: Kamui
	public static final DoubleValue SusanooKamuiCost;
	public static final IntValue SusanooKamuiCancelTicks;
	public static final IntValue SusanooKamuiShurikenCount;
	// Chibaku Tensei
	public static final DoubleValue ChibakuTenseiCost;
	public static final IntValue ChibakuTenseiCooldown;

	// Gravity Control
	public static final DoubleValue GravityControlCost;
	public static final DoubleValue GravityControlRange;
	public static final IntValue GravityControlWidth;
	public static final IntValue GravityControlDepth;
	public static final IntValue GravityControlHeight;
	public static final IntValue GravityControlLift;

	// Rinnegan: Paths
	public static final DoubleValue RinneganPathsCost;

	// God Tree
	public static final DoubleValue GodTreeCost;
	public static final DoubleValue GodTreeRadius;
	public static final DoubleValue GodTreeDrainPerTick;
	public static final IntValue GodTreeDuration;
	public static final DoubleValue GodTreeDamagePerSec;

	// Infinite Tsukuyomi
	public static final DoubleValue InfiniteTsukuyomiCost;
	public static final DoubleValue InfiniteTsukuyomiRadius;
	public static final IntValue InfiniteTsukuyomiDuration;
	public static final IntValue InfiniteTsukuyomiBlockDuration;

	// Amenotominakana
	public static final DoubleValue AmenotominakanaCost;
	public static final DoubleValue AmenotominakanaMaxRange;
	public static final DoubleValue AmenotominakanaNearDist;
	public static final IntValue AmenotominakanaPortalLifetime;

	// Yomotsu Hirasaka
	public static final DoubleValue YomotsuHirasakaCost;
	public static final DoubleValue YomotsuHirasakaPullRadius;

	// Absolute Sharingan Genjutsu
	public static final DoubleValue AbsoluteSharinganGenjutsuCost;
	public static final DoubleValue AbsoluteSharinganGenjutsuRange;
	public static final IntValue AbsoluteSharinganGenjutsuDuration;
	public static final IntValue AbsoluteSharinganGenjutsuBlockDuration;

	// Enton: Kagutsuchi
	public static final DoubleValue EntonKagutsuchiCost;
	public static final DoubleValue EntonKagutsuchiRadius;
	public static final DoubleValue EntonKagutsuchiDamage;
	public static final IntValue EntonKagutsuchiFireSeconds;
	public static final DoubleValue EntonKagutsuchiEMSCost;
	public static final DoubleValue EntonKagutsuchiEMSRadius;
	public static final DoubleValue EntonKagutsuchiEMSDamage;
	public static final IntValue EntonKagutsuchiEMSFireSeconds;

	// Saske Amaterasu
	public static final DoubleValue SaskeAmaterasuStartCost;
	public static final DoubleValue SaskeAmaterasuPerTick;
	public static final DoubleValue SaskeAmaterasuRange;
	public static final IntValue SaskeAmaterasuFireSeconds;
	public static final DoubleValue SaskeAmaterasuDamage;
	public static final DoubleValue SaskeAmaterasuEMSStartCost;
	public static final DoubleValue SaskeAmaterasuEMSPerTick;
	public static final DoubleValue SaskeAmaterasuEMSRange;
	public static final IntValue SaskeAmaterasuEMSFireSeconds;
	public static final DoubleValue SaskeAmaterasuEMSDamage;

	// Sharingan: Genjutsu
	public static final DoubleValue SharinganGenjutsuCost;
	public static final DoubleValue SharinganGenjutsuRange;
	public static final IntValue SharinganGenjutsuDuration;
	public static final IntValue SharinganGenjutsuBlockDuration;
	public static final DoubleValue SharinganGenjutsuChakraThreshold;

	// Kotoamatsukami - Isai
	public static final DoubleValue KotoamatsukamiIsaiCost;
	public static final DoubleValue KotoamatsukamiIsaiRange;
	public static final IntValue KotoamatsukamiIsaiDuration;
	public static final IntValue KotoamatsukamiIsaiCooldown;
	// Kotoamatsukami - Mugen
	public static final DoubleValue KotoamatsukamiMugenStartCost;
	public static final DoubleValue KotoamatsukamiMugenPerTick;
	public static final IntValue KotoamatsukamiMugenInterval;
	public static final DoubleValue KotoamatsukamiMugenAuraRadius;
	public static final IntValue KotoamatsukamiMugenCheckInterval;

	// Shunshin: Zanzo
	public static final DoubleValue ShunshinZanzoCost;
	public static final DoubleValue ShunshinZanzoPerTick;
	public static final IntValue ShunshinZanzoInterval;
	public static final IntValue ShunshinZanzoPhantomCount;

	// Susanoo: Tsukumo
	public static final DoubleValue SusanooTsukumoCost;
	public static final IntValue SusanooTsukumoNeedleCount;
	public static final DoubleValue SusanooTsukumoSpreadH;
	public static final DoubleValue SusanooTsukumoSpreadV;
	public static final DoubleValue SusanooTsukumoNeedleSpeed;
	public static final IntValue SusanooTsukumoBlockDuration;
	public static final IntValue SusanooTsukumoCancelTicks;

	// Tenseigan: Gravity
	public static final DoubleValue TenseiganGravityCost;
	public static final DoubleValue TenseiganGravityRange;
	public static final IntValue TenseiganGravityWidth;
	public static final IntValue TenseiganGravityDepth;
	public static final IntValue TenseiganGravityHeight;
	public static final IntValue TenseiganGravityLift;
	// Tenseigan Sphere
	public static final DoubleValue TenseiganSphereCost;
	public static final IntValue TenseiganSphereCooldown;
	// Tenseigan Chakra Mode
	public static final DoubleValue TenseiganChakraModeCost;

	// Clan chances
	public static final IntValue OotsutsukiChanse;
	public static final IntValue UchihaChanse;
	public static final IntValue HyugaChanse;
	public static final IntValue SenjuChanse;
	public static final IntValue UzumakiChanse;
	public static final IntValue HozukiChanse;
	public static final IntValue NamikazeChanse;
}
