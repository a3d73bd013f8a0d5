// Stand-in for NeoForge's CustomizeGuiOverlayEvent: lets mods change GUI overlays, e.g. the F3 debug text lines.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;

import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final ArrayList<String> right;

        /**
         * Unlike NeoForge, this stub drops the left list, which NeoForge keeps for getLeft.
         */
        public DebugText(ArrayList<String> left, ArrayList<String> right) {
            this.right = right;
        }

        public ArrayList<String> getRight() { return right; }
    }
}
