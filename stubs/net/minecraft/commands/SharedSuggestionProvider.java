// Stand-in for Minecraft's SharedSuggestionProvider: what a command source offers to tab-completion, and the resource-id suggester.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public interface SharedSuggestionProvider {
    Set<ResourceKey<Level>> levels();

    RegistryAccess registryAccess();

    // Suggests the ids whose full form, or path when no namespace is typed, starts with what was typed.
    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> resources, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        resources.forEach(id -> {
            String full = id.toString();
            if (full.startsWith(remaining) || remaining.indexOf(':') < 0 && id.getPath().startsWith(remaining)) {
                builder.suggest(full);
            }
        });
        return builder.buildFuture();
    }
}
