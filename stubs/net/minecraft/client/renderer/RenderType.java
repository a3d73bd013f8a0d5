// Stand-in for Minecraft's RenderType: a named render layer (nothing is drawn).
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType translucent() { return TRANSLUCENT; }
    public static RenderType debugQuads() { return DEBUG_QUADS; }

    public String name() { return name; }

    @Override
    public String toString() { return "RenderType[" + name + "]"; }
}
