// Replacement for Brigadier's SuggestionsBuilder: collects completions for the input from start on.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
        // A start past the end gives an empty remainder here, where Brigadier's plain substring
        // throws.
        this.remaining = input.substring(Math.min(start, input.length()));
    }

    public String getInput() { return input; }
    public int getStart() { return start; }
    public String getRemaining() { return remaining; }
    public String getRemainingLowerCase() { return remaining.toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String text) {
        return suggest(text, null);
    }

    public SuggestionsBuilder suggest(String text, Message tooltip) {
        if (!text.equals(remaining)) result.add(new Suggestion(start, text, tooltip));
        return this;
    }

    public Suggestions build() {
        return Suggestions.create(input, result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
