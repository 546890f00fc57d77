/*
 * Defines the fixed catalogue of live-data tokens that LiveDataSnapshot fills, each with a group,
 * label, description and example. It also offers lookup helpers over that catalogue. The list
 * order matters, because missingMessage in the snapshot reports the first missing entry in this
 * order. Each group string also selects the hint shown when a value is unavailable.
 */
package de.calriro.omniwheel.client.runtime;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class LiveDataValues {
    /**
     * The id is the token without braces. The group doubles as the key for the missing-value hint.
     */
    public record Value(String id, String group, String name, String description, String example) {
        public String token() {
            return "{" + id + "}";
        }

        /**
         * Every whitespace-separated word of the query must occur somewhere in the combined group,
         * name, description and id, ignoring case. For example, "block x" matches target_block_x.
         */
        public boolean matches(String query) {
            String haystack = (group + " " + name + " " + description + " " + id).toLowerCase(Locale.ROOT);
            // A blank query splits into a single empty word, and every string contains the empty
            // string, so a blank query matches every entry.
            return Arrays.stream(query.toLowerCase(Locale.ROOT).trim().split("\\s+")).allMatch(haystack::contains);
        }

        public String missingMessage() {
            // The group strings must equal these literals exactly. Player, World and any other
            // group fall through to the world hint.
            return switch (group) {
                case "Target block" -> "Look at a block first.";
                case "Target entity" -> "Look at an entity first.";
                case "Held item" -> "Hold an item in your main hand first.";
                default -> "Join a world first.";
            };
        }
    }

    private static Value value(String id, String group, String name, String description, String example) {
        return new Value(id, group, name, description, example);
    }

    /**
     * These ids must stay in step with the keys LiveDataSnapshot.capture writes. A token listed
     * here but never captured would always be reported as missing.
     */
    public static final List<Value> ALL = List.of(
            value("position", "Player", "Block coordinates", "Your X Y Z block position, ready for commands.", "120 64 -350"),
            value("exact_position", "Player", "Exact coordinates", "Your X Y Z position with two decimal places.", "120.25 64.00 -349.75"),
            value("x", "Player", "X coordinate", "Your block position on the X axis.", "120"),
            value("y", "Player", "Y coordinate", "Your block position on the Y axis.", "64"),
            value("z", "Player", "Z coordinate", "Your block position on the Z axis.", "-350"),
            value("player", "Player", "Name", "Your player name.", "Alex"),
            value("player_uuid", "Player", "UUID", "Your unique player identifier.", "123e4567-e89b-12d3-a456-426614174000"),
            value("facing", "Player", "Facing direction", "The compass direction you are facing.", "north"),
            value("yaw", "Player", "Yaw", "Your horizontal viewing angle in degrees.", "90.00"),
            value("pitch", "Player", "Pitch", "Your vertical viewing angle in degrees.", "12.50"),
            value("health", "Player", "Health", "Your current health points; two points equal one heart.", "20.00"),
            value("gamemode", "Player", "Game mode", "Your current game mode.", "Survival"),
            value("dimension", "World", "Dimension ID", "The dimension identifier used by commands.", "minecraft:overworld"),
            value("biome", "World", "Biome ID", "The biome at your position.", "minecraft:plains"),
            value("server", "World", "Server name", "The current server name, or Singleplayer.", "My server"),
            value("profile", "World", "Wheel profile", "The name of your active Omni Wheel profile.", "Default"),
            value("target_block_position", "Target block", "Coordinates", "X Y Z of the block under your crosshair.", "125 65 -348"),
            value("target_block_x", "Target block", "X coordinate", "The targeted block's X coordinate.", "125"),
            value("target_block_y", "Target block", "Y coordinate", "The targeted block's Y coordinate.", "65"),
            value("target_block_z", "Target block", "Z coordinate", "The targeted block's Z coordinate.", "-348"),
            value("target_block_id", "Target block", "Block ID", "The block's registry identifier, including its mod namespace.", "minecraft:stone"),
            value("target_block_name", "Target block", "Block name", "The targeted block's readable name.", "Stone"),
            value("target_entity_uuid", "Target entity", "UUID", "The unique identifier of the entity under your crosshair.", "123e4567-e89b-12d3-a456-426614174000"),
            value("target_entity_id", "Target entity", "Entity type ID", "The entity type's registry identifier, including its mod namespace.", "minecraft:zombie"),
            value("target_entity_name", "Target entity", "Name", "The targeted entity's name, including custom names.", "Zombie"),
            value("target_entity_position", "Target entity", "Coordinates", "The targeted entity's X Y Z block position.", "124 64 -347"),
            value("target_entity_x", "Target entity", "X coordinate", "The targeted entity's block X coordinate.", "124"),
            value("target_entity_y", "Target entity", "Y coordinate", "The targeted entity's block Y coordinate.", "64"),
            value("target_entity_z", "Target entity", "Z coordinate", "The targeted entity's block Z coordinate.", "-347"),
            value("held_item_id", "Held item", "Item ID", "The registry identifier of the item in your main hand.", "minecraft:diamond_pickaxe"),
            value("held_item_name", "Held item", "Item name", "The held item's name, including custom names.", "Diamond Pickaxe"),
            value("held_item_count", "Held item", "Count", "The number of items in your main-hand stack.", "32"),
            value("held_item_durability", "Held item", "Remaining durability", "Remaining uses. Omitted for items without durability.", "1534")
    );

    private LiveDataValues() {
    }

    /**
     * True as soon as any catalogued token appears as a substring, regardless of whether it could
     * be resolved.
     */
    public static boolean contains(String template) {
        return ALL.stream().anyMatch(value -> template.contains(value.token()));
    }

    public static List<Value> search(String query) {
        // A null query is treated as blank, so it returns the whole catalogue in its original
        // order.
        return ALL.stream().filter(value -> value.matches(query == null ? "" : query)).toList();
    }
}
