// Stand-in for Minecraft's SoundEvent: a sound id with an optional fixed range.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public class SoundEvent {
    private final ResourceLocation location;
    private final Float fixedRange;

    private SoundEvent(ResourceLocation location, Float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    /**
     * Only variable-range events can be made here, so fixedRange is always empty.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, null); }

    public ResourceLocation getLocation() { return location; }
    public Optional<Float> fixedRange() { return Optional.ofNullable(fixedRange); }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
