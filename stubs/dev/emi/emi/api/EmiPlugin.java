// Stand-in for EMI's EmiPlugin: a plugin registers its categories, workstations and recipes.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
