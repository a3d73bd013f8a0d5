// Stand-in for EMI's FillingArrowWidget: the progress arrow of a recipe display.
package dev.emi.emi.api.widget;

public class FillingArrowWidget extends Widget {
    /**
     * The time is ignored.
     */
    public FillingArrowWidget(int x, int y, int time) {
        super(x, y);
    }
}
