// Replacement for Brigadier's Suggestion: text to put in place of the input from start on.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

public class Suggestion implements Comparable<Suggestion> {
    private final int start;
    private final String text;
    private final Message tooltip;

    public Suggestion(int start, String text, Message tooltip) {
        this.start = start;
        this.text = text;
        this.tooltip = tooltip;
    }

    public int getStart() { return start; }
    public String getText() { return text; }
    public Message getTooltip() { return tooltip; }

    // The input with this suggestion applied.
    public String apply(String input) {
        // Replaces all input from start on; Brigadier replaces only the suggestion's range and
        // keeps any text after the range end.
        return input.substring(0, Math.min(start, input.length())) + text;
    }

    @Override
    public int compareTo(Suggestion o) {
        return text.compareTo(o.text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && s.start == start && s.text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + start;
    }

    @Override
    public String toString() {
        return text;
    }
}
