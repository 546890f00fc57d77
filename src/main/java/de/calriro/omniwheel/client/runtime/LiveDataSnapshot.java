/*
 * Captures player, world, crosshair-target and held-item data into a map from brace tokens such as
 * {x} to display strings, and fills templates with them. capture builds the map once from the
 * current client state and adds only the values that are available right then. missingMessage uses
 * the absence of a token to explain what the user must do, for example look at a block. resolve
 * substitutes tokens and first runs omitUnavailableDurability, which removes durability fields for
 * items that have no durability.
 */
package de.calriro.omniwheel.client.runtime;

import de.calriro.omniwheel.common.OmniWheelText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public record LiveDataSnapshot(Map<String, String> values) {
    /**
     * Map.copyOf gives an unmodifiable copy, so a snapshot cannot change after capture. It also
     * rejects null keys or values.
     */
    public LiveDataSnapshot {
        values = Map.copyOf(values);
    }

    /**
     * Each optional group is added only when its source exists. An absent token is what
     * missingMessage later reports.
     */
    public static LiveDataSnapshot capture(Minecraft client) {
        Map<String, String> values = new LinkedHashMap<>();
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        // Outside a world the snapshot is empty, so any token in a template makes missingMessage
        // return its hint.
        if (player == null || level == null) {
            return new LiveDataSnapshot(values);
        }
        // An empty prefix yields the player's {x}, {y} and {z}. The target prefixes yield names
        // such as {target_block_x}.
        putPosition(values, "", player.blockPosition());
        values.put("{position}", position(player.blockPosition()));
        values.put("{exact_position}", decimal(player.getX()) + " " + decimal(player.getY()) + " " + decimal(player.getZ()));
        values.put("{player}", player.getName().getString());
        values.put("{player_uuid}", player.getUUID().toString());
        values.put("{facing}", player.getDirection().getName());
        values.put("{yaw}", decimal(player.getYRot()));
        values.put("{pitch}", decimal(player.getXRot()));
        values.put("{health}", decimal(player.getHealth()));
        values.put("{dimension}", level.dimension().identifier().toString());
        // The biome is stored only when its holder has a registry key, so {biome} can be missing
        // even inside a world.
        level.getBiome(player.blockPosition()).unwrapKey().ifPresent(holder -> values.put("{biome}", holder.identifier().toString()));
        ServerData server = client.getCurrentServer();
        values.put("{server}", server == null ? OmniWheelText.translate("omniwheel.placeholder.singleplayer") : server.name);
        values.put("{profile}", OmniWheelText.resolve(OmniWheelClientRuntime.getInstance().activeProfile().displayName()));
        if (client.gameMode != null && client.gameMode.getPlayerMode() != null) {
            String mode = client.gameMode.getPlayerMode().getName();
            String key = "selectWorld.gameMode." + mode.toLowerCase(Locale.ROOT);
            // The localized mode name is used only if the translation key exists. Otherwise the
            // raw name is kept, e.g. "survival" when selectWorld.gameMode.survival has no
            // translation.
            values.put("{gamemode}", OmniWheelText.isTranslationKey(key) ? OmniWheelText.translate(key) : mode);
        }
        if (client.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            BlockState state = level.getBlockState(hit.getBlockPos());
            putPosition(values, "target_block_", hit.getBlockPos());
            values.put("{target_block_position}", position(hit.getBlockPos()));
            values.put("{target_block_id}", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            values.put("{target_block_name}", state.getBlock().getName().getString());
        }
        // Block and entity hits come from the same hitResult field, so at most one of these two
        // target groups is filled.
        if (client.hitResult instanceof EntityHitResult hit) {
            Entity entity = hit.getEntity();
            putPosition(values, "target_entity_", entity.blockPosition());
            values.put("{target_entity_position}", position(entity.blockPosition()));
            values.put("{target_entity_uuid}", entity.getUUID().toString());
            values.put("{target_entity_id}", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
            values.put("{target_entity_name}", entity.getName().getString());
        }
        ItemStack item = player.getMainHandItem();
        if (!item.isEmpty()) {
            values.put("{held_item_id}", BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
            values.put("{held_item_name}", item.getHoverName().getString());
            values.put("{held_item_count}", Integer.toString(item.getCount()));
            // A non-damageable item stores an empty string rather than leaving the key out. That
            // empty value is the signal omitUnavailableDurability checks for. The max keeps the
            // count from going negative.
            values.put("{held_item_durability}", item.isDamageableItem() ? Integer.toString(Math.max(0, item.getMaxDamage() - item.getDamageValue())) : "");
        }
        return new LiveDataSnapshot(values);
    }

    private static String decimal(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String position(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static void putPosition(Map<String, String> values, String prefix, BlockPos pos) {
        values.put("{" + prefix + "x}", Integer.toString(pos.getX()));
        values.put("{" + prefix + "y}", Integer.toString(pos.getY()));
        values.put("{" + prefix + "z}", Integer.toString(pos.getZ()));
    }

    /**
     * Scans the values in their catalogue order and returns the hint of the first token that is
     * used but absent. Returns null when everything needed is present. For example,
     * "{target_block_id}" with nothing targeted gives "Look at a block first."
     */
    public String missingMessage(String template) {
        for (LiveDataValues.Value value : LiveDataValues.ALL) {
            if (template.contains(value.token()) && !values.containsKey(value.token())) {
                return value.missingMessage();
            }
        }
        return null;
    }

    /**
     * Each '{' is paired with the next '}', and the whole span is looked up. Unknown spans stay
     * literal, e.g. "{a {x}" looks up "{a {x}", finds nothing and is kept as written. A '{' with
     * no later '}' ends the scan and copies the rest unchanged.
     */
    public String resolve(String template) {
        template = omitUnavailableDurability(template);
        StringBuilder result = new StringBuilder();
        for (int cursor = 0; cursor < template.length();) {
            int open = template.indexOf('{', cursor);
            int close = open < 0 ? -1 : template.indexOf('}', open);
            if (close < 0) {
                result.append(template.substring(cursor));
                break;
            }
            result.append(template, cursor, open);
            String token = template.substring(open, close + 1);
            result.append(values.getOrDefault(token, token));
            cursor = close + 1;
        }
        return result.toString();
    }

    public String omitUnavailableDurability(String template) {
        String token = "{held_item_durability}";
        // Only an empty durability value triggers removal. With no held item the key is absent,
        // get returns null, and the template is returned unchanged.
        if (!"".equals(values.get(token)) || !template.contains(token)) {
            return template;
        }
        List<String> lines = new ArrayList<>();
        for (String line : template.split("\\R", -1)) {
            List<String> fields = new ArrayList<>();
            boolean omitted = false;
            // Fields are split on '|'. A field is dropped only if the durability token is its sole
            // placeholder. For example, "{held_item_name} | Uses: {held_item_durability}" becomes
            // "{held_item_name}".
            for (String field : line.split("\\|", -1)) {
                String remainder = field.replace(token, "");
                if (field.contains(token) && !remainder.contains("{")) {
                    omitted = true;
                } else {
                    fields.add(field);
                }
            }
            if (!omitted) {
                lines.add(line);
            } else if (!fields.isEmpty()) {
                lines.add(fields.stream().map(String::strip).collect(Collectors.joining(" | ")));
            }
        }
        // If the template contains any CRLF, every line is rejoined with CRLF. Otherwise lines are
        // joined with LF.
        return String.join(template.contains("\r\n") ? "\r\n" : "\n", lines);
    }
}
