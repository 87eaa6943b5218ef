// Stand-in for the Megvii face SDK (megvii.megfaceandroid), which no registry here serves: a face
// found in an image, with its rectangle and that image.
package megvii.megfaceandroid;

import megvii.megfaceandroid.types.MegfaceImage;
import megvii.megfaceandroid.types.MegfaceRect;

public class MegfaceFace {
    public MegfaceRect rect;
    public MegfaceImage image;
}
