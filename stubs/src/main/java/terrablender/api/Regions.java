// Stand-in for TerraBlender's terrablender.api.Regions (host type, not rebuilt).
package terrablender.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The regions registered with TerraBlender, by type, in the order they came. */
public class Regions {
    private static final Map<RegionType, List<Region>> REGIONS = new EnumMap<>(RegionType.class);

    public static synchronized void register(Region region) {
        List<Region> list = REGIONS.computeIfAbsent(region.getType(), t -> new ArrayList<>());
        for (Region r : list) {
            if (r.getName().equals(region.getName())) throw new IllegalArgumentException("Attempted to register duplicate region " + region.getName());
        }
        list.add(region);
    }

    public static synchronized List<Region> get(RegionType type) {
        return Collections.unmodifiableList(new ArrayList<>(REGIONS.getOrDefault(type, List.of())));
    }

    public static synchronized int getCount(RegionType type) {
        return REGIONS.getOrDefault(type, List.of()).size();
    }
}
