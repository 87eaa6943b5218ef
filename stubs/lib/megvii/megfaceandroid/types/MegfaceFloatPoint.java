// Stand-in for the Megvii face SDK (megvii.megfaceandroid), which no registry here serves: a point
// with float coordinates.
package megvii.megfaceandroid.types;

public class MegfaceFloatPoint {
    public float x;
    public float y;

    public MegfaceFloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
