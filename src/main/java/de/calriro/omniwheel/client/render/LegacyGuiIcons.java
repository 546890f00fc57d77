/*
 * Maps sprite ids to source rectangles on legacy GUI texture sheets and draws those rectangles at
 * any requested size. A static block fills one shared table through icon and region, and isUsable
 * and draw only read it. isUsable pairs the lookup with a check by IconAssetValidator, while draw
 * does the lookup alone.
 */
package de.calriro.omniwheel.client.render;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws vanilla GUI icons directly from regions of their legacy texture sheets.
 *
 * <p>Each sprite ID is mapped to a texture file, that texture's dimensions and the source
 * rectangle of the icon inside it.</p>
 */
public final class LegacyGuiIcons {
    /**
     * The sheet size is kept beside the source rectangle because draw passes both to m_280163_.
     */
    private record Region(ResourceLocation texture, int textureWidth, int textureHeight, int x, int y, int width, int height) {}

    /**
     * Keeps insertion order; putting a repeated id would replace the earlier entry.
     */
    private static final Map<String, Region> REGIONS = new LinkedHashMap<>();

    private LegacyGuiIcons() {}

    /**
     * Full and half hearts sit side by side in one row, e.g. prefix "" at x 52 puts full at 52 and
     * half at 61.
     */
    private static void hearts(String prefix, int x, int y) {
        icon("hud/heart/" + prefix + "full", x, y, 9, 9);
        icon("hud/heart/" + prefix + "half", x + 9, y, 9, 9);
    }

    static {
        icon("hud/crosshair", 0, 0, 15, 15);
        icon("hud/armor_empty", 16, 9, 9, 9);
        icon("hud/armor_half", 25, 9, 9, 9);
        icon("hud/armor_full", 34, 9, 9, 9);
        icon("hud/food_empty", 16, 27, 9, 9);
        icon("hud/food_half", 61, 27, 9, 9);
        icon("hud/food_full", 52, 27, 9, 9);
        icon("hud/food_empty_hunger", 133, 27, 9, 9);
        icon("hud/food_half_hunger", 97, 27, 9, 9);
        icon("hud/food_full_hunger", 88, 27, 9, 9);
        icon("hud/air", 16, 18, 9, 9);
        icon("hud/air_bursting", 25, 18, 9, 9);
        icon("hud/heart/container", 16, 0, 9, 9);
        hearts("", 52, 0);
        hearts("hardcore_", 52, 45);
        hearts("poisoned_", 88, 0);
        hearts("withered_", 124, 0);
        hearts("absorbing_", 160, 0);
        hearts("frozen_", 178, 0);
        hearts("vehicle_", 52, 9);

        region("icon/checkmark", "checkmark", 9, 8, 0, 0, 9, 8);
        region("icon/search", "recipe_book", 256, 256, 10, 14, 13, 13);
        region("icon/language", "widgets", 256, 256, 0, 106, 20, 20);
        region("icon/accessibility", "accessibility", 32, 64, 0, 0, 32, 32);
        region("icon/draft_report", "report_button", 64, 64, 0, 0, 20, 20);
        // Each extra bar moves the icon up 8 pixels, so 5 bars sit at y 176 and 1 bar at y 208,
        // leaving 216 for ping_unknown.
        for (int bars = 1; bars <= 5; bars++) icon("icon/ping_" + bars, 0, 176 + (5 - bars) * 8, 10, 8);
        icon("icon/ping_unknown", 0, 216, 10, 8);
    }

    private static void icon(String id, int x, int y, int width, int height) {
        // Shorthand for the 256 by 256 icons sheet that the HUD entries share.
        region(id, "icons", 256, 256, x, y, width, height);
    }

    private static void region(String id, String texture, int tw, int th, int x, int y, int width, int height) {
        // The texture name becomes a path in the minecraft namespace, e.g. "icons" gives
        // textures/gui/icons.png.
        REGIONS.put(id, new Region(new ResourceLocation("minecraft", "textures/gui/" + texture + ".png"),
                tw, th, x, y, width, height));
    }

    public static boolean isUsable(Minecraft minecraft, ResourceLocation id) {
        // The table is searched only when m_135827_ is "minecraft"; any other id gives null and
        // therefore false.
        Region region = "minecraft".equals(id.m_135827_()) ? REGIONS.get(id.m_135815_()) : null;
        return region != null && IconAssetValidator.texture(minecraft, region.texture(), region.textureWidth(),
                region.textureHeight(), region.x(), region.y(), region.width(), region.height());
    }

    /**
     * Draws the requested texture region scaled into the target rectangle.
     */
    public static void draw(GuiGraphics graphics, ResourceLocation id, int x, int y, int width, int height) {
        // Only m_135815_ is used as the key here, with no m_135827_ test.
        Region region = REGIONS.get(id.m_135815_());
        // Ids missing from the table draw nothing.
        if (region == null) return;
        graphics.m_280262_();
        graphics.m_280168_().m_85836_();
        // The target position goes in through m_252880_, which is why the texture call below draws
        // at 0, 0.
        graphics.m_280168_().m_252880_(x, y, 0);
        // Float division gives the target-to-source ratio: a 9 by 9 heart drawn at 18 by 18 gives
        // 2.0 on each axis, while integer division would turn 9 over 13 into 0.
        graphics.m_280168_().m_85841_(width / (float) region.width(), height / (float) region.height(), 1);
        graphics.m_280163_(region.texture(), 0, 0, region.x(), region.y(),
                region.width(), region.height(), region.textureWidth(), region.textureHeight());
        graphics.m_280168_().m_85849_();
    }
}
