// Stand-in for TerraBlender's terrablender.api.RegionType (host type, not rebuilt).
package terrablender.api;

public enum RegionType {
    OVERWORLD,
    NETHER;
}
