package net.fenvevik.client.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds each HUD element's position in memory and persists the map as JSON under the config
 * directory.
 */
public class HudLayoutManager {

    public enum Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER }

    /**
     * Stores the anchor, offset, and visibility state for a HUD element.
     * <p>
     * The {@code isHidden} flag is persisted per element so the user can hide
     * individual HUD elements without affecting others.
     *
     * @param anchor  which point of the screen the element is pinned to
     * @param dx      horizontal offset from the anchor (positive = right for left anchors)
     * @param dy      vertical offset from the anchor (positive = down for top anchors)
     * @param isHidden whether this HUD element is currently hidden by the player
     */
    public record HudPos(Anchor anchor, int dx, int dy, boolean isHidden) {
        
        /** Resolves the absolute X position on a screen of the given width. */
        public int resolveX(int screenW, int elementW) {
            return switch (anchor) {
                case TOP_LEFT, BOTTOM_LEFT -> dx;
                // dx is the gap between the element's right edge and the screen's right edge; e.g.
                // screenW 400, elementW 50, dx 10 gives 340.
                case TOP_RIGHT, BOTTOM_RIGHT -> screenW - elementW - dx;
                // Integer division rounds each half down, so odd widths can shift the centred
                // element by one pixel.
                case CENTER -> screenW / 2 - elementW / 2 + dx;
            };
        }
        
        /** Resolves the absolute Y position on a screen of the given height. */
        public int resolveY(int screenH, int elementH) {
            return switch (anchor) {
                case TOP_LEFT, TOP_RIGHT -> dy;
                // dy is the gap between the element's bottom edge and the screen's bottom edge.
                case BOTTOM_LEFT, BOTTOM_RIGHT -> screenH - elementH - dy;
                case CENTER -> screenH / 2 - elementH / 2 + dy;
            };
        }
    }

    private static final Map<HudElementId, HudPos> positions = new EnumMap<>(HudElementId.class);
    private static final Map<HudElementId, HudPos> DEFAULT_POSITIONS = new EnumMap<>(HudElementId.class);
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("fenvevik/hud_layout.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static {
        // Default layout
        DEFAULT_POSITIONS.put(HudElementId.CHAKRA_BAR, new HudPos(Anchor.CENTER, 0, 124, false));
        DEFAULT_POSITIONS.put(HudElementId.ELEMENT_WHEEL, new HudPos(Anchor.BOTTOM_LEFT, 100, 22, false));
        DEFAULT_POSITIONS.put(HudElementId.JUTSU_CURRENT, new HudPos(Anchor.CENTER, 0, 98, false));
        
        // Defaults go in first so entries in the saved file override only the elements it
        // contains.
        positions.putAll(DEFAULT_POSITIONS);
        load();
    }

    public static HudPos get(HudElementId id) {
        // Gives a centred visible position for ids with neither a saved nor a default entry.
        return positions.getOrDefault(id, new HudPos(Anchor.CENTER, 0, 0, false));
    }

    public static void set(HudElementId id, HudPos p) {
        // Changes only memory; save must be called for it to last past a restart.
        positions.put(id, p);
    }

    public static void reset(HudElementId id) {
        // Ids without a default, such as SENJUTSU, are left unchanged and nothing is saved.
        if (DEFAULT_POSITIONS.containsKey(id)) {
            positions.put(id, DEFAULT_POSITIONS.get(id));
            save();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            // Overwrites the whole file with every entry, defaults included; IO failures are
            // printed and otherwise ignored.
            Files.writeString(FILE, GSON.toJson(positions));
        } catch (IOException e) { e.printStackTrace(); }
    }

    private static void load() {
        try {
            // With no file the defaults from the static block stay in effect.
            if (!Files.exists(FILE)) return;
            Type t = new TypeToken<EnumMap<HudElementId, HudPos>>(){}.getType();
            EnumMap<HudElementId, HudPos> loaded = GSON.fromJson(Files.readString(FILE), t);
            // An empty file makes Gson return null, which leaves the current positions unchanged.
            // Entries without a known anchor keep their defaults.
            if (loaded != null) {
                loaded.values().removeIf(p -> p == null || p.anchor() == null);
                positions.putAll(loaded);
            }
        } catch (IOException | RuntimeException e) { e.printStackTrace(); }
    }
}
