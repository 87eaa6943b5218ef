// Stand-in for the Megvii face SDK (megvii.megfaceandroid), which no registry here serves: an image
// (NV21 or gray bytes) with its size, rotation and mirroring.
package megvii.megfaceandroid.types;

public class MegfaceImage {
    public byte[] image;
    public int width;
    public int height;
    public int rotation;
    public boolean mirror;

    public MegfaceImage() {
    }

    public MegfaceImage(byte[] image, int width, int height, int rotation, boolean mirror) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }
}
