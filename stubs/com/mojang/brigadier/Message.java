// Replacement for Brigadier's Message: text of an error or suggestion tooltip.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
