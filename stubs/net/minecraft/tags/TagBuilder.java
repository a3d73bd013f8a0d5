// Stand-in for Minecraft's TagBuilder: the entries of one tag file ("ns:id" or "#ns:tag", optional ones marked).
package net.minecraft.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class TagBuilder {
    private final List<String> entries = new ArrayList<>();
    private final List<Boolean> required = new ArrayList<>();
    private boolean replace;

    public static TagBuilder create() { return new TagBuilder(); }

    public TagBuilder addElement(ResourceLocation id) { return add(id.toString(), true); }
    public TagBuilder addOptionalElement(ResourceLocation id) { return add(id.toString(), false); }
    public TagBuilder addTag(ResourceLocation id) { return add("#" + id, true); }
    public TagBuilder addOptionalTag(ResourceLocation id) { return add("#" + id, false); }
    public TagBuilder replace(boolean replace) { this.replace = replace; return this; }

    private TagBuilder add(String entry, boolean req) {
        entries.add(entry);
        required.add(req);
        return this;
    }

    public List<String> entries() { return List.copyOf(entries); }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("replace", replace);
        JsonArray values = new JsonArray();
        for (int i = 0; i < entries.size(); i++) {
            if (required.get(i)) values.add(entries.get(i));
            else {
                JsonObject e = new JsonObject();
                e.addProperty("id", entries.get(i));
                e.addProperty("required", false);
                values.add(e);
            }
        }
        o.add("values", values);
        return o;
    }
}
