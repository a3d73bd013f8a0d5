// Stand-in for Minecraft's MutableComponent: the one Component implementation (text or translation key + args).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** The translation key, or null for literal text. */
    public String getKey() { return key; }

    /** Own text without siblings: literal text, the English string with its arguments, or the fallback / key followed by its arguments. */
    public String getOwnString() {
        if (key == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        String english = net.minecraft.locale.Language.getInstance().getOrDefault(key, null);
        if (english != null) {
            try {
                return String.format(java.util.Locale.ROOT, english, shown);
            } catch (java.util.IllegalFormatException e) {
                return english;
            }
        }
        // The fallback comes back without its arguments filled in, whereas Minecraft formats it
        // like a translation.
        if (fallback != null) return fallback;
        if (args.length == 0) return key;
        // Minecraft shows a missing key on its own; this adds the arguments, so key "a.b" with
        // arguments 1 and 2 gives "a.b[1, 2]".
        StringBuilder sb = new StringBuilder(key).append('[');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(shown[i]);
        }
        return sb.append(']').toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(getOwnString());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    @Override public MutableComponent plainCopy() { return new MutableComponent(text, key, fallback, args); }
    @Override public MutableComponent copy() {
        MutableComponent c = plainCopy();
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent withStyle(Style s) { style = s.applyTo(style); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent withStyle(ChatFormatting f) { style = style.applyFormat(f); return this; }
    public MutableComponent withStyle(ChatFormatting... fs) { style = style.applyFormats(fs); return this; }
    public MutableComponent withColor(int rgb) { style = style.withColor(rgb); return this; }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(m.text, text) && java.util.Objects.equals(m.key, key)
                && Arrays.equals(m.args, args) && m.siblings.equals(siblings) && m.style.equals(style);
    }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
