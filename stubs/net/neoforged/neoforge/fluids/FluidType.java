// Stand-in for NeoForge's FluidType: a fluid's shared properties (physics numbers, flags, sounds).
package net.neoforged.neoforge.fluids;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.common.SoundAction;

public class FluidType {
    private final Properties props;

    public FluidType(Properties properties) { this.props = properties; }
    public String getDescriptionId() { return props.descriptionId; }
    public Component getDescription() { return Component.translatable(props.descriptionId); }
    public boolean canExtinguish() { return props.canExtinguish; }
    public boolean canSwim() { return props.canSwim; }
    public boolean canDrown() { return props.canDrown; }
    public boolean supportsBoating() { return props.supportsBoating; }
    public boolean canHydrate() { return props.canHydrate; }
    public SoundEvent getSound(SoundAction action) { return props.sounds.get(action); }

    public static final class Properties {
        private String descriptionId = "fluid.unknown";
        /**
         * The values from density through fallDistanceModifier are stored but never read here,
         * whereas NeoForge's FluidType exposes them through getters such as getDensity.
         */
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;
        private int lightLevel;
        private double motionScale = 0.014;
        private float fallDistanceModifier = 0.5F;
        private boolean canExtinguish;
        private boolean canSwim = true;
        private boolean canDrown;
        private boolean supportsBoating;
        private boolean canHydrate;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {
        }

        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String id) { descriptionId = id; return this; }
        public Properties density(int v) { density = v; return this; }
        public Properties viscosity(int v) { viscosity = v; return this; }
        public Properties temperature(int v) { temperature = v; return this; }
        public Properties lightLevel(int v) { lightLevel = v; return this; }
        public Properties motionScale(double v) { motionScale = v; return this; }
        public Properties fallDistanceModifier(float v) { fallDistanceModifier = v; return this; }
        public Properties canExtinguish(boolean v) { canExtinguish = v; return this; }
        public Properties canSwim(boolean v) { canSwim = v; return this; }
        public Properties canDrown(boolean v) { canDrown = v; return this; }
        public Properties supportsBoating(boolean v) { supportsBoating = v; return this; }
        public Properties canHydrate(boolean v) { canHydrate = v; return this; }

        public Properties sound(SoundAction action, SoundEvent sound) {
            sounds.put(action, sound);
            return this;
        }
    }
}
