// Stand-in for Minecraft's WeatheringCopperFullBlock: a full copper block at one oxidation stage.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * No random-tick oxidation, unlike Minecraft.
 */
public class WeatheringCopperFullBlock extends Block implements WeatheringCopper {
    private final WeatherState weatherState;

    public WeatheringCopperFullBlock(WeatherState weatherState, BlockBehaviour.Properties properties) {
        super(properties);
        this.weatherState = weatherState;
    }

    @Override
    public WeatherState getAge() { return weatherState; }
}
