// Stand-in for NeoForge's ConfiguredModel: a model reference with its rotation, uvlock and weight in a blockstate variant.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;
    public final int weight;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock, int weight) {
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
        this.weight = weight;
    }

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0, false, 1);
    }

    public static Builder builder() {
        return new Builder();
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) json.addProperty("x", rotationX);
        if (rotationY != 0) json.addProperty("y", rotationY);
        if (uvLock) json.addProperty("uvlock", true);
        if (weight != 1) json.addProperty("weight", weight);
        return json;
    }

    public static class Builder {
        private ModelFile model;
        private int rotationX;
        private int rotationY;
        private boolean uvLock;
        private int weight = 1;

        public Builder modelFile(ModelFile model) { this.model = model; return this; }
        public Builder rotationX(int degrees) { this.rotationX = degrees; return this; }
        public Builder rotationY(int degrees) { this.rotationY = degrees; return this; }
        public Builder uvLock(boolean uvLock) { this.uvLock = uvLock; return this; }
        public Builder weight(int weight) { this.weight = weight; return this; }

        public ConfiguredModel[] build() {
            return new ConfiguredModel[] {new ConfiguredModel(model, rotationX, rotationY, uvLock, weight)};
        }
    }
}
