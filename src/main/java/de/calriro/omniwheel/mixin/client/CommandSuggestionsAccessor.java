/*
 * Mixin-generated accessors for private command-usage fields of CommandSuggestions; callers cast
 * an instance to this interface to use them.
 */
package de.calriro.omniwheel.mixin.client;

import java.util.List;

import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CommandSuggestions.class)
public interface CommandSuggestionsAccessor {
    /**
     * Setter only: it assigns the field directly, with no layout recalculation.
     */
    @Accessor("commandUsagePosition")
    void omniwheel$setCommandUsagePosition(int position);

    @Accessor("commandUsage")
    List<FormattedCharSequence> omniwheel$getCommandUsage();

    @Accessor("commandUsageWidth")
    int omniwheel$getCommandUsageWidth();
}
