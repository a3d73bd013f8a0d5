// Stand-in for EMI's FillingArrowWidget: the progress arrow of a recipe display, filling over time ticks.
package dev.emi.emi.api.widget;

public class FillingArrowWidget extends Widget {
    private final int time;

    public FillingArrowWidget(int x, int y, int time) {
        super(x, y);
        this.time = time;
    }

}
