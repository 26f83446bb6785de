/*
 * Holds fixed UUID constants, each parsed from text once when the class is first initialized and
 * then shared as a static final value. Comment headings group them as general jutsu, ninjutsu and
 * taijutsu entries, and four more stand apart with the generic SPEED, DAMAGE, REGEN and ARMOR_T
 * names. A UUID compares by all 128 bits, so any code that matches against one of these depends on
 * the exact string written here.
 */
package net.fenvevik.world.attributes;

/**
 * The class has only static fields and no methods, so callers read the constants directly and
 * never need an instance. Each field spells out java.util.UUID because nothing is imported.
 */
public class ModUUIDs {
	// General Jutsu
	public static final java.util.UUID NAMIKAZE_HEALTH_DEBUFF_UUID = java.util.UUID.fromString("2e8872da-67d4-404a-994f-5b8579eb058d");
	/**
	 * UUID.fromString runs during static initialization. A malformed string here would throw, the
	 * class would fail to initialize, and every later access to any constant in it would fail as
	 * well.
	 */
	public static final java.util.UUID NAMIKAZE_SPEED_BUFF = java.util.UUID.fromString("45dd5995-1598-4f48-b878-4b1b1a66518d");
	public static final java.util.UUID SMALL_CHAKRA_SPEED = java.util.UUID.fromString("9c09164d-92af-493f-8ce1-dabe986cbd98");
	public static final java.util.UUID SMALL_CHAKRA_DAMAGE = java.util.UUID.fromString("e3dea824-401f-4c64-b2d8-d4dadb0cb77b");

	// Ninjutsu
	public static final java.util.UUID HIRAISHIN_RUSH_BOOST = java.util.UUID.fromString("ca6f4583-b7a3-48f6-b67f-43eb85f5c4b5");
	/**
	 * Changing any of these strings yields a new value, and copies of the old one saved or held
	 * elsewhere will no longer be equal to it.
	 */
	public static final java.util.UUID CHIDORI_BUFFS = java.util.UUID.fromString("afefbf14-dff1-41c9-8ba7-95a1a8aef093");
	public static final java.util.UUID WIND_BUFFS_SPEED = java.util.UUID.fromString("05aab397-a0b0-4833-a43c-ed850a2f60db");
	public static final java.util.UUID WIND_BUFFS_DAMAGE = java.util.UUID.fromString("25ce0090-4fc8-48b6-bdfc-cd5d23baee60");
	
	/**
	 * RANTON and RAITON are separate prefixes, each with its own SPEED and DAMAGE constants; the
	 * RAITON group adds a third, REGEN.
	 */
	public static final java.util.UUID RANTON_BUFFS_SPEED = java.util.UUID.fromString("5df001f6-a4e4-45f3-a5f2-3fa0e7c80343");
	public static final java.util.UUID RANTON_BUFFS_DAMAGE = java.util.UUID.fromString("88aae10b-71bf-464c-9474-c6a0bc5dcf56");
	
	public static final java.util.UUID RAITON_BUFFS_SPEED = java.util.UUID.fromString("dbc6c185-2e96-4cc8-a2f3-cb99f4e32929");
	public static final java.util.UUID RAITON_BUFFS_DAMAGE = java.util.UUID.fromString("47c80f2a-7bd4-41d9-b175-e6995809f027");
	public static final java.util.UUID RAITON_BUFFS_REGEN = java.util.UUID.fromString("2e63af52-c41e-478f-9b3f-3dc17e926029");
	
	public static final java.util.UUID BANSYOSEN_BUFFS = java.util.UUID.fromString("6cc44eb6-2770-4325-a6d0-344e4e50cf9d");
	public static final java.util.UUID BENIHISAGO_BUFFS = java.util.UUID.fromString("9fe56b9e-e6bb-47bd-8509-7ee8301ecdc9");
	/**
	 * KORINITI_BUFFS and FLESH_DEBUFFS share every group but the last, yet they still differ in
	 * value, since equality checks all 128 bits.
	 */
	public static final java.util.UUID KORINITI_BUFFS = java.util.UUID.fromString("05d1e1c1-4543-4666-858f-1685ea3ef82c");
	public static final java.util.UUID FLESH_DEBUFFS = java.util.UUID.fromString("05d1e1c1-4543-4666-858f-1685ea3ef71c");
	
	// Taijutsu
	public static final java.util.UUID GATE_OF_DISCOVERY_DMG   = java.util.UUID.fromString("e874698f-47f0-41ec-8ad1-c182824bfcda");
	public static final java.util.UUID GATE_OF_DISCOVERY_SPEED = java.util.UUID.fromString("e874698f-47f0-41ec-8ad1-c182824bfcda");

	/**
	 * From here on, each gate gets one constant per name suffix: three each for HEALING, LIVES,
	 * PAIN, LIMIT and EPIPHANIES, four for MIRACLE and five for DEATH.
	 */
	public static final java.util.UUID GATE_OF_HEALING_DMG   = java.util.UUID.fromString("4d65fed1-5116-4352-b477-2e2e0a48108f");
	public static final java.util.UUID GATE_OF_HEALING_SPEED = java.util.UUID.fromString("b29803c5-28c6-4cef-82ad-a61585cb4302");
	public static final java.util.UUID GATE_OF_HEALING_HP    = java.util.UUID.fromString("c0f69063-fde5-4f01-ba5c-b6f340789544");

	public static final java.util.UUID GATE_OF_LIVES_DMG         = java.util.UUID.fromString("f8ac02fe-c70c-4541-9b69-b19c5c23e959");
	public static final java.util.UUID GATE_OF_LIVES_SPEED       = java.util.UUID.fromString("2f3c3d3b-49ce-49b2-bbdb-2b498fd1da55");
	public static final java.util.UUID GATE_OF_LIVES_ATCK_SPEED  = java.util.UUID.fromString("6d1eb563-b15b-41c3-8df9-d46344fe4904");

	public static final java.util.UUID GATE_OF_PAIN_DMG       = java.util.UUID.fromString("8d72d022-f9bf-47cf-a55a-be328c4c887a");
	public static final java.util.UUID GATE_OF_PAIN_SPEED     = java.util.UUID.fromString("88716730-d130-4184-8814-66fba0cbdee7");
	public static final java.util.UUID GATE_OF_PAIN_KNOCKBACK = java.util.UUID.fromString("ade23237-02a1-4f93-be2f-3b07e0905a5b");

	public static final java.util.UUID GATE_OF_LIMIT_DMG   = java.util.UUID.fromString("13ed7a94-fdad-498f-8559-b32b7f8b64b9");
	public static final java.util.UUID GATE_OF_LIMIT_SPEED = java.util.UUID.fromString("1b3b25a5-3548-45a4-828c-82510d6d07cc");
	public static final java.util.UUID GATE_OF_LIMIT_ARM   = java.util.UUID.fromString("755ce31a-1c71-45e8-acd3-7334ca883511");

	public static final java.util.UUID GATE_OF_EPIPHANIES_DMG        = java.util.UUID.fromString("9e474ccf-4416-4ffc-bc82-173a8bfaa2ef");
	public static final java.util.UUID GATE_OF_EPIPHANIES_SPEED      = java.util.UUID.fromString("f3dc8afb-4aaa-43fb-aa4f-ce85f6a48845");
	public static final java.util.UUID GATE_OF_EPIPHANIES_ATCK_SPEED = java.util.UUID.fromString("af19b237-630b-422f-a761-e871e38d1739");

	public static final java.util.UUID GATE_OF_MIRACLE_DMG           = java.util.UUID.fromString("f1a39599-5e06-42e3-a296-e39c331b8df8");
	public static final java.util.UUID GATE_OF_MIRACLE_SPEED         = java.util.UUID.fromString("bc8a691a-64a3-4ab1-a7fb-fe24d5bad543");
	public static final java.util.UUID GATE_OF_MIRACLE_ARM           = java.util.UUID.fromString("ebae1e93-e1cd-498c-adfd-4fa03a6bfffd");
	public static final java.util.UUID GATE_OF_MIRACLE_ARM_TOUGHNESS = java.util.UUID.fromString("bac32887-2066-4df4-a966-108b2fb8a20a");

	/**
	 * The DEATH group adds ATCK_SPEED, ARM and ARMOR_TOUGHNESS to the DMG and SPEED pair that
	 * every other gate also has.
	 */
	public static final java.util.UUID GATE_OF_DEATH_DMG            = java.util.UUID.fromString("2ae89449-1dd6-48e1-be20-780f57fbda00");
	public static final java.util.UUID GATE_OF_DEATH_SPEED          = java.util.UUID.fromString("cfac023c-adf9-4404-a808-0eda3f417e42");
	public static final java.util.UUID GATE_OF_DEATH_ATCK_SPEED     = java.util.UUID.fromString("6e449e8f-5056-4224-938a-4a0f2c0bd989");
	public static final java.util.UUID GATE_OF_DEATH_ARM            = java.util.UUID.fromString("f0a4f808-2655-432f-bb0b-3f969a92c0a8");
	public static final java.util.UUID GATE_OF_DEATH_ARMOR_TOUGHNESS = java.util.UUID.fromString("84f8f032-e6e2-44d3-9096-29d68496cab8");

    /**
     * These four sit under no heading and carry generic names. Like the rest, they are plain
     * constants whose meaning comes only from the code that reads them.
     */
    public static final java.util.UUID SPEED_MOD_UUID    = java.util.UUID.fromString("a1b2c3d4-e5f6-7a8b-9c0d-1e2f3a4b5c6d");
    public static final java.util.UUID DAMAGE_MOD_UUID   = java.util.UUID.fromString("b2c3d4e5-f6a7-8b9c-0d1e-2f3a4b5c6d7e");
    public static final java.util.UUID REGEN_MOD_UUID    = java.util.UUID.fromString("c3d4e5f6-a7b8-9c0d-1e2f-3a4b5c6d7e8f");
    public static final java.util.UUID ARMOR_T_MOD_UUID  = java.util.UUID.fromString("d4e5f6a7-b89c-0d1e-2f3a-4b5c6d7e8f9a");
}
