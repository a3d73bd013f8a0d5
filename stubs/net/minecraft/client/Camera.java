// Stand-in for Minecraft's Camera: the player's view (only passed to fog hooks here).
package net.minecraft.client;

public class Camera {
}
