package app.template.model;

public final class PaintState {

    /**
     * Only selectedIndex is set here; the flags start false and rows and columns start at 0.
     */
    public PaintState(int selectedIndex) {
        super();
        this.selectedIndex = selectedIndex;
    }

    public int selectedIndex;

    public boolean isSelected;

    public boolean isLocked;

    public int rows;

    public int columns;
}
