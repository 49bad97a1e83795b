/*
 * Holds four int coordinates, two x values and two y values, with a getter and setter for each, so
 * a Bounds can be built in one constructor call or filled field by field.
 */
package pro.userx;

import androidx.annotation.Keep;

import f1.u3;

public class Bounds {

    @u3("x1")
    @Keep private int x1;
    @u3("y1")
    @Keep private int y1;
    @u3("x2")
    @Keep private int x2;
    @u3("y2")
    @Keep private int y2;

    /**
     * The no-argument constructor leaves all four coordinates at 0.
     */
    public Bounds() {
    }

    public Bounds(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Keep
    public int getX1() {
        return x1;
    }

    @Keep
    public int getX2() {
        return x2;
    }

    @Keep
    public int getY1() {
        return y1;
    }

    @Keep
    public int getY2() {
        return y2;
    }

    @Keep
    public void setX1(int x1) {
        this.x1 = x1;
    }

    @Keep
    public void setX2(int x2) {
        this.x2 = x2;
    }

    @Keep
    public void setY1(int y1) {
        this.y1 = y1;
    }

    @Keep
    public void setY2(int y2) {
        this.y2 = y2;
    }
}
