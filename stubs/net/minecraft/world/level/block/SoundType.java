// Stand-in for Minecraft's SoundType: a named block sound group with volume and pitch (sound events are not modelled).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRAVEL = of("gravel");
    public static final SoundType GRASS = of("grass");
    public static final SoundType STONE = of("stone");
    public static final SoundType METAL = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType GLASS = of("glass");
    public static final SoundType WOOL = of("wool");
    public static final SoundType SAND = of("sand");
    public static final SoundType SNOW = of("snow");
    public static final SoundType CROP = of("crop");
    public static final SoundType WART_BLOCK = of("wart_block");
    public static final SoundType ROOTS = of("roots");
    public static final SoundType SHROOMLIGHT = of("shroomlight");
    public static final SoundType WEEPING_VINES = of("weeping_vines");
    public static final SoundType SWEET_BERRY_BUSH = of("sweet_berry_bush");
    public static final SoundType CANDLE = of("candle");
    public static final SoundType SPORE_BLOSSOM = of("spore_blossom");
    public static final SoundType COPPER = of("copper");
    public static final SoundType CALCITE = of("calcite");
    public static final SoundType POINTED_DRIPSTONE = of("pointed_dripstone");
    public static final SoundType DEEPSLATE = of("deepslate");

    private static SoundType of(String name) { return new SoundType(name, 1.0F, 1.0F); }

    private final String name;
    public final float volume;
    public final float pitch;

    /**
     * Minecraft's constructor takes break, step, place, hit and fall sound events; this stub takes
     * only a name, so no sound can be read from it.
     */
    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }

    @Override
    public String toString() { return "SoundType{" + name + "}"; }
}
