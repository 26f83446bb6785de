// Stand-in for TerraBlender's terrablender.api.Regions (host type, not rebuilt).
package terrablender.api;

public class Regions {
}
