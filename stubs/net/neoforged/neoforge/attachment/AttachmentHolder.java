// Stand-in for NeoForge's AttachmentHolder: a base class owning the attachment map, with NBT save/load of serializable ones.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @Override
    public Map<AttachmentType<?>, Object> attachmentMap() { return attachments; }

    @SuppressWarnings("unchecked")
    private static <T> java.util.Optional<Tag> encode(AttachmentType<T> type, Object value) {
        return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).result();
    }

    /** Copies the copyOnDeath attachments from an old player to the respawned one. */
    public static void copyOnDeath(IAttachmentHolder from, IAttachmentHolder to) {
        // The same value object ends up in both holders here, whereas NeoForge copies it through
        // the serializer.
        from.attachmentMap().forEach((type, value) -> {
            if (type.copyOnDeath()) to.attachmentMap().put(type, value);
        });
    }
}
