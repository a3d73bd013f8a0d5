// Stand-in for NeoForge's Event: base of every posted event; keeps the cancel flag for ICancellableEvent.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
