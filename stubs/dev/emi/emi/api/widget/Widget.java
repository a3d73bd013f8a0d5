// Stand-in for EMI's Widget: one element of a recipe display at a position.
package dev.emi.emi.api.widget;

public abstract class Widget {
    protected final int x;
    protected final int y;

    protected Widget(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }
    public int getY() { return y; }
}
