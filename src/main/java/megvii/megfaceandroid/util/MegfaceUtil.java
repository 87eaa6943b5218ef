/*
 * Helpers for a face pipeline that works on NV21 camera frames. They shrink and rotate a frame
 * through native code, crop NV21 or one-byte-per-pixel gray buffers to a rectangle, and cut
 * enlarged crops around a detected face. They also pick, from a list of faces, the one that best
 * overlaps a given face. The crop routines clamp the rectangle to the frame. The enlarged crops
 * add the face height times 1.2 × scale above the box and times 0.8 × scale below it, add the face
 * width × scale on each side, then delegate to cropRectNv21Image. nearestFace uses faceIntegrity
 * as a filter and faceRectSimilarity as the score.
 */
package megvii.megfaceandroid.util;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

import megvii.megfaceandroid.MegfaceFace;
import megvii.megfaceandroid.types.MegfaceFloatPoint;
import megvii.megfaceandroid.types.MegfaceImage;
import megvii.megfaceandroid.types.MegfaceRect;

public class MegfaceUtil {

    protected static final String DEBUG_TAG = "MegfaceUtil";

    /**
     * Implemented in native code; prepareImage always passes a scale of 2.
     */
    private static native byte[] resizeAndRotateNv21(byte[] nv21, int width, int height, int rotation, boolean mirror, int scale);

    /**
     * Halves both dimensions and bakes the rotation into the pixels, so the result carries
     * rotation 0. For 90 or 270 width and height swap: a 640x480 frame at 90 becomes 240x320. Any
     * other rotation value returns null.
     */
    public static MegfaceImage prepareImage(MegfaceImage image) {
        switch (image.rotation) {
            case 90:
            case 270:
                return new MegfaceImage(resizeAndRotateNv21(image.image, image.width, image.height, image.rotation, image.mirror, 2),
                        image.height / 2, image.width / 2, 0, image.mirror);
            case 0:
            case 180:
                return new MegfaceImage(resizeAndRotateNv21(image.image, image.width, image.height, image.rotation, image.mirror, 2),
                        image.width / 2, image.height / 2, 0, image.mirror);
        }
        return null;
    }

    /**
     * Rotates a point about center by an angle in radians using the standard rotation matrix. For
     * example, (2,1) about (1,1) by π/2 has offset (1,0), which turns into (0,1) and gives (1,2).
     */
    private static MegfaceFloatPoint rotatePoint(MegfaceFloatPoint point, MegfaceFloatPoint center, double rotation) {

        double x_diff = point.x - center.x;
        double y_diff = point.y - center.y;

        double rotated_x_diff = Math.cos(rotation) * x_diff - Math.sin(rotation) * y_diff;
        double rotated_y_diff = Math.sin(rotation) * x_diff + Math.cos(rotation) * y_diff;


        return new MegfaceFloatPoint((float) (center.x + rotated_x_diff),
                (float) (center.y + rotated_y_diff));
    }

    /**
     * Builds a square centred on the nose whose half-side is the largest x or y distance to either
     * eye. For example, nose (100,100) with eyes at (80,70) and (125,72) gives diffs 20, 25, 30
     * and 28, so 30, and the rect (70,70,130,130). The result is not clamped to any image.
     */
    public static Rect noseRect(Point nose, Point left_eye, Point right_eye) {
        int diff_x1, diff_x2;
        int diff_y1, diff_y2;
        int max_diff, max_diff_1, max_diff_2;

        diff_x1 = Math.abs(nose.x - left_eye.x);
        diff_x2 = Math.abs(nose.x - right_eye.x);
        diff_y1 = Math.abs(nose.y - left_eye.y);
        diff_y2 = Math.abs(nose.y - right_eye.y);
        max_diff_1 = Math.max(diff_x1, diff_x2);
        max_diff_2 = Math.max(diff_y1, diff_y2);
        max_diff = Math.max(max_diff_1, max_diff_2);


        Rect rect = new Rect();
        rect.left = nose.x - max_diff;
        rect.top = nose.y - max_diff;
        rect.right = nose.x + max_diff;
        rect.bottom = nose.y + max_diff;
        return rect;
    }

    /**
     * Clamps the caller's Rect in place to the w×h frame before cropping, so the caller sees the
     * clamped bounds afterwards. The source has one byte per pixel.
     */
    public static MegfaceImage cropRectGrayImage(byte[] image, Rect rect, int w, int h) {
        rect.left = rect.left > 0 ? rect.left : 0;
        rect.top = rect.top > 0 ? rect.top : 0;
        rect.right = rect.right < w ? rect.right : w;
        rect.bottom = rect.bottom < h ? rect.bottom : h;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        byte[] target = new byte[width * height];
        // copy row by row, the source rows are w bytes long
        for (int row = 0; row < height; row++) {
            // Row r of the crop starts at source index w·(top+r)+left.
            System.arraycopy(image, w * (rect.top + row) + rect.left, target, row * width, width);
        }

        MegfaceImage megfaceImage = new MegfaceImage();
        megfaceImage.image = target;
        megfaceImage.width = width;
        megfaceImage.height = height;
        return megfaceImage;
    }

    /**
     * Same enlarged crop as the three-argument overload, but it also writes into newRect where the
     * original face lies inside the crop. For example, face (100,100,200,220) with scale 0.5 gives
     * x_diff 50, y_diff 60 and top_diff 72. The requested crop is then (50,28,250,268).
     */
    public static MegfaceImage cropBigFace(MegfaceFace megfaceFace, MegfaceImage image, float scale, MegfaceRect newRect) {
        int face_width = megfaceFace.rect.right - megfaceFace.rect.left;
        int face_height = megfaceFace.rect.bottom - megfaceFace.rect.top;
        int x_diff = (int) (face_width * scale);
        float y_diff = face_height * scale;
        int top_diff = (int) (1.2F * y_diff);

        Rect new_face_rect = new Rect();
        new_face_rect.left = megfaceFace.rect.left - x_diff;
        new_face_rect.top = megfaceFace.rect.top - top_diff;
        new_face_rect.right = megfaceFace.rect.right + x_diff;
        new_face_rect.bottom = megfaceFace.rect.bottom + (int) (y_diff * 0.8F);
        MegfaceImage newImage = cropRectNv21Image(image.image, new_face_rect, image.width, image.height);
        newImage.mirror = image.mirror;

        // position of the original face inside the cropped image
        newRect.top = new_face_rect.top > 0 ? top_diff : megfaceFace.rect.top;
        // If the enlarged top stayed inside the frame, the face starts top_diff below the crop's
        // top edge. Otherwise the crop starts at row 0, so the face keeps its original top. Left
        // works the same way.
        newRect.top = Math.max(newRect.top, 0);
        newRect.left = new_face_rect.left > 0 ? x_diff : megfaceFace.rect.left;
        newRect.left = Math.max(newRect.left, 0);
        // Bottom and right are cut to the crop size, so the face box never extends past the
        // cropped image.
        newRect.bottom = Math.min(newRect.top + face_height, newImage.height);
        newRect.right = Math.min(newRect.left + face_width, newImage.width);
        return newImage;
    }

    /**
     * Expands the face box as in the other overload and returns only the NV21 crop, with the
     * source's mirror flag copied over.
     */
    public static MegfaceImage cropBigFace(MegfaceFace megfaceFace, MegfaceImage image, float scale) {
        final int face_width = megfaceFace.rect.right - megfaceFace.rect.left;
        final int face_height = megfaceFace.rect.bottom - megfaceFace.rect.top;

        final int x_diff = (int) (face_width * scale);
        final float y_diff = face_height * scale;

        Rect new_face_rect = new Rect();
        new_face_rect.left = megfaceFace.rect.left - x_diff;
        new_face_rect.top = megfaceFace.rect.top - (int) (1.2F * y_diff);
        new_face_rect.right = megfaceFace.rect.right + x_diff;
        new_face_rect.bottom = megfaceFace.rect.bottom + (int) (y_diff * 0.8F);
        MegfaceImage newImage = cropRectNv21Image(image.image, new_face_rect, image.width, image.height);
        newImage.mirror = image.mirror;

        return newImage;
    }

    /**
     * Crops exactly the face box, widened only by the even-coordinate alignment in
     * cropRectNv21Image.
     */
    public static MegfaceImage cropFaceNv21Image(MegfaceFace face, MegfaceImage image) {
        Rect new_face_rect = new Rect();
        new_face_rect.left = face.rect.left;
        new_face_rect.top = face.rect.top;
        new_face_rect.right = face.rect.right;
        new_face_rect.bottom = face.rect.bottom;

        MegfaceImage newImage = cropRectNv21Image(image.image, new_face_rect, image.width, image.height);
        newImage.mirror = image.mirror;

        return newImage;
    }


    /**
     * NV21 holds w·h luma bytes followed by w·h/2 bytes of interleaved VU, one VU row per two luma
     * rows. Left and top round down to even and right and bottom round up. For example, rect
     * (3,5,10,9) in a 20x20 frame becomes (2,4,10,10): 8x6, and a 72-byte buffer.
     */
    public static MegfaceImage cropRectNv21Image(byte[] nv21, Rect rect, int w, int h) {
        // align the crop to even coordinates so the chroma plane stays aligned
        Rect new_rect = new Rect();
        new_rect.left = rect.left > 0 ? rect.left : 0;
        new_rect.left = new_rect.left / 2 * 2;
        new_rect.right = rect.right < w ? rect.right : w;
        new_rect.right = (new_rect.right + 1) / 2 * 2;
        new_rect.top = rect.top > 0 ? rect.top : 0;
        new_rect.top = new_rect.top / 2 * 2;
        new_rect.bottom = rect.bottom < h ? rect.bottom : h;
        new_rect.bottom = (new_rect.bottom + 1) / 2 * 2;

        int width = new_rect.right - new_rect.left;
        int height = new_rect.bottom - new_rect.top;
        byte[] target = new byte[width * height / 2 * 3];
        int target_offset = 0;
        int offset = w * new_rect.top + new_rect.left;
        // Y plane
        for (int i = new_rect.top; i < new_rect.bottom; i++) {
            System.arraycopy(nv21, offset, target, target_offset, width);
            offset += w;
            target_offset += width;
        }
        // interleaved VU plane, one row per two luma rows
        offset = w * h + w * (new_rect.top / 2) + new_rect.left;
        // Chroma rows top/2 through bottom/2−1 follow the luma plane at offset w·h. Because left
        // is even, each copied VU pair stays intact.
        for (int i = new_rect.top / 2; i < new_rect.bottom / 2; i++) {
            System.arraycopy(nv21, offset, target, target_offset, width);
            offset += w;
            target_offset += width;
        }
        MegfaceImage megfaceImage = new MegfaceImage();
        megfaceImage.image = target;
        megfaceImage.width = width;
        megfaceImage.height = height;
        return megfaceImage;
    }

    /**
     * Expands smallFace's box with the same 1.2/0.8 top/bottom ratio, clamped to its own image.
     * Candidates with under half of their area inside that box are skipped. The others are scored
     * by faceRectSimilarity, and the highest score strictly above minScore wins. On ties the
     * earlier face is kept, and the result is null if nothing qualifies or the list is empty.
     */
    public static MegfaceFace nearestFace(
            final MegfaceFace smallFace,
            List<MegfaceFace> targets,
            double minScore,
            double extendRatio) {

        int face_width = smallFace.rect.right - smallFace.rect.left;
        int face_height = smallFace.rect.bottom - smallFace.rect.top;

        int x_diff = (int) (face_width * extendRatio);
        double y_diff = face_height * extendRatio;

        MegfaceRect tmpExtendSmallRect = new MegfaceRect(0,0,0,0);
        tmpExtendSmallRect.left = Math.max(smallFace.rect.left - x_diff, 0);
        tmpExtendSmallRect.top = Math.max(smallFace.rect.top - (int) (1.2 * y_diff), 0);
        tmpExtendSmallRect.right = Math.min(smallFace.rect.right + x_diff, smallFace.image.width);
        tmpExtendSmallRect.bottom = Math.min(smallFace.rect.bottom + (int) (y_diff * 0.8), smallFace.image.height);

        MegfaceFace nearestFace = null;
        for (MegfaceFace face : targets) {
            double integrity = faceIntegrity(tmpExtendSmallRect, face);
            double score = 0;
            if (integrity < 0.5) continue;
            else score = faceRectSimilarity(smallFace, face);

            if (score > minScore) {
                minScore = score;
                nearestFace = face;
            }
        }
        return nearestFace;
    }


    /**
     * Returns the fraction of face's own area lying inside the extended rect, from 0 to 1. For
     * example, a 100x100 face with a 60x100 overlap gives 0.6.
     */
    public static double faceIntegrity(MegfaceRect extendSmallRect, MegfaceFace face) {
        int smallFaceArea = (face.rect.right - face.rect.left) * (face.rect.bottom - face.rect.top);
        MegfaceRect unionArea = new MegfaceRect(0,0,0,0);
        unionArea.left = Math.max(face.rect.left, extendSmallRect.left);
        unionArea.right = Math.min(face.rect.right, extendSmallRect.right);
        unionArea.top = Math.max(face.rect.top, extendSmallRect.top);
        unionArea.bottom = Math.min(face.rect.bottom, extendSmallRect.bottom);

        double correctPart = Math.max(unionArea.right - unionArea.left, 0) *
                Math.max(unionArea.bottom - unionArea.top, 0);

        return correctPart / smallFaceArea;
    }

    /**
     * Returns intersection² / (areaA·areaB): 1 for identical boxes, 0 for disjoint ones, and the
     * same whichever argument comes first. For example, a 100x100 box containing a 50x100 box
     * gives 5000²/(10000·5000) = 0.5.
     */
    public static double faceRectSimilarity(MegfaceFace smallFace, MegfaceFace face) {
        int smallFaceArea = (smallFace.rect.right - smallFace.rect.left) * (smallFace.rect.bottom - smallFace.rect.top);
        int bigFaceArea = (face.rect.right - face.rect.left) * (face.rect.bottom - face.rect.top);

        int unionLeft = Math.max(smallFace.rect.left, face.rect.left);
        int unionRight = Math.min(smallFace.rect.right, face.rect.right);
        int unionTop = Math.max(smallFace.rect.top, face.rect.top);
        int unionBottom = Math.min(smallFace.rect.bottom, face.rect.bottom);

        // The long cast keeps the intersection area from overflowing int before it is squared.
        long inter_area = (long) Math.max(unionRight - unionLeft, 0) * Math.max(unionBottom - unionTop, 0);

        return (inter_area * inter_area / (double) (smallFaceArea)) / (double) (bigFaceArea);
    }
}
