// Stand-in for NeoForge's IAttachmentHolder: typed data attached to entities, block entities, levels (kept in one map).
package net.neoforged.neoforge.attachment;

import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public interface IAttachmentHolder {
    /** The map the holder keeps its attachments in (AttachmentHolder has one; others return their own field). */
    Map<AttachmentType<?>, Object> attachmentMap();

    default boolean hasData(AttachmentType<?> type) { return attachmentMap().containsKey(type); }
    default boolean hasData(Supplier<? extends AttachmentType<?>> type) { return hasData(type.get()); }

    @SuppressWarnings("unchecked")
    default <T> T getData(AttachmentType<T> type) {
        Object value = attachmentMap().get(type);
        if (value == null) {
            value = type.createDefault(this);
            attachmentMap().put(type, value);
        }
        return (T) value;
    }

    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    default <T> Optional<T> getExistingData(AttachmentType<T> type) { return Optional.ofNullable((T) attachmentMap().get(type)); }
    default <T> Optional<T> getExistingData(Supplier<AttachmentType<T>> type) { return getExistingData(type.get()); }

    /** Stores the value and returns the previous one (or null). */
    @SuppressWarnings("unchecked")
    default <T> T setData(AttachmentType<T> type, T data) { return (T) attachmentMap().put(type, data); }
    default <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }

    @SuppressWarnings("unchecked")
    default <T> T removeData(AttachmentType<T> type) { return (T) attachmentMap().remove(type); }
    default <T> T removeData(Supplier<AttachmentType<T>> type) { return removeData(type.get()); }
}
