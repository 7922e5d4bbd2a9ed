// Stand-in for the engine's widget framework (cnv.hf.widgets): a widget's position and size.
package cnv.hf.widgets;

/** 控件边界：左、上、宽、高（像素）。getBound() 给出副本，改后用 setBound() 写回。 */
public class HFWidgetBound {
    private int left, top, width, height;

    public HFWidgetBound() {
    }

    public HFWidgetBound(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() { return left; }
    public int getTop() { return top; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setLeft(int left) { this.left = left; }
    public void setTop(int top) { this.top = top; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
