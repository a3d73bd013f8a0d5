// Stand-in for NeoForge's AttachmentType: default value factory, optional codec for saving, copy-on-death flag.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;
    private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> b) {
        this.defaultValue = b.defaultValue;
        this.codec = b.codec;
        this.copyOnDeath = b.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(holder -> defaultValue.get()); }
    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValue) { return new Builder<>(defaultValue); }
    public T createDefault(IAttachmentHolder holder) { return defaultValue.apply(holder); }

    /** The codec attachments are saved with, or null when not saved. */
    public Codec<T> codec() { return codec; }
    public boolean copyOnDeath() { return copyOnDeath; }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * Sets the flag even when no codec was given; NeoForge's builder throws
         * IllegalStateException there, since copying on death needs a serializer.
         */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
